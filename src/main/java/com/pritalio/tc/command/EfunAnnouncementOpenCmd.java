/*
 * Builds a signed request asking whether an announcement is open, sends it when executed, and
 * keeps the reply for getResponse. The constructor signs the app key, timestamp, game code and
 * activity code with MD5 and stores them in params. execute fills any unset preferred or spare URL
 * from string resources, then calls checkAnnouncementIsOpen with params and both URLs.
 */
package com.pritalio.tc.command;

import android.content.Context;

import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.tc.constant.ParamsConstant;
import com.pritalio.tc.network.EfunAnnouncement;
import com.pritalio.tc.network.impl.EfunAnnouncementImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks whether the announcement is open.
 */
public class EfunAnnouncementOpenCmd extends EfunCommand implements ParamsConstant{
	
	private static final long serialVersionUID = 1L;

	private Map<String, String> params;
	private Context con;

	public EfunAnnouncementOpenCmd(Context context) {
		con=context;
		String signature_tag 	= "signature";
		// The timestamp is taken once, here, so the signature reflects when the command was built,
		// not when execute runs.
		String timestamp 		= String.valueOf(System.currentTimeMillis());			
		String gc = EfunResConfiguration.getGameCode(context);
		String key = EfunResConfiguration.getAppKey(context);
		
		String activityCode 	= context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunAnnouncementCode"));
		// The digest covers key, timestamp, game code and activity code in that order; reordering
		// the same values gives a different signature.
		String message 			= key + timestamp + gc + activityCode;
		String signature 		= EfunStringUtil.toMd5(message,false);
		
		
		params 					= new HashMap<String, String>();
		params.put(signature_tag, signature);
		params.put("timestamp", timestamp);
		params.put("gameCode", gc);
		params.put("activityCode", activityCode);
		PritalioLogUtil.logI("params:"+params.toString());
		
	}
	
	@Override
	public void execute() throws Exception {
		if(params != null && !params.isEmpty()){
			EfunAnnouncement announcement=new EfunAnnouncementImpl();
			// URLs supplied through the setters before execute take precedence; null or empty ones
			// fall back to resource strings.
			if(EfunStringUtil.isEmpty(getPreferedUrl())){
				preferedUrl = con.getResources().getString(EfunResourceUtil.findStringIdByName(con, "efunLoginPreferredUrl"));
			}
			if(EfunStringUtil.isEmpty(getSpareUrl())){
				
				spareUrl = con.getResources().getString(EfunResourceUtil.findStringIdByName(con, "efunLoginSpareUrl"));
			}
			PritalioLogUtil.logI("  preurl:"+preferedUrl +"   sraUrl:"+spareUrl);
			result = announcement.checkAnnouncementIsOpen(params, preferedUrl, spareUrl);
		}
	}
	/**
	 * Stays null until execute completes the request.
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
