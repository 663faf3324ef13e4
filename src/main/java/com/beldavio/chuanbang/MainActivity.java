package com.beldavio.chuanbang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.beldavio.chuanbang.activity.GuideActivity;
import com.beldavio.chuanbang.fragment.KeyValuePair;
import com.beldavio.chuanbang.fragment.HomeSelectedFrangment;
import com.beldavio.chuanbang.fragment.TabDesignerCircleFragment;
import com.beldavio.chuanbang.fragment.TabGpuFragment;
import com.beldavio.chuanbang.fragment.TabHelpFragment;
import com.beldavio.chuanbang.fragment.TabHomeNewFragment;
import com.beldavio.chuanbang.fragment.TabProfileFragment;
import com.beldavio.chuanbang.fragment.TabRequestFragment;
import com.beldavio.chuanbang.message.FriendProvider;
import com.beldavio.chuanbang.models.RankedEntry;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.muc.RoomRequest;
import com.beldavio.chuanbang.muc.XmppService;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.task.UpdateCheckTask;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppPrefs;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;
import com.beldavio.chuanbang.utils.UpdateInitTask;
import com.beldavio.chuanbang.views.FontTextView;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * The main tab screen. It shows the splash, hosts the tab fragments, binds the XMPP service and
 * listens for push, login and message-count broadcasts.
 */
public class MainActivity extends BaseActivity {

	private FontTextView messagesCircle;

	/** The log tag. */
	protected final static String logTag = MainActivity.class.getSimpleName();

	/** The header, arc and line views. */
	public View headerView, arcView, lineView;

	/** The fragment tab host. */
	private FragmentTabHost tabHost;

	/** The splash screen layout */
	View splashLayout;

	/** 广播 */
	private PushBroadcastReceiver pushReceiver;
	private LoginBroadcastReceiver loginReceiver;
	private MessageCountChangedReceiver messageCountReceiver;
	private ContentObserver friendObserver;

	/** The splash view */
	private View splashImage;

	/**
	 * 闪屏动画
	 */
	Animation splashAnimation;

	/** The tab views. */
	View homeTab, requestTab, profileTab, helpTab, designerTab;
	Fragment currentFragment, requestFragment, gpuFragment,
			designerCircleFragment, helpFragment;
	TabHomeNewFragment homeFragment;
	HomeSelectedFrangment selectedFragment;
	TabProfileFragment profileFragment;

	@SuppressWarnings("rawtypes")
	private Class[] tabClasses = { TabHomeNewFragment.class,
			TabDesignerCircleFragment.class, TabHelpFragment.class,
			TabProfileFragment.class, TabRequestFragment.class };
	private int[] tabIcons = { R.drawable.selector_tab_home,
			R.drawable.selector_tab_help, R.drawable.selector_tab_help,
			R.drawable.selector_tab_profile, R.drawable.selector_tab_request };
	private String[] tabTitles = { "穿", "帮", "我", "求" };

	private boolean initialized = false;

	private final int startDelay = 1500;
	private final int exitDelay = 1500;
	private ValueAnimator translateAnimator;
	private ObjectAnimator alphaAnimator;
	private boolean xmppBound;
	XmppService xmppService;
	private RoomRequest chatRoom;
	private Handler roomHandler = new ChatHandler(this);

	/**
	 * Below API 11 there are no native view properties for translationY or alpha, so views are
	 * wrapped in AnimatorProxy for the animators to act on.
	 */
	private static Object wrapIfNeeded(Object paramObject) {
		if ((Build.VERSION.SDK_INT < 11) && ((paramObject instanceof View)))
			paramObject = AnimatorProxy.wrap((View) paramObject);
		return paramObject;
	}

