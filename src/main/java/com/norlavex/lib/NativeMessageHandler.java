/*
 * Routes a numeric message code and its string arguments to Android services, the shared
 * EglsLibController, its lib interface or the input view container. Most cases wrap the call in a
 * Runnable posted with the main activity's runOnUiThread and return at once. Network change,
 * vibration, recording, APK update, URL opening and the resource path run on the calling thread.
 * The network case refreshes the shared EglsGlobal connection flags before notifying the lib
 * interface. The activity is read once in the constructor, so a handler built before EglsAppInfo
 * holds a main activity keeps a null one.
 */
package com.norlavex.lib;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;

import com.norlavex.lib.debug.EglsDebugUtil;
import com.norlavex.lib.notification.EglsNotificationReceiver;
import com.norlavex.lib.tool.EglsAppInfo;
import com.norlavex.lib.tool.EglsFileUtil;
import com.norlavex.lib.tool.EglsGlobal;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;

public class NativeMessageHandler {
	/**
	 * Codes are matched against the switch in handleMessage, so values must stay distinct because
	 * duplicate case labels do not compile. A code with no matching case only reaches the default
	 * branch and is printed.
	 */
	static final int MESSAGE_SDK_LOGIN = 1001;
	static final int MESSAGE_SDK_LOGOUT = 1002;
	static final int MESSAGE_SDK_USER_CENTER = 1003;
	static final int MESSAGE_SDK_CHANGE_ACCOUNT = 1004;
	static final int MESSAGE_SDK_SET_TOOLBOX = 1005;
	static final int MESSAGE_SDK_PAYMENT = 1006;
	static final int MESSAGE_SDK_ENTER_GAME_DATA = 1011;
	static final int MESSAGE_SDK_CREATE_ROLE_DATA = 1012;
	static final int MESSAGE_SDK_LOGOUT_DATA = 1013;
	static final int MESSAGE_SDK_EXIT_GAME_DATA = 1014;
	static final int MESSAGE_SDK_ROLE_LEVEL_UP_DATA = 1015;

	static final int MESSAGE_RETURN_LOGIN = 1026;
	static final int MESSAGE_SDK_START_APP = 1021;
	static final int MESSAGE_SDK_LOGIN_SUCCEED = 1022;
	static final int MESSAGE_SDK_REGISTER_SUCCEED = 1023;
	static final int MESSAGE_SDK_STATISTIC_DATA = 1031;
	static final int MESSAGE_GET_RUNNING_APP_INFO = 1041;
	public static final int MESSAGE_NET_CONN_CHANGE = 3969;

	static final int MESSAGE_SHOW_INPUT = 300;
	static final int MESSAGE_CLOSE_INPUT = 301;
	static final int MESSAGE_SHOW_ECODE_INPUT = 303;

	static final int MESSAGE_CREATE_QR_CODE = 2004;
	static final int MESSAGE_DO_IMAGE = 2005;

	static final int MESSAGE_SET_LANGUAGE = 110;
	static final int MESSAGE_START_RECORD = 140;
	static final int MESSAGE_STOP_RECORD = 141;

	static final int MESSAGE_GET_LIB_VERSION = 2001;
	static final int MESSAGE_HTTPS_GET_DATA = 2002;
	static final int MESSAGE_WX_SHARE = 2003;

	static final int MESSAGE_VIDEO_PLAY = 150;

	public static final int MESSAGE_OPEN_URL = 100;
	public static final int MESSAGE_UPDATEAPK = 101;
	public static final int MESSAGE_GET_CODEVERSION = 102;
	public static final int MESSAGE_GET_PLATFORM = 103;
	public static final int MESSAGE_GET_RES_PATH = 104;
	static final int MESSAGE_SHOW_MESSAGE = 105;
	static final int MESSAGE_PLAY_SOUND_BIG = 106;
	static final int MESSAGE_PLAY_SOUND = 107;
	static final int MESSAGE_STOP_SOUND = 108;
	static final int MESSAGE_STOP_ALL_SOUND = 109;
	public static final int MESSAGE_RESTART_APK = 98;
	static final int MESSAGE_GET_MACADDR = 112;
	public static final int MESSAGE_EXIT = 99;

	static final int MESSAGE_SDK_NOTIFY_OPEN = 55;
	static final int MESSAGE_SDK_NOTIFY_CLOSE = 56;

	static final int MESSAGE_VIBRATE = 120;

	/**
	 * One recorder per handler, so a stop message acts on the recorder that a start message to
	 * this same instance began.
	 */
	private AudioRecorder mAudioRecoder = new AudioRecorder();
	private Activity mMainActivity = null;

	public NativeMessageHandler() {
		// Captured once; every case that uses it dereferences this field, and a null here makes
		// those cases throw into handleMessage's catch.
		mMainActivity = EglsAppInfo.getMainActivity();
	}

