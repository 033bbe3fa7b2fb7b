package com.pritalio.platform.login.comm.callback;

/**
 * 無使用者時進入之動作Listener
 * 
 *
 */
public interface OnPritalioLoginNoUserListener {
	/**
	 * 無使用者時進入之動作
	 */
	public abstract void onPritalioLoginNoUser();
}
