/*
 * Runs a single shared retry loop that consumes in-app purchases still pending for a stored list
 * of SKUs. retry() starts a run from the Stop state; helperSetUp sets up the GWalletHelper when
 * needed and queries the inventory through a GWalletQueryInventoryFinished. The query's callback
 * either ends the loop when nothing matched, or, after consuming, sleeps 60 seconds on a separate
 * thread and starts another run. One ReentrantLock guards taskState, stopFlag and the stop
 * listener, and stop() takes effect at the end of the current run or by interrupting the sleep.
 * The SKU list is kept in a private SharedPreferences file as a JSON array, loaded at construction
 * and rewritten by set_skus.
 */
package com.pritalio.tc.google.consumeretry;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.googlepay.bean.EfunQueryInventoryState;
import com.pritalio.googlepay.bean.GoogleOrderBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GWalletConsumeRetry {
    /**
     * Notified when a stop request has been carried out and the state is Stop; the field holding
     * it is cleared right after the call.
     */
    public interface TaskStateListener {
        void stop();
    }

    private static GWalletConsumeRetry instance;
    private Context ctx;
    private Lock taskStateLock;
    /**
     * Both outcomes replace the helper before changing state, so every following run starts from a
     * new GWalletHelper instance.
     */
    private GWalletQueryInventoryFinished.Callback queryInventoryFinishedCallback = new GWalletQueryInventoryFinished.Callback() {
        @Override
        public void taskFinish() {
            PritalioLogUtil.logD("GWalletConsumeRetry, taskFinish");
            renewHelper();
            // Loops: unless stop() set stopFlag during this run, taskDone moves to Sleep and
            // schedules the next run.
            taskDone();
        }

        @Override
        public void noPurchasesForConsume() {
            PritalioLogUtil.logD("GWalletConsumeRetry, noPurchasesForConsume");
            renewHelper();
            // No matching purchase ends the loop whether or not a stop was requested.
            taskDoneAndNoPurchases();
        }
    };
    private GWalletHelper mHelper;
    private List<String> _skus;
    private GoogleOrderBean googleOrderBean;
    private EfunQueryInventoryState queryInventoryState;

    /**
     * Doing covers setup, query and consume; Sleep is the 60-second wait between runs; Stop is
     * idle.
     */
    private enum TaskState {
        Doing, Sleep, Stop
    }

    private TaskState taskState;
    private TaskStateListener taskStateListener;
    /**
     * Set by stop() only while Doing and read in taskDone; retry() and sleepDone clear it at each
     * start.
     */
    private boolean stopFlag;
    private Thread sleepThread;

    /**
     * Creates the shared instance on the first call; later calls ignore ctx and return that same
     * object.
     */
    public static GWalletConsumeRetry getInstance(Context ctx) {
        if (GWalletConsumeRetry.instance == null)
            GWalletConsumeRetry.instance = new GWalletConsumeRetry(ctx);
        return GWalletConsumeRetry.instance;
    }

    /**
     * Returns null until getInstance(Context) has run, because the public constructor does not set
     * the shared field.
     */
    public static GWalletConsumeRetry getInstance() {
        return GWalletConsumeRetry.instance;
    }

    public GWalletConsumeRetry(Context ctx) {
        this.taskStateLock = new ReentrantLock();
        this.ctx = ctx;
        this._skus = new ArrayList<String>();
        read_skus();
        this.googleOrderBean = null;
        this.queryInventoryState = new EfunQueryInventoryState();
        // googleOrderBean is null here and this class never assigns it, so every helper it builds
        // gets null.
        this.mHelper = new GWalletHelper(this.ctx, this.googleOrderBean, this.queryInventoryState);
        this.taskState = TaskState.Stop;
        this.stopFlag = false;
        this.taskStateListener = null;
    }

    /**
     * Only a Stop state starts a run; in Doing or Sleep the call just clears stopFlag, which
     * cancels a pending stop so the loop continues. With no stored SKUs it returns before taking
     * the lock.
     */
    public void retry() {
        int skusSize = _skus.size();
        if (skusSize == 0) {
            return;
        }

        taskStateLock.lock();
        try {
            stopFlag = false;
            switch (taskState) {
                case Stop:
                    taskState = TaskState.Doing;
                    helperSetUp();
                    break;
            }
        } finally {
            taskStateLock.unlock();
        }
    }

    /**
     * A later call replaces an earlier listener. Doing defers the stop to taskDone; Sleep
     * interrupts the waiting thread, whose catch reaches taskDoneAndNoPurchases and calls the
     * listener; Stop calls it at once.
     */
    public void stop(TaskStateListener listener) {
        taskStateLock.lock();
        try {
            taskStateListener = listener;
            switch (taskState) {
                case Doing:
                    stopFlag = true;
                    break;
                case Sleep:
                    breakSleep();
                    break;
                case Stop:
                    if (taskStateListener != null) {
                        taskStateListener.stop();
                        taskStateListener = null;
                    }
                    break;
            }
        } finally {
            taskStateLock.unlock();
        }
    }

    /**
     * The wait runs on its own thread, so the lock taken in taskDone is released at once instead
     * of being held for the minute; an interrupt ends the loop in Stop.
     */
    private void sleep() {
        sleepThread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(60000L); // 1min = 60*1000
                } catch (InterruptedException e) {
                    taskDoneAndNoPurchases();
                    return;
                }

                sleepDone();
            }
        };
        sleepThread.start();
    }

    private void breakSleep() {
        // taskDone sets Sleep and assigns sleepThread while holding the lock, so stop() cannot see
        // Sleep before this thread exists.
        sleepThread.interrupt();
    }

    /**
     * Runs after a full minute without interruption, and starts the next run under the lock.
     */
    private void sleepDone() {
        taskStateLock.lock();
        try {
            stopFlag = false;
            taskState = TaskState.Doing;
            helperSetUp();
        } finally {
            taskStateLock.unlock();
        }
    }

    private void taskDone() {
        taskStateLock.lock();
        try {
            if (stopFlag) {
                taskState = TaskState.Stop;
                if (taskStateListener != null) {
                    taskStateListener.stop();
                    taskStateListener = null;
                }
            } else {
                taskState = TaskState.Sleep;
                sleep();
            }
        } finally {
            taskStateLock.unlock();
        }
    }

    private void taskDoneAndNoPurchases() {
        taskStateLock.lock();
        try {
            taskState = TaskState.Stop;
            if (taskStateListener != null) {
                taskStateListener.stop();
                taskStateListener = null;
            }
        } finally {
            taskStateLock.unlock();
        }
    }

    /**
     * Disposes the current helper before replacing it; called after each query outcome and after a
     * failed setup.
     */
    private void renewHelper() {
        mHelper.dispose();
        mHelper = new GWalletHelper(ctx, googleOrderBean, queryInventoryState);
    }

    /**
     * Called with the lock held from retry and sleepDone; results come back through the listeners.
     * Because the lock is reentrant, a listener that calls back into taskDone on the same thread
     * does not deadlock.
     */
    protected void helperSetUp() {
        if (mHelper != null) {
            if (!mHelper.isSetupDone()) {
                // 启動setup
                mHelper.startSetup(new GWalletHelper.OnGWalletSetupFinishedListener() {
                    @Override
                    public void onGWalletSetupFinished(GWalletResult result) {
                        PritalioLogUtil.logI("startSetup onIabSetupFinished.");
                        // A failed setup ends the loop in Stop with a new helper, just as when no
                        // purchases are found.
                        if (!result.isSuccess()) {
                            PritalioLogUtil.logI("您所在的地區不支持google錢包 ");
                            renewHelper();
                            taskDoneAndNoPurchases();
                            return;
                        } else {
                            PritalioLogUtil.logI("开始检查有没有消费的商品");
                            // The query shares _skus and queryInventoryState, and reports back
                            // through queryInventoryFinishedCallback.
                            mHelper.queryInventoryAsync(new GWalletQueryInventoryFinished(ctx, mHelper, _skus, queryInventoryState, queryInventoryFinishedCallback));
                        }
                    }
                });
            } else {
                PritalioLogUtil.logI("开始检查有没有消费的商品");
                mHelper.queryInventoryAsync(new GWalletQueryInventoryFinished(ctx, mHelper, _skus, queryInventoryState, queryInventoryFinishedCallback));
            }
        }
    }

    /**
     * A missing key gives "", which leaves the list empty. A parse error stops the loop midway, so
     * for [{"skus":"a"},{"x":1}] the list ends as ["a"].
     */
    private void read_skus() {
        SharedPreferences pref = ctx.getSharedPreferences("GWalletConsumeRetry.db", Context.MODE_PRIVATE);
        String str = pref.getString("GWalletConsumeRetry_SKUS", "");
        PritalioLogUtil.logD("GWalletConsumeRetry_SKUS : " + str);
        if (str.length() == 0) {
            _skus.clear();
        } else {
            try {
                _skus.clear();
                JSONObject jObj;
                JSONArray jAry = new JSONArray(str);
                for (int ii = 0 ; ii < jAry.length() ; ii++) {
                    jObj = jAry.getJSONObject(ii);
                    _skus.add(jObj.getString("skus"));
                }
                PritalioLogUtil.logD("GWalletConsumeRetry_SKUS, _skus : " + _skus);
            } catch (JSONException e) {
                PritalioLogUtil.logE(e);
            }
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, and passing null fails at size(). ["a","b"] is
     * stored as [{"skus":"a"},{"skus":"b"}] with a synchronous commit; no run starts until retry()
     * is called.
     */
    public void set_skus(List<String> _skus) {
        this._skus = _skus;
        SharedPreferences pref = ctx.getSharedPreferences("GWalletConsumeRetry.db", Context.MODE_PRIVATE);
        JSONObject jObj;
        JSONArray jAry = new JSONArray();
        try {
            for (int ii = 0 ; ii < _skus.size() ; ii++) {
                jObj = new JSONObject();
                jObj.put("skus", _skus.get(ii));
                jAry.put(jObj);
            }
        } catch (JSONException e) {
            PritalioLogUtil.logE(e);
        }
        PritalioLogUtil.logD("GWalletConsumeRetry_SKUS, write : " + jAry.toString());
        pref.edit().putString("GWalletConsumeRetry_SKUS", jAry.toString()).commit();
    }
}
