/*
 * Shows an account-management screen: the back control closes the fragment, and each other button
 * opens a password-reset or account-binding fragment under a fixed tag. initListeners relies on
 * mAccountManangerView having been set by initViews from the AccountManagerView built in
 * getContentView. It also hides binding buttons according to flags read from ThirdPlatformControl.
 */
package com.pritalio.tc.ui.fragment;

import android.view.View;

import com.pritalio.platform.login.comm.bean.LoginParameters;
import com.pritalio.tc.control.ThirdPlatformControl;
import com.pritalio.tc.ui.view.AccountManagerView;

/**
 * 帐号管理Fragment
 */
public class AccountManagerFragment extends BaseFragment{
	/**
	 * Set only in initViews, and dereferenced by both initListeners and onClick.
	 */
	private AccountManagerView mAccountManangerView;
	private LoginParameters loginResult;
	

	@Override
	protected View getContentView() {
		return new AccountManagerView(mContext);
	}

	@Override
	protected void initViews() {
		mAccountManangerView = (AccountManagerView) mView;
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		mAccountManangerView.getBackIV().setOnClickListener(this);
		mAccountManangerView.getResetPasswordBtn().setOnClickListener(this);
		mAccountManangerView.getFacebookBindBtn().setOnClickListener(this);
		mAccountManangerView.getFreeBindBtn().setOnClickListener(this);
		mAccountManangerView.getYahooBindBtn().setOnClickListener(this);
		mAccountManangerView.getBahaBindBtn().setOnClickListener(this);
		
		//決定是否顯示
		if (ThirdPlatformControl.instance().getIsBindFacebookBtnVisible() != 0)
			mAccountManangerView.getFacebookBindBtn().setVisibility(View.GONE);
		// The free-bind button follows getIsBindMacBtnVisible rather than a flag named after it;
		// as with the others, 0 keeps it shown and any other value hides it with GONE, so it takes
		// no layout space.
		if (ThirdPlatformControl.instance().getIsBindMacBtnVisible() != 0)
			mAccountManangerView.getFreeBindBtn().setVisibility(View.GONE);
		if (ThirdPlatformControl.instance().getIsBindYahooBtnVisible() != 0)
			mAccountManangerView.getYahooBindBtn().setVisibility(View.GONE);
		if (ThirdPlatformControl.instance().getIsBindBahaBtnVisible() != 0)
			mAccountManangerView.getBahaBindBtn().setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		// Views are matched by reference, so a view that is not one of these six instances falls
		// through every branch with no action.
		if (mAccountManangerView.getBackIV() == v) 
		{
			finishFragment();
		} 
		else if (mAccountManangerView.getResetPasswordBtn() == v) 
		{
			startFragment(new ResetPasswordFragment(), "RESET_PASSWORD");
		} 
		else if (mAccountManangerView.getFacebookBindBtn() == v) 
		{
			startFragment(new BindFacebookFragment(), "BIND_FB");
		} 
		else if (mAccountManangerView.getFreeBindBtn() == v) 
		{
			// The free-bind fragment is tagged plain "BIND", unlike the platform-suffixed tags of
			// the other binding fragments.
			startFragment(new BindFreeFragment(), "BIND");
		} 
		else if (mAccountManangerView.getYahooBindBtn() == v) 
		{
			startFragment(new BindYahooFragment(), "BIND_YAHOO");
		} 
		else if (mAccountManangerView.getBahaBindBtn() == v) 
		{
			startFragment(new BindBahaFragment(), "BIND_BAHA");
		}
	}
}
