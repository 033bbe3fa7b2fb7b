/*
 * Drives the login screen. It prefills the stored account and password, wires the buttons that the
 * ThirdPlatformControl flags enable, and turns each click into an SdkManager.Request passed to
 * mManager.sdkRequest. Facebook and Yahoo logins run in separate activities, and the id each one
 * returns arrives in onActivityResult and is sent as a login request. Two popups use this fragment
 * as their click listener: an announcement fetched on resume when the PageContainer asks for it,
 * and a no-user notice opened when SdkManager calls onPritalioLoginNoUser. Each popup's view field
 * is cleared on dismiss, and onClick uses that null state to decide whether the popup's buttons
 * can still match.
 */
package com.pritalio.tc.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.pritalio.core.db.EfunDatabase;
import com.pritalio.core.task.EfunCommandCallBack;
import com.pritalio.core.task.EfunCommandExecute;
import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.platform.login.comm.bean.LoginParameters;
import com.pritalio.platform.login.comm.callback.OnPritalioLoginNoUserListener;
import com.pritalio.tc.command.EfunAnnouncementOpenCmd;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.control.ThirdPlatformControl;
import com.pritalio.tc.ui.FacebookActivity;
import com.pritalio.tc.ui.PageContainer;
import com.pritalio.tc.ui.YahooActivity;
import com.pritalio.tc.ui.view.AnnouncementView;
import com.pritalio.tc.ui.view.LoginView;
import com.pritalio.tc.ui.view.NotPritalioUserDialogView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the OnPritalioLoginNoUserListener that is registered with SdkManager just before each
 * account login, so a no-user result opens the notice popup on this screen.
 */
public class LoginFragment extends BaseFragment implements OnPritalioLoginNoUserListener {
    private LoginView mLoginView;

    /**
     * Non-null only while the no-user popup is open; onClick tests it for null before comparing
     * against its OK view.
     */
    private NotPritalioUserDialogView mNoUserPopView = null;
    private PopupWindow mNoUserPopWindow;

    /**
     * Non-null only while the announcement popup is open, and checked the same way in onClick
     * before its sure button is compared.
     */
    private AnnouncementView mAnnouncementView = null;
    private PopupWindow mAnnouncementPopWindow;

    private LoginParameters loginResult;

    @Override
    protected View getContentView() {
        return new LoginView(getActivity());
    }

    @Override
    protected void initViews() {
        // The cast assumes mView holds the LoginView built in getContentView; any other view type
        // would throw ClassCastException here.
        mLoginView = (LoginView)mView;
    }

    @Override
    protected void initDatas() {

        //   把當前是否是FB登入的狀態清空
        EfunDatabase.saveSimpleInfo(mContext, "PritaLio.db", "IS_FACEBOOK_LOGIN", false);

        // Account and password fill indexes 0 and 1, the same order onClick reads them back before
        // sending a login request.
        String account  = EfunDatabase.getSimpleString(mContext, "PritaLio.db", "LOGIN_USERNAME");
        String password = EfunDatabase.getSimpleString(mContext, "PritaLio.db", "LOGIN_PASSWORD");
        mLoginView.getInputLayoutView().setContentValues(new String[]{account, password});
    }

