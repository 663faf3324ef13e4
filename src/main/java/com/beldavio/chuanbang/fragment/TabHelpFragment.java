/*
 * Shows a help list with swipe-to-refresh and paged loading through HelpLoadTask. onCreateView
 * builds the list with a RaceListAdapter, a load-more footer and the loading view as its empty
 * view, then calls onRefresh to start the first page. A non-null loadTask marks a load in flight.
 * Both onRefresh and onScrollStateChanged check it, so only one HelpLoadTask runs at a time. It
 * must be set back to null when a load ends, or no later load can start.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavio.chuanbang.LoadingHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.task.TaskExecutor;

import java.util.ArrayList;

public class TabHelpFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

	public TabHelpFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.fragment_tab_help, container, false);

		holder = new LoadingHolder(layout);
		refreshLayout = (SwipeRefreshLayout) layout
				.findViewById(R.id.swipe_container);

		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		refreshLayout.setScrollBarStyle(3);
		refreshLayout.setOnRefreshListener(this);
		Activity activity = attachedActivity;

		loadMoreView = inflater.inflate(R.layout.com_loadmore, null);
		emptyView = inflater.inflate(R.layout.nodapei, null);
		loading = true;
		layout.findViewById(R.id.back).setVisibility(View.GONE);
		layout.findViewById(R.id.finish).setVisibility(View.GONE);
		layout.findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);
		TextView title = (TextView) layout.findViewById(R.id.title);
		title.setText(R.string.helpdapei);
		title.setVisibility(View.VISIBLE);
		adapter = new se.emilsjolander.stickylistheaders.RaceListAdapter(attachedActivity, new ArrayList());
		loadMoreView = inflater.inflate(R.layout.com_loadmore, null);
		listView = (ListView) layout.findViewById(R.id.list);
		listView.setOnScrollListener(this);
		listView.addFooterView(loadMoreView);
		// The loading view serves as the empty view, so the list shows it for as long as the
		// adapter holds no rows.
		listView.setEmptyView(holder.loadingView);
		listView.setAdapter(adapter);
		loading = true;
		// The spinner is shown by hand because calling onRefresh directly does not trigger the
		// layout's own refresh indicator.
		refreshLayout.setRefreshing(true);
		onRefresh();
		return layout;

	}

	SwipeRefreshLayout refreshLayout;
	se.emilsjolander.stickylistheaders.RaceListAdapter adapter;
	View loadMoreView;
	/**
	 * Scroll-triggered loads start only while this is true. onRefresh does not check it.
	 */
	boolean loading = false;
	int page = 1;
	HelpLoadTask loadTask;
	View emptyView;
	LoadingHolder holder;

	@Override
	public void onRefresh() {
		// Ignored while a load is running, so a pull during paging does not start a second task.
		if (loadTask == null) {

			// Restarts paging from the first page and shows the footer again for the new load.
			page = 1;
			loadMoreView.setVisibility(View.VISIBLE);
			loadTask = new HelpLoadTask(this);
			TaskExecutor.executeTask(loadTask);

		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	private ListView listView;
	/**
	 * Number of rows before the end at which the next page is requested.
	 */
	private final int prefetchCount = 3;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Fires only when scrolling stops near the end. getCount includes the footer, so with 20
		// rows the count is 21 and loading starts once the last visible position is at least 21 -
		// 1 - 3 = 17.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& listView.getLastVisiblePosition() >= listView.getCount() - 1
						- prefetchCount && loading && loadTask == null) {
			loadTask = new HelpLoadTask(this);
			TaskExecutor.executeTask(loadTask);
		}
	}

}
