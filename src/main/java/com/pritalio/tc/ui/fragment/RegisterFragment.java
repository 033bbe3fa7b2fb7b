/*
 * Validates the registration form and, once every check passes, sends all its values as a REGISTER
 * request through mManager. The terms and privacy icons instead open PritaLioWebsit in terms mode,
 * each with a URL taken from string resources. Checks run in a fixed order and stop at the first
 * failure, which shows one toast.
 */
package com.pritalio.tc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pritalio.ah.R;
import com.pritalio.platform.login.comm.utils.Area;
import com.pritalio.platform.login.comm.utils.PritalioLoginHelper;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.PritaLioWebsit;
import com.pritalio.tc.ui.view.BaCheckBox;
import com.pritalio.tc.ui.view.RegisterView;

public class RegisterFragment extends BaseFragment {

    private RegisterView mRegisterView;
    /**
     * Cached from the view in initViews so that onClick toggles and queries the same box.
     */
    private BaCheckBox	checkBox;

    @Override
    protected View getContentView() {
        return new RegisterView(mContext);
    }

    @Override
    protected void initViews() {
        mRegisterView = (RegisterView)mView;
        checkBox = mRegisterView.getCheckCB();
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initListeners() {
        mRegisterView.getBackIV().setOnClickListener(this);
        mRegisterView.getProtorlIV().setOnClickListener(this);
        mRegisterView.getPrivacyIV().setOnClickListener(this);
        mRegisterView.getRegisterBtn().setOnClickListener(this);
        mRegisterView.getCheckCB().setOnClickListener(this);
    }

    @Override
    public void onClick( View v ) {
        // Back just closes this fragment without sending anything.
        if ( v == mRegisterView.getBackIV() ) finishFragment();
        else if ( v == mRegisterView.getProtorlIV() ) {
            // Both terms links build the same extras and differ only in the URL resource they
            // load.
            Bundle bundle = new Bundle();
            bundle.putString("loadURL", mContext.getResources().getString(R.string.url_trems_member));
            bundle.putInt("mode", PritaLioWebsit.termsMode);
            Intent intent = new Intent(mContext, PritaLioWebsit.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ( v ==mRegisterView.getPrivacyIV() ) {
            Bundle bundle = new Bundle();
            bundle.putString("loadURL", mContext.getResources().getString(R.string.url_trems_privacy));
            bundle.putInt("mode", PritaLioWebsit.termsMode);

            Intent intent = new Intent(mContext, PritaLioWebsit.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
        else if ( v == mRegisterView.getCheckCB() ) checkBox.click();
        else if ( v == mRegisterView.getRegisterBtn() ) {
            // Indexes are 0 account, 1 password, 2 confirmation and 3 email. The account format is
            // checked with PritalioLoginHelper for Area.HK_TW only after the account is known to
            // be non-empty.
            String[] values = mRegisterView.getInputLayoutView().getContentValues();
            if (TextUtils.isEmpty(values[0]))
            {
                toast("toast_empty_account");
            }
            else if(!PritalioLoginHelper.verifyAccount(values[0],Area.HK_TW))
            {
                toast("toast_login_format_error");
            }
            else if (TextUtils.isEmpty(values[1]))
            {
                toast("toast_empty_password");
            }
            else if (TextUtils.isEmpty(values[2]))
            {
                toast("toast_empty_confirm_password");
            }
            else if (!values[1].equals(values[2]))
            {
                toast("toast_frond_behind_password_different");
            }
            else if (!TextUtils.isEmpty(values[3]) && !values[3].matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"))
            {
                toast("toast_email_match");
            }
            else if(!checkBox.isChecked())
            {
                toast("toast_empty_clause");
            }
            else
            {
                //   註冊提交
                SdkManager.Request request = new SdkManager.Request();
                // The full array goes with the request, including the email even when it is empty.
                request.setRequestType(SdkManager.Request.REQUEST_REGISTER);
                request.setContentValues(values);
                mManager.sdkRequest(mContext, request);
            }
        }
    }
}
