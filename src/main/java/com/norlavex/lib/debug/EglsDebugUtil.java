/*
 * Sends diagnostic messages to Android logcat under the tag eglslib and appends timestamped lines
 * to files whose paths come from EglsFileUtil. Two static flags, changed through the setters, gate
 * the output: the print flag controls logcat calls and the store flag controls debuglog.txt.
 * Payment records skip the store flag and go to paymentlog.txt, are copied into the debug log, and
 * are passed to the native script layer.
 */
package com.norlavex.lib.debug;

import android.util.Log;

import com.norlavex.lib.EglsPlatformAndroid;
import com.norlavex.lib.tool.EglsFileUtil;
import com.norlavex.lib.tool.EglsStringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EglsDebugUtil {
    /**
     * Off by default, so nothing reaches debuglog.txt until setStoreLog(true) is called; writes to
     * paymentlog.txt ignore this flag.
     */
    public static boolean isStoreLogOpen = false;
    public static boolean isPrintLogOpen = true;

    public static void logPrint(String log) {
        if (isPrintLogOpen) {
            Log.d("eglslib", log);
        }
    }

    public static void logErrorPrint(String log) {
        if (isPrintLogOpen) {
            Log.e("eglslib", log);
        }
    }

    public static void logMsgArrayPrint(String[] msgArr) {
        if (!isPrintLogOpen || msgArr == null || msgArr.length <= 0) {
            return;
        }
        for (int i = 0; i < msgArr.length; i++) {
            Log.v("eglslib", "msgArr[" + i + "] = " + msgArr[i]);
        }
    }

    public static void storeDebugLog(String msg) {
        if (isStoreLogOpen) {
            writeLogToFile("debuglog.txt", msg);
        }
    }

    /**
     * Drops the record if channel, state or orderid is blank; extMsg is not checked, so a null one
     * becomes the text null in the detail line.
     */
    public static void storePaymentState(String channel, String state, String orderid, String extMsg) {
        if (EglsStringUtil.isStringBlank(channel) || EglsStringUtil.isStringBlank(state) || EglsStringUtil.isStringBlank(orderid)) {
            return;
        }
        String storeMsg = "Channel:" + channel + "|State:" + state + "|OrderId:" + orderid;
        String detailMsg = storeMsg + "|" + extMsg;
        // The short line always reaches paymentlog.txt, while the detail line with extMsg reaches
        // the debug log only when storing is on and always reaches the script callback.
        writeLogToFile("paymentlog.txt", storeMsg);
        storeDebugLog(detailMsg);
        String eventFuncName = "Channel_logChargeState_callback";
        EglsPlatformAndroid.nativeRunScript(eventFuncName, detailMsg);
    }

    private static void writeLogToFile(String filename, String msg) {
        logPrint("writeLogToFile:" + msg);
        try {
            if (EglsStringUtil.isStringBlank(msg) || EglsStringUtil.isStringBlank(filename)) {
                return;
            }
            msg = addTimeInfoStr(msg);
            String msgFilePath = EglsFileUtil.getFilePath(filename);
            byte[] storeByte = msg.getBytes("utf-8");
            long fileSize = EglsFileUtil.getFileSize(msgFilePath);
            logPrint(filename + " file size:" + fileSize);
            // Once the reported size is above 1000000, the third argument changes from true to
            // false.
            if (fileSize > 1000000) {
                EglsFileUtil.writeDataToFile(msgFilePath, storeByte, false, false);
            } else {
                EglsFileUtil.writeDataToFile(msgFilePath, storeByte, true, false);
            }
        } catch (Exception e) {
        }
    }

    private static String addTimeInfoStr(String msg) {
        if (EglsStringUtil.isStringBlank(msg)) {
            return "";
        } else {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
            String timeStr = dateFormat.format(date);
            return "Time:" + timeStr + "|" + msg + "\r\n";
        }
    }

    public static void setPrintLog(boolean isShow) {
        isPrintLogOpen = isShow;
    }

    public static void setStoreLog(boolean isShow) {
        isStoreLogOpen = isShow;
    }

    /**
     * Reports only the print flag, not the store flag.
     */
    public static boolean getLogIsOpen() {
        return isPrintLogOpen;
    }
}
