/*
 * Shows a pull-to-refresh feed of Suit2 entries through HomeFeedAdapter, under a bold title bar,
 * with a loading/empty container, a load-more footer and a floating button. onCreateView builds
 * the views and then calls onRefresh(null), which resets paging and starts a SelectedLoadTask. An
 * idle scroll within prefetchCount rows of the end starts the next task, and a non-null loadTask
 * blocks any second one. onScroll compares the first visible row and its top offset with the
 * previous call to decide whether to toggle the button. Two ValueAnimators spanning 0 to
 * scrollRange are built for the header, each feeding a listener that receives this fragment.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldavio.chuanbang.LoadingEmptyHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.feed.HomeFeedAdapter;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.FinalBitmapScrollListener;
import com.beldavio.chuanbang.utils.ImageLoaderScrollListener;
import com.beldavio.chuanbang.utils.LoadingAnimation;
import com.beldavio.chuanbang.views.FloatingActionButton;

import java.util.ArrayList;

public final class HomeSelectedFrangment extends BaseFragment implements
        AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener {

    // UI
    PullToRefreshListView pullListView;

    View header;

    HomeFeedAdapter feedAdapter;
    FloatingActionButton fab;
    // Feed相关的参数
    View footerView;
    private View emptyContainer;
    LoadingEmptyHolder emptyHolder;
    /**
     * Created in onCreateView. onRefresh recreates it if it is null before starting the animation.
     */
    LoadingAnimation loadingHelper;


    // Features
    /**
     * prefetching last 3 items
     */
    private final int prefetchCount = 3;

    // App Scroll
    private int lastFirstVisible;
    /**
     * Pixel top of the first child at the previous onScroll. Together with lastFirstVisible it
     * sets the direction used for the button.
     */
    private int lastTop;
    /**
     * False until the first onScroll. That call has no real previous position, so it must not
     * toggle the button from direction.
     */
    private boolean hasScrolled;
    int scrollState;

    /**
     * Must be set before onCreateView. It is passed to HomeFeedAdapter and chooses which scroll
     * listener wraps the list.
     */
    public boolean isCompact = false;

    // Load
    boolean hasMore = false;
    int page = 1;
    Object loadLock = new Object();
    SelectedLoadTask loadTask;

    public static HomeSelectedFrangment newInstance() {
        HomeSelectedFrangment fragment = new HomeSelectedFrangment();
        return fragment;
    }

    public HomeSelectedFrangment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_home_selected,
                container, false);

        // The shared title layout is used here with the back and finish controls hidden and the
        // header and title shown.
        rootView.findViewById(R.id.finish).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.back).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.header).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.header).setBackgroundResource(R.drawable.page_title);
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getPaint().setFakeBoldText(true);
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setText("精选搭配");

        // Feed ListView
        feedAdapter = new HomeFeedAdapter(attachedActivity,
                new ArrayList<Suit2>(), isCompact);
        footerView = inflater.inflate(R.layout.com_loadmore, null);

        this.pullListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        this.pullListView.setOnRefreshListener(this);
        if (isCompact) {
            // The fragment is not registered as the list's scroll listener itself. It is handed to
            // whichever wrapper listener is chosen here.
            this.pullListView.setOnScrollListener(new FinalBitmapScrollListener(this.bitmapLoader, this));
        } else {
            pullListView.setOnScrollListener(new ImageLoaderScrollListener(ImageLoader.getInstance(), this));
        }

        // The footer is added to the inner ListView before setAdapter, the order older ListView
        // versions require. It starts hidden through onRefresh and is shown when a next page is
        // requested.
        pullListView.getRefreshableView().addFooterView(footerView);
        pullListView.setAdapter(feedAdapter);

        // loading view
        emptyContainer = rootView.findViewById(R.id.emptyandloading);
        // The pull list shows emptyContainer whenever the adapter is empty. emptyHolder switches
        // that container between its loading and empty children.
        pullListView.setEmptyView(emptyContainer);
        emptyHolder = new LoadingEmptyHolder(emptyContainer);
        // Loading
        emptyHolder.loadingView.setVisibility(View.VISIBLE);
        emptyHolder.emptyView.setVisibility(View.GONE);
        loadingHelper = new LoadingAnimation(attachedActivity,
                emptyHolder.loadingImage);
        loadingHelper.startAnimation();
        emptyHolder.emptyText.setText(R.string.empty_home);

        this.fab = (FloatingActionButton) rootView.findViewById(R.id.fabbutton);
        // The floating button starts in its toggle(true) state. Clicks go to
        // ScrollToTopClickListener2 with this fragment.
        this.fab.toggle(true);
        this.fab.setOnClickListener(new ScrollToTopClickListener2(this));

        // The Handler is made on the thread running onCreateView, so ShowViewRunnable3 runs there
        // after 800 ms.
        new Handler().postDelayed(new ShowViewRunnable3(this), 800);

        hasMore = true;

        header = rootView.findViewById(R.id.header);
        // Both animators read scrollRange and animDuration now, each 100 from the field
        // initializers. Changing those fields later does not affect the animators already built.
        showAnimator = ValueAnimator.ofInt(new int[]{0, scrollRange});
        showAnimator.addUpdateListener(new HomeSelectedHeightListener(this));
        showAnimator.setDuration(animDuration);

        hideAnimator = ValueAnimator.ofInt(new int[]{scrollRange, 0});
        hideAnimator.addUpdateListener(new HomeSelectedSecondHeightListener(this));
        hideAnimator.setDuration(animDuration);

        // The initial load passes null, which onRefresh treats as a call from code and answers by
        // showing the container's loading animation.
        onRefresh(null);
        return rootView;
    }

    /**
     * Public entry for a refresh from code. It does nothing while a load is still in flight.
     */
    public void reload() {
        onRefresh(null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Refresh

    @Override
    public void onRefresh(final PullToRefreshBase pullToRefreshBase) {
        if (this.loadTask == null) {
            page = 1;
            hasMore = true;
            footerView.setVisibility(View.GONE);
            // Null means the call came from code, so the container spinner is shown. A real pull
            // has the list's own indicator, so the container spinner is hidden and stopped.
            if (pullToRefreshBase == null) {
                emptyHolder.loadingView.setVisibility(View.VISIBLE);
                if (loadingHelper == null) {
                    loadingHelper = new LoadingAnimation(attachedActivity, emptyHolder.loadingImage);
                }
                loadingHelper.startAnimation();
            } else {
                emptyHolder.loadingView.setVisibility(View.GONE);
                if (loadingHelper != null) {
                    loadingHelper.stopAnimation();
                }
            }
            // The empty text stays hidden while a load is in progress.
            emptyHolder.emptyView.setVisibility(View.GONE);

            loadTask = new SelectedLoadTask(this);
            TaskExecutor.executeTask(loadTask);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs,
                          Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    // Scroll
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {
        boolean shouldShowFab = false;
        boolean scrollUp = false;

        View c = view.getChildAt(0);
        // Top offset of the first visible child, or 0 when the list has no children.
        int top = c == null ? 0 : c.getTop();

        // On the same first row, direction comes from the pixel offset. For example, lastTop -10
        // and top -30 give topDelta 20, scrollUp true and shouldShowFab true because 20 > 1. A
        // move of 1 px or less toggles nothing.
        if (lastFirstVisible == firstVisibleItem) {
            final int topDelta = lastTop - top;
            scrollUp = top < lastTop;
            shouldShowFab = Math.abs(topDelta) > 1;
        } else {
            // When the first row changed, scrollUp is true if the index grew, and the button is
            // always toggled.
            scrollUp = firstVisibleItem > lastFirstVisible;
            shouldShowFab = true;
        }

        if (shouldShowFab && hasScrolled) {
            fab.toggle(scrollUp);
        }

        lastFirstVisible = firstVisibleItem;
        lastTop = top;
        hasScrolled = true;

        // At the top of the list the button is forced to toggle(true), overriding the
        // direction-based call above.
        if (firstVisibleItem == 0) {
            fab.toggle(true);
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view,
                                     final int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The count comes from the inner ListView and includes header and footer rows. For
            // example, with 13 rows, loading starts once the last visible position is at least 13
            // - 1 - 3 = 9.
            if (pullListView.getRefreshableView().getLastVisiblePosition() >= (pullListView.getRefreshableView()
                    .getCount() - 1 - prefetchCount)
                    && hasMore && this.loadTask == null) {
                footerView.setVisibility(View.VISIBLE);
                loadTask = new SelectedLoadTask(this);
                TaskExecutor.executeTask(loadTask);
            }
        }
    }

    /**
     * These fields are declared after the methods but are initialized at construction, so they
     * already hold 100 when onCreateView builds the animators.
     */
    int scrollRange = 100;
    int animDuration = 100;
    boolean headerVisible = true;
    private TextView titleView;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

}
