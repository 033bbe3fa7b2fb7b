/*
 * Base for screens hosted in a PageContainer activity. onCreateView builds the content view, then
 * onActivityCreated runs initViews, initDatas and initListeners in that order. The host supplies
 * the SDK manager and fragment navigation, so it must be a PageContainer or the casts throw
 * ClassCastException.
 */
package com.pritalio.tc.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.PageContainer;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements
		View.OnClickListener {
	public Context mContext;
	protected View mView;
	protected SdkManager mManager;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity, set before onCreateView so getContentView can build its views with
		// it.
		mContext = getActivity();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		PritalioLogUtil.logI("onCreateView");
		
		// Taken before getContentView so that mManager is set for the init hooks and the click
		// handlers.
		mManager = ((PageContainer) getActivity()).getSdkManager();
		mView = getContentView();
		return mView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		PritalioLogUtil.logI("onActivityCreated");

		// initViews casts mView into the subclass's typed field, which initDatas and initListeners
		// then use.
		initViews();
		initDatas();
		initListeners();
	}

	public void onClick(View v) {
	}

	public void finishActivity() {
		getActivity().finish();
	}

	protected abstract View getContentView();

	protected abstract void initViews();

	protected abstract void initDatas();

	protected abstract void initListeners();

	public Context getContext() {
		return mContext;
	}

	public void toast(String key) {
		// Resolves the message as a string resource by name, e.g. "toast_empty_account", not by
		// compiled id.
		int msg = EfunResourceUtil.findStringIdByName(mContext, key);
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void finishFragment() {
		((PageContainer) getActivity()).getCurrentStackFragment().goBack();
	}

	public void startFragment(Fragment fragment, String tag) {
		((PageContainer) getActivity()).addFragment(fragment, tag);
	}

	public void startFragment(Fragment fragment, String tag, String values) {
		((PageContainer) getActivity()).addFragment(fragment, tag, values);
	}
}
