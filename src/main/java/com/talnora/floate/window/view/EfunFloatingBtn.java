/*
 * Turns raw touch events on the floating button into drag steps or a click. Coordinates are
 * screen-based (getRawX/getRawY). A gesture becomes a drag once the finger leaves the touch-slop
 * square around the press point. From then on each move reports an integer delta to the listener
 * with false, and the release reports the snapped edge position with true. A gesture that never
 * leaves the slop is a click.
 */
package com.talnora.floate.window.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.talnora.floate.util.EfunUtils;
import com.talnora.floate.window.listener.EfunViewMoveListener;

/**
 * 悬浮按钮：拖动时把移动的距离交给 EfunViewMoveListener，松手时靠到最近的左右边；没有拖动就是点击
 */
public class EfunFloatingBtn extends TextView {

	private EfunViewMoveListener moveListener;
	private boolean canMove = true;
	private int touchSlop;
	private float downX, downY; // 按下时的屏幕坐标
	private float lastX, lastY; // 上次报告移动时的屏幕坐标
	private boolean dragged; // 手指移动超过 touchSlop，不再算点击
	private boolean moved; // 已经报告过移动

	public EfunFloatingBtn(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setText(EfunUtils.findStringIdByName(context, "float_window_menu"));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	public void setOnEfunMoveListener(EfunViewMoveListener listener) {
		this.moveListener = listener;
	}

	/** false 时按钮不跟手移动（功能栏展开时） */
	public void allowMove(boolean allow) {
		this.canMove = allow;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getRawX();
		float y = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragged = false;
			moved = false;
			setPressed(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Once set, dragged stays true until the next ACTION_DOWN, even if the finger comes
			// back near the press point.
			if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
				dragged = true;
			}
			if (dragged && canMove) {
				// Deltas are truncated, and lastX advances only by the reported part, so fractions
				// carry over: raw moves of 2.7 and then 2.7 more report 2 and then 3.
				int dx = (int) (x - lastX);
				int dy = (int) (y - lastY);
				lastX += dx;
				lastY += dy;
				moved = true;
				if (moveListener != null) {
					moveListener.move(this, dx, dy, false);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			setPressed(false);
			if (moved) {
				// 松手：x 给出靠边后的位置，y 给出最后一段移动
				int screenWidth = EfunUtils.getInStance(getContext()).getPxWidth();
				// Snaps to the nearer side: on a 1080-pixel screen, a release at x 400 gives 0,
				// and one at x 700 gives 1080 minus the button width.
				int endX = x < screenWidth / 2 ? 0 : screenWidth - getWidth();
				if (moveListener != null) {
					moveListener.move(this, endX, (int) (y - lastY), true);
				}
			} else if (!dragged) {
				performClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			break;
		}
		return true;
	}
}