	/**
	 * Cases that read arguments take them from index 1 onward; index 0 is never read as payload
	 * here.
	 */
	public void handleMessage(final int msgId, final String[] msgArr) {
		try {
			switch (msgId) {
			case MESSAGE_NET_CONN_CHANGE: {
				ConnectivityManager connectMgr = (ConnectivityManager) mMainActivity
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// Cleared first so it ends true only if the Wi-Fi or mobile check below finds a
				// connected network.
				EglsGlobal.STATUS_CONNECTION = false;

				NetworkInfo wifiInfo = connectMgr
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (wifiInfo != null && NetworkInfo.State.CONNECTED == wifiInfo.getState()) {
					EglsGlobal.STATUS_WIFI = true;
					EglsGlobal.STATUS_CONNECTION = true;
				} else {
					EglsGlobal.STATUS_WIFI = false;
				}

				// Checked independently of Wi-Fi, so both flags can be true together and either
				// one sets the connection flag.
				NetworkInfo gprsInfo = connectMgr.getNetworkInfo(
						ConnectivityManager.TYPE_MOBILE);
				if (gprsInfo != null && NetworkInfo.State.CONNECTED == gprsInfo.getState()) {
					EglsGlobal.STATUS_GPRS = true;
					EglsGlobal.STATUS_CONNECTION = true;
				} else {
					EglsGlobal.STATUS_GPRS = false;
				}

				// Called after the flags are written so the listener sees the current state; it
				// runs on the caller's thread, not the UI thread.
				EglsLibController.ShareInstance().getLibInterface()
						.netConnChange(msgArr);
			}
				break;
			case MESSAGE_RETURN_LOGIN:
				// runOnUiThread runs the Runnable at once when already on the UI thread and
				// otherwise queues it, so exceptions thrown inside it never reach this method's
				// catch.
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
								.returnLogin(msgArr);
					}
				});
				break;
			case MESSAGE_SDK_LOGIN:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkLogin(msgArr);
					}
				});
				break;
			case MESSAGE_SDK_LOGOUT: {
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkLogout(msgArr);
					}
				});
			}
				break;
			case MESSAGE_SDK_USER_CENTER:{
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkUserCenter(msgArr);
					}
				});
			}
				
				break;
			case MESSAGE_SDK_CHANGE_ACCOUNT: {
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkChangeAccount(msgArr);
					}
				});
			}
				break;
			case MESSAGE_SDK_SET_TOOLBOX: {
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkSetToolBox(msgArr);
					}
				});
			}
				break;
			case MESSAGE_SDK_PAYMENT:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkPayment(msgArr);
					}
				});
				break;
			case MESSAGE_SDK_ENTER_GAME_DATA:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkEnterGameData(msgArr);
					}
				});
				break;
			case MESSAGE_SDK_CREATE_ROLE_DATA:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkCreateRoleData(msgArr);
					}
				});
				break;
			case MESSAGE_SDK_LOGOUT_DATA:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkLogoutData(msgArr);
					}
				});
				break;
			case MESSAGE_SDK_EXIT_GAME_DATA:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkExitGameData(msgArr);
					}
				});
				break;
			case MESSAGE_SDK_ROLE_LEVEL_UP_DATA:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkRoleLevelUpData(msgArr);
					}
				});
				break;
			case MESSAGE_SDK_START_APP:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkStartApp(msgArr);
					}
				});
				break;
			case MESSAGE_SDK_LOGIN_SUCCEED:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkLoginSucceed(msgArr);
					}
				});
				break;
			case MESSAGE_SDK_REGISTER_SUCCEED:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkRegisterSucceed(msgArr);
					}
				});
				break;
			case MESSAGE_SDK_STATISTIC_DATA:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getLibInterface()
						.sdkStatisticData(msgArr);
					}
				});
				break;
			case MESSAGE_VIDEO_PLAY:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().playVideo(msgArr);
					}
				});
				break;
			case MESSAGE_SHOW_INPUT: {
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The text may itself contain '@'; the last three fields are text tail, type and length
						String text = "";
						// Every field from index 1 to length-4 is rejoined with '@', then the
						// field at length-3 is appended. For ["x","a","b","c","1","20"] the loop
						// runs twice giving "a@b@", the text becomes "a@b@c", type is 1 and len is
						// 20. With four elements the loop is skipped and the text is just
						// msgArr[1]; with fewer than four the indexes go out of range inside the
						// Runnable.
						for (int i = 0; i < msgArr.length - 4; i++) {
							text += msgArr[i + 1] + "@";
						}
						text = text + msgArr[msgArr.length - 3];
						int type = Integer.parseInt(msgArr[msgArr.length - 2]);
						int len = Integer.parseInt(msgArr[msgArr.length - 1]);
						System.out.println("text = " + text + " type = " + type
								+ "len = " + len);
						EglsActivityContainer.ShareInstance().showInputView(
								text, type, len);
					}
				});
			}
				break;
			case MESSAGE_CLOSE_INPUT: {
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsActivityContainer.ShareInstance().hideInputView();
					}
				});
			}
				break;
			case MESSAGE_SHOW_ECODE_INPUT: {
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Fields sit at fixed positions here, and the text is URL-decoded, so
						// separators inside it arrive percent-encoded instead of being rejoined as
						// in the plain input case.
						if (msgArr.length >= 4) {
							String text = "";
							try {
								// If decoding throws, text stays empty and the view is still shown
								// with the parsed type and length.
								text = URLDecoder.decode(msgArr[1], "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							// A non-numeric type or length throws inside the Runnable, where
							// handleMessage's catch does not apply.
							int type = Integer.parseInt(msgArr[2]);
							int len = Integer.parseInt(msgArr[3]);
							System.out.println("text = " + text + " type = "
									+ type + "len = " + len);
							EglsActivityContainer.ShareInstance().showInputView(
									text, type, len);
						} else {
							System.out.println("show input error");
						}
					}
				});
			}
				break;
			case MESSAGE_VIBRATE: {
				// The duration in msgArr[1] is parsed as milliseconds; a missing field skips
				// vibration and a non-numeric one throws into the outer catch.
				if (msgArr.length > 1) {
					long t = Long.parseLong(msgArr[1]);
					Vibrate(mMainActivity, t);
				}
			}
				break;
			case MESSAGE_START_RECORD: {
				// Start and stop run on the caller's thread and share mAudioRecoder.
				mAudioRecoder.start();
			}
				break;
			case MESSAGE_STOP_RECORD: {
				mAudioRecoder.stop();
			}
				break;
			case MESSAGE_UPDATEAPK: {

				// Only null is checked; an array with a single element throws out of range, which
				// the outer catch absorbs.
				if (msgArr[1] != null) {
					String apkUrl = msgArr[1];
					EglsPlatformBridge.updateApk(apkUrl);
				}
			}
				break;
			case MESSAGE_OPEN_URL: {

				if (msgArr[1] != null) {
					String url = msgArr[1];
					EglsPlatformBridge.openURL(url);
				}
			}
				break;
			case MESSAGE_GET_RUNNING_APP_INFO: {
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().getRunningAppInfo(
								msgArr);
					}
				});
			}
				break;
			case MESSAGE_GET_RES_PATH: {
				// This case answers synchronously through nativeSendResult on the caller's thread,
				// unlike the posted cases, which cannot hand back a value from here.
				String path = EglsFileUtil.getResRootPath();
				EglsDebugUtil.logPrint(path);
				EglsPlatformAndroid.nativeSendResult(path);
			}
				break;
			case MESSAGE_RESTART_APK: {
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().restartApp();
					}
				});
			}
				break;
			case MESSAGE_GET_LIB_VERSION: {
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance()
						.setLibStatusByScript();
					}
				});
			}
				break;

			case MESSAGE_HTTPS_GET_DATA: {
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().httpsGetData(msgArr);
					}
				});
			}
				break;
			case MESSAGE_WX_SHARE: {
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The activity is passed along with the arguments because the share call
						// needs a context.
						EglsLibController.ShareInstance().wxShare(mMainActivity,
								msgArr);
					}
				});
			}
				break;
			case MESSAGE_CREATE_QR_CODE: {
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Caught here because Runnable.run cannot throw a checked JSONException,
						// and handleMessage's catch does not cover code run later on the UI
						// thread.
						try {
							EglsLibController.ShareInstance().createQRCodeFile(
									msgArr);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
				break;
			case MESSAGE_DO_IMAGE: {
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().doImageWithPath(
								msgArr);
					}
				});
			}
				break;
			case MESSAGE_SDK_NOTIFY_OPEN:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsNotificationReceiver
								.openNotifyService(mMainActivity);
					}
				});
				break;
			case MESSAGE_SDK_NOTIFY_CLOSE:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsNotificationReceiver
								.closeNotifyService(mMainActivity);
					}
				});
				break;
			case MESSAGE_EXIT:
				mMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EglsLibController.ShareInstance().exitGame();
					}
				});
				break;
			default:
				// Unhandled codes are only logged; nothing is sent back.
				System.out.println("other base message code:" + msgId);
				break;
			}
		} catch (Exception e) {
			// Covers only the synchronous part of each case, such as parsing, system service
			// lookups and posting the Runnable.
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the vibrator service through the given activity and vibrates once for the given
	 * number of milliseconds on the calling thread.
	 */
	public static void Vibrate(Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}
}
