/*
 * Schedules and cancels service starts through AlarmManager, and checks whether a service is
 * running. Every scheduling method builds its PendingIntent in getServiceIntent from the same
 * class and action. As a result, stopPollingService cancels whichever alarm startPollingService or
 * startRestartService set for that pair.
 */
package com.norlavex.lib.notification;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.norlavex.lib.debug.EglsDebugUtil;

import java.util.List;

/**
 * 服务工具：用闹钟定时启动、停止服务，判断服务是否在运行
 */
public class EglsServiceUtil {

	/**
	 * 每隔seconds秒启动一次服务
	 */
	public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
		EglsDebugUtil.logPrint("startPollingService:" + action + " every " + seconds + "s");
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The first run is immediate, then one run every seconds; the long multiply avoids int
		// overflow, e.g. 60 gives 60000 ms. ELAPSED_REALTIME alarms do not wake a sleeping device.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), seconds * 1000L, getServiceIntent(context, cls, action));
	}

	/**
	 * seconds秒后启动一次服务（用于重启游戏）
	 */
	public static void startRestartService(Context context, int seconds, Class<?> cls, String action) {
		EglsDebugUtil.logPrint("startRestartService:" + action + " in " + seconds + "s");
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Shares the polling PendingIntent for the same class and action, so setting this alarm
		// replaces a polling alarm for that pair.
		manager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + seconds * 1000L, getServiceIntent(context, cls, action));
	}

	/**
	 * 取消定时启动并停止服务
	 */
	public static void stopPollingService(Context context, Class<?> cls, String action) {
		EglsDebugUtil.logPrint("stopPollingService:" + action);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(getServiceIntent(context, cls, action));
		// The stop intent carries no action because stopService matches the service by component.
		context.stopService(new Intent(context, cls));
	}

	/**
	 * 判断服务是否在运行
	 */
	public static boolean isServiceRunning(Context context, String className, String packageName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Both class and package name must match; a null list counts as not running, and a null
		// className throws NullPointerException.
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (className.equals(info.service.getClassName()) && packageName.equals(info.service.getPackageName()))
					return true;
			}
		}
		return false;
	}

	private static PendingIntent getServiceIntent(Context context, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// Request code 0 plus the class and action identify the PendingIntent; FLAG_UPDATE_CURRENT
		// reuses a matching one instead of creating a second.
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
