/*
 * Drives a native engine from a GLSurfaceView. Surface callbacks initialize, resize and reload the
 * engine, and each frame throttles to a target interval, renders, then acts on the input state the
 * engine reports. onSurfaceChanged also starts this object once as a background thread, which
 * polls the engine for messages every 20 ms and hands them to EglsLibController. mIsInitOk links
 * the callbacks: it gates reload on surface creation and makes native init run once per valid
 * size. Input-view changes are posted to the main activity's UI thread.
 */
package com.norlavex.lib;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Looper;

import com.norlavex.lib.debug.EglsDebugUtil;
import com.norlavex.lib.tool.EglsAppInfo;
import com.norlavex.lib.tool.EglsDialogUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class DemoRenderer implements android.opengl.GLSurfaceView.Renderer ,Runnable
{
	private int mWinWidth = 0;
	private int mWinHeight = 0;
	private boolean mIsInitOk = false;
	private boolean mIsFinish = false;
	private long mTime = 0;
	/**
	 * Minimum milliseconds between frames. The default is 20, or 1000 divided by the
	 * EGLS_FPS_LIMIT metadata value when that value is between 1 and 99.
	 */
	private int mFpsInterval = 20;
	private Thread mThread;
	int testFlag = 0;
	/**
	 * Last joystick axis values, read on every frame while IS_OPEN_ROCKER is set.
	 */
	public static int rockerCurrentX = 0;
	public static int rockerCurrentY = 0;
	public static boolean IS_OPEN_ROCKER = false;
	public DemoRenderer()
	{
		EglsDebugUtil.logPrint("--------------new DemoRenderer-----------");
		if(EglsAppInfo.getApplicationInfo().metaData != null)
		{
			int temp = EglsAppInfo.getApplicationInfo().metaData.getInt("EGLS_FPS_LIMIT");
			if(temp > 0 && temp < 100)
			{
				// Integer division, so a limit of 30 gives 33 ms and a limit of 60 gives 16 ms.
				mFpsInterval = 1000/temp;
			}
		}
		EglsDebugUtil.logPrint("--------------mFpsInterval:" + mFpsInterval);
	}
	
	public void finishRender()
	{
		// Set first so that any frame drawn before the process dies skips all native work.
		mIsFinish = true;
		EglsDebugUtil.logPrint("finishRender");
		EglsPlatformAndroid.nativeDone();
		EglsDebugUtil.logPrint("kill process");
		// Kills this app's own process once native shutdown has been requested.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		EglsDebugUtil.logPrint("--------------onSurfaceCreated-----------");
		// Only an engine that has finished its first init is reloaded. Init happens in
		// onSurfaceChanged, so a surface created before that is skipped.
		if(mIsInitOk)
		{
			EglsPlatformAndroid.nativeReload(mWinWidth, mWinHeight);
		}
		else
		{
			EglsDebugUtil.logPrint("--------------can not reload-----------");
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
		EglsDebugUtil.logPrint("--------------onSurfaceChanged w:" + width + "  h:" + height);
		mWinWidth = width;
		mWinHeight = height;

		gl.glViewport(0, 0, width, height);
		/* Callback the inputView operation to MainActivity thread. */
        	EglsAppInfo.getMainActivity().runOnUiThread(new Runnable()
        	{
            		@Override
            		public void run()
            		{
            			EglsActivityContainer.ShareInstance().changeInputView(mWinWidth,mWinHeight);
            		}
        	});
		
		// The message thread is started once for the renderer's lifetime and is never stopped,
		// because run() loops forever.
		if(mThread == null)//启动处理native消息的线程
		{
			mThread = new Thread(this);
			mThread.start();
		}
		
		if(!mIsInitOk)
		{
			EglsInputKeyControl.ShareInstance().init(mWinWidth, mWinHeight);
			// Retries with no delay and no limit until the native side reports success, blocking
			// the GL thread meanwhile.
			while(!EglsPlatformAndroid.nativeInit(mWinWidth,mWinHeight))
			{
				EglsDebugUtil.logPrint("native init failure, while contine");
			}
			// The asset manager is passed only when the library version is above 1 and the native
			// side reports an interface version above 0.
			if(EglsLibController.ShareInstance() != null && EglsLibController.ShareInstance().getLibVersion() > 1)
			{
				int jniInterfaceVer = nativeGetJniInterfaceVersion();
				EglsDebugUtil.logPrint("DemoRenderer.nativeGetJniInterfaceVersion()..." +
						"jniInterfaceVer=="+jniInterfaceVer);
				if (jniInterfaceVer > 0)
				{
					nativeSetAssetMgr(EglsAppInfo.getMainActivity().getAssets());
				}
			}
			mIsInitOk = true;
		}
		
		EglsPlatformAndroid.nativeResize(mWinWidth, mWinHeight);
		// A zero width clears the flag so the next onSurfaceChanged runs the full init again.
		if(mWinWidth == 0)
		{
			mIsInitOk = false;
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) 
	{
		if(!mIsFinish)
		{
			// On the first frame mTime is 0, so passTime is large and no sleep happens. Otherwise,
			// with a 33 ms interval and 10 ms elapsed, the thread sleeps 23 ms.
			long passTime = (System.currentTimeMillis() - mTime);
			if(mFpsInterval > 0 && passTime<=mFpsInterval)
			{
				try 
				{
					Thread.sleep(mFpsInterval - passTime);
				} catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}
			mTime = System.currentTimeMillis();
			EglsInputKeyControl.ShareInstance().calculateMousePos();
			EglsPlatformAndroid.nativeRender();
			// The engine reports 1 to show the text input view with its current string, 2 to hide
			// it and 3 to request exit. Other values do nothing.
			int inputState = EglsPlatformAndroid.nativeGetInputState();
			if(inputState == 1)
			{
				EglsDebugUtil.logPrint("--------------onDrawFrame showInputView-----------");
				/* Callback the inputView operation to MainActivity thread. */
				EglsAppInfo.getMainActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						EglsActivityContainer.ShareInstance().showInputView(EglsPlatformAndroid.nativeGetInputString(), 0, 1024);
					}
				});
			}
			else if(inputState == 2)
			{
				EglsDebugUtil.logPrint("--------------onDrawFrame hideInputView-----------");
				/* Callback the inputView operation to MainActivity thread. */
				EglsAppInfo.getMainActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						EglsActivityContainer.ShareInstance().hideInputView();
					}
				});
			}
			else if(inputState == 3)
			{
				EglsDebugUtil.logPrint("--------------onDrawFrame exitGame-----------");
				
				final int  type = EglsLibController.ShareInstance().getGameType();
				final boolean isUseSDKExitMethod = EglsLibController.ShareInstance().isUseSDKExitMethod();
				switch(type) 
				{
				case 1:  //单机
					if (isUseSDKExitMethod) {
						// The flag is true in this branch, so the message is MESSAGE_SDK_LOGOUT
						// followed by @true.
						String msg = NativeMessageHandler.MESSAGE_SDK_LOGOUT + "@" + isUseSDKExitMethod;
						EglsLibController.ShareInstance().handleMessage(msg);
					}else {
							// A short-lived thread with its own Looper shows the confirm dialog.
							// Both callbacks quit that Looper, which ends Looper.loop() and the
							// thread, and only OK posts exitGame to the UI thread.
							new Thread(){
									public void run() {
									       Looper.prepare();          
									       final Activity activity =  EglsLibController.ShareInstance().getActivity();
									       String title = activity.getResources().getString(R.string.newtip);
									       String message = activity.getResources().getString(R.string.exitgame);
									       EglsDialogUtil.EglsDialogCallBack okCallBack = new EglsDialogUtil.EglsDialogCallBack()
									       {
									    	   public void dialogCallBack() 
									    	   {
									    		   EglsAppInfo.getMainActivity().runOnUiThread(new Runnable() 
									    		   {
									    			      public void run() 
									    			      {									    			    	  
									    				  	EglsLibController.ShareInstance().exitGame();
									    			      }
									    		    });
									    		   Looper.myLooper().quit();
									    	   }
									       };
									       EglsDialogUtil.EglsDialogCallBack cancelCallBack = new EglsDialogUtil.EglsDialogCallBack() {
									    	   public void dialogCallBack() {
									    		   Looper.myLooper().quit();
									    	   }
									       };
									       EglsDialogUtil.showDialog(activity, title, message, okCallBack, cancelCallBack);
									       Looper.loop();
									 };
							}.start();
					}
		
				   break;
				default: //默认是网络类型
					if (isUseSDKExitMethod) {
						String msg = NativeMessageHandler.MESSAGE_SDK_LOGOUT + "@" + isUseSDKExitMethod;
						EglsLibController.ShareInstance().handleMessage(msg);
					}else {									    
					// Without the SDK exit method, any game type other than 1 leaves the exit
					// prompt to the engine's System_showExitDialog script.
					EglsLibController.ShareInstance().runScripts("System_showExitDialog", "0");
					}
				   break;
				}
				
			}
			if(IS_OPEN_ROCKER)
			{
				if(EglsLibController.ShareInstance().getGameType()==1)//只有单机
				{
					// Acts as a dead zone: (4500, 0) is forwarded, while (3000, 3000) is not.
					if(Math.abs(rockerCurrentX)>4000||Math.abs(rockerCurrentY)>4000)//看摇杆当前是否有速度
					{
						DemoGLSurfaceView.nativeKeyRock(rockerCurrentX, rockerCurrentY);
					}
				}
			}
		}
	}
	
	/**
	 * Native methods declared on this class. This class calls nativeGetJniInterfaceVersion and
	 * nativeSetAssetMgr directly, and uses same-named methods on EglsPlatformAndroid for the rest.
	 */
	public static native void nativeSetAssetMgr(AssetManager assetMgr);
	public static native boolean nativeInit( int w, int h );
	public static native void nativeResize( int w, int h );
	public static native void nativeRender();
	public static native void nativeDone();
	public static native void nativeReload( int w, int h );
	public static native int  nativeGetInputState();
	public static native String nativeGetInputString();
	public static native int nativeGetJniInterfaceVersion();

	public static native String nativeGetMessage();
	public static native void nativeRunScript( String name, String str1 );
	public static native void nativeRunScriptByteArray( String name, byte[] imageArray );
	public static native String nativeGetWords( String efile );
	public static native String nativeGetWord( int i );
    public static native void nativeSendResult(String str);
    public static native void nativeSendRecordData(byte[] data);

	@Override
	public void run() 
	{
		// Polls without end. Each message is handled on this background thread rather than the GL
		// or UI thread, and an exception is printed while polling continues.
		for(;;)
		{
			try
			{
				{					
					String string = EglsPlatformAndroid.nativeGetMessage();
					if(string != null)
					{
						EglsLibController.ShareInstance().handleMessage(string);
					} 
				}		
				// Waits 20 ms after each pass whether or not a message arrived.
				Thread.sleep(20);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
