/*
 * Coordinates an SDK login flow through static state shared by all subclasses, which supply
 * sdkRequest and sdkClauseContent. Constructing a Request or a Response registers it as the
 * current one and replaces any earlier instance. sdkNotifyChange copies the current request's type
 * into the current response's status, which notifies the response's Observers, so both objects
 * must be constructed before that call does anything.
 */
package com.pritalio.tc.control;

import android.content.Context;

import com.pritalio.platform.login.comm.callback.OnPritalioLoginListener;
import com.pritalio.platform.login.comm.callback.OnPritalioLoginNoUserListener;
import com.pritalio.platform.login.comm.callback.OnEfunLoginListener;

import java.util.Observable;

/**
 * java.util.Observable, which Response extends, is deprecated in newer Java releases, and this
 * annotation silences those warnings.
 */
@SuppressWarnings("deprecation")
public abstract class SdkManager {

	/**
	 * Only the Request and Response constructors set these, so they always point at the most
	 * recently created instance of each.
	 */
	private static Request mRequest;
	private static Response mResponse;

	/**
	 * Each listener stays null until its setter runs, so its getter can return null.
	 */
	private static OnPritalioLoginListener mPritalioLoginListener;
	private static OnEfunLoginListener mEfunLoginListener;
	private static OnPritalioLoginNoUserListener mPritalioLoginNoUserListener;

	public static OnPritalioLoginListener getPritalioLoginListener() {
		return mPritalioLoginListener;
	}

	public static void setPritalioLoginListener(OnPritalioLoginListener pritalioLoginListener) {
		mPritalioLoginListener = pritalioLoginListener;
	}

	public static OnEfunLoginListener getEfunLoginListener() {
		return mEfunLoginListener;
	}

	public static void setEfunLoginListener(OnEfunLoginListener efunLoginListener) {
		mEfunLoginListener = efunLoginListener;
	}

	public static OnPritalioLoginNoUserListener getPritalioLoginNoUserListener() {
		return mPritalioLoginNoUserListener;
	}

	public static void setPritalioLoginNoUserListener(OnPritalioLoginNoUserListener pritalioLoginNoUserListener) {
		mPritalioLoginNoUserListener = pritalioLoginNoUserListener;
	}

	public abstract void sdkRequest(Context context, Request request);

	public abstract String sdkClauseContent(Context context);

	/**
	 * Does nothing when either object is missing. For a request of type REQUEST_LOGIN_MAC (0x02),
	 * the response status becomes 2 and its observers are notified.
	 */
	public void sdkNotifyChange() {
		if (mResponse != null && mRequest != null) {
			mResponse.setStatus(mRequest.getRequestType());
		}
	}

	public static class Request {

		public final static int REQUEST_LOGIN_PRITALIO = 0x01;
		public final static int REQUEST_LOGIN_MAC = 0x02;
		public final static int REQUEST_LOGIN_FACEBOOK = 0x03;
		public final static int REQUEST_LOGIN_BIG_PLAYER = 0x04;
		public final static int REQUEST_REGISTER = 0x05;
		public final static int REQUEST_RESET_PASSWORD = 0x06;
		public final static int REQUEST_RETRIEVE_PASSWORD = 0x07;
		public final static int REQUEST_BIND_MAC = 0x08;
		public final static int REQUEST_BIND_FACEBOOK = 0x09;
		public final static int REQUEST_BACK = 0x0a;
		public final static int REQUEST_LOGIN_YAHOO = 0x0b;
		public final static int REQUEST_BIND_YAHOO = 0x0c;
		public final static int REQUEST_LOGIN_GOOGLE = 0x0d;
		public final static int REQUEST_BIND_GOOGLE = 0x0e;
		public final static int REQUEST_ANNOUNCEMENT = 0x0f;
		public final static int REQUEST_BIND_BAHA = 0x10;
		public final static int REQUEST_LOGIN_BAHA = 0x11;
		public static final int REQUEST_ACTIVATION = 0x12;
		public static final int REQUEST_LOGIN_EFUN = 0x13;
		public static final int REQUEST_BIND_EFUN = 0x14;
		/**
		 * Defaults to 0, which matches none of the REQUEST_ constants above, until setRequestType
		 * is called.
		 */
		private int requestType;
		private String[] contentValues;

		public Request() {
			mRequest = this;
		}

		public Request setContentValues(String[] contentValues) {
			this.contentValues = contentValues;
			return this;
		}

		public String[] getContentValues() {
			return contentValues;
		}

		public Request setRequestType(int requestType) {
			this.requestType = requestType;
			return this;
		}

		public int getRequestType() {
			return requestType;
		}
	}

	public static class Response extends Observable {

		/**
		 * The value -1 marks a response that has not yet received a status.
		 */
		private int status = -1;

		public Response() {
			mResponse = this;
		}

		public Response newstance() {
			return this;
		}

		public int getStatus() {
			return status;
		}

		/**
		 * setChanged must come first, because Observable notifies observers only while its changed
		 * flag is set. Observers are notified even when the new status equals the old one.
		 */
		public void setStatus(int status) {
			this.status = status;
			setChanged();
			notifyObservers();
		}
	}

}
