/*
 * Asks for account and email, prefilling the account from the stored login username, and sends
 * both as a RETRIEVE_PASSWORD request once neither field is empty.
 */
package com.pritalio.tc.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.pritalio.core.db.EfunDatabase;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.view.RetrievePasswordView;

public class RetrievePasswordFragment extends BaseFragment {

	private RetrievePasswordView mRetrievePasswordView;
	
	@Override
	protected View getContentView() {
		return new RetrievePasswordView(mContext);
	}

	@Override
	protected void initViews() {
		mRetrievePasswordView = (RetrievePasswordView)mView;
	}

	@Override
	protected void initDatas() {
	
		String account = EfunDatabase.getSimpleString(mContext, "PritaLio.db", "LOGIN_USERNAME");
		mRetrievePasswordView.getInputLayoutView().setContentValues(new String[]{account});
	}

	@Override
	protected void initListeners() {
		mRetrievePasswordView.getBackIV().setOnClickListener(this);
		mRetrievePasswordView.getRetrieveBtn().setOnClickListener(this);
	}

	@Override
	public void onClick( View v ) {
		if ( v == mRetrievePasswordView.getBackIV() ) finishFragment();
		else if ( v == mRetrievePasswordView.getRetrieveBtn() ) {
			String[] values = mRetrievePasswordView.getInputLayoutView().getContentValues();

			// Only emptiness is checked here; unlike registration, the email at index 1 is sent
			// without being matched against a pattern.
			if (TextUtils.isEmpty(values[0])) {
				toast("toast_empty_account");
			} else if (TextUtils.isEmpty(values[1])) {
				toast("toast_empty_email");
			} else {
				//   忘記密碼
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(SdkManager.Request.REQUEST_RETRIEVE_PASSWORD);
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}
	}
}
