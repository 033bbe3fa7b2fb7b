/*
 * Loads game settings from the "game.prop" resource through the base class loader and exposes
 * selected keys as string getters. Only getLanguageStr does more than a single getValue lookup: it
 * turns a stored numeric index into a language string.
 */
package com.norlavex.lib.tool;

public class EglsPropGame extends EglsPropBase
{
	public EglsPropGame()
	{
		
	}
	
	/**
	 * Use Create to get a loaded instance, because the public constructor alone loads nothing.
	 */
	public static EglsPropGame Create()
	{
		EglsPropGame propPtr = new EglsPropGame();
		
		propPtr.loadPropByName( "game.prop" );
		
		return propPtr;
	}
	
	public String getPassportUrlStr(){
		return getValue( "passporturl" );	
	}
	
	public String getNotifyUrlStr(){
		return getValue( "notifyurl" );	
	}
	
	public String getGameSignStr(){
		return getValue( "game" );	
	}
	
	public String getChannelStr(){
		return getValue( "chanId" );	
	}
	
	public String getLanguageIndexStr(){
		return getValue( "language" );
	}
	
	public String getLanguageStr(){
		String indexString = this.getLanguageIndexStr();
		String s = null;
		
		// A blank index yields an empty string with no lookup. Otherwise "2" is parsed to 2 and
		// passed to the base class lookup. A non-numeric value makes parseInt throw
		// NumberFormatException.
		if(EglsStringUtil.isStringBlank(indexString))
		{
			s = "";
		}
		else
		{
			int languageIndex =Integer.parseInt( indexString );
			
			s = EglsPropBase.getLanguageStrByIndex( languageIndex );
		}
		
		return s;
	}
	
	public String getCurrVersionStr(){
		return getValue( "curVersion" );	
	}
	
	public String getLogSignStr(){
		return getValue( "LogPrint" );
	}
	
	public String getCodeVerStr(){
		return getValue( "codeVer" );
	}
	
	public String getCodeUSVerStr(){
		return getValue( "codeUSVer" );
	}
}
