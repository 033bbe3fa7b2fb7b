/*
 * A GLSurfaceView that builds its OpenGL ES context from application meta-data, runs a
 * DemoRenderer, and forwards touch and key input to native methods on EglsPlatformAndroid. Touch
 * events are broken down per pointer into pressed, dragged and released calls. Key codes go
 * through EglsInputKeyControl.ecodeKey before they are sent down. setNativeString buffers
 * key/value strings in a static map, and uploadNativeString pushes them all to native code in one
 * pass.
 */
package com.norlavex.lib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.norlavex.lib.debug.EglsDebugUtil;
import com.norlavex.lib.tool.EglsAppInfo;

import java.util.HashMap;
import java.util.Map;

public class DemoGLSurfaceView extends GLSurfaceView implements android.view.SurfaceHolder.Callback
{
	
	private final static int VIEW_SYSTEM_UI_FLAG_LAYOUT_STABLE = 256;
	private final static int VIEW_SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = 512;
	private final static int VIEW_SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = 1024;
	private final static int VIEW_SYSTEM_UI_FLAG_HIDE_NAVIGATION = 2;
	private final static int VIEW_SYSTEM_UI_FLAG_FULLSCREEN = 4;
	private final static int VIEW_SYSTEM_UI_FLAG_IMMERSIVE = 0x00000800;
	private final static int VIEW_SYSTEM_UI_FLAG_IMMERSIVE_STICKYE = 0x00001000;
	/**
	 * The sum is 256+512+1024+2+4+0x800+0x1000 = 0x1F06, the same value that setSystemUiVisibility
	 * ORs in on API 19 and later.
	 */
	private final static int VISIBILITY_FULLSCREEN = VIEW_SYSTEM_UI_FLAG_LAYOUT_STABLE | VIEW_SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |VIEW_SYSTEM_UI_FLAG_FULLSCREEN | VIEW_SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | VIEW_SYSTEM_UI_FLAG_HIDE_NAVIGATION | VIEW_SYSTEM_UI_FLAG_IMMERSIVE | VIEW_SYSTEM_UI_FLAG_IMMERSIVE_STICKYE;
	
	/**
	 * All instances share this map. put replaces the value of a repeated key, so
	 * uploadNativeString sends whatever the last setNativeString call stored for that key.
	 */
	private static  HashMap<String,String> setings = new HashMap<String,String> (); 
	
	private int mEGLContextVersion = 0;
	public DemoGLSurfaceView(Activity mainActivity) 
	{
		super(mainActivity);      
		EglsDebugUtil.logPrint("--------------new DemoGLSurfaceView-----------");
		int glValue = 0;
        	// Without meta-data glValue stays 0. Bundle.getInt also returns 0 when the
        	// EGLS_GL_VERSION key is absent.
        	if(EglsAppInfo.getApplicationInfo().metaData != null)
        	{
        		glValue = EglsAppInfo.getApplicationInfo().metaData.getInt("EGLS_GL_VERSION");
        	}
		EglsDebugUtil.logPrint("--------------DemoGLSurfaceView glversion:" + glValue);
		setEGLContextClientVersion(glValue); 
		mRenderer = new DemoRenderer(); 
		// Version 2 selects RGB565 with no alpha, depth or stencil. Any other value requests 8-bit
		// RGB with a 16-bit depth buffer.
		if(glValue == 2)
		{
			setEGLConfigChooser(5,6,5,0,0,0);
		}
		else
		{
			setEGLConfigChooser(8,8,8,0,16,0);
		}
		// This call must come after setEGLContextClientVersion and setEGLConfigChooser, because
		// GLSurfaceView rejects both of those once a renderer is set.
		setRenderer(mRenderer);
	}
	
	public void finishRender()
	{
		mRenderer.finishRender();
	}
	
