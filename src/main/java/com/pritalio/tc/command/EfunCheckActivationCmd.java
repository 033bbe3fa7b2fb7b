/*
 * Builds an unsigned whitelist query from the game code and three device identifiers, then posts
 * it to the standard_checkIsBound.shtml endpoint under the base URLs the caller set before
 * execute, holding the reply for getResponse.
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
 *  检测当前设备是否在白名单中
 * 
 */
public class EfunCheckActivationCmd extends EfunCommand implements ParamsConstant{
	
	private static final long serialVersionUID = 1L;

	private Map<String, String> params;
	private Context con;

	public EfunCheckActivationCmd(Context context) {
		con=context;
		// Request keys as sent to the server; unlike the activation command, no signature,
		// timestamp or language is included.
		String checkIsBound_gameCode = "gameCode";
		String checkIsBound_equipmentCode = "equipmentCode";
		String checkIsBound_mac = "mac";
		String checkIsBound_imei = "imei";
		
		
		String gc = EfunResConfiguration.getGameCode(context);
		// The Android id serves as the equipment code, with MAC and IMEI sent alongside it.
		String equipmentCode = EfunLocalUtil.getLocalAndroidId(context);
		String mac = EfunLocalUtil.getLocalMacAddress(context);
		String imei = EfunLocalUtil.getLocalImeiAddress(context);
		
		params = new HashMap<String, String>();
		params.put(checkIsBound_gameCode, gc);
		params.put(checkIsBound_equipmentCode, equipmentCode);
		params.put(checkIsBound_mac, mac);
		params.put(checkIsBound_imei, imei);
		PritalioLogUtil.logI("params:"+params.toString());
		
		
	}
	
	@Override
	public void execute() throws Exception {
		if(params != null && !params.isEmpty()){
				// When both URLs are empty, only an error is logged and the result stays null.
				if (EfunStringUtil.isEmpty(getPreferedUrl()) && EfunStringUtil.isEmpty(getSpareUrl())) {
					PritalioLogUtil.logE("ActivationBound Urls are all empty");
				} else {
					if(!TextUtils.isEmpty(preferedUrl)&&!preferedUrl.endsWith("/")){
						preferedUrl=preferedUrl+"/";
					}
					// The fields are overwritten in place, so the getters report the full endpoint
					// after execute.
					preferedUrl = preferedUrl + "standard_checkIsBound.shtml";
					
					if(!TextUtils.isEmpty(spareUrl)&&!spareUrl.endsWith("/")){
						spareUrl=spareUrl+"/";
					}
					spareUrl = spareUrl+ "standard_checkIsBound.shtml";
					
					PritalioLogUtil.logI("CHECK_ACTIVATION_BOUND " +" preurl:"+preferedUrl +"    CHECK_ACTIVATION_BOUND:"+spareUrl);
					result = EfunTcUiRequest.doEfunTcUiRequest(params, preferedUrl, spareUrl);
				}
		}
	}
	/**
	 * Null until the request completes.
	 */
	private String result;
	@Override
	public String getResponse() {
		return result;
	}

	private String preferedUrl ;
	private String spareUrl ;

	public String getPreferedUrl() {
		return preferedUrl;
	}

	public void setPreferedUrl(String preferedUrl) {
		this.preferedUrl = preferedUrl;
	}

	public String getSpareUrl() {
		return spareUrl;
	}

	public void setSpareUrl(String spareUrl) {
		this.spareUrl = spareUrl;
	}

}
