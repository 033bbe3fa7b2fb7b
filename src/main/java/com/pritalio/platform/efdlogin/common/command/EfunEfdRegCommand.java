/*
 * Builds a registration request at construction and sends it through EfdUserDaoImpl.registerByEfd
 * when execute runs. The result is stored for getResponse. The device, configuration and URL setup
 * matches the login command. This command also collects the local IP address and the game short
 * name. It takes a caller-supplied login id, hash and timestamp instead of a password and the
 * current clock.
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

public class EfunEfdRegCommand extends EfunCommand{
	private static final long serialVersionUID = 1L;
	private String response;
	private EfdLoginParams params;
	private String preferredUrl;
	private String spareUrl;
	
	/**
	 * With this constructor, params and both URLs stay null, so execute passes nulls to
	 * registerByEfd.
	 */
	public EfunEfdRegCommand() {
		
	}
	
	public EfunEfdRegCommand(Context context,String loginId,String userName,String hash, String timestamp,String advertisersName,String partnerName) {
		params = new EfdLoginParams();
		
		// Identifiers default to empty strings and are overwritten only when the lookup returns
		// non-null.
		String mac = "";
		String imei = "";
		String ip = "";
		if (EfunLocalUtil.getLocalMacAddress(context) != null) {
			mac = EfunLocalUtil.getLocalMacAddress(context);
		}

		if (EfunLocalUtil.getLocalImeiAddress(context) != null) {
			imei = EfunLocalUtil.getLocalImeiAddress(context);
		}
		
		if (EfunLocalUtil.getLocalIpAddress(context) != null) {
			ip = EfunLocalUtil.getLocalIpAddress(context);
		}

		String androidId = "";
		if (EfunLocalUtil.getLocalAndroidId(context) != null) {
			androidId = EfunLocalUtil.getLocalAndroidId(context);
		}

		
		preferredUrl = EfunResConfiguration
				.getPlatformLoginPreferredUrl(context);// 验证url
		spareUrl = EfunResConfiguration.getPlatformLoginSpareUrl(context);// 验证备用url

		params.setImei(imei);
		params.setMac(mac);
		params.setIp(ip);
		params.setAndroidId(androidId);
		params.setSystemVersion(EfunLocalUtil.getOsVersion());
		params.setDeviceType(EfunLocalUtil.getDeviceType());
		
		params.setGameCode(EfunResConfiguration.getGameCode(context));
		params.setPartner(partnerName);
		params.setGameShortName(EfunResConfiguration.getGameShortName(context));
		params.setThirdPlate("evatar");
		params.setPlatForm("android");
		params.setAdvertisersName(advertisersName);
		// The timestamp is passed in alongside the hash rather than read from the clock here, so
		// the caller controls both values sent together.
		params.setTimestamp(timestamp);
		params.setReferrer(EfdUtil.takeReferrer(context, ""));
		
		params.setUserName(userName);
		params.setLoginid(loginId);
		params.setHash(hash);
		params.setAppKey(EfunResConfiguration.getAppKey(context));
		
		// Same resource lookup as in login: a string named efunAppPlatform, resolved by name at
		// runtime.
		String appPlatform = context
				.getResources()
				.getString(
						EfunResourceUtil.findStringIdByName(context,
								"efunAppPlatform"));

		params.setAppPlatform(appPlatform);
		
	}

	@Override
	public String getResponse() {
		return response;
	}

	@Override
	public void execute() throws Exception {
		EfdUserDao dao = new EfdUserDaoImpl();
		// response remains null until this call returns; an exception from the DAO propagates and
		// leaves it unchanged.
		response = dao.registerByEfd(params,preferredUrl,spareUrl);
	}

}
