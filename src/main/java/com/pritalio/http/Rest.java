/*
 * Holds a POST request's URL, spare URL and parameters, runs the request through HttpUtilNew, and
 * stores the raw response in result. notifyListener passes the parser's output for that result to
 * the listener. Set the URL, parameters and parser before execute, and call notifyListener only
 * after execute. asyncExecute does both in order: execute on a background thread, then
 * notifyListener on the main thread.
 */
package com.pritalio.http;

import android.util.Log;

import com.pritalio.tools.StringParser;
import com.pritalio.tools.StringUtil;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.NameValuePair;

public class Rest<T> {
	// *********************************************************************************************
	// fields
	// *********************************************************************************************

	private String url;

	/**
	 * Tried only when the request to url returns an empty result.
	 */
	private String sparedUrl;

	private List<NameValuePair> params;

	private String result;

	private Listener<T> listener;

	// 这里将闭包保护起来，其目的在于由于在主线程设定闭包
	// 而这个闭包有可能在RestAsyncTask里面执行
	// 为了保证在主线程中进行赋值，并且在RestAsyncTask的常规流程中取到
	private Lock listenerLock = new ReentrantLock();

	/**
	 * notifyListener calls this whenever a listener is set, so it must be set whenever a listener
	 * is.
	 */
	private StringParser<T> parser;

	// *********************************************************************************************
	// methods
	// *********************************************************************************************

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSparedUrl() {
		return sparedUrl;
	}

	public void setSparedUrl(String sparedUrl) {
		this.sparedUrl = sparedUrl;
	}

	public List<NameValuePair> getParams() {
		return params;
	}

	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void execute() {

		// the main experience
		Log.d("pritalio", "Rest url:" + url + "]");

		// Each call overwrites the result of the previous call.
		result = HttpUtilNew.executePostRequest(url, params);

		Log.d("pritalio", "Rest result:" + result);

		// the spared experience
		if (StringUtil.isEmpty(result) && StringUtil.isNotEmpty(sparedUrl)) {

			// Reached only when the first attempt came back empty and a spare URL is set. This
			// result replaces the first one even if it is empty too.
			Log.d("pritalio", "Rest url:[" + sparedUrl + "]");

			result = HttpUtilNew.executePostRequest(sparedUrl, params);

			Log.d("pritalio", "Rest result:" + result);
		}

	}

	// *********************************************************************************************
	// listener
	// *********************************************************************************************

	public interface Listener<T> {
		public void done(T data);
	}

	public void setListener(Listener<T> listener) {

		listenerLock.lock();
		try {

			this.listener = listener;

		} finally {
			listenerLock.unlock();
		}
	}

	public void setParser(StringParser<T> parser) {
		this.parser = parser;
	}

	public void notifyListener() {

		listenerLock.lock();
		try {

			// With no listener the parser is not called, so the result is left unparsed.
			if (listener != null) {
				// The listener runs while listenerLock is held, so a setListener call from another
				// thread waits until done returns.
				listener.done(parser.parse(result));
			}

		} finally {
			listenerLock.unlock();
		}

	}

	// *********************************************************************************************
	// async
	// *********************************************************************************************

	public void asyncExecute() {

		// A new task is created on each call, because an AsyncTask instance can be executed only
		// once.
		new RestAsyncTask<T>().execute(this);

	}
}
