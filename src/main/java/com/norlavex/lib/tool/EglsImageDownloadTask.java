/*
 * AsyncTask that fetches and decodes one image off the main thread, then hands the bitmap and its
 * URL to the callback on the main thread.
 */
package com.norlavex.lib.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.norlavex.lib.debug.EglsDebugUtil;

import java.io.InputStream;
import java.net.URL;

/**
 * 下载图片，完成后把图片与地址交给ImageLoadedCallback
 */
public class EglsImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

	public interface ImageLoadedCallback {
		public void loaded(Bitmap bitMap, String url);
	}

	private ImageLoadedCallback mCallback;
	private String mUrl;

	public EglsImageDownloadTask(ImageLoadedCallback callback) {
		mCallback = callback;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// Only the first argument is used, and it must exist; the URL is kept in mUrl for
		// onPostExecute.
		mUrl = params[0];
		try {
			InputStream is = new URL(mUrl).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			EglsDebugUtil.logPrint("EglsImageDownloadTask error:" + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A null result, from a failed request or an undecodable image, skips the callback.
		if (bitmap != null)
			mCallback.loaded(bitmap, mUrl);
	}
}
