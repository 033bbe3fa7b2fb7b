/*
 * Runs each command's execute() on a cached thread pool, then posts the command's callback to the
 * main thread so the callback can touch the UI. One lazily created instance holds both the pool
 * and the main-Looper Handler.
 */
package com.pritalio.core.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.core.tools.PritalioLogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行命令，然后在主线程把命令交给它的回调
 */
public class EfunCommandExecute {
	private static EfunCommandExecute instance;

	private final ExecutorService executor = Executors.newCachedThreadPool();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private EfunCommandExecute() {
	}

	public static synchronized EfunCommandExecute getInstance() {
		if (instance == null) {
			instance = new EfunCommandExecute();
		}
		return instance;
	}

	/**
	 * 异步执行命令；execute() 出错时也会回调（此时 getResponse() 通常为空）
	 * @param activity 发起命令的界面
	 * @param command 命令
	 */
	public void asynExecute(Activity activity, final EfunCommand command) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					command.execute();
				} catch (Exception e) {
					PritalioLogUtil.logE(e);
				}
				// This is posted after execute() returns or throws an Exception, so a failed
				// command still reaches its callback once. A null callback is skipped.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						EfunCommandCallBack callback = command.getCallback();
						if (callback != null) {
							callback.cmdCallBack(command);
						}
					}
				});
			}
		});
	}
}
