/*
 * Changes an account password: the constructor puts user name, current and new password into
 * listenerParameters, and execute runs the base step before asking the dao for the change.
 */
package com.pritalio.platform.login.comm.execute;

import android.content.Context;

import com.pritalio.platform.login.comm.dao.impl.EfunChagePwdImpl;

public class EfunChangePasswordCmd extends EfunBaseCmd {

	private static final long serialVersionUID = 1L;
	
	private String mResponse;
	
	public EfunChangePasswordCmd(Context context, String userName, String password, String newPassword) {
		super(context, new EfunChagePwdImpl());
		
		listenerParameters.setUserName(userName);
		listenerParameters.setPassword(password);
		listenerParameters.setNewPassword(newPassword);
	}

	@Override
	public String getResponse() {
		return mResponse;
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		// The dao's reply string becomes the value getResponse hands back.
		mResponse = dao.efunChangePwd();
	}
}
