/*
 * Asks a server on a background thread whether a recharge entry should be shown, then tells the
 * listener on the UI thread. doInBackground posts form fields built only from the constructor
 * values and ignores the execute arguments. onPostExecute reads the reply and calls exactly one of
 * onOpen or onClose.
 */
package com.talnora.floate.window.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.floate.util.EfunHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class IPlatReChargeTask extends AsyncTask<String, Integer, String> {

	private OnReChargeListener mOnReChargeListener;
	
	private String gameCode;
	private String url;
	private String netFlag;
	private String versionCode;
	private String userId;
	private String payFrom;
	private String roleLevel;
	
	public IPlatReChargeTask(String url,String gameCode,String netFlag,String versionCode,String userId,String payFrom,String roleLevel, OnReChargeListener mOnReChargeListener) {
		this.gameCode = gameCode;
		this.url = url;
		this.netFlag = netFlag;
		this.versionCode = versionCode;
		this.userId = userId;
		this.payFrom = payFrom;
		this.roleLevel = roleLevel;
		this.mOnReChargeListener = mOnReChargeListener;
	}

	@Override
	protected String doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		String result = null;
		// When gameCode or url is empty, no request is sent and result stays null, which
		// onPostExecute treats as closed.
		if (!TextUtils.isEmpty(gameCode)&&!TextUtils.isEmpty(url)){
			pairs.add(new BasicNameValuePair("gameCode", gameCode));
			pairs.add(new BasicNameValuePair("flag", "platformStore"));
			pairs.add(new BasicNameValuePair("netFlag", netFlag));
			pairs.add(new BasicNameValuePair("versionCode", versionCode));
			pairs.add(new BasicNameValuePair("userId", userId));
			pairs.add(new BasicNameValuePair("payFrom", payFrom));
			pairs.add(new BasicNameValuePair("roleLevel", roleLevel));
			Log.d("pritalio","twrech:"+url+"/params:gameCode:"+gameCode+"/flag:platformStore/netFlag:"+netFlag+"/versionCode:"+versionCode+"/userId:"+userId+"/payFrom:"+payFrom+"/roleLevel:"+roleLevel);
			// The response body comes back as a string and is passed unchanged to onPostExecute.
			result = EfunHttpUtil.efunExecutePostRequest(url, pairs);
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (TextUtils.isEmpty(result)){
			mOnReChargeListener.onClose();
		}else {
			// A reply containing an html tag is taken as an error page, not JSON, and goes
			// straight to onClose.
			if (!result.contains("<html>")&&!result.contains("<htm>")){
				try {
					JSONObject mJsonObject = new JSONObject(result);
					// optString returns an empty string when code is missing, so that case also
					// reaches onClose without an exception.
					String reCode = mJsonObject.optString("code");
					Log.d("pritalio", "reCode:" + reCode);
					if (reCode.equals("1")) {
						mOnReChargeListener.onOpen();
					} else {
						mOnReChargeListener.onClose();
					}
				} catch (JSONException e) {
					mOnReChargeListener.onClose();
				}
			}
			else {
				mOnReChargeListener.onClose();
			}

		}
	}

	public interface OnReChargeListener{
		public void onOpen();
		public void onClose();
	}
	
}
