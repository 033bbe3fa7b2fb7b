/*
 * Keeps two boolean switches, the yure flag and the activation flag, in the "PritaLio.db" store
 * through EfunDatabase. Each has a save method and a getter that reads the same key.
 */
package com.pritalio.tc.util.res.drawable;

import android.content.Context;

import com.pritalio.core.db.EfunDatabase;

public class EfunUiHelper {
    private static final String IS_ACTIVATION = "EUFN_ACTIVATION";
    private static final String IS_YURE_OPEN          = "EUFN_YURE";


    /**
     *Open elements of yure
     *开启yure要素
     */
    public static void saveYuReOpen(Context mContext, boolean isOpen) {
        EfunDatabase.saveSimpleInfo(mContext, "PritaLio.db", IS_YURE_OPEN, isOpen);
    }
    public static boolean getYuReOpen(Context mContext){
        // What comes back when nothing was saved is decided by EfunDatabase.getSimpleBoolean.
        return EfunDatabase.getSimpleBoolean(mContext, "PritaLio.db",IS_YURE_OPEN);
    }

    /**
     * Activation of elements
     * 激活要素
     */
    public static void saveActivation(Context mContext, boolean isOpen) {
        EfunDatabase.saveSimpleInfo(mContext, "PritaLio.db", IS_ACTIVATION, isOpen);
    }
    public static boolean getActivation(Context mContext){
        return EfunDatabase.getSimpleBoolean(mContext, "PritaLio.db",IS_ACTIVATION);
    }

}
