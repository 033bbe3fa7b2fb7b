/*
 * Connects a game screen to the floating button and popup menu managed by FloatingWindowManager.
 * efunCreateFloatView reads the control URL resource, the subscriber ID and the app version, then
 * runs a recharge task. That task's open or close result is kept in isOpenRecharge before
 * initFloatTask runs a second, float task. When the float task reports open, the button is built
 * on the given Activity, and the recharge flag and any button state saved by setButtonState are
 * applied. The lifecycle methods forward pause, resume, restart and destroy to the
 * FloatingWindowManager singleton.
 */
package com.talnora.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talnora.floate.util.EfunUtils;
import com.talnora.floate.window.FloatingWindowManager;
import com.talnora.floate.window.listener.EfunPopItemClickListener;
import com.talnora.floate.window.task.IPlatFloatTask;
import com.talnora.floate.window.task.IPlatReChargeTask;

public class EfunPlatformFloatViewManager {

	
	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static EfunPlatformFloatViewManager instance = null;


    /**
     * These request values are set by efunCreateFloatView and read again by initFloatTask from
     * inside the task callbacks, so efunCreateFloatView must run first.
     */
    private String mUrl;
	private String gameCode,netFlag,versionCode,payFrom;
    private EfunPopItemClickListener itemClickListener;

    private boolean isOpenRecharge = false;

    /**
     * Saved by setButtonState and applied only when the float task's onOpen runs; a call made
     * after that point changes nothing on screen.
     */
    private String btnType = null;
    private boolean btnState = false;

	private EfunPlatformFloatViewManager(){}

	public static EfunPlatformFloatViewManager getInstance(){
		if(instance!=null){
            return instance;
        }else{
            instance = new EfunPlatformFloatViewManager();
            return instance;
        }
	}

	/**
	 *
	 * @param context
	 * @param uid
	 * @param userName
	 * @param gameCode
	 * @param serverCode
	 * @param roleId
	 * @param roleLevel
	 * @param itemClickListener
	 */
	public void efunCreateFloatView(final Context context,String uid,String userName,String gameCode,
                                    String serverCode,String roleId,final String roleLevel,EfunPopItemClickListener itemClickListener ){
        this.itemClickListener = itemClickListener;


        TelephonyManager mTelephonyManager  = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        mUrl = context.getResources().getString(EfunUtils.findStringIdByName(context, "efun_float_control_url"));
        this.gameCode = gameCode;
        this.netFlag = mTelephonyManager.getSubscriberId();
        this.versionCode = EfunUtils.getVersionCode(context);
        this.payFrom = "efun";

        // A null or empty subscriber ID is replaced by a fixed fallback, so both tasks always
        // receive a non-empty value.
        if(netFlag == null || netFlag.equals("")){
            netFlag = "111111111";
        }

        // Both onOpen and onClose go on to initFloatTask, so the float task runs whichever way the
        // recharge check ends; only isOpenRecharge differs.
        new IPlatReChargeTask(mUrl,gameCode,netFlag,versionCode,uid,
                payFrom, roleLevel, new IPlatReChargeTask.OnReChargeListener() {
            @Override
            public void onOpen() {
                isOpenRecharge = true;
                initFloatTask(context,roleLevel);
            }

            @Override
            public void onClose() {
                isOpenRecharge = false;
                initFloatTask(context,roleLevel);
            }
        }).execute();
	}

    /**
     * The context passed here must be an Activity, because onOpen casts it before building the
     * floating view.
     */
    private void initFloatTask(final Context context,String roleLv){
        new IPlatFloatTask(mUrl,gameCode,roleLv,versionCode,payFrom,
                netFlag ,new IPlatFloatTask.OnFloatViewListener() {
            @Override
            public void onOpen() {
                // After the first build, initFloatingView skips setup while its window manager is
                // set, but the state calls below still reach the existing popup.
                FloatingWindowManager.getInstance().initFloatingView(((Activity) context), 0, 0, itemClickListener);
                FloatingWindowManager.getInstance().set3GNetworkState(isOpenRecharge);
                if (btnType != null){
                    FloatingWindowManager.getInstance().setButtonState(btnType, btnState);
                }
                // Runs after the saved state, so a saved voice state of true is always replaced by
                // false.
                FloatingWindowManager.getInstance().setButtonState(FloatingWindowManager.EFUNFLOATING_VOICE, false);
            }
        }).execute();
    }

	/**
	 * 当界面销毁 退出游戏时执行此处函数　
	 * @param context
	 */
	public  void efunDestroyFloatView(Context context){

		Log.d("pritalio", "===floatingOnDestory()");
		// This also clears the manager singleton, so a later create call builds a new button from
		// scratch.
		FloatingWindowManager.getInstance().windowManagerFinish();
		
	}
	
	/**
	 * 暂停与结束时执行
	 * @param context
	 */
	public void efunPauseAndStopFloatView(Context context){

		Log.d("pritalio", "===floatingOnPause()");
		// Hides the button and remembers whether the popup was open, so a later restart can reopen
		// it.
		FloatingWindowManager.getInstance().windowManagerStop();
	}

	/**
	 * 重新开始是执行
	 * @param context
	 */
	public void efunOnReStartFloatView(Context context){

		Log.d("pritalio", "===floatingOnReStart()");
		// Only acts if the button was hidden by the pause call; it then shows it again.
		FloatingWindowManager.getInstance().windowManagerRestart(context);
	}



	/**
	 * 继续时执行
	 * @param context
	 */
	public void efunResumeFloatView(Context context){
		Log.d("pritalio", "===floatingOnResume()");
		// Same call as restart, so resuming after a pause restores the button and any popup that
		// was open.
		FloatingWindowManager.getInstance().windowManagerRestart(context);
	}

    /**
     * Stores the values only; they take effect the next time the float task reports open.
     */
    public void setButtonState(String btnType, boolean btnState){
        this.btnType = btnType;
        this.btnState = btnState;
    }

    /**
     * Builds a cancelable confirm dialog: the positive button removes the floating window through
     * windowManagerFinish, and the negative button only closes the dialog.
     */
    private void dialog(final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setCancelable(true).setMessage("隱藏後重新登入遊戲你就能看得見我喔")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        })
                .setPositiveButton("確認",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                FloatingWindowManager.getInstance()
                                        .windowManagerFinish();
                            }
                        }).show();
    }
}
