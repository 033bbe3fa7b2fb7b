/*
 * Requests a password reset by email: user name and email go into listenerParameters at
 * construction, and execute runs the base step and then the dao's email reset call, keeping its
 * reply for getResponse.
 */
package com.pritalio.platform.login.comm.execute;

import android.content.Context;

import com.pritalio.platform.login.comm.dao.impl.EfunForgetPwdImpl;

public class EfunForgetPasswordCmd extends EfunBaseCmd {

	private static final long serialVersionUID = 1L;
	
	private String mResponse;
	
	public EfunForgetPasswordCmd(Context context, String username, String email) {
		super(context, new EfunForgetPwdImpl());
		
		listenerParameters.setUserName(username);
		listenerParameters.setEmail(email);
	}

	@Override
	public String getResponse() {
		return mResponse;
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		mResponse = dao.efunForgetPwdByEmail();
	}
}
