package com.pritalio.platform.efdlogin.common.dao;

import com.pritalio.core.exception.EfunException;
import com.pritalio.platform.efdlogin.common.bean.EfdLoginParams;

/**
 * 伊凡达 注册、登录接口
 */
public interface EfdUserDao {

	/**
	 * 以伊凡达会员注册（或登录）游戏帐号
	 * @return 服务器返回的 JSON
	 */
	public String registerByEfd(EfdLoginParams efdLoginParams, String sdkDomainUrl, String sdkBackupDomainUrl)
			throws EfunException;

	/**
	 * 以伊凡达帐号、密码登录
	 * @return 服务器返回的 JSON
	 */
	public String loginByEFD(EfdLoginParams efdLoginParams, String sdkDomainUrl, String sdkBackupDomainUrl)
			throws EfunException;
}
