/*
 * Runs a pull-to-refresh list of circle news with a footer for paging, a floating button that
 * follows the scroll direction, and a comment input that hides three views taken from a
 * MainActivity host while it is open. onCreateView reads the arguments written by newInstance and
 * sets up the header from the feed source code. It then wires the listeners, measures a likes item
 * for its width and calls onRefresh(null) to start the first load. onRefresh, onResume and
 * onScrollStateChanged each start a CircleListTask only while feedLoadTask is null, and
 * clearLoadTask resets that field so the next load can begin. The broadcast receiver registered in
 * onCreateView is unregistered in onDestroyView.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldavio.chuanbang.LoadingEmptyHolder;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.CircleComment;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.models.UserBrief;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.LoadingAnimation;
import com.beldavio.chuanbang.utils.TextLengthWatcher;
import com.beldavio.chuanbang.views.FloatingActionButton;

import java.util.ArrayList;

/**
 * Acts as the list's scroll listener, which drives the floating button and footer paging, and as
 * its refresh listener for pull-to-refresh. Most fields are package-visible because the listener
 * and task classes receive this fragment and read or write them directly.
 */
public class TabDesignerCircleFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener {
    private static final String TAG = TabDesignerCircleFragment.class.getSimpleName();
    private TextView titleView;
    private ImageView finishButton;
    View loadMoreView;
    /**
     * The one list load in flight; while it is non-null, every path that starts a load does
     * nothing.
     */
    CircleListTask feedLoadTask;
    FloatingActionButton fabButton;
    private View emptyAndLoadingView;
    LoadingEmptyHolder emptyViewHolder;
    LoadingAnimation loadingAnimator;
    /**
     * firstVisibleItem and firstItemTop hold the position from the previous onScroll call, so the
     * next call can compare against it to find the scroll direction.
     */
    private int firstVisibleItem;
    private int firstItemTop;
    /**
     * Stays false until the first onScroll call, so that call, which has no real previous position
     * to compare with, never toggles the button.
     */
    private boolean scrolledOnce;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Measured width of one likes item, set once in onCreateView.
     */
    int likesWidth;
    int spacing;
    int margin;
    private BroadcastReceiver messageReceiver;
    View headerView;
    int pageSize;
    DeleteCommentTask commentAdapter;
    DeleteNewsTask likesAdapter;
    PullToRefreshListView listView;
    CircleItemAdapter circleAdapter;
    CommentSubmitTask feedHelper;
    View tabView1;
    View tabView2;
    View tabView3;
    View inputContainer;
    private LinearLayout inputLayout;
    EditText inputEditText;
    private TextView sendButton;
    CircleNews selectedCircle;
    /**
     * Replaced in onCreateView by the "arg_from" argument, or by a code-0 value when that argument
     * is missing.
     */
    KeyValuePair feedSource = null;
    String flushTime = "";
    int columnCount = 3;
    int availableWidth;
    int maxHeight;
    public boolean hasMore = true;
    /**
     * Character limit handed to the TextLengthWatcher on the comment input.
     */
    private int maxInputLength = 50;
    /**
     * Stays false until onCreateView has wired the list; onRefresh sets it back to true, and
     * onScrollStateChanged loads the next page only while it is true.
     */
    boolean canLoadMore = false;
    /**
     * Reset to 1 by every refresh that is not blocked by a running load.
     */
    int pageNumber = 1;
    Object lock = new Object();
    boolean headerVisible = true;
    /**
     * Used as the end value of both animators (0 to 100 and back), not as a time.
     */
    int showDuration = 100;
    int hideDuration = 100;

    public TabDesignerCircleFragment() {
    }

    /**
     * Writes both values under the keys that onCreateView reads; flushTime goes in with
     * putSerializable and comes back out with getString under the same key.
     */
    public static TabDesignerCircleFragment newInstance(KeyValuePair from, String flushTime) {
        TabDesignerCircleFragment fragment = new TabDesignerCircleFragment();
        Bundle args = new Bundle();
        args.putSerializable("arg_from", from);
        args.putSerializable("arg_flushTime", flushTime);
        fragment.setArguments(args);
        return fragment;
    }

