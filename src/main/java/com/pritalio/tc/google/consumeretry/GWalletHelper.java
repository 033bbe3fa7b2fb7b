/*
 * Drives Google Play in-app billing v3 for one order through its AIDL service. startSetup binds
 * the service, and the connection callback sets mService, which launchPurchaseFlow, queryPurchases
 * and consume all read; dispose unbinds it and clears it. A purchase starts in launchPurchaseFlow
 * and ends in handleActivityResult, which the host activity must feed its onActivityResult data;
 * the stored request code and listener link the two calls. Queries and consumes run on new threads
 * and post results to the main looper. verifyQueryInventory posts a purchase to the pay server,
 * retries a spare URL, and keeps one unaccepted purchase in SharedPreferences.
 */
package com.pritalio.tc.google.consumeretry;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.pritalio.core.http.EfunHttpUtil;
import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.googlepay.bean.EfunQueryInventoryState;
import com.pritalio.googlepay.bean.GoogleOrderBean;
import com.pritalio.util.Inventory;
import com.pritalio.util.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play in-app billing (v3) for one order: sets up the billing service, buys a product, lists the
 * purchases not yet consumed, consumes them and verifies purchases with the pay server.
 * Listeners are called on the main thread.
 */
public class GWalletHelper {
    /**
     * Called from onServiceConnected, or synchronously inside startSetup when no billing service
     * can be bound.
     */
    public interface OnGWalletSetupFinishedListener {
        void onGWalletSetupFinished(GWalletResult result);
    }

    /**
     * The purchase is null on every failure, including a successful result whose data can't be
     * parsed.
     */
    public interface OnGWalletPurchaseFinishedListener {
        void onGWalletPurchaseFinished(GWalletResult result, Purchase purchase);
    }

