/*
 * Keeps app-wide details in static fields: the main activity, package name, manifest
 * ApplicationInfo with meta-data, app label, resource file name and native library name. Init
 * fills most of them from an activity. setPackageName lets code without an activity, such as a
 * service, supply just the package name. The getters for ApplicationInfo and the library name
 * compute their values lazily when first needed. getCpuInfo reads its values from /proc/cpuinfo on
 * each call.
 */
package com.norlavex.lib.tool;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.norlavex.lib.R;
import com.norlavex.lib.debug.EglsDebugUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 保存一些app的信息.
 * 
 */
public class EglsAppInfo {
	private static Activity gMainActivity = null;
	private static String gResSoFileStr = null;
	private static String gResFileStr = null;
	private static String gPackageNameStr = null;
	private static ApplicationInfo gApplicationMetaInfo = null;
	/**
	 * Empty until Init finds the ApplicationInfo, then holds the label from the package manager.
	 */
	private static String mAppNameStr = "";
	private static int mAppIconId = -1;

	/**
	 * 初始化函数
	 * 
	 * @param resFile
	 *            resource file name
	 * @param mainActivity
	 *            game main activity.
	 */
	public static void Init(String resFile, Activity mainActivity) {
		// A null activity still records the resource name and icon but leaves the package name,
		// ApplicationInfo and label unchanged.
		gMainActivity = mainActivity;
		gResFileStr = resFile;
		if (gMainActivity!=null) {
			gPackageNameStr = gMainActivity.getPackageName();
			try {
				gApplicationMetaInfo = gMainActivity.getPackageManager().getApplicationInfo(
						gPackageNameStr, PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			if(gApplicationMetaInfo!=null){
				mAppNameStr = gMainActivity.getPackageManager().getApplicationLabel(gApplicationMetaInfo).toString();
				EglsDebugUtil.logPrint("get app name with:"+mAppNameStr);
			}
		}
		mAppIconId = R.drawable.icon;
	}

	/**
	 * get the resource file name.
	 * 
	 * @return resource file name.
	 */
	public static String getResFileName() {
		if (gResFileStr == null) {
			// Used as the resource name when Init never supplied one; once assigned here it
			// sticks.
			gResFileStr = "Hahaha";
		}
		return gResFileStr;
	}

	/**
	 * get the so file name.
	 * 
	 * @return so file name.
	 */
	public static String getSoFileName() {
		if (gResSoFileStr == null) {
			// A null result is not cached, so the libs folder is scanned again on each call until
			// a name is found.
			gResSoFileStr = getSoFileNameByFile(); 
		}
		EglsDebugUtil.logPrint("------------------gResSoFileStr:"+gResSoFileStr);
		return gResSoFileStr;
	}

	/**
	 * Returns two strings: every field after the first two on the first line, each followed by a
	 * space, and the third field of the second line. For example "Processor : ARMv7 rev 0" gives
	 * "ARMv7 rev 0 ". On an IOException, whatever was built so far is returned, starting from
	 * empty strings.
	 */
	public static String[] getCpuInfo() {
		String cpuInfoPath = "/proc/cpuinfo";
		String line = "";
		String  strCpuInfo[] = new String[2];
		String[] fields;
		for (int i=0;i<2;i++)
		{
			strCpuInfo[i]="";
		}
		try {
			FileReader fr = new FileReader(cpuInfoPath);
			BufferedReader reader = new BufferedReader(fr, 8192);
			line = reader.readLine();
			System.out.println("str2 : "+line);
			fields = line.split("\\s+");
			for (int i = 2; i < fields.length; i++) {
				strCpuInfo[0] = strCpuInfo[0] + fields[i] + " ";
			}
			line = reader.readLine();
			fields = line.split("\\s+");
			strCpuInfo[1] += fields[2];
			reader.close();
		} catch (IOException e) {
		}
		return strCpuInfo;
	}

	/**
	 * 获取Activity的句柄
	 * 
	 * @return the main activity.
	 */
	public static Activity getMainActivity() {
		if (gMainActivity == null) {
			EglsDebugUtil.logPrint("Warning!!!   EglsAppInfo is not init !");
		}
		return gMainActivity;
	}

	/**
	 * init the package name, in this way we dont need to get package name from
	 * activity.
	 * 
	 * @param name
	 *            package name
	 */
	public static void setPackageName(String name) {
		gPackageNameStr = name;
	}

	/**
	 * get the package name.
	 * 
	 * @return package name
	 */
	public static String getPackageName() {
		return gPackageNameStr;
	}
	public static String getAppName()
	{
		return mAppNameStr;
	}

	/**
	 * 获取程序的Application Info，可以获取一些Manifest中的关键信息
	 * 
	 * @return application info with meta data, or null
	 */
	public static ApplicationInfo getApplicationInfo() {
		// Retries the lookup on each call while it is still null and an activity is known, using
		// whatever package name is stored at the time.
		if (gApplicationMetaInfo == null ) {
			if(gMainActivity!=null){
				try {
				gApplicationMetaInfo = gMainActivity.getPackageManager().getApplicationInfo(
						gPackageNameStr, PackageManager.GET_META_DATA);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return gApplicationMetaInfo;
	}

	private static String getSoFileNameByFile() {
		String soFileNameStr = null;
		String soFolderPath = EglsFileUtil.getResRootPath() + "libs";
		
		// Only the first entry listFiles returns is examined; listing order is not specified.
		File[] allFiles = new File(soFolderPath).listFiles();
    	if(allFiles!=null && allFiles.length>0){
        	File soFile = allFiles[0];
        	if (soFile.isFile()) {
                String sofilePath = soFile.getAbsolutePath();
                EglsDebugUtil.logPrint("sofilePath:" + sofilePath);
                String[] desfileAssertPathArr = sofilePath.split("\\/");
                if (desfileAssertPathArr.length > 0) {
                    String fileWholeName = (desfileAssertPathArr[desfileAssertPathArr.length - 1]);
                    EglsDebugUtil.logPrint("fileWholeName:"+fileWholeName);
                    String[] fileWholeNameArr = fileWholeName.split("\\.");
                    // Only a name with exactly one dot yields a result: "libgame.so" gives
                    // "libgame", while "libgame.v2.so" splits into three parts and yields null.
                    if(fileWholeNameArr.length==2){
                    	soFileNameStr = fileWholeNameArr[0];
                    }
                }
			}else{
				EglsDebugUtil.logPrint("getSoFileNameByFile lib file is not exist");
			}
    	    
    	}else{
    		EglsDebugUtil.logPrint("getSoFileNameByFile lib file is not exist");
    	}
		return soFileNameStr;
	}
}
