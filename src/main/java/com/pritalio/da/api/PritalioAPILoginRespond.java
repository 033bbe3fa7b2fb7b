/*
 * Builds a RestGetJson request reporting a game role's server login. The constructor combines
 * device and app details from AppCore with the caller's server, user and role values as
 * parameters, and aims a preferred and a spare URL at one endpoint path.
 */
package com.pritalio.da.api;

import android.content.Context;

import com.pritalio.core.AppCore;
import com.pritalio.core.PritalioSDKConfig;
import com.pritalio.http.RestGetJson;
import com.pritalio.tools.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PritalioAPILoginRespond extends RestGetJson {

    public PritalioAPILoginRespond(Context context, String serverCode, String uid, String roleId, String roleName) {
        ResourceUtil.init(context);
        PritalioSDKConfig config = PritalioSDKConfig.getInstance(context);
        AppCore appCore = AppCore.getInstance(context);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Device id, game code and version come from AppCore, not the caller.
        nameValuePairs.add(new BasicNameValuePair("deviceId", appCore.getSerialId()));
        nameValuePairs.add(new BasicNameValuePair("gameCode", appCore.getGameCode()));
        nameValuePairs.add(new BasicNameValuePair("uid", uid));
        nameValuePairs.add(new BasicNameValuePair("roleId", roleId));
        nameValuePairs.add(new BasicNameValuePair("serverCode", serverCode));
        nameValuePairs.add(new BasicNameValuePair("roleName", roleName));
        nameValuePairs.add(new BasicNameValuePair("version", appCore.getVersionName()));
        setParams(nameValuePairs);
        // The path has no leading slash, so each configured base URL must end with one to form a
        // valid address.
        setUrl(config.getLoginPreferredUrl() + "role_serverLogin.shtml");
        setSparedUrl(config.getLoginSparedUrl() + "role_serverLogin.shtml");
    }

    @Override
	public void execute() {
        // Sending is entirely the parent's work.
        super.execute();
        return;
    }
    public static final String RETURN_SUCCESS = "1000";
    public static final String ALREADY_EXIST = "1006";
}
