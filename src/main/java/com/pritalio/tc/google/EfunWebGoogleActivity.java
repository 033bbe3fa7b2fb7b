/*
 * Payment activity started by pritalioGooglePlay for the Google channel. It fills in the two
 * order-bean hooks of BaseGoogleWebActivity from the intent extras. The Google bean holds six of
 * the values. The web bean holds the same six plus roleId.
 */
package com.pritalio.tc.google;

import android.os.Bundle;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.googlepay.BaseGoogleWebActivity;
import com.pritalio.googlepay.bean.GoogleOrderBean;
import com.pritalio.googlepay.bean.WebOrderBean;

public class EfunWebGoogleActivity extends BaseGoogleWebActivity {
	public EfunWebGoogleActivity() {
		super();
	}

	@Override
	protected GoogleOrderBean initGoogleOrderBean() {
		PritalioLogUtil.logI("initGoogleOrderBean");
		// getExtras returns null when the intent carries none, so this activity must be started
		// with the bundle; a missing key only gives a null field.
		Bundle bundle = getIntent().getExtras();
		String userId = bundle.getString("userId");
		String creditId = bundle.getString("creditId");
		String serverCode = bundle.getString("serverCode");
		String efunLevel = bundle.getString("efunLevel");
		String efunRole = bundle.getString("efunRole");
		String remark = bundle.getString("remark");
		PritalioLogUtil.logI("userId:" + userId + "  creditId:" + creditId + "  serverCode:" + serverCode 
				+"  efunLevel:" + efunLevel + "  efunRole:" + efunRole + "  remark:" + remark);
		GoogleOrderBean googleOrderBean = new GoogleOrderBean();
		googleOrderBean.setUserId(userId);
		googleOrderBean.setCreditId(creditId);
		googleOrderBean.setServerCode(serverCode);
		googleOrderBean.setEfunLevel(efunLevel);
		googleOrderBean.setEfunRole(efunRole);
		googleOrderBean.setRemark(remark);
		PritalioLogUtil.logI("googleOrderBean初始化完成");
		return googleOrderBean;
	}

	@Override
	protected WebOrderBean initWebOrderBean() {
		PritalioLogUtil.logI("initWebOrderBean");
		// Reads the same keys as initGoogleOrderBean, plus roleId, which only this bean stores.
		Bundle bundle = getIntent().getExtras();
		String userId = bundle.getString("userId");
		String creditId = bundle.getString("creditId");
		String serverCode = bundle.getString("serverCode");
		String roleId = bundle.getString("roleId");
		String efunLevel = bundle.getString("efunLevel");
		String efunRole = bundle.getString("efunRole");
		String remark = bundle.getString("remark");
		PritalioLogUtil.logI("userId:" + userId + "  roleId:" + roleId + "  serverCode:" + serverCode 
				+"  efunLevel:" + efunLevel + "  efunRole:" + efunRole + "  remark:" + remark);
		WebOrderBean webOrderBean = new WebOrderBean();
		webOrderBean.setUserId(userId);
		webOrderBean.setCreditId(creditId);
		webOrderBean.setServerCode(serverCode);
		webOrderBean.setRoleId(roleId);
		webOrderBean.setEfunLevel(efunLevel);
		webOrderBean.setEfunRole(efunRole);
		webOrderBean.setRemark(remark);
		PritalioLogUtil.logI("initWebOrderBean初始化完成");
		return webOrderBean;
	}
}
