/*
 * Logs in with an existing account id: the constructor fills listenerParameters, and execute runs
 * the base step and then keeps the dao's login reply for getResponse.
 */
package com.pritalio.platform.login.comm.execute;

import android.content.Context;

import com.pritalio.platform.login.comm.dao.impl.PritalioEfunLoginImpl;

public class PritalioEfunLoginCmd extends EfunBaseCmd{

	private static final long serialVersionUID = 1L;

	private String mResponse;

	public PritalioEfunLoginCmd(Context mContext, String userId, String gpId, String userMac, String thirdPlate, String code, String advertisersName, String partnerName) {
		super(mContext, new PritalioEfunLoginImpl());
		
		listenerParameters.setUserId(userId);
		listenerParameters.setGpId(gpId);
		// The login id is the user id with an efun_ prefix, so user id 123 gives efun_123.
		listenerParameters.setLoginId("efun_" + userId);
		
		listenerParameters.setThirdPlate(thirdPlate);
		listenerParameters.setCode(code);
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
		mResponse = dao.efunLogin();
	}
}
