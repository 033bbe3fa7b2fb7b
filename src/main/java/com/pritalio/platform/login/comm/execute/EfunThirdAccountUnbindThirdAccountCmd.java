/*
 * Sends an unbind request for a third-party account: the constructor fills listenerParameters with
 * the account user id, the third-party id and platform name, advertiser and partner, and execute
 * runs the base step and then keeps the dao's reply for getResponse.
 */
package com.pritalio.platform.login.comm.execute;

import android.content.Context;

import com.pritalio.platform.login.comm.dao.impl.EfunThirdAccountUnbindThirdAccountImpl;

public class EfunThirdAccountUnbindThirdAccountCmd extends EfunBaseCmd {

	private static final long serialVersionUID = 1L;
	
	private String mResponse;

	public EfunThirdAccountUnbindThirdAccountCmd(Context context,
			String efunUserId, String thirdPlateId, String thirdPlate, String advertiser, String partner) {
		super(context, new EfunThirdAccountUnbindThirdAccountImpl());
		
		listenerParameters.setThirdPlateId(thirdPlateId);
		listenerParameters.setThirdPlate(thirdPlate);
		
		listenerParameters.setEfunUserId(efunUserId);
		
		listenerParameters.setAdvertisersName(advertiser);
		listenerParameters.setPartner(partner);
	}

	@Override
	public String getResponse() {
		return mResponse;
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		mResponse = dao.pritalioBind();
	}
}
