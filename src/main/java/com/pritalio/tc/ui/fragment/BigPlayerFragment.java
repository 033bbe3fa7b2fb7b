/*
 * Login screen for an already registered account. It prefills the name and password fields from
 * values stored in the local database. Once both fields are non-empty, it sends a big-player login
 * request through the shared SDK manager.
 */
package com.pritalio.tc.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.pritalio.core.db.EfunDatabase;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.view.BigPlayerView;

/**
 * 已註冊用戶登入
 */
public class BigPlayerFragment extends BaseFragment {
	private BigPlayerView mBigPlayerView;

	@Override
	protected View getContentView() {
		return new BigPlayerView(mContext);
	}

	@Override
	protected void initViews() {
		mBigPlayerView = (BigPlayerView) mView;
	}

	@Override
	protected void initDatas() {
		// Both hints come from the same local store under fixed keys. initDatas runs after
		// initViews, so mBigPlayerView is already set.
		String nameHintStr = EfunDatabase.getSimpleString(mContext, "PritaLio.db", "THIRD_PLATFORM_EVATAR_NAME");
		String passwordHintStr = EfunDatabase.getSimpleString(mContext, "PritaLio.db", "THIRD_PLATFORM_EVATAR_PASSWORD");
		mBigPlayerView.getInputLayoutView().setContentValues(new String[]{nameHintStr, passwordHintStr});
	}

	@Override
	protected void initListeners() {
		mBigPlayerView.getBackIV().setOnClickListener(this);
		mBigPlayerView.getLoginBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBigPlayerView.getBackIV()) {
			finishFragment();
		} else if (v == mBigPlayerView.getLoginBtn()) {
			String[] values = mBigPlayerView.getInputLayoutView()
					.getContentValues();
			if (TextUtils.isEmpty(values[0])) {
				toast("toast_empty_account");
			} else if (TextUtils.isEmpty(values[1])) {
				toast("toast_empty_password");
			} else {
				// The request carries three values: the literal "false" first, then account and
				// password, e.g. {"false", "abc", "123"}.
				String[] values2 = { "false", values[0], values[1] };
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(SdkManager.Request.REQUEST_LOGIN_BIG_PLAYER);
				request.setContentValues(values2);
				mManager.sdkRequest(mContext, request);
			}
		}
	}
}
