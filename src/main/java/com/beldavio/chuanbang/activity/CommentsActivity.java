/*
 * Shows a paged, pull-to-refresh list of comments for one suit and lets the user post a new
 * comment. The suit comes from the serialized "suit" extra or, failing that, is built from the
 * "suit_id" extra. With neither, the screen shows a toast and finishes. A single loadTask field
 * gates loading: onStart and pull-to-refresh restart from page 1, and scrolling near the end
 * fetches the next page. Each of these starts a LoadCommentsTask only while that field is null.
 * finishLoading clears the field and markNoMoreData stops further paging. Both are
 * package-visible.
 */
package com.beldavio.chuanbang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.LoadingHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AppPrefs;
import com.beldavio.chuanbang.utils.LoadingAnimation;
import com.beldavio.chuanbang.utils.ToastUtils;

import java.util.ArrayList;

public class CommentsActivity extends BaseActivity
  implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener
{
  CommentsAdapter commentAdapter;
  PullToRefreshListView listView;
  LoadingHolder loadingHelper;
  LoadingAnimation pullRefreshHelper = null;
  private View backButton;
  private View finishButton;
  EditText remarkInput = null;
  /**
   * A non-null value means a load is in flight; refresh and paging both check it so that at most
   * one load runs at a time.
   */
  LoadCommentsTask loadTask;
  AddCommentTask submitTask;
  private TextView contentView;
  private View titleContainer;
  private TextView titleView;
  Suit2 suit;
  private String suitId;
  private Button sendButton = null;

  View loadMoreFooter;
  /**
   * Paging starts this many rows before the end. With getCount() of 20, the threshold is 20 - 1 -
   * 3 = 16, so the last visible position must be at least 16.
   */
  int prefetchDistance = 3;
  /**
   * Page counter for the next load. It is reset to 1 by onRefresh.
   */
  int page = 1;
  boolean hasMore = true;
  LoadingDialog dataSource;

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_comment);
    if (getIntent() != null) {
      this.suit = ((Suit2)getIntent().getSerializableExtra("suit"));
    }

    if (this.suit == null) {
      // Opening by id alone builds a minimal Suit2 that carries only the id.
      this.suitId = getIntent().getStringExtra("suit_id");

      if (!TextUtils.isEmpty(this.suitId)) {
        // Called only on the id-only path, not when a full suit is passed.
        AppPrefs.addNotifyFlags(-1);
        this.suit = new Suit2();
        this.suit.suitId = this.suitId;
      } else {
        ToastUtils.showToast(this, "param is null");
        // finish() does not return from onCreate, so the view setup below still runs.
        finish();
      }
    }

    this.loadMoreFooter = getLayoutInflater().inflate(R.layout.com_loadmore, null);
    this.titleContainer = findViewById(R.id.titleContainer);
    this.titleView = ((TextView)findViewById(R.id.title));
    this.contentView = ((TextView)findViewById(R.id.content));
    this.backButton = findViewById(R.id.back);
    this.finishButton = findViewById(R.id.finish);
    this.titleContainer.setVisibility(View.VISIBLE);
    this.titleView.setVisibility(View.VISIBLE);
    this.contentView.setVisibility(View.GONE);
    this.backButton.setVisibility(View.VISIBLE);
    this.finishButton.setVisibility(View.INVISIBLE);
    this.titleView.setText(R.string.comment_title);
    this.backButton.setOnClickListener(new CommentsFinishListener(this));
    ArrayList localArrayList = new ArrayList();
    // The adapter starts empty; rows arrive from the load tasks.
    this.commentAdapter = new CommentsAdapter(this, this, localArrayList);
    this.listView = ((PullToRefreshListView)findViewById(R.id.list));
    this.listView.setOnRefreshListener(this);

    this.loadingHelper = new LoadingHolder(findViewById(R.id.loading));
    this.pullRefreshHelper = new LoadingAnimation(this, this.loadingHelper.loadingImage);
    this.pullRefreshHelper.startAnimation();
    // The loading view doubles as the list's empty view, so it shows until the first rows arrive.
    this.listView.setEmptyView(this.loadingHelper.loadingView);
    // The footer is added before setAdapter, which older ListView versions require for footers to
    // be shown.
    this.listView.getRefreshableView().addFooterView(this.loadMoreFooter);
    this.listView.setOnScrollListener(this);
    this.listView.setAdapter(this.commentAdapter);

    this.remarkInput = ((EditText)findViewById(R.id.etRemark));
    this.sendButton = ((Button)findViewById(R.id.btnSend));
    this.sendButton.setOnClickListener(new CommentSubmitListener(this));
  }

  protected void onResume()
  {
    super.onResume();
  }

  protected void onStart()
  {
    super.onStart();
    // Runs each time the activity becomes visible, including on return from another screen. It is
    // skipped if a load is still running.
    onRefresh((PullToRefreshBase)null);
  }

  // Loads the next page once the list is scrolled near its end
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // State 0 is the idle scroll state, so paging is checked once scrolling stops rather than on
    // every frame.
    if ((paramInt == 0) && 
      (paramAbsListView.getLastVisiblePosition() >= paramAbsListView.getCount() - 1 - this.prefetchDistance) && 
      (this.hasMore) && (this.loadTask == null)) {
      // The footer is shown only while the next page loads; a full refresh hides it.
      this.loadMoreFooter.setVisibility(View.VISIBLE);
      this.loadTask = new LoadCommentsTask(this);
      TaskExecutor.executeTask(this.loadTask);
    }
  }

  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    if (this.loadTask == null) {
      // A refresh resets paging state before starting a new load, so the list is reloaded from the
      // first page.
      this.page = 1;
      this.hasMore = true;
      this.loadMoreFooter.setVisibility(View.GONE);
      this.loadTask = new LoadCommentsTask(this);
      TaskExecutor.executeTask(this.loadTask);
    }
  }

  final void finishLoading() {
    this.loadTask = null;
  }

  final void markNoMoreData() {
    this.hasMore = false;
  }
}
