/*
 * Logs in or registers through a third-party platform: third-party id, partner, platform,
 * third-party name and advertiser go into listenerParameters, and execute runs the base step and
 * then stores the dao's reply; the class carries @Deprecated.
 */
package com.pritalio.platform.login.comm.execute;

import android.content.Context;

import com.pritalio.platform.login.comm.dao.impl.EfunThirdPlatImpl2;

@Deprecated
public class EfunThirdPlatLoginOrRegCmd extends EfunBaseCmd {

	private static final long serialVersionUID = 1L;
	/**
	 * Protected rather than private as in the sibling commands, so subclasses can read or replace
	 * the reply.
	 */
	protected String mResponse;

	public EfunThirdPlatLoginOrRegCmd(Context context, String thirdPlateId,
			String advertisersName, String partnerName, String platForm, String thirdPlate) {
		super(context, new EfunThirdPlatImpl2());
		listenerParameters.setThirdPlateId(thirdPlateId);
		listenerParameters.setPartner(partnerName);
		listenerParameters.setThirdPlate(thirdPlate);
		listenerParameters.setPlatForm(platForm);
		listenerParameters.setAdvertisersName(advertisersName);
	}

	@Override
	public String getResponse() {
		return mResponse;
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		mResponse = dao.efunThirdPlatLoginOrReg();
	}

}
