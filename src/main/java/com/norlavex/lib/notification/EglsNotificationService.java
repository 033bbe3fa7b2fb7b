/*
 * Fetches one server message per start command on a background thread and turns it into a system
 * notification. onStartCommand starts a PollingThread, which calls getServerMessage to build a
 * request URL from game and user properties, poll an HttpCon until it finishes, and drop any reply
 * identical to the one last saved in message.txt. showNotification then splits the
 * newline-separated reply into type, title, content and extra fields and picks the tap action and
 * style. Big-image messages finish later, in a download callback. The builds share the
 * mNotification field and the manager set up in onCreate.
 */
package com.norlavex.lib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.norlavex.lib.EglsPlatformBridge;
import com.norlavex.lib.R;
import com.norlavex.lib.debug.EglsDebugUtil;
import com.norlavex.lib.http.HttpCon;
import com.norlavex.lib.tool.EglsAppInfo;
import com.norlavex.lib.tool.EglsFileUtil;
import com.norlavex.lib.tool.EglsImageDownloadTask;
import com.norlavex.lib.tool.EglsPropGame;
import com.norlavex.lib.tool.EglsPropUser;
import com.norlavex.lib.tool.EglsStringUtil;

import java.io.UnsupportedEncodingException;

public class EglsNotificationService extends Service {
	public static final String ACTION = "com.norlavex.lib.notification.EglsNotificationService";

	private NotificationManager mManager;// 消息管理

