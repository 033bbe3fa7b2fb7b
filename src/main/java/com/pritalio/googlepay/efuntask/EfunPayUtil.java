package com.pritalio.googlepay.efuntask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pritalio.googlepay.bean.WebOrderBean;

public class EfunPayUtil {
	/** 订单在 Intent 里的名字（EfunWebBillActivity 读取） */
	public static final String WEB_ORDER_BEAN = "webOrderBean";

	/**
	 * 带着订单打开其他储值方式（web 钱包）的页面
	 * @param context 启动者
	 * @param webOrderBean 订单
	 * @param intent 要启动的页面（EfunWebBillActivity 的子类）
	 */
	public static void startOtherWallet(Context context, WebOrderBean webOrderBean, Intent intent) {
		intent.putExtra(WEB_ORDER_BEAN, webOrderBean);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
