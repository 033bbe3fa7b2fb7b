/*
 * Lists the activity types, as schema URI strings, that a Google+ sign-in asks to write moments
 * for. The array is public and its entries can be changed.
 */
package com.pritalio.tc.google;

/**
 * Google+ 登录时申请的动态（moment）类型
 */
public class MomentUtil {

	public static final String[] ACTIONS = {
			"http://schemas.google.com/AddActivity",
			"http://schemas.google.com/BuyActivity",
			"http://schemas.google.com/CheckInActivity",
			"http://schemas.google.com/CommentActivity",
			"http://schemas.google.com/CreateActivity",
			"http://schemas.google.com/ListenActivity",
			"http://schemas.google.com/ReserveActivity",
			"http://schemas.google.com/ReviewActivity" };
}
