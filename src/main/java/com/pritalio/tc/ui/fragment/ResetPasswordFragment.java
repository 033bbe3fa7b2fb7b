/*
 * Collects account, old password, new password and confirmation, with the account prefilled from
 * the stored login username. Once all four are present and the new password equals its
 * confirmation, the values are sent as a RESET_PASSWORD request through mManager.
 */
package com.pritalio.tc.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.pritalio.core.db.EfunDatabase;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.view.ResetPasswordView;

public class ResetPasswordFragment extends BaseFragment {

	private ResetPasswordView mResetPasswordView;
	
	@Override
	protected View getContentView() {
		return new ResetPasswordView(mContext);
	}

	@Override
	protected void initViews() {
		mResetPasswordView = (ResetPasswordView)mView;
	}

	@Override
	protected void initDatas() {
	
		String account  = EfunDatabase.getSimpleString(mContext, "PritaLio.db", "LOGIN_USERNAME");
		// Only index 0 is prefilled; the password fields start as the view leaves them.
		mResetPasswordView.getInputLayoutView().setContentValues(new String[]{account});
	}

	@Override
	protected void initListeners() {
		mResetPasswordView.getBackIV().setOnClickListener(this);
		mResetPasswordView.getResetPasswordBtn().setOnClickListener(this);
	}

	@Override
	public void onClick( View v ) {
		if ( v == mResetPasswordView.getBackIV() ) finishFragment();
		else if ( v == mResetPasswordView.getResetPasswordBtn() ) {
			String[] values = mResetPasswordView.getInputLayoutView().getContentValues();
			if (TextUtils.isEmpty(values[0]))
			{
				toast("toast_empty_account");
			}
			else if (TextUtils.isEmpty(values[1]))
			{
				toast("toast_empty_old_password");
			}
			else if (TextUtils.isEmpty(values[2]))
			{
				toast("toast_empty_new_password");
			}
			else if (TextUtils.isEmpty(values[3]))
			{
				toast("toast_empty_confirm_new_password");
			}
			else if (!values[2].equals(values[3]))
			{
				toast("toast_frond_behind_password_different");
			}
			else 
			{
				//   重設密碼
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(SdkManager.Request.REQUEST_RESET_PASSWORD);
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}
	}
}
