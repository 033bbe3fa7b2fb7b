/*
 * Broadcast receiver that turns the current connectivity into a type code and forwards it to the
 * controller as one message string.
 */
package com.norlavex.lib.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norlavex.lib.EglsLibController;
import com.norlavex.lib.NativeMessageHandler;

/**
 * 网络连接状态接收广播，把变化交给MESSAGE_NET_CONN_CHANGE处理
 */
public class NetConnReceiver extends BroadcastReceiver {
	private EglsLibController mLibController;

	public NetConnReceiver(EglsLibController libController) {
		mLibController = libController;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		// 0 stands for no connected network; a connected WIFI network maps to TYPE_WIFI and any
		// other connected type to TYPE_MOBILE.
		int netType = 0;
		if (info != null && info.isConnected())
			netType = info.getType() == ConnectivityManager.TYPE_WIFI ? EglsContants.TYPE_WIFI : EglsContants.TYPE_MOBILE;
		// The message is the constant, then '@', then the code, e.g. the constant followed by @0
		// when offline.
		mLibController.handleMessage(NativeMessageHandler.MESSAGE_NET_CONN_CHANGE + "@" + netType);
	}
}
