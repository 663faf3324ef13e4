package com.beldavio.chuanbang;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.muc.XmppService;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 基类的activity 可以有一些统一的东西/公用的
 */
public class BaseActivity extends FragmentActivity{

	/**
	 * 名字
	 */
	public static final String simpleName = BaseActivity.class.getSimpleName();

	/** 当前打开的Activity的数量 */
	private static AtomicInteger activityCount = new AtomicInteger();

	/**
	 * 图片的loder
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Object countLock = new Object();

	/**
	 * 提示框
	 * 
	 * @param resId
	 */
	public final void showToastResId(int resId) {
		ToastUtils.showToastResId2(this, resId);
	}

	public final void showToast(String msgString) {
		ToastUtils.showToast(this, msgString);
	}

	public final void showMessage(String message) {
		ToastUtils.showToast(this, message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The count is shared by every activity in the process, so each onCreate must be matched
		// by exactly one onDestroy or it never returns to zero.
		synchronized (countLock) {
			int count = activityCount.addAndGet(1);
			AppUtils2.logDebug(
					simpleName,
					String.format("Activity Count=%s", new Object[] { Integer
							.valueOf(count) }));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		synchronized (countLock) {
			int count = activityCount.addAndGet(-1);
			AppUtils2.logDebug(
					simpleName,
					String.format("Activity Count=%s", new Object[] { Integer
							.valueOf(count) }));
			// Only the last activity to be destroyed sends the XMPP disconnect. With two open
			// activities, destroying one leaves 1 and keeps the connection.
			if (count == 0)
				XmppService.sendDisconnect();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtils.trackActivityPause(this);
	}

	protected void onResume() {
		super.onResume();
		AnalyticsUtils.trackActivityResume(this);
		if (AppConfig.debuggable) {
		}
	}
}
