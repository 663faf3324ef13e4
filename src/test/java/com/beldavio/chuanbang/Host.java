package com.beldavio.chuanbang;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import android.os.Looper;

import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.message.FriendProvider;
import com.beldavio.chuanbang.muc.ChatProvider;
import com.beldavio.chuanbang.muc.XmppService;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppPrefs;
import com.beldavio.chuanbang.utils.Md5Helper;

import java.time.Duration;
import java.util.concurrent.Callable;

import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * What a device gives the app before it starts: an ANDROID_ID (Robolectric has none, and
 * AppConfig.initDeviceId needs one), a connected Wi-Fi network with its type name, a bound service
 * that really runs (Robolectric's bindService connects nothing by itself), the app's content
 * providers made on the main thread as at a process start (Robolectric would make them on first use,
 * on whichever thread that is, where their Handlers fail), and a reachable back-end
 * (the replacement server, which the app's chuanbang.server setting points at). Test classes using it run with
 * {@code @LazyApplication(LazyLoad.ON)} so that GlobalApplication starts only in {@link #start()}.
 */
public final class Host {

	private static ServiceController<XmppService> xmpp;

	private Host() {
	}

	public static StubServer server() {
		try {
			return StubServer.shared();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts GlobalApplication.onCreate on a device with an id, against the replacement server. */
	public static Application start() {
		server();
		try {
			Method put = ShadowSettings.ShadowSecure.class.getDeclaredMethod("putString",
					ContentResolver.class, String.class, String.class);
			put.setAccessible(true);
			put.invoke(null, null, Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		Application app = RuntimeEnvironment.getApplication();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(wifi);
		Robolectric.setupContentProvider(FriendProvider.class);
		Robolectric.setupContentProvider(ChatProvider.class);
		Intent bind = new Intent(app, XmppService.class);
		if (xmpp != null) {
			// The earlier test's process ends: its service no longer holds the same XMPP login. A join
			// still running on the service's own thread would connect after the end and, never
			// disconnected, take the next login of that user over again and again; so it ends first.
			Shadows.shadowOf((Looper) ReflectionHelpers.getField(xmpp.get(), "looper")).idle();
			xmpp.destroy();
		}
		xmpp = Robolectric.buildService(XmppService.class, bind).create();
		Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, XmppService.class), xmpp.get().onBind(bind));
		return app;
	}

	/**
	 * Runs the main looper, its clock moving on, until the condition holds: the app's AsyncTasks and
	 * the server answer on other threads, their results come back through the main looper.
	 */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 60000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(10);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A returning user: the guide was seen, and the account is the one the app's own login call
	 * (as LoginNormalTask/LoginDesignerTask make it) returns and saves. utype "1" user, "2" stylist.
	 */
	public static UserInfo loggedIn(String email, String password, String utype) throws Exception {
		Application app = start();
		AppPrefs.setGuideFirstDone();
		UserInfo user = ApiClient2.getInstance(app).login(email,
				Md5Helper.getInstance().md5String(password), "0", utype);
		AccountUtils.saveAccount(AccountUtils.mergeAccount(user));
		return AccountUtils.loadAccount();
	}
}
