/*
 * Keeps a stack of page fragments in one ChildContent view, with the login page at the bottom. The
 * container is created in onCreateView, so getChildContent returns null before that runs.
 */
package com.pritalio.tc.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritalio.tc.ui.view.ChildContent;

/**
 * 页面栈：先放入登录页（tag "LOGIN"），之后打开的页面由 PageContainer.addFragment
 * 放进同一容器并加入返回栈，goBack() 回到上一页。
 */
public class StackFragment extends Fragment {
	private ChildContent childContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		childContent = new ChildContent(getActivity(), 789457);
		return childContent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The tag check stops a recreated fragment, whose child fragments the manager restores,
		// from getting a second login page.
		if (getChildFragmentManager().findFragmentByTag("LOGIN") == null) {
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.add(childContent.getLayoutId(), new LoginFragment(), "LOGIN");
			ft.commit();
		}
	}

	/** 放置页面的容器 */
	public ChildContent getChildContent() {
		return childContent;
	}

	/** 回到上一页 */
	public void goBack() {
		// The login page is added without addToBackStack, so popping never removes it; with an
		// empty stack this does nothing.
		getChildFragmentManager().popBackStack();
	}
}
