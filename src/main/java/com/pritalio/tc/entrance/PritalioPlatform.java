/*
 * Entry point that a game calls for login, payment, ads start-up, channel choice and the floating
 * menu, handing each task to other SDK parts. Payment and the floating menu both read the channel
 * saved by pritalioSetIdentification: an empty or Efun_Google channel takes the Google route,
 * Efun_Efun takes the other one, and any other value does nothing. pritalioCreateFloatView stores
 * the user, server, role, level and context in fields. The menu's click listener reads those
 * fields when an item is tapped, so each tap uses the values from the latest call.
 */
package com.pritalio.tc.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pritalio.ads.call.PritalioAdsPlatform;
import com.pritalio.ah.R;
import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.da.api.PritalioAPILoginRespond;
import com.pritalio.googlepay.bean.WebOrderBean;
import com.pritalio.googlepay.efuntask.EfunPayUtil;
import com.pritalio.platform.login.comm.callback.OnPritalioLoginListener;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.google.EfunWebClient;
import com.pritalio.tc.google.EfunWebGoogleActivity;
import com.pritalio.tc.google.consumeretry.GWalletConsumeRetry;
import com.pritalio.tc.identification.ChannelType;
import com.pritalio.tc.ui.PritaLioWebsit;
import com.pritalio.tc.ui.PageContainer;
import com.pritalio.tc.util.EfunHelper;
import com.talnora.entrance.EfunPlatformFloatViewManager;
import com.talnora.floate.window.bean.FunctionBean;
import com.talnora.floate.window.listener.EfunPopItemClickListener;
import com.facebook.AppEventsLogger;

public class PritalioPlatform {
	/**
	 * Shared instance, created on the first getInstance call and reused after that.
	 */
	private static PritalioPlatform instance = null;
	/**
	 * These fields are written only by pritalioCreateFloatView and read later by the menu click
	 * listener, so they hold the values from the most recent call.
	 */
	private Context contextOfefunCreateFloatView;
	private String serverCodeFWindow;
	private String uidFWindow;
	private String roleIdFWindow;
	/**
	 * Static, so activateApp runs at most once per process, however many instances or calls there
	 * are.
	 */
	private static boolean hadReportedFBActive = false;
	private String levelFWindow;
	
	private PritalioPlatform() {
		
	}
	
