/*
 * Handles the result of one inventory query for the retry loop. On success it collects purchases
 * whose SKUs appear in skuList and consumes them through GWalletHelper, singly or as a batch. If
 * nothing matches, it tries to resend a purchase saved in SharedPreferences and reports
 * noPurchasesForConsume. A saved purchase is verified on a background thread and, if accepted,
 * consumed on the thread that created the Handler. A failed query is only logged.
 */
package com.pritalio.tc.google.consumeretry;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.googlepay.bean.EfunQueryInventoryState;
import com.pritalio.util.Inventory;
import com.pritalio.util.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GWalletQueryInventoryFinished implements GWalletHelper.QueryInventoryFinishedListener {
    /**
     * taskFinish follows a consume attempt; noPurchasesForConsume follows a successful query in
     * which no SKU from skuList matched.
     */
    public interface Callback {
        void taskFinish();
        void noPurchasesForConsume();
    }

    private GWalletHelper mHelper;
    private List<String> skuList;
    private Context ctx;
    private EfunQueryInventoryState queryInventoryState;
    private Callback callback;
    /**
     * Written from consume listeners and from the background verification thread, hence volatile.
     */
    private volatile boolean isTaskFinish = false;

    public GWalletQueryInventoryFinished(Context ctx, GWalletHelper helper, List<String> skuList,
                                         EfunQueryInventoryState queryInventoryState, Callback callback) {
        this.ctx = ctx;
        this.mHelper = helper;
        this.skuList = skuList;
        this.queryInventoryState = queryInventoryState;
        this.callback = callback;
    }

    @Override
    public void onQueryInventoryFinished(GWalletResult result, Inventory inventory) {

        // Is it a failure?
        if (!result.isFailure()) {

            PritalioLogUtil.logD("Query inventory was successful.");
            // add query inventory data
            List<Purchase> purchases = new ArrayList<Purchase>();
            // Each listed SKU is looked up separately, so a SKU that appears twice in skuList is
            // added twice.
            for (int i = 0; i < skuList.size(); i++) {
                if (inventory.hasPurchase(skuList.get(i))) {
                    PritalioLogUtil.logD("We have " + skuList.get(i) + " need to consume," + "Consuming it.");
                    Purchase mPurchase = inventory.getPurchase(skuList.get(i));
                    purchases.add(mPurchase);

                    Log.d("pritalio", "query inventory PurchaseState:" + mPurchase.getPurchaseState());
                    // A purchase state of 2 is only logged; the purchase stays in the list and is
                    // consumed like the others.
                    if (mPurchase.getPurchaseState() == 2) {
                        Log.d("pritalio", "refunded:属于退款订单");
                    }

                }

            }
            PritalioLogUtil.logD("purchases size: " + purchases.size());
            if (purchases != null && !purchases.isEmpty()) {
                // With skuList [a,b,c] and an inventory holding a and c, two purchases go to the
                // batch consume; a lone match goes to the single consume.
                if (purchases.size() == 1) {
                    PritalioLogUtil.logD("mConsumeFinishedListener. 消费一个");
                    mHelper.consumeAsync(purchases.get(0), mConsumeFinishedListener);
                } else if (purchases.size() > 1) {
                    PritalioLogUtil.logD("mConsumeMultiFinishedListener.消费多个");
                    mHelper.consumeAsync(purchases, mConsumeMultiFinishedListener);
                }
            } else {
                // The resend runs on its own thread and can still be in progress when
                // noPurchasesForConsume stops the loop.
                sendLocalFileToServer();
                PritalioLogUtil.logD("purchases is empty.purchases size: " + purchases.size());
                isTaskFinish = true;
                callback.noPurchasesForConsume();
            }

        } else {
            // error occurred, onQueryInventoryFinished failed.
            PritalioLogUtil.logD("getQueryInventoryState is not null");
            // The failure branch only logs which fail state queryInventoryState holds:
            // QUERY_FAIL_RESPONSE, QUERY_FAIL_SERVICE, or anything else, including a null state.
            if (queryInventoryState != null && queryInventoryState.getQueryFailState() == EfunQueryInventoryState.QUERY_FAIL_RESPONSE) {
                PritalioLogUtil.logD("getQueryInventoryState is 1");
            } else if (queryInventoryState != null && queryInventoryState.getQueryFailState() == EfunQueryInventoryState.QUERY_FAIL_SERVICE) {
                PritalioLogUtil.logD("getQueryInventoryState is 2");
            } else {
                PritalioLogUtil.logD("getQueryInventoryState is 3");
            }
            PritalioLogUtil.logD("getQueryInventoryState is null");
        }
    }

    /**
     * Both the data and the signature must be non-empty. new Handler() binds to the calling
     * thread's Looper, so this must be called on a thread that has one. The stored values are not
     * removed here.
     */
    private void sendLocalFileToServer() {
        SharedPreferences db = ctx.getSharedPreferences("EFUN_WALLET.db", 0);
        final String purchaseInfo = db.getString("EFUN_PURCHASE_DATA_ONE", "");
        final String purchaseSign = db.getString("EFUN_PURCHASE_SIGN_ONE", "");

        if (EfunStringUtil.isNotEmpty(purchaseInfo) && EfunStringUtil.isNotEmpty(purchaseSign)) {
            final Handler handler = new Handler();
            new Thread(new Runnable() {
                public void run() {
                    PritalioLogUtil.logD("send the local purchase data to server");
                    final boolean query_inventory_data_result = mHelper.verifyQueryInventory(purchaseInfo, purchaseSign, "isSharedPreferences");
                    if (query_inventory_data_result) {
                        PritalioLogUtil.logD("send the local purchase data to server,server return success");
                        try {
                            // Builds an "inapp" Purchase from the stored data; a JSONException
                            // here means nothing is consumed and isTaskFinish is left unchanged.
                            final Purchase mPurchase = new Purchase("inapp", purchaseInfo, purchaseSign);

                            if (mPurchase != null && mHelper != null) {
                                handler.post(new Runnable() {
                                    public void run() {
                                        mHelper.consumeAsync(mPurchase, mConsumeFinishedCallback);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        PritalioLogUtil.logD("send the local purchase data to server,server return fail");
                        isTaskFinish = true;
                    }
                }
            }).start();
        } else {
            isTaskFinish = true;
        }

    }

    // Called when consumption is complete
    private GWalletHelper.OnConsumeFinishedListener mConsumeFinishedListener = new GWalletHelper.OnConsumeFinishedListener() {
        // Reports taskFinish whether consuming succeeded or not; a purchase that was not consumed
        // is left for the next run after the sleep.
        public void onConsumeFinished(Purchase purchase, GWalletResult result) {
            PritalioLogUtil.logD("Consumption finished");
            if (purchase != null) {
                PritalioLogUtil.logD("Purchase: " + purchase.toString() + ", result: " + result);
            } else {
                PritalioLogUtil.logD("Purchase is null");
            }
            sendLocalFileToServer();
            isTaskFinish = true;
            if (result.isSuccess()) {
                PritalioLogUtil.logD("Consumption successful.");
                if (purchase != null)
                    PritalioLogUtil.logD("sku: " + purchase.getSku() + " Consume finished success");
            } else {
                PritalioLogUtil.logD("consumption is not success, yet to be consumed.");
            }
            PritalioLogUtil.logD("End consumption flow.");
            callback.taskFinish();
        }
    };


    // Called when consumption of multiple items was finished.
    private GWalletHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = new GWalletHelper.OnConsumeMultiFinishedListener() {

        @Override
        public void onConsumeMultiFinished(List<Purchase> purchases, List<GWalletResult> results) {

            PritalioLogUtil.logD("Consume Multiple finished.");
            sendLocalFileToServer();
            for (int i = 0; i < purchases.size(); i++) {
                if (results.get(i).isSuccess()) {
                    PritalioLogUtil.logD("sku: " + purchases.get(i).getSku() + " Consume finished success");

                } else {
                    PritalioLogUtil.logD("sku: " + purchases.get(i).getSku() + " Consume finished fail");
                    PritalioLogUtil.logD(purchases.get(i).getSku() + "consumption is not success, yet to be consumed.");
                }
            }

            PritalioLogUtil.logD("End consumption flow.");
            isTaskFinish = true;
            callback.taskFinish();

        }
    };

    /**
     * Used only for the locally stored purchase. Unlike mConsumeFinishedListener it does not call
     * sendLocalFileToServer, so a resent purchase does not trigger another resend.
     */
    private GWalletHelper.OnConsumeFinishedListener mConsumeFinishedCallback = new GWalletHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, GWalletResult result) {
            PritalioLogUtil.logD("Consumption finished");
            if (purchase != null) {
                PritalioLogUtil.logD("Purchase: " + purchase.toString() + ", result: " + result);
            } else {
                PritalioLogUtil.logD("Purchase is null");
            }
            isTaskFinish = true;
            if (result.isSuccess()) {
                PritalioLogUtil.logD("Consumption successful.");
                // On success with a null purchase this returns before taskFinish is called.
                if (purchase == null)
                    return;
                PritalioLogUtil.logD("sku: " + purchase.getSku() + " Consume finished success");
            } else {
                PritalioLogUtil.logD("consumption is not success, yet to be consumed.");
            }
            PritalioLogUtil.logD("End consumption flow.");
            callback.taskFinish();
        }
    };


}
