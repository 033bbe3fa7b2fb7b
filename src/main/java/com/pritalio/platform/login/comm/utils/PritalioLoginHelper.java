package com.pritalio.platform.login.comm.utils;

/**
 * 登入系統的輔助方法
 * 
 * 
 */
public class PritalioLoginHelper {

	/**
	 * 帳號是否符合該地區的格式（註冊、綁定畫面送出前檢查）
	 * 
	 * @param account 帳號
	 * @param area 地區
	 * @return 符合時為 true
	 */
	public static boolean verifyAccount(String account, Area area) {
		return account != null && area != null && account.matches(area.getAccountRule());
	}
}
