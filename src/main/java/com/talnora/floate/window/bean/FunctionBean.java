/*
 * Holds one serializable entry of the floating window, with two ways to build it. The iconID
 * constructor looks up a display label through getTextByType. The other constructor stores the
 * given name, level, url and defReward, and resolves a drawable id from operationType through
 * getResIdByType. userId, roleId and serverCode are left null by both constructors and are filled
 * in afterwards through their setters.
 */
package com.talnora.floate.window.bean;

import android.content.Context;

import com.talnora.floate.window.R;

import java.io.Serializable;

public class FunctionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private int res;
	/**操作类型**/
	private String operationType;
	private int level;
	private String url;
	private int defReward;

	private  String  userId;
	private String roleId;
	private String serverCode;

	public FunctionBean() {
	}

	public String getServerCode() {
		return serverCode;
	}

	public void setServerCode(String code) {
		serverCode=code;
	}



	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId=userId;
	}
	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId=roleId;
	}

	private String iconID;
	/**
	 * Sets only iconID and name, so every other field keeps its default. iconID must not be null,
	 * because getTextByType calls equals on it.
	 */
	public FunctionBean(Context context,String iconID) {

		this.iconID=iconID;
		this.name=getTextByType(context, iconID);
	}
	/**
	 * Computes res from operationType before storing it. A null operationType throws
	 * NullPointerException inside getResIdByType.
	 */
	public FunctionBean(Context context, String name, String operationType, int level,String url,int defReward) {
		this.name = name;
		this.res = getResIdByType(context, operationType);
		this.operationType = operationType;
		this.level=level;
		this.url = url;
		this.defReward = defReward;
	}
	public int getDefReward() {
		return defReward;
	}
	public void setDefReward(int defReward) {
		this.defReward = defReward;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOperationType() {
		return operationType;
	}

	public String getIconID() {
		return iconID;
	}

	/**
	 * Compares picType with the five codes "1001" to "1005", each mapped to its own string
	 * resource. Any other code falls through to "-", so "1006" gives the label "-".
	 */
	private String getTextByType(Context context,String picType) {
		String text;
		if (picType.equals("1001")) {
			text = context.getResources().getString(R.string.float_window_item_1001);
		} else if (picType.equals("1002")) {
			text = context.getResources().getString(R.string.float_window_item_1002);
		} else if (picType.equals("1003")) {
			text = context.getResources().getString(R.string.float_window_item_1003);
		} else if (picType.equals("1004")) {
			text = context.getResources().getString(R.string.float_window_item_1004);
		} else if (picType.equals("1005")) {
			text = context.getResources().getString(R.string.float_window_item_1005);
		}else {
			text = "-";
		}
		return text;
	}
	/**
	 * Maps the same five codes to drawable names and resolves the name at runtime in the app's own
	 * package. An unknown code leaves name empty, and getIdentifier returns 0 when no matching
	 * resource exists, so res ends up 0.
	 */
	private int getResIdByType(Context context,String picType) {
		String name = "";
		if (picType.equals("1001")) {
			name = "efun_fun_floating_info_btn";
		} else if (picType.equals("1002")) {
			name = "efun_fun_floating_stored_btn";
		} else if (picType.equals("1003")) {
			name = "efun_fun_floating_customer_btn";
		} else if (picType.equals("1004")) {
			name = "efun_fun_floating_voice_btn";
		} else if (picType.equals("1005")) {
			name = "efun_fun_floating_hide_btn";
		}
		return context.getResources().getIdentifier(name,"drawable",context.getPackageName());
	}
}
