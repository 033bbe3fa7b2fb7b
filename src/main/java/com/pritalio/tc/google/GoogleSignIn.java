/*
 * Runs Google+ sign-in through PlusClient, either to log in or to bind an existing account. On
 * connection it reads the person id and sends a login or bind request through the PageContainer's
 * SdkManager. A failed connection starts Google's resolution flow. The hosting activity must pass
 * its activity results and its destroy event to the two handle methods. The context is cast to
 * Activity and to PageContainer, so it must be that activity.
 */
package com.pritalio.tc.google;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.PageContainer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.plus.PlusClient;

public class GoogleSignIn implements GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener, PlusClient.OnAccessRevokedListener {

	/**
	 * Request codes passed to startResolutionForResult; handleActivityResult accepts either one.
	 */
	private static final int REQUEST_CODE_SIGN_IN = 1;
	private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;

	private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;

	private PlusClient mPlusClient;
	private ConnectionResult mConnectionResult;
	private Context context;
	/**
	 * Chooses the request type in onConnected: a bind request when true, a login request
	 * otherwise.
	 */
	private boolean isBind = false;
	private String[] values;

	public GoogleSignIn(Context context) {
		this.context = context;
	}

	/**
	 * Each call builds a new client with the Plus login scope and the MomentUtil actions; the
	 * outcome arrives in onConnected or onConnectionFailed.
	 */
	public void startSignIn() {
		isBind = false;
		mPlusClient = new PlusClient.Builder(context, this, this).setActions(
				MomentUtil.ACTIONS).setScopes(Scopes.PLUS_LOGIN).build();
		mPlusClient.disconnect();
		mPlusClient.connect();

	}

	/**
	 * values should hold exactly four entries; any other length makes onConnected send a plain
	 * login request instead.
	 */
	public void bindSignIn(String[] values) {
		isBind = true;
		this.values = values;
		mPlusClient = new PlusClient.Builder(context, this, this).setActions(
				MomentUtil.ACTIONS).setScopes(Scopes.PLUS_LOGIN).build();
		mPlusClient.disconnect();
		mPlusClient.connect();
	}

	/**
	 * Starts resolution only when Play services report SUCCESS and a failure result was stored;
	 * the outcome returns to the activity under REQUEST_CODE_SIGN_IN.
	 */
	private void startResolution() {
		int available = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(context);
		if (available == ConnectionResult.SUCCESS) {
			try {
				if (mConnectionResult != null) {
					mConnectionResult.startResolutionForResult(
							(Activity) context, REQUEST_CODE_SIGN_IN);
					// Wait for the result in onActivityResult
				}
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}

		} else {
			// Show a toast saying this device can't access Google Play.
			Toast.makeText(context, "Google play services is not available",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAccessRevoked(ConnectionResult status) {
		Log.d("pritalio", "onAccessRevoked");
		// 访问撤销时的回调
		if (mPlusClient != null) {
			mPlusClient.disconnect();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.d("pritalio", "onConnectionFailed");
		// Kept so that startResolution can resolve this failure.
		mConnectionResult = result;
		startResolution();
	}

	@Override
	public void onConnected(Bundle connectionHint) {

		Log.d("pritalio", "onConnected");

		String currentPersonName = "";
		String userId = "";
		if (mPlusClient.getCurrentPerson() != null) {
			currentPersonName = mPlusClient.getCurrentPerson().getDisplayName();
		}
		if (mPlusClient.getCurrentPerson() != null) {
			userId = mPlusClient.getCurrentPerson().getId();
		}
		PritalioLogUtil
				.logD("currentPersonName:" + currentPersonName + " userId:"
						+ userId);

		// For a bind with values {a,b,c,d} and id 123, the request carries {a,b,c,d,123} with
		// REQUEST_BIND_GOOGLE; otherwise it carries {123} with REQUEST_LOGIN_GOOGLE.
		if (!TextUtils.isEmpty(userId)) {
			SdkManager.Request request = new SdkManager.Request();
			if (isBind && values.length == 4) {
				String[] currentStrings = { values[0], values[1],
						values[2], values[3], userId };
				request.setContentValues(currentStrings);
				request.setRequestType(SdkManager.Request.REQUEST_BIND_GOOGLE);
			} else {
				String[] currentStrings = { userId };
				request.setContentValues(currentStrings);
				request.setRequestType(SdkManager.Request.REQUEST_LOGIN_GOOGLE);
			}
			// With more than one device account, the default account is cleared so the next
			// sign-in is not tied to the account chosen this time.
			AccountManager am = AccountManager.get(context);
			Account[] account = am.getAccounts();
			Log.d("pritalio", "account:" + account.length);
			if (account.length > 1) {
				mPlusClient.clearDefaultAccount();
			}

			((PageContainer) context).getSdkManager().sdkRequest(context,
					request);
		}
	}

	@Override
	public void onDisconnected() {
		Log.d("pritalio", "onDisconnected");
	}

	/**
	 * Reconnects only after a successful result for either request code, and only when the client
	 * is neither connected nor connecting.
	 */
	public void handleActivityResult(Context context, int requestCode,
			int responseCode, Intent intent) {
		if (this.mPlusClient == null) {
			return;
		}

		if ((requestCode == REQUEST_CODE_SIGN_IN || requestCode == REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES)
				&& responseCode == Activity.RESULT_OK) {
			if (!mPlusClient.isConnected() && !mPlusClient.isConnecting()) {
				mPlusClient.connect();
			}

		}
	}

	/**
	 * Does nothing before any sign-in has started; otherwise clears the default account under the
	 * same rule as onConnected and disconnects.
	 */
	public void handleActivityDestroy(Context context) {
		if (this.mPlusClient == null) {
			return;
		}

		if (this.mPlusClient != null && mPlusClient.isConnected()) {
			AccountManager am = AccountManager.get(context);
			Account[] account = am.getAccounts();
			Log.d("pritalio", "account:" + account.length);
			if (account.length > 1) {
				mPlusClient.clearDefaultAccount();
			}
			mPlusClient.disconnect();
		}
	}

}
