/*
 * Builds and drives a floating function bar: a horizontal strip of menu items shown in its own
 * overlay window beside a floating button. createPop derives all sizes from the logo size,
 * inflates the bar, fills it from the map held by FloatingWindowManager, and adds the container to
 * the WindowManager hidden. showPop then shows the bar, picks a left or right background by screen
 * half and moves the window. reCreatePop rebuilds the content inside the same container for a new
 * button position. Which items stay visible depends on the state flags, so the setters must run
 * before a build to take effect.
 */
package com.talnora.floate.window.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.talnora.floate.util.EfunUtils;
import com.talnora.floate.window.FloatingWindowManager;
import com.talnora.floate.window.bean.FunctionBean;
import com.talnora.floate.window.listener.EfunPopItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * pw is the container added to the window, parentView the inflated bar inside it, and view the row
 * that receives one inflated item per map entry. btnCounts, isLeftInformation and
 * isRightInformation are written during a build and read by the layout code that follows it.
 */
public class EfunFuctionViewGroup {
	private WindowManager.LayoutParams mWindowParams;
	private HorizontalScrollView mScrollView;
	LinearLayout pw;
	LinearLayout view;
	LinearLayout parentView;
	private Context context;
	private int menuWidth, menuHeight;
	private int pixelsX, pixelsY;
	private int pointX, pointY;
	private EfunFloatingBtn efunImage;
	private EfunPopItemClickListener listener;
	private LayoutInflater inflater;
	/**
	 * Set in createPop but not read by any method here.
	 */
	private int itemGroupId;
	private int itemGroupWidth;
	private int functionId;
	private int bDivieLineId;
	private int aDivieLineId;
	/**
	 * Both parentFirstWidth and parentSecondWidth are set to WRAP_CONTENT in createPop, so
	 * choosing one or the other for an item currently gives the same width.
	 */
	private int parentFirstWidth; // 第一个item图展示文字和图片 --父布局
	private int parentSecondWidth; // 第二个item图标展示图片 --父布局
	private int childViewWidth; // 第一个item图标展示文字 --子（textview）的宽
	/**
	 * Each margin array is ordered left, top, right, bottom, matching setMargins.
	 */
	private int[] bLineMargin; // before竖线距文字的距离
	private int[] aLineMargin; // after竖线距文字的距离
	private int[] rightaLineMargin; // 傍右展示时竖线距文字的距离
	private int[] leftbLineMargin; // 傍左展示时竖线距文字的距离

	private int logoSize;
	private boolean is3GNetWork = true;
	private boolean rechargeBtnState = true;
	private boolean customBtnState = true;
	private boolean voiceBtnState = true;
	private int btnCounts = 0;
	private boolean isRightInformation = false;
	private boolean isLeftInformation = false;
	/**
	 * Separator width in pixels, passed to initView as childWidth[1].
	 */
	private int lineWidth = 4; // 分割线宽

	private float contentHScale = 0.4f; // 分割线的长度占菜单高度的比例

	public EfunFuctionViewGroup(Context context, int pixelsX, int pixelsY) {
		super();
		this.context = context;
		this.pixelsX = pixelsX;
		this.pixelsY = pixelsY;
	}

	/**
	 * True until createPop has built both the container and the item row.
	 */
	public boolean isMustCreate() {
		if (pw == null || view == null) { // 整个功能栏没有创建或者只有图标无功能都会创建
			return true;
		} else
			return false;
	}

	public boolean isCreatedAgain() {
		return false;
	}

