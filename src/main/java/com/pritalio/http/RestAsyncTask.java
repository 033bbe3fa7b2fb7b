/*
 * Calls the blocking Rest.execute on a background thread, then calls notifyListener on the main
 * thread with the same Rest instance.
 */
package com.pritalio.http;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

public class RestAsyncTask<T> extends AsyncTask<Rest<T>, Rest<T>, Rest<T>> {

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

	}

	@Override
	protected Rest<T> doInBackground(Rest<T>... params) {

		// Only the first argument is used; any extra Rest instances are ignored.
		Rest<T> rtn = params[0];

		rtn.execute();

		return rtn;
	}

	@Override
	protected void onPostExecute(Rest<T> result) {

		super.onPostExecute(result);

		result.notifyListener();

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(Rest<T> result) {

		super.onCancelled(result);

	}

}
