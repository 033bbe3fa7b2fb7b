/*
 * Turns Android key events and analog-stick values into calls on EglsPlatformAndroid's native
 * methods. onKeyDown and onKeyUp keep a count of held keys, drop auto-repeats and
 * near-simultaneous presses, send the system Back key as is, and pass other non-system keys
 * through ecodeKey as 16-bit codes. mouseMove only stores stick axes in static fields.
 * calculateMousePos turns those into a clamped virtual pointer position, which mousePress and
 * mouseRelease report. init must set the window size first, because the clamp uses winw and winh.
 */
package com.norlavex.lib;

import android.app.Activity;
import android.view.KeyEvent;

import com.norlavex.lib.tool.EglsAppInfo;

/*
 * 
 * EglsLibController KeyControl
 * 
 * */

public class EglsInputKeyControl {
	/* data */
	private static EglsInputKeyControl gInputKeyControl = null;
	private Activity mMainActivity 		   = null;
	/**
	 * Set on the first encoded key-down so that native code is told once that a joypad is in use.
	 */
	private boolean  mIsSetJoyPad 		   = false;
	/**
	 * Number of keys currently held; Back is forwarded on key-down only when this is exactly 1.
	 */
	private int 	 mPressedKey    	   = 0;
	/**
	 * Scan code and time of the last accepted press, used for the 5 ms duplicate window.
	 */
	private int 	 mLastPressedScanCode  = -1;
	private long 	 mPressInterval 	   = 0;
	/* method */
	private EglsInputKeyControl(){
		mMainActivity = EglsAppInfo.getMainActivity();
	}
	public static EglsInputKeyControl ShareInstance()
	{
		if(gInputKeyControl == null) 
		{
			gInputKeyControl = new EglsInputKeyControl();
		}

		return gInputKeyControl;
	}

	/**
	 * Stores the size in static fields that bound the virtual pointer.
	 */
	public void init(int width, int height)
	{
		winw = width;
		winh = height;
	}

	public void mouseMove( float px, float py, float dx, float dy ) {
		stickx = px;
		sticky = py;
		stickz = dx;
		stickrz = dy;
	}

	public void mousePress() {
		EglsPlatformAndroid.nativeVirtualPointerPressed(vppox, vppoy);
	}

	public void mouseRelease() {
		EglsPlatformAndroid.nativeVirtualPointerReleased(vppox, vppoy);
	}

	public void setVirtualPointerEnable(int enable){
		EglsPlatformAndroid.nativeSetVirtualPointerEnable(enable);
	}

	/**
	 * Stick position is scaled by 65536, and |value| ≤ 4000 on both axes (about 0.061) counts as
	 * the dead zone. The pointer moves by axis × winw / 60 per call on both axes, so winw 1200 and
	 * stickz 0.5 moves it 10 px. Below 0 it clamps to 0, and above winw it is set to winw−30.
	 */
	public void calculateMousePos() {
		if (stickz!=0.0f || stickrz!=0.0f)
		{
			vpx  = (int)(stickx*65536);
			vpY  = (int)(sticky*65536);

			if( Math.abs(vpx) <= 4000 && Math.abs(vpY) <= 4000 ) {
				//摇杆在死区内时复位
				EglsPlatformAndroid.nativeKeyRock(0, 0);
			}

			if (stickz!=0.0f || stickrz!=0.0f) {
				vppoxorgin = (int)(stickz * (winw)/60);
				vppoyorgin = (int)(stickrz * (winw)/60);
				vppox += (int)(stickz * (winw)/60);
				vppoy += (int)(stickrz * (winw)/60);
				if( vppox < 0 ) vppox = 0;
				if( vppox > winw ) vppox = winw-30;

				if( vppoy < 0 ) vppoy = 0;
				if( vppoy > winh ) vppoy = winh-30;

				EglsPlatformAndroid.nativeVirtualPointerMove(vppox, vppoy);
				System.out.println("nibi Event:("+vppox+","+vppoy+")");
			}
		}
	}