	/**
	 * Every size scales from logoSize. For logoSize 60: menuHeight is 72; bLineMargin and
	 * aLineMargin are {22,0,22,0} (90*0.25=22.5, truncated); rightaLineMargin is {22,0,45,0} and
	 * leftbLineMargin is {45,0,22,0}. The fields, including pointX, must be set before initWidget,
	 * because showView reads them to choose the side and the margins.
	 */
	public void createPop(int logoSize, EfunPopItemClickListener listener,
			WindowManager windowManager, int pointX, int pointY) {
		this.menuHeight = (int) (logoSize * 1.2);
		this.pointX = pointX;
		this.pointY = pointY;
		this.listener = listener;
		this.logoSize = logoSize;
		this.itemGroupWidth = (int) ((logoSize * 1.5f) * 1.3f);
		this.childViewWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
		this.parentFirstWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
		this.parentSecondWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
		this.bLineMargin = new int[] { (int) ((logoSize * 1.5f) * 0.25), 0,
				(int) ((logoSize * 1.5f) * 0.25), 0 };
		this.aLineMargin = new int[] { (int) ((logoSize * 1.5f) * 0.25), 0,
				(int) ((logoSize * 1.5f) * 0.25), 0 };
		// 右侧展示
		this.rightaLineMargin = new int[] { (int) ((logoSize * 1.5f) * 0.25), 0,
				(int) ((logoSize * 1.5f) * 0.5), 0 };
		// 左侧展示
		this.leftbLineMargin = new int[] { (int) ((logoSize * 1.5f) * 0.5), 0,
				(int) ((logoSize * 1.5f) * 0.25), 0 };
		// The build comes before the window add because addWidgetToWindow attaches pw, which must
		// already hold its content.
		initWidget();
		addWidgetToWindow(windowManager, pointX, pointY);
	}