    // Builds "name[ reply name]: content" with clickable spans for the names and the content
    static Spannable buildCommentText(TabDesignerCircleFragment fragment, CircleComment comment) {
        // Names use nameColor, and the remark uses highlightColor only when the reply targets the
        // logged-in user; pressedColor is the pressed state of every span.
        int nameColor = fragment.getResources().getColor(R.color.gray_light1);
        int contentColor = fragment.getResources().getColor(R.color.black);
        int highlightColor = fragment.getResources().getColor(R.color.blue_light);
        int pressedColor = fragment.getResources().getColor(R.color.gray_light2);
        StringBuilder builder = new StringBuilder();
        // A targetId of "0" marks a top-level comment with no reply target, the same value
        // createComment writes.
        if (!"0".equals(comment.targetId)) {
            builder.append(comment.user.nickname);
            builder.append(fragment.getString(R.string.replay));
            builder.append(comment.targetUser.nickname);
        } else {
            builder.append(comment.user.nickname);
        }
        builder.append(fragment.getString(R.string.colon)).append(comment.remark);
        Spannable spannable = new SpannableString(builder.toString());
        int namesEnd;
        // Span offsets follow the text built above. For a user "Ann" replying to "Bo", with the
        // reply string of length r and the colon string of length c, the first name covers [0,3),
        // the target covers [3+r, 5+r), and the remark starts at 5+r+c.
        if (!"0".equals(comment.targetId)) {
            int fromEnd = comment.user.nickname.length();
            spannable.setSpan(new ProfileLinkClickListener(fragment, nameColor, nameColor, pressedColor, comment), 0, fromEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int toStart = fromEnd + fragment.getString(R.string.replay).length();
            namesEnd = toStart + comment.targetUser.nickname.length();
            spannable.setSpan(new ShareLinkClickListener(fragment, nameColor, nameColor, pressedColor, comment), toStart, namesEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            namesEnd = comment.user.nickname.length();
            // A top-level comment has only one name span, and it uses a different click listener
            // from the first name of a reply.
            spannable.setSpan(new ReportLinkClickListener(fragment, nameColor, nameColor, pressedColor, comment), 0, namesEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        int contentStart = namesEnd + fragment.getString(R.string.colon).length();
        int contentEnd = contentStart + comment.remark.length();
        // loadAccount can return null, so the check below treats a missing account as "not
        // addressed to me".
        UserInfo loginInfo = AccountUtils.loadAccount();
        // Replies addressed to the logged-in user are highlighted
        if (TextUtils.isEmpty(comment.targetId) || loginInfo == null || !comment.targetId.equals(loginInfo.uid)) {
            // Without a matching target the remark is drawn in plain contentColor, so the
            // highlight is the only visible difference.
            highlightColor = contentColor;
        }
        // The span covers only the remark and excludes the names and the colon, so a tap on the
        // remark reaches the copy listener and not the profile listeners.
        spannable.setSpan(new CopyLinkClickListener(fragment, highlightColor, highlightColor, pressedColor, comment), contentStart, contentEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Builds a draft top-level comment on circleNews. Its targetId is "0", the value that
     * buildCommentText treats as having no reply target. The nickname stays null when no account
     * is loaded.
     */
    static CircleComment createComment(CircleNews circleNews, UserInfo loginInfo) {
        CircleComment comment = new CircleComment();
        comment.circleId = circleNews.circleId;
        comment.targetId = "0";
        comment.user = new UserBrief();
        if (loginInfo != null) {
            comment.user.nickname = loginInfo.nickname;
        }
        // For userType "2", the plain nickname set just above is replaced by a fixed prefix
        // followed by the nickname.
        if (loginInfo != null && "2".equals(loginInfo.userType)) {
            comment.user.nickname = "搭配师-" + loginInfo.nickname;
        }
        return comment;
    }

    static void showDeleteDialog(TabDesignerCircleFragment fragment, Activity activity, CircleCommentAdapter adapter, String newsId, CircleComment comment) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        // The dialog is shown before its window content is set, because AlertDialog installs its
        // own layout when it is first shown and would replace content set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View alertView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.alertdialogtwo, null);
        window.setContentView(alertView);
        ((TextView) alertView.findViewById(R.id.nametip)).setVisibility(View.GONE);
        alertView.findViewById(R.id.title_divder).setVisibility(View.GONE);
        alertView.findViewById(R.id.divder).setVisibility(View.GONE);
        TextView deleteButton = (TextView) alertView.findViewById(R.id.privatechatwithsomebody);
        deleteButton.setText(fragment.getString(R.string.delete) + "                              ");
        TextView copyButton = (TextView) alertView.findViewById(R.id.jubao);
        copyButton.setText(R.string.copy);
        // The copy button gets its text and a dismiss listener but stays hidden, so delete is the
        // only action the user can see.
        copyButton.setVisibility(View.GONE);
        // A tap on delete hands the adapter, news id, comment and dialog to
        // ConfirmSendClickListener, which carries out the delete.
        deleteButton.setOnClickListener(new ConfirmSendClickListener(fragment, activity, adapter, newsId, comment, alertDialog));
        copyButton.setOnClickListener(new DismissDialogClickListener(fragment, alertDialog));
    }

    // Shows or hides the comment input, hiding the main tab views while it is shown
    static void toggleInput(TabDesignerCircleFragment fragment, View view, boolean show) {
        // Clears leftover text on both show and hide, so a new reply never starts with an old
        // draft.
        if (!TextUtils.isEmpty(fragment.inputEditText.getText().toString())) {
            fragment.inputEditText.setText("");
        }
        if (show) {
            // The tab views are non-null only when the host is a MainActivity; all three are
            // assigned together, so checking one is enough.
            if (fragment.tabView1 != null) {
                fragment.tabView1.setVisibility(View.GONE);
                fragment.tabView2.setVisibility(View.GONE);
                fragment.tabView3.setVisibility(View.GONE);
            }
            view.requestFocus();
            view.setVisibility(View.VISIBLE);
            // Callers must set the key1 tag (a CircleComment) and the key2 tag (a number) on
            // inputContainer before showing. A key2 value of 1 together with a nickname gives a
            // "reply to" hint; anything else gives the generic hint.
            CircleComment comment = (CircleComment) fragment.inputContainer.getTag(R.string.key1);
            if (comment.user != null && !TextUtils.isEmpty(comment.user.nickname)
                    && Integer.valueOf(fragment.inputContainer.getTag(R.string.key2).toString()).intValue() == 1) {
                fragment.inputEditText.setHint(fragment.getString(R.string.replay) + comment.user.nickname);
            } else {
                fragment.inputEditText.setHint("添加评论");
            }
        } else {
            if (fragment.tabView1 != null) {
                fragment.tabView1.setVisibility(View.VISIBLE);
                fragment.tabView2.setVisibility(View.VISIBLE);
                fragment.tabView3.setVisibility(View.VISIBLE);
            }
            view.clearFocus();
            view.setVisibility(View.GONE);
            // Clears both tags on the given view, so every later show needs fresh tags.
            view.setTag(R.string.key1, null);
            view.setTag(R.string.key2, null);
        }
    }

    /**
     * Drops the load task reference so that onRefresh, onResume or the scroll listener can start a
     * new load; it returns null for callers that assign the result.
     */
    static CircleListTask clearLoadTask(TabDesignerCircleFragment fragment) {
        fragment.feedLoadTask = null;
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_circle, container, false);
        // When the host is not a MainActivity the three tab views stay null, and toggleInput skips
        // them.
        if(attachedActivity instanceof MainActivity){
            tabView1 = ((MainActivity) attachedActivity).headerView;
            tabView2 = ((MainActivity) attachedActivity).arcView;
            tabView3 = ((MainActivity) attachedActivity).lineView;
        }

        feedSource = (KeyValuePair) getArguments().getSerializable("arg_from");
        if (feedSource == null) {
            feedSource = new KeyValuePair(0, "");
        }
        flushTime = (getArguments().getString("arg_flushTime"));

        // The receiver listens for the feed push action on the local broadcast manager of
        // attachedActivity; onDestroyView removes it.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this.attachedActivity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.beldavio.chuanbang.PUSH_GET_FEED");
        messageReceiver = new NewMessageReceiver(this);
        localBroadcastManager.registerReceiver(messageReceiver, intentFilter);

        //header
        rootView.findViewById(R.id.finish).setVisibility(View.GONE);
        rootView.findViewById(R.id.messageCenter).setVisibility(View.GONE);
        rootView.findViewById(R.id.header).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.header).setBackgroundResource(R.drawable.page_title);
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setSingleLine();
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getPaint().setFakeBoldText(true);
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextColor(getResources().getColor(R.color.white));
        finishButton = (ImageView) rootView.findViewById(R.id.ivfinish);
        final View backView = rootView.findViewById(R.id.back);
        // Code 0 hides back and shows the add button. Code 2 uses the argument label as the title,
        // or a default title when the label is empty. Code 1 closes the activity on back. Any
        // other code leaves the header as inflated. onResume later resets the add button's
        // visibility from the account type, whatever the code.
        if (feedSource.code == 0) {
            backView.setVisibility(View.INVISIBLE);
            titleView.setText("搭配圈");
            finishButton.setVisibility(View.VISIBLE);
            finishButton.setImageResource(R.drawable.butn_addlike);
            finishButton.setOnClickListener(new AvatarPickerClickListener(this));
        } else if (feedSource.code == 2) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new BackClickListener(this));
            if (TextUtils.isEmpty(feedSource.label)) {
                titleView.setText("搭配圈-搭配师");
            } else {
                titleView.setText(feedSource.label);
            }
            finishButton.setVisibility(View.INVISIBLE);
        } else if (feedSource.code == 1) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new CloseActivityClickListener(this));
            titleView.setText("搭配圈-新消息");
            finishButton.setVisibility(View.INVISIBLE);
        }

