/*
 * Shows the user's friends in a pull-to-refresh list backed by an adapter built from columnNames.
 * A loader is registered only when the account has both uid and jid. onCreateView builds the list
 * and its loading/empty placeholder, then calls refresh(true) to start the first FriendsLoadTask.
 * onRefresh starts a task only while loadTask is null and resets the paging state before it does.
 * parseMessages is a static helper that turns a JSON array into a TaggedList of profile records.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.LoadingEmptyHolder;
import com.beldavio.chuanbang.models.Record;
import com.beldavio.chuanbang.models.TaggedList;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.LoadingAnimation;

import org.json.JSONArray;

public final class MessageFriendsFrangment extends BaseFragment implements OnScrollListener,
		PullToRefreshBase.OnRefreshListener {
	private static final int[] noIds = new int[0];
	private View rootView;
	PullToRefreshListView listView;
	MessageFriendsAdapter adapter;
	private View emptyView;
	LoadingEmptyHolder emptyHolder;
	LoadingAnimation emptyController;
	private boolean loading = false;
	private int page = 1;
	private boolean hasMore = true;
	private final int pageSize = 3;
	FriendsLoadTask loadTask;
	UserInfo account;

	public static MessageFriendsFrangment newInstance() {
		MessageFriendsFrangment messageFriendsFrangment = new MessageFriendsFrangment();
		return messageFriendsFrangment;
	}

	/**
	 * Both branches end in onRefresh, which ignores the call while loadTask is non-null. Passing
	 * force only skips the extra check on the loading flag.
	 */
	public void refresh(boolean force) {
		if (force) {
			onRefresh((PullToRefreshBase) null);
		} else {
			if (!loading) {
				onRefresh((PullToRefreshBase) null);
			}
		}
	}

	Handler handler = new Handler();
	long lastRefreshTime = 0;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_friend, container, false);
		account = AccountUtils.loadAccount();
		DisplayMetrics dm = new DisplayMetrics();
		attachedActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		View view = rootView.findViewById(R.id.layoutRoot);

		int height = dm.heightPixels;
		// getIdentifier returns 0 when the platform dimen is missing, which leaves statusbarheight
		// at 0 and makes the root as tall as the screen. For example, a 1920 px screen with a 75
		// px status bar gives a root 1845 px tall.
		int statusbarid = getResources().getIdentifier("status_bar_height", "dimen", "android");
		int statusbarheight = 0;
		if (statusbarid > 0) {
			statusbarheight = getResources().getDimensionPixelSize(statusbarid);
		}
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				(height - statusbarheight)));
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		adapter = new MessageFriendsAdapter(this, columnNames, noIds);
		listView.setAdapter(adapter);
		emptyView = rootView.findViewById(R.id.emptyandloading);
		listView.setEmptyView(emptyView);
		emptyHolder = new LoadingEmptyHolder(emptyView);
		// The loading animation shows and the empty message stays hidden until a load finishes.
		emptyHolder.loadingView.setVisibility(View.VISIBLE);
		emptyHolder.emptyView.setVisibility(View.GONE);
		emptyHolder.emptyText.setText(R.string.message_friends_empty);
		emptyHolder.emptyInfo1.setVisibility(View.VISIBLE);
		emptyHolder.emptyInfo2.setVisibility(View.VISIBLE);

		emptyController = new LoadingAnimation(attachedActivity, emptyHolder.loadingImage);
		// Loader 0 starts only for an account with uid and jid; otherwise no loader is registered.
		if (account != null && account.uid != null && account.jid != null) {
			getLoaderManager().initLoader(0, null, loaderCallbacks);
		}
		refresh(true);
		return rootView;
	}

	/**
	 * Returns null for a null array or if any step throws. Entries for which parseProfile returns
	 * null are skipped, so an array with no usable entries yields an empty TaggedList, not null.
	 */
	public static TaggedList parseMessages(JSONArray someJsons) {
		TaggedList contacts = null;
		if (someJsons != null) {
			try {
				contacts = new TaggedList();
				for (int index = 0; index < someJsons.length(); index++) {
					Record record = ApiClient2.parseProfile(someJsons.optJSONObject(index));
					if (record != null) {
						contacts.add(record);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return contacts;
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		// Paging resets to page 1 with hasMore true only when a new task actually starts.
		if (loadTask == null) {
			page = 1;
			hasMore = true;
			loadTask = new FriendsLoadTask(this);
			loading = true;
			TaskExecutor.executeTask(loadTask);
		}
	}

	@Override
	public final void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
		super.onInflate(activity, attrs, savedInstanceState);
	}

	/**
	 * Column names given to the adapter together with the empty noIds array.
	 */
	static final String[] columnNames = { "_id", "receive_jid", "uid", "jid", "server",
			"passwd", "utype", "nickname", "avatar_url", "date", "detail", "signature", };

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			int lastVisiblePosition = view.getLastVisiblePosition();
			int maxCount = view.getCount();
		}
	}

	/**
	 * Built when the fragment is constructed, so it already exists when onCreateView passes it to
	 * initLoader.
	 */
	LoaderManager.LoaderCallbacks loaderCallbacks = new MessageFriendsLoaderCallbacks(this);
}