	private void initViews(Bundle savedInstanceState) {

		// The splash is hidden before the tabs are wired.
		splashLayout.setVisibility(View.GONE);

		headerView = findViewById(R.id.header);
		arcView = findViewById(R.id.mainarc);
		lineView = findViewById(R.id.mainline);
		messagesCircle = ((FontTextView) findViewById(R.id.messagesCountCircle));

		homeTab = findViewById(R.id.layoutHome);
		homeTab.setOnClickListener(new FeedTabClickListener(this));

		designerTab = findViewById(R.id.layoutDesignerCircle);
		designerTab.setOnClickListener(new NavTabClickListener(this));

		helpTab = findViewById(R.id.layoutHelp);
		helpTab.setOnClickListener(new HelpTabClickListener(this));

		requestTab = findViewById(R.id.layoutRequest);
		requestTab.setOnClickListener(new FeedTabClickListener2(this));

		profileTab = findViewById(R.id.layoutProfile);
		profileTab.setOnClickListener(new ProfileTabClickListener(this));

		getIntent();
		// This must come after the tab views are found, because initTabs clicks them.
		initTabs(savedInstanceState);

	}

	/**
	 * Nothing happens when the target is already shown. The first time, a fragment is added to
	 * realtabcontent and the previous one hidden. Later switches only hide and show, so each
	 * fragment keeps its state.
	 */
	final void switchFragment(Fragment fromFragment, Fragment toFragment) {
		if (fromFragment != toFragment) {
			currentFragment = toFragment;
			FragmentManager localFragmentManager = getSupportFragmentManager();
			FragmentTransaction localFragmentTransaction = localFragmentManager
					.beginTransaction();
			if (!toFragment.isAdded()) {
				if ((fromFragment != null) && (fromFragment.isAdded()))
					localFragmentTransaction.hide(fromFragment);
				localFragmentTransaction.add(R.id.realtabcontent, toFragment,
						toFragment.getClass().getName()).commit();
			} else {
				if (fromFragment != null)
					localFragmentTransaction.hide(fromFragment);
				localFragmentTransaction.show(toFragment).commit();
			}
		}
	}

	/** Finds a restored tab fragment by its tag and hides it in the given transaction. */
	private Fragment restoreTab(FragmentTransaction ft, Class<?> cls) {
		Fragment f = getSupportFragmentManager().findFragmentByTag(cls.getName());
		if (f != null)
			ft.hide(f);
		return f;
	}

	/** Lets the splash callbacks set up the views once the splash is over. */
	static void initViewsFor(MainActivity activity, Bundle savedInstanceState) {
		activity.initViews(savedInstanceState);
	}

	/** Shows a pushed score after a short delay when the account qualifies for it. */
	static void showPushScore(MainActivity activity, String score) {
		UserInfo userInfo = AccountUtils.loadAccount();
		// A score is only shown for accounts of userType "2", and only with a non-empty score
		// unless the build is debuggable. It is shown 200 ms later.
		if ((userInfo != null)
				&& ("2".equals(userInfo.userType)
						&& ((!TextUtils.isEmpty(score)) || (AppConfig.debuggable)))) {
			new Handler().postDelayed(
					new ShowMessageRunnable(activity, score), 200L);
		}
	}

	final void updateMessageCount() {
		TextView label = (TextView) findViewById(R.id.messagesCount);
		if (label != null) {
			int unread = GlobalApplication.instance.getUnreadCount();
			// INVISIBLE keeps the label's space in the layout, so the tab bar does not shift when
			// the count drops to zero.
			if (unread > 0) {
				label.setVisibility(View.VISIBLE);
			} else {
				label.setVisibility(View.INVISIBLE);
			}
		}

		if (profileFragment != null) {
			profileFragment.updateMessageBadge();
		}
	}