	/**
	 * Incremented once per showNotification call, before the reply is validated, and used as both
	 * notification id and PendingIntent request code so successive notifications do not replace
	 * each other.
	 */
	private int mCurrNotificationId = 1000;
	private int mIcon = R.drawable.icon;// notification icon
	private Notification mNotification = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// The manager must exist before any PollingThread reaches showNotification, which onCreate
		// guarantees because it runs before onStartCommand.
		initNotifiManager();
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		// Every start command launches a fresh thread and a fresh fetch; nothing stops two threads
		// running at once.
		new PollingThread().start();
		return super.onStartCommand(intent, flags, startid);
	}
	
	/**
	 * 初始化通知管理
	 */
	private void initNotifiManager() {
		mManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
	}

	private void showNotification(String message) {
		if (EglsStringUtil.isStringBlank(message)) {
			EglsDebugUtil.logPrint("messagemessage:" + message);
			return;
		}
		String[] messageArr = message.split("\n");
		if (messageArr.length < 3) {
			EglsDebugUtil.logPrint("the server notification length is not enougth");
			return;
		}
		long time = System.currentTimeMillis();
		CharSequence title = Html.fromHtml(messageArr[1]);
		mCurrNotificationId++;
		final CharSequence contentStr = Html.fromHtml(messageArr[2]);
		Intent actionIntent = null;
		int notifyType;
		try {
			notifyType = Integer.parseInt(messageArr[0]);
		} catch (Exception e1) {
			EglsDebugUtil.logPrint("parse notifyType error");
			return;
		}

		switch (notifyType) {
		case 0:// normal
			actionIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			break;
		case 1:// goto url
			if (messageArr.length >= 4) {
				actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(messageArr[3]));
			} else {
				return;
			}
			break;

		case 10:// big image
			if (messageArr.length >= 4) {
				actionIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			} else {
				return;
			}
			break;
		case 11:// big image goto page
			if (messageArr.length >= 5) {
				actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(messageArr[4]));
			} else {
				return;
			}
			break;
		case 20:// big text goto url
			if (messageArr.length >= 5) {
				actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(messageArr[4]));
			} else {
				return;
			}
			break;
		default:
			break;

		}
		if (actionIntent == null) {
			EglsDebugUtil.logPrint("the actionIntent is null");
			return;
		}
		EglsDebugUtil.logPrint("begin show message:" + contentStr);
		// FLAG_CANCEL_CURRENT with the per-message request code makes each notification carry its
		// own intent rather than reusing an older PendingIntent's extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, mCurrNotificationId, actionIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		// 旧的Api
		if (Build.VERSION.SDK_INT < 11) {
			mNotification = new Notification();
			mNotification.defaults |= Notification.DEFAULT_SOUND;
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			mNotification.icon = mIcon;
			mNotification.setLatestEventInfo(this, 
					title,
					contentStr, 
					pendingIntent);
			mManager.notify(mCurrNotificationId, mNotification);
		} else if (Build.VERSION.SDK_INT < 16) {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setContentIntent(pendingIntent).setSmallIcon(mIcon).setTicker(title).setWhen(time).setAutoCancel(true).setContentTitle(title)
					.setContentText(contentStr);

			mNotification = builder.build();
			mNotification.defaults |= Notification.DEFAULT_SOUND;
			mManager.notify(mCurrNotificationId, mNotification);
		} else {
			final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setContentIntent(pendingIntent).setSmallIcon(mIcon).setTicker(title).setWhen(time).setAutoCancel(true).setContentTitle(title)
					.setPriority(Notification.PRIORITY_MAX).setContentText(contentStr);
			// Because of the switch above, the normal branch only sees types 0 and 1, the
			// big-image branch 10 and 11, and the big-text branch only 20.
			if (notifyType >= 0 && notifyType < 10) {// normal style
				mNotification = builder.build();
				mNotification.defaults |= Notification.DEFAULT_SOUND;// 声音提醒
				mManager.notify(mCurrNotificationId, mNotification);
			} else if (notifyType >= 10 && notifyType < 20) {// big image
				final String imageUrl = messageArr[3];
				// Copied into a local because the callback runs after the download, when
				// mCurrNotificationId may already have moved on for a later message.
				final int notificationId = mCurrNotificationId;

				EglsImageDownloadTask.ImageLoadedCallback callback = new EglsImageDownloadTask.ImageLoadedCallback() {
					@Override
					public void loaded(Bitmap bitMap, String url) {
						EglsDebugUtil.logPrint("==============imageurl:"+imageUrl);
						EglsDebugUtil.logPrint("==============url:"+url);
						// The notification is posted only if the callback reports the same URL
						// that was requested; otherwise nothing is shown.
						if (imageUrl!=null&&imageUrl.equals(url)) {
							showBigPicNotification(bitMap, builder, notificationId);
						} 
					}
				};
				new EglsImageDownloadTask(callback).execute(new String[] { imageUrl });
			} else if (notifyType >= 20 && notifyType < 30) {// big text
				NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();

				style.setBigContentTitle(messageArr[3]).bigText(messageArr[4]);
				if(messageArr.length>5){
					style.setSummaryText(messageArr[5]);
				}
				builder.setStyle(style);
				mNotification = builder.build();
				mManager.notify(mCurrNotificationId, mNotification);
			}
		}

	}

	/**
	 * Adds the downloaded bitmap as a big-picture style to the builder prepared in
	 * showNotification and posts it under the id captured when the download began.
	 */
	protected void showBigPicNotification(Bitmap bitmap, NotificationCompat.Builder builder, int notificationId) {
		NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
		bigPicStyle.bigPicture(bitmap);
		builder.setStyle(bigPicStyle);
		mNotification = builder.build();
		mNotification.defaults |= Notification.DEFAULT_SOUND;// 声音提醒
		mManager.notify(notificationId, mNotification);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("Service:onDestroy");
	}

	private String getTestServerMessage() throws UnsupportedEncodingException {
		EglsAppInfo.setPackageName(getPackageName());
		String testString = "test message";
		String msgFilePath = EglsFileUtil.getFilePath("message.txt");
		byte[] storeFileData = EglsFileUtil.readFromFile(msgFilePath);
		if (storeFileData != null) {
			String stroreMsgStr = new String(storeFileData, "utf-8");
			if (stroreMsgStr.equals(testString)) {
				return null;
			}
		}

		byte[] httpResultByte = testString.getBytes("utf-8");

		EglsFileUtil.writeToFile(msgFilePath, httpResultByte);
		System.out.println("recive message :" + testString);

		return testString;
	}

	/**
	 * Returns null when no usable host or language is configured, when the request fails, or when
	 * the reply matches the saved copy, so the same message is not shown twice.
	 */
	protected String getServerMessage() throws InterruptedException, UnsupportedEncodingException {
		EglsAppInfo.setPackageName(getPackageName());
		EglsPropGame gameProp = com.norlavex.lib.tool.EglsPropGame.Create();
		EglsPropUser userProp = com.norlavex.lib.tool.EglsPropUser.Create();
		String languageStr = userProp.getLanguageStr();
		String notifyUrlStr = gameProp.getNotifyUrlStr();
		// The notify host is preferred; the passport host is the fallback.
		if (EglsStringUtil.isStringBlank(notifyUrlStr)) {
			notifyUrlStr = gameProp.getPassportUrlStr();
			if (EglsStringUtil.isStringBlank(notifyUrlStr)) {
				System.out.println("get notifyUrlStr error");
				return null;
			}
		}
		// The user's language wins; the game's language is used only when the user's is blank.
		if (EglsStringUtil.isStringBlank(languageStr)) {
			languageStr = gameProp.getLanguageStr();
		}
		if (EglsStringUtil.isStringBlank(languageStr)) {
			return null;
		}
		String url = "http://" + notifyUrlStr + "/passport/daily?game=" + gameProp.getGameSignStr() + "&chanId="
				+ gameProp.getChannelStr() + "&locale=" + languageStr + "&mac=" + EglsPlatformBridge.getMacAddress(this);

		System.out.println("get server message with url:" + url);

		if (url == null || url.length() <= 0) {
			System.out.println("create passport error");
			return null;
		}

		HttpCon http = new HttpCon(url);
		http.setTotalTime((byte) 1);
		// HttpCon runs the request on its own, so this thread checks its state every 100 ms until
		// it leaves STATE_RUNNING.
		http.begin();
		// 0: still connecting
		while (http.getHttpSte() == HttpCon.STATE_RUNNING) {
			Thread.sleep(100);
		}

		// 1: request finished
		if (http.getHttpSte() == HttpCon.STATE_SUCESS) {
			byte[] httpResultByte = http.getResult();
			http.close();

			String httpResultStr = new String(httpResultByte, "utf-8");
			String msgFilePath = EglsFileUtil.getFilePath("message.txt");
			byte[] storeFileData = EglsFileUtil.readFromFile(msgFilePath);
			if (storeFileData != null) {
				String stroreMsgStr = new String(storeFileData, "utf-8");
				if (stroreMsgStr.equals(httpResultStr)) {
					return null;
				}
			}

			// The new reply is saved before it is returned, so the next poll compares against it.
			EglsFileUtil.writeToFile(msgFilePath, httpResultByte);
			System.out.println("recive message :" + httpResultStr);

			return httpResultStr;
		} else {
			System.out.println("message http connect error");
			http.close();
			return null;
		}
	}

	/**
	 * Runs a single fetch-and-show pass and then ends; an encoding or interrupt failure is printed
	 * and no notification appears.
	 */
	class PollingThread extends Thread {
		String serverMsgString = null;

		@Override
		public void run() {
			System.out.println("get message...");
			EglsDebugUtil.logPrint("begin get notification .....");
			try {
				serverMsgString = getServerMessage();
				showNotification(serverMsgString);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

}