	public static PritalioPlatform getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new PritalioPlatform();
			return instance;
		}
	}
	
	/**
	 * The login listener is stored before PageContainer starts, so the listener is in place once
	 * that activity is running.
	 */
	public void pritalioLogin(Context context, boolean isShowAnnouncement, OnPritalioLoginListener onPritalioLoginListener) {
		// The returned instance is not kept; the call passes the application context rather than
		// the caller's context.
		GWalletConsumeRetry.getInstance(context.getApplicationContext());
		
		SdkManager.setPritalioLoginListener(onPritalioLoginListener);
		EfunHelper.initThirdPlatform();
		
		Intent intent = new Intent(context, PageContainer.class);
		intent.putExtra("isShowAnnouncement", isShowAnnouncement);
		context.startActivity(intent);
	}
	
	/**
	 * Chooses the payment route from the saved channel; roleId reaches only the Google route,
	 * because pritalioMorePay has no parameter for it.
	 */
	public void pritalioGooglePlay(Context context, String userId, String creditId, String serverCode, String efunRole, String efunLevel, String remark, String roleId) {
		final String type = EfunHelper.getChannel(context);
		
		// Compares against the same toString form that pritalioSetIdentification saved; an empty
		// string means no channel was ever set.
		if (type.equals("")||type.equals(ChannelType.Efun_Google.toString())) {   //Google
			Intent intent = new Intent(context,
					EfunWebGoogleActivity.class);
			// These keys must match the ones EfunWebGoogleActivity reads back from its extras.
			Bundle bundle = new Bundle();
			bundle.putString("userId", userId);
			bundle.putString("creditId", creditId);
			bundle.putString("serverCode", serverCode);
			bundle.putString("efunRole", efunRole);
			bundle.putString("efunLevel", efunLevel);
			bundle.putString("remark", remark);
			bundle.putString("roleId", roleId);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else if (type.equals(ChannelType.Efun_Efun.toString())) {
			pritalioMorePay(context, userId, creditId, serverCode, efunRole, efunLevel, remark);
		}
	}
	
	/**
	 * The S2S ads setup runs on every call; the activation event runs only once, guarded by the
	 * static flag.
	 */
	public void pritalioAds(Activity activity) {
		PritalioAdsPlatform.initPritalioAdsS2S(activity);
		
		if(!hadReportedFBActive){
			hadReportedFBActive = true;
			AppEventsLogger.activateApp(activity , EfunResConfiguration.getApplicationId(activity));
		}
	}
	
	/**
	 * Builds the order for the non-Google channel with a fixed platform code and no roleId, then
	 * hands it to the other-wallet flow with an EfunWebClient intent.
	 */
	private void pritalioMorePay(Context context, String efunUserId,
			String creditId, String serverCode, String efunRole,
			String efunLevel, String remark) {
		WebOrderBean webOrderBean = new WebOrderBean();
		webOrderBean.setUserId(efunUserId);
		webOrderBean.setCreditId(creditId);
		webOrderBean.setServerCode(serverCode);
		webOrderBean.setEfunLevel(efunLevel);
		webOrderBean.setEfunRole(efunRole);
		webOrderBean.setRemark(remark);
		webOrderBean.setAppPlatFrom("e00000");
		EfunPayUtil.startOtherWallet(context, webOrderBean,
				new Intent(context, EfunWebClient.class));
	}
	
	/**
	 * Stores type.toString(), the form that getChannel later returns for the payment and floating
	 * menu checks.
	 */
	public void pritalioSetIdentification(Context context, ChannelType type) {
		Log.i("pritalio", "type: " + type.toString());
		EfunHelper.saveChannel(context, type.toString());
	}
	
	/**
	 * Order: stores the values for later taps, builds the click listener, creates the menu for the
	 * current channel, then sends the login-respond request.
	 */
	public void pritalioCreateFloatView(Context context, String uid, String serverCode, String roleID, String level,
			String roleName) {
		Log.i("pritalio", "in rl: " + level);
		final String userName = EfunHelper.takeUserName(context);
		PritalioLogUtil.logI("float username:" + userName);
		serverCodeFWindow = serverCode;
		uidFWindow = uid;
		roleIdFWindow = roleID;
		levelFWindow = level;
		contextOfefunCreateFloatView = context;
		// Maps the tapped icon id to a web page URL; an id other than 1001, 1002 or 1003 leaves
		// url null, and the page is still launched.
		EfunPopItemClickListener efunPopItemClickListener = new EfunPopItemClickListener() {
			@Override
			public void itemClicked(FunctionBean functionBean) {
				Bundle bundle = new Bundle();
				
				String url = null;
				if ("1001".equals(functionBean.getIconID())) { // 点击了个人资料
					url = contextOfefunCreateFloatView.getResources().getString(R.string.url_float_window_info);
				} else if ("1002".equals(functionBean.getIconID())) { // 点击了充值界面
					url = contextOfefunCreateFloatView.getResources().getString(R.string.url_float_window_deposite);
					
					// One timestamp feeds both the hash input and the time parameter, so the two
					// always match.
					Long currentTime = System.currentTimeMillis();
					// The hash input joins gameCode, server, level, role id, uid, the literals
					// efun and floatAndro, the time and the salt literal, with null fields added
					// as empty; for example g1, s2, null level, r3, u4 and time 1000 give
					// g1s2r3u4efunfloatAndro1000 followed by the salt.
					String gameCode = EfunResConfiguration.getGameCode(contextOfefunCreateFloatView);
		
					/*
					 * gameCode serverCodeFWindow levelFWindow roleIdFWindow uidFWindow "efun"
					 * "floatAndro" currentTime salt
					 */
					String md5Str = EfunStringUtil
							.toMd5(
									new StringBuilder()
											.append(gameCode)
											.append(serverCodeFWindow == null ? ""
													: serverCodeFWindow)
											.append(levelFWindow == null ? ""
													: levelFWindow)
											.append(
													roleIdFWindow == null ? ""
															: roleIdFWindow)
											.append(uidFWindow == null ? ""
													: uidFWindow)
											.append("efun")
											.append("floatAndro")
											.append(currentTime)
											.append("YOUR_FLOAT_PAY_SALT")
											.toString(), false);
					
						// Appends the same values as query parameters, in the same order as the
						// hash input, then adds time and md5Str.
						url = new StringBuilder(url)
							.append("?")
							.append("gameCode=")
							.append(gameCode)
								.append("&")
							.append("serverCode=")
							.append(serverCodeFWindow == null ? ""
									: serverCodeFWindow)
								.append("&")
							.append("efunLevel=")
							.append(levelFWindow == null ? "" : levelFWindow)
							.append("&")
							.append("roleId=")
							.append(roleIdFWindow == null ? "" : roleIdFWindow)
							.append("&")
							.append("creditId=")
							.append(roleIdFWindow == null ? "" : roleIdFWindow)
							.append("&")
							.append("userId=")
							.append(uidFWindow == null ? "" : uidFWindow)
							.append("&payFrom=efun&payType=floatAndro&")
							.append("&")
							.append("time=")
							.append(currentTime)
							.append("&")
							.append("md5Str=")
							.append(md5Str)
							.toString();
				} else if ("1003".equals(functionBean.getIconID())) { // 点击了客服
					url = contextOfefunCreateFloatView.getResources().getString(R.string.url_float_window_service);
				}
				// The chosen URL, possibly null, goes into the extras under the key loadURL.
				bundle.putString("loadURL",// 要加载的url地址
						url);
				// Launches from the stored context, so the page opens from the context given to
				// the last pritalioCreateFloatView call.
				Intent intent = new Intent(contextOfefunCreateFloatView, PritaLioWebsit.class);
				intent.putExtras(bundle);
				contextOfefunCreateFloatView.startActivity(intent);
			}
		};
		
		// Same channel check as payment; under any other channel no menu is created, but the
		// login-respond request below is still sent.
		final String type = EfunHelper.getChannel(context);
		
		if (type.equals("")||type.equals(ChannelType.Efun_Google.toString())) {   //Google
			EfunPlatformFloatViewManager.getInstance().efunCreateFloatView(
					context, uid, userName,
					EfunResConfiguration.getGameCode(context), serverCode, roleID, level,
					efunPopItemClickListener);
		} else if (type.equals(ChannelType.Efun_Efun.toString())) {
			// Only the argument is blanked; levelFWindow already holds the original level, so the
			// deposit URL still carries it.
			level = "";
			EfunPlatformFloatViewManager.getInstance().efunCreateFloatView(
					context, uid, userName,
					EfunResConfiguration.getGameCode(context), serverCode, roleID, level,
					efunPopItemClickListener);
		}
		
		Log.i("pritalio", "out rl: " + level);
		// Runs after the channel branch, whatever the channel.
		PritalioAPILoginRespond pritalioAPILoginRespond = new PritalioAPILoginRespond(context, serverCode, uid, roleID, roleName);
		pritalioAPILoginRespond.asyncExecute();
	}

	/**
	 * This method and the two below forward to the same manager singleton that created the menu.
	 */
	public void pritalioPauseAndStopFloatView(Context context) {
		EfunPlatformFloatViewManager.getInstance().efunPauseAndStopFloatView(
				context);
	}

	public void pritalioResumeFloatView(Context context) {
		EfunPlatformFloatViewManager.getInstance().efunResumeFloatView(context);
	}

	public void pritalioDestroyFloatView(Context context) {
		EfunPlatformFloatViewManager.getInstance().efunDestroyFloatView(
				context);
	}
}
