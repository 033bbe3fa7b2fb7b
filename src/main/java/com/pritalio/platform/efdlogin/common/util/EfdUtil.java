/*
 * Reads partner login data from a ContentProvider at Config.CONTENT_URI into an EfdData, and reads
 * advertising-related strings from the private SharedPreferences file "Efun.db". getEfdData
 * queries every row and column and closes the cursor on every path. The three take methods share
 * that one preferences file and differ only in the key they read.
 */
package com.pritalio.platform.efdlogin.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.platform.efdlogin.common.bean.EfdData;
import com.pritalio.platform.efdlogin.common.config.Config;

public class EfdUtil {

	private static final String EFUN_FILE = "Efun.db";
	private static final String ADS_ADVERTISERS_NAME = "ADS_ADVERTISERS_NAME";
	private static final String ADS_EFUN_REFERRER = "ADS_EFUN_REFERRER";
	private static final String ADS_PARTNER_NAME = "ADS_PARTNER_NAME";
	
	/**
	 * Builds a new EfdData for each row, so only the last row's values are returned. Returns null
	 * when the cursor is null or empty, or when an SQLiteException is thrown.
	 */
	public static EfdData getEfdData(Context context){
		EfdData data = null;
		
		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		try {
			PritalioLogUtil.logI("开始try,打开数据库");
			// 首先从ContentPrivider中获取数据
			cursor = resolver.query(Config.CONTENT_URI, null,
					null, null, null);
		
			// resolver.query can return null, so both null and zero rows fall into the no-record
			// branch.
			if(cursor != null && cursor.getCount() > 0){
			
				String memberID = "";
				String efd_timestamp = null;
				String efd_hash = null;
				String efd_userName = "";
				
				PritalioLogUtil.logI("数据库Cursor："+cursor.getCount());
				while (cursor.moveToNext()) {

					data = new EfdData();
					
					// memberId is optional and is read as an int and converted to a string. When
					// the column is absent, setMemberId is not called and the logged value stays
					// "" or the previous row's id.
					if (cursor.getColumnIndex("memberId") != -1) {
						memberID = cursor.getInt(cursor.getColumnIndex("memberId"))+"";
						data.setMemberId(memberID);
						
						PritalioLogUtil.logI("伊凡达memberId 字段存在");
					}
					
					//伊凡达必须字段 timestamp
					efd_timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"))+"";
					// The timestamp is read as a long and stored as its decimal string.
					data.setTimestamp(efd_timestamp);
					
					//伊凡达必须字段 （登录注册要求必须）
					efd_hash = cursor.getString(cursor.getColumnIndex("hash"));
					data.setHash(efd_hash);
					
					//userName 字段可能不存在
					if (cursor.getColumnIndex("username") != -1) {
						// username is optional; when the column is absent it is set to "" rather
						// than left null.
						efd_userName = cursor.getString(cursor.getColumnIndex("username"));
						PritalioLogUtil.logI("伊凡达userName 字段存在");
					}else{
						efd_userName = "";
						PritalioLogUtil.logI("伊凡达userName 字段 不 存在");
					}
					data.setUserName(efd_userName);
					
					PritalioLogUtil.logI("memberID: "+memberID);
					PritalioLogUtil.logI("efd_userName:"+efd_userName);
				}//end of while
				
			} else {
				PritalioLogUtil.logI("数据库没有记录相关数据");
			}//end fo if
			
			
		} catch (SQLiteException e) {
			// Only SQLiteException is caught here. Other exceptions propagate, but the finally
			// block still closes the cursor.
			e.printStackTrace();
			PritalioLogUtil.logI("未发现数据库");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}//end of getEfdData

	
	/**
	 * Returns the stored advertiser name. A null default is replaced by "", so a missing key never
	 * yields null.
	 */
	public static String takeAdvertisersName(Context context,String defaultValue) {
		SharedPreferences efun = context.getSharedPreferences(EFUN_FILE, Context.MODE_PRIVATE);
		if (defaultValue == null) {
			return efun.getString(ADS_ADVERTISERS_NAME, "");
		} else {
			return efun.getString(ADS_ADVERTISERS_NAME, defaultValue);
		}
	}
	/**
	 * Same lookup pattern for the stored referrer.
	 */
	public static String takeReferrer(Context context,String defaultValue) {
		SharedPreferences efun = context.getSharedPreferences(EFUN_FILE, Context.MODE_PRIVATE);
		if (defaultValue == null) {
			return efun.getString(ADS_EFUN_REFERRER, "");
		} else {
			return efun.getString(ADS_EFUN_REFERRER, defaultValue);
		}
	}
	/**
	 * Same lookup pattern for the stored partner name.
	 */
	public static String takePartnerName(Context context,String defaultValue) {
		SharedPreferences efun = context.getSharedPreferences(EFUN_FILE, Context.MODE_PRIVATE);
		if (defaultValue == null) {
			return efun.getString(ADS_PARTNER_NAME, "");
		} else {
			return efun.getString(ADS_PARTNER_NAME, defaultValue);
		}
	}

}
