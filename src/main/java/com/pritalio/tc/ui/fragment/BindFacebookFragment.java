/*
 * Facebook bind form that runs the same field checks as the other bind screens, then launches
 * FacebookActivity in bind mode and waits for its result. The form values are kept in the values
 * field between the click and onActivityResult. There, a non-empty Facebook id returned with
 * result code 1003 is appended as a fifth value to a Facebook bind request.
 */
package com.pritalio.tc.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pritalio.platform.login.comm.utils.Area;
import com.pritalio.platform.login.comm.utils.PritalioLoginHelper;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.FacebookActivity;
import com.pritalio.tc.ui.view.BindFacebookView;

/**
 * Facebook 綁定介面，帶入原始帳號申請SDK做綁定動作
 */
public class BindFacebookFragment extends BaseFragment {
	private BindFacebookView mBindView;
	/**
	 * Set on each bind click and read back in onActivityResult; it holds account, password,
	 * confirmation and email at indexes 0 to 3.
	 */
	private String[] values;

	@Override
	protected View getContentView() {
		return new BindFacebookView(mContext);
	}

	@Override
	protected void initViews() {
		mBindView = (BindFacebookView) mView;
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
				Intent it = new Intent(mContext, FacebookActivity.class);
				it.putExtra("bind", true);
				startActivityForResult(it, 4033);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is tested, against 1003; any other result leaves the form as it is.
		if(resultCode == 1003){
			String facebookId = data.getStringExtra("data");
			// An empty or absent id sends nothing.
			if(facebookId!=null && !"".equals(facebookId)){
				String[] values2 = { values[0], values[1], values[2], values[3], facebookId};
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(SdkManager.Request.REQUEST_BIND_FACEBOOK);
				request.setContentValues(values2);
				mManager.sdkRequest(mContext, request);
			}
		}
	}

}
