/*
 * A DemoGLSurfaceView that also handles hover events from a mouse or stylus. Hover movement
 * becomes virtual pointer moves for native code, while hover enter and exit only print a log line.
 */
package com.norlavex.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class DemoGLSurfaceViewUpFour extends DemoGLSurfaceView implements android.view.View.OnHoverListener
{
	public DemoGLSurfaceViewUpFour(Activity mainActivity) 
	{
		super(mainActivity); 
		// The view registers itself, so onHover receives this view's hover events.
		setOnHoverListener(this);
	}	
	
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public boolean onHover(View v, MotionEvent event) 
	{
		int what = event.getAction();
		switch(what)
		{
			case MotionEvent.ACTION_HOVER_ENTER:
				System.out.println("bottom ACTION_HOVER_ENTER");
				break;
			case MotionEvent.ACTION_HOVER_MOVE:
        			EglsPlatformAndroid.nativeVirtualPointerMove((int)event.getX(),(int)(event.getY()));
        			System.out.println("bottom ACTION_HOVER_MOVE");
				break;
			case MotionEvent.ACTION_HOVER_EXIT:

				System.out.println("bottom ACTION_HOVER_EXIT");
				break;
		}
		// Returning false leaves every hover event unconsumed for other handlers.
		return false;
	}

}
