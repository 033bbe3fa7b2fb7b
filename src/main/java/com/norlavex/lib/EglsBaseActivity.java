/*
 * Base Activity that passes its resume, pause and destroy callbacks and its key events on to an
 * EglsLibController kept in a protected field. For key events, the controller's result decides
 * whether the event is consumed, rejected or handed to the standard Activity handling.
 */
package com.norlavex.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/*
 * 
 * EglsLibController BaseActivity
 * 
 * */

public class EglsBaseActivity extends Activity {
	/**
	 * Must be assigned before onResume runs, since every override except onCreate dereferences it
	 * without a null check.
	 */
	protected EglsLibController  mLibController = null;
	protected NativeMessageHandler mNativeMsgHandlerPtr = null;
	@Override 
	public void onCreate(Bundle icicle) { 


		super.onCreate(icicle); 
	} 


	@Override 
	protected void onResume() {
		super.onResume(); 
		mLibController.onResume();
	} 

	@Override 
	protected void onPause() { 
		super.onPause(); 
		mLibController.onPause();
	} 
	
	@Override 
	protected void onDestroy() { 
		// The controller is torn down before the framework's own onDestroy runs.
		mLibController.onDestroy();
		super.onDestroy();
    } 
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent msg) { 
		// The result is either one of the two sentinel values, which decide the return value
		// directly, or a key code that replaces the original one in the default Activity handling.
		int resultCode = mLibController.onKeyDown(keyCode, msg);
		if (resultCode==EglsInputKeyControl.KEY_RESULT_FALSE)
			return false;
		else if (resultCode==EglsInputKeyControl.KEY_RESULT_TRUE)
			return true;
		return super.onKeyDown(resultCode, msg);
	} 
	
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent msg) { 
		int resultCode = mLibController.onKeyUp(keyCode, msg);
		if (resultCode==EglsInputKeyControl.KEY_RESULT_FALSE)
			return false;
		else if (resultCode==EglsInputKeyControl.KEY_RESULT_TRUE)
			return true;
		return super.onKeyUp(resultCode, msg);
	}
}
