/*
 * Shares text, images, music, video and web pages through the WeChat open SDK. Each public share
 * method builds a media object and wraps it in a WXMediaMessage. It can add a square thumbnail
 * through setThumb, then hands the message to sendReq, which chooses the chat or timeline scene
 * and sends it through the IWXAPI. That IWXAPI is created and registered on first use from the
 * WX_APP_ID meta-data, then kept in a static field that every call shares. For a remote image,
 * wxShareImage downloads it on the calling thread.
 */
package com.norlavex.lib.wxapi;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norlavex.lib.debug.EglsDebugUtil;
import com.norlavex.lib.tool.EglsAppInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 微信分享：应用的微信AppID取自AndroidManifest.xml的meta-data WX_APP_ID
 */
public class WXManager {
	/**
	 * isInstalled looks up this package name; a NameNotFoundException from the package manager is
	 * its only sign that the client is missing.
	 */
	private static final String WX_PACKAGE = "com.tencent.mm";
	/**
	 * Edge length in pixels of the square thumbnail that is attached whenever a share has a
	 * bitmap.
	 */
	private static final int THUMB_SIZE = 150;
	/**
	 * Stays null until getIWXAPI finds an app id, so a missing WX_APP_ID is looked up again on
	 * every share.
	 */
	private static IWXAPI mWXAPI = null;

	/**
	 * 微信客户端是否已安装
	 */
	public static boolean isInstalled() {
		Activity activity = EglsAppInfo.getMainActivity();
		try {
			activity.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 取得向微信注册过的IWXAPI，未配置WX_APP_ID时为null
	 */
	public static IWXAPI getIWXAPI() {
		// Creation needs both the application info and its meta-data; without them the cached
		// value, possibly null, is returned unchanged.
		if (mWXAPI == null && EglsAppInfo.getApplicationInfo() != null && EglsAppInfo.getApplicationInfo().metaData != null) {
			String appId = EglsAppInfo.getApplicationInfo().metaData.getString("WX_APP_ID");
			if (appId != null) {
				mWXAPI = WXAPIFactory.createWXAPI(EglsAppInfo.getMainActivity(), appId, true);
				// Registered once, right after creation, because later calls return the cached
				// instance.
				mWXAPI.registerApp(appId);
			}
		}
		return mWXAPI;
	}

	public static void wxShareText(String text, boolean isFriend) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		WXMediaMessage msg = new WXMediaMessage(textObj);
		msg.description = text;
		sendReq("text", msg, isFriend);
	}

	/**
	 * 分享图片：isLocal为true时imgPath是本地文件，否则是图片的网址
	 */
	public static void wxShareImage(String imgPath, boolean isFriend, boolean isLocal) {
		Bitmap bitmap;
		WXImageObject imgObj = new WXImageObject();
		if (isLocal) {
			imgObj.setImagePath(imgPath);
			// The SDK object reads the image by path; the decoded bitmap only feeds the thumbnail,
			// so a file that can't be decoded is still shared, just without a thumbnail.
			bitmap = BitmapFactory.decodeFile(imgPath);
		} else {
			imgObj.imageData = download(imgPath);
			// A failed download leaves imageData null, and decoding is skipped instead of running
			// on a null array.
			bitmap = imgObj.imageData == null ? null : BitmapFactory.decodeByteArray(imgObj.imageData, 0, imgObj.imageData.length);
		}
		WXMediaMessage msg = new WXMediaMessage(imgObj);
		setThumb(msg, bitmap);
		sendReq("img", msg, isFriend);
	}

	/**
	 * 分享图片到朋友圈（isTimeline为true）或好友
	 */
	public static void wxShareImage(Bitmap bitmap, boolean isTimeline) {
		WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
		setThumb(msg, bitmap);
		// isTimeline true means the timeline scene, so it is inverted into sendReq's isFriend.
		sendReq("img", msg, !isTimeline);
	}

	public static void wxShareSound(String url, Bitmap thumb, String title, String description, boolean isFriend, boolean isLowBand) {
		WXMusicObject music = new WXMusicObject();
		// Only one of the two URL fields is filled, chosen by isLowBand.
		if (isLowBand)
			music.musicLowBandUrl = url;
		else
			music.musicUrl = url;
		sendMedia("music", music, thumb, title, description, isFriend);
	}

	public static void wxShareVideo(String url, Bitmap thumb, String title, String description, boolean isFriend, boolean isLowBand) {
		WXVideoObject video = new WXVideoObject();
		if (isLowBand)
			video.videoLowBandUrl = url;
		else
			video.videoUrl = url;
		sendMedia("video", video, thumb, title, description, isFriend);
	}

	public static void wxShareWebPage(String url, Bitmap thumb, String title, String description, boolean isFriend) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		sendMedia("webpage", webpage, thumb, title, description, isFriend);
	}

	private static void sendMedia(String type, WXMediaMessage.IMediaObject media, Bitmap thumb, String title, String description, boolean isFriend) {
		WXMediaMessage msg = new WXMediaMessage(media);
		msg.title = title;
		msg.description = description;
		setThumb(msg, thumb);
		sendReq(type, msg, isFriend);
	}

	private static void setThumb(WXMediaMessage msg, Bitmap bitmap) {
		// createScaledBitmap ignores the aspect ratio, so a 300x600 bitmap becomes a squashed
		// 150x150 thumbnail; a null bitmap sends the message with no thumbnail.
		if (bitmap != null)
			msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
	}

	private static void sendReq(String type, WXMediaMessage msg, boolean isFriend) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag is the type followed by the current millisecond count, which tells
		// requests apart by kind and time.
		req.transaction = type + System.currentTimeMillis();
		req.message = msg;
		req.scene = isFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		// When no API can be created this short-circuits and logs false without sending; the
		// second getIWXAPI call returns the cached instance.
		boolean sent = getIWXAPI() != null && getIWXAPI().sendReq(req);
		EglsDebugUtil.logPrint("WXManager sendReq " + type + ":" + sent);
	}

	private static byte[] download(String url) {
		try {
			InputStream is = new URL(url).openStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int count;
			try {
				// Each read copies at most 4096 bytes, so a 10000-byte image needs at least three
				// reads before read returns -1.
				while ((count = is.read(buf)) != -1) {
					bos.write(buf, 0, count);
				}
			} finally {
				is.close();
			}
			return bos.toByteArray();
		} catch (Exception e) {
			EglsDebugUtil.logPrint("WXManager download error:" + e);
			return null;
		}
	}
}
