/*
 * Static helpers that show a long Toast or an AlertDialog on a given Activity. The one-callback
 * showDialog overload forwards to the full version with a null cancel callback. The dialog then
 * has only the confirm button and cannot be closed by the back key or an outside touch. A non-null
 * cancel callback adds a second button and makes the dialog cancelable. Button labels come from
 * the library's string resources.
 */
package com.norlavex.lib.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.norlavex.lib.R;

/**
 * 显示对话框工具类.
 */
public class EglsDialogUtil {
	
	/**
	 * 长时间显示文字Toast.
	 * @param activity
	 * @param msg
	 */
	public static void showToast(Activity activity,String msg){
		Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
		toast.show();
	}
	
	/**
	 * 显示对话框.
	 * @param instance 引用
	 * @param title 标题
	 * @param message 内容
	 * @param okCallBack 确定回调
	 * @param cancelCallBack 取消回调
	 */
	public static void showDialog(Activity instance, String title,
			String message, final EglsDialogCallBack okCallBack,final EglsDialogCallBack cancelCallBack) {
		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
		builder.setMessage(message);
		builder.setTitle(title);
		String okStr = instance.getResources().getString(R.string.newsure);
		builder.setPositiveButton(okStr, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is dismissed before the callback runs; with a null okCallBack the
				// button only closes the dialog.
				dialog.dismiss();
				if (okCallBack!=null) {
					okCallBack.dialogCallBack();
				}
			}
		});
		
		if (cancelCallBack!=null) {
			String cancelStr = instance.getResources().getString(R.string.newcancle);
			builder.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (cancelCallBack!=null) {
						cancelCallBack.dialogCallBack();
					}
				}
			});
		}
		AlertDialog dialog = builder.create();
		// Cancelling by back key or outside touch invokes neither callback, because no cancel
		// listener is set.
		if (cancelCallBack!=null) {
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
		}else{
			// With no cancel callback, pressing the confirm button is the only way to close the
			// dialog.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}
		dialog.show();
	}
	
	/**
	 * 显示对话框.
	 * @param instance 引用
	 * @param title 标题
	 * @param message 内容
	 * @param okCallBack 确定回调
	 */
	public static void showDialog(Activity instance, String title,
			String message, final EglsDialogCallBack okCallBack) {
		showDialog(instance, title, message,okCallBack,null);
	}
	
	/**
	 * dialog回调.
	 */
	public static interface EglsDialogCallBack{
		/**
		 * dialog 回调 .
		 */
		public void dialogCallBack();
	}

}
