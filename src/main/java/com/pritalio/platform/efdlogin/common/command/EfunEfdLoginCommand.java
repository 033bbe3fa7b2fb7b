/*
 * Builds a login request when the command is constructed and sends it when execute runs. The
 * constructor fills an EfdLoginParams from three sources: device identifiers, app configuration
 * and the caller's credentials. It also captures the preferred and spare verification URLs.
 * execute passes the params and both URLs to EfdUserDaoImpl.loginByEFD and keeps the returned
 * string. getResponse returns null until execute has completed.
 */
package com.pritalio.platform.efdlogin.common.command;

import android.content.Context;

import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.core.tools.EfunLocalUtil;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.platform.efdlogin.common.bean.EfdLoginParams;
import com.pritalio.platform.efdlogin.common.dao.EfdUserDao;
import com.pritalio.platform.efdlogin.common.dao.impl.EfdUserDaoImpl;
import com.pritalio.platform.efdlogin.common.util.EfdUtil;

public class EfunEfdLoginCommand extends EfunCommand {
	private static final long serialVersionUID = 1L;
	private String response;
	private EfdLoginParams loginParams;
	private String preferredUrl;
	private String spareUrl;

	public EfunEfdLoginCommand(Context context, String userName,
			String password, String advertisersName, String partnerName) {
		loginParams = new EfdLoginParams();
		// Each device identifier starts as an empty string and is replaced only when its lookup
		// returns non-null, so null never reaches the params. Each lookup is called twice, once to
		// test and once to read.
		String mac = "";
		String imei = "";
		if (EfunLocalUtil.getLocalMacAddress(context) != null) {
			mac = EfunLocalUtil.getLocalMacAddress(context);
		}

		if (EfunLocalUtil.getLocalImeiAddress(context) != null) {
			imei = EfunLocalUtil.getLocalImeiAddress(context);
		}

		String androidId = "";
		if (EfunLocalUtil.getLocalAndroidId(context) != null) {
			androidId = EfunLocalUtil.getLocalAndroidId(context);
		}

		preferredUrl = EfunResConfiguration
				.getPlatformLoginPreferredUrl(context);// 验证url
		spareUrl = EfunResConfiguration.getPlatformLoginSpareUrl(context);// 验证备用url

		loginParams.setImei(imei);
		loginParams.setMac(mac);
		loginParams.setAndroidId(androidId);
		loginParams.setSystemVersion(EfunLocalUtil.getOsVersion());
		loginParams.setDeviceType(EfunLocalUtil.getDeviceType());
		loginParams.setUserName(userName);
		loginParams.setPassword(password);
		loginParams.setGameCode(EfunResConfiguration.getGameCode(context));
		loginParams.setAdvertisersName(advertisersName);
		loginParams.setPartner(partnerName);
		loginParams.setReferrer(EfdUtil.takeReferrer(context, ""));
		// The timestamp records when the command was built, not when execute sends it.
		loginParams.setTimestamp(String.valueOf(System.currentTimeMillis()));
		loginParams.setThirdPlate("evatar");
		loginParams.setPlatForm("android");
		loginParams.setAppKey(EfunResConfiguration.getAppKey(context));

		// The app platform value comes from a string resource found by the name efunAppPlatform at
		// runtime. The resource must exist for construction to succeed.
		String appPlatform = context
				.getResources()
				.getString(
						EfunResourceUtil.findStringIdByName(context,
								"efunAppPlatform"));

		loginParams.setAppPlatform(appPlatform);

	}

	@Override
	public String getResponse() {
		return response;
	}

	@Override
	public void execute() throws Exception {
		EfdUserDao dao = new EfdUserDaoImpl();
		// If the DAO throws, the exception propagates and response keeps its previous value.
		response = dao.loginByEFD(loginParams, preferredUrl, spareUrl);

	}
}