	/**
	 * Unlike reCreatePop, this always puts the bar's outer margin on the left, whichever side
	 * pointX is on.
	 */
	private void initWidget() {
		// 创建功能栏容器
		pw = new LinearLayout(context);
		// The layout is resolved by name at runtime through getIdentifier rather than through a
		// generated R constant.
		parentView = (LinearLayout) LayoutInflater.from(context).inflate(
				context.getResources().getIdentifier(
						"efun_platform_floating_popdialog", "layout",
						context.getPackageName()), null);
		mScrollView = (HorizontalScrollView) parentView.findViewById(EfunUtils
				.findViewIdByName(context, "efun_floating_scrollview"));
		view = (LinearLayout) parentView.findViewById(EfunUtils
				.findViewIdByName(context, "efun_platform_body_layout"));
		pw.setBackgroundDrawable(null);

		// 设置按钮的点击事件
		showView(view, listener);

		// btnCounts is the number of visible items after showView. With more than three, the
		// scroll view gets a fixed width of logoSize*6 (360 for logoSize 60) so the extra items
		// scroll; otherwise it keeps its inflated size.
		if (btnCounts > 3) // 按钮多余3个就可以滑动
		{
			// 滚动布局设置属性
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, menuHeight);
			params.gravity = Gravity.CENTER_VERTICAL;
			// (logoSize*1.5/5)*3 leaves a gap from the button: 54 for logoSize 60.
			params.setMargins((int) ((logoSize * 1.5 / 5) * 3), 0, 0, 0);
			pw.addView(parentView, params);
			// 图标滚动部分
			LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
					logoSize * 6, menuHeight);
			scrollParams.setMargins((int) ((logoSize * 1.5) * 0.15), 0,
					(int) ((logoSize * 1.5) * 0.15), 0);
			scrollParams.gravity = Gravity.CENTER_VERTICAL;
			mScrollView.setLayoutParams(scrollParams);
		} else {
			// 滚动布局设置属性
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, menuHeight);
			params.gravity = Gravity.CENTER_VERTICAL;
			// 与图标距离太近 左右距离不均
			params.setMargins((int) ((logoSize * 1.5 / 5) * 3), 0, 0, 0);
			pw.addView(parentView, params);

		}

	}

	/**
	 * Rebuilds the bar for a new button position inside the existing window. It does nothing
	 * before createPop, since pw is then null. The window itself is not moved here; showPop does
	 * that. The margin goes on the left when the button is in the left half of the screen and on
	 * the right otherwise, so the gap always faces the button.
	 */
	public void reCreatePop(int pointX, int pointY) {
		this.pointX = pointX;
		this.pointY = pointY;
		if (pw != null) {
			// The old parentView is detached first so that the new one is the only child. The
			// addView that follows requests the layout pass that this call skips.
			pw.removeAllViewsInLayout();
			parentView = (LinearLayout) LayoutInflater.from(context).inflate(
					context.getResources().getIdentifier(
							"efun_platform_floating_popdialog", "layout",
							context.getPackageName()), null);
			mScrollView = (HorizontalScrollView) parentView
					.findViewById(EfunUtils.findViewIdByName(context,
							"efun_floating_scrollview"));
			view = (LinearLayout) parentView.findViewById(EfunUtils
					.findViewIdByName(context, "efun_platform_body_layout"));
			pw.setBackgroundDrawable(null);

			// 设置按钮的点击事件
			showView(view, listener);

			if (btnCounts > 3) // 按钮多余3个就可以滑动
			{
				// 滚动布局设置属性
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, menuHeight);
				params.gravity = Gravity.CENTER_VERTICAL;
				if (pointX <= pixelsX / 2)
					params.setMargins((int) ((logoSize * 1.5 / 5) * 3), 0, 0, 0);
				else
					params.setMargins(0, 0, (int) ((logoSize * 1.5 / 5) * 3), 0);
				pw.addView(parentView, params);
				// 图标滚动部分
				LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
						logoSize * 6, menuHeight);
				scrollParams.setMargins((int) ((logoSize * 1.5) * 0.15), 0,
						(int) ((logoSize * 1.5) * 0.15), 0);
				scrollParams.gravity = Gravity.CENTER_VERTICAL;
				mScrollView.setLayoutParams(scrollParams);
			} else {
				// 滚动布局设置属性
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, menuHeight);
				params.gravity = Gravity.CENTER_VERTICAL;
				// 与图标距离太近 左右距离不均
				if (pointX <= pixelsX / 2)
					params.setMargins((int) ((logoSize * 1.5 / 5) * 3), 0, 0, 0);
				else
					params.setMargins(0, 0, (int) ((logoSize * 1.5 / 5) * 3), 0);
				pw.addView(parentView, params);

			}
		}

	}

	/**
	 * Attaches the bar as an overlay window with its top-left corner at (pointX, pointY). The
	 * window height is logoSize*1.5 while the bar is logoSize*1.2 (90 versus 72 for logoSize 60).
	 * CENTER_VERTICAL on the bar's params centres it in that extra space. FLAG_NOT_TOUCH_MODAL
	 * lets touches outside the window reach the windows behind it, and FLAG_NOT_FOCUSABLE keeps
	 * key focus away from it.
	 */
	private void addWidgetToWindow(WindowManager windowManager, int pointX,
			int pointY) {
		mWindowParams = new WindowManager.LayoutParams();
		mWindowParams.x = pointX; // X坐标
		mWindowParams.y = pointY; // Y坐标
		mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 根据内容而定
		mWindowParams.height = (int) (logoSize * 1.5);
		mWindowParams.format = PixelFormat.RGBA_8888;
		mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
		mWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		windowManager.addView(pw, mWindowParams);
		// The bar starts hidden and stays so until showPop.
		pw.setVisibility(View.GONE);
	}

	/**
	 * Must run after createPop, because it uses pw, parentView and mWindowParams. It stores the
	 * button that the item clicks later call allowMove on. The background depends only on the
	 * horizontal half: both vertical branches load the same drawable.
	 */
	public void showPop(EfunFloatingBtn efunIv, int pointX, int pointY,
			WindowManager windowManager) {
		this.efunImage = efunIv;
		pw.setVisibility(View.VISIBLE);
		if (pointX <= pixelsX / 2) {
			if (pointY <= (pixelsY / 2)) {
				// 换不同的背景
				parentView
						.setBackgroundResource(context
								.getResources()
								.getIdentifier("efun_function_left_bg",
										"drawable", context.getPackageName()));
			} else {
				// 换不同的背景
				parentView
						.setBackgroundResource(context
								.getResources()
								.getIdentifier("efun_function_left_bg",
										"drawable", context.getPackageName()));
			}
		} else {
			if (pointY <= (pixelsY / 2)) {
				// 换不同的背景
				parentView
						.setBackgroundResource(context
								.getResources()
								.getIdentifier("efun_function_right_bg",
										"drawable", context.getPackageName()));
			} else {
				// 换不同的背景
				parentView
						.setBackgroundResource(context
								.getResources()
								.getIdentifier("efun_function_right_bg",
										"drawable", context.getPackageName()));
			}
		}

		mWindowParams.x = pointX;
		mWindowParams.y = pointY;
		// Moves the existing window instead of adding a new one. This is why addWidgetToWindow
		// must have run first.
		windowManager.updateViewLayout(pw, mWindowParams);

	}

	/**
	 * Fills the row with one item per entry of the shared function map. Keys are sorted ascending
	 * so the order of items is fixed, and each item's role comes from its index i in that order.
	 * Index 1 is hidden when either is3GNetWork or rechargeBtnState is false, index 2 when
	 * customBtnState is false, and index 3 when voiceBtnState is false. Each hidden item still
	 * adds a net 0 to btnCounts, because it is decremented here and incremented after the switch.
	 */
	private void showView(LinearLayout view,
			final EfunPopItemClickListener listener) {

		inflater = LayoutInflater.from(context);
		itemGroupId = context
				.getResources()
				.getIdentifier("efun_platform_floating_popdialog_item", "layout",
						context.getPackageName());
		functionId = context.getResources().getIdentifier(
				"function_view", "id", context.getPackageName());
		bDivieLineId = context.getResources().getIdentifier(
				"iv_line_before", "id", context.getPackageName());
		aDivieLineId = context.getResources().getIdentifier(
				"iv_line_after", "id", context.getPackageName());

		// The map is shared through the FloatingWindowManager singleton, so its contents at build
		// time decide which items exist.
		final Map<Integer, FunctionBean> functionMap = FloatingWindowManager
				.getInstance().getMap();

		List<Integer> idList = new ArrayList<Integer>();
		Iterator<Integer> iterator = functionMap.keySet().iterator();
		while (iterator.hasNext()) {

			idList.add(iterator.next());
		}
		Collections.sort(idList);

		Log.i("pritalioLog", functionMap.size() + "_" + idList.size());

		// The same half-screen test as showPop and reCreatePop picks the left or right layout. The
		// two loops differ only in which item gets the outer separator margin.
		if (pointX <= (pixelsX / 2)) {
			Log.i("pritalio", pointX + "left" + pixelsX);
			btnCounts = 0;
			boolean[] isSee = null;
			for (int i = 0; i < idList.size(); i++) {
				final FunctionBean bean = functionMap.get(idList.get(i));
				View v = inflater.inflate(itemGroupId, null);
				String text = bean.getName();
				TextView tv = (TextView) v.findViewById(functionId);
				ImageView beforeLine = (ImageView) v
						.findViewById(bDivieLineId);
				ImageView afterLine = (ImageView) v.findViewById(aDivieLineId);
				LayoutParams params = null;
				View[] img = { beforeLine, tv, afterLine };
				int[] childWidth = { childViewWidth, lineWidth };
				// Only the first item gets both separators ({true, true}); every later item gets
				// {false, true}, so only the after-line. Adjacent items therefore share a single
				// line between them.
				if (isSee == null) {
					isSee = new boolean[] { true, true };
				} else {
					isSee = new boolean[2];
					isSee[1] = true;
				}
				switch (i) {
				case 0:
					// Marks the first item as the one next to the button. initView then gives its
					// before-line the wider left margin from leftbLineMargin and clears the flag.
					isLeftInformation = true;
					params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							(int) (menuHeight * contentHScale));
					initView(v, img, menuHeight, parentFirstWidth,
							(int) (menuHeight * contentHScale), childWidth,
							text, isSee);

					break;
				case 1:
					params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							(int) (menuHeight * contentHScale));
					initView(v, img, menuHeight, parentSecondWidth,
							(int) (menuHeight * contentHScale), childWidth,
							text, isSee);
					if (!is3GNetWork) { // 不允许充值
						// 隐藏充值按钮
						v.setVisibility(View.GONE);
						btnCounts--;
					} else {
						if (!rechargeBtnState) { // 充值按钮未推送
							v.setVisibility(View.GONE);
							btnCounts--;
						}
					}
					break;
				case 2:
					params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							(int) (menuHeight * contentHScale));
					initView(v, img, menuHeight, parentSecondWidth,
							(int) (menuHeight * contentHScale), childWidth,
							text, isSee);
					if (!customBtnState) {
						// 隐藏自定义
						v.setVisibility(View.GONE);
						btnCounts--;
					}
					break;
				case 3:
					params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							(int) (menuHeight * contentHScale));
					initView(v, img, menuHeight, parentSecondWidth,
							(int) (menuHeight * contentHScale), childWidth,
							text, isSee);
					if (!voiceBtnState) {
						// 隐藏语音
						v.setVisibility(View.GONE);
						btnCounts--;
					}
					break;
				case 4:
					params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							(int) (menuHeight * contentHScale));
					initView(v, img, menuHeight, parentSecondWidth,
							(int) (menuHeight * contentHScale), childWidth,
							text, isSee);
					break;
				}
				// The separators are sized inside initView; the text view gets a height of
				// menuHeight*0.4, which is 28 for menuHeight 72.
				tv.setLayoutParams(params);
				v.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// efunImage is the button passed to showPop. A click is only possible once
						// showPop has made the bar visible, so the field is set by then.
						efunImage.allowMove(true);

						if (pw != null) {
							if (isShowPop()) {
								// 点击某个菜单项之后关闭pw
								popDismiss();
							}
						}
						if (listener != null) {
							listener.itemClicked(bean);
						} else {
							Log.i("pritalio", "监听为空");
						}
					}
				});
				// Counts every item added. Items hidden in the switch were decremented, so the
				// total ends up equal to the number of visible items.
				btnCounts++;
				view.addView(v);
				Log.i("pritalio", "=============");
			}
		} else {
			Log.i("pritalio", pointX + "right" + pixelsX);
			btnCounts = 0;
			boolean[] isSee = null;
			for (int i = 0; i < idList.size(); i++) {
				final FunctionBean bean = functionMap.get(idList.get(i));
				View v = inflater.inflate(itemGroupId, null);
				String text = bean.getName();
				TextView tv = (TextView) v.findViewById(functionId);
				ImageView afterLine = (ImageView) v
						.findViewById(aDivieLineId);
				ImageView beforeLine = (ImageView) v
						.findViewById(bDivieLineId);
				View[] img = { beforeLine, tv, afterLine };
				LayoutParams params = null;
				int[] childWidth = { childViewWidth, lineWidth };
				if (isSee == null) {
					isSee = new boolean[] { true, true };
				} else {
					isSee = new boolean[2];
					isSee[1] = true;
				}
				// On the right side the button sits after the last item, so that item's after-line
				// gets the wider right margin from rightaLineMargin.
				isRightInformation = i == idList.size() - 1; // 最靠右(浮标旁)的一项
				switch (i) {
				case 0:
					params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							(int) (menuHeight * contentHScale));
					initView(v, img, menuHeight, parentSecondWidth,
							(int) (menuHeight * contentHScale), childWidth,
							text, isSee);

					break;
				case 1:
					params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							(int) (menuHeight * contentHScale));
					initView(v, img, menuHeight, parentSecondWidth,
							(int) (menuHeight * contentHScale), childWidth,
							text, isSee);
					if (!is3GNetWork) { // 不允许充值
						// 隐藏充值按钮
						v.setVisibility(View.GONE);
						btnCounts--;
					} else {
						if (!rechargeBtnState) { // 充值按钮未推送
							v.setVisibility(View.GONE);
							btnCounts--;
						}
					}
					break;
				case 2:
					params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							(int) (menuHeight * contentHScale));
					initView(v, img, menuHeight, parentSecondWidth,
							(int) (menuHeight * contentHScale), childWidth,
							text, isSee);

					if (!customBtnState) {
						// 隐藏自定义
						v.setVisibility(View.GONE);
						btnCounts--;
					}
					break;
				case 3:
					params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							(int) (menuHeight * contentHScale));
					initView(v, img, menuHeight, parentSecondWidth,
							(int) (menuHeight * contentHScale), childWidth,
							text, isSee);
					if (!voiceBtnState) {
						// 隐藏语音
						v.setVisibility(View.GONE);
						btnCounts--;
					}
					break;
				case 4:
					params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							(int) (menuHeight * contentHScale));
					initView(v, img, menuHeight, parentFirstWidth,
							(int) (menuHeight * contentHScale), childWidth,
							text, isSee);

					break;
				}
				tv.setLayoutParams(params);
				v.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						efunImage.allowMove(true);

						if (pw != null) {
							if (isShowPop()) {
								// 点击某个菜单项之后关闭pw
								popDismiss();
							}
						}
						if (listener != null) {
							listener.itemClicked(bean);
						}
					}
				});
				btnCounts++;
				view.addView(v);
			}
		}
	}

	/**
	 * Applies the item size, the text style and the separator layout. isSee[0] controls the
	 * before-line (img[0]) and isSee[1] the after-line (img[2]). The side flags are one-shot: each
	 * is cleared as soon as it is used, so no later item inherits the wider margin.
	 */
	private void initView(View v, View[] img, int parentHeight,
			int parentWidth, int childHeight, int[] childWidth, String name,
			boolean[] isSee) {
		// parentHeight is menuHeight, so each item fills the bar's full height.
		v.setLayoutParams(new ViewGroup.LayoutParams(parentWidth, parentHeight)); // item的布局参数
		TextView tv = (TextView) img[1]; // 得到textview并赋值
		tv.setText(name);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setTextColor(0xff6a3906);

		if (isSee[1]) {
			LayoutParams aLineParams = new LayoutParams(childWidth[1],
					childHeight);
			// 分割线位置
			if (isRightInformation) {
				aLineParams.setMargins(rightaLineMargin[0],
						rightaLineMargin[1], rightaLineMargin[2],
						rightaLineMargin[3]);
				isRightInformation = false;
			} else
				aLineParams.setMargins(aLineMargin[0], aLineMargin[1],
						aLineMargin[2], aLineMargin[3]);
			img[2].setLayoutParams(aLineParams);
			img[2].setBackgroundColor(0xffffffff);
			img[2].setVisibility(View.VISIBLE);
		}

		if (isSee[0]) {
			LayoutParams bLineParams = new LayoutParams(childWidth[1],
					childHeight);
			if (isLeftInformation) {
				bLineParams.setMargins(leftbLineMargin[0], leftbLineMargin[1],
						leftbLineMargin[2], leftbLineMargin[3]);
				isLeftInformation = false;
			} else
				bLineParams.setMargins(bLineMargin[0], bLineMargin[1],
						bLineMargin[2], bLineMargin[3]);
			img[0].setLayoutParams(bLineParams);
			img[0].setBackgroundColor(0xffffffff);
			img[0].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only hides the bar; the window stays attached and can be shown again by showPop.
	 */
	public void popDismiss() {
		if (pw != null)
			pw.setVisibility(View.GONE);
	}

	public boolean isShowPop() {

		return pw != null && pw.getVisibility() == View.VISIBLE;
	}

	/**
	 * Together with setRechargeBtnState, controls item index 1 on the next build.
	 */
	public void set3GNetworkState(boolean is3GNetwork) {
		is3GNetWork = is3GNetwork;
	}

	public void setRechargeBtnState(boolean isOpen) {
		rechargeBtnState = isOpen;
	}

	/**
	 * Controls item index 2 on the next build.
	 */
	public void setCustomBtnState(boolean isOpen) {
		customBtnState = isOpen;
	}

	/**
	 * Controls item index 3 on the next build.
	 */
	public void setVoiceBtnState(boolean isOpen) {
		voiceBtnState = isOpen;
	}

}
