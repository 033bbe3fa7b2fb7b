/*
 * Logs in with user name and password: the constructor puts them, plus advertiser and partner,
 * into listenerParameters, and execute runs the base step before the dao's login call, whose reply
 * getResponse returns.
 */
package com.pritalio.platform.login.comm.execute;

import android.content.Context;

import com.pritalio.platform.login.comm.dao.impl.PritalioLoginImpl;

public class PritalioUserLoginCmd extends EfunBaseCmd {

	private static final long serialVersionUID = 1L;

	private String mResponse;
	
	public PritalioUserLoginCmd(Context mContext, String userName, String password, String advertisersName, String partnerName) {
		super(mContext, new PritalioLoginImpl());

		listenerParameters.setUserName(userName);
		listenerParameters.setPassword(password);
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
		mResponse = dao.pritalioLogin();
	}
	
}
