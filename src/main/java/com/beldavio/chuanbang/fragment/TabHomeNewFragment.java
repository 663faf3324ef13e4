/*
 * Shows the home feed in a pull-to-refresh list, loaded page by page through HomeSelectTask. It
 * also has a comment input bar, a floating button that hides or shows with the scroll direction,
 * and two header animators. onCreateView wires the views and listeners, then calls onRefresh(null)
 * to start the first load behind the full-screen loading animation. A pull gesture calls onRefresh
 * with the view and hides that animation instead. A non-null loadTask blocks both refreshing and
 * scroll paging, so only one HomeSelectTask runs at a time. toggleCommentInput swaps the comment
 * bar with three bottom views taken from MainActivity.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldavio.chuanbang.LoadingEmptyHolder;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.ImageLoaderScrollListener;
import com.beldavio.chuanbang.utils.LoadingAnimation;
import com.beldavio.chuanbang.utils.TextLengthWatcher;
import com.beldavio.chuanbang.views.FloatingActionButton;

import java.util.ArrayList;

public final class TabHomeNewFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener {

    public TabHomeNewFragment() {
        visibleFlag = true;
        // hideDistance is the end value of both animators and showDistance is their duration in
        // milliseconds. Both are 100.
        hideDistance = 100;
        showDistance = 100;
    }

    // Shows the comment input (hiding the bottom tabs) or hides it again
    static void toggleCommentInput(TabHomeNewFragment fragment, View view, boolean show) {
        // The input is emptied on every toggle, so text typed for one comment never carries over
        // to the next open or close.
        if (!TextUtils.isEmpty(fragment.inputEdit.getText().toString())) {
            fragment.inputEdit.setText("");
        }
        if (show) {
            // The bottom views are null when the host is not a MainActivity, so each one is
            // checked before use.
            if (fragment.bottomTabOne != null) {
                fragment.bottomTabOne.setVisibility(View.GONE);
            }
            if (fragment.bottomTabTwo != null) {
                fragment.bottomTabTwo.setVisibility(View.GONE);
            }
            if (fragment.bottomTabThree != null) {
                fragment.bottomTabThree.setVisibility(View.GONE);
            }
            view.requestFocus();
            view.setVisibility(View.VISIBLE);
            fragment.inputEdit.setHint("添加评论");
        } else {
            if (fragment.bottomTabOne != null) {
                fragment.bottomTabOne.setVisibility(View.VISIBLE);
            }
            if (fragment.bottomTabTwo != null) {
                fragment.bottomTabTwo.setVisibility(View.VISIBLE);
            }
            if (fragment.bottomTabThree != null) {
                fragment.bottomTabThree.setVisibility(View.VISIBLE);
            }
            view.clearFocus();
            view.setVisibility(View.GONE);
            // Drops whatever was stored under R.string.key1, so the next time the bar opens it
            // starts without it.
            view.setTag(R.string.key1, null);
        }
    }

    public final void onRefresh(PullToRefreshBase pulltorefreshbase) {
        // Ignored while a load is in flight, so repeated pulls do not queue extra tasks.
        if (loadTask == null) {
            page = 1;
            // Re-enables scroll paging and hides the footer, since a refresh reloads from page 1.
            loaded = true;
            footerView.setVisibility(View.GONE);
            // A null argument means a direct call, as from onCreateView, which shows the
            // full-screen loading animation. A real pull hides it because the pull header already
            // shows progress.
            if (pulltorefreshbase == null) {
                emptyHolder.loadingView.setVisibility(View.VISIBLE);
                if (loadingController == null) {
                    loadingController = new LoadingAnimation(attachedActivity, emptyHolder.loadingImage);
                }
                loadingController.startAnimation();
            } else {
                emptyHolder.loadingView.setVisibility(View.GONE);
                if (loadingController != null) {
                    loadingController.stopAnimation();
                }
            }
            emptyHolder.emptyView.setVisibility(View.GONE);
            loadTask = new HomeSelectTask(this);
            TaskExecutor.executeTask(loadTask);
        }
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewgroup, Bundle bundle) {
        View relativelayout = layoutInflater.inflate(R.layout.fragment_home_selected, viewgroup, false);
        // With any other host the three bottom views stay null, and toggleCommentInput skips them.
        if (attachedActivity instanceof MainActivity) {
            bottomTabOne = ((MainActivity) attachedActivity).headerView;
            bottomTabTwo = ((MainActivity) attachedActivity).arcView;
            bottomTabThree = ((MainActivity) attachedActivity).lineView;
        }
        relativelayout.findViewById(R.id.finish).setVisibility(View.INVISIBLE);
        relativelayout.findViewById(R.id.back).setVisibility(View.INVISIBLE);
        relativelayout.findViewById(R.id.header).setVisibility(View.VISIBLE);
        relativelayout.findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);
        relativelayout.findViewById(R.id.header).setBackgroundResource(R.drawable.page_title);
        titleView = (TextView) relativelayout.findViewById(R.id.title);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getPaint().setFakeBoldText(true);
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setText("精选搭配");
        inputContainer = relativelayout.findViewById(R.id.inputContainer);
        inputEdit = (EditText) relativelayout.findViewById(R.id.input_content);
        inputLayout = (LinearLayout) relativelayout.findViewById(R.id.inputLt);
        sendButton = (TextView) relativelayout.findViewById(R.id.sendButton);
        inputContainer.setOnTouchListener(new HomeTouchListener(this));
        sendButton.setOnClickListener(new CommentSubmitClickListener(this));
        inputEdit.setOnFocusChangeListener(new InputFocusListener2(this));
        // Input length is limited by TextLengthWatcher to inputMaxLength, which is 50.
        inputEdit.addTextChangedListener(new TextLengthWatcher(attachedActivity, inputEdit, inputMaxLength));
        feedAdapter = new HomeFeedAdapter(this, attachedActivity, new ArrayList());
        footerView = layoutInflater.inflate(R.layout.com_loadmore, null);
        pullListView = (PullToRefreshListView) relativelayout.findViewById(R.id.list);
        pullListView.setOnRefreshListener(this);
        // Scroll events pass through ImageLoaderScrollListener, which is given the shared
        // ImageLoader and this fragment.
        pullListView.setOnScrollListener(new ImageLoaderScrollListener(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), this));
        // The footer goes on the inner ListView, which is also why paging reads counts from
        // getRefreshableView.
        pullListView.getRefreshableView().addFooterView(footerView);
        pullListView.setAdapter(feedAdapter);
        emptyLoadingView = relativelayout.findViewById(R.id.emptyandloading);
        pullListView.setEmptyView(emptyLoadingView);
        emptyHolder = new LoadingEmptyHolder(emptyLoadingView);
        emptyHolder.loadingView.setVisibility(View.VISIBLE);
        emptyHolder.emptyView.setVisibility(View.GONE);
        // Created here, so the null check in onRefresh(null) reuses this controller instead of
        // building a second one.
        loadingController = new LoadingAnimation(attachedActivity, emptyHolder.loadingImage);
        loadingController.startAnimation();
        emptyHolder.emptyText.setText(R.string.empty_home);
        fab = (FloatingActionButton) relativelayout.findViewById(R.id.fabbutton);
        fab.toggle(true);
        fab.setOnClickListener(new ScrollToTopListener(this));
        (new Handler()).postDelayed(new ShowViewRunnable2(this), 800L);
        loaded = true;
        headerView = relativelayout.findViewById(R.id.header);
        // showAnim counts from 0 up to hideDistance and hideAnim counts back down, each over
        // showDistance milliseconds, with 100 and 100 by default.
        showAnim = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[] {
            0, hideDistance
        });
        showAnim.addUpdateListener(new ExpandAnimationListener(this));
        showAnim.setDuration(showDistance);
        hideAnim = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[] {
            hideDistance, 0
        });
        hideAnim.addUpdateListener(new CollapseAnimationListener(this));
        hideAnim.setDuration(showDistance);
        // Called last, so every view and holder that onRefresh touches already exists.
        onRefresh(null);
        return relativelayout;
    }

    public final void onInflate(Activity activity, AttributeSet attributeset, Bundle bundle) {
        super.onInflate(activity, attributeset, bundle);
    }

    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Works out the scroll direction passed to fab.toggle: true when the list moves toward later items.
     */
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        boolean flag = true;
        View childAt = abslistview.getChildAt(0);
        int l;
        boolean flag1;
        boolean flag2;
        if (childAt != null) {
            l = childAt.getTop();
        } else {
            l = 0;
        }
        // When the same row is still first, the direction comes from its top offset. For example,
        // a top moving from -40 to -50 gives a delta of 10, which counts as moving toward later
        // items. A change of 1 px or less is treated as no movement.
        if (lastFirstVisible == i) {
            int scrollDelta = lastTop - l;
            flag1 = l < lastTop;
            if (Math.abs(scrollDelta) <= 1) {
                flag = false;
            }
            flag2 = flag;
        } else {
            // When the first row changed, the direction comes from comparing indexes, and it
            // always counts as movement.
            if (i > lastFirstVisible) {
                flag1 = true;
            } else {
                flag1 = false;
            }
            flag2 = true;
        }
        // scrollInitialized skips the first callback, when lastFirstVisible and lastTop hold no
        // earlier position to compare against.
        if (flag2 && scrollInitialized) {
            fab.toggle(flag1);
        }
        lastFirstVisible = i;
        lastTop = l;
        scrollInitialized = true;
        // At the very top, fab.toggle always gets true, whatever the direction.
        if (i == 0) {
            fab.toggle(true);
        }
    }

    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        // State 0 is SCROLL_STATE_IDLE. The count includes the footer, so a count of 23 starts the
        // next page once the last visible position is at least 23 - 1 - 3 = 19, but only if loaded
        // is set and no task is running.
        if (i == 0 && pullListView.getRefreshableView().getLastVisiblePosition() >= -1 + pullListView.getRefreshableView().getCount() - prefetchCount && loaded && loadTask == null) {
            footerView.setVisibility(View.VISIBLE);
            loadTask = new HomeSelectTask(this);
            TaskExecutor.executeTask(loadTask);
        }
    }

    public final void onStart() {
        super.onStart();
    }

    /**
     * These three fields keep the previous scroll position for onScroll's direction test.
     */
    private boolean scrollInitialized;
    private int lastFirstVisible;
    private int lastTop;
    View bottomTabOne;
    View bottomTabTwo;
    View bottomTabThree;
    FloatingActionButton fab;
    PullToRefreshListView pullListView;
    HomeFeedAdapter feedAdapter;
    LoadingEmptyHolder emptyHolder;
    LoadingAnimation loadingController;
    private View emptyLoadingView;
    View footerView;
    boolean loaded = false;
    int page = 1;
    CommentAddTask listAdapter;
    View inputContainer;
    EditText inputEdit;
    private LinearLayout inputLayout;
    private TextView sendButton;
    private int inputMaxLength = 50;
    TextView titleView;
    private final int prefetchCount = 3;
    boolean visibleFlag;
    private com.nineoldandroids.animation.ValueAnimator hideAnim;
    private com.nineoldandroids.animation.ValueAnimator showAnim;
    int hideDistance;
    int showDistance;
    /**
     * Non-null while a HomeSelectTask is running. It must be reset to null when that task
     * finishes, or no further refresh or page can start.
     */
    HomeSelectTask loadTask;
    View headerView;
    int offset;
    Object lock = new Object();

}
