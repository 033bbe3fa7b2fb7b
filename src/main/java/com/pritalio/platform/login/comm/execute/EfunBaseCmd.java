/*
 * Collects what every login-system command shares and hands it to the DAO. The constructor fills a
 * new LoginParameters with game settings from EfunResConfiguration and device details from
 * EfunLocalUtil, and subclasses then add their own fields to the same object. execute() fills in
 * any missing server address and passes the parameters and both addresses to the DAO. A subclass
 * must therefore call super.execute() before it calls a DAO request method.
 */
package com.pritalio.platform.login.comm.execute;

import android.content.Context;

import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.core.tools.EfunLocalUtil;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.platform.login.comm.bean.LoginParameters;
import com.pritalio.platform.login.comm.dao.impl.EfunBaseLoginDao;
import com.pritalio.platform.login.comm.utils.LoinStringUtil;

/**
 * 登入系統命令的共同部分：context、DAO、請求內容（listenerParameters）與伺服器地址。
 * 子類在建構時填入請求內容，execute() 先呼叫 super.execute() 再呼叫 DAO 的介面方法。
 * 
 * 
 */
public abstract class EfunBaseCmd extends EfunCommand {

	private static final long serialVersionUID = 1L;

	protected Context context;
	protected EfunBaseLoginDao dao;
	/** 請求內容，已填入遊戲設定與裝置資訊 */
	protected LoginParameters listenerParameters;
	/** 伺服器首選、備用地址，沒有設定時取 EfunResConfiguration 的登入地址 */
	protected String preferredUrl;
	protected String sparedUrl;

	/**
	 * Every value set here is read once, at construction, so the request carries the values from
	 * when the command was built, not from when it runs.
	 */
	public EfunBaseCmd(Context context, EfunBaseLoginDao dao) {
		this.context = context;
		this.dao = dao;
		listenerParameters = new LoginParameters();
		listenerParameters.setGameCode(EfunResConfiguration.getGameCode(context));
		listenerParameters.setAppKey(EfunResConfiguration.getAppKey(context));
		listenerParameters.setLanguage(EfunResConfiguration.getLanguage(context));
		listenerParameters.setAppPlatform(EfunResourceUtil.findStringByName(context, "efunAppPlatform"));
		listenerParameters.setMac(EfunLocalUtil.getLocalMacAddress(context));
		listenerParameters.setImei(EfunLocalUtil.getLocalImeiAddress(context));
		listenerParameters.setAndroidId(EfunLocalUtil.getLocalAndroidId(context));
		listenerParameters.setSystemVersion(EfunLocalUtil.getOsVersion());
		listenerParameters.setDeviceType(EfunLocalUtil.getDeviceType());
	}

	/**
	 * 把請求內容與伺服器地址交給DAO
	 */
	@Override
	public void execute() throws Exception {
		// Both null and "" count as unset. An address a subclass assigns before execute() is kept;
		// otherwise the configured login address is used.
		if (LoinStringUtil.isEmpty(preferredUrl)) {
			preferredUrl = EfunResConfiguration.getLoginPreferredUrl(context);
		}
		if (LoinStringUtil.isEmpty(sparedUrl)) {
			sparedUrl = EfunResConfiguration.getLoginSpareUrl(context);
		}
		// The DAO only gets the request content here, so any change to listenerParameters after
		// this call is not sent.
		dao.setParameters(listenerParameters);
		dao.setPreferredUrl(preferredUrl);
		dao.setSparedUrl(sparedUrl);
	}
}
