package com.pritalio.tc.identification;

/**
 * 发行渠道：决定储值走 Google 还是 Efun 的网页
 */
public enum ChannelType {
	Efun_Google, Efun_Efun
}
