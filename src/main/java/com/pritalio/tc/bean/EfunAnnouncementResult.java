/*
 * Holds one announcement query answer as four plain string properties with no checks or defaults.
 */
package com.pritalio.tc.bean;

/**
 * 公告查询的结果（UiJsonHelper 从服务器的 JSON 解析）
 */
public class EfunAnnouncementResult {
	private String code;
	private String message;
	/** "T" 有公告，"F" 没有 */
	private String isHaveAnnouncement;
	private String announcementUrl;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Returns the raw flag text, or null if it was never set; comparing with "T".equals(...)
	 * avoids dereferencing null.
	 */
	public String getIsHaveAnnouncement() {
		return isHaveAnnouncement;
	}

	public void setIsHaveAnnouncement(String isHaveAnnouncement) {
		this.isHaveAnnouncement = isHaveAnnouncement;
	}

	public String getAnnouncementUrl() {
		return announcementUrl;
	}

	public void setAnnouncementUrl(String announcementUrl) {
		this.announcementUrl = announcementUrl;
	}
}