        //comment edittext
        inputContainer = rootView.findViewById(R.id.inputContainer);
        inputEditText = (EditText) rootView.findViewById(R.id.input_content);
        inputLayout = (LinearLayout) rootView.findViewById(R.id.inputLt);
        sendButton = (TextView) rootView.findViewById(R.id.sendButton);

        inputContainer.setOnTouchListener(new InputTouchListener(this));

        sendButton.setOnClickListener(new CommentSendClickListener(this));

        inputEditText.setOnFocusChangeListener(new InputFocusListener(this));

        inputEditText.addTextChangedListener(new TextLengthWatcher(attachedActivity, inputEditText, maxInputLength));
        // The adapter starts with an empty list, so the empty/loading view shows until the first
        // task fills it.
        circleAdapter = new CircleItemAdapter(this, attachedActivity, new ArrayList<CircleNews>(), hasMore);
        loadMoreView = inflater.inflate(R.layout.com_loadmore, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
        // The footer is added before setAdapter; older ListView versions reject footers added
        // after an adapter is set.
        listView.getRefreshableView().addFooterView(loadMoreView);
        listView.setAdapter(circleAdapter);
        listView.getRefreshableView().setOnTouchListener(new ListTouchResetListener(this));

        emptyAndLoadingView = rootView.findViewById(R.id.emptyandloading);
        // The empty view starts in loading mode with its animation running, and the "empty" text
        // is set but hidden until a load finds nothing.
        listView.setEmptyView(emptyAndLoadingView);
        emptyViewHolder = new LoadingEmptyHolder(emptyAndLoadingView);
        emptyViewHolder.loadingView.setVisibility(View.VISIBLE);
        emptyViewHolder.emptyView.setVisibility(View.GONE);
        loadingAnimator = new LoadingAnimation(attachedActivity, emptyViewHolder.loadingImage);
        loadingAnimator.startAnimation();
        emptyViewHolder.emptyText.setText(R.string.empty_home);

        fabButton = (FloatingActionButton) rootView.findViewById(R.id.fabbutton);
        // The floating button starts in the same state that onScroll forces whenever the list is
        // at its top.
        fabButton.toggle(true);
        fabButton.setOnClickListener(new ScrollToTopClickListener(this));

        // ShowViewRunnable runs once, 800 ms later, on the thread that created this Handler.
        new Handler().postDelayed(new ShowViewRunnable(this), 800L);

        canLoadMore = true;

        headerView = rootView.findViewById(R.id.header);
        // Both animators span 0 to showDuration, one in each direction, and both run for
        // hideDuration milliseconds (100 each here).
        showAnimator = ValueAnimator.ofInt(new int[]{0, showDuration});
        showAnimator.addUpdateListener(new PanelHeightListener(this));
        showAnimator.setDuration(hideDuration);
        hideAnimator = ValueAnimator.ofInt(new int[]{showDuration, 0});
        hideAnimator.addUpdateListener(new PanelHeightListenerAlt(this));
        hideAnimator.setDuration(hideDuration);


        // The likes item is inflated and parented in a temporary FrameLayout so that its layout
        // params apply, then measured and detached again. A raw 1000 as a MeasureSpec has mode
        // UNSPECIFIED, so the measured width is the item's natural width.
        final View itemView = inflater.inflate(R.layout.tab_designer_circle_likes_adapter, container, false);
        FragmentActivity context = getActivity();
        FrameLayout flamLayout = new FrameLayout(context);
        flamLayout.addView(itemView, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        itemView.forceLayout();
        itemView.measure(1000, 1000);
        int widthSpec = itemView.getMeasuredWidth();

        flamLayout.removeAllViews();

        likesWidth = widthSpec;

        // A null view marks this as the first load, so onRefresh shows the central loading
        // animation instead of relying on the pull header.
        onRefresh(null);

        return rootView;
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The add button is visible only when the logged-in account has userType "2", which
        // overrides the per-code choice made in onCreateView.
        UserInfo loginInfo = AccountUtils.loadAccount();
        if (loginInfo != null && "2".equals(loginInfo.userType)) {
            finishButton.setVisibility(View.VISIBLE);
        } else {
            finishButton.setVisibility(View.INVISIBLE);
        }

        if (circleAdapter != null) {
            // If the list is still empty on return, the loading state is restored and a load
            // starts, unless one is already running.
            if (circleAdapter.toList().isEmpty()) {
                emptyViewHolder.loadingView.setVisibility(View.VISIBLE);
                if (loadingAnimator == null) {
                    loadingAnimator = new LoadingAnimation(attachedActivity, emptyViewHolder.loadingImage);
                }
                loadingAnimator.startAnimation();
                emptyViewHolder.emptyView.setVisibility(View.GONE);
                if (feedLoadTask == null) {
                    feedLoadTask = new CircleListTask(this);
                    TaskExecutor.executeTask(feedLoadTask);
                }
            }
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

    @Override
    public void onDestroyView() {
        // Setting the field to null after unregistering makes any repeated call skip the
        // unregister.
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(this.attachedActivity).unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Finds the scroll direction. When the first visible item is unchanged, the change in its top
     * decides: going from -10 to -30 gives a delta of 20, which means moving up. A change of 1
     * pixel or less does not toggle the button. When the first item index changes, a higher index,
     * say 3 to 4, means moving up and a lower index means moving down.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View child = view.getChildAt(0);
        boolean isMoveUp = false;
        boolean show;
        int top = 0;
        if (child != null) {
            top = child.getTop();
        }
        if (this.firstVisibleItem == firstVisibleItem) {
            int delta = firstItemTop - top;
            if (top < firstItemTop) {
                isMoveUp = true;
            } else {
                isMoveUp = false;
            }
            if (Math.abs(delta) > 1) {
                show = true;
            } else {
                show = false;
            }
        } else if (firstVisibleItem > this.firstVisibleItem) {
            isMoveUp = true;
            show = true;
        } else {
            isMoveUp = false;
            show = true;
        }
        this.firstVisibleItem = firstVisibleItem;
        firstItemTop = top;
        // The button is toggled with the direction only after the first callback; the stored
        // position is updated on every call either way.
        if ((show && scrolledOnce)) {
            fabButton.toggle(isMoveUp);
        }
        scrolledOnce = true;
        // At the top of the list the button is always toggled with true, whatever the direction.
        if (firstVisibleItem == 0) {
            //当滚动到顶部时始终显示
            fabButton.toggle(true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Loads when the list stops within three rows of its last position. With a count of
            // 20, including the footer, any last visible position of 16 or more triggers.
            if (listView.getRefreshableView().getLastVisiblePosition() >= listView.getRefreshableView().getCount() - 1 - 3) {
                if(canLoadMore) {
                    if (feedLoadTask == null) {
                        loadMoreView.setVisibility(View.VISIBLE);
                        feedLoadTask = new CircleListTask(this);
                        TaskExecutor.executeTask(feedLoadTask);
                    }
                }
            }
        }
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        // A refresh that arrives while a load is running does nothing, so the page and footer
        // state are left alone.
        if (feedLoadTask == null) {
            pageNumber = 1;
            canLoadMore = true;
            loadMoreView.setVisibility(View.GONE);
            // A null view means the call came from code, which shows the central loading
            // animation; a real pull relies on the list's own refresh header, so the central
            // animation is hidden and stopped.
            if (refreshView == null) {
                emptyViewHolder.loadingView.setVisibility(View.VISIBLE);
                if (loadingAnimator == null) {
                    loadingAnimator = new LoadingAnimation(attachedActivity, emptyViewHolder.loadingImage);
                }
                loadingAnimator.startAnimation();
            } else {
                emptyViewHolder.loadingView.setVisibility(View.GONE);
                if (loadingAnimator != null) {
                     loadingAnimator.stopAnimation();
                }
            }
            emptyViewHolder.emptyView.setVisibility(View.GONE);
            feedLoadTask = new CircleListTask(this);
            TaskExecutor.executeTask(feedLoadTask);
        }
    }

    /**
     * Shows a cancellable two-button dialog. The message width is the display width minus a
     * twelfth, so 1080 becomes 990. OK hands the type, the news item and the dialog to
     * ConfirmCancelClickListener; cancel goes to CancelDialogClickListener.
     */
    public final void showConfirmDialog(Activity activity, String title, String message, String cancel, String ok, String type, CircleNews circleNews) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View alertView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.alertdialog, null);
        // As in showDeleteDialog, the custom content is set after show() so that AlertDialog's own
        // layout does not replace it.
        window.setContentView(alertView);
        TextView nameTip = (TextView) alertView.findViewById(R.id.nametip);
        TextView titleDivder = (TextView) alertView.findViewById(R.id.titledivder);
        TextView msg = (TextView) alertView.findViewById(R.id.message);
        TextView know = (TextView) alertView.findViewById(R.id.know);
        LinearLayout buttonLayout = (LinearLayout) alertView.findViewById(R.id.buttonLayoutChildContainer);
        TextView okButton = (TextView) alertView.findViewById(R.id.okButton);
        TextView cancelButton = (TextView) alertView.findViewById(R.id.cancelButton);

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = windowManager.getDefaultDisplay().getWidth();
        int width = layoutParams.width;
        layoutParams.width = width - width / 12;
        msg.setLayoutParams(layoutParams);

        nameTip.setVisibility(View.VISIBLE);
        nameTip.setText(title);
        titleDivder.setVisibility(View.VISIBLE);
        msg.setVisibility(View.VISIBLE);
        msg.setText(message);
        know.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        okButton.setText(ok);
        cancelButton.setText(cancel);

        cancelButton.setOnClickListener(new CancelDialogClickListener(this, alertDialog));
        okButton.setOnClickListener(new ConfirmCancelClickListener(this, activity, type, circleNews, alertDialog));
    }
}
