/*
 * Base for commands run by EfunCommandExecute: execute() works on a pool thread, getResponse()
 * gives the result, and the callback receives the finished command afterwards.
 */
package com.pritalio.core.task.command.abstracts;

import com.pritalio.core.task.EfunCommandCallBack;

import java.io.Serializable;

/**
 * 一个命令：execute() 在后台线程做事（通常是请求服务器），
 * getResponse() 给出结果，完成后由 EfunCommandExecute 在主线程调用回调
 */
public abstract class EfunCommand implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so a serialized command carries no callback.
	 */
	private transient EfunCommandCallBack callback;

	public abstract void execute() throws Exception;

	public abstract String getResponse();

	public EfunCommandCallBack getCallback() {
		return callback;
	}

	public void setCallback(EfunCommandCallBack callback) {
		this.callback = callback;
	}
}
