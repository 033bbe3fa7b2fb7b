/*
 * Exposes notification settings stored in extconfig.prop; Create loads the file, getters yield an
 * empty string for absent keys, and each setter rewrites the whole file.
 */
package com.norlavex.lib.tool;

public class EglsPropConfig extends EglsPropBase
{
	public EglsPropConfig()
	{
		
	}
	
	public static EglsPropConfig Create()
	{
		EglsPropConfig propPtr = new EglsPropConfig();
		
		// An unreadable file leaves the map empty rather than failing.
		propPtr.loadPropByName("extconfig.prop");
		
		return propPtr;
	}
	
	public String getNotifyFlag()
	{
		 return this.getValue("notifyflag");
	}
	
	public void setNotifyFlag(String flag)
	{
		 this.setValue("notifyflag", flag);
	}
	
	public String getNotifyType()
	{
		 return this.getValue("notifytype");
	}
	
	public void setNotifyType(String type)
	{
		this.setValue("notifytype", type);
	}
	
	public String getNotifyInerval()
	{
		 return this.getValue("notifyinterval");
	}
	public void setNotifyInterval(String interval)
	{
		this.setValue("notifyinterval", interval);
	}
}
