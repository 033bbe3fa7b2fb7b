package com.pritalio.platform.login.comm.callback;

import com.pritalio.platform.login.comm.bean.LoginParameters;

/**
 * Baplay登入完成後進入之動作Listener
 * 
 * 
 */
public interface OnEfunLoginListener {

	/**
	 * Baplay登入動作完成後要做的動作
	 * 
	 * @param ret  登入資訊
	 */
	public abstract void onFinishLoginProcess(LoginParameters ret);
}
