/*
 * Runs each request from the login screens. sdkRequest chooses a command for the request type,
 * fills it from the screen's values and runs it in the background through EfunCommandExecute. The
 * callback then passes the reply to answer(), which parses it as JSON. On success, answer() stores
 * what later screens and logins read, reports logins to the game and calls sdkNotifyChange(). The
 * request type and values are captured by the callback, so answer() works with the same ones the
 * command was built from.
 */
package com.pritalio.tc.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.pritalio.core.db.EfunDatabase;
import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.task.EfunCommandCallBack;
import com.pritalio.core.task.EfunCommandExecute;
import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.core.tools.EfunLocalUtil;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.platform.efdlogin.common.command.EfunEfdLoginCommand;
import com.pritalio.platform.efdlogin.common.util.EfdUtil;
import com.pritalio.platform.login.comm.dao.impl.EfunBaseLoginDao;
import com.pritalio.platform.login.comm.dao.impl.EfunBindImpl2;
import com.pritalio.platform.login.comm.dao.impl.EfunRegisterImpl;
import com.pritalio.platform.login.comm.execute.EfunBaseCmd;
import com.pritalio.platform.login.comm.execute.EfunChangePasswordCmd;
import com.pritalio.platform.login.comm.execute.EfunForgetPasswordCmd;
import com.pritalio.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd;
import com.pritalio.platform.login.comm.execute.PritalioUserLoginCmd;
import com.pritalio.tc.command.EfunActivationCmd;
import com.pritalio.tc.util.EfunHelper;
import com.pritalio.tc.util.res.drawable.EfunUiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登入畫面的請求（SdkManager.Request 的類型）由此執行：每個類型交給做這件事的命令，
 * 經 EfunCommandExecute 在背景送到伺服器。成功時保存畫面之後要讀的資料，登入的結果交給遊戲的
 * OnPritalioLoginListener，再呼叫 sdkNotifyChange() 讓 PageContainer 關閉或回到上一頁；
 * 帳號不存在時交給 OnPritalioLoginNoUserListener（登入頁的提示框），其他失敗顯示伺服器的訊息。
 * 由設定 efunLoginListener 指名，PageContainer 以反射建立。
 */
public class PritalioSdkManager extends SdkManager {

	/** 伺服器的回答：成功 */
	private static final String CODE_SUCCESS = "1000";
	/** 伺服器的回答：沒有這個帳號 */
	private static final String CODE_NO_USER = "1003";

	/** 第三方平台的名稱（thirdPlate） */
	private static final String PLATE_MAC = "mac";
	private static final String PLATE_FACEBOOK = "fb";
	private static final String PLATE_YAHOO = "yahoo";
	private static final String PLATE_GOOGLE = "google";
	private static final String PLATE_BAHA = "baha";