	/**
	 * Inits the tabs.
	 * 
	 * @param savedInstanceState
	 *            the saved instance state
	 */
	private void initTabs(Bundle savedInstanceState) {
		// User info is only reloaded when an account is stored.
		if (AccountUtils.loadAccount() != null) {
			TaskExecutor.executeTask(new UserLoadTask(this,
					getApplicationContext()));
		}

		TaskExecutor.executeTask(new UpdateCheckTask(this, messagesCircle));
		TaskExecutor.executeTask(new UpdateInitTask(this), new Object[0]);

		if (findViewById(R.id.realtabcontent) != null) {
			// A fresh start opens the home tab. On restore, the tab matching the fragment already
			// in the container is clicked. Going through performClick runs the tab listener, so
			// currentFragment is set the same way as for a user tap.
			if (savedInstanceState == null) {
				if (homeTab != null) {
					homeTab.performClick();
				}
			} else {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				homeFragment = (TabHomeNewFragment) restoreTab(ft, TabHomeNewFragment.class);
				designerCircleFragment = restoreTab(ft, TabDesignerCircleFragment.class);
				requestFragment = restoreTab(ft, TabRequestFragment.class);
				gpuFragment = restoreTab(ft, TabGpuFragment.class);
				helpFragment = restoreTab(ft, TabHelpFragment.class);
				profileFragment = (TabProfileFragment) restoreTab(ft, TabProfileFragment.class);
				ft.commit();
				Fragment f = getSupportFragmentManager().findFragmentById(
						R.id.realtabcontent);

				if (f instanceof HomeSelectedFrangment) {
					homeTab.performClick();
				} else if (f instanceof TabProfileFragment) {
					profileTab.performClick();
				} else if (f instanceof TabRequestFragment) {
					requestTab.performClick();
				} else if (f instanceof TabHelpFragment) {
					helpTab.performClick();
				} else if (f instanceof TabDesignerCircleFragment) {
					designerTab.performClick();
				} else {
					homeTab.performClick();
				}
			}
		}
	}

	/**
	 * Each tab fragment is created once on first use and reused on later switches.
	 */
	static void showHomeFragment(MainActivity activity) {
		if (activity.homeFragment == null) {
			activity.homeFragment = new TabHomeNewFragment();
		}
		activity.switchFragment(activity.currentFragment, activity.homeFragment);
	}

	static void showDesignerCircleFragment(MainActivity activity) {
		if (activity.designerCircleFragment == null) {
			activity.designerCircleFragment = TabDesignerCircleFragment
					.newInstance(new KeyValuePair(0, ""), "");
		}
		activity.switchFragment(activity.currentFragment,
				activity.designerCircleFragment);
	}

	static void showRequestFragment(MainActivity activity) {
		if (activity.requestFragment == null) {
			activity.requestFragment = new TabRequestFragment();
		}
		activity.switchFragment(activity.currentFragment,
				activity.requestFragment);
	}

	static void showGpuFragment(MainActivity activity) {
		if (activity.gpuFragment == null) {
			activity.gpuFragment = new TabGpuFragment();
		}
		activity.switchFragment(activity.currentFragment, activity.gpuFragment);
	}

	static void showHelpFragment(MainActivity activity) {
		if (activity.helpFragment == null) {
			activity.helpFragment = new TabHelpFragment();
		}
		activity.switchFragment(activity.currentFragment, activity.helpFragment);
	}

	static void showProfileFragment(MainActivity activity) {
		if (activity.profileFragment == null) {
			activity.profileFragment = new TabProfileFragment();
		}
		activity.switchFragment(activity.currentFragment,
				activity.profileFragment);
	}

	private ServiceConnection serviceConnection = new XmppServiceConnection(
			this);
	/**
	 * 动画集合
	 */
	AnimatorSet animationSet = null;
	/**
	 * 动画布局
	 */
	View animationLayout = null;
	/**
	 * 动画显示分数
	 */
	TextView scoreView = null;

