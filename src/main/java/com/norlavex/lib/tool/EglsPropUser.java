/*
 * Exposes per-user settings from user.prop, the file clearDir keeps; Create loads it, and each
 * setter rewrites the file with every current key.
 */
package com.norlavex.lib.tool;

public class EglsPropUser extends EglsPropBase
{
	public EglsPropUser()
	{
		
	}
	
	public static EglsPropUser Create()
	{
		EglsPropUser propPtr = new EglsPropUser();
		
		propPtr.loadPropByName( "user.prop" );
		
		return propPtr;
	}
	
	public String getLanguageIndexStr(){
		return getValue( "language" );
	}
	
	public String getLanguageStr()
	{
		String indexString = this.getLanguageIndexStr();
		String s = null;
		
		if(EglsStringUtil.isStringBlank(indexString))
		{
			s = "";
		}
		else
		{
			// The stored value indexes the base language table, so "3" yields "zh_TW", while an
			// index outside 1..11 yields an empty string.
			int languageIndex =Integer.parseInt( indexString );
			
			s = EglsPropBase.getLanguageStrByIndex( languageIndex );
		}
		
		return s;
	}
	
	public String getMacAddress()
	{
		return this.getValue( "macaddr" );
	}
	
	public void setMacAddress(String macAddr)
	{
		this.setValue("macaddr", macAddr);
	}
	
	public String getInitMask()
	{
		return this.getValue( "initmask" );
	}
	
	public void setInitMask(String mask)
	{
		this.setValue("initmask", mask);
	}
	
	public String getLogSignStr(){
		return getValue( "LogPrint" );
	}
	
	public boolean isLogPrintOpen(){
		boolean res = false;
		String logSignStr = getLogSignStr();
		
		if(!EglsStringUtil.isStringBlank(logSignStr))
		{
			// Only the exact string "1" enables logging; "true" or " 1" leave it off.
			res = logSignStr.equals("1");
		}
		return res;
	}
}
