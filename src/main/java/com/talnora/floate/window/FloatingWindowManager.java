/*
 * Keeps a draggable button above other apps through the system WindowManager, with a popup group
 * that opens and closes when the button is tapped. initFloatingView does all setup once: it fills
 * the item map, measures the screen, sizes the logo, attaches the click and move listeners,
 * prepares the popup, then adds the button. The shared mWindowParams position places both the
 * button and the popup. windowManagerStop hides the button and records whether the popup was
 * showing; windowManagerRestart shows the button again and reopens the popup if it was;
 * windowManagerFinish removes the views and drops the singleton. set3GNetworkState and
 * setButtonState forward to the popup, so they depend on initFloatingView having created it.
 */
package com.talnora.floate.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.talnora.floate.util.EfunUtils;
import com.talnora.floate.window.bean.FunctionBean;
import com.talnora.floate.window.listener.EfunPopItemClickListener;
import com.talnora.floate.window.listener.EfunViewMoveListener;
import com.talnora.floate.window.view.EfunFloatingBtn;
import com.talnora.floate.window.view.EfunFuctionViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 悬浮窗口管理类
 */
public class FloatingWindowManager {

	/**
	 * Button type codes; setItem stores each one under the matching integer key, and
	 * setButtonState compares against these strings.
	 */
	public static final String EFUNFLOATING_RECHARGE = "1002";
	public static final String EFUNFLOATING_COMSTOMER = "1003";
	public static final String EFUNFLOATING_VOICE = "1004";

	private EfunFloatingBtn floatBtn;
	int screenWidth = 0;
	int screenHeight = 0;
	WindowManager mWindowManager = null;
	WindowManager.LayoutParams mWindowParams = null;
	private static FloatingWindowManager instance;
	public Context context;

	private EfunPopItemClickListener listener;
	private EfunFuctionViewGroup popWindow;
	private Map<Integer, FunctionBean> map = new HashMap<Integer, FunctionBean>();
	/**
	 * Written by windowManagerStop and read by windowManagerRestart to decide whether the popup
	 * should reappear.
	 */
	private boolean isPopShowAgain = false;

	/**
	 * Set in initFloatingView before getCricleButtonParams, which sizes the button at 1.5 times
	 * this value; for example, a screen height of 1920 in portrait gives 96, so the button is 144
	 * by 144 pixels.
	 */
	int logoSize;

	private FloatingWindowManager() {
	}

	public static FloatingWindowManager getInstance() {
		if (instance == null) {
			instance = new FloatingWindowManager();
		}
		return instance;
	}

