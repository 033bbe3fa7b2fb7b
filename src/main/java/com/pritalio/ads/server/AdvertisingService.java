/*
 * Sends the install report at most once per install. A task on one background thread checks a
 * saved flag, builds the signed form and posts it to the preferred address, then to the spare. It
 * saves the flag when the reply's code is 1000. Callers get a Future and choose how to wait for
 * it.
 */
package com.pritalio.ads.server;

import android.content.Context;

import com.pritalio.ads.util.EfunJsonUtil;
import com.pritalio.core.db.EfunDatabase;
import com.pritalio.core.http.EfunHttpUtil;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.core.tools.PritalioLogUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 安装上报：每次安装只上报一次，服务器回 1000 后记下
 */
public class AdvertisingService {
	private static final String EFUN_FILE = "Efun.db";
	private static final String ADS_INSTALL_REPORTED = "ADS_INSTALL_REPORTED";
	private static final AdvertisingService INSTANCE = new AdvertisingService();

	/** 一个线程依次上报，前一次的结果记下后才做下一次 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private AdvertisingService() {
	}

	public static AdvertisingService getInstance() {
		return INSTANCE;
	}

	/**
	 * 在后台线程上报安装（签名 MD5(appKey + timestamp + gameCode)），首选地址没有回应时用备用地址
	 * @return 上报完成后为 true 表示服务器已收到（这次或以前）
	 */
	public Future<Boolean> egActivationAdvertising(final Context context, final String preferredUrl, final String spareUrl,
			final Map<String, String> params, final String gameCode, final String appKey) {
		// The application context is kept, so the queued task does not hold the calling service.
		final Context appContext = context.getApplicationContext();
		return executor.submit(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (EfunDatabase.getSimpleBoolean(appContext, EFUN_FILE, ADS_INSTALL_REPORTED)) {
					PritalioLogUtil.logI("install already reported");
					return true;
				}
				String timestamp = String.valueOf(System.currentTimeMillis());
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				// Caller fields keep their order; gameCode is skipped here and added after them
				// from the argument, followed by timestamp and signature.
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (!"gameCode".equals(e.getKey())) {
						pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
					}
				}
				pairs.add(new BasicNameValuePair("gameCode", gameCode));
				pairs.add(new BasicNameValuePair("timestamp", timestamp));
				// The signed text is appKey, the millisecond timestamp and gameCode joined, e.g.
				// "k" + "123" + "g" gives "k123g".
				pairs.add(new BasicNameValuePair("signature", EfunStringUtil.toMd5(appKey + timestamp + gameCode, false)));

				String url = preferredUrl;
				String result = EfunStringUtil.isEmpty(url) ? null : EfunHttpUtil.efunExecutePostRequest(url, pairs);
				// The spare address is tried when the preferred one is empty or gave an empty
				// reply; url then names the address used, for the log.
				if (EfunStringUtil.isEmpty(result) && EfunStringUtil.isNotEmpty(spareUrl)) {
					url = spareUrl;
					result = EfunHttpUtil.efunExecutePostRequest(url, pairs);
				}
				PritalioLogUtil.logI("install report " + url + " -> " + result);
				// Any other code, or no reply, returns false and leaves the flag unset, so the
				// next start reports again.
				if ("1000".equals(EfunJsonUtil.adsJsonCode(result))) {
					EfunDatabase.saveSimpleInfo(appContext, EFUN_FILE, ADS_INSTALL_REPORTED, true);
					return true;
				}
				return false;
			}
		});
	}
}
