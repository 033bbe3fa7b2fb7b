/*
 * Hosts the SDK's pages. One StackFragment tagged "STACK" fills the activity, and each page is
 * swapped into that fragment's child manager with animations and a back-stack entry. A SdkManager
 * subclass named in configuration or metadata is created by reflection and is sent the back
 * request when the login page is showing. Activity results are passed to the Google sign-in helper
 * and then to the child tagged LOGIN, BIND_FB or BIND_YAHOO according to the result code.
 * StatusObserver closes the activity on login-type statuses and otherwise steps back through the
 * stack.
 */
package com.pritalio.tc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.pritalio.core.db.EfunDatabase;
import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.google.GoogleSignIn;
import com.pritalio.tc.ui.fragment.StackFragment;
import com.pritalio.tc.ui.view.ChildContent;

import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

/**
 * 首頁
 * 
 */
public class PageContainer extends FragmentActivity {

	private StackFragment stack;
	private FragmentManager manager;
	/**
	 * The first flag is read once from the launching intent. The second makes isShowAnnouncement()
	 * return true at most once per activity instance.
	 */
	private boolean isShowAnnouncement = false;/** 是否显示公告返回的结果 */
	private boolean hadShowAnnouncement = false;
	protected SdkManager mManager;
	private GoogleSignIn googleSignIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/** 接收是否显示公告成功的结果 */
		this.isShowAnnouncement = getIntent().getBooleanExtra("isShowAnnouncement", false);
		hadShowAnnouncement = false;

		ChildContent childContent = new ChildContent(this,789456);
		setGoogleSignIn(new GoogleSignIn(this));
		setContentView(childContent);

		// The listener is resolved before any page is added, so mManager is already set, or left
		// null, before a page can send it a request.
		this.initSdkListner();

