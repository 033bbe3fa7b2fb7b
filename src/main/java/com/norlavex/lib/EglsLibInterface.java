package com.norlavex.lib;

import android.os.Bundle;

/*
 * 
 * sdk event interface
 */
public interface EglsLibInterface {
	//initialize成功后回调
	abstract public void callbackInitOK();
	//退出游戏
	abstract public void exitgame();
	//网络连接变化
	abstract public void netConnChange(String[] messageData);
	//返回登陆
	abstract public void returnLogin(String[] messageData);
	//切换账号
	abstract public void sdkChangeAccount(String[] messageData);
	//创建角色数据
	abstract public void sdkCreateRoleData(String[] messageData);
	//进入游戏数据
	abstract public void sdkEnterGameData(String[] messageData);
	//退出游戏数据
	abstract public void sdkExitGameData(String[] messageData);
	//initialize sdk
	abstract public void sdkInit(Bundle args);
	//登陆
	abstract public void sdkLogin(String[] messageData);
	//登陆成功
	abstract public void sdkLoginSucceed(String[] messageData);
	//logout
	abstract public void sdkLogout(String[] messageData);
	//logout数据
	abstract public void sdkLogoutData(String[] messageData);
	//支付
	abstract public void sdkPayment(String[] messageData);
	//注册成功
	abstract public void sdkRegisterSucceed(String[] messageData);
	//角色升级数据
	abstract public void sdkRoleLevelUpData(String[] messageData);
	//设置工具栏
	abstract public void sdkSetToolBox(String[] messageData);
	//启动应用
	abstract public void sdkStartApp(String[] messageData);
	//统计数据
	abstract public void sdkStatisticData(String[] messageData);
	//用户中心
	abstract public void sdkUserCenter(String[] messageData);
}
