/*
 * Posts game and role parameters to a URL in the background, then parses the JSON reply on the
 * main thread and calls OnFloatViewListener.onOpen when its code is "1". The constructor fixes
 * every request field. doInBackground builds the form pairs and returns the raw response or null,
 * and onPostExecute receives that value.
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
public class IPlatFloatTask extends AsyncTask<String, Integer, String> {

	private String url;
	private String gameCode;
	private String roleLevel;
	private String versionCode;
	private String payFrom;
	private String netFlag;



	private OnFloatViewListener mOnFloatViewListener;
	
	public IPlatFloatTask(String url,String gameCode,String roleLevel,String versionCode,String payFrom,String netFlag,OnFloatViewListener mOnFloatViewListener) {
		this.gameCode = gameCode;
		this.url = url;
		this.roleLevel = roleLevel;
		this.versionCode = versionCode;
		this.payFrom = payFrom;
		this.netFlag = netFlag;
		this.mOnFloatViewListener = mOnFloatViewListener;
	}

	@Override
	protected String doInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		String result = null;
		// With an empty gameCode or url, no request is sent and null is returned, so onPostExecute
		// does nothing.
		if (!TextUtils.isEmpty(gameCode)&&!TextUtils.isEmpty(url)){
			pairs.add(new BasicNameValuePair("gameCode", gameCode));
			pairs.add(new BasicNameValuePair("flag", "platformButton"));
			pairs.add(new BasicNameValuePair("roleLevel", roleLevel));
			pairs.add(new BasicNameValuePair("versionCode", versionCode));
			pairs.add(new BasicNameValuePair("payFrom", payFrom));
			pairs.add(new BasicNameValuePair("netFlag", netFlag));
			Log.d("pritalio","twfloat:"+url+"/params:gameCode:"+gameCode+"/f:platformButton/roleLevel:"+roleLevel+"/versionCode:"+versionCode+"/payFrom:"+payFrom+"/netFlag:"+netFlag);
			result = EfunHttpUtil.efunExecutePostRequest(url, pairs);
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Empty replies and any reply containing an HTML tag are skipped, and unparseable JSON
		// only prints a stack trace.
		if (!TextUtils.isEmpty(result)&&!result.contains("<html>")&&!result.contains("<htm>")){
			try {
				JSONObject mJsonObject = new JSONObject(result);
				String flCode = mJsonObject.optString("code");
				Log.d("pritalio","flCode:"+flCode);
				// optString yields an empty string when "code" is missing, so only an explicit "1"
				// triggers onOpen, and the listener must be non-null at that point.
				if (flCode.equals("1")){
					mOnFloatViewListener.onOpen();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called on the main thread, only after a reply whose code is "1".
	 */
	public interface OnFloatViewListener{
		public void onOpen();
	}
	
}