	public void setFullScreen()
	{
		// Below API 19 the call does nothing, and the system bars stay as they are.
		if(Build.VERSION.SDK_INT >= 19)
		{
    			setSystemUiVisibility(VISIBILITY_FULLSCREEN);
    		}		
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void setSystemUiVisibility(int visibility){
		if(Build.VERSION.SDK_INT >= 19)
		{
			// 0x1f06 equals VISIBILITY_FULLSCREEN, so on API 19+ every call keeps the immersive
			// fullscreen flags set, whatever the caller passes.
			super.setSystemUiVisibility(visibility | 0x1f06);
		}
		else
		{
			super.setSystemUiVisibility(visibility);
		}
	}
	
	private DemoRenderer mRenderer;
    	
	public native static void nativePointerPressed( final int id, final int x, final int y );
	public native static void nativePointerReleased( final int id, final int x, final int y );
	public native static void nativePointerDragged( final int id, final int x, final int y );
	public native static void nativeSetVirtualPointerEnable(final int enable);
	public native static void nativeVirtualPointerPressed( final int x, final int y );
	public native static void nativeVirtualPointerMove( final int x, final int y );
	public native static void nativeVirtualPointerDragged( final int x, final int y );
	public native static void nativeVirtualPointerReleased( final int x, final int y );
	public native static void nativeKeyRock(int x, int y); 

    public native static void nativePause();
    public native static void nativeResume();
	public native static void nativeKeyDown( int ecodeKey );
	public native static void nativeKeyUp( int ecodeKey );
	public native static void nativeSetString(String key, String value);
	
	
	@Override
	@SuppressLint("ClickableViewAccessibility") 
	public boolean onTouchEvent( MotionEvent event )
	{
		// The ids and coordinates of all pointers are copied first. The coordinates are cut to int
		// when they are sent.
		final int pointerNumber = event.getPointerCount();
		int ids[] = new int[pointerNumber];
		float x[] = new float[pointerNumber];
		float y[] = new float[pointerNumber];
		for(int i = 0; i < pointerNumber; i++) 
		{
		    ids[i] = event.getPointerId(i);
		    x[i] = event.getX(i);
		    y[i] = event.getY(i);
		}
		// ACTION_MASK strips the pointer index bits, so POINTER_DOWN and POINTER_UP match
		// whichever finger changed.
		switch (event.getAction() & MotionEvent.ACTION_MASK) 
		{    
			case MotionEvent.ACTION_MOVE:
			    // A move event carries every active pointer, so each one is reported as dragged.
			    for(int i = 0; i < pointerNumber; i++) 
				{
				    EglsPlatformAndroid.nativePointerDragged(ids[i], (int) x[i], (int) y[i]);
				}
			    break;  
			case MotionEvent.ACTION_DOWN:
			{
			    // Single finger down
			    int id = event.getPointerId(0);  
			    // DOWN and UP concern only the first finger to touch or the last to lift, which
			    // sits at index 0.
			    float xx = x[0];  
			    float yy = y[0];
			    EglsPlatformAndroid.nativePointerPressed(id, (int) xx, (int) yy);
			    break;  
			}
			case MotionEvent.ACTION_UP:
			{
			    // Single finger up
			    int id = event.getPointerId(0);  
			    float xx = x[0];  
			    float yy = y[0];
			    EglsPlatformAndroid.nativePointerReleased(id, (int) xx, (int) yy);
			    break;  
			}
			case MotionEvent.ACTION_CANCEL:
			    // A cancel ends the whole gesture, so every pointer still down is released.
			    for(int i = 0; i < pointerNumber; i++) 
				{
				    EglsPlatformAndroid.nativePointerReleased(ids[i], (int) x[i], (int) y[i]);
				}
			    break;  
			case MotionEvent.ACTION_POINTER_DOWN:
			{  
				    // Multiple fingers down
				    int index = event.getAction() >> 8;  
				    int id = event.getPointerId(index);  
				    float xx = event.getX(index);  
				    float yy = event.getY(index);
				    EglsPlatformAndroid.nativePointerPressed(id, (int) xx, (int) yy);
				    break;  
			}
			case MotionEvent.ACTION_POINTER_UP:
			{  
				    // Multiple fingers up
				     int index = event.getAction() >> 8; // get index  
				    int id = event.getPointerId(index);  
				    float xx = event.getX(index);  
				    float yy = event.getY(index);  
				    EglsPlatformAndroid.nativePointerReleased(id, (int) xx, (int) yy);
				    break;  
			}
		}
			
		// Consuming every event keeps the view receiving the rest of the gesture.
		return true;

	}
	//override default event
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		EglsDebugUtil.logPrint("--------------DemoGLSurfaceView onKeyDown-----------");
		// Both the native call and super receive the remapped code, not the raw keyCode.
		int ecodeKey = EglsInputKeyControl.ecodeKey(keyCode, event);
		EglsPlatformAndroid.nativeKeyDown(ecodeKey);
		// Returning true for back marks it handled here, so it is not passed on to super.
		if(ecodeKey == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyDown(ecodeKey, event);
	}	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		EglsDebugUtil.logPrint("--------------DemoGLSurfaceView onKeyUp-----------");
		int ecodeKey = EglsInputKeyControl.ecodeKey(keyCode, event);
		// This follows the same remapping and back-key rule as onKeyDown, for the key release.
		EglsPlatformAndroid.nativeKeyUp(ecodeKey);
		if(ecodeKey == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyUp(ecodeKey, event);
	} 
	
	public static void setNativeString(String key, String value)
	{
		// This only buffers the pair. Nothing reaches native code until uploadNativeString runs.
		setings.put(key, value);
	}
	
	public static void uploadNativeString()
	{
		// The map is never cleared, so each call resends every stored pair. HashMap iteration
		// order is unspecified, so pairs can arrive in any order.
		for (Map.Entry<String, String> en : setings.entrySet()) 
		{
			EglsPlatformAndroid.nativeSetString(en.getKey(), en.getValue()); 
		}
	}
}
