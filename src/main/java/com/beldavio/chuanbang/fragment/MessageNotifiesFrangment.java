/*
 * Shows notification messages in a pull-to-refresh list and opens the target of a tapped message.
 * onCreateView builds an adapter over an empty Message2 list, a loading/empty placeholder, and the
 * click, refresh and scroll listeners. It then starts the first NotifiesLoadTask through
 * refresh(true). onRefresh starts a task only while loadTask is null and resets page and hasMore
 * before starting it.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.LoadingEmptyHolder;
import com.beldavio.chuanbang.activity.MatchActivity;
import com.beldavio.chuanbang.models.Message2;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.LoadingAnimation;

import java.util.ArrayList;

public final class MessageNotifiesFrangment extends BaseFragment implements OnScrollListener,
		OnItemClickListener, PullToRefreshBase.OnRefreshListener {
	PullToRefreshListView listView;
	MessageNotifiesAdapter adapter;
	LoadingEmptyHolder emptyHolder;
	LoadingAnimation emptyController;
	NotifiesLoadTask loadTask;
	private View emptyView;
	View loadingView;
	private boolean loading = false;
	int page = 1;
	boolean hasMore = true;
	private final int pageSize = 3;

	public static MessageNotifiesFrangment newInstance() {
		MessageNotifiesFrangment messageNotifiesFrangment = new MessageNotifiesFrangment();
		return messageNotifiesFrangment;
	}

	/**
	 * Both branches go through onRefresh, whose loadTask check stops overlapping loads. Passing
	 * force only bypasses the loading flag.
	 */
	public void refresh(boolean force) {
		if (force) {
			onRefresh(null);
		} else {
			if (!loading) {
				onRefresh(null);
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_friends, container, false);
		adapter = new MessageNotifiesAdapter(this, attachedActivity, new ArrayList<Message2>());
		listView = (PullToRefreshListView) view.findViewById(R.id.list);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		emptyView = view.findViewById(R.id.emptyandloading);
		listView.setEmptyView(emptyView);
		emptyHolder = new LoadingEmptyHolder(emptyView);
		// The loading animation shows first, and the empty message stays hidden until a load
		// completes.
		emptyHolder.loadingView.setVisibility(View.VISIBLE);
		emptyHolder.emptyView.setVisibility(View.GONE);
		emptyHolder.emptyText.setText(R.string.message_notifies_empty);

		loadingView = inflater.inflate(R.layout.com_loading, null);

		emptyController = new LoadingAnimation(attachedActivity, emptyHolder.loadingImage);

		refresh(true);
		return view;
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		if (loadTask == null) {
			// The flags are set before the task is submitted, so state checks during the load
			// already see loading as true.
			loading = true;
			page = 1;
			hasMore = true;
			loadTask = new NotifiesLoadTask(this);
			TaskExecutor.executeTask(loadTask);
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Click positions from the pull-to-refresh list include its header views, so those are
		// subtracted to get an adapter index. For example, with one header, position 3 maps to
		// item 2. The bound check ignores taps past the adapter's items.
		int nPos = position - listView.getRefreshableView().getHeaderViewsCount();
		if (nPos < adapter.getCount()) {
			Message2 message2 = (Message2) adapter.getItem(nPos);

			Intent intent;
			// Types 1 to 3 all open MatchActivity with targetId passed as the string extra
			// suit_id. Type 5 opens a web view titled with the message content, but only when url
			// is non-empty. Any other type does nothing.
			switch (message2.msgType) {
			case 1:
				intent = new Intent(attachedActivity, MatchActivity.class);
				intent.putExtra("suit_id", String.valueOf(message2.targetId));
				startActivity(intent);
				break;
			case 2:
				intent = new Intent(attachedActivity, MatchActivity.class);
				intent.putExtra("suit_id", String.valueOf(message2.targetId));
				startActivity(intent);
				break;
			case 3:
				intent = new Intent(attachedActivity, MatchActivity.class);
				intent.putExtra("suit_id", String.valueOf(message2.targetId));
				startActivity(intent);
				break;
			case 5:
				if (!TextUtils.isEmpty(message2.url)) {
					IntentNavigator.openWebView(attachedActivity, message2.content, message2.url);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
		super.onInflate(activity, attrs, savedInstanceState);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
