/*
 * Bind form that validates account, password, confirmation and optional email. It then forwards
 * the four values unchanged as a request typed REQUEST_BIND_MAC through the SDK manager.
 */
package com.pritalio.tc.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.pritalio.platform.login.comm.utils.Area;
import com.pritalio.platform.login.comm.utils.PritalioLoginHelper;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.view.BindFreeView;

/**
 * Bind Free Fragment
 */
public class BindFreeFragment extends BaseFragment {
	private BindFreeView mBindView;

	@Override
	protected View getContentView() {
		return new BindFreeView(mContext);
	}

	@Override
	protected void initViews() {
		mBindView = (BindFreeView) mView;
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
			// Indexes 0 to 3 hold account, password, confirmation and email.
			String[] values = mBindView.getInputLayoutView().getContentValues();
			// Each branch shows one toast and then waits for the next click; a request is sent
			// only when all checks pass.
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
				// Reached only for a non-empty email that fails the pattern; leaving the email
				// blank passes.
				toast("toast_email_match");
			} else {
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(SdkManager.Request.REQUEST_BIND_MAC);
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}
	}
}
