/*
 * Shows a user's profile in a pull-to-refresh list: a swipeable pager header (score, avatar and
 * detail pages), a summary strip, and a paged list of designs backed by designList. onCreateView
 * first picks the account and runs updateDesignerState, because isDesigner and isSelf decide which
 * header layout, adapter and controls are built. It then calls onRefresh(null) to start two
 * independent loaders. refreshTask pages designs and loadMoreTask pages the designer circle, and
 * each field acts as a busy flag. When the viewer owns the profile, the avatar opens a photo flow:
 * takePhoto, then onActivityResult, then startCrop with request 207, then UploadPictureTask.
 * photoFile is kept across recreation through the saved-state key "mfile".
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.activity.CropImageActivity;
import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.dialog.PhotoSourceDialog;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.Tally;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.AppInitializer;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.DisplayOptions;
import com.beldavio.chuanbang.utils.PhotoFileUtils;
import com.beldavio.chuanbang.utils.ToastUtils;
import com.viewpagerindicator.IconPageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile tab for either the signed-in user or the account passed in the activity's "Account"
 * extra. It implements OnRefreshListener for pull-to-refresh, and OnScrollListener to load the next page near the
 * end of the list.
 */
public class TabProfileFragment extends BaseFragment implements
		OnScrollListener, OnRefreshListener {
	/**
	 * Assigned only when the designer summary layout is inflated; for other accounts both stay
	 * null.
	 */
	View rightView;
	View leftView;
	private TextView titleText;
	private TextView infoText;
	private TextView effectScoreText;
	private TextView effectText;
	private ImageView editButton;
	private ImageView backButton;
	private ImageView avatarImage;
	private FrameLayout messageCenter;
	private TextView messageCount;
	private LayoutInflater layoutInflater;
	private ImageView designerBadge;
	private ViewPager headerPager;
	private IconPageIndicator pageIndicator;
	TextView styleText;
	TextView brandText;
	TextView requestCountText;
	TextView suitCountText;
	TextView avgAmountText;
	private View headerView;
	private View summaryView;
	View scoreHeaderView;
	View avatarHeaderView;
	View detailHeaderView;
	PullToRefreshListView listView;
	/**
	 * StylistListAdapter for designers and ProfileListAdapter otherwise; both read the shared
	 * designList, so appendDesigns must notify whichever one is installed.
	 */
	BaseAdapter adapter = null;
	/**
	 * Created only for designer profiles, with autoLoad passed through; it stays null for everyone
	 * else.
	 */
	DesignerCircleAdapter designerLoader = null;
	public boolean autoLoad = true;
	/**
	 * Chooses which loader onScrollStateChanged pages near the list end: 0 runs LoadRequestsTask
	 * and 1 runs LoadCircleTask.
	 */
	int loadMode = 0;
	Activity activity;
	View rootView;
	UserInfo account;
	/**
	 * Passed to CropImageActivity as the upload type; it starts at 0 and becomes 1 once a crop
	 * result with a file path arrives.
	 */
	int cropMode = 0;
	View loadMoreView;
	View noDataView;
	View emptyView;
	/**
	 * Normalized URL of the last avatar actually displayed; loadAvatar writes it only for
	 * non-empty input.
	 */
	private String avatarUrl = "";
	/**
	 * Set back to true by onRefresh and checked before any scroll-triggered page load, so false
	 * stops further paging until the next refresh.
	 */
	boolean hasMoreDesigns = true;
	boolean hasMoreDesigners = true;
	/**
	 * Makes the delayed scroll to the request container in refreshHeader run at most once per
	 * fragment instance, even though refreshHeader can be called many times.
	 */
	boolean headerAdded = false;

	boolean isDesigner = false;
	/**
	 * Once true it stays true for this instance, and it gates the message badge, the avatar click
	 * and the edit button.
	 */
	boolean isSelf = false;
	String friendFlag = "0";
	EvaluateTask dataLoader = null;

	/**
	 * One shared listener instance per kind; in the designer layout both radio buttons get the
	 * same click and check listeners.
	 */
	View.OnClickListener tabClickListener = new ProfileTabClickListener(
			TabProfileFragment.this);
	CompoundButton.OnCheckedChangeListener tabCheckListener = new ProfileTabCheckListener(
			TabProfileFragment.this);
	private TextView matchText;
	private RadioButton designRadio;
	private RadioButton raceRadio;
	private RadioButton homeRadio;

	private File photoFile = null;
	/**
	 * Five drawables assigned by index to the first five tallies in showEvaluateDialog, so the
	 * tally list must hold at least five entries.
	 */
	int[] normalIcons = new int[] { R.drawable.ico_feedback_1,
			R.drawable.ico_feedback_5, R.drawable.ico_feedback_6,
			R.drawable.ico_feedback_7, R.drawable.ico_feedback_8 };
	/**
	 * Same order and length as normalIcons, one pressed-state drawable per tally.
	 */
	int[] pressedIcons = new int[] { R.drawable.ico_feedback_1_p,
			R.drawable.ico_feedback_5_p, R.drawable.ico_feedback_6_p,
			R.drawable.ico_feedback_7_p, R.drawable.ico_feedback_8_p };

	int pageIndex = 0;

	/** Back to no tag selected, so the next rating dialog starts with a count of 0. */
	final void refreshTagState() {
		pageIndex = 0;
	}

	/**
	 * Crop results come back to onActivityResult under request code 207, which reads the cropped
	 * file path and starts the upload. The crop is asked for a 640 upload size with a fixed aspect
	 * ratio and no face detection.
	 */
	private void startCrop(Activity activity, String file, Integer uploadType) {
		Intent intent = new Intent(activity, CropImageActivity.class);
		intent.putExtra("EXTRA_PHOTO_FILE", file);
		intent.putExtra("EXTRA_UPLOAD_TYPE", uploadType);
		intent.putExtra("EXTRA_CROPIMAGE_UPLOADSIZE", 640);
		intent.putExtra("EXTRA_CROPIMAGE_MAINTAINASPECTRATIO", true);
		intent.putExtra("EXTRA_CROPIMAGE_DETECTFACES", false);
		startActivityForResult(intent, 207);
	}

	/**
	 * Grows the view from 60% to full size around its own center over 400 ms. It does nothing when
	 * the fragment is detached or the view is null.
	 */
	void playScaleAnimation(View view) {
		if (attachedActivity != null && view != null) {
			ScaleAnimation animation = new ScaleAnimation(0.6F, 1.0F, 0.6F,
					1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			animation.setDuration(400L);
			view.startAnimation(animation);
		}
	}

	/**
	 * The null guard covers calls made before onCreateView has found the no-data view.
	 */
	void setNoDataVisible(boolean visible) {
		if (noDataView != null) {
			if (visible) {
				noDataView.setVisibility(View.VISIBLE);
			} else {
				noDataView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Scrolls the inner list by the view's top offset within its parent over 300 ms, so the view
	 * only reaches the top if it is currently laid out as a list child.
	 */
	void scrollToView(View view) {
		listView.getRefreshableView().smoothScrollBy(view.getTop(), 300);
	}

	/**
	 * The URL is normalized once for storage and again for display with the 70-pixel head options,
	 * so both use the same normalized form.
	 */
	void loadAvatar(String avatarUrl) {
		AppUtils2.logDebug("NEWHTTP", "avatar_url>>" + account.avatarUrl);
		if (!TextUtils.isEmpty(avatarUrl)) {
			// Only a non-empty URL is stored and loaded, so an empty avatarUrl keeps the previous avatar.
			this.avatarUrl = AppUtils2.toNormalImageUrl(avatarUrl);
			ImageLoader.getInstance().displayImage(
					AppUtils2.toNormalImageUrl(avatarUrl), avatarImage,
					DisplayOptions.head70Options);
		}
	}

	/**
	 * Designers get the text on designRadio and everyone else on matchText. Only one of those two
	 * is inflated in onCreateView, so isDesigner must not change after the views are built. With
	 * forceReload true and an empty list, the no-data view is shown again. For example, appending
	 * an empty first page hides it in appendDesigns and then shows it here. onResume passes false,
	 * so it never reveals it.
	 */
	private void updateSummaryText(boolean forceReload) {
		String content = "";
		String name = account.nickname;
		if (!TextUtils.isEmpty(name)) {
			content = name + " ";
		}
		if (isDesigner) {
			if (designList.size() > 0) {
				designRadio.setText("我设计过的搭配");
			} else {
				designRadio.setText("我尚未设计过搭配");
				if (forceReload) {
					noDataView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (designList.size() > 0) {
				matchText.setText("我求过的搭配");
			} else {
				matchText.setText("我尚未求过搭配 ");
				if (forceReload) {
					noDataView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Copies account fields into the title, the avatar header and the detail header, then sets up
	 * the request and ask containers in rootView. It needs rootView and the detail text views
	 * assigned first, so onCreateView calls it only after inflating the detail header.
	 */
	final void refreshHeader() {
		String intro = account.signature;
		if (!TextUtils.isEmpty(intro)) {
			infoText.setText(intro);
		}
		titleText.setText(account.nickname);
		Activity activity = attachedActivity;
		// String resources are read only while attached and added, because getString on a detached
		// fragment fails. An empty effect is formatted as 0.
		if (activity != null && effectScoreText != null) {
			if (!TextUtils.isEmpty(account.effect)) {
				if (isAdded()) {
					effectScoreText.setText(String.format(this
							.getString(R.string.designer_effect_interval_score),
							account.effect));
				}

			} else {
				if (isAdded()) {
					effectScoreText.setText(String.format(this
							.getString(R.string.designer_effect_interval_score),
							0));
				}

			}
		}
		// The over value is inserted verbatim into the text; only an empty value falls back to the
		// fixed 0% sentence.
		if (effectText != null) {
			if (!TextUtils.isEmpty(account.over)) {
				effectText.setText("打败了" + account.over + "的搭配师");
			} else {
				effectText.setText("打败了0%的搭配师");
			}
		}
		if (!TextUtils.isEmpty(account.dpStyle)) {
			// dpStyle holds a comma-separated list that is passed on as separate values.
			String style = AppInitializer.getInstance(attachedActivity)
					.formatStyles(account.dpStyle.split(","));
			styleText.setText(style);
		} else {
			styleText.setText("无");
		}
		brandText.setText(account.likeBrand);
		if (TextUtils.isEmpty(account.likeBrand)) {
			brandText.setText("无");
		}
		// The request count, suit count and average amount are formatted through string resources,
		// so their display format lives in the resource strings.
		if (activity != null) {
			requestCountText.setText(activity.getResources().getString(
					R.string.profile_designer_requestcount, account.reqs));
			suitCountText.setText(activity.getResources().getString(
					R.string.profile_designer_suit_count, account.suits));
			avgAmountText.setText(activity.getResources().getString(
					R.string.profile_designer_avag_amount, account.avagAmount));
		}
		// These containers belong to the fragment layout, not to the pager headers, so this lookup
		// depends on rootView already being inflated.
		View designerformeContainer=rootView.findViewById(R.id.designerformeContainer);
		View askContainer = rootView.findViewById(R.id.designerformeContainerAsk);
		View requestContainer = rootView.findViewById(R.id.designerformeContainerRequest);
		// An account with userType "1", or the viewer's own profile, hides the request block. Only
		// userType "2" shows the ask and request controls.
		if (("1".equals(account.userType)) || isSelf) {
			designerformeContainer.setVisibility(View.GONE);
		}else{
			designerformeContainer.setVisibility(View.VISIBLE);
			if ("2".equals(account.userType)) {
				UserInfo me = AccountUtils.loadAccount();
				TextView designerforme=(TextView) rootView.findViewById(R.id.designerforme);
				// Requests are enabled only when ifReq is 1 and a different user is signed in. ifReq of 0
				// disables them, and any other case leaves the container as it was.
				if (account.ifReq == 1
						&& ((me != null) && !me.uid
								.equals(account.uid))) {
					requestContainer.setEnabled(true);
					requestContainer.setOnClickListener(new RequestDesignerListener(this));
					designerforme.setText(R.string.designer_avaible);
					loadAvatar(account.avatarUrl);
				} else if (account.ifReq == 0) {
					requestContainer.setEnabled(false);
					requestContainer.setOnClickListener(null);
					designerforme.setText(R.string.designer_unavaible);
				}
				askContainer.setVisibility(View.VISIBLE);
				askContainer.setOnClickListener(new AskDesignerClickListener(this, me));
				// The Handler binds to the calling thread's looper, and the 300 ms delay gives the
				// list time to lay out before ProfileScrollRunnable scrolls to the container.
				if (!headerAdded) {
					new Handler().postDelayed(new ProfileScrollRunnable(
							TabProfileFragment.this,designerformeContainer), 300);

					headerAdded = true;
				}
			}
		}
	}

	/**
	 * Recomputes isDesigner from userType "2" on each call; isSelf is compared against the locally
	 * stored account, which may be null when nobody is signed in.
	 */
	final void updateDesignerState() {
		if (account != null) {
			if ("2".equals(account.userType)) {
				isDesigner = true;
			} else {
				isDesigner = false;
			}
			UserInfo me = AccountUtils.loadAccount();
			// isSelf is only ever set to true, when the stored account's uid equals the shown
			// account's uid.
			if (me != null && me.uid.equals(account.uid)) {
				isSelf = true;
			}
		}
	}

	/**
	 * Restarts both loaders from page 1, but only the ones not already running; a loader still in
	 * flight keeps its page and more-flag untouched. onCreateView also calls this directly with
	 * null for the first load.
	 */
	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		if (refreshTask == null) {
			designPage = 1;
			hasMoreDesigns = true;
			noDataView.setVisibility(View.GONE);
			// A null refreshView means a programmatic load, so the footer spinner is shown; a pull
			// gesture has its own header indicator, so the footer is hidden.
			if (refreshView == null) {
				loadMoreView.setVisibility(View.VISIBLE);
			} else {
				loadMoreView.setVisibility(View.GONE);
			}
			refreshTask = new LoadRequestsTask(TabProfileFragment.this);
			TaskExecutor.executeTask(refreshTask);
		}
		if (loadMoreTask == null) {
			designerPage = 1;
			hasMoreDesigners = true;
			noDataView.setVisibility(View.GONE);
			if (refreshView == null) {
				loadMoreView.setVisibility(View.VISIBLE);
			} else {
				loadMoreView.setVisibility(View.GONE);
			}
			loadMoreTask = new LoadCircleTask(TabProfileFragment.this);
			TaskExecutor.executeTask(loadMoreTask);
		}
	}

	/**
	 * Builds the tag-rating dialog for one suit: it sets icons on the shared tally list, shows a
	 * grid of tags, and wires OK and cancel to listeners that receive the same tags and dialog.
	 */
	public final void showEvaluateDialog(final Suit2 suit) {
		final Context context = attachedActivity;
		final List tags = AppInitializer.getInstance(attachedActivity)
				.getTallies();
		// This writes into the tally objects returned by AppInitializer, so the levels stay set on
		// them after the dialog closes.
		for (int i = 0; i < this.normalIcons.length; i++) {
			((Tally) tags.get(i)).level = this.normalIcons[i];
		}
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown, which would replace content set earlier.
		dialog.show();
		Window window = dialog.getWindow();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		View content = inflater.inflate(R.layout.evaluate_layout, null);
		window.setContentView(content);
		GridView gridview = (GridView) content.findViewById(R.id.gridview);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridview.setAdapter(new EvaluateTagAdapter(this, attachedActivity, tags));
		content.findViewById(R.id.okButton).setOnClickListener(
				new ConfirmSelectionListener(this, tags, suit,dialog));
		content.findViewById(R.id.cancelButton).setOnClickListener(
				new ClearSelectionListener(this, tags, dialog));
	}

	/**
	 * Page counters for the two loaders; onRefresh resets each to 1 when it starts that loader.
	 */
	int designPage = 1;
	int designerPage = 1;
	/**
	 * A distinct String object used only as the monitor in appendDesigns.
	 */
	private String designLock = new String();
	List designList = new ArrayList();
	AskDesignerTask uploadTask = null;
	LoadRequestsTask refreshTask;
	LoadingDialog photoUploader;
	LoadCircleTask loadMoreTask;

	/**
	 * Appends one page under designLock, recreating designList if it was nulled, then notifies the
	 * given adapter and updates the summary. The adapter call touches views, so callers must be on
	 * the main thread.
	 */
	public final void appendDesigns(ArrayList designs, BaseAdapter baseAdapter) {
		synchronized (designLock) {
			if (designList == null) {
				designList = new ArrayList();
			}
			designList.addAll(designs);
			baseAdapter.notifyDataSetChanged();
			noDataView.setVisibility(View.GONE);
			updateSummaryText(true);
		}
	}

	Object loadLock = new Object();

	/**
	 * INVISIBLE rather than GONE keeps the badge's space in the title bar; the badge shows only on
	 * the viewer's own profile with a positive unread count.
	 */
	public final void updateMessageBadge() {
		if (messageCount != null) {
			if (GlobalApplication.instance.getUnreadCount() > 0 && isSelf) {
				messageCount.setVisibility(View.VISIBLE);
			} else {
				messageCount.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Needs mounted external storage and a photoFile, which onCreateView either restores or
	 * creates; the picker gets that file as the target.
	 */
	public final void takePhoto() {
		if (!PhotoFileUtils.isSdcardMounted()) {
			ToastUtils.showToastResId3(activity,
					R.string.sdcard_not_available_image);
			return;
		}

		if (photoFile == null) {
			return;
		}

		PhotoSourceDialog.showPhotoSourcePicker(activity,
				TabProfileFragment.this, photoFile);
	}

	/**
	 * Handles three request codes. 201 resolves a picked image to a file path, 200 uses photoFile
	 * after a camera capture, and 207 uploads the cropped result. Both 201 and 200 continue into
	 * startCrop with cropMode as the upload type.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 201) {
			if (null != intent) {
				Uri dataUri = intent.getData();

				if (null != dataUri) {
					try {
						String avatorPath = null;

						// A URI with an authority is resolved through the content resolver's
						// Media.DATA column from the first row; a URI without one is used as a
						// plain path.
						if (!TextUtils.isEmpty(dataUri.getAuthority())) {
							String[] projection = { Media.DATA };
							Cursor cursor = activity.getContentResolver()
									.query(dataUri, projection, null, null,
											null);

							// A null cursor returns at once, so super.onActivityResult is not
							// called in this case.
							if (null == cursor) {
								return;
							}

							try {
								cursor.moveToFirst();
								int columnIndex = cursor
										.getColumnIndex(Media.DATA);
								avatorPath = cursor.getString(columnIndex);
							} finally {
								cursor.close();
							}
						} else {
							avatorPath = dataUri.getPath();
						}

						// Any exception while resolving the path ends handling without starting a
						// crop.
						startCrop(activity, avatorPath, cropMode);
					} catch (Exception ioex) {
					}
				}
			}
		} else if (requestCode == 200) {
			// Only a RESULT_OK capture is cropped; photoFile must still point at the file handed
			// to the picker, which onSaveInstanceState keeps across recreation.
			String photoFilePath = this.photoFile.getAbsolutePath();

			if (resultCode == Activity.RESULT_OK) {
				startCrop(activity, photoFilePath, cropMode);
			}
		} else if (requestCode == 207) {
			// The cropped file path comes back in EXTRA_CROP_IMAGE; an empty or missing extra
			// skips the upload.
			if (intent != null) {
				String filepath = intent
						.getStringExtra("EXTRA_CROP_IMAGE");

				if (!TextUtils.isEmpty(filepath)) {
					cropMode = 1;
					File file = new File(filepath);

					if (!TextUtils.isEmpty(file.getAbsolutePath())) {
						// The image is wrapped as a type 2 ChatMessage whose localUrl is the file
						// URI string, and UploadPictureTask runs with it.
						ChatMessage cm = new ChatMessage();
						cm.type = 2;
						Uri uri = Uri.fromFile(file);
						cm.localUrl = uri.toString();

						if (cropMode == 1) {
							TaskExecutor
									.executeTask(new UploadPictureTask(
											TabProfileFragment.this, cm));
						}
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * The order matters: the account is chosen, the flags are set, the headers are inflated, the
	 * headers and footer are attached, the adapter is set, and the first load starts. Many steps
	 * read isSelf or isDesigner.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutInflater = inflater;
		activity = attachedActivity;
		AnalyticsUtils.trackEvent(activity, "FROM_PROFILE", "PROFILE");
		UserInfo userInfo = (UserInfo) activity.getIntent().getSerializableExtra(
				"Account");
		// With no "Account" extra the fragment shows the stored signed-in account.
		if (userInfo == null) {
			account = AccountUtils.loadAccount();
		} else {
			account = userInfo;
		}
		updateDesignerState();
		// Restores the camera target saved under "mfile"; a new temp file is made only when none
		// was saved.
		if (savedInstanceState != null) {
			photoFile = (File) savedInstanceState.getSerializable("mfile");
		}
		if (photoFile == null) {
			photoFile = PhotoFileUtils.getNewSdcardTempFile2();
		}
		rootView = inflater
				.inflate(R.layout.fragment_tab_profile, container, false);
		View view = rootView;
		view.findViewById(R.id.finish).setVisibility(View.GONE);
		view.findViewById(R.id.header).setVisibility(View.VISIBLE);
		view.findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);
		editButton = (ImageView) view.findViewById(R.id.tveidt);
		backButton = (ImageView) view.findViewById(R.id.back);
		messageCenter = (FrameLayout) view.findViewById(R.id.messageCenter);
		messageCount = (TextView) view.findViewById(R.id.messageCount);
		// On the viewer's own profile the request block is hidden. The edit button shows only
		// inside MainActivity, and the back button shows in any other host.
		if (isSelf) {
			messageCenter.setVisibility(View.VISIBLE);
			view.findViewById(R.id.designerformeContainer).setVisibility(
					View.GONE);
			if (getActivity() != null
					&& getActivity() instanceof MainActivity) {
				editButton.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
			} else {
				editButton.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
			}
			editButton.setOnClickListener(new EditSelfInfoClickListener(this));
		} else {
			messageCenter.setVisibility(View.INVISIBLE);
			editButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			backButton.setEnabled(true);
		}
		backButton.setOnClickListener(new FinishClickListener(this));
		titleText = (TextView) view.findViewById(R.id.title);
		titleText.setTypeface(Typeface.defaultFromStyle(1));
		titleText.getPaint().setFakeBoldText(true);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(account.nickname);
		View v = rootView;
		Activity context = activity;
		LayoutInflater inflater2 = layoutInflater;

		RelativeLayout.LayoutParams lf = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The no-data view is pinned to the bottom left, with a margin from a third of the screen
		// height passed through pxToDip. For example, a 1920-pixel screen gives 640 before
		// conversion.
		int screenHeight = AppUtils2.getScreenHeight(attachedActivity);
		int height = screenHeight / 3;
		
		lf.bottomMargin = AppUtils2.pxToDip(attachedActivity,height);
		lf.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lf.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		noDataView = v.findViewById(R.id.profile_nodata);
		noDataView.setLayoutParams(lf);
		PagerAdapter adapter = new ProfilePagerAdapter(this);
		View view8 = layoutInflater.inflate(
				R.layout.fragment_tab_profile_header_pager, null);
		headerPager = (ViewPager) view8.findViewById(R.id.pager);
		headerPager.setAdapter(adapter);
		pageIndicator = (IconPageIndicator) view8
				.findViewById(R.id.indicator);
		pageIndicator.setViewPager(headerPager);
		// 初始化ScoreHeaderView
		Context context2 = attachedActivity;
		View scoreaddHeaderView = layoutInflater.inflate(
						R.layout.fragment_tab_profile_header_pager_avatar_add_score,
						null);
		infoText = (TextView) scoreaddHeaderView.findViewById(R.id.tvinfo); // 个人信息
		designerBadge = (ImageView) scoreaddHeaderView
				.findViewById(R.id.ivDesigner);
		avatarImage = (ImageView) scoreaddHeaderView
				.findViewById(R.id.ivAvatar); // 用户头像
		RelativeLayout effectLayout = (RelativeLayout) scoreaddHeaderView
				.findViewById(R.id.rlscoreeffect);
		// The alpha of 112 out of 255 makes the score panel background partly transparent.
		effectLayout.getBackground().setAlpha(112);
		effectScoreText = (TextView) scoreaddHeaderView
				.findViewById(R.id.tveffectscore);// 积分
		effectText = (TextView) scoreaddHeaderView.findViewById(R.id.tveffect);// 打败了多少搭配师文字
		String scoreeffect = account.effect;
		String effect = account.over;
		Context context3 = attachedActivity;
		if (!TextUtils.isEmpty(scoreeffect)) {
			effectScoreText
					.setText(String.format(context3
							.getResources()
							.getString(R.string.designer_effect_interval_score),
									scoreeffect));
		} else {
			effectScoreText
					.setText(String.format(context3
							.getResources()
							.getString(R.string.designer_effect_interval_score),
									0));
		}
		if (!TextUtils.isEmpty(effect)) {
			effectText.setText("打败了" + effect + "的搭配师");
		} else {
			effectText.setText("打败了0%的搭配师");
		}
		String intro = account.signature;
		if (!TextUtils.isEmpty(intro)) {
			infoText.setText(intro);
		}
		if (isDesigner) {
			designerBadge.setVisibility(View.VISIBLE);
		} else {
			designerBadge.setVisibility(View.GONE);
		}
		if (account != null) {
			loadAvatar(account.avatarUrl);
		}
		if (isSelf) {
			View.OnClickListener clickListener = new ProfileRefreshListener(this);
			avatarImage.setOnClickListener(clickListener);
		} else {
			avatarImage.setEnabled(false);
		}
		scoreHeaderView = scoreaddHeaderView;
		Context context1 = attachedActivity;
		// ---------头像头部
		View avaterView = layoutInflater.inflate(
						R.layout.fragment_tab_profile_header_pager_avatar, null);
		infoText = (TextView) avaterView.findViewById(R.id.tvinfo); // 个人信息
		designerBadge = (ImageView) avaterView.findViewById(R.id.ivDesigner);
		avatarImage = (ImageView) avaterView.findViewById(R.id.ivAvatar); // 用户头像
		String infos = account.signature;
		if (!TextUtils.isEmpty(infos)) {
			infoText.setText(infos);
		}
		if (isDesigner) {
			designerBadge.setVisibility(View.VISIBLE);
		} else {
			designerBadge.setVisibility(View.GONE);
		}
		if (account != null) {
			loadAvatar(account.avatarUrl);
		}
		if (isSelf) {
			View.OnClickListener clickListener = new ProfileRetryListener(
					TabProfileFragment.this);
			avatarImage.setOnClickListener(clickListener);
		} else {
			avatarImage.setEnabled(false);
		}
		avatarHeaderView = avaterView;
		Context context5 =  attachedActivity;
		// -----------细节头部
		View detailaddHeaderView = layoutInflater.inflate(
						R.layout.fragment_tab_profile_header_pager_detail, null);
		styleText = (TextView) detailaddHeaderView.findViewById(R.id.tvStyle);
		brandText = (TextView) detailaddHeaderView.findViewById(R.id.tvBrand);
		requestCountText = (TextView) detailaddHeaderView
				.findViewById(R.id.tvRequestCount);
		suitCountText = (TextView) detailaddHeaderView
				.findViewById(R.id.tvSuitCount);
		avgAmountText = (TextView) detailaddHeaderView
				.findViewById(R.id.tvAvagAmount);
		refreshHeader();
		detailHeaderView = detailaddHeaderView;
		// measure(0, 0) measures with unspecified size, and the pager header takes the avatar
		// page's natural height at the full screen width.
		avatarHeaderView.measure(0, 0);
		AbsListView.LayoutParams params1 = new AbsListView.LayoutParams(
				screenWidth, avatarHeaderView.getMeasuredHeight());
		view8.setLayoutParams(params1);
		headerView = view8;

		LayoutInflater inflater3 = layoutInflater;
		// Designers get the two-tab summary with radio buttons; other accounts get the single
		// matchText summary.
		if (isDesigner) { // 设计师头部
			View headers = inflater3.inflate(
					R.layout.fragment_tab_profile_header_sum_designer, null);
			homeRadio = (RadioButton) headers.findViewById(R.id.rbHome);
			homeRadio.setOnCheckedChangeListener(tabCheckListener);
			homeRadio.setOnClickListener(tabClickListener);
			raceRadio = (RadioButton) headers.findViewById(R.id.rbRace);
			raceRadio.setOnClickListener(tabClickListener);
			raceRadio.setOnCheckedChangeListener(tabCheckListener);
			designRadio = (RadioButton) headers.findViewById(R.id.rbHome);
			leftView = headers.findViewById(R.id.viewleft);
			rightView = headers.findViewById(R.id.viewRight);
			summaryView = headers;
		} else {
			View headers = inflater3.inflate(
					R.layout.fragment_tab_profile_header_sum, null);
			matchText = (TextView) headers.findViewById(R.id.match);
			summaryView = headers;
		}
		loadMoreView = layoutInflater.inflate(
				R.layout.com_loadmore, null);
		emptyView = layoutInflater.inflate(
				R.layout.nodapei, null);
		listView = (PullToRefreshListView) v
				.findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		// Headers and the footer are added before setAdapter, which older ListView versions
		// require.
		listView.getRefreshableView().addHeaderView(headerView);
		listView.getRefreshableView().addHeaderView(summaryView);
		listView.getRefreshableView().addFooterView(loadMoreView);
		// Designer profiles also show the page indicator and create the circle adapter; other
		// profiles hide the indicator.
		if (isDesigner) {
			this.adapter = new StylistListAdapter(TabProfileFragment.this,
					activity.getLayoutInflater(), designList);
			headerView
					.setBackgroundResource(R.drawable.bg_profiledefault_small);
			infoText.setTextColor(getResources().getColor(R.color.blue_light));
			pageIndicator.setVisibility(View.VISIBLE);
			designerLoader = new DesignerCircleAdapter(
					TabProfileFragment.this, attachedActivity,
					new ArrayList(), autoLoad);
		} else {
			this.adapter = new ProfileListAdapter(this,
					activity.getLayoutInflater(), designList);
			headerView.setBackgroundResource(R.color.photo_bg);
			infoText.setTextColor(getResources().getColor(R.color.blue_light));
			pageIndicator.setVisibility(View.GONE);
		}
		listView.setAdapter(this.adapter);
		messageCenter.setOnClickListener(new MessageCenterClickListener(
				TabProfileFragment.this));
		// Passing null starts both loaders with the footer spinner visible.
		onRefresh((PullToRefreshBase) null);
		boolean isAssigner = false;
		// For userType "1" the profile is parsed again only when nickname, signature or avatarUrl is empty; for userType "2" it
		// always is.
		if ("1".equals(account.userType)) {
			if (TextUtils.isEmpty(account.nickname)
					|| TextUtils.isEmpty(account.signature)
					|| TextUtils.isEmpty(account.avatarUrl)) { // 如果发现无效，再次尝试解析
				isAssigner = true;
			}
		} else if ("2".equals(account.userType)) {
			isAssigner = true;
		}

		// ParseProfileTask receives the account's uid.
		if (isAssigner) {
			TaskExecutor.executeTask(new ParseProfileTask(
					TabProfileFragment.this, account.uid));
		}
		return rootView;
	}

	/**
	 * When shown again on the viewer's own profile, it copies the intro and nickname from the
	 * stored account without replacing the account field, unlike onResume.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && account != null) {
			UserInfo self = AccountUtils.loadAccount();
			if (self != null && account.uid.equals(self.uid)) {
				String intro = self.signature;
				if (intro != null && !TextUtils.isEmpty(intro)) {
					infoText.setText(intro);
				}
				titleText.setText(self.nickname);
			}
			updateMessageBadge();
		}
	}

	/**
	 * For the viewer's own profile the account field is replaced with the stored copy, so edits
	 * made elsewhere reach later header refreshes. The avatar, badge and summary are then
	 * refreshed without forcing the no-data view.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (account != null) {
			UserInfo self = AccountUtils.loadAccount();
			if (self != null && self.uid.equals(account.uid)) {
				account = self;
				String intro = self.signature;
				if (!TextUtils.isEmpty(intro)) {
					infoText.setText(intro);
				}
				titleText.setText(self.nickname);
			}
			loadAvatar(account.avatarUrl);
			updateMessageBadge();
			updateSummaryText(false);
		}
	}

	/**
	 * Saves photoFile under the key onCreateView reads, so a camera result that arrives after
	 * recreation finds the same file.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("mfile", this.photoFile);
	}

	@Override
	public void onScroll(AbsListView abslistview, int i, int j, int k) {
	}

	/**
	 * Paging is checked only when scrolling stops, and each mode starts its loader only when more
	 * pages remain and that loader is idle.
	 */
	@Override
	public void onScrollStateChanged(AbsListView absListView,
			int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			int itemsLastIndex = absListView.getCount() - 1; // 数据集最后一项的索引
			int lastVisibleItemPosition = absListView.getLastVisiblePosition();
			// The count includes the header and footer views. For example, with a count of 20 the
			// last index is 19, so loading starts once position 16 or later is visible.
			if (lastVisibleItemPosition >= itemsLastIndex - 3) { // 数据已经滑动到最底部
				if (loadMode == 0) {
					if (hasMoreDesigns && refreshTask == null) {
						loadMoreView.setVisibility(View.VISIBLE);
						refreshTask = new LoadRequestsTask(
								TabProfileFragment.this);
						TaskExecutor.executeTask(refreshTask);
					}
				} else if (loadMode == 1) {
					if (hasMoreDesigners && loadMoreTask == null) {
						loadMoreView.setVisibility(View.VISIBLE);
						loadMoreTask = new LoadCircleTask(
								TabProfileFragment.this);
						TaskExecutor.executeTask(loadMoreTask);
					}
				}
			}
		}
	}
}
