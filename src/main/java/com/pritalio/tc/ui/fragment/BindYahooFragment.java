/*
 * Yahoo bind form: valid input launches YahooActivity in bind mode for a result, and the form
 * values wait in the values field until onActivityResult. A returned non-empty Yahoo id under
 * result code 1006 becomes the fifth value of a Yahoo bind request sent through the SDK manager.
 */
package com.pritalio.tc.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pritalio.platform.login.comm.utils.Area;
import com.pritalio.platform.login.comm.utils.PritalioLoginHelper;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.YahooActivity;
import com.pritalio.tc.ui.view.BindYahooView;

/**
 * Yahoo 綁定
 */
public class BindYahooFragment extends BaseFragment {
	private BindYahooView mBindView;
	/**
	 * Package-private; filled on each bind click with account, password, confirmation and email,
	 * and read after the Yahoo activity returns.
	 */
	String[] values;

	@Override
	protected View getContentView() {
		return new BindYahooView(mContext);
	}

	@Override
	protected void initViews() {
		mBindView = (BindYahooView) mView;
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		mBindView.getBackIV().setOnClickListener(this);
		mBindView.getBindBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mBindView.getBackIV() == v) {
			finishFragment();
		} else if (mBindView.getBindBtn() == v) {
			values = mBindView.getInputLayoutView().getContentValues();
			if (TextUtils.isEmpty(values[0])) {
				toast("toast_empty_account");
			} else if (!PritalioLoginHelper.verifyAccount(values[0], Area.HK_TW)) {
				toast("toast_login_format_error");
			} else if (TextUtils.isEmpty(values[1])) {
				toast("toast_empty_password");
			} else if (TextUtils.isEmpty(values[2])) {
				toast("toast_empty_confirm_password");
			} else if (!values[1].equals(values[2])) {
				toast("toast_frond_behind_password_different");
			} else if (!TextUtils.isEmpty(values[3])
					&& !values[3]
							.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
				toast("toast_email_match");
			} else {
				Intent it = new Intent(mContext, YahooActivity.class);
				it.putExtra("bind", true);
				// The bind extra and request code 4033 match the Facebook screen; only the result
				// code checked on return differs.
				startActivityForResult(it, 4033);
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1006 is acted on; other results, and an empty or absent id, send
		// nothing.
		if(resultCode == 1006){
			String yahooId = data.getStringExtra("data");
			 if(yahooId!=null && !"".equals(yahooId)){
				 String[] values2 = {values[0],values[1],values[2],values[3], yahooId};
				 SdkManager.Request request = new SdkManager.Request();
					request.setRequestType(SdkManager.Request.REQUEST_BIND_YAHOO);
					request.setContentValues(values2);
					mManager.sdkRequest(mContext, request);	
			 }
		}
	}
}
