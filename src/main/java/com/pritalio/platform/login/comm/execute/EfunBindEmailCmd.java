/*
 * Binds an email address to an account: the constructor loads user name, password and email into
 * the inherited listenerParameters, and execute calls the base step and then the dao's bind
 * request.
 */
package com.pritalio.platform.login.comm.execute;

import android.content.Context;

import com.pritalio.platform.login.comm.dao.impl.EfunBindEmailImpl;

public class EfunBindEmailCmd extends EfunBaseCmd {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until execute returns normally.
	 */
	private String mResponse;

	public EfunBindEmailCmd(Context context, String userName, String password, String email) {
		super(context, new EfunBindEmailImpl());
		
		listenerParameters.setUserName(userName);
		listenerParameters.setPassword(password);
		listenerParameters.setEmail(email);
	}

	@Override
	public String getResponse() {
		return mResponse;
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		mResponse = dao.efunBindEmail();
	}
}