	/**
	 * This does nothing until the service connection has set xmppService, and it only logs when no
	 * account is stored.
	 */
	public final void joinRoom() {
		if (xmppService != null) {
			UserInfo account = AccountUtils.loadAccount();
			if (account != null) {
				String jid = account.jid;
				new RankedEntry();
				chatRoom = new RoomRequest(jid, new RankedEntry(),
						this.roomHandler);
				xmppService.sendJoinRoom(chatRoom);
			} else {
				AppUtils2.logDebug(XmppService.TAG,
						"not login do not join room");
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the request code used when the guide is started in onCreate. RESULT_OK starts
		// MainActivity again with the guide's extras; RESULT_CANCELED closes this screen.
		if (1001 == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				Intent localOkIntent = new Intent(this, MainActivity.class);
				localOkIntent.putExtras(data);
				startActivity(localOkIntent);
			}
			if (resultCode == Activity.RESULT_CANCELED) {
				finish();
			}

		}

	}

	/**
	 * 显示dialog
	 * 
	 * @param title
	 * @param contents
	 * @param cancelString
	 * @param okString
	 */
	public final void showConfirmDialog(String title, String contents,
			String cancelString, String okString) {
		final AlertDialog AlertDialog = new AlertDialog.Builder(this).create();
		AlertDialog.setCanceledOnTouchOutside(true);
		// The dialog is shown before its window content is replaced, so the custom layout below
		// takes the place of the default dialog body.
		AlertDialog.show();

		Window window = AlertDialog.getWindow();
		LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService("layout_inflater");

		View layout = localLayoutInflater.inflate(R.layout.alertdialog, null);
		window.setContentView(layout);

		TextView nameText = (TextView) layout.findViewById(R.id.nametip);
		TextView titleDivider = (TextView) layout
				.findViewById(R.id.titledivder);

		TextView contentsLable = (TextView) layout.findViewById(R.id.message);
		TextView knowText = (TextView) layout.findViewById(R.id.know);

		LinearLayout buttonLayout = (LinearLayout) layout
				.findViewById(R.id.buttonLayoutChildContainer);
		TextView okButton = (TextView) layout.findViewById(R.id.okButton);
		TextView cancelButton = (TextView) layout
				.findViewById(R.id.cancelButton);

		WindowManager wm = (WindowManager) getSystemService("window");
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
				-1, -2);
		// The width is the screen width less one twelfth; a 720 px screen gives 720 - 60 = 660.
		layoutParams.width = wm.getDefaultDisplay().getWidth()
				- wm.getDefaultDisplay().getWidth() / 12;
		contentsLable.setLayoutParams(layoutParams);

		nameText.setVisibility(View.VISIBLE);
		nameText.setText(title);
		titleDivider.setVisibility(View.VISIBLE);
		contentsLable.setVisibility(View.VISIBLE);
		contentsLable.setText(contents);
		knowText.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.VISIBLE);
		okButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		okButton.setText(okString);
		cancelButton.setText(cancelString);