    /**
     * On failure the inventory still holds any purchases added from pages read before the error.
     */
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(GWalletResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, GWalletResult result);
    }

    /**
     * results[i] is the outcome for purchases[i]; both lists have the same size and order.
     */
    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<GWalletResult> results);
    }

    // billing's response codes
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * Also the starting code in onServiceConnected, kept when asInterface gives no service.
     */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    // GWalletHelper's own codes, below GWALLET_ERROR_BASE
    public static final int GWALLET_ERROR_BASE = -1000;
    public static final int GWALLET_REMOTE_EXCEPTION = -1001;
    public static final int GWALLET_BAD_RESPONSE = -1002;
    public static final int GWALLET_SEND_INTENT_FAILED = -1004;
    public static final int GWALLET_USER_CANCELLED = -1005;
    public static final int GWALLET_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int GWALLET_MISSING_TOKEN = -1007;

    /**
     * The only item type passed to the service, so subscriptions are never bought, listed or
     * consumed.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    /** verifyQueryInventory's source for a purchase kept in EFUN_WALLET.db (see GWalletQueryInventoryFinished) */
    private static final String FROM_SHARED_PREFERENCES = "isSharedPreferences";

    private static final int API_VERSION = 3;
    /**
     * Bundle and Intent keys of the billing service's answers, read by getResponseCode,
     * handleActivityResult and queryPurchases.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    /**
     * Present when the owned items continue on another page; queryPurchases passes it back to get
     * that page.
     */
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    private Context mContext;
    private GoogleOrderBean googleOrderBean;
    private EfunQueryInventoryState queryInventoryState;
    /**
     * Worker threads post through this main-looper handler, which is why listeners run on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onServiceConnected and cleared on disconnect or dispose; worker threads copy it to a
     * local before use because it can change under them.
     */
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * True only after isBillingSupported answered OK; dispose resets it.
     */
    private boolean mSetupDone = false;
    private int mRequestCode;
    /**
     * Non-null only while a purchase is waiting for handleActivityResult; together with
     * mRequestCode it marks the pending purchase.
     */
    private OnGWalletPurchaseFinishedListener mPurchaseListener;

    /**
     * @param googleOrderBean the order purchases are verified for (null: the pay server goes by the purchase alone)
     * @param queryInventoryState gets why a query of the purchases failed
     */
    public GWalletHelper(Context ctx, GoogleOrderBean googleOrderBean, EfunQueryInventoryState queryInventoryState) {
        this.mContext = ctx;
        this.googleOrderBean = googleOrderBean;
        this.queryInventoryState = queryInventoryState;
    }

    /** Binds Google Play's billing service; the listener hears whether in-app billing can be used. */
    public void startSetup(final OnGWalletSetupFinishedListener listener) {
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                // Stays BILLING_UNAVAILABLE when asInterface returns null, so setup reports
                // failure instead of dereferencing null.
                int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
                try {
                    if (mService != null) {
                        response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    }
                } catch (RemoteException e) {
                    response = GWALLET_REMOTE_EXCEPTION;
                }
                mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
                listener.onGWalletSetupFinished(new GWalletResult(response,
                        mSetupDone ? "Setup successful." : "Error checking for billing v3 support."));
            }
        };
        // The bind intent names the Play Store package, since Android rejects binding a service
        // through an implicit intent.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
        // bindService runs only when a service resolves; if it doesn't, or binding fails, the
        // listener is called before startSetup returns.
        if (services == null || services.isEmpty()
                || !mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            // Cleared so dispose won't try to unbind a connection that was never bound.
            mServiceConn = null;
            listener.onGWalletSetupFinished(new GWalletResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    public boolean isSetupDone() {
        return mSetupDone;
    }

    /** Unbinds the billing service; the helper can't be used afterwards. */
    public void dispose() {
        mSetupDone = false;
        if (mServiceConn != null) {
            // Unbinding also stops callbacks on this connection, and nulling it lets dispose be
            // called twice.
            mContext.unbindService(mServiceConn);
            mServiceConn = null;
        }
        mService = null;
        // Dropping the listener makes a late handleActivityResult return false.
        mPurchaseListener = null;
    }

    /**
     * Asks Google Play to buy sku; the answer comes to the listener here or, after Google Play's screen,
     * through handleActivityResult.
     * @param extraData developer payload kept with the purchase
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnGWalletPurchaseFinishedListener listener, String extraData) {
        try {
            // extraData travels as the developer payload and comes back inside the purchase data.
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCode(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                PritalioLogUtil.logD("Unable to buy item " + sku + ", response " + response);
                listener.onGWalletPurchaseFinished(new GWalletResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Stored before the Google Play screen starts, so handleActivityResult can match the
            // result that comes back.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Clears the listener so a later result with the same request code is not treated as
            // this purchase. On a RemoteException from getBuyIntent the listener was never stored.
            mPurchaseListener = null;
            listener.onGWalletPurchaseFinished(new GWalletResult(GWALLET_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            listener.onGWalletPurchaseFinished(new GWalletResult(GWALLET_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /** Google Play's answer to launchPurchaseFlow; false when the result is not for this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or with nothing pending, return false so the caller
        // handles them itself.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnGWalletPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the listener runs, so each purchase is answered at most once and the
        // listener can start another.
        mPurchaseListener = null;
        if (data == null) {
            listener.onGWalletPurchaseFinished(new GWalletResult(GWALLET_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing RESPONSE_CODE counts as OK, which leaves resultCode to decide.
        int response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
        // A RESULT_OK with a nonzero code such as 6 goes to the next branch and reports
        // GWalletResult(6, "Problem purchasing item.").
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            Purchase purchase = null;
            try {
                // Missing or unparsable purchase data both end as GWALLET_BAD_RESPONSE with a null
                // purchase.
                purchase = purchaseData == null ? null : new Purchase(ITEM_TYPE_INAPP, purchaseData, signature);
            } catch (JSONException e) {
                PritalioLogUtil.logE(e);
            }
            listener.onGWalletPurchaseFinished(purchase == null ? new GWalletResult(GWALLET_BAD_RESPONSE, "Bad purchase data.")
                    : new GWalletResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onGWalletPurchaseFinished(new GWalletResult(response, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A canceled activity reports GWALLET_USER_CANCELLED whatever RESPONSE_CODE says.
            listener.onGWalletPurchaseFinished(new GWalletResult(GWALLET_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onGWalletPurchaseFinished(new GWalletResult(GWALLET_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /** Lists the purchases not yet consumed, in a thread of its own. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // Each call starts its own thread; concurrent queries are not ordered against each other.
        new Thread(new Runnable() {
            public void run() {
                final Inventory inventory = new Inventory();
                final GWalletResult result = queryPurchases(inventory);
                mHandler.post(new Runnable() {
                    public void run() {
                        listener.onQueryInventoryFinished(result, inventory);
                    }
                });
            }
        }).start();
    }

    private GWalletResult queryPurchases(Inventory inventory) {
        // A null token asks for the first page of owned items.
        String continueToken = null;
        try {
            do {
                // If dispose clears mService between pages, the null check throws and the query
                // ends as a service failure.
                IInAppBillingService service = mService;
                if (service == null) {
                    throw new RemoteException();
                }
                Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
                int response = getResponseCode(owned);
                // The data list is read only after an OK code, and signatures only when data
                // exists.
                List<String> data = response != BILLING_RESPONSE_RESULT_OK ? null : owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
                List<String> signatures = data == null ? null : owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
                if (response != BILLING_RESPONSE_RESULT_OK || data == null || signatures == null) {
                    queryInventoryState.setQueryFailState(EfunQueryInventoryState.QUERY_FAIL_RESPONSE);
                    // Code passthrough: a failing code such as 5 is returned as 5, while OK with a
                    // missing list becomes GWALLET_BAD_RESPONSE.
                    return new GWalletResult(response == BILLING_RESPONSE_RESULT_OK ? GWALLET_BAD_RESPONSE : response,
                            "Error refreshing inventory (querying owned items).");
                }
                // The two lists are read as parallel: entry i of the data list pairs with
                // signature i.
                for (int i = 0; i < data.size(); i++) {
                    // Purchase parses the JSON; one bad entry throws JSONException and ends the
                    // whole query.
                    inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, data.get(i), signatures.get(i)));
                }
                // Loops while the service returns a non-empty token; a page without one ends the
                // query.
                continueToken = owned.getString(INAPP_CONTINUATION_TOKEN);
            } while (continueToken != null && continueToken.length() > 0);
        } catch (RemoteException e) {
            queryInventoryState.setQueryFailState(EfunQueryInventoryState.QUERY_FAIL_SERVICE);
            return new GWalletResult(GWALLET_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            queryInventoryState.setQueryFailState(EfunQueryInventoryState.QUERY_FAIL_RESPONSE);
            return new GWalletResult(GWALLET_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        return new GWalletResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    /** Consumes a purchase, in a thread of its own. */
    public void consumeAsync(Purchase purchase, final OnConsumeFinishedListener listener) {
        final List<Purchase> purchases = new ArrayList<Purchase>();
        purchases.add(purchase);
        // The single purchase goes through the list version, so there is one code path for
        // consuming.
        consumeAsync(purchases, new OnConsumeMultiFinishedListener() {
            public void onConsumeMultiFinished(List<Purchase> purchases, List<GWalletResult> results) {
                // get(0) is always valid here, since the list holds exactly one purchase and the
                // results match it.
                listener.onConsumeFinished(purchases.get(0), results.get(0));
            }
        });
    }

    /** Consumes the purchases, in a thread of its own. */
    public void consumeAsync(final List<Purchase> purchases, final OnConsumeMultiFinishedListener listener) {
        new Thread(new Runnable() {
            public void run() {
                // Purchases are consumed one after another on this thread; a failure doesn't stop
                // the rest.
                final List<GWalletResult> results = new ArrayList<GWalletResult>();
                for (Purchase purchase : purchases) {
                    results.add(consume(purchase));
                }
                mHandler.post(new Runnable() {
                    public void run() {
                        listener.onConsumeMultiFinished(purchases, results);
                    }
                });
            }
        }).start();
    }

    private GWalletResult consume(Purchase purchase) {
        String token = purchase.getToken();
        // Without a token the service is not called and GWALLET_MISSING_TOKEN is returned.
        if (token == null || token.length() == 0) {
            return new GWalletResult(GWALLET_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
        }
        try {
            IInAppBillingService service = mService;
            if (service == null) {
                throw new RemoteException();
            }
            // The service's code is passed through unchanged; only the message text depends on
            // whether it is OK.
            int response = service.consumePurchase(API_VERSION, mContext.getPackageName(), token);
            return new GWalletResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Successful consume of sku "
                    : "Error consuming sku ") + purchase.getSku());
        } catch (RemoteException e) {
            return new GWalletResult(GWALLET_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase);
        }
    }

    /**
     * Has the pay server verify a purchase (and credit the order) - network: call it off the main thread.
     * A purchase that can't be verified is kept in EFUN_WALLET.db to be sent again later; one sent from
     * there (from = FROM_SHARED_PREFERENCES) is removed once the server took it.
     * @return true when the pay server took the purchase
     */
    public boolean verifyQueryInventory(String purchaseData, String signature, String from) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("gameCode", EfunResConfiguration.getGameCode(mContext)));
        params.add(new BasicNameValuePair("purchaseData", purchaseData));
        params.add(new BasicNameValuePair("signature", signature));
        params.add(new BasicNameValuePair("from", from));
        // Order fields are sent only when a GoogleOrderBean was given; otherwise the server gets
        // the purchase, game code and source alone.
        if (googleOrderBean != null) {
            params.add(new BasicNameValuePair("userId", googleOrderBean.getUserId()));
            params.add(new BasicNameValuePair("creditId", googleOrderBean.getCreditId()));
            params.add(new BasicNameValuePair("serverCode", googleOrderBean.getServerCode()));
            params.add(new BasicNameValuePair("efunRole", googleOrderBean.getEfunRole()));
            params.add(new BasicNameValuePair("efunLevel", googleOrderBean.getEfunLevel()));
            params.add(new BasicNameValuePair("remark", googleOrderBean.getRemark()));
        }
        // efunExecutePostRequest returns null for an empty answer, which triggers the one retry
        // below.
        String answer = EfunHttpUtil.efunExecutePostRequest(EfunResConfiguration.getPayPreferredUrl(mContext) + "google_verify.shtml", params);
        if (answer == null) {
            // The spare URL gets the same parameters; if it also fails, answer stays null and the
            // purchase counts as unverified.
            answer = EfunHttpUtil.efunExecutePostRequest(EfunResConfiguration.getPaySpareUrl(mContext) + "google_verify.shtml", params);
        }
        boolean verified = false;
        try {
            // Verified only when the answer is JSON whose code is exactly "1000"; a non-JSON
            // answer is logged and stays false.
            verified = answer != null && "1000".equals(new JSONObject(answer).optString("code"));
        } catch (JSONException e) {
            PritalioLogUtil.logE(e);
        }
        PritalioLogUtil.logD("verifyQueryInventory from " + from + ": " + answer);
        // The file named EFUN_WALLET.db is a private SharedPreferences file; mode 0 is
        // MODE_PRIVATE.
        SharedPreferences db = mContext.getSharedPreferences("EFUN_WALLET.db", 0);
        // Four cases by source and result. A verified stored purchase is removed from the slot. An
        // unverified new one overwrites the single slot, replacing any earlier stored purchase. A
        // verified new purchase leaves the slot as it is, and so does an unverified stored one,
        // which waits for another try.
        if (verified && FROM_SHARED_PREFERENCES.equals(from)) {
            // commit writes synchronously, which is acceptable because this method already runs
            // off the main thread.
            db.edit().remove("EFUN_PURCHASE_DATA_ONE").remove("EFUN_PURCHASE_SIGN_ONE").commit();
        } else if (!verified && !FROM_SHARED_PREFERENCES.equals(from)) {
            db.edit().putString("EFUN_PURCHASE_DATA_ONE", purchaseData).putString("EFUN_PURCHASE_SIGN_ONE", signature).commit();
        }
        return verified;
    }

    private static int getResponseCode(Bundle b) {
        // A null bundle is treated as a bad response.
        if (b == null) {
            return GWALLET_BAD_RESPONSE;
        }
        Object o = b.get(RESPONSE_CODE);
        // A missing key counts as OK; Number accepts the code whether it comes back as an Integer
        // or a Long.
        return o instanceof Number ? ((Number) o).intValue() : BILLING_RESPONSE_RESULT_OK;
    }
}
