/*
 * Declares one method that maps string parameters and two URL strings to a string result.
 */
package com.pritalio.tc.network;

import java.util.Map;

public interface EfunAnnouncement {
	String checkAnnouncementIsOpen(	Map<String, String> mParams, String preURL, String spaURL);
}