	public void initFloatingView(Activity ctx, int pointX, int pointY,
			EfunPopItemClickListener listener) {
		// The application context is replaced on every call, even when the rest of setup is
		// skipped.
		context = ctx.getApplicationContext();
		// Setup runs only while mWindowManager is null; windowManagerFinish resets it so a later
		// call builds everything again.
		if (mWindowManager == null) {
			// The listener is taken only on the first build; to change it later, use
			// setPopItemClickListener.
			this.listener = listener;
			setItem(ctx);

			screenWidth = EfunUtils.getInStance(ctx).getPxWidth();
			screenHeight = EfunUtils.getInStance(ctx).getPxHeight();
			mWindowManager = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			floatBtn = new EfunFloatingBtn(context.getApplicationContext());

			floatBtn.setAlpha(225);
			floatBtn.setClickable(true);

			// The logo is 5% of the screen height in portrait and 10% in landscape.
			if (EfunUtils.getInStance(ctx).isPortrait(ctx)) {
				logoSize = (int) (screenHeight * 0.05);
			} else {
				logoSize = (int) (screenHeight * 0.1);
			}

			setListener();

			// 设置图片
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					context.getResources().getIdentifier("efun_function_logo_icon_click", "drawable",
							context.getPackageName()));
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			drawable.setAlpha(225);
			floatBtn.setBackgroundDrawable(drawable);

			// The params must exist before popWindowInit, which reads mWindowParams.x and y to
			// place the popup.
			mWindowParams = getCricleButtonParams(pointX, pointY);
			popWindowInit(context, logoSize);

			mWindowManager.addView(floatBtn, mWindowParams);
		}
	}

	/**
	 * Fills four entries keyed 1001 to 1004; put replaces an existing key, so repeated calls keep
	 * the count at four.
	 */
	private void setItem(Activity ctx) {
		FunctionBean infoItem = new FunctionBean(ctx, "1001");
		map.put(1001, infoItem);

		FunctionBean rechargeItem = new FunctionBean(ctx, EFUNFLOATING_RECHARGE);
		map.put(1002, rechargeItem);

		FunctionBean customerItem = new FunctionBean(ctx, EFUNFLOATING_COMSTOMER);
		map.put(1003, customerItem);

		FunctionBean voiceItem = new FunctionBean(ctx, EFUNFLOATING_VOICE);
		map.put(1004, voiceItem);
	}

	private void setListener() {
		floatBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EfunFloatingBtn iv = (EfunFloatingBtn) v;
				Log.i("pritalioLog", "click");
				// The toast is only a warning; the click still goes on to open or close the popup.
				if (listener == null) {
					Toast.makeText(context,
							"please call setPopItemClickListener method first!",
							Toast.LENGTH_SHORT).show();
				}
				if (map != null && map.size() > 0) {
					// Opening the popup locks dragging and shows the clicked logo; closing it
					// allows dragging again and uses the plain logo at the lower alpha of 175.
					if (popWindow == null || !popWindow.isShowPop()) {
						popWindowShow(context, logoSize);
						iv.allowMove(false);
						Bitmap bitmap = BitmapFactory.decodeResource(context
								.getResources(), context.getResources()
								.getIdentifier("efun_function_logo_icon_click", "drawable",
										context.getPackageName()));
						BitmapDrawable drawable = new BitmapDrawable(bitmap);
						drawable.setAlpha(225);
						iv.setBackgroundDrawable(drawable);
					} else {
						if (popWindow != null)
							popWindow.popDismiss();
						iv.allowMove(true);
						Bitmap bitmap = BitmapFactory.decodeResource(context
								.getResources(), context.getResources()
								.getIdentifier("efun_function_logo", "drawable",
										context.getPackageName()));
						BitmapDrawable drawable = new BitmapDrawable(bitmap);
						drawable.setAlpha(175);
						iv.setBackgroundDrawable(drawable);
					}
				}

			}

		});

		floatBtn.setOnEfunMoveListener(new EfunViewMoveListener() {

			@Override
			public void move(EfunFloatingBtn view, int x, int y,
					boolean isEndMove) {
				// At the end of a drag, x is an absolute value; during a drag it is a delta added
				// to the current x. y is always added as a delta. For example, x of 100 plus a
				// delta of 5 gives 105, and an end move with x of 0 sets 0.
				if (isEndMove) {
					Log.i("pritalioLog", "imageview end move:" + x);
					mWindowParams.x = x;
				} else {
					mWindowParams.x = mWindowParams.x + x;
				}
				mWindowParams.y = mWindowParams.y + y;
				// Moves the button's window to the updated position.
				mWindowManager.updateViewLayout(view, mWindowParams);

			}

		});

	}

	private WindowManager.LayoutParams getCricleButtonParams(int pointX,
			int pointY) {

		WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
		windowParams.x = pointX;
		windowParams.y = pointY;
		windowParams.width = (int) (logoSize * 1.5);
		windowParams.height = (int) (logoSize * 1.5);

		windowParams.format = PixelFormat.RGBA_8888;
		// TOP and LEFT gravity makes x and y offsets from the screen's top-left corner.
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		// NOT_FOCUSABLE leaves key input with the app below, and NOT_TOUCH_MODAL lets touches
		// outside the button reach windows behind it.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		return windowParams;
	}

	/**
	 * Creates the popup group when it is missing, but builds its views only when the group reports
	 * that it must be created or created again.
	 */
	private void popWindowInit(Context context, int logoSize) {
		if (map != null && map.size() > 0) {
			if (popWindow == null) {
				popWindow = new EfunFuctionViewGroup(context, screenWidth,
						screenHeight);
			}
			if (popWindow.isMustCreate() || popWindow.isCreatedAgain()) {
				popWindow.createPop(logoSize, listener, mWindowManager,
						mWindowParams.x, mWindowParams.y);
			}
		}
	}

	private void popWindowShow(Context context, int logoSize) {
		if (map != null && map.size() > 0) {
			if (popWindow == null) {
				popWindow = new EfunFuctionViewGroup(context, screenWidth,
						screenHeight);
			}
			if (popWindow.isMustCreate() || popWindow.isCreatedAgain()) {
				popWindow.createPop(logoSize, listener, mWindowManager,
						mWindowParams.x, mWindowParams.y);
			}
			// Repositioned from the current params each time it is shown, so the popup follows the
			// button after a drag.
			popWindow.reCreatePop(mWindowParams.x, mWindowParams.y);
			popWindow.showPop(floatBtn, mWindowParams.x, mWindowParams.y,
					mWindowManager);
		}
	}

	/**
	 * Any exception during teardown is caught and ignored.
	 */
	public void windowManagerFinish() {
		try {
			if (mWindowManager != null && floatBtn != null) {
				mWindowManager.removeView(floatBtn);
			}
			if (popWindow != null)
				popWindow.popDismiss();
			// Nulling these lets the guard in initFloatingView pass on the next call.
			mWindowManager = null;
			floatBtn = null;
			if (null != instance) {
				// The next getInstance returns a new manager with an empty map and no popup.
				instance = null;
			}
		} catch (Exception e) {

		}

	}

	public void windowManagerStop() {
		if (floatBtn != null) {
			if (popWindow != null) {
				try {
					isPopShowAgain = popWindow.isShowPop();
				} catch (Exception e) {
					isPopShowAgain = false;
				}
			} else {
				isPopShowAgain = false;
			}
			floatBtn.setVisibility(View.GONE);
			// The popup is dismissed only if it was open, so it does not stay on screen without
			// the button.
			if (isPopShowAgain) {
				popWindow.popDismiss();
			}
		}
	}

	public void windowManagerRestart(Context context) {
		// Only a button hidden as GONE by windowManagerStop is restored, so repeated calls do not
		// reopen the popup again.
		if (floatBtn != null && floatBtn.getVisibility() == View.GONE) {
			floatBtn.setVisibility(View.VISIBLE);
			if (isPopShowAgain && map != null && map.size() > 0) {
				popWindowShow(context, logoSize);
			}
		}

	}

	public void setPopItemClickListener(EfunPopItemClickListener listener) {
		this.listener = listener;
	}

	public Map<Integer, FunctionBean> getMap() {
		// The lock covers only the return; callers get the same live map, not a copy.
		synchronized (map) {
			return map;
		}
	}
	
	public void set3GNetworkState(boolean is3GNetwork){
		// popWindow is null until popWindowInit runs, so this must follow initFloatingView.
		popWindow.set3GNetworkState(is3GNetwork);
	}

	public void setButtonState(String btnType, boolean btnState) {
		// btnType must not be null; a value that matches none of the three codes is ignored.
		if (btnType.equals(EFUNFLOATING_RECHARGE)) {
			popWindow.setRechargeBtnState(btnState);
		} else if (btnType.equals(EFUNFLOATING_COMSTOMER)) {
			popWindow.setCustomBtnState(btnState);
		} else if (btnType.equals(EFUNFLOATING_VOICE)) {
			popWindow.setVoiceBtnState(btnState);
		}
	}
}
