/*
 * Queries bind status through the dao's pritalioHadBind call: the constructor stores userMac as
 * the login id together with third-party name, advertiser and partner, and execute runs the base
 * step before the query.
 */
package com.pritalio.platform.login.comm.execute;

import android.content.Context;

import com.pritalio.platform.login.comm.dao.impl.PritalioHadBindImpl;

public class PritalioHadBindCmd extends EfunBaseCmd  {

	private static final long serialVersionUID = 1L;

	private String mResponse;
	
	public PritalioHadBindCmd(Context mContext, String userMac, String thirdPlate, String advertisersName, String partnerName) {
		super(mContext, new PritalioHadBindImpl());
		
		
		listenerParameters.setLoginId(userMac);
		listenerParameters.setThirdPlate(thirdPlate);
		
		listenerParameters.setAdvertisersName(advertisersName);
		listenerParameters.setPartner(partnerName);
		
	}

	@Override
	public String getResponse() {
		return mResponse;
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		mResponse = dao.pritalioHadBind();
	}
}
