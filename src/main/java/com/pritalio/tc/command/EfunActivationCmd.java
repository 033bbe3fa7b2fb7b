/*
 * Construction gathers game and device data, signs it and stores every field in params; the caller
 * must then set the preferred and spare base URLs before execute, which appends the endpoint path
 * to each and posts params through EfunTcUiRequest, holding the reply for getResponse.
 */
package com.pritalio.tc.command;

import android.content.Context;
import android.text.TextUtils;

import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunLocalUtil;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.tc.constant.ParamsConstant;
import com.pritalio.tc.network.EfunTcUiRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits an activation code for the current device to the whitelist activity.
 */
public class EfunActivationCmd extends EfunCommand implements ParamsConstant {

	private static final long serialVersionUID = 1L;

	private Map<String, String> params;
	private Context con;

	public EfunActivationCmd(Context context,String activaTion) {
		con = context;
		
		String message;
		String STR2_signature_tag = "signature";
		// One millisecond timestamp is both signed and sent, so the two values always match.
		String STR3_timestamp = String.valueOf(System.currentTimeMillis());
		
		String STR4_activaTion = activaTion;
		String STR5_gameCode = EfunResConfiguration.getGameCode(context);
		// The activity code is the game code plus whitelist, so game code abc gives abcwhitelist.
		String STR6_activityCode = STR5_gameCode + "whitelist";
		String STR7_equipmentCode = EfunLocalUtil.getLocalAndroidId(context);
		String STR8_mac = EfunLocalUtil.getLocalMacAddress(context);
		String STR9_imei = EfunLocalUtil.getLocalImeiAddress(context);
		String STR10_language = EfunResConfiguration.getLanguage(context);
		
		
		// signature: MD5(appKey+timestamp+equipmentCode+activaTion+activityCode+gameCode)
		
		
		String mKey = EfunResConfiguration.getAppKey(context);
		
		// Parts are joined with no separators in the order the signature formula gives; key K,
		// timestamp T, equipment E, code A and game abc give KTEAabcwhitelistabc.
		message = mKey 
				+ STR3_timestamp 
				+ STR7_equipmentCode
				+ STR4_activaTion
				+ STR6_activityCode
				+ STR5_gameCode;
		
		message = EfunStringUtil.toMd5(message,false);
		
		
		
		// The app key is not put into params; only its digest travels under signature.
		params = new HashMap<String, String>();
		params.put(STR2_signature_tag, message);
		params.put("timestamp", STR3_timestamp);
		params.put("gameCode", STR5_gameCode);
		params.put("activityCode", STR6_activityCode);
		params.put("activaTion", STR4_activaTion);
		params.put("equipmentCode", STR7_equipmentCode);
		params.put("mac", STR8_mac);
		params.put("imei", STR9_imei);
		params.put("language",STR10_language);
		PritalioLogUtil.logI("params:"+params.toString());
		

	}

	@Override
	public void execute() throws Exception {
		if (null != params && !params.isEmpty()) {
				// With both base URLs empty, the error is logged and no request is made, so result
				// stays null.
				if (EfunStringUtil.isEmpty(getPreferedUrl()) && EfunStringUtil.isEmpty(getSpareUrl())) {
					PritalioLogUtil.logE("ActivationOpen Urls are all empty");
				} else {
					if(!TextUtils.isEmpty(preferedUrl)&&!preferedUrl.endsWith("/")){
						preferedUrl=preferedUrl+"/";
					}
					// The stored field itself is rewritten, so after execute the getters return
					// the full endpoint rather than the base URL the caller set.
					preferedUrl = preferedUrl + "standard_preheatUsers.shtml";
					
					if(!TextUtils.isEmpty(spareUrl)&&!spareUrl.endsWith("/")){
						spareUrl=spareUrl+"/";
					}
					spareUrl = spareUrl+ "standard_preheatUsers.shtml";
					
					PritalioLogUtil.logI("ACHIEVE_ACTIVATION_OPEN " +" preurl:"+preferedUrl +"    ACHIEVE_ACTIVATION_OPEN"+" sraUrl:"+spareUrl);
					result = EfunTcUiRequest.doEfunTcUiRequest(params, preferedUrl, spareUrl);
				}
		}
	}

	/**
	 * Null until a request completes.
	 */
	private String result;

	@Override
	public String getResponse() {
		return result;
	}

	/**
	 * Base URLs supplied by the caller; execute turns them into endpoint URLs.
	 */
	private String preferedUrl;
	private String spareUrl;

	public String getPreferedUrl() {
		return preferedUrl;
	}

	public String getSpareUrl() {
		return spareUrl;
	}

	public void setPreferedUrl(String preferedUrl) {
		this.preferedUrl = preferedUrl;
	}

	public void setSpareUrl(String spareUrl) {
		this.spareUrl = spareUrl;
	}

}
