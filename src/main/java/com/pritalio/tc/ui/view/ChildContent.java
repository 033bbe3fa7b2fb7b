/*
 * A FrameLayout whose view id is set to the given layoutId at construction, so fragments can be
 * placed into it by that id.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 放置 Fragment 的容器，带一个固定的 id
 */
public class ChildContent extends FrameLayout {
	private int layoutId;

	public ChildContent(Context context, int layoutId) {
		super(context);
		this.layoutId = layoutId;
		setId(layoutId);
	}

	public int getLayoutId() {
		return layoutId;
	}
}
