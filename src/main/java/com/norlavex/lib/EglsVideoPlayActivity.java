/*
 * Plays a video full screen from the URL in the launching intent's videourl extra. The activity
 * closes when playback reports finishing or the skip button is pressed, and closes right away when
 * the URL is blank or reading the extras fails. The isshowbtn extra, with 1 meaning show, controls
 * both the skip button and whether back works. An orientation listener flips between landscape and
 * reverse landscape while the activity lives, and onDestroy disables it.
 */
package com.norlavex.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;

import com.norlavex.lib.debug.EglsDebugUtil;
import com.norlavex.lib.tool.EglsStringUtil;
import com.norlavex.lib.tool.EglsVideoView;

public class EglsVideoPlayActivity extends Activity implements View.OnClickListener, EglsVideoView.EglsVideoEventCallBack {
	
	//需要播放的视频地址
	private String mVideoUrlStr = "";
	
	//按钮是否显示
	private boolean mIsShowBtn = false;

	//播放视频组件
	private EglsVideoView mVideoView = null;

	//重力感应监控，关闭时停止
	private OrientationEventListener mOrientListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_egls_video);
		
		// The listener is created only on API 9 and later, matching the @TargetApi(9) on
		// getOrientationRequest, and is enabled only when the sensor can report orientation.
		if(Build.VERSION.SDK_INT >= 9){	
			//如果支持重力感应，就开启监控
			mOrientListener = new OrientationEventListener(EglsVideoPlayActivity.this){
				@Override
				public void onOrientationChanged(int orientation) {
					getOrientationRequest(orientation);
				}
			};
			
			if (mOrientListener.canDetectOrientation()){
				mOrientListener.enable();
			}
		}
		
		Intent intent = getIntent();
		try {
			//获取视频地址，是否显示按钮
			mVideoUrlStr = intent.getStringExtra("videourl");
			//按钮是否显示
			int showBtn = intent.getIntExtra("isshowbtn", 0);
			
			// Any value other than 0 or 1 leaves mIsShowBtn at its default of false.
			switch (showBtn) {
			case 0:
				mIsShowBtn = false;
				break;
			case 1:
				mIsShowBtn = true;
				break;
			}
			EglsDebugUtil.logPrint("mVideoUrlStr:" + mVideoUrlStr);
			
			if (EglsStringUtil.isStringBlank(mVideoUrlStr)){
				EglsDebugUtil.logPrint("mVideoUrlStr is blank");
				//如果视频地址是空的，就退出
				finish();
			}else{
				videoInit();
				playVideo();
			}
		} catch (Exception e) {
			//获取参数失败，直接关闭activity
			EglsDebugUtil.logPrint("EglsVideoPlayActivity get parameter is error");
			finish();
		}
	}

	private void videoInit(){
		mVideoView = (EglsVideoView) findViewById(R.id.egls_videoview);
		Button backBtn = (Button) findViewById(R.id.egls_skip);
		if (mIsShowBtn){
			backBtn.setVisibility(View.VISIBLE);
			backBtn.setOnClickListener(this);
		}else{
			backBtn.setVisibility(View.GONE);
		}
	}
	
	private void playVideo(){
		//播放视频
		Uri uri = Uri.parse(mVideoUrlStr);
		if (uri != null) {
			  mVideoView.playVideo(uri, this);
		}else{
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.egls_skip) {
			EglsDebugUtil.logPrint("play skip");
			finish();
		}
	}
	
	@Override
	public void playFinishCallback() {
		EglsDebugUtil.logPrint("play finish");
		finish();
	}
	
	@Override
	protected void onDestroy() {
		if (mOrientListener != null){
			mOrientListener.disable();
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Without the button, back presses are ignored, so playback ends only through the finish
		// callback.
		if (mIsShowBtn){
			super.onBackPressed();	
		}
	}
	
    /**
     * Flips only near sideways readings. With landscape requested, 70 to 110 degrees switches to
     * reverse landscape; with reverse landscape, 250 to 290 degrees switches back. Any other
     * requested orientation is never changed.
     */
    @TargetApi(9)
	private void getOrientationRequest(int pos){
    	//判断当前方向 0表示横屏，8表示反向横屏
		if( getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ) {//横屏
			//判断手机是否向左转了90° (70—110)
			if (pos >= 70 && pos <= 110){	
				//把方向调整为反向横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);				
			}
		}
		else if( getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ) { // 反向横屏
			//判断手机是否向右转了90°  (250—290)
			if (pos >= 250 && pos <= 290){
				//把方向调整为横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);				
			}
		}
    }

}
