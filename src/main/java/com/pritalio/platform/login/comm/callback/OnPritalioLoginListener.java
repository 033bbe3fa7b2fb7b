package com.pritalio.platform.login.comm.callback;

import com.pritalio.platform.login.comm.bean.LoginParameters;

/**
 * 遊戲傳入的登入Listener：登入、註冊、綁定完成後收到伺服器的回答
 * 
 * 
 */
public interface OnPritalioLoginListener {

	/**
	 * 登入流程完成後要做的動作
	 * 
	 * @param params  登入資訊（code、message、userId、timestamp、sign）
	 */
	public abstract void onFinishLoginProcess(LoginParameters params);
}
