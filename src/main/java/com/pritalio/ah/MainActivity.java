package com.pritalio.ah;

import android.os.Bundle;

import com.norlavex.lib.EglsBaseActivity;
import com.norlavex.lib.EglsLibController;
import com.norlavex.lib.EglsLibInterface;
import com.norlavex.lib.EglsResourceManager;
import com.norlavex.lib.tool.EglsAppInfo;
import com.norlavex.lib.tool.EglsContants;

/*
 * 
 * the game activity: starts the Egls framework with the settings of the manifest
 * 
 * */

public class MainActivity extends EglsBaseActivity implements EglsLibInterface {
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		EglsAppInfo.Init("res", this);
		Bundle metaData = EglsAppInfo.getApplicationInfo().metaData;
		if (metaData == null)
			metaData = new Bundle();
		mLibController = EglsLibController.ShareInstance();
		mLibController.enableNotification(metaData.getBoolean(EglsContants.KEY_ENABLE_NOTIFICATION));
		mLibController.enableShortCut(metaData.getBoolean(EglsContants.KEY_ENABLE_SHORTCUT));
		mLibController.setLibVersion(metaData.getInt(EglsContants.KEY_LIB_VERSION, EglsContants.LIB_VERSION));
		mLibController.setGameType(metaData.getInt(EglsContants.KEY_GAME_TYPE, EglsContants.TYPE_NORMAL));
		mLibController.setLoginMode(metaData.getInt(EglsContants.KEY_LOGIN_MODE, EglsContants.LOGIN_MODE_SDK));
		mLibController.setPayMode(metaData.getInt(EglsContants.KEY_PAY_MODE, EglsContants.PAY_MODE_SDK));
		mLibController.setUseSDKExitMethod(metaData.getBoolean(EglsContants.KEY_USE_SDK_EXIT_METHOD));
		EglsResourceManager.IS_SHOW_PRO_MSG = metaData.getBoolean(EglsContants.KEY_ENABLE_PRO_MSG);
		EglsResourceManager.IS_SHOW_PRO_TITLE = metaData.getBoolean(EglsContants.KEY_ENABLE_PRO_TITLE);
		mLibController.onCreate(null);
	}

	//initialize成功后回调
	public void callbackInitOK() {
		mLibController.setLibStatusByScript();
	}

	public void exitgame() {}
	public void netConnChange(String[] messageData) {}
	public void returnLogin(String[] messageData) {}
	public void sdkChangeAccount(String[] messageData) {}
	public void sdkCreateRoleData(String[] messageData) {}
	public void sdkEnterGameData(String[] messageData) {}
	public void sdkExitGameData(String[] messageData) {}
	public void sdkInit(Bundle args) {}
	public void sdkLogin(String[] messageData) {}
	public void sdkLoginSucceed(String[] messageData) {}
	public void sdkLogout(String[] messageData) {}
	public void sdkLogoutData(String[] messageData) {}
	public void sdkPayment(String[] messageData) {}
	public void sdkRegisterSucceed(String[] messageData) {}
	public void sdkRoleLevelUpData(String[] messageData) {}
	public void sdkSetToolBox(String[] messageData) {}
	public void sdkStartApp(String[] messageData) {}
	public void sdkStatisticData(String[] messageData) {}
	public void sdkUserCenter(String[] messageData) {}
}
