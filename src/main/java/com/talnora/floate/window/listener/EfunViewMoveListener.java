/*
 * Callback receiving an EfunFloatingBtn, its x/y movement and an up flag.
 */
package com.talnora.floate.window.listener;

import com.talnora.floate.window.view.EfunFloatingBtn;

public interface EfunViewMoveListener {
	public void move(EfunFloatingBtn view, int movedX, int movedY, boolean up);
}
