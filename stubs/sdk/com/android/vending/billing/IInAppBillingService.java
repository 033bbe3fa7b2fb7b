/*
 * Stands in for Google Play's in-app billing service, com.android.vending.billing.IInAppBillingService
 * (the AIDL interface of Play Billing v3 that the Play Store app serves), which no registry serves.
 * Only the members GWalletHelper calls, plain. Stub is the Play Store's side and answers unpaid:
 * billing is supported, the player owns nothing, every buy comes back unpaid (response 1: the player
 * did not pay, no buy intent) and there is nothing to consume (response 8: item not owned).
 * asInterface hands back a Stub living in this process (there is no proxy to a real Play Store).
 * Nothing binds it by itself: a test binds it (or a subclass of its own that answers otherwise).
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	class Stub extends Binder implements IInAppBillingService {

		public static IInAppBillingService asInterface(IBinder obj) {
			return obj instanceof IInAppBillingService ? (IInAppBillingService) obj : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
			return 0;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
				throws RemoteException {
			Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", 1);
			return answer;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
				throws RemoteException {
			Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", 0);
			answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
			answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
			return answer;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
			return 8;
		}
	}
}
