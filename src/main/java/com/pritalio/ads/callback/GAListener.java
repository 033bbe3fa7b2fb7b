/*
 * Callback contract with one method receiving an Android Context and Intent.
 */
package com.pritalio.ads.callback;

import android.content.Context;
import android.content.Intent;

public interface GAListener {
	
	public void GAonReceive(Context context,Intent intent);
}
