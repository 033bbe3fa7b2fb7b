/*
 * Fetches bind hint text from the login server; instead of calling the base execute it fills in
 * any empty preferred or spare URL from EfunResConfiguration, hands both URLs to the dao, then
 * stores the dao's reply.
 */
package com.pritalio.platform.login.comm.execute;

import android.content.Context;

import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.platform.login.comm.dao.impl.PritalioEfunBindHintTextImpl;
import com.pritalio.platform.login.comm.utils.LoinStringUtil;

public class PritalioEfunBindHintTextCmd extends EfunBaseCmd {

	private static final long serialVersionUID = 1L;

	private String mResponse;

	public PritalioEfunBindHintTextCmd(Context mContext) {
		super(mContext, new PritalioEfunBindHintTextImpl());
	}

	@Override
	public String getResponse() {
		return mResponse;
	}

	@Override
	public void execute() throws Exception {
		// A URL set on the command beforehand is kept; only an empty one is replaced by the
		// configured login URL.
		if (LoinStringUtil.isEmpty(preferredUrl)) {
			preferredUrl = EfunResConfiguration
					.getLoginPreferredUrl(context);
		}
		if (LoinStringUtil.isEmpty(sparedUrl)) {
			sparedUrl = EfunResConfiguration.getLoginSpareUrl(context);
		}
		dao.setPreferredUrl(preferredUrl);
		dao.setSparedUrl(sparedUrl);
		mResponse = dao.efunBindHintText();
	}

}
