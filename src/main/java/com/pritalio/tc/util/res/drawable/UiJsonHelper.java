/*
 * Parses an announcement response into an EfunAnnouncementResult, copying code and message and
 * marking whether an announcement exists with the string flag "T" or "F".
 */
package com.pritalio.tc.util.res.drawable;

import android.util.Log;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.tc.bean.EfunAnnouncementResult;

import org.json.JSONException;
import org.json.JSONObject;

public class UiJsonHelper {

    private final static String TAG = "pritalio";
    /**
     * JSON PARAMS
     * @param request
     * @return
     */
    public static EfunAnnouncementResult JSON2PARAMS(String request) {
        EfunAnnouncementResult resJson = null;

        // Null input, empty input and malformed JSON all return null. Otherwise a filled result is
        // returned.
        if (request == null || "".equals(request)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(request);
            PritalioLogUtil.logI("jaon---"+jsonObject.toString());

            resJson = new EfunAnnouncementResult();
            resJson.setCode(jsonObject.optString("code", ""));
            resJson.setMessage(jsonObject.optString("message", ""));

            //「１０００」は情報があった、該当以外は情報無い場合。String型が注意！！！
            if (jsonObject.optString("code").equals("1000")) {
                // Only code "1000" sets "T" and copies activityUrl. Code "1001" or a missing code
                // gives "F" and no URL. A missing key reads as "", so the comparison cannot throw.
                resJson.setIsHaveAnnouncement("T");
                resJson.setAnnouncementUrl(jsonObject.optString("activityUrl"));
                PritalioLogUtil.logI("code:" + resJson.getCode() + "  message:" + resJson.getMessage());
            }else{
                resJson.setIsHaveAnnouncement("F");
            }

        } catch (JSONException e) {
            Log.i(TAG, "jsonObject exception");
            e.printStackTrace();
            return null;
        }

        return resJson;
    }

}