    @Override
    protected void initListeners() {
        mLoginView.getLoginBtn().setOnClickListener(this);
        mLoginView.getRegisterIV().setOnClickListener(this);
        mLoginView.getRetriveIV().setOnClickListener(this);
        mLoginView.getBackIV().setOnClickListener(this);
        mLoginView.getSetIV().setOnClickListener(this);

        // A non-zero back flag hides the back icon, while each other button gets this fragment as
        // its listener only when its flag is 0; otherwise clicks on that button never reach
        // onClick.
        if(ThirdPlatformControl.instance().getIsBackIVVisible() != 0)
            mLoginView.getBackIV().setVisibility(View.GONE);

        if(ThirdPlatformControl.instance().getIsMacBtnVisible() == 0)
            mLoginView.getFreeBtn().setOnClickListener(this);

        if(ThirdPlatformControl.instance().getIsFacebookBtnVisible() == 0)
            mLoginView.getFacebookBtn().setOnClickListener(this);

        if(ThirdPlatformControl.instance().getIsYahooBtnVisible() == 0) {
            mLoginView.getYahooBtn().setOnClickListener(this);
            mLoginView.getYahooBtn().setVisibility(View.GONE);
        }

        if(ThirdPlatformControl.instance().getIsBahaBtnVisible() == 0)
            mLoginView.getBahaBtn().setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        //  依 PageContainer 的 isShowAnnouncement 決定是否查詢公告，
        //  成功時由 showAnnouncment() 打開 AnnouncementView 顯示【登入時】的公告

        boolean showA = ((PageContainer)mContext).isShowAnnouncement();

        // This runs on every resume, so while the flag is set the announcement is requested again
        // each time the fragment returns to the foreground.
        if( showA ) {

            EfunAnnouncementOpenCmd efunCommon = new EfunAnnouncementOpenCmd(mContext);
            efunCommon.setCallback(new EfunCommandCallBack() {
                @Override
                public void cmdCallBack(EfunCommand command) {
                    String res = command.getResponse();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(res);
                        String code = jsonObject.optString("code", "");

                        // Only code "1000" opens the popup. Any other code, or a missing one that
                        // defaults to "", ends silently, and malformed JSON is only logged.
                        if("1000".equals(code)) {
                            String activityUrl = jsonObject.optString("activityUrl", "");
                            showAnnouncment(activityUrl);
                        }
                    } catch ( JSONException e ) {
                        Log.e("pritalioLog", e.getMessage(), e);
                        e.printStackTrace();
                    }
                }
            });

            // The command runs asynchronously with mContext cast to Activity, so mContext must be
            // both a PageContainer and an Activity; the callback above runs once the response is
            // in.
            EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunCommon);
        }
    }

    @Override
    public void onClick( View v ) {
        // The first empty field wins: an empty account toasts without looking at the password, and
        // only a form with both fields filled reaches SdkManager.
        if ( v == mLoginView.getLoginBtn() ) {
            String[] values = mLoginView.getInputLayoutView().getContentValues();
            if (TextUtils.isEmpty(values[0])) {
                toast("toast_empty_account");
            } else if (TextUtils.isEmpty(values[1])) {
                toast("toast_empty_password");
            }else{
                // The listener is set before the request is sent so that a no-user reply from this
                // login can reach onPritalioLoginNoUser.
                SdkManager.setPritalioLoginNoUserListener(this);
                //   baplay登入
                SdkManager.Request request = new SdkManager.Request();
                request.setRequestType(SdkManager.Request.REQUEST_LOGIN_PRITALIO);
                request.setContentValues(values);
                mManager.sdkRequest(mContext, request);
            }
        } else if ( v == mLoginView.getRegisterIV() ) startFragment(new RegisterFragment(), "REGISTER");
        else if ( v == mLoginView.getRetriveIV() ) startFragment(new RetrievePasswordFragment(), "FORGET_PASSWORD");
        else if ( v == mLoginView.getFacebookBtn() ) startActivityForResult(new Intent(mContext, FacebookActivity.class), 4031);
        else if ( v == mLoginView.getFreeBtn() ) {
            // Device-based guest login carries no content values, only the request type.
            SdkManager.Request request = new SdkManager.Request();
            request.setRequestType(SdkManager.Request.REQUEST_LOGIN_MAC);
            mManager.sdkRequest(mContext, request);
        }
        else if ( v == mLoginView.getBackIV() ) {
            // The back request is handed to SdkManager before the host activity is finished.
            SdkManager.Request request = new SdkManager.Request();
            request.setRequestType(SdkManager.Request.REQUEST_BACK);
            mManager.sdkRequest(mContext, request);
            getActivity().finish();
        } else if ( v == mLoginView.getSetIV() ) startFragment(new AccountManagerFragment(), "MANAGER");
        else if ( v == mLoginView.getYahooBtn() ) startActivityForResult(new Intent(mContext, YahooActivity.class), 4032);
        else if ( v == mLoginView.getBahaBtn() ) {
            SdkManager.Request request = new SdkManager.Request();
            request.setRequestType(SdkManager.Request.REQUEST_LOGIN_BAHA);
            mManager.sdkRequest(mContext, request);
        }
        else if( null != mNoUserPopView && v == mNoUserPopView.getOkView() ) {
            mNoUserPopWindow.dismiss();
            mNoUserPopView = null;
        }
        else if( null != mAnnouncementView && v == mAnnouncementView.getSureBtn() ) {
            mAnnouncementPopWindow.dismiss();
            mAnnouncementView = null;
        }

    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code alone: 1002 carries a Facebook id and 1005 a Yahoo id under
        // the "data" extra. The request codes 4031 and 4032 are not consulted, and a null or empty
        // id sends nothing.
        if ( resultCode == 1002 ) {
            String facebookId = data.getStringExtra("data");
            if ( facebookId != null && !"".equals(facebookId))
            {
                //   facebook登入
                String[] values = new String[]{facebookId};
                SdkManager.Request request = new SdkManager.Request();
                request.setRequestType(SdkManager.Request.REQUEST_LOGIN_FACEBOOK);
                request.setContentValues(values);
                mManager.sdkRequest(mContext, request);
            }
        } else if (resultCode == 1005) {

            String yahooId = data.getStringExtra("data");
            if (yahooId != null && !"".equals(yahooId)) {
                String[] values = new String[]{yahooId};
                SdkManager.Request request = new SdkManager.Request();
                request.setRequestType(SdkManager.Request.REQUEST_LOGIN_YAHOO);
                request.setContentValues(values);
                mManager.sdkRequest(mContext, request);
            }
        }
    }

    /**
     * Builds a per-user key by prefixing the id; for example, userId "42" gives
     * "HAD_HINT_BIND_EFUN_42".
     */
    private String hadHintBindEfunDBFieldName(String userId) {
        return "HAD_HINT_BIND_EFUN_" + userId;
    }

    @Override
    public void onPritalioLoginNoUser() {

        mNoUserPopView = new NotPritalioUserDialogView(mContext);
        mNoUserPopView.getOkView().setOnClickListener(this);
        mNoUserPopView.getEfunLoingView().setOnClickListener(this);
        // The window takes the login view's current width and height and is centred over it, so it
        // covers the login screen.
        mNoUserPopWindow = new PopupWindow(mNoUserPopView, mLoginView.getWidth(), mLoginView.getHeight());
        mNoUserPopWindow.showAtLocation(mLoginView, Gravity.CENTER, 0, 0);
    }

    private void showAnnouncment(String activityUrl) {

        Log.i("pritalioLog", "showAnnouncment:["+activityUrl+"]");

        // A new view and window are built on each call, and the sure button routes back to
        // onClick, which dismisses the window and clears the view field.
        mAnnouncementView = new AnnouncementView(mContext, activityUrl);
        mAnnouncementView.getSureBtn().setOnClickListener(this);
        mAnnouncementPopWindow = new PopupWindow(mAnnouncementView, mLoginView.getWidth(), mLoginView.getHeight());
        mAnnouncementPopWindow.showAtLocation(mLoginView, Gravity.CENTER, 0, 0);
    }
}
