/*
 * Singleton bridge between the main activity and the native game layer, which runs Lua scripts by
 * name. The activity forwards its lifecycle and key events here, and onCreate must run first
 * because it installs the NativeMessageHandler, pushes device strings to native code and registers
 * receivers that onDestroy later removes. Messages from Lua arrive in handleMessage as
 * '@'-separated text whose leading integer picks the handler. Several public methods take that
 * same split array, skip index 0 and read their parameters from index 1 on. Results go back to Lua
 * through runScripts, which calls a named script with either a string or a byte array.
 */
package com.norlavex.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import android.widget.Toast;

import com.norlavex.lib.debug.EglsDebugUtil;
import com.norlavex.lib.https.EglsHttpsUtil;
import com.norlavex.lib.notification.EglsNotificationReceiver;
import com.norlavex.lib.notification.EglsRestartService;
import com.norlavex.lib.notification.EglsServiceUtil;
import com.norlavex.lib.tool.EglsAppInfo;
import com.norlavex.lib.tool.EglsDialogUtil;
import com.norlavex.lib.tool.EglsDrawUtil;
import com.norlavex.lib.tool.EglsFileUtil;
import com.norlavex.lib.tool.NetConnReceiver;
import com.norlavex.lib.wxapi.WXManager;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class EglsLibController
{
	/**
	 * Created lazily by ShareInstance and reused for the life of the process, so every caller
	 * shares the same flags and activity reference.
	 */
	private static EglsLibController gLibController = null;
	
	/**
	 * libVersion, loginMode and payMode are only sent to Lua by setLibStatusByScript, so they must
	 * be set before that call to take effect.
	 */
	private int libVersion 			= 0;
	private int loginMode 			= 0;
	private int payMode 			= 0;
	private int gameType 			= 0;		// 为1时正在运行应用的回调使用game_getRunningApkName脚本
	
	/**
	 * Only read and written through its own getter and setter in this class.
	 */
	private boolean isUseSDKExitMethod = false;
	/**
	 * This flag and mIsEnableNotification are read inside onCreate, so they must be set before
	 * onCreate to have any effect.
	 */
	private boolean mIsCreateShortCut  = false;							// 游戏是否要创建快捷方式
	private boolean mIsEnableNotification = false;						// 游戏是否启用推送通知
	
	private EglsLibInterface mLibInterface = null;
	
	private Activity mMainActivity = null;
	
	private EglsResourceManager mResourceManager = null;
	private EglsActivityContainer mActivityContainer = null;
	private NativeMessageHandler mNativeMessageHandler = null;
	
	private EglsInputKeyControl mInputKeyControl = null;
	
	/**
	 * Created once in the first onResume that finds a GL view, then acquired on each such resume
	 * and released on each pause.
	 */
	private PowerManager.WakeLock mWakeLock = null;
	
	/**
	 * Applied as the window background in onCreate, so setBgImageId only has an effect if it is
	 * called before that.
	 */
	private int bgImageId = R.drawable.load_bg;
	
	// 网络连接状态接收广播
    private NetConnReceiver netConnReceiver;
    
    // 设备方向监听，onDestroy时停止
    private OrientationEventListener mOrientationListener = null;
	
	/**
	 * The cast is done without a check because ShareInstance creates the controller only after
	 * confirming the activity implements EglsLibInterface.
	 */
	private EglsLibController(Activity activity)
	{
		EglsDebugUtil.logPrint("--------------new EglsLibController-----------");
		mMainActivity = activity;
		mLibInterface = (EglsLibInterface)mMainActivity;
		mResourceManager = EglsResourceManager.ShareInstance();
		mActivityContainer = EglsActivityContainer.ShareInstance();
		mInputKeyControl = EglsInputKeyControl.ShareInstance();
	}
	
	/**
	 * 单例模式获取EglsLibController实例
	 * @return EglsLibController 单例实例
	 */
	public static EglsLibController ShareInstance()
	{
		EglsLibController tController = null;
		// If the main activity is missing or lacks the interface, null is returned and no instance
		// is cached, so a later call tries again.
		if (gLibController == null) {
			Activity tMActivity = EglsAppInfo.getMainActivity();
			if (tMActivity == null) {
				EglsDebugUtil.logPrint("Warning!!!   MainActivity is null !");
				return tController;
			} else if (!(tMActivity instanceof EglsLibInterface)) {
				EglsDialogUtil.showToast(tMActivity, "Warning!!! The MainActivity must implement EglsLibInterface");
				return tController;
			}
			gLibController = new EglsLibController(tMActivity);
		}
		
		tController = gLibController;
		return tController;
	}
	
	/**
	 * 得到实现EglsLibInterface的主Activity实例
	 * @return EglsLibInterface 实现EglsLibInterface的主Activity实例
	 */
	public EglsLibInterface getLibInterface(){ return mLibInterface; }
	
	/**
	 * 设置是否要创建桌面快捷方式
	 * @param isEnable true为创建，false为不创建
	 */
	public void enableShortCut(boolean isEnable){mIsCreateShortCut = isEnable;}
	
	/**
	 * 设置是否要启用推送通知
	 * @param isEnable false为禁用，true为启用
	 */
	public void enableNotification(boolean isEnable){ mIsEnableNotification = isEnable;}
	
	/**
	 * 添加执行游戏内脚本，需要Lua代码配合使用
	 * @param scriptsName 要执行的脚本名
	 * @param parameter 要执行的脚本中需要传递的字符串参数(约定用"@"出入多个参数)
	 */
	public void runScripts(String scriptsName, String parameter)
	{
		EglsDebugUtil.logPrint("runScripts: " + scriptsName + "   para:" + parameter);
		// The parameter is passed through as one string; for setLibStatusByScript it looks like
		// "2@1@0" when libVersion is 2, loginMode 1 and payMode 0.
		EglsPlatformAndroid.nativeRunScript(scriptsName, parameter);
	}
	
	/**
	 * 添加执行游戏内脚本，需要Lua代码配合使用(支持直接传二进制数组)
	 * @param scriptsName 要执行的脚本名
	 * @param dataArray 要执行的脚本中需要传递的二进制数组
	 */
	public void runScripts(String scriptsName, byte[] dataArray) {
		EglsDebugUtil.logPrint("runScripts: " + scriptsName + "   para:" + dataArray);
		// A null array is only logged, so the Lua script is not run at all and receives no
		// callback.
		if (dataArray != null)
			EglsPlatformAndroid.nativeRunScript(scriptsName,dataArray);
		else 
			EglsDebugUtil.logErrorPrint("EglsLibController:runScripts():dataArray is null");
	}
	
	/**
	 * 通过脚本integration_lib_set将libVersion、loginMode、payMode通知Lua层
	 */
	public void setLibStatusByScript(){
		EglsDebugUtil.logPrint("setLibStatusByScript():" + "libVersion = " + libVersion);
		runScripts("integration_lib_set", libVersion + "@" + loginMode + "@" + payMode);
	}
	
	/**
	 * Runs on a new thread so the network call never blocks the caller. The layout of val is 0
	 * unused, 1 "get" or "post", 2 timeout, 3 callback script, 4 offset, and the URL starts at
	 * offset+1. The response bytes go to the callback script through runScripts. Any other type
	 * value makes no request and sends no callback.
	 */
	public void httpsGetData(final String[] val){
		new Thread() {
			public void run() {
				int msgLength = val.length;
				String httpsType = val[1];
				int httpsTimeOut = Integer.parseInt(val[2]);
				String luaScriptName = val[3];
				// The offset tells where the URL begins, so fields placed before the URL can vary
				// in number.
				int offset = Integer.parseInt(val[4]);
				String httpsUrl = val[offset+1];
				EglsDebugUtil.logPrint("httpsGetData():" + "type = " + httpsType);
				EglsDebugUtil.logPrint("httpsGetData():" + "timeOut = " + httpsTimeOut);
	    		EglsDebugUtil.logPrint("httpsGetData():" + "callbackScriptName = " + luaScriptName);
	    		EglsDebugUtil.logPrint("httpsGetData():" + "index = " + offset);
	    		// url中本身含有的"@"被拆分，这里重新拼接
	    		if (msgLength > offset + 2){
	    			for (int i = offset + 1; i < msgLength - 1; i++){
	    				httpsUrl = httpsUrl + "@" + val[i + 1];
	    			}
	    		}
	    		EglsDebugUtil.logPrint("httpsGetData():" + "url = " + httpsUrl);
	    		if (httpsType.equals("get")){
	    			byte[] bytes = EglsHttpsUtil.httpsGetByteArray(httpsTimeOut, httpsUrl);
	    			EglsLibController.this.runScripts(luaScriptName, bytes);
	    		} else if (httpsType.equals("post")){
	    			URI uri = URI.create(httpsUrl);
	    			// The query string is removed from the URL and sent as form parameters instead
	    			// of as part of the address.
	    			String url = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
	    			String queryString = uri.getQuery();
	    			EglsDebugUtil.logPrint("httpsGetData():" + "post url = " + url);
	    			EglsDebugUtil.logPrint("httpsGetData():" + "post queryString = " + queryString);
	    			// If the URL has no query, the POST has no parameters.
	    			String[] urlPaires = queryString == null ? new String[0] : queryString.split("&");
	    			List<NameValuePair> postParamList = new ArrayList<NameValuePair>();
	    			for (int i = 0; i < urlPaires.length; i++){
	    				String[] pair = urlPaires[i].split("=");
	    				String name = "";
	    				String value = "";
	    				// "a=1" gives name a and value 1, and "a" with no '=' gives name a and an
	    				// empty value. Only the first two pieces of the '=' split are used.
	    				if (pair.length != 1) {
	    					name = pair[0];
		    				value = pair[1];
	    				} else {
	    					name = pair[0];
	    					value = "";
	    				}
	    				NameValuePair pair1 = new BasicNameValuePair(name, value);
	    				postParamList.add(pair1);
	    				EglsDebugUtil.logPrint("httpsGetData():" + "urlPaires[" + i + "] = {" + "name : " + name + " ; value : " + value + "}");
	    			}
	    			byte[] bytes = EglsHttpsUtil.httpsPostByteArray(httpsTimeOut, url, postParamList);
	    			EglsLibController.this.runScripts(luaScriptName, bytes);
	    		}
			}
		}.start();
	}
	
	/**
	 *	使用微信的api分享内容
	 */
	public void wxShare(final Activity activity, String[] val) {
		// If the app is not installed or the API object is missing, the user only sees a toast and
		// nothing is shared.
		boolean wx_isInstall = WXManager.isInstalled();
		if (wx_isInstall) {
			if (WXManager.getIWXAPI() != null) {
				int shareType = Integer.parseInt(val[1]);
				switch (shareType) {
				case 0:{ 
							String textStr = val[2];
							boolean isFirend = Boolean.parseBoolean(val[6]);
							WXManager.wxShareText(textStr, isFirend);
				}break;
				case 1: {
							//val[3]:img val[6]:isFriend val[7]:isLoacl val[9]:url
							String fliePath = val[3];
							boolean isFriend = Boolean.parseBoolean(val[6]);
							boolean isLoacl = Boolean.parseBoolean(val[7]);
							// The image path is relative to external storage, so "share/a.png"
							// becomes "<external storage root>/share/a.png".
							String szImg = Environment.getExternalStorageDirectory().getAbsolutePath( )+ File.separator + fliePath;
							EglsDebugUtil.logPrint("fliePath = " + szImg);
							// A local share sends the file path built above, and a remote share
							// sends the URL in val[9] instead.
							if (isLoacl)
								WXManager.wxShareImage(szImg, isFriend, isLoacl);
							else {
								String url = val[9];
								WXManager.wxShareImage(url, isFriend, isLoacl);
							}
				}break;
				case 2:{
							//val[3]:img val[4]:title val[5]:describle val[6]:isFriend val[7]:isLowBand val[9]:url
							String fliePath = val[3];
							String title = val[4];
							String describle = val[5];
							boolean isFriend = Boolean.parseBoolean(val[6]);
							boolean isLowBand = Boolean.parseBoolean(val[7]);
							String url = val[9];
							String szImg = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + fliePath;
							EglsDebugUtil.logPrint("fliePath = " + szImg);
							// If the file cannot be decoded, BitmapFactory returns null and that
							// null thumbnail is passed on to the share call.
							Bitmap bitmap = BitmapFactory.decodeFile(szImg);
							WXManager.wxShareSound(url, bitmap, title, describle, isFriend, isLowBand);
				}break;
				case 3:{
							//val[3]:img val[4]:title val[5]:describle val[6]:isFriend val[7]:isLowBand val[9]:url
							String fliePath = val[3];
							String title = val[4];
							String describle = val[5];
							boolean isFriend = Boolean.parseBoolean(val[6]);
							boolean isLowBand = Boolean.parseBoolean(val[7]);
							String url = val[9];
							String szImg = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + fliePath;
							EglsDebugUtil.logPrint("fliePath = " + szImg);
							Bitmap bitmap = BitmapFactory.decodeFile(szImg);
							WXManager.wxShareVideo(url, bitmap, title, describle, isFriend, isLowBand);
				}break;
				case 4:{
							//val[3]:img val[4]:title val[5]:describle val[6]:isFriend val[9]:url
							String fliePath = val[3];
							String title = val[4];
							String describle = val[5];
							boolean isFriend = Boolean.parseBoolean(val[6]);
							String url = val[9];
							String szImg = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + fliePath;
							EglsDebugUtil.logPrint("fliePath = " + szImg);
							Bitmap bitmap = BitmapFactory.decodeFile(szImg);
							WXManager.wxShareWebPage(url, bitmap, title, describle, isFriend);
				}break;
				// An unknown share type does nothing and shows no message.
				default:break;
				}
			} else {
				// The toast is posted with runOnUiThread so that this method can also be called
				// from a thread that is not the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity.getApplicationContext(), "微信数据初始化失败！", Toast.LENGTH_SHORT).show();
					}
				});
			}
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity.getApplicationContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	/**
	 * Builds a QR code bitmap for the URL in val[15], can add a text board beside it, and hands
	 * both to EglsDrawUtil.doImage to create the file named in val[1]. val must have at least 16
	 * entries even when no board is added, because the URL is always read from index 15.
	 */
	public void createQRCodeFile(String[] val) throws JSONException
	{
		EglsDebugUtil.logMsgArrayPrint(val);
		int iWordBoardWidth = 0;
		int iWordBoardHeight = 0;
		String sBoardBackgroundColor;
		int iBoardBorderWidth;
		float fTextSize;
		String sTextColor;
		int iTextRowHeight;

		Bitmap wordBoardBitmap = null;
		String fileName = val[1];
		String qrCodeBackgroundColor = val[2];
		int qrCodeWidth = Integer.parseInt(val[3]);
		int qrCodeHeight = Integer.parseInt(val[4]);
		boolean isAddWordBoard = Boolean.parseBoolean(val[5]);
		// This stays 0 when no board is added, and in that case doImage receives a null board
		// bitmap.
		int combinationType = 0;
		if (isAddWordBoard) {
			combinationType = Integer.parseInt(val[6]);
			iWordBoardWidth = Integer.parseInt(val[7]);
			iWordBoardHeight = Integer.parseInt(val[8]);
			
			// 根据拼接方式统一二维码与文字板的高度或宽度
			if (combinationType == EglsDrawUtil.TYPE_OPERATION_COMBINATION_LEFT || combinationType == EglsDrawUtil.TYPE_OPERATION_COMBINATION_RIGHT){
				// For side-by-side layouts both heights grow to the larger one. For example, with
				// a board 300 high and a QR code 200 high, the QR height becomes 300.
				if (iWordBoardHeight>qrCodeHeight) qrCodeHeight = iWordBoardHeight;
				else if (iWordBoardHeight<qrCodeHeight) iWordBoardHeight = qrCodeHeight;
			}			
			else if (combinationType == EglsDrawUtil.TYPE_OPERATION_COMBINATION_TOP || combinationType == EglsDrawUtil.TYPE_OPERATION_COMBINATION_BOTTOM){
				// For stacked layouts both widths grow to the larger one. For example, with a
				// board 150 wide and a QR code 200 wide, the board width becomes 200.
				if (iWordBoardWidth>qrCodeWidth) qrCodeWidth = iWordBoardWidth;
				else if (iWordBoardWidth<qrCodeWidth) iWordBoardWidth = qrCodeWidth;
			}
						
			sBoardBackgroundColor = val[9];
			iBoardBorderWidth = Integer.parseInt(val[10]);
			fTextSize = Float.parseFloat(val[11]);
			sTextColor = val[12];
			iTextRowHeight = Integer.parseInt(val[13]);
			String strWordBoard = val[14];
			// The board is filled with the QR code's background colour from val[2] as well as its
			// own colour from val[9].
			wordBoardBitmap = EglsDrawUtil.createWordBoardBitmap(iWordBoardWidth, iWordBoardHeight, qrCodeBackgroundColor, sBoardBackgroundColor,
					iBoardBorderWidth, fTextSize, sTextColor, iTextRowHeight, strWordBoard);
		}
		String url = val[15];
		Bitmap resultBitmap = EglsDrawUtil.createQRCodeBitmap(url, qrCodeWidth, qrCodeHeight);
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("fileName", fileName);
		EglsDrawUtil.doImage(mMainActivity, combinationType, resultBitmap, wordBoardBitmap, 0, 0, EglsDrawUtil.TYPE_INTENTION_CREATE,
				jsonObject.toString());
		// Both bitmaps are recycled as soon as doImage returns, so doImage must finish using them
		// before it returns.
		if (wordBoardBitmap != null)
			wordBoardBitmap.recycle();
		resultBitmap.recycle();
		
	}

	/**
	 * 按路径进行图片处理
	 */
	public void doImageWithPath(String[] val){
		EglsDebugUtil.logMsgArrayPrint(val);
		// The val layout is: 1 operation type, 2 source path, 3 second image path, 4 and 5 target
		// x and y, 6 flag, 7 extra parameter string.
		int operationType = Integer.parseInt(val[1]);
		String srcPath = val[2];
		String subPath = val[3];
		int toX = Integer.parseInt(val[4]);
		int toY = Integer.parseInt(val[5]);
		int flag = Integer.parseInt(val[6]);
		String exParam = val[7];
		
		try {
			EglsDrawUtil.doImage(mMainActivity, operationType, srcPath, subPath, toX, toY, flag, exParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 重启游戏
	 */
	public void restartApp(){
		 // 启动重启服务
        EglsServiceUtil.startRestartService(mMainActivity, 1, EglsRestartService.class, EglsRestartService.ACTION);
        //关闭当前进程
		exitGame();
	}
	
	/**
	 * 播放视频
	 */
	public void playVideo(String[] msgArr) {
		//判断视频信息传递完全
		if (msgArr.length<3) {
			EglsDebugUtil.logPrint("the video length is not enough");
			return;
		}
		
		//1视频文件路径，2视频播放控制按钮是否显示，3是否读取内置文件
		boolean islocal = true;
		if (msgArr.length>3) {
			String localstr = msgArr[3].toString();
			if("false".equals(localstr))
				islocal = false;				
		}
		
		String videourl; 
		int isshowbtn;
		try {
			videourl = msgArr[1].toString();
			isshowbtn = Integer.parseInt(msgArr[2]);
		} catch (Exception e) {
			EglsDebugUtil.logPrint("the video info is not error");
			return;
		}
		
		Intent intent = new Intent(mMainActivity, EglsVideoPlayActivity.class);
		// A local path is relative to the resource root, so "movie/intro.mp4" becomes the root
		// followed by "movie/intro.mp4".
		if (islocal)
			videourl = EglsFileUtil.getResRootPath() + videourl;
		intent.putExtra("videourl", videourl);
		intent.putExtra("isshowbtn", isshowbtn);
		// The player is started for a result with request code 111, so the activity's
		// onActivityResult can match that code.
		mMainActivity.startActivityForResult(intent, 111);
	}
	
	
	/**
	 * 退出游戏
	 */
	public void exitGame(){
		mLibInterface.exitgame();
		mActivityContainer.getGLSurfaceView().finishRender();
		System.exit(0);
		android.os.Process.killProcess(0);
	}
	
	/** 关联处理Lua层传过来的MsgID**/
	public void handleMessage(String msg)
	{
		EglsDebugUtil.logErrorPrint("msg = " + msg);
		if (msg != null && mNativeMessageHandler != null)
		{
			String[] msgArr = msg.split("@");
			int msgId = Integer.valueOf(msgArr[0]);
			mNativeMessageHandler.handleMessage(msgId, msgArr);
		}
		else{
			EglsDebugUtil.logErrorPrint("mNativeMessageHandler = " + "null");
		}
	}
	
	/**
	 * 获取正在运行的应用，并根据游戏类型回调不同的脚本
	 * @param val 消息参数
	 */
	public void getRunningAppInfo(String[] val){
		// When gameType is 1, joining with an empty string turns a null result into the text
		// "null". The other branch passes the result on unchanged.
		String resultStr = EglsPlatformBridge.getRunnigApkName();
		if (gameType == 1) {
			runScripts("game_getRunningApkName", "" + resultStr);
		} else {
			runScripts("Platform_getRunningAppCallBack", resultStr);
		}
	}

	
	// ------------- APP系统生命周期管理 ------------	
	/**
	 * 在Activity的onCreate中调用
	 */
	public void onCreate(NativeMessageHandler msgHandler)
	{
		// 未传入消息处理器时使用默认的NativeMessageHandler
		if (msgHandler == null)
			mNativeMessageHandler = new NativeMessageHandler();
		else 
			mNativeMessageHandler = msgHandler;
		
		EglsDebugUtil.logPrint("--------------EglsLibController onCreate-----------");
		// Stops a restart service left over from restartApp so that it does not launch the game a
		// second time.
		if (EglsServiceUtil.isServiceRunning(mMainActivity, EglsRestartService.class.getName(), mMainActivity.getPackageName())){
			EglsDebugUtil.logPrint("--------------EglsLibController stop retart service-----------");
			EglsServiceUtil.stopPollingService(mMainActivity, EglsRestartService.class, EglsRestartService.ACTION);
		}
		
		// 监听设备方向变化，在横屏与反向横屏之间切换
		if (Build.VERSION.SDK_INT >= 9) {
			OrientationEventListener tempOrientationListener = new OrientationEventListener(mMainActivity) {
				@Override
				public void onOrientationChanged(int orientation) {
					getOrientationRequest(orientation);
				}
			};
			// The listener is kept only if the device can report orientation, so onDestroy
			// disables nothing when it could not.
			if (tempOrientationListener.canDetectOrientation()) {
				tempOrientationListener.enable();
				mOrientationListener = tempOrientationListener;
			}
		}
		mMainActivity.getWindow().setBackgroundDrawableResource(bgImageId);
		// The shortcut is only tried on first start and only when it is enabled. The launcher is
		// queried first so that a duplicate shortcut is not created.
		if (mResourceManager.isFirstStart() && mIsCreateShortCut) { // 桌面快捷方式不存在，则创建
			EglsDebugUtil.logPrint("EglsLibController CreateShortCut");
			boolean flag = isShortcutInstalled();
			if (!flag) {
				addShortcutToDesktop();
			}
		}
        // The container is initialised before nativeStringInit and the resource manager, in this
        // order.
        mActivityContainer.init();
        nativeStringInit();
		mResourceManager.init();
		if (mIsEnableNotification) {
			EglsNotificationReceiver.startEglsNotifyService(mMainActivity);
		}
		
		// 游戏执行过程中屏幕的常亮设置（即不息屏）
		mMainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mMainActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC); // 设置本屏幕下音量控制键控制游戏音量，而非系统音量
		
        // 注册网络监听广播
        if (gLibController != null) {
        	netConnReceiver = new NetConnReceiver(gLibController);
        	IntentFilter filter = new IntentFilter();
        	filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        	mMainActivity.registerReceiver(netConnReceiver, filter);
        }
	}
	
	
	/**
	 * 在Activity的onPause中调用
	 */
	public void onPause()
	{
		EglsDebugUtil.logPrint("--------------EglsLibController onPause-----------");
		// Pairs with the acquire in onResume so the screen may turn off while the game is in the
		// background.
		if (mWakeLock != null)
			mWakeLock.release();
		EglsPlatformAndroid.nativePause();	
		if(mActivityContainer.getGLSurfaceView() != null)
			mActivityContainer.getGLSurfaceView().onPause();
	}
	
	/**
	 * 在Activity的onResume中调用
	 */
	public void onResume()
	{
		EglsDebugUtil.logPrint("--------------EglsLibController onResume-----------");
		if(mActivityContainer.getGLSurfaceView() != null)
		{
			EglsDebugUtil.logPrint("--------------glview onResume-----------");
			mActivityContainer.getGLSurfaceView().onResume();
			mActivityContainer.getGLSurfaceView().setFullScreen();
			PowerManager pm = (PowerManager)mMainActivity.getSystemService(Context.POWER_SERVICE);
			// Creating the lock only once lets each pause release the same lock that the matching
			// resume acquired.
			if (mWakeLock == null)
				mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK	
			                        | PowerManager.ON_AFTER_RELEASE, "MyActivity"); 
			mWakeLock.acquire();
		}
		EglsPlatformAndroid.nativeResume();
	}
	
	/**
	 * 在Activity的ondestory中调用
	 */
	public void onDestroy() {
		EglsDebugUtil.logPrint("--------------EglsLibController onDestroy-----------");
		// The network receiver and orientation listener are the only registrations undone here.
		// The battery receiver removes itself after its first broadcast.
		if (netConnReceiver != null) {
			mMainActivity.unregisterReceiver(netConnReceiver);
		}
		if (mOrientationListener != null) {
			mOrientationListener.disable();
		}
	}
	
	/**
	 * 在Activity中监听该方法
	 */
	public int onKeyDown(int keyCode, KeyEvent event)
	{
		EglsDebugUtil.logPrint("--------------EglsLibController onKeyDown-----------");
		int ikeyCode = keyCode;
		if(mInputKeyControl != null)
			ikeyCode = mInputKeyControl.onKeyDown(keyCode, event);
		return ikeyCode;
	}
	
	/**
	 * 在Activity中监听该方法
	 */
	public int onKeyUp(int keyCode, KeyEvent event)
	{
		EglsDebugUtil.logPrint("--------------EglsLibController onKeyUp-----------");
		int ikeyCode = keyCode;
		if(mInputKeyControl != null)
			ikeyCode = mInputKeyControl.onKeyUp(keyCode, event);
		return ikeyCode;
	}
	
	//------------- 内部私有方法 ------------
	
	private void nativeStringInit(){
		EglsDebugUtil.logPrint("EglsLibController " + "nativeStringInit");
		try {
			DemoGLSurfaceView.setNativeString("log", "false");
			DemoGLSurfaceView.setNativeString("macAddress", EglsPlatformBridge.getMacAddress(mMainActivity));
			DemoGLSurfaceView.setNativeString("platform", EglsPlatformBridge.getPlatform());
			DemoGLSurfaceView.setNativeString("platformDevice", EglsPlatformBridge.getPlatformDevice());
			DemoGLSurfaceView.setNativeString("platformVersion", EglsPlatformBridge.getPlatformVersion());
			DemoGLSurfaceView.setNativeString("uid", EglsPlatformBridge.getUID(mMainActivity));
			DemoGLSurfaceView.setNativeString("wifi", EglsPlatformBridge.getWifiStateStr(mMainActivity));
			DemoGLSurfaceView.setNativeString("path", EglsFileUtil.getResRootPath());
			setNativeBatteryLevel();
		} catch (Exception e) {
		}

	}
	
	/**
	 * The battery broadcast is sticky, so the receiver gets the current level right after
	 * registering. It then unregisters itself, which means the level is reported only once.
	 */
	private void setNativeBatteryLevel(){
		BroadcastReceiver batteryLevelRcvr = new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		        context.unregisterReceiver(this);
		        int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		        int batteryLvl = -1;
		        // A missing level or scale reports -1. Otherwise the level becomes a percentage,
		        // for example level 180 on scale 200 gives 90.
		        if (rawlevel >= 0 && scale > 0) {
		        	batteryLvl = (rawlevel * 100) / scale;
		        }
		        DemoGLSurfaceView.setNativeString("batteryLevel", batteryLvl+"");
		    }
		};
		IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		mMainActivity.registerReceiver(batteryLevelRcvr, batteryLevelFilter);
	}
	
	// 根据设备方向在横屏与反向横屏之间切换
	@TargetApi(9) 
	private void getOrientationRequest(int orientation) {
		if (mMainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if (orientation >= 70 && orientation <= 110) {
				mMainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}
		} else if (mMainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
			if (orientation >= 250 && orientation <= 290) {
				mMainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}
	
	private void addShortcutToDesktop() {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// The launcher reads the extra "duplicate" as false and does not add a second icon with
		// the same name.
		shortcut.putExtra("duplicate", false); // 不允许重复创建
		// 快捷方式的标题
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, EglsAppInfo.getAppName());
		// 快捷方式的图标
		Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(mMainActivity, R.drawable.icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 快捷方式的动作
		Intent shortcutIntent = new Intent(mMainActivity, mMainActivity.getClass());
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		mMainActivity.sendBroadcast(shortcut);
	}
	
	/**
	 * 检测快捷方式是否存在，true表示存在
	 * 
	 * @return 快捷方式是否存在
	 */
	private boolean isShortcutInstalled() {
		boolean isInstallShortcut = false;
		try {
			// The launcher's provider authority is looked up by the permission that guards it,
			// trying the read permission first and then the write permission. If neither is found,
			// the result is false.
			String AUTHORITY = getAuthorityFromPermission(mMainActivity, "com.android.launcher.permission.READ_SETTINGS");
			if (AUTHORITY == null)
				AUTHORITY = getAuthorityFromPermission(mMainActivity, "com.android.launcher.permission.WRITE_SETTINGS");
			if(AUTHORITY == null){
				EglsDebugUtil.logPrint("isShortcutInstalled AUTHORITY is null ");
				return false;
			}
			String url = "content://" + AUTHORITY + "/favorites?notify=true";
			EglsDebugUtil.logPrint("isShortcutInstalled url:" + url);
			ContentResolver resolver = mMainActivity.getContentResolver();
			EglsDebugUtil.logPrint("isShortcutInstalled AUTHORITY  begin query");
			// Looks for any favorites row whose title equals the trimmed app name. At least one
			// row means the shortcut exists.
			Cursor cursor = resolver.query(Uri.parse(url), new String[] { "title", "iconResource" }, "title=?",
					new String[] { EglsAppInfo.getAppName().trim() }, null);
			if (cursor != null && cursor.moveToFirst()) {
				cursor.close();
				isInstallShortcut = true;// 查询的到保存数据的游标Cursor不为空，说明快捷方式已经存在
			} else if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			EglsDebugUtil.logPrint("isShortcutInstalled get excettion");
			return false;
		}
		return isInstallShortcut;
	}
	
	/**
	 * Scans the providers of every installed package and returns the authority of the first one
	 * whose read or write permission matches. A null permission or no match gives null.
	 */
	private String getAuthorityFromPermission(Context context, String permission) {
		if (permission == null)
			return null;
		List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(
				PackageManager.GET_PROVIDERS);
		if (packInfos != null) {
			for (PackageInfo info : packInfos) {
				ProviderInfo[] providers = info.providers;
				if (providers != null) {
					for (ProviderInfo provider : providers) {
						if (permission.equals(provider.readPermission))
							return provider.authority;
						if (permission.equals(provider.writePermission))
							return provider.authority;
					}
				}
			}
		}
		return null;
	}
	// ------------- 对外提供给程序员私有化的set和get方法

	/**
	 * 设置游戏类型
	 * @param type 游戏类型
	 */
	public void setGameType(int type){
		// A value of 1 sends the running-app result to game_getRunningApkName. Any other value
		// sends it to Platform_getRunningAppCallBack.
		this.gameType = type;
	}
	
	/**
	 * 获取游戏类型
	 * @return 获取游戏类型
	 */
	public int getGameType(){
		return this.gameType;
	}
	
	public Activity getActivity() {
		return mMainActivity;
	}
	
	public int getLibVersion() {
		return libVersion;
	}
	
	/**
	 * 设置libVersion
	 * @param libVersion libVersion
	 */
	public void setLibVersion(int libVersion) {
		this.libVersion = libVersion;
	}
	
	public boolean isUseSDKExitMethod() {
		return isUseSDKExitMethod;
	}
	
	public void setUseSDKExitMethod(boolean isUseSDKExitMethod) {
		this.isUseSDKExitMethod = isUseSDKExitMethod;
	}
	
	public int getBgImageId() {
		return bgImageId;
	}
	
	/**
	 * Must be called before onCreate, which is where the background drawable is applied.
	 */
	public void setBgImageId(int imageId) {
		this.bgImageId = imageId;
	}
	
	public int getLoginMode() {
		return loginMode;
	}
	
	/**
	 * 设置游戏登录方式
	 * @param loginMode 登录方式
	 */
	public void setLoginMode(int loginMode) {
		this.loginMode = loginMode;
	}
	
	public int getPayMode() {
		return payMode;
	}
	
	/**
	 * 设置游戏支付方式
	 * @param payMode 支付方式
	 */
	public void setPayMode(int payMode) {
		this.payMode = payMode;
	}
}
