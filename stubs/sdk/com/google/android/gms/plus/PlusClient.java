/*
 * Stands in for Google Play services' com.google.android.gms.plus.PlusClient (sign-in service stand-in,
 * used by com.pritalio.tc.google.GoogleSignIn). connect() succeeds only when the device holds a Google
 * account (AccountManager, type "com.google"): the first one is signed in and its name gives the
 * player's id and display name. Otherwise the failure listener gets a ConnectionResult. Callbacks come on
 * the main looper, as the real client delivers them.
 */
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.model.people.Person;

public class PlusClient {

	public interface OnAccessRevokedListener {
		void onAccessRevoked(ConnectionResult status);
	}

	public static class Builder {
		private final Context context;
		private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
		private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;

		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
				GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
			this.context = context;
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		public Builder setActions(String... actions) {
			return this;
		}

		public Builder setScopes(String... scopes) {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(this);
		}
	}

	private final Builder builder;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean connecting;
	private Account account;

	private PlusClient(Builder builder) {
		this.builder = builder;
	}

	public void connect() {
		if (connecting || account != null) {
			return;
		}
		connecting = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!connecting) {
					return;
				}
				connecting = false;
				Account[] accounts = AccountManager.get(builder.context).getAccountsByType("com.google");
				if (accounts.length > 0) {
					account = accounts[0];
					builder.callbacks.onConnected(null);
				} else {
					builder.failedListener.onConnectionFailed(new ConnectionResult());
				}
			}
		});
	}

	public void disconnect() {
		connecting = false;
		account = null;
	}

	public boolean isConnected() {
		return account != null;
	}

	public boolean isConnecting() {
		return connecting;
	}

	/** Forgets the chosen account (the stand-in always takes the first Google account). */
	public void clearDefaultAccount() {
	}

	public Person getCurrentPerson() {
		if (account == null) {
			return null;
		}
		final String name = account.name;
		return new Person() {
			@Override
			public String getId() {
				return String.valueOf(name.hashCode() & 0x7fffffffL);
			}

			@Override
			public String getDisplayName() {
				return name;
			}
		};
	}
}