	@Override
	public void sdkRequest(final Context context, Request request) {
		// type and values are final because the anonymous callback reads them after the command
		// finishes.
		final int type = request.getRequestType();
		final String[] values = request.getContentValues();
		// Read up front for the login, register and bind commands; the reset, retrieve and
		// activation commands do not take them.
		String advertiser = EfdUtil.takeAdvertisersName(context, "");
		String partner = EfdUtil.takePartnerName(context, "efun");
		PritalioLogUtil.logI("sdkRequest type: " + type);

		EfunCommand command;
		switch (type) {
		case Request.REQUEST_LOGIN_PRITALIO:
			// Values are account then password, and answer() stores these same two entries on
			// success.
			command = new PritalioUserLoginCmd(context, values[0], values[1], advertiser, partner);
			break;
		case Request.REQUEST_LOGIN_MAC:
			// The device login sends the MAC address as the third-party id, so the id comes from
			// the device, not from the screen.
			command = new EfunThirdPlatLoginOrRegCmd(context, EfunLocalUtil.getLocalMacAddress(context), advertiser,
					partner, "android", PLATE_MAC);
			break;
		case Request.REQUEST_LOGIN_FACEBOOK:
		case Request.REQUEST_LOGIN_YAHOO:
		case Request.REQUEST_LOGIN_GOOGLE:
		case Request.REQUEST_LOGIN_BAHA:
			// value() gives null when the screen sent no id, so a platform login without an id
			// still builds a command. plate() turns the type into the platform name.
			command = new EfunThirdPlatLoginOrRegCmd(context, value(values, 0), advertiser, partner, "android",
					plate(type));
			break;
		case Request.REQUEST_LOGIN_BIG_PLAYER:
			command = new EfunEfdLoginCommand(context, values[1], values[2], advertiser, partner);
			break;
		case Request.REQUEST_REGISTER:
			// Register sends no third-party id or platform. AccountCmd picks the register call
			// because this DAO is an EfunRegisterImpl.
			command = new AccountCmd(context, new EfunRegisterImpl(), values, null, null, advertiser, partner);
			break;
		case Request.REQUEST_BIND_MAC:
			command = new AccountCmd(context, new EfunBindImpl2(), values, EfunLocalUtil.getLocalMacAddress(context),
					PLATE_MAC, advertiser, partner);
			break;
		case Request.REQUEST_BIND_FACEBOOK:
		case Request.REQUEST_BIND_YAHOO:
		case Request.REQUEST_BIND_GOOGLE:
		case Request.REQUEST_BIND_BAHA:
			// The third-party id is the fifth screen value, after account, password, confirmation
			// and e-mail.
			command = new AccountCmd(context, new EfunBindImpl2(), values, value(values, 4), plate(type), advertiser,
					partner);
			break;
		case Request.REQUEST_RESET_PASSWORD:
			// answer() later saves values[0] with values[2] as the password, so the third value is
			// the password kept afterwards.
			command = new EfunChangePasswordCmd(context, values[0], values[1], values[2]);
			break;
		case Request.REQUEST_RETRIEVE_PASSWORD:
			command = new EfunForgetPasswordCmd(context, values[0], values[1]);
			break;
		case Request.REQUEST_ACTIVATION:
			// The activation command is given the configured login addresses directly, before it
			// runs.
			EfunActivationCmd activationCmd = new EfunActivationCmd(context, values[0]);
			activationCmd.setPreferedUrl(EfunResConfiguration.getLoginPreferredUrl(context));
			activationCmd.setSpareUrl(EfunResConfiguration.getLoginSpareUrl(context));
			command = activationCmd;
			break;
		case Request.REQUEST_BACK:
			// 玩家離開了登入畫面：沒有登入結果
			if (getPritalioLoginListener() != null) {
				getPritalioLoginListener().onFinishLoginProcess(null);
			}
			// Returns without running a command, so neither answer() nor sdkNotifyChange()
			// follows.
			return;
		default:
			// Unknown types are only logged: nothing is sent and no listener is told.
			PritalioLogUtil.logE("sdkRequest: no command for type " + type);
			return;
		}

		// The callback must be set before asynExecute so that the reply reaches answer().
		command.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand cmd) {
				answer(context, type, values, cmd.getResponse());
			}
		});
		// The context is cast to Activity, so sdkRequest needs an Activity context.
		EfunCommandExecute.getInstance().asynExecute((Activity) context, command);
	}

	/** 伺服器回答之後（主執行緒） */
	private void answer(Context context, int type, String[] values, String response) {
		PritalioLogUtil.logI("sdkRequest type " + type + " answer: " + response);
		// An empty or unparseable reply leaves json null. That shows the no-answer toast and
		// returns without notifying any listener.
		JSONObject json = null;
		try {
			if (!TextUtils.isEmpty(response)) {
				json = new JSONObject(response);
			}
		} catch (JSONException e) {
			PritalioLogUtil.logE(e);
		}
		if (json == null) {
			toast(context, EfunResourceUtil.findStringByName(context, "toast_no_answer"));
			return;
		}
		// Missing fields become "", so a reply without a code counts as a failure, and its toast
		// is skipped if the message is also empty.
		String code = json.optString("code", "");
		String message = json.optString("message", "");

		if (!CODE_SUCCESS.equals(code)) {
			// The no-user listener is used only for the plain account login, with code 1003 and a
			// listener set. Every other failure, or a missing listener, shows the message instead.
			if (type == Request.REQUEST_LOGIN_PRITALIO && CODE_NO_USER.equals(code)
					&& getPritalioLoginNoUserListener() != null) {
				getPritalioLoginNoUserListener().onPritalioLoginNoUser();
			} else {
				toast(context, message);
			}
			return;
		}

		// isLogin marks the requests whose success gives the game a login result. Bind, reset and
		// activation only show the message.
		boolean isLogin = false;
		switch (type) {
		case Request.REQUEST_LOGIN_PRITALIO:
		case Request.REQUEST_REGISTER:
			// Register saves the account and password the same way a login does, so registering
			// also logs the user in.
			EfunHelper.saveAccountInfo(context, values[0], values[1]);
			EfunHelper.saveUserName(context, values[0]);
			isLogin = true;
			break;
		case Request.REQUEST_LOGIN_MAC:
		case Request.REQUEST_LOGIN_FACEBOOK:
		case Request.REQUEST_LOGIN_YAHOO:
		case Request.REQUEST_LOGIN_GOOGLE:
		case Request.REQUEST_LOGIN_BAHA:
			// Third-party logins take the user name from the server's reply, because the screen
			// sent no account name.
			EfunHelper.saveUserName(context, json.optString("username", ""));
			isLogin = true;
			break;
		case Request.REQUEST_LOGIN_BIG_PLAYER:
			// Keeps the big-player account and password in PritaLio.db under fixed keys.
			EfunDatabase.saveSimpleInfo(context, "PritaLio.db", "THIRD_PLATFORM_EVATAR_NAME", values[1]);
			EfunDatabase.saveSimpleInfo(context, "PritaLio.db", "THIRD_PLATFORM_EVATAR_PASSWORD", values[2]);
			EfunHelper.saveUserName(context, values[1]);
			isLogin = true;
			break;
		case Request.REQUEST_BIND_MAC:
		case Request.REQUEST_BIND_FACEBOOK:
		case Request.REQUEST_BIND_YAHOO:
		case Request.REQUEST_BIND_GOOGLE:
		case Request.REQUEST_BIND_BAHA:
			EfunHelper.saveAccountInfo(context, values[0], values[1]);
			EfunHelper.saveUserName(context, values[0]);
			toast(context, message);
			break;
		case Request.REQUEST_RESET_PASSWORD:
			EfunHelper.saveAccountInfo(context, values[0], values[2]);
			toast(context, message);
			break;
		case Request.REQUEST_ACTIVATION:
			EfunUiHelper.saveActivation(context, true);
			toast(context, message);
			break;
		default:
			toast(context, message);
			break;
		}

		if (isLogin && getPritalioLoginListener() != null) {
			// The listener gets the whole reply, converted by EfunHelper.StrToLoginParameters.
			getPritalioLoginListener().onFinishLoginProcess(EfunHelper.StrToLoginParameters(response));
		}
		// Runs after every success, login or not. The failure paths return earlier and never reach
		// it.
		sdkNotifyChange();
	}

	@Override
	public String sdkClauseContent(Context context) {
		return EfunResourceUtil.findStringByName(context, "clause_content");
	}

	/**
	 * Called only for platform types. Any type other than Facebook, Yahoo or Google falls to the
	 * default and gives baha.
	 */
	private static String plate(int type) {
		switch (type) {
		case Request.REQUEST_LOGIN_FACEBOOK:
		case Request.REQUEST_BIND_FACEBOOK:
			return PLATE_FACEBOOK;
		case Request.REQUEST_LOGIN_YAHOO:
		case Request.REQUEST_BIND_YAHOO:
			return PLATE_YAHOO;
		case Request.REQUEST_LOGIN_GOOGLE:
		case Request.REQUEST_BIND_GOOGLE:
			return PLATE_GOOGLE;
		default:
			return PLATE_BAHA;
		}
	}

	/** 畫面送來的第 i 個值，沒有時為 null（巴哈姆特的登入、綁定不帶 id） */
	private static String value(String[] values, int i) {
		// Checks only the length, so an index past the end gives null rather than an exception;
		// for four values, value(values, 4) is null.
		return values != null && values.length > i ? values[i] : null;
	}

	private static void toast(Context context, String message) {
		// Null or empty messages are dropped, so a reply without text shows nothing.
		if (message != null && message.length() > 0) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 註冊（EfunRegisterImpl）或把第三方 id 綁定到新帳號（EfunBindImpl2）：
	 * 畫面送來帳號、密碼、確認密碼、E-MAIL
	 */
	private static class AccountCmd extends EfunBaseCmd {

		private static final long serialVersionUID = 1L;

		/**
		 * Holds the DAO's reply so that getResponse() can give it to the callback after execute().
		 */
		private String mResponse;

		AccountCmd(Context context, EfunBaseLoginDao dao, String[] values, String thirdPlateId, String thirdPlate,
				String advertisersName, String partnerName) {
			super(context, dao);
			// Values are account, password, confirmation and e-mail; index 2 is not put into the
			// request.
			listenerParameters.setUserName(values[0]);
			listenerParameters.setPassword(values[1]);
			listenerParameters.setEmail(values[3]);
			listenerParameters.setThirdPlateId(thirdPlateId);
			listenerParameters.setThirdPlate(thirdPlate);
			listenerParameters.setAdvertisersName(advertisersName);
			listenerParameters.setPartner(partnerName);
		}

		@Override
		public String getResponse() {
			return mResponse;
		}

		@Override
		public void execute() throws Exception {
			super.execute();
			// super.execute() has to come first so the DAO has the parameters and addresses. The
			// DAO's class chooses the call: any DAO that is not an EfunRegisterImpl gets
			// pritalioBind().
			mResponse = dao instanceof EfunRegisterImpl ? dao.efunRegister() : dao.pritalioBind();
		}
	}
}