		cancelButton.setOnClickListener(new DialogCancelClickListener(this,
				AlertDialog));
		okButton.setOnClickListener(new EditInfoClickListener(this, AlertDialog));
	}

	/**
	 * On create.
	 * 
	 * @param savedInstanceState
	 *            the saved instance state
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Context contexts = getApplicationContext(); // 获取全局上下文

		// Push debug logging follows the debuggable flag set in GlobalApplication.
		XGPushConfig.enableDebug(contexts, AppConfig.debuggable);
		XGPushManager.registerPush(contexts);

		// 注册广播接受者java代码实现
		// 1,实例化broadcastReceiver子类&intentFilter
		pushReceiver = new PushBroadcastReceiver(this);
		IntentFilter pushFilter = new IntentFilter("com.beldavio.chuanbang.PUSH_SCORE");

		// 2,注册广播接受者
		LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, pushFilter);

		// 注册广播接受者java代码实现
		// 1,实例化broadcastReceiver子类&intentFilter
		loginReceiver = new LoginBroadcastReceiver(this);
		IntentFilter loginFilter = new IntentFilter("com.beldavio.chuanbang.LOGIN_SECCESS");

		// 2,注册广播接受者
		registerReceiver(loginReceiver, loginFilter);

		messageCountReceiver = new MessageCountChangedReceiver(this);
		IntentFilter msgCountFilter = new IntentFilter("com.beldavio.chuanbang.MESSAGE_CHANGED");
		registerReceiver(messageCountReceiver, msgCountFilter);

		friendObserver = new MessageChangeObserver(this, new Handler());
		getContentResolver().registerContentObserver(
				FriendProvider.CONTENT_URI, true, friendObserver);

		Intent i = new Intent(getApplicationContext(), XmppService.class);
		// The service is bound through the application context; xmppBound keeps the result of
		// bindService.
		xmppBound = getApplicationContext().bindService(i, serviceConnection,
				Context.BIND_AUTO_CREATE);
		AppUtils2.logDebug(XmppService.TAG,
				String.format("doBindXmppService from chatActionView %s",
						xmppBound));

		Intent intent = getIntent();
		// On the first launch the guide is opened and this screen finishes, but the rest of
		// onCreate still runs for this instance.
		if (AppPrefs.isGuideFirst()) {
			Intent localIntent = new Intent(this, GuideActivity.class);
			localIntent.putExtras(intent);
			startActivityForResult(localIntent, 1001);
			finish();
		}

		this.splashLayout = findViewById(R.id.layoutSplash);
		splashLayout.setVisibility(View.VISIBLE);

		splashImage = findViewById(R.id.imageSplashApp);
		splashAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_splash);
		splashAnimation
				.setAnimationListener(new MainAnimationListener(this,
						savedInstanceState));

		// 根据渠道号设置画面
		if ("10001".equals(AppConfig.channelId)) {
			splashImage.setBackgroundResource(R.drawable.start_tencent);
			splashImage.setVisibility(View.VISIBLE);
		} else if ("10002".equals(AppConfig.channelId)) {
			splashImage.setBackgroundResource(R.drawable.start_91);
			splashImage.setVisibility(View.VISIBLE);
		} else {
			splashImage.setVisibility(View.GONE);
		}

		// The splash animation starts after 1500 ms only when it has not been shown in this
		// process. Otherwise the views are set up at once.
		if (!GlobalApplication.splashShown) {
			new Handler().postDelayed(new ShowAnimationRunnable(this),
					this.startDelay);
		} else {
			initViews(savedInstanceState);
		}

		GlobalApplication.updateLocation();

		animationSet = new AnimatorSet();
		animationLayout = findViewById(R.id.layoutAnimation);
		scoreView = (TextView) findViewById(R.id.animation_circle_score);

		// The score view slides from minus the header height to 0; a 96 px header gives -96 to 0.
		int top = getResources().getDimensionPixelSize(R.dimen.header_height);
		translateAnimator = ObjectAnimator.ofPropertyValuesHolder(wrapIfNeeded(scoreView),
				new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat("translationY", new float[] { -top, 0.0F }) });
		translateAnimator.setDuration(2000L);
		translateAnimator.setRepeatCount(0);

		alphaAnimator = ObjectAnimator.ofFloat(wrapIfNeeded(scoreView), "alpha", new float[] {
				1.0F, 0.0F });
		alphaAnimator.setDuration(1000L);
		alphaAnimator.setRepeatCount(0);
		alphaAnimator.setStartDelay(2000L);

		animationSet.addListener(new ProgressVisibilityListener(this));
		animationSet.play(translateAnimator).before(alphaAnimator);

	}

	public void onDestroy() {
		super.onDestroy();
		// The null checks cover fields that onCreate may not have reached.
		tabHost = null;

		if (xmppBound) {
			getApplicationContext().unbindService(serviceConnection);
			xmppBound = false;
		}

		if (pushReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
		}
		if (loginReceiver != null) {
			unregisterReceiver(loginReceiver);
		}
		if (messageCountReceiver != null) {
			unregisterReceiver(messageCountReceiver);
		}
		if (friendObserver != null) {
			getContentResolver().unregisterContentObserver(friendObserver);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// A second back press while exitPressed is still set closes the screen. The first
			// press shows a toast and arms the flag, and ResetFlagRunnable is posted 1500 + 1000 =
			// 2500 ms later.
			if (exitPressed) {
				finish();
				result = super.onKeyDown(keyCode, event);
			} else {
				ToastUtils.showToastResId3(this, R.string.msg_exit_message);

				exitPressed = true;
				new Handler().postDelayed(new ResetFlagRunnable(this),
						exitDelay + 1000);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * 按退出2次退出程序
	 */
	boolean exitPressed = false;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// 重新初始化TAB
		initTabs(null);
	}

	public void onResume() {
		super.onResume();

		// The badge is refreshed on every resume because counts may change while the screen is
		// paused.
		updateMessageCount();
	}

	public void setBadgeState(int visibility) {

		// 0 hides the circle and 1 shows it; other values are ignored. isShown is also false when
		// an ancestor is hidden.
		switch (visibility) {
		case 0:
			if ((null != messagesCircle) && (messagesCircle.isShown())) {
				messagesCircle.setVisibility(View.GONE);
			}
			break;
		case 1:
			if ((null != messagesCircle) && (!messagesCircle.isShown())) {
				messagesCircle.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
}
