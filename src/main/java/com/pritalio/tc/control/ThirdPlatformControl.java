/*
 * Holds login-screen settings in one lazily created shared instance: a list of platform names, a
 * boolean share flag, and int visibility flags for login and bind buttons. instance() creates the
 * object and its list on the first call and returns that same object afterward. Every other method
 * just stores or reads a value with no checks, and unset flags read 0 or false.
 */
package com.pritalio.tc.control;

import java.util.ArrayList;

public class ThirdPlatformControl {

	/**
	 * This list is static and is created only inside instance(), so it stays null until instance()
	 * has run at least once.
	 */
	private static ArrayList<String> platformList;
	private static ThirdPlatformControl control;

	/**
	 * The object and its list are created together, so a non-null control means the list also
	 * exists.
	 */
	public static ThirdPlatformControl instance() {
		if (control == null) {
			control = new ThirdPlatformControl();
			platformList = new ArrayList<String>();
		}

		return control;
	}

	/**
	 * Copies the elements instead of keeping the caller's list, so later changes to loginlist do
	 * not show up here. A null argument just empties the list.
	 */
	public void setPlatformList(ArrayList<String> loginlist) {
		platformList.clear();
		if (loginlist != null) {
			platformList.addAll(loginlist);
		}
	}

	/**
	 * Returns the shared list itself, so any change a caller makes to it is seen by every later
	 * reader.
	 */
	public ArrayList<String> getPlatformList() {
		return platformList;
	}

	private boolean isServiceShare;

	public boolean isServiceShare() {
		return isServiceShare;
	}

	public void setServiceShare(boolean isServiceShare) {
		this.isServiceShare = isServiceShare;
	}

	// 是否显示后退鍵
	private int isBackIVVisible;

	/**
	 * The visibility flags are ints rather than booleans. This class gives their values no meaning
	 * and returns them unchanged.
	 */
	public int getIsBackIVVisible() {
		return isBackIVVisible;
	}

	public void setIsBackIVVisible(int isBackIVVisible) {
		this.isBackIVVisible = isBackIVVisible;
	}

	// 是否显示Google按鈕
	private int isGoogleBtnVisible;

	public int getIsGoogleBtnVisible() {
		return isGoogleBtnVisible;
	}

	public void setIsGoogleBtnVisible(int isGoogleBtnVisible) {
		this.isGoogleBtnVisible = isGoogleBtnVisible;
	}

	// 是否显示Yahoo按鈕
	private int isYahooBtnVisible;

	public int getIsYahooBtnVisible() {
		return isYahooBtnVisible;
	}

	public void setIsYahooBtnVisible(int isYahooBtnVisible) {
		this.isYahooBtnVisible = isYahooBtnVisible;
	}

	// 是否显示大平台按鈕
	private int isBigPlayerBtnVisible;

	public int getIsBigPlayerBtnVisible() {
		return isBigPlayerBtnVisible;
	}

	public void setIsBigPlayerBtnVisible(int isBigPlayerBtnVisible) {
		this.isBigPlayerBtnVisible = isBigPlayerBtnVisible;
	}

	// 是否显示Mac按鈕
	private int isMacBtnVisible;

	public int getIsMacBtnVisible() {
		return isMacBtnVisible;
	}

	public void setIsMacBtnVisible(int isMacBtnVisible) {
		this.isMacBtnVisible = isMacBtnVisible;
	}

	// 是否显示Facebook按鈕
	private int isFacebookBtnVisible;

	public int getIsFacebookBtnVisible() {
		return isFacebookBtnVisible;
	}

	public void setIsFacebookBtnVisible(int isFacebookBtnVisible) {
		this.isFacebookBtnVisible = isFacebookBtnVisible;
	}

	// 是否显示巴哈姆特按鈕
	private int isBahaBtnVisible;

	public int getIsBahaBtnVisible() {
		return isBahaBtnVisible;
	}

	public void setIsBahaBtnVisible(int isBahaBtnVisible) {
		this.isBahaBtnVisible = isBahaBtnVisible;
	}

	// 是否显示Facebook绑定按鈕
	private int isBindFacebookBtnVisible;

	/**
	 * The bind-button flags below are kept apart from the login-button flags above, so setting a
	 * login flag leaves its bind counterpart unchanged.
	 */
	public int getIsBindFacebookBtnVisible() {
		return isBindFacebookBtnVisible;
	}

	public void setIsBindFacebookBtnVisible(int isBindFacebookBtnVisible) {
		this.isBindFacebookBtnVisible = isBindFacebookBtnVisible;
	}

	// 是否显示Mac绑定按鈕
	private int isBindMacBtnVisible;

	public int getIsBindMacBtnVisible() {
		return isBindMacBtnVisible;
	}

	public void setIsBindMacBtnVisible(int isBindMacBtnVisible) {
		this.isBindMacBtnVisible = isBindMacBtnVisible;
	}

	// 是否显示Yahoo绑定按鈕
	private int isBindYahooBtnVisible;

	public int getIsBindYahooBtnVisible() {
		return isBindYahooBtnVisible;
	}

	public void setIsBindYahooBtnVisible(int isBindYahooBtnVisible) {
		this.isBindYahooBtnVisible = isBindYahooBtnVisible;
	}

	// 是否显示Google绑定按鈕
	private int isBindGoogleBtnVisible;

	public int getIsBindGoogleBtnVisible() {
		return isBindGoogleBtnVisible;
	}

	public void setIsBindGoogleBtnVisible(int isBindGoogleBtnVisible) {
		this.isBindGoogleBtnVisible = isBindGoogleBtnVisible;
	}

	// 是否显示巴哈姆特绑定按鈕
	private int isBindBahaBtnVisible;

	public int getIsBindBahaBtnVisible() {
		return isBindBahaBtnVisible;
	}

	public void setIsBindBahaBtnVisible(int isBindBahaBtnVisible) {
		this.isBindBahaBtnVisible = isBindBahaBtnVisible;
	}
}
