/*
 * Prepares the game's resource folder and native library before the game starts. init checks
 * external storage and free space on the calling thread, then starts a worker thread. The worker
 * copies game.prop, rebuilds the resource folder from assets when the asset version is newer than
 * the stored one, extracts the .so to the private data path, loads it, sets the log flags and
 * pushes native strings. Large assets can ship as numbered pieces, which saveResBigfile appends
 * into one file. The progress dialog and the final font check run on the UI thread, and any
 * failure shows a dialog whose button ends the process.
 */
package com.norlavex.lib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.norlavex.lib.debug.EglsDebugUtil;
import com.norlavex.lib.tool.EglsAppInfo;
import com.norlavex.lib.tool.EglsDialogUtil;
import com.norlavex.lib.tool.EglsFileUtil;
import com.norlavex.lib.tool.EglsPropBase;
import com.norlavex.lib.tool.EglsPropUser;
import com.norlavex.lib.tool.EglsStringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EglsResourceManager {
	
	/**
	 * Set only by ShareInstance; the constructor is private, so that method is the only place an
	 * instance is made.
	 */
	private static EglsResourceManager gResourceManager = null;
	//so库是否被加载
	private static boolean mIsSoLibLoaded = false;
	//进度条对话框标题是否显示
	public static boolean IS_SHOW_PRO_TITLE = false;
	//进度条对话框信息是否显示
	public static boolean IS_SHOW_PRO_MSG = false;
	
	//主activity指针
	private Activity mMainActivity = null;
	/**
	 * Taken from the main activity in the constructor; it is the source of game.prop, file.prop,
	 * version0.prop and the split asset pieces.
	 */
	private AssetManager mAssetManager = null;
	//资源根路径
	private String mResRootPath = null;
	//第一次启动时显示的进度条
	private ProgressDialog mFirstRunProgDialog = null;
	
	//当前资源文件总数量
	private int mResFileCount = 0;
	//当前已经保存资源文件下标
	private int mCurrSaveFileIndex = 0;
	
	/**
	 * The first call builds the instance from EglsAppInfo.getMainActivity(), so the main activity
	 * must already be registered there; later calls return the same object.
	 */
	static public EglsResourceManager ShareInstance()
	{
		if (gResourceManager == null)
		{
			gResourceManager = new EglsResourceManager(EglsAppInfo.getMainActivity());
		}
		return gResourceManager;
	}
	
	public boolean getIsSoLibLoaded(){
		return mIsSoLibLoaded;
	}
	
	/**
	 * Caches the asset manager and the resource root path; the path can be null when external
	 * storage is unusable, which init checks again.
	 */
	private EglsResourceManager(Activity mainActivity)
	{
		EglsDebugUtil.logPrint("--------------new EglsResourceManager-----------");
		mMainActivity = mainActivity;
		
		mAssetManager = mMainActivity.getAssets();
		
		mResRootPath = EglsFileUtil.getResRootPath();
	}
	
	public void init()
	{
		EglsDebugUtil.logPrint("--------------EglsResourceManager init-----------");
		//判断外部sd卡是否能用
		if (EglsFileUtil.getResRootPath() == null){
			String message = mMainActivity.getResources().getString(R.string.sdcardfail);
			showMessageAndExit(message);		
		}else{
			// The free-space check applies only when assets will be unpacked. The size is in MB,
			// so 250 MB available stops startup with the message followed by "250m".
			if(isFirstStart()){
				long size = getAvailaleSize();
				
				if (size < 300){
					String sdcardSmallMsg = mMainActivity.getResources().getString(R.string.sdcardsmall);
					Log.e("EglsResourceManager", " init() -> size < 300");
					showMessageAndExit(sdcardSmallMsg + size + "m");
					// Returning here keeps the worker thread from starting while the exit dialog
					// is showing.
					return;
				}
			}else{
				Log.e("EglsResourceManager", " init() -> is not first start...");
			}
			// Copying assets and loading the library run off the UI thread; every UI change is
			// posted back through runOnUiThread.
			Thread resInitThread = new Thread(new Runnable(){
				@Override
				public void run() {
					//复制game.prop文件到资源目录，如果资源目录存在game.prop则不进行任何操作
					gamePropReset();
					
					try {
						//是否第一次启动，主要判断apk版本对应的res版本和sd卡中res版本，若apk版本对应res版本大，则直接初始化资源
						if(isFirstStart()){
							//清空资源文件，避免脏文件出现
							EglsFileUtil.clearDir(mResRootPath);
							try {
								resourceFirstInit();
							} catch (Exception e) {
								EglsDebugUtil.logPrint("--------------resourceFirstInit error-----------");
								// Rethrown so the outer catch wipes the partly written resource
								// folders instead of continuing with them.
								throw e;
							}
						}
						
						//解压正在运行的so库文件 
						try {
							// False means the .so was neither in the resource libs folder nor
							// rebuilt from assets.
							if(runningLibraryInit() == false){
								EglsDebugUtil.logPrint("--------------runningLibraryInit error-----------");
								String libLoadFailMsg = mMainActivity.getResources().getString(R.string.libloadfail);
								showMessageAndExit(libLoadFailMsg);	
								return;
							}
						} catch (IOException ex) {
							EglsDebugUtil.logPrint("--------------runningLibraryInit exception-----------");
							// An IOException here is only logged; loadRunningLibary below tries
							// extraction again when the private copy is missing.
							Logger.getLogger(EglsResourceManager.class.getName()).log(Level.SEVERE, null, ex);
						}
						
						//加载so
						if(loadRunningLibary()){
							// Both flags are set, so a later loadRunningLibary call skips
							// System.load.
							EglsPlatformAndroid.setLibLoadState(true);
							mIsSoLibLoaded = true;
						}else{
							EglsDebugUtil.logPrint("--------------loadRunningLibary error-----------");
							String libLoadFailMsg = mMainActivity.getResources().getString(R.string.libloadfail);
							showMessageAndExit(libLoadFailMsg);	
							return;
						}
						
						//初始化日志
						initLog();
						EglsDebugUtil.logPrint("--------------begin  uploadNativeString in resource manager-----------");
						DemoGLSurfaceView.uploadNativeString();
						EglsDebugUtil.logPrint("init res ok");
					} catch (Exception e) {
						EglsDebugUtil.logPrint("Warning!!! init res error");
						//当初始化资源过程中遇到错误就将本地资源文件清空
						EglsFileUtil.clearPath(mResRootPath);
						EglsFileUtil.clearPath(mResRootPath+File.separator+"fonts");
						EglsFileUtil.clearPath(mResRootPath+File.separator+"maps");
					}
					
					//checkResFiles校验资源有效性
					checkResFiles();
				}
			});
			resInitThread.start();	
		}
	}
	
	//@return true 是首次启动
	public boolean isFirstStart(){
		// A blank stored version, as on a fresh install, leaves the result true. Otherwise it is a
		// first start only when the asset version is higher: stored 3 against asset 4 gives true,
		// and 4 against 4 gives false. Each call rewrites versiontemp.prop through
		// getApkResVersion.
		boolean isFirst = true;

		//获取本地res路径中的版本号
		String sdNumStr = getResVersion();
		if(EglsStringUtil.isStringBlank(sdNumStr) == false){
			//比较res版本号
			int sdNum = EglsStringUtil.convertVersionStrToInt(sdNumStr);
			int apkNum = EglsStringUtil.convertVersionStrToInt(getApkResVersion());
			EglsDebugUtil.logPrint("sdNum:" + sdNum + "  apkNum:" + apkNum);
			if(sdNum >= apkNum){
				isFirst = false;
			}
		}
		
		return isFirst;
	}
	
	/**
	 * The user prop file takes priority. Only when it leaves logging off is the EGLS_DEBUG_MODE
	 * manifest meta-data read: 1 turns logging on, and any other value turns it off. The result is
	 * also sent to native code as the "log" string.
	 */
	private void initLog(){
		EglsDebugUtil.logPrint("EglsLibController initLog");
		EglsPropUser userPropertiesUser = EglsPropUser.Create();
		
		//通过用户配置文件进行日志打印
		boolean isLogOpen = userPropertiesUser.isLogPrintOpen();
		if(isLogOpen){
			EglsDebugUtil.logPrint("prop enable log");
			EglsDebugUtil.isStoreLogOpen = true;
			EglsDebugUtil.isPrintLogOpen = true;
			DemoGLSurfaceView.setNativeString("log", "true");
		}else{
			//通过AndroidManifest.xml
			int debugMode = 0;
			// metaData is null when the manifest declares none, so debugMode stays 0 and logging
			// is disabled.
			if (EglsAppInfo.getApplicationInfo().metaData != null){
				debugMode = EglsAppInfo.getApplicationInfo().metaData.getInt("EGLS_DEBUG_MODE");
			}
			if (debugMode == 1){
				EglsDebugUtil.logPrint("debugMode enable log");
				EglsDebugUtil.isStoreLogOpen = true;
				EglsDebugUtil.isPrintLogOpen = true;
				DemoGLSurfaceView.setNativeString("log", "true");
			}else{
				EglsDebugUtil.logPrint("disable log");
				EglsDebugUtil.isStoreLogOpen = false;
				EglsDebugUtil.isPrintLogOpen = false;
				DemoGLSurfaceView.setNativeString("log", "false");
			}
		}

	}
	
	/**
	 * 功能说明: 
	 * 校验资源文件有效性：
	 * 校验规则：检查字体文件是否拷贝到了指定位置，如果没有拷贝到，则判定本次拷贝不成功
	 */
	private void checkResFiles(){
		EglsDebugUtil.logPrint("--------------EglsResourceManager checkResFiles-----------");
		// Posted to the UI thread because it dismisses the dialog and shows either the exit dialog
		// or the content view. It runs after both a successful worker pass and a failed one, so
		// the presence of the font file is the single pass/fail test.
		mMainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				//隐藏或者取消进度条
				if(mFirstRunProgDialog != null){
					mFirstRunProgDialog.dismiss();
				}
				
				EglsDebugUtil.logPrint("--------------check res-----------");
				String ttcFilePath = mResRootPath + "fonts" + File.separator + "wqymhei.ttc";
				File ttcFile = new File(ttcFilePath);
				if(ttcFile.exists() == false){
					EglsDebugUtil.logPrint("Warning!!! check res error");
					
					EglsFileUtil.clearPath(mResRootPath);
					EglsFileUtil.clearPath(mResRootPath+"fonts");
					EglsFileUtil.clearPath(mResRootPath+"maps");
					String resFailMsg = mMainActivity.getResources().getString(R.string.resfail);
					showMessageAndExit(resFailMsg);
				}else{
					//校验完毕--成功
					//通知库文件资源就绪
					EglsLibController.ShareInstance().getLibInterface().callbackInitOK();
					EglsActivityContainer.ShareInstance().updateContentView();
				}
			}
		});
		
	}
	
	/**
	 * Loads the .so from the private data path, extracting it again first when it is absent;
	 * returns false only when the private file still doesn't exist afterwards.
	 */
	private boolean loadRunningLibary() throws IOException{
		boolean result = true;
		
		// mIsSoLibLoaded is static, so a repeated init in the same process skips the load and
		// reports success.
		if(mIsSoLibLoaded){
			EglsDebugUtil.logPrint("=================Warning!!! so file is already loaded");
		}else{
			String privateLibPathString = EglsFileUtil.getPrivateDataPath() + EglsAppInfo.getSoFileName() + ".so";
			File privateLibFile = new File(privateLibPathString);
			if(privateLibFile.exists()){
				EglsDebugUtil.logPrint("load privateLibFile");
				System.load(privateLibPathString);
			}else{
				EglsDebugUtil.logPrint("reinit privateLibFile");
				if(runningLibraryInit())
					System.load(privateLibPathString);
			}
			
			//私有目录中的so文件不存在则判定加载失败
			if(!privateLibFile.exists()){
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * 功能说明: 
	 * 释放运行中物理库到私有目录
	 * 如果资源目录libs下存在对应的so文件，就直接复制到私有目录下
	 * 否则先从asset中释放（合并）对应的so文件到资源目录，再复制到私有目录下
	 */
	private boolean runningLibraryInit() throws IOException{
		// Returns false only when the resource libs copy is missing and could not be rebuilt; an
		// IOException from listing or copying assets goes to the caller.
		boolean result = false;	

		InputStream resLibStream = null;
		
		EglsDebugUtil.logPrint("runningLibraryInit");
		
		//如果资源路径中存在对应libs文件名的so文件，则直接拷贝资源so文件到私有目录下
		String resPathString = mResRootPath + "libs" + File.separator + EglsAppInfo.getSoFileName() + ".so";
		EglsDebugUtil.logPrint(resPathString);
		File resLibFile = new File(resPathString);
		if(resLibFile.exists()){
			resLibStream = new FileInputStream(resLibFile);
		}else{
			//不存在则使用解压模式实现资源数据拷贝
			//列出asset中libs目录下的文件
			String[] libFilesArr = mAssetManager.list("libs");
			//以libs目录下的文件数作为分片数，合并释放so文件
			String libFileAssetPath = "libs" + File.separator + EglsAppInfo.getSoFileName() + ".so";
			// The entry count of the asset libs folder serves as the piece count: with name0.so,
			// name1.so and name2.so there, the three are appended in order into libs/name.so under
			// the resource root.
			saveResBigfile(libFileAssetPath, libFilesArr.length, 3);
			
			if(resLibFile.exists()){
				resLibStream = new FileInputStream(resLibFile);
			}else{
				return result;
			}
		}

		String privatePathStr = EglsFileUtil.getPrivateDataPath() + EglsAppInfo.getSoFileName() + ".so";
		// The private copy is written with isAppend false, unlike the piece-by-piece appends in
		// saveResBigfile.
		saveDataToPath(resLibStream, privatePathStr, false, false);

		result = true;
		return result;
	}

	
	//@return 返回空间大小，以MB为单位
	private static long getAvailaleSize(){
		Log.e("getAvailaleSize()", "");
		File path = Environment.getExternalStorageDirectory(); //取得sdcard文件路径
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		Log.e("getAvailaleSize()", "blockSize -> " + blockSize);
		long availableBlocks = stat.getAvailableBlocks();
		Log.e("getAvailaleSize()", "availableBlocks -> " + availableBlocks);
		Log.e("getAvailaleSize()", "result -> " + availableBlocks * blockSize /1024/ 1024);
		// Available blocks times block size gives bytes, and two divisions by 1024 give whole MB.
		// For example, 100000 blocks of 4096 bytes is 409600000 bytes, which becomes 400000 and
		// then 390 after integer division.
		return availableBlocks * blockSize /1024/ 1024;
	}
	
	/**
	 * The process ends only when the dialog callback fires, so code after a call keeps running
	 * until the user answers.
	 */
	private void showMessageAndExit(String message){
		String title = mMainActivity.getResources().getString(R.string.newtip);
		
		EglsDialogUtil.showDialog(mMainActivity, title, message, new EglsDialogUtil.EglsDialogCallBack() {
			
			@Override
			public void dialogCallBack() {
				System.exit(0);
			}
		});	
	}
	
	/**
	 * Runs only when game.prop is absent from the resource root. The asset game.prop is written
	 * first, then game0.prop, if present, is written to the same game.prop target after it. A
	 * missing game.prop asset is skipped without logging.
	 */
	private void gamePropReset(){
		EglsDebugUtil.logPrint("gamePropReset");
		File resGameFile = new File(mResRootPath + "game.prop");
		if (resGameFile.exists()){
			EglsDebugUtil.logPrint("The game.prop file is already exist in res folder");
		}else{
			try {
				InputStream gameInputStream = mAssetManager.open("game.prop");
				if(gameInputStream != null){
					saveDataToPath(gameInputStream, mResRootPath + "game.prop", false, false);
				}
			} catch (Exception e) {
			}
			
			try {
				InputStream game0InputStream = mAssetManager.open("game0.prop");
				if(game0InputStream != null){
					saveDataToPath(game0InputStream, mResRootPath + "game.prop", false, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void resourceFirstInit() throws IOException{
		EglsDebugUtil.logPrint("--------------resourceFirstInit begin-----------");
		/** 初始化和更新res资源文件 */
		//显示进度条给用户
		mMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mFirstRunProgDialog = new ProgressDialog(mMainActivity);
				mFirstRunProgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置风格为长形
				if(IS_SHOW_PRO_TITLE){
					String firsttime = mMainActivity.getResources().getString(R.string.firsttime);
					mFirstRunProgDialog.setTitle(firsttime);//设置表题
				}
				if(IS_SHOW_PRO_MSG){
					String firstshow = mMainActivity.getResources().getString(R.string.firstshow);
					mFirstRunProgDialog.setMessage(firstshow);
				}
				// Subtracting the current progress resets the bar to 0.
				mFirstRunProgDialog.incrementProgressBy(-mFirstRunProgDialog.getProgress());
				mFirstRunProgDialog.setCancelable(false);
				mFirstRunProgDialog.setMax(100);
				mFirstRunProgDialog.show();//显示进度条
			}
		});
		
		//键为需要保存的文件，指定到具体文件夹下，值为需要拷贝的份数
		InputStream fileInpurStream = mAssetManager.open("file.prop");
		HashMap<String, String> fileProp = new HashMap<String, String>();
		if (fileInpurStream != null) {
			// available() is taken as the full size of the asset stream, and the loop keeps
			// reading until that many bytes are filled.
			byte[] fileByteArr = new byte[fileInpurStream.available()];
			System.out.println(fileByteArr.length);
			int off = 0;
			while (fileByteArr.length - off != 0) {
				off += fileInpurStream.read(fileByteArr, off, fileByteArr.length - off);
			}
			fileInpurStream.close();
			
			// Each entry maps a target asset path to its piece count; a value of 2 builds the
			// target from pieces numbered 0 and 1.
			EglsFileUtil.loadProperties(fileByteArr, fileProp);
		}
		
		mResFileCount = fileProp.size();
		EglsDebugUtil.logPrint("--------------need savefile count is:" + mResFileCount);
		//往资源文件夹中写入文件
		for (Map.Entry<String, String> entry : fileProp.entrySet()) {  
		    String keyStr  = entry.getKey();
			// A non-numeric count throws NumberFormatException, which ends the loop and reaches
			// the worker's outer catch.
			int fileCount = Integer.parseInt(entry.getValue());
			EglsDebugUtil.logPrint("save = " + keyStr);
			
			saveResBigfile(keyStr, fileCount, 3);
			mCurrSaveFileIndex++;
			
			mMainActivity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if(mCurrSaveFileIndex >= mResFileCount){
						mFirstRunProgDialog.dismiss();
					}else{
						// For example, 3 of 8 files saved gives 3/8*100 = 37 after truncation;
						// once the last file is saved, the dialog is dismissed instead.
						int currProgress = (int) ((float)(mCurrSaveFileIndex)/(float)(mResFileCount)*100);
						mFirstRunProgDialog.setProgress(currProgress);
					}
				}
			});
			
		} 
		
		//检测sd卡中有没有version.prop，没有则初始化为版本1
		if(EglsStringUtil.isStringBlank(getResVersion())){
			// version.prop is written only when no version exists yet, and starts at 1.
			HashMap<String, String> prop = new HashMap<String, String>();
			prop.put("version", "1");
		    EglsFileUtil.savePropertiesByName("version.prop", prop);
		}
		
		EglsDebugUtil.logPrint("--------------resourceFirstInit end-----------");
	}
	
	/**
	 * Returns the version value from version.prop; a blank result makes isFirstStart treat the
	 * launch as a first start.
	 */
	private String getResVersion(){
		EglsPropBase versionProp = new EglsPropBase();
		versionProp.loadPropByName("version.prop");
		return versionProp.getValue("version");
	}
	
	/**
	 * Copies the asset version0.prop to versiontemp.prop in the resource root, then loads that
	 * file by name to read its version. "0" is returned when the asset is missing, has no version
	 * key, or copying fails.
	 */
	private String getApkResVersion(){
		try {
		InputStream is = mAssetManager.open("version0.prop");
		if(is != null){
			String fileFullPath = mResRootPath + "versiontemp.prop";
			saveDataToPath(is, fileFullPath, false, false);
			EglsPropBase versionProp = new EglsPropBase();
			versionProp.loadPropByName("versiontemp.prop");
			String value = versionProp.getValue("version");
			if(value != null){
				return value;
			}
		}} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return "0";
		
	}
	
	/**
	 * Rebuilds one file by appending asset pieces numbered before the extension. A
	 * backslash-separated path such as maps\a.bin with count 3 reads maps/a0.bin, maps/a1.bin and
	 * maps/a2.bin into maps/a.bin under the resource root. Pieces that fail to open are skipped.
	 * An existing but empty result repeats the whole rebuild with tryTime one lower, so tryTime 3
	 * allows up to four passes.
	 */
	private void saveResBigfile(String desFileAssetPath, int count, int tryTime) throws IOException{
		//sd卡asset路径下的文件路径按文件夹分割成数组
		String[] desfileAssetPathArr = desFileAssetPath.split("\\\\");
		//拼接到res根目录下后的相对路径
		String parentFilePath = "";
		// Empty segments, such as those from a leading backslash, are dropped; every segment but
		// the last becomes a folder followed by File.separator.
		for(int i=0; i<desfileAssetPathArr.length-1; i++){
			if(desfileAssetPathArr[i].length()>0)
			{
				parentFilePath += desfileAssetPathArr[i] + File.separator;
			}
		}
		
		//desFileName 带后缀的文件名称
		String desFileName = desfileAssetPathArr[desfileAssetPathArr.length-1];
		//文件相对分类名称
		String fileShortName = "";
		//后缀动态名称
		String suffixStr = "";
		
		InputStream fileInpurStream = null;
		//文件名分割
		String[] fileNameArr = desFileName.split("\\.");
		
		//验证文件名是否有效
		if(fileNameArr.length < 2){
			// A name without a dot can't be split into a base and a suffix, so nothing is written.
			EglsDebugUtil.logPrint("Error! ===============the desFileAssertPath is error:" + desFileAssetPath);
			return;
		}
		// Only the text before the first dot and the text between the first and second dots form
		// the piece names.
		fileShortName = fileNameArr[0];
		suffixStr = fileNameArr[1];
		
		//完整目标路径
		String desFileFullPath = mResRootPath + parentFilePath + desFileName;
		//进行count份文件的拷贝
		for (int i = 0; i < count; i++) {
			try {
				String srcFilePath = parentFilePath + fileShortName + i + "." + suffixStr;
				fileInpurStream = mAssetManager.open(srcFilePath);	
				if (fileInpurStream != null) {
					// Pieces are appended, so a target left over from an earlier run keeps its
					// content unless the folder was cleared first, as init does before unpacking
					// on a first start.
					saveDataToPath(fileInpurStream, desFileFullPath, true, false);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		File f = new File(desFileFullPath);
		if(f.exists()){
			FileInputStream fis = new FileInputStream(f);
			// An available() of 0 on the rebuilt file counts as an empty result.
			if(fis.available() == 0){
				fis.close();
				if(tryTime > 0){
					saveResBigfile(desFileAssetPath, count, tryTime - 1);
				}else{
					System.out.println("error at file:"+f.getAbsolutePath());
				}
			}else{
				fis.close();
			}
		}
		
	}
	
	/**
	 * 功能说明: 根据目标文件路径和流来进行文件拷贝操作
	 */
	private void saveDataToPath(InputStream inputStream, String desFilePath, boolean isAppend, boolean isZip) throws IOException{
		//配置文件字节数组
		byte[] fileByteArr;
		
		// Reads the whole stream into one array sized by available(), closes the stream, then
		// passes the bytes to writeDataToFile with the append and zip flags; a null stream passes
		// null data through.
		if(inputStream != null){
			fileByteArr = new byte[inputStream.available()];
			System.out.println(fileByteArr.length);
			int off = 0;
			while (fileByteArr.length - off != 0) {
				off += inputStream.read(fileByteArr, off, fileByteArr.length - off);
			}
			inputStream.close();
			EglsFileUtil.writeDataToFile(desFilePath, fileByteArr, isAppend, isZip);
		}else{
			EglsFileUtil.writeDataToFile(desFilePath, null, isAppend, isZip);
		}
	
	}
}