		stack = new StackFragment();
		manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// Every other method finds the container again by the "STACK" tag, so renaming it here
		// breaks addFragment, onBackPressed and the observer.
		ft.replace(childContent.getLayoutId(), stack, "STACK");
		ft.commit();
	}

	public StackFragment getCurrentStackFragment() {
		return (StackFragment) manager.findFragmentByTag("STACK");
	}

	/**
	 * Replaces the current child page and records a back-stack entry, so goBack can return to the
	 * earlier page. commitAllowingStateLoss lets this run even after state is saved, but the
	 * change can then be lost if the activity is recreated.
	 */
	public void addFragment(Fragment fragment, String tag) {
		FragmentManager fm = ((StackFragment) manager.findFragmentByTag("STACK")).getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(
				EfunResourceUtil.findAnimIdByName(this, "fragment_enter_go"), EfunResourceUtil.findAnimIdByName(this, "fragment_exit_go"),
				EfunResourceUtil.findAnimIdByName(this, "fragment_enter_back"), EfunResourceUtil.findAnimIdByName(this, "fragment_exit_back"));
		ft.addToBackStack(null);
		ft.replace(stack.getChildContent().getLayoutId(), fragment, tag);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Same as the two-argument version, except the fragment also gets values as the string
	 * argument "data". The arguments are set before the commit, while the fragment is not yet
	 * added.
	 */
	public void addFragment(Fragment fragment, String tag, String values) {
		FragmentManager fm = ((StackFragment) manager.findFragmentByTag("STACK")).getChildFragmentManager();

		Bundle bundle = new Bundle();
		bundle.putString("data", values);
		fragment.setArguments(bundle);
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(
				EfunResourceUtil.findAnimIdByName(this, "fragment_enter_go"), EfunResourceUtil.findAnimIdByName(this, "fragment_exit_go"),
				EfunResourceUtil.findAnimIdByName(this, "fragment_enter_back"), EfunResourceUtil.findAnimIdByName(this, "fragment_exit_back"));
		ft.addToBackStack(null);
		ft.replace(stack.getChildContent().getLayoutId(), fragment, tag);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		FragmentManager fm = ((StackFragment) manager.findFragmentByTag("STACK")).getChildFragmentManager();
		// Back normally steps back through the stack. Only while the child tagged LOGIN is visible
		// is REQUEST_BACK sent to the manager and the activity closed, so a LOGIN child must be
		// present in the child manager.
		if (!fm.findFragmentByTag("LOGIN").isVisible()) {
			getCurrentStackFragment().goBack();
		} else {
			SdkManager.Request request = new SdkManager.Request();
			request.setRequestType(SdkManager.Request.REQUEST_BACK);
			mManager.sdkRequest(PageContainer.this, request);

			finish();
		}
	}

	public void finishActivity(){
		hadShowAnnouncement = false;
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The Google helper sees every result, whatever its code, before the code-based routing
		// below.
		if(googleSignIn != null)
		{
			googleSignIn.handleActivityResult(this, requestCode, resultCode, data);
		}
		
		// Codes 1002 and 1005 go to LOGIN, 1003 to BIND_FB and 1006 to BIND_YAHOO, and 1004 closes
		// the activity; other codes get no routing. YahooActivity returns 1005 after a login and
		// 1006 after a bind.
		if (resultCode == 1002) {
			getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGIN").onActivityResult(requestCode, resultCode, data);
		} else if (resultCode == 1003) {
			getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("BIND_FB").onActivityResult(requestCode, resultCode, data);
		} else if (resultCode == 1004) {
			finish();
		} else if (resultCode == 1005) {
			getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGIN").onActivityResult(requestCode, resultCode, data);
		} else if (resultCode == 1006) {
			getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("BIND_YAHOO").onActivityResult(requestCode, resultCode, data);
		}

		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(googleSignIn != null)
		{
			googleSignIn.handleActivityDestroy(this);
		}
	}
	
	private void initSdkListner()
	{
		if (mManager == null) {
			try {
				String requestlistener = "";
				try {
					// The listener class name comes from the resource configuration, with the
					// "sdklistener" metadata as fallback when that is empty. Any exception while
					// reading leaves the name empty.
					requestlistener = EfunResConfiguration.getEfunLoginListener(this);
					if (StringUtils.isEmpty(requestlistener)) {
						Log.i("pritalio", "requestlistener:" + requestlistener);
						requestlistener = EfunResourceUtil.getApplicationMetaData(this, "sdklistener");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	
				// Only names starting with "com." are loaded, and newInstance needs a public
				// no-argument constructor. Reflection failures are printed and leave mManager
				// null.
				if (StringUtils.isNotEmpty(requestlistener)&& requestlistener.startsWith("com.")) {
					Class<SdkManager> clazz = (Class<SdkManager>) Class.forName(requestlistener);
					if (clazz != null) {
						mManager = clazz.newInstance();
						SdkManager.Response response = new SdkManager.Response();
						response.setStatus(0);
						response.addObserver(new StatusObserver());
	
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (Fragment.InstantiationException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the new status from the observed Response. Login and registration statuses close the
	 * activity, and a Facebook login first stores a flag in the local database. BIND_GOOGLE
	 * releases the Google helper, RESET_PASSWORD steps back twice and any other status steps back
	 * once. If any of these steps throws, the activity is closed instead.
	 */
	private class StatusObserver implements Observer {
		@Override
		public void update(Observable observable, Object data) {
			int status = ((SdkManager.Response) observable).getStatus();
			switch(status) {
				case SdkManager.Request.REQUEST_LOGIN_PRITALIO:
				case SdkManager.Request.REQUEST_LOGIN_MAC:
				case SdkManager.Request.REQUEST_LOGIN_FACEBOOK:
				case SdkManager.Request.REQUEST_LOGIN_BIG_PLAYER:
				case SdkManager.Request.REQUEST_REGISTER:
				case SdkManager.Request.REQUEST_LOGIN_YAHOO:
				case SdkManager.Request.REQUEST_LOGIN_GOOGLE:
				case SdkManager.Request.REQUEST_LOGIN_BAHA:
				case SdkManager.Request.REQUEST_LOGIN_EFUN:
					if(status == SdkManager.Request.REQUEST_LOGIN_FACEBOOK)
					{
						EfunDatabase.saveSimpleInfo(PageContainer.this, "PritaLio.db", "IS_FACEBOOK_LOGIN", true);
					}						
					finishActivity();
					break;
								
				default:
					try { 
						if(status == SdkManager.Request.REQUEST_BIND_GOOGLE)
							googleSignIn.handleActivityDestroy(PageContainer.this);
						else
						if(status == SdkManager.Request.REQUEST_RESET_PASSWORD)
						{
							   ((StackFragment) getSupportFragmentManager().findFragmentByTag("STACK")).goBack();
							   ((StackFragment) getSupportFragmentManager().findFragmentByTag("STACK")).goBack();
						}
						else
							((StackFragment) getSupportFragmentManager().findFragmentByTag("STACK")).goBack();
						
					} catch (Exception e) {
						finishActivity();
						e.printStackTrace();
					}
					break;
			}
		}
	}

	public SdkManager getSdkManager() {
		return mManager;
	}

	public void setSdkManager(SdkManager mManager) {
		this.mManager = mManager;
	}

	public GoogleSignIn getGoogleSignIn() {
		return googleSignIn;
	}

	public void setGoogleSignIn(GoogleSignIn googleSignIn) {
		this.googleSignIn = googleSignIn;
	}
	
	
	/**
	 * 
	 * 是否需要显示公告, 只在第一次调用时返回 true.
	 *
	 * @return
	 */
	public boolean isShowAnnouncement() {
		// With the extra true, the first call returns true and later calls return false. With the
		// extra false or absent, every call returns false.
		if (isShowAnnouncement && !hadShowAnnouncement) {
			hadShowAnnouncement = true;
			return true;
		} else {
			return false;
		}
	}
}
