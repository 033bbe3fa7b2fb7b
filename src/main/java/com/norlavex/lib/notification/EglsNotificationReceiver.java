/*
 * Restarts a polling service after boot and lets callers turn it on or off, driven by settings
 * read from EglsPropConfig. The boot receiver and openNotifyService both lead into
 * startEglsNotifyService. That method checks the stored flag, type and interval, then starts
 * EglsNotificationService polling, stops it, or does nothing. closeNotifyService stores the flag
 * as false and stops polling, and the package name is set in EglsAppInfo before each config is
 * created.
 */
package com.norlavex.lib.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlavex.lib.debug.EglsDebugUtil;
import com.norlavex.lib.tool.EglsAppInfo;
import com.norlavex.lib.tool.EglsPropConfig;
import com.norlavex.lib.tool.EglsStringUtil;

/**
 * 接收广播，重启服务
 * 
 */
public class EglsNotificationReceiver extends BroadcastReceiver {
    final static String ACTION = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
    	// Any other broadcast action is only logged, so the service is started here only after
    	// boot.
    	if(ACTION.equals(intent.getAction())){
    		startEglsNotifyService(context);
    		
    	}
    	else{
    		EglsDebugUtil.logPrint("receive eglsservice without action " + ACTION);
    	}
    }

    public static void startEglsNotifyService(Context context) {
    	EglsAppInfo.setPackageName(context.getPackageName());
	    EglsPropConfig configProp = EglsPropConfig.Create();
	    // Each setting is turned into a string by concatenation and compared as text below.
	    String notifyFlag = "" + configProp.getNotifyFlag();
	    String notifyType = "" + configProp.getNotifyType();
	    String notifyInterval  = "" + configProp.getNotifyInerval();
	    EglsDebugUtil.logPrint("notifyFlag:" + notifyFlag + "  notifyType:" + notifyType + "  notifyInterval:" + notifyInterval);
	    if("false".equals(notifyFlag)){
	    	return;
	    }
	    // A blank type is stored back as "1", which is the only type that continues past the next
	    // check.
	    if(EglsStringUtil.isStringBlank(notifyType)){
	    	notifyType = "1";
	    	configProp.setNotifyType(notifyType);
	    }
	    if(!"1".equals(notifyType)){
	    	return;
	    }
	    if(EglsStringUtil.isStringBlank(notifyInterval)){
	    	notifyInterval = "10";//默认为10分钟
	    	configProp.setNotifyInterval(notifyInterval);
	    }
	    int Interval = 10;//默认为10分钟
	    try{
	    	// A non-numeric interval leaves the default of 10.
	    	Interval = Integer.parseInt(notifyInterval);
	    }
	    catch(Exception e){}
	    
	    // A zero or negative interval turns polling off, stopping the service if it is running.
	    if(Interval <= 0){
	    	boolean isRunning = EglsServiceUtil.isServiceRunning(context, EglsNotificationService.class.getName(), context.getPackageName());
	    	if(isRunning){
	    		EglsServiceUtil.stopPollingService(context, EglsNotificationService.class, EglsNotificationService.ACTION);
	    	}
	        return;
	    }

        // The minute count is multiplied by 60, so the default of 10 passes 600.
        EglsServiceUtil.startPollingService(context, Interval * 60, EglsNotificationService.class, EglsNotificationService.ACTION);
    }
    /**
     * 打开向EGLS获取通知的服务
     * @param context
     */
    public static void openNotifyService(Context context) {
    	EglsAppInfo.setPackageName(context.getPackageName());
	    EglsPropConfig configProp = EglsPropConfig.Create();
	    String notifyFlag = "" + configProp.getNotifyFlag();
	    EglsDebugUtil.logPrint("openNotifyService notifyFlag:" + notifyFlag);
	    // Storing "true" before starting lets the flag check in startEglsNotifyService pass. The
	    // old flag is only logged.
	    configProp.setNotifyFlag("true");
	    startEglsNotifyService(context);
    }
    
    /**
     * 关闭向EGLS获取通知的服务
     * @param context
     */
    public static void closeNotifyService(Context context) {
    	EglsAppInfo.setPackageName(context.getPackageName());
	    EglsPropConfig configProp = EglsPropConfig.Create();
	    String notifyFlag = "" + configProp.getNotifyFlag();
	    EglsDebugUtil.logPrint("closeNotifyService notifyFlag:" + notifyFlag);
	    // The stored "false" also makes later boot restarts return early.
	    configProp.setNotifyFlag("false");
    	
    	EglsServiceUtil.stopPollingService(context, EglsNotificationService.class, EglsNotificationService.ACTION);
    }
}
