/*
 * VideoView that plays a URI and reports completion through the callback passed with it.
 */
package com.norlavex.lib.tool;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 播放视频的组件，播放结束时通知EglsVideoEventCallBack
 */
public class EglsVideoView extends VideoView {

	public interface EglsVideoEventCallBack {
		public void playFinishCallback();
	}

	public EglsVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void playVideo(Uri uri, final EglsVideoEventCallBack callBack) {
		// Each call replaces the previous completion listener; it is set before playback starts,
		// so it is already in place when the video ends.
		setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				callBack.playFinishCallback();
			}
		});
		setVideoURI(uri);
		requestFocus();
		start();
	}
}
