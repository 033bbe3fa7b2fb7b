package com.norlavex.lib.tool;

import com.norlavex.lib.debug.EglsDebugUtil;

import java.util.HashMap;

/**
 * Holds one key=value file in memory and writes the whole file back on each accepted setValue.
 */
public class EglsPropBase {
	// 当前使用的属性列表
	protected HashMap<String, String> mCurrProp = new HashMap<String, String>();
	// 文件名称
	protected String mFilePathString = null;

	/*
	 * @brief: load property by name 
	 * @param filename: file name
	 */
	public void loadPropByName(String filename) {
		if( filename != null && !filename.equals("") ){
			// The path is remembered so setValue saves to the same file. A missing file leaves the
			// map unchanged.
			mFilePathString = EglsFileUtil.getFilePath( filename);
			byte[] data = EglsFileUtil.readFromFile(mFilePathString);

			if (data != null) {
				EglsFileUtil.loadProperties(data, mCurrProp);
			}
		}else{
			EglsDebugUtil.logPrint("loadPropByName function get blank filename");
		}
	}
	
	/*
	 * @brief: load property by path 
	 * @param filePath: file path
	 */
	public void loadPropByPath(String filePath) {
		if( filePath != null && !filePath.equals("") ){
			mFilePathString = filePath;
			byte[] data = EglsFileUtil.readFromFile(mFilePathString);

			if (data != null) {
				EglsFileUtil.loadProperties(data, mCurrProp);
			}
		}else{
			EglsDebugUtil.logPrint("loadPropByPath function get blank path");
		}
	}

	/*
	 * @brief: get value
	 * @param value_key: value key
	 * @return : value string
	 */
	public String getValue(String value_key) {
		
		// Missing keys and the empty key both give "", never null.
		String valueStr = "";
		
		if (mCurrProp != null && !value_key.equals("")) {
			valueStr = mCurrProp.get(value_key);
		}
		
		if( valueStr == null)
			valueStr = "";
		
		return valueStr;
	}

	/*
	 * @brief: set property by value name
	 * @param value_key: key name
	 * @param value_value: key value
	 */
	public void setValue(String value_key, String value_value) {
		
		// Blank values are ignored, so a key cannot be emptied through this method.
		if( !EglsStringUtil.isStringBlank(value_value) && !EglsStringUtil.isStringBlank(value_key) )
		{
			mCurrProp.put(value_key, value_value);
			EglsFileUtil.savePropertiesByPath(mFilePathString,mCurrProp);
		}
	}

	/*
	 * @brief: get value size
	 * @param None
	 * @return: value size
	 */
	public int getSize()
	{
		int size = 0;
		
		if( mCurrProp != null)
		{
			size = mCurrProp.size();
		}
		
		return size;
	}
	
	/*
	 * @brief: get property data
	 * @param: None
	 * @return:
	 * HashMap<String, String> property data map
	 */
	public HashMap<String,String> getProp()
	{
		// Returns the live map. Changes made through it are saved only by the next setValue.
		return mCurrProp;
	}
	
	/**
	 * Index 0 repeats "zh_CN" and the lookups below never use it, so "zh_CN" maps to 1. Saved data
	 * stores indexes, so reordering changes stored languages.
	 */
	private static String[] mLanguageArr = {"zh_CN","zh_CN","en_US","zh_TW","ko_KR","ja_JP","en_GB","en_CA","fr_FR","de_DE","it_IT","fr_CA"};

	/*
	 * @brief:get language index by string
	 * @param languageStr: language string
	 * @return: language index
	 */
	public static int getLanguageIndexByStr(String languageStr)
	{
		int currLanguageIndex = -1;

		// Starts at 1, so the result is 1 to 11, or -1 when nothing matches.
		for( int i=1; i< mLanguageArr.length; i++)
		{
			if( mLanguageArr[i].equals(languageStr) )
			{
				currLanguageIndex = i;
				break;
			}
		}
		
		return currLanguageIndex;
	}
	/*
	 * @brief:get language string by index
	 * @param index: language index
	 * @return: language string
	 */
	public static String getLanguageStrByIndex(int index)
	{
		String currLanguageStr = "";
		
		// 11 is the last index of mLanguageArr. Keep this bound in step with the array.
		if( index >= 1 && index <= 11)
		{
			currLanguageStr = mLanguageArr[index];
		}
		
		return currLanguageStr;
	}
}
