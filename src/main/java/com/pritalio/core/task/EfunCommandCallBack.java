/*
 * Single-method callback that receives the EfunCommand that has just finished.
 */
package com.pritalio.core.task;

import com.pritalio.core.task.command.abstracts.EfunCommand;

/**
 * 命令执行完后在主线程回调
 */
public interface EfunCommandCallBack {

	public void cmdCallBack(EfunCommand command);
}
