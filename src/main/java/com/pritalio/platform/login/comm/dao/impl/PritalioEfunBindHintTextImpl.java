/*
 * Fetches the binding hint text from efunBindAccount.html with an empty parameter list and returns
 * the reply unchanged, without JSON conversion or any parameter check.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Baplay綁定提示語系統文字實作
 * 
 * 
 */
public class PritalioEfunBindHintTextImpl extends EfunBaseLoginDao {

	@Override
	public String efunBindHintText() throws EfunException {
		super.efunBindHintText();
		List<NameValuePair> paramList = new LinkedList<NameValuePair>();
		return doRequest("efunBindAccount.html", paramList);
	}
}
