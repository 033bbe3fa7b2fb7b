package com.norlavex.lib.tool;

public class EglsPropConfig extends EglsPropBase
{
	public EglsPropConfig()
	{
		
	}
	
	public static EglsPropConfig Create()
	{
		EglsPropConfig propPtr = new EglsPropConfig();
		
		propPtr.loadPropByName("extconfig.prop");
		
		return propPtr;
	}
	
	public String getNotifyFlag()
	{
		 return this.getValue("notifyflag");
	}
	
	public void setNotifyFlag(String flag)
	{
		 String flagString = flag;
		 this.setValue("notifyflag", flagString);
	}
	
	public String getNotifyType()
	{
		 return this.getValue("notifytype");
	}
	
	public void setNotifyType(String type)
	{
		String typeString = type ;
		this.setValue("notifytype", typeString);
	}
	
	public String getNotifyInerval()
	{
		 return this.getValue("notifyinterval");
	}
	public void setNotifyInterval(String interval)
	{
		String newInterval = interval;
		this.setValue("notifyinterval", newInterval);
	}
}
