/*
 * String helpers built around one blank test. The test treats null, empty and strings of only
 * space, tab, CR or LF as blank. That test drives both the version conversion and the
 * default-value getter.
 */
package com.norlavex.lib.tool;

import com.norlavex.lib.debug.EglsDebugUtil;

public class EglsStringUtil
{
	/*
	 * @brief : Check if the string is empty
	 */
	public static boolean isStringBlank(String str) {
		boolean bres = false;
		if (str == null || "".equals(str)) {
			bres = true;
		} else {
			// Only these four characters count as blank, so other whitespace such as a form feed
			// makes the string non-blank.
			for (int i = 0; i < str.length(); i++) {
				char ch = str.charAt(i);
				if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
					return false;
				}
			}

			bres = true;
		}

		return bres;
	}
	
	/*
	 * @brief :Transfer string type version number to int if the string is empty,return 0
	 */
	public static int convertVersionStrToInt(String versionString){
		int version = 0;
		
		if( isStringBlank( versionString) )
		{
			version = 0;	
		}
		else
		{
			String[] sts = versionString.split("\\.");
			// Any parse failure is swallowed and leaves version at 0, and four or more
			// dot-separated parts also give 0.
			try
			{
				if (sts.length == 3  ) 
				{
					// Each part is shifted by 10 to the number of digits after it, so "1.2.10"
					// gives 1*1000 + 2*100 + 10 = 1210.
					int balance1 = (int) Math.pow(10, sts[2].length()+sts[1].length());
					int balance2 = (int) Math.pow(10, sts[2].length());
					version =  Integer.parseInt(sts[0]) * balance1 + 
							Integer.parseInt(sts[1]) * balance2 + 
							Integer.parseInt(sts[2]) ;
					EglsDebugUtil.logPrint("version:"+versionString+"  to int:"+version);
				} 
				else if (sts.length == 2 ) 
				{
					// For two parts, "1.25" gives 1*100 + 25 = 125.
					int balance2 = (int) Math.pow(10, sts[1].length());
					version = Integer.parseInt(sts[0]) * balance2 + 
							Integer.parseInt(sts[1]) ;
					EglsDebugUtil.logPrint("version:"+versionString+"  to int:"+version);
				} 
				else if(sts.length == 1)
				{
					version =Integer.parseInt(versionString);
				}
			}
			catch ( Exception e)
			{
			}
			
		}
		return version;
	}
	
	public static String getNotNull(String str)
	{
		return str == null ? "" : str;
	}

	public static String getNotNull(String str, String defaultValue)
	{
		// Unlike the one-argument form, whitespace-only strings are replaced by the default too.
		return EglsStringUtil.isStringBlank(str) ? defaultValue : str;
	}
}
