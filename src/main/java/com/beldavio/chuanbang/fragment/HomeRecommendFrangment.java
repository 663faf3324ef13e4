/*
 * Shows a paged list of WaterfallItem rows under a header, inside a swipe-to-refresh container,
 * with an empty view and a load-more footer. A new view, a pull, or an idle scroll near the end
 * starts a HomeRecommendLoadTask on TaskExecutor. While loadTask is non-null a load is in flight,
 * and no second task is started. page and items are saved into the instance bundle and restored in
 * onActivityCreated instead of being reloaded. Tapping a row opens that item's first suit.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldavio.chuanbang.LoadingEmptyHolder;
import com.beldavio.chuanbang.LoadingHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.IntentNavigator;

import java.util.ArrayList;

public final class HomeRecommendFrangment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private LoadingEmptyHolder emptyHolder;
    RecommendAdapter adapter;
    LoadingHolder listHolder;
    LikeSuitTask pageLoader;
    HomeRecommendLoadTask loadTask;
    AvatarListAdapter pagingHelper;

    View emptyView, loadMoreView;

    // Refresh
    SwipeRefreshLayout refreshLayout;
    /**
     * How many rows from the end an idle scroll must reach before the next page is requested.
     */
    private final int prefetchCount = 3;
    /**
     * Saved under "mData" and indexed by onItemClick, which checks every index against its size.
     */
    ArrayList<WaterfallItem> items = new ArrayList<WaterfallItem>();
    int page = 1;
    /**
     * Reset to true on each refresh. The scroll handler only asks for more while it is true.
     */
    boolean hasMore = true;

    public HomeRecommendFrangment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_home_recommend, container, false);
        this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        this.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        this.refreshLayout.setEnabled(true);
        this.refreshLayout.setOnRefreshListener(this);

        this.adapter = new RecommendAdapter(this,attachedActivity, new ArrayList<WaterfallItem>());
        this.listView = (ListView) rootView.findViewById(R.id.list);
        this.listView.setOnScrollListener(this);
        this.listView.setOnItemClickListener(this);

        final View headerView = inflater.inflate(R.layout.fragment_home_recommend_header,null);
        this.listView.addHeaderView(headerView);
        headerView.findViewById(R.id.lyAddRecommend).setOnClickListener(new RecommendClickListener(this));

        this.emptyView = inflater.inflate(R.layout.com_empty,null);
        this.emptyView.setVisibility(View.GONE);
        ((ViewGroup)this.listView.getParent().getParent()).addView(this.emptyView);
        this.emptyHolder = new LoadingEmptyHolder(this.emptyView);
        this.emptyHolder.emptyText.setText(R.string.home_recommend_empty);
        this.listView.setEmptyView(this.emptyView);

        this.loadMoreView = inflater.inflate(R.layout.com_loadmore,null);
        this.listView.addFooterView(this.loadMoreView);

        this.listHolder = new LoadingHolder(rootView);
        this.listView.setAdapter(adapter);

        // Only a fresh start loads here. On recreation, onActivityCreated restores the saved items
        // instead. onActivityCreated also calls startRefresh when there is no saved state, and the
        // loadTask check in onRefresh stops that second call from launching a duplicate task.
        if (savedInstanceState == null) {
            startRefresh();
        }

        return rootView;
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("mPage", 1);
            ArrayList<WaterfallItem> data = (ArrayList<WaterfallItem>) savedInstanceState.getSerializable("mData");
            if (data != null) {
                items.addAll(data);
                adapter.notifyDataSetChanged();
            }
        } else {
            startRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Header rows shift adapter positions. With one header, position 1 maps to items index 0.
        // The footer row gives realPos == items.size(), which the bounds check rejects.
        int realPos = position - this.listView.getHeaderViewsCount();
        if (realPos >= 0 && realPos < this.items.size()) {
            // Items with an empty suits list ignore the tap.
            if (this.items.get(realPos).suits.size() > 0) {
                Suit2 suit = this.items.get(realPos).suits.get(0);
                IntentNavigator.openMatchBySuit(attachedActivity, suit.suitId, "MAIN_FEED");
            }
        }
    }

    // Refresh
    @Override
    public void onRefresh() {
        // A pull while a task is running starts nothing new. Otherwise page goes back to 1 and
        // hasMore to true, so the next task starts from the beginning.
        if (this.loadTask == null) {
            page = 1;
            hasMore = true;
            loadTask = new HomeRecommendLoadTask(this);
            TaskExecutor.executeTask(loadTask);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mPage", page);
        // The list is stored as a Serializable, so every WaterfallItem it holds must be
        // serializable for the bundle to be written.
        outState.putSerializable("mData", items);
    }

    private void startRefresh() {
        // setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh
        // is called directly afterwards.
        this.refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // getCount includes header and footer rows. For example, with 20 rows and
            // prefetchCount 3, loading starts once the last visible position reaches 20 - 1 - 3 =
            // 16.
            if (view.getLastVisiblePosition() >= (view.getCount() - 1 - prefetchCount) && hasMore) {
                if (this.loadTask == null) {
                    loadTask = new HomeRecommendLoadTask(this);
                    TaskExecutor.executeTask(loadTask);
                }
            }
        }
    }


}
