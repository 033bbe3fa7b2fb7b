/*
 * Shows a clause screen filled with the text from mManager; its confirm, cancel and back controls
 * all simply close the fragment.
 */
package com.pritalio.tc.ui.fragment;

import android.view.View;

import com.pritalio.tc.ui.view.ClauseView;

public class ClauseFragment extends BaseFragment{

	private ClauseView mClauseView;
	@Override
	protected View getContentView() {
		return new ClauseView(mContext);
	}

	@Override
	protected void initViews() {
		mClauseView = (ClauseView) mView;
	}

	@Override
	protected void initDatas() {
		if(mManager != null){
			// Appending "" turns a null result into the text "null" rather than passing null to
			// setText.
			mClauseView.getClauseContentView().setText(mManager.sdkClauseContent(mContext) + "");
		}
		
	}

	@Override
	protected void initListeners() {
		mClauseView.getSureBtn().setOnClickListener(this);
		mClauseView.getCannelBtn().setOnClickListener(this);
		mClauseView.getBackIV().setOnClickListener(this);
	}
	
	public void onClick(View v) {
		// Base click handling runs first, then any of the three controls closes the fragment.
		super.onClick(v);
		if(mClauseView.getSureBtn() == v || mClauseView.getCannelBtn() == v || mClauseView.getBackIV() == v){
			finishFragment();
		}
	}

}
