/*
 * Game activity that configures the shared EglsLibController from manifest meta-data and maps
 * engine messages onto PritalioPlatform calls. Each message arrives as a string array whose first
 * element is the code noted above its method and whose later elements are its fields. Login
 * results go back to the engine through nativeSendResult. The float view follows onResume and
 * onPause and is removed by exitgame and sdkLogout.
 */
package com.pritalio.ah;

import android.os.Bundle;

import com.norlavex.lib.EglsBaseActivity;
import com.norlavex.lib.EglsLibController;
import com.norlavex.lib.EglsLibInterface;
import com.norlavex.lib.EglsPlatformAndroid;
import com.norlavex.lib.EglsPlatformBridge;
import com.norlavex.lib.EglsResourceManager;
import com.norlavex.lib.tool.EglsAppInfo;
import com.norlavex.lib.tool.EglsContants;
import com.pritalio.platform.login.comm.bean.LoginParameters;
import com.pritalio.platform.login.comm.callback.OnPritalioLoginListener;
import com.pritalio.tc.entrance.PritalioPlatform;

/*
 * 
 * the game activity: starts the Egls framework with the settings of the manifest
 * 
 * */

public class MainActivity extends EglsBaseActivity implements EglsLibInterface {
	// 登录结果交给引擎：userId@sign
	private OnPritalioLoginListener mLoginListener = new OnPritalioLoginListener() {
		@Override
		public void onFinishLoginProcess(LoginParameters params) {
			// A null result sends nothing; otherwise user 42 with sign abc, for example, sends
			// "42@abc".
			if (params != null)
				EglsPlatformAndroid.nativeSendResult(params.getUserId() + "@" + params.getSign());
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		EglsAppInfo.Init("res", this);
		// The meta-data bundle is used without a null check, so the manifest has to declare
		// meta-data.
		Bundle metaData = EglsAppInfo.getApplicationInfo().metaData;
		mLibController = EglsLibController.ShareInstance();
		// Booleans missing from meta-data read as false; the int settings fall back to the
		// EglsContants defaults.
		mLibController.enableNotification(metaData.getBoolean(EglsContants.KEY_ENABLE_NOTIFICATION));
		mLibController.enableShortCut(metaData.getBoolean(EglsContants.KEY_ENABLE_SHORTCUT));
		mLibController.setLibVersion(metaData.getInt(EglsContants.KEY_LIB_VERSION, EglsContants.LIB_VERSION));
		mLibController.setGameType(metaData.getInt(EglsContants.KEY_GAME_TYPE, EglsContants.TYPE_NORMAL));
		mLibController.setLoginMode(metaData.getInt(EglsContants.KEY_LOGIN_MODE, EglsContants.LOGIN_MODE_SDK));
		mLibController.setPayMode(metaData.getInt(EglsContants.KEY_PAY_MODE, EglsContants.PAY_MODE_SDK));
		mLibController.setUseSDKExitMethod(metaData.getBoolean(EglsContants.KEY_USE_SDK_EXIT_METHOD));
		EglsResourceManager.IS_SHOW_PRO_MSG = metaData.getBoolean(EglsContants.KEY_ENABLE_PRO_MSG);
		EglsResourceManager.IS_SHOW_PRO_TITLE = metaData.getBoolean(EglsContants.KEY_ENABLE_PRO_TITLE);
		// Called after every setting above, so the controller starts with all of them applied.
		mLibController.onCreate(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PritalioPlatform.getInstance().pritalioResumeFloatView(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PritalioPlatform.getInstance().pritalioPauseAndStopFloatView(this);
	}

	//initialize成功后回调
	public void callbackInitOK() {
		mLibController.setLibStatusByScript();
	}

	public void exitgame() {
		PritalioPlatform.getInstance().pritalioDestroyFloatView(this);
	}

	// 3969: 网络变化，把wifi状态交给引擎
	public void netConnChange(String[] messageData) {
		EglsPlatformAndroid.nativeSetString("wifi", EglsPlatformBridge.getWifiStateStr(this));
	}

	public void returnLogin(String[] messageData) {}
	// 1004
	public void sdkChangeAccount(String[] messageData) {
		// Shares mLoginListener with sdkLogin, passing false where sdkLogin passes true, so both
		// paths report the account to the engine the same way.
		PritalioPlatform.getInstance().pritalioLogin(this, false, mLoginListener);
	}

	public void sdkCreateRoleData(String[] messageData) {}
	public void sdkEnterGameData(String[] messageData) {}
	public void sdkExitGameData(String[] messageData) {}
	public void sdkInit(Bundle args) {}
	// 1001
	public void sdkLogin(String[] messageData) {
		PritalioPlatform.getInstance().pritalioLogin(this, true, mLoginListener);
	}

	public void sdkLoginSucceed(String[] messageData) {}
	// 1002
	public void sdkLogout(String[] messageData) {
		// Logging out only removes the float view; nothing is sent to the engine here.
		PritalioPlatform.getInstance().pritalioDestroyFloatView(this);
	}

	public void sdkLogoutData(String[] messageData) {}
	// 1006@userId@creditId@serverCode@role@level@remark@roleId
	public void sdkPayment(String[] messageData) {
		// Needs at least eight elements; for 1006@u@c@s@r@10@x@7, index 1 is u and index 7 is role
		// id 7. A shorter array throws ArrayIndexOutOfBoundsException.
		PritalioPlatform.getInstance().pritalioGooglePlay(this, messageData[1], messageData[2], messageData[3],
				messageData[4], messageData[5], messageData[6], messageData[7]);
	}

	public void sdkRegisterSucceed(String[] messageData) {}
	public void sdkRoleLevelUpData(String[] messageData) {}
	// 1005@uid@serverCode@roleId@level@roleName
	public void sdkSetToolBox(String[] messageData) {
		// Needs six elements: index 1 is the uid and index 5 the role name.
		PritalioPlatform.getInstance().pritalioCreateFloatView(this, messageData[1], messageData[2], messageData[3],
				messageData[4], messageData[5]);
	}

	// 1021
	public void sdkStartApp(String[] messageData) {
		PritalioPlatform.getInstance().pritalioAds(this);
	}

	public void sdkStatisticData(String[] messageData) {}
	public void sdkUserCenter(String[] messageData) {}
}