	//普通OnKeyDown
	public int onKeyDown(int keyCode, KeyEvent event) {
		int resultCode = keyCode;
		// 重复按键忽略
		if (event.getRepeatCount()>0)
		{
			resultCode = KEY_RESULT_FALSE;
		}else {
			mPressedKey++;
			long currentPress = System.currentTimeMillis();
			// Within 5 ms of the last accepted press, system keys and the same scan code are
			// dropped; mPressedKey has already been incremented before these early returns.
			if (currentPress-mPressInterval < 5)
			{
				if (event.isSystem()) {
					//Androidsystemキーは屏蔽
					return KEY_RESULT_FALSE;
				} else if (event.getScanCode()==mLastPressedScanCode) {
					//ScanCode重複
					return KEY_RESULT_FALSE;
				}else {
					mLastPressedScanCode = event.getScanCode();
				}
			} else {
				mLastPressedScanCode = event.getScanCode();
				// The time is updated only outside the window, so the 5 ms is measured from the
				// first press of a burst.
				mPressInterval = System.currentTimeMillis();
			}
			//keyCode 255は押下数に数えない
			if (keyCode==255 && mPressedKey>0)
			{
				mPressedKey--;
			}
			if (isDeviceKey(keyCode, event) && mPressedKey==1)
			{
				EglsPlatformAndroid.nativeKeyDown(keyCode);
				resultCode = KEY_RESULT_TRUE;
			}

			else if (!isSystemKey(keyCode, event) &&
					!EglsActivityContainer.ShareInstance().getIsInputShow()) {
				resultCode = ecodeKey(keyCode, event);
				EglsPlatformAndroid.nativeKeyDown(resultCode);

				// joypadfirst点，设置joypad属性值
				if (!mIsSetJoyPad) {
					EglsPlatformAndroid.nativeSetString("joypad", "true");
					mIsSetJoyPad = true;
				}
			}
		}

		return resultCode;
	}

	/**
	 * Unlike onKeyDown, no repeat, timing or text-field check is made here.
	 */
	public int onKeyUp(int keyCode, KeyEvent event) {

		int resultCode = keyCode;

		if (mPressedKey>0)
		{
			mPressedKey--;
		}
		if (isDeviceKey(keyCode, event))
		{
			EglsPlatformAndroid.nativeKeyUp(keyCode);
			resultCode = KEY_RESULT_TRUE;
		} else if (!isSystemKey(keyCode, event)) {
			resultCode = ecodeKey(keyCode, event);
			EglsPlatformAndroid.nativeKeyUp(resultCode);
		}
		return resultCode;
	}
	public static boolean isDeviceKey(int keyCode, KeyEvent event)
	{
		//系统back键
		if (keyCode==KeyEvent.KEYCODE_BACK && event.isSystem())
			return true;
		return false;

	}
	/**
	 * D-pad keys map to 0xfffa–0xfffd. Other keys mix keyCode, scan code × 31 and meta state ×
	 * 131, then keep the low 16 bits. For example, keyCode 29 with scan code 30 and meta 0 gives
	 * 959. A mix equal to KEYCODE_BACK or KEYCODE_MENU is moved to 0xfffe or 0xffff.
	 */
	public static int ecodeKey(int keyCode, KeyEvent event) {
		int encodeKey = 0;
		if( keyCode == KeyEvent.KEYCODE_DPAD_UP ) encodeKey = 0xfffa;
		else if( keyCode == KeyEvent.KEYCODE_DPAD_DOWN ) encodeKey = 0xfffb;
		else if( keyCode == KeyEvent.KEYCODE_DPAD_LEFT ) encodeKey = 0xfffc;
		else if( keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ) encodeKey = 0xfffd;
		else {
			encodeKey = keyCode + event.getScanCode()*31 + event.getMetaState()*131;
			if( encodeKey == KeyEvent.KEYCODE_BACK ) encodeKey = 0xfffe; // backとrecognization
			if( encodeKey == KeyEvent.KEYCODE_MENU ) encodeKey = 0xffff; // menuとrecognization
		}
		return encodeKey&0x0000ffff;
	}
	/**
	 * Keys listed here are never forwarded to native code by either handler.
	 */
	public static boolean isSystemKey(int keyCode, KeyEvent event) {
		return (keyCode==KeyEvent.KEYCODE_VOLUME_UP ||
				keyCode==KeyEvent.KEYCODE_VOLUME_DOWN ||
				keyCode==KeyEvent.KEYCODE_CALL ||
				keyCode==KeyEvent.KEYCODE_DEL ||
				keyCode==KeyEvent.KEYCODE_MENU ||
				(keyCode==KeyEvent.KEYCODE_ENDCALL && event.isSystem()));
	}
	/* attrbute */
	public static int KEY_RESULT_TRUE = -1;
	/**
	 * The sentinels are negative, so they cannot clash with key codes or with masked codes, which
	 * are 0–0xffff.
	 */
	public static int KEY_RESULT_FALSE = -2;
	public static int winw,winh = 0;
	public static int vpx = 0;
	public static int vpY = 0;
	/**
	 * Virtual pointer position sent with the native move, press and release calls.
	 */
	public static int vppox = 0, vppoy =0;
	public static int vppoxorgin = 0, vppoyorgin =0;
	/**
	 * Raw axis values from mouseMove, read by calculateMousePos.
	 */
	public static float stickx = 0;
	public static float sticky = 0;
	public static float stickz = 0;
	public static float stickrz = 0;
}
