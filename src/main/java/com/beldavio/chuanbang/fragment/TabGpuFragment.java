/*
 * Builds the screen where a user posts a styling request: a photo, a description of at least 10
 * characters, a budget and four groups of tag choices. The request goes either to every stylist or
 * to one stylist passed in by the hosting GpuActivity. onCreateView reads the saved account, sets
 * up the header through loadStylist and seeds the four selected-tag lists from the account's
 * comma-separated id strings. Photos come back through onActivityResult from the camera, the media
 * picker or ActivityGallery, and uploadPhoto swaps the upload placeholder for a preview. The info
 * dialog is built once, and the finish button joins the selections into a form map handed to
 * GpuSubmitTask.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.ConfirmDialog;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.dialog.PhotoSourceDialog;
import com.beldavio.chuanbang.gpuimage.activity.ActivityGallery;
import com.beldavio.chuanbang.gpuimage.activity.GpuActivity;
import com.beldavio.chuanbang.models.CategoryItem;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppInitializer;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.DisplayOptions;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.PhotoFileUtils;
import com.beldavio.chuanbang.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabGpuFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Layout inflated in onCreateView and returned to the framework; loadStylist also finds the
	 * requestwho view through it.
	 */
	private View rootView;
	private LayoutInflater inflater;
	LoadingDialog tipDialog;
	/**
	 * Dismissed in onPause when non-null.
	 */
	Dialog dialog;

	/**
	 * Full tag lists from AppInitializer, one per section of the info dialog; their elements are
	 * cast to CategoryItem everywhere they are read.
	 */
	private ArrayList occasionTags;// 穿衣场合
	private ArrayList makeoverTags;// 修身程度
	private ArrayList xiushiTags;// 期望修饰
	private ArrayList zhanxianTags;// 期望展现

	Activity activity;
	/**
	 * Index order matters: showInfoDialog maps index 0 to 3 onto the occasion, makeover, xiushi
	 * and zhanxian lists through its switch.
	 */
	private String[] sceneTitles = { "穿衣场合", "修身程度", "期望修饰", "期望展现" };
	TextView uptextView, bottomText;
	private TextView titleText, finishText, requestWhoText;
	TextView infoButton;
	ImageView cameraButton;
	private ImageView backButton, finishButton, avatarView;
	EditText introEdit;
	ImageView showPicView;
	RelativeLayout upimgLayout;

	/**
	 * The saved account, not the target stylist; null means not logged in, which blocks photo
	 * picking and makes markSelected do nothing.
	 */
	private UserInfo stylist;
	/**
	 * Sent as want_id on submit; replaced by the target's uid only when GpuActivity passes
	 * EXTRA_STYLIST.
	 */
	private String wantId = "0";// 默认为0

	/**
	 * Decides what the back button does: open the info dialog (true) or finish the hosting
	 * activity (false).
	 */
	private boolean fromMainPage = true;// 在 GpuActivity 中为 false

	/**
	 * Appended to PhotoFileUtils.getPhotoDir() to form url_local; the finish button refuses to
	 * submit unless that file exists.
	 */
	String tempPicPath = "/temppic.jpg";// 临时图片名称

	/**
	 * These lists hold CategoryItem objects from the tag lists, so contains and remove depend on
	 * CategoryItem equality.
	 */
	private List selectedOccasions = new ArrayList();
	private List selectedMakeovers = new ArrayList();
	private List selectedXiushi = new ArrayList();
	private List selectedZhanxian = new ArrayList();

	/**
	 * Camera output file handed to the photo source picker; saved under "mfile" in
	 * onSaveInstanceState and restored in onCreateView.
	 */
	private File tempFile = null;
	private String lastPicUri = "";// 最近选择的图片地址
	String budget = "";// 预算

	View infoDialogView = null;
	Dialog infoDialog = null;
	/**
	 * Tags per row in addTagGroup; with 7 tags the rows hold 3, 3, then 1 tag plus 2 blank
	 * spacers.
	 */
	int columnCount = 3;// 标签列数

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.activity_gpumain, container, false);

		// attachedActivity comes from BaseFragment and is used below for intents, inflating,
		// toasts and AppInitializer.
		activity = this.attachedActivity;

		// The account's occasion, makeovers, xiushi and showSomething strings preselect tags
		// further down.
		stylist = AccountUtils.loadAccount();

		View root = rootView.findViewById(R.id.root_layout);
		root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, root));

		rootView.findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);
		avatarView = (ImageView) rootView.findViewById(R.id.avatar);
		titleText = (TextView) rootView.findViewById(R.id.title);

		upimgLayout = (RelativeLayout) rootView.findViewById(R.id.upimgrl);
		upimgLayout.setOnClickListener(this);
		showPicView = (ImageView) rootView.findViewById(R.id.showPic);
		showPicView.setOnClickListener(this);
		cameraButton = (ImageView) rootView.findViewById(R.id.button_camera);
		cameraButton.setOnClickListener(this);
		uptextView = (TextView) rootView.findViewById(R.id.uptext);
		bottomText = (TextView) rootView.findViewById(R.id.bottom);

		backButton = (ImageView) rootView.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		finishButton = (ImageView) rootView.findViewById(R.id.ivfinish);
		finishButton.setOnClickListener(this);
		finishText = (TextView) rootView.findViewById(R.id.finish);
		infoButton = (TextView) rootView.findViewById(R.id.button_info);
		infoButton.setOnClickListener(this);
		introEdit = (EditText) rootView.findViewById(R.id.selfintroduction);

		// Inside GpuActivity the post targets one stylist; in any other host it is a square post
		// to all stylists.
		if (activity instanceof GpuActivity) {

			fromMainPage = false;

			if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
				Bundle bundle = activity.getIntent().getExtras();
				if (bundle != null) {
					// 不为空说明是发送给指定的形象顾问
					UserInfo target = (UserInfo) bundle.get("EXTRA_STYLIST");
					// Without EXTRA_STYLIST, wantId stays "0" and loadStylist is never called, so
					// the header keeps its layout defaults.
					if (target != null) {
						wantId = target.uid;
						loadStylist(target);
					}
				}
			}

		} else {

			fromMainPage = true;
			loadStylist(null);

		}

		// The tag lists must be loaded before the preselection loops below and before
		// showInfoDialog builds its groups.
		occasionTags = AppInitializer.getInstance(activity).getOccasionTags();
		makeoverTags = AppInitializer.getInstance(activity).getMakeoverTags();
		xiushiTags = AppInitializer.getInstance(activity).getXiushiTags();
		zhanxianTags = AppInitializer.getInstance(activity).getZhanxianTags();

		// 显示已经选中项目
		if (stylist != null && stylist.occasion != null) {
			// Each account id is matched against every tag; with occasion "3,7" the items with ids
			// 3 and 7 are added, and an id repeated in the string adds its item once per
			// repetition.
			String[] occasions = stylist.occasion.split(",");
			for (int i = 0; i < occasions.length; i++) {
				for (int j = 0; j < occasionTags.size(); j++) {
					CategoryItem item = (CategoryItem) occasionTags.get(j);
					if (item.id.equals(occasions[i])) {
						selectedOccasions.add(item);
					}
				}
			}
		}

		// 显示已经选中项目
		if (stylist != null && stylist.makeovers != null) {
			String[] occasions = stylist.makeovers.split(",");
			for (int i = 0; i < occasions.length; i++) {
				for (int j = 0; j < makeoverTags.size(); j++) {
					CategoryItem item = (CategoryItem) makeoverTags.get(j);
					if (item.id.equals(occasions[i])) {
						selectedMakeovers.add(item);
					}
				}
			}
		}

		// 显示已经选中项目
		if (stylist != null && stylist.xiushi != null) {
			String[] occasions = stylist.xiushi.split(",");
			for (int i = 0; i < occasions.length; i++) {
				for (int j = 0; j < xiushiTags.size(); j++) {
					CategoryItem item = (CategoryItem) xiushiTags.get(j);
					if (item.id.equals(occasions[i])) {
						selectedXiushi.add(item);
					}
				}
			}
		}

		// 显示已经选中项目
		if (stylist != null && stylist.showSomething != null) {
			// Same matching for the other three groups; the account field names differ from the
			// lists, so showSomething feeds selectedZhanxian.
			String[] occasions = stylist.showSomething.split(",");
			for (int i = 0; i < occasions.length; i++) {
				for (int j = 0; j < zhanxianTags.size(); j++) {
					CategoryItem item = (CategoryItem) zhanxianTags.get(j);
					if (item.id.equals(occasions[i])) {
						selectedZhanxian.add(item);
					}
				}
			}
		}

		// The restored file takes priority, so a camera result arriving after the fragment was
		// recreated still finds the file the camera wrote.
		if (savedInstanceState != null) {
			tempFile = (File) savedInstanceState.getSerializable("mfile");
		}

		if (tempFile == null) {
			// A new temp file is created only when none was restored.
			tempFile = PhotoFileUtils.getNewSdcardTempFile2();
		}

		// Asks the location provider, when present, to update; the submit later reads city,
		// latitude and longitude from GlobalApplication.settings.
		if (GlobalApplication.locationProvider != null) {
			GlobalApplication.locationProvider.updateLocation();
		}
		return rootView;
	}

	/**
	 * Shows a full-width, bottom-aligned dialog, building it only on the first call; the cancel
	 * listener from that first call stays attached and later listeners are ignored.
	 */
	private void showInfoDialog(Context context, DialogInterface.OnCancelListener cancelListener) {

		if (infoDialogView == null) {
			infoDialog = new Dialog(context, R.style.DialogSlideAnim);

			LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			infoDialogView = mLayoutInflater.inflate(R.layout.self_info_dialog, null);

			LinearLayout rl = (LinearLayout) infoDialogView.findViewById(R.id.mContainer);

			RelativeLayout cancel = (RelativeLayout) rl.findViewById(R.id.cancel);
			ImageView cancel_iv = (ImageView) rl.findViewById(R.id.cancel_iv);

			DismissClickListener dismissListener = new DismissClickListener(this);
			cancel.setOnClickListener(dismissListener);
			cancel_iv.setOnClickListener(dismissListener);

			TextView moneyTextview = (TextView) rl.findViewById(R.id.progress);
			moneyTextview.setText("1000+");

			SeekBar seekbar = (SeekBar) rl.findViewById(R.id.seekbar_self);
			// Starting values: progress 1000, label "1000+" and budget "1050"; later changes are
			// handled by ProgressSeekListener.
			seekbar.setProgress(1000);
			budget = 1050 + ""; // 存储交易金额
			seekbar.setOnSeekBarChangeListener(new ProgressSeekListener(this, moneyTextview));

			// 添加标签
			for (int i = 0; i < sceneTitles.length; i++) {
				// A title with no matching case falls to default and gets no tag group, so new
				// titles need a case here.
				switch (i) {
				case 0:
					addTagGroup(sceneTitles[i], occasionTags, rl);// 穿衣场合
					break;
				case 1:
					addTagGroup(sceneTitles[i], makeoverTags, rl);// 修身程度
					break;
				case 2:
					addTagGroup(sceneTitles[i], xiushiTags, rl);// 期望修饰
					break;
				case 3:
					addTagGroup(sceneTitles[i], zhanxianTags, rl);// 期望展现
					break;
				default:
					break;
				}
			}

			infoDialog.setCanceledOnTouchOutside(true);
			infoDialog.setOnCancelListener(cancelListener);

			infoDialog.setContentView(infoDialogView);
		}
		if (infoDialog != null) {

			// Copies the current window attributes, then overrides size and gravity; they are
			// applied after show().
			WindowManager.LayoutParams check_params = new WindowManager.LayoutParams();
			check_params.copyFrom(infoDialog.getWindow().getAttributes());
			check_params.width = WindowManager.LayoutParams.MATCH_PARENT;
			check_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			check_params.gravity = Gravity.BOTTOM;
			infoDialog.show();
			infoDialog.getWindow().setAttributes(check_params);
		}
	}

	private void uploadPhoto(Uri uri) {
		// BitmapLoadTask runs asynchronously, while the placeholder views are hidden at once.
		new BitmapLoadTask(this, activity, showPicView, uri).execute();
		showPicView.setVisibility(View.VISIBLE);
		cameraButton.setVisibility(View.INVISIBLE);
		uptextView.setVisibility(View.INVISIBLE);
		bottomText.setVisibility(View.INVISIBLE);
		upimgLayout.setVisibility(View.INVISIBLE);
	}

	// 重新显示上传图片的入口
	void restoreUploadViews() {
		// Reverses each visibility change made by uploadPhoto.
		showPicView.setVisibility(View.INVISIBLE);
		cameraButton.setVisibility(View.VISIBLE);
		uptextView.setVisibility(View.VISIBLE);
		bottomText.setVisibility(View.VISIBLE);
		upimgLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The parameter shadows the account field: here it is the target stylist, or null for a post
	 * to the square.
	 */
	private void loadStylist(UserInfo stylist) {

		titleText.getPaint().setFakeBoldText(true);
		finishText.setVisibility(View.GONE);
		finishButton.setVisibility(View.VISIBLE);
		finishButton.setImageResource(R.drawable.butn_send);
		// requestWhoText is first bound here, so it must not be used before loadStylist runs.
		requestWhoText = (TextView) rootView.findViewById(R.id.requestwho);
		requestWhoText.setVisibility(View.VISIBLE);

		if (stylist != null) {

			// 发布给指定的形象顾问
			avatarView.setVisibility(View.VISIBLE);
			avatarView.setOnClickListener(new ItemClickListener(this, stylist));
			// Loads the target's avatar with the universal image loader, using the URL normalized
			// by AppUtils2.
			ImageLoader.getInstance().displayImage(AppUtils2.toNormalImageUrl(stylist.avatarUrl), avatarView, DisplayOptions.head35RoundedOptions);

			// 要求谁回应
			if (!TextUtils.isEmpty(stylist.nickname)) {
				requestWhoText.setText(String.format(getResources().getString(R.string.requestwho), stylist.nickname));
			} else {

				requestWhoText.setText(R.string.requestwhonull);
			}

		} else {

			// 发布到全部形象顾问
			backButton.setImageResource(R.drawable.butn_diydata);
			titleText.setVisibility(View.VISIBLE);
			titleText.setTextColor(getResources().getColor(R.color.white));
			titleText.setText("广场求搭配");
			requestWhoText.setText(getString(R.string.requestsendsquare));
			requestWhoText.setTextColor(getResources().getColor(R.color.light_gray2));// 颜色固定为灰色
		}
	}

	// 添加标签
	private void addTagGroup(String title, ArrayList tags, LinearLayout menu) {

		// A null list adds no group at all.
		if (tags != null) {

			int size = tags.size();

			RelativeLayout itemView = (RelativeLayout) activity.getLayoutInflater().inflate(
					R.layout.self_info_btn_child_layout, null);

			TextView tv = (TextView) itemView.findViewById(R.id.text);
			tv.setText(title);
			LinearLayout container = (LinearLayout) itemView.findViewById(R.id.tag_item_container);

			LinearLayout rootLayout = null;
			for (int i = 0; i < size; i++) {

				// A new row is inflated at every multiple of columnCount, and a row is attached to
				// the container as soon as it holds columnCount views.
				if (i % columnCount == 0) {
					rootLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.self_info_btn_layout,
							null);
				}

				final CategoryItem tagItem = (CategoryItem) tags.get(i);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				params.weight = 1;

				final LayoutInflater inflater = LayoutInflater.from(activity);

				View layout = inflater.inflate(R.layout.self_info_item_view, null);
				TextView title_item = (TextView) layout.findViewById(R.id.item_title);
				title_item.setText(tagItem.name);
				layout.setLayoutParams(params);

				String type = tagItem.type;
				// Highlight and preselection are applied before the item and click listener are
				// attached.
				markSelected(tagItem, layout, type); // 标签选中标识 type tag类型
				// The view carries its CategoryItem as its tag, so the click listener can find
				// which item was tapped.
				layout.setTag(tagItem);
				layout.setOnClickListener(new GpuTagClickListener(this));
				rootLayout.addView(layout);
				if (rootLayout.getChildCount() == columnCount) {
					container.addView(rootLayout);
				}

				// Only on the last item with a partial row: it is padded with weighted 22dp blank
				// views so its tags keep the width of full rows. With 5 tags, row two holds 2
				// items, gets 1 spacer and is attached; with 6 tags the last row was already
				// attached above.
				if (rootLayout.getChildCount() > 0 && rootLayout.getChildCount() < columnCount && i == size - 1) {

					int childCount = rootLayout.getChildCount();

					// 最后一行不足时用空白补齐
					if (childCount % columnCount != 0) {
						for (int j = 0; j < columnCount - childCount; j++) {
							LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							p.weight = 1;
							p.height = AppUtils2.dipToPx(activity, 22f);
							TextView text = new TextView(activity);
							text.setLayoutParams(p);

							rootLayout.addView(text);
						}
					}
					container.addView(rootLayout);
				}
			}

			menu.addView(itemView);
		}
	}

	/**
	 * Highlights the tag when its id appears in the account's string for its type, adding it to
	 * the selected list only when absent, so items already added in onCreateView are not added
	 * again. Types other than the four known strings stay plain.
	 */
	private void markSelected(CategoryItem tagItem, View text, String type) {

		TextView item_title = (TextView) text.findViewById(R.id.item_title);

		// Without an account every tag stays plain and the lists are untouched.
		if (stylist == null) {
			return;
		}

		if (type.equals("occasion")) {// 穿衣场合occasion
			if (stylist.occasion != null) {
				String[] occasions = stylist.occasion.split(",");
				for (int i = 0; i < occasions.length; i++) {
					if (occasions[i].equals(tagItem.id)) {
						text.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag_p);
						item_title.setTextColor(Color.WHITE);

						if (!selectedOccasions.contains(tagItem)) {
							selectedOccasions.add(tagItem);
						}
					}
				}
			}
		} else if (type.equals("zhanxian")) {
			if (stylist.showSomething != null) {// 期望展现
				String[] occasions = stylist.showSomething.split(",");
				for (int i = 0; i < occasions.length; i++) {
					if (occasions[i].equals(tagItem.id)) {
						text.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag_p);
						item_title.setTextColor(Color.WHITE);

						if (!selectedZhanxian.contains(tagItem)) {
							selectedZhanxian.add(tagItem);
						}
					}
				}
			}
		} else if (type.equals("makeovers")) {
			if (stylist.makeovers != null) {// 修身程度makeovers
				String[] occasions = stylist.makeovers.split(",");
				for (int i = 0; i < occasions.length; i++) {
					if (occasions[i].equals(tagItem.id)) {
						text.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag_p);
						item_title.setTextColor(Color.WHITE);
						if (!selectedMakeovers.contains(tagItem)) {
							selectedMakeovers.add(tagItem);
						}
					}
				}
			}
		} else if (type.equals("xiushi")) {
			if (stylist.xiushi != null) {// 期望修饰xiushi
				String[] occasions = stylist.xiushi.split(",");
				for (int i = 0; i < occasions.length; i++) {
					if (occasions[i].equals(tagItem.id)) {
						text.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag_p);
						item_title.setTextColor(Color.WHITE);
						if (!selectedXiushi.contains(tagItem)) {
							selectedXiushi.add(tagItem);
						}
					}
				}
			}
		}
	}

	/**
	 * Flips membership in the list for the given type and restyles the title: selected is
	 * butn_tag_p with white text, unselected is butn_tag with black text. An unknown type changes
	 * nothing.
	 */
	final void toggleTag(CategoryItem tagItem, View text, String type) {

		TextView item_title = (TextView) text.findViewById(R.id.item_title);

		if (type.equals("makeovers")) {
			if (selectedMakeovers.contains(tagItem)) {
				// 取消
				selectedMakeovers.remove(tagItem);
				text.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag);
				item_title.setTextColor(Color.BLACK);

			} else {
				// 选中
				text.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag_p);
				selectedMakeovers.add(tagItem);
				item_title.setTextColor(Color.WHITE);

			}

		} else if (type.equals("xiushi")) {

			if (selectedXiushi.contains(tagItem)) {
				// 取消
				text.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag);
				item_title.setTextColor(Color.BLACK);

				selectedXiushi.remove(tagItem);

			} else {
				// 选中
				text.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag_p);
				selectedXiushi.add(tagItem);
				item_title.setTextColor(Color.WHITE);

			}
		} else if (type.equals("occasion")) {
			if (selectedOccasions.contains(tagItem)) {
				// 取消
				text.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag);
				item_title.setTextColor(Color.BLACK);

				selectedOccasions.remove(tagItem);
			} else {
				// 选中
				text.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag_p);
				selectedOccasions.add(tagItem);
				item_title.setTextColor(Color.WHITE);

			}
		} else if (type.equals("zhanxian")) {
			if (selectedZhanxian.contains(tagItem)) {
				// 取消
				text.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag);
				item_title.setTextColor(Color.BLACK);

				selectedZhanxian.remove(tagItem);
			} else {
				// 选中
				text.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag_p);
				selectedZhanxian.add(tagItem);
				item_title.setTextColor(Color.WHITE);

			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 199 with a uri goes straight to the preview and is recorded in lastPicUri;
		// it is checked before any request code.
		if (resultCode == 199 && data != null) {
			Uri uri = data.getData();

			if (uri != null) {

				lastPicUri = uri.toString();
				uploadPhoto(uri);

			}
		} else if (requestCode == 201 && data != null) {
			// Request 201 from the media picker: a uri with an authority is resolved to a file
			// path through the MediaStore DATA column, otherwise its own path is used.
			Uri selectedImage = data.getData();
			if (selectedImage != null) {
				String filePath;
				try {
					if (!TextUtils.isEmpty(selectedImage.getAuthority())) {
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null,
								null, null);
						// A null cursor ends handling silently, with no message.
						if (cursor == null) {
							return;
						}

						try {
							cursor.moveToFirst();
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							filePath = cursor.getString(columnIndex);
						} finally {
							cursor.close();
						}
					} else {
						filePath = selectedImage.getPath();
					}

					BitmapFactory.Options options = new BitmapFactory.Options();

					/*
					 * options.inJustDecodeBounds = true 时 decodeFile() 不返回图片，
					 * 但 options.outWidth、options.outHeight 有值
					 */
					options.inJustDecodeBounds = true;

					// Only the bounds are decoded, so the size checks below cost no full bitmap.
					BitmapFactory.decodeFile(filePath, options);
					float iWidth = options.outWidth;
					float iHeight = options.outHeight;

					AppUtils2.logDebug("show", "isRATIO : " + "width>>" + iWidth + "   height>>" + iHeight);

					// The checks run in order: width under 600, height under 800, then a side
					// ratio under 0.5. A 700×1500 photo passes both sizes but 700/1500 ≈ 0.47
					// marks it too long; 900×1200 gives 0.75 and opens ActivityGallery with
					// fromType "1".
					if (iWidth < 600) {
						new ConfirmDialog(activity, "提示：", "照片宽度太小，请使用更清晰的照片", "", "返回", "").show();

					} else if (iHeight < 800) {

						new ConfirmDialog(activity, "提示：", "照片高度太小，请使用更清晰的照片", "", "返回", "").show();
					} else if (iWidth < iHeight && (iWidth / iHeight) < 0.5) {// 长图

						new ConfirmDialog(activity, "提示：", "照片太长啦，请使用高宽比合适的照片", "", "返回", "").show();

					} else if (iWidth > iHeight && (iHeight / iWidth) < 0.5) {// 超宽图

						new ConfirmDialog(activity, "提示：", "照片太宽啦，请使用高宽比合适的照片", "", "返回", "").show();

					} else {
						startGallery(activity, filePath, 201, "1");
					}
				} catch (Exception e) {
					// Any exception while resolving or measuring ends in this toast.
					ToastUtils.showToast(activity, "图片读取失败，请重新选择");
				}
			}
		} else if (requestCode == 200) {

			// Request 200 is the camera, which wrote into tempFile; if that file does not exist
			// there is nothing to show.
			String tempFilePath = tempFile.getAbsolutePath().toString();
			File tempFiletemp = new File(tempFilePath);// 原始文件
			if (!tempFiletemp.exists()) {
				return;
			}

			String model = Build.MODEL.toLowerCase();
			// Models whose name contains "mi 3" go straight to the preview; the others go through
			// ActivityGallery with fromType "0".
			if (model.contains("mi 3")) {
				uploadPhoto(Uri.fromFile(tempFiletemp));
			} else {
				startGallery(activity, tempFilePath, 201, "0");
			}

		}
	}

	/**
	 * fromType "1" marks a media pick and any other value a camera shot; the activity is always
	 * started with request code 201, whatever type is passed.
	 */
	private void startGallery(Activity activity, String tmpFilePath, Integer type, String fromType) {
		Intent intent = new Intent(activity, ActivityGallery.class);

		intent.putExtra("EXTRA_PHOTO_FILE", tmpFilePath);
		intent.putExtra("EXTRA_UPLOAD_TYPE", type);

		if ("1".equals(fromType)) {

			intent.putExtra("EXTRA_FROM_MEDIA", "EXTRA_FROM_MEDIA");// 通过调取相册跳转

		} else {
			intent.putExtra("EXTRA_FROM_CAMERA", "EXTRA_FROM_CAMERA");// 通过调取相机跳转
		}

		startActivityForResult(intent, 201);
		Boolean flag = fromMainPage;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.back:
			// On the main page the back icon is butn_diydata and opens the info dialog; inside
			// GpuActivity it closes the activity.
			if (fromMainPage) {
				showInfoDialog(activity, new GpuProgressCancelListener(this));
			} else {
				activity.finish();
			}
			break;
		case R.id.button_camera:
			// Picking a photo needs a logged-in account; without one the user is sent to login.
			if (stylist == null) {
				// 没有登录
				ToastUtils.showToast(activity, "请先登录...");
				IntentNavigator.openLogin(activity);
				return;
			}

			if (!PhotoFileUtils.isSdcardMounted()) {
				ToastUtils.showToast(activity, getString(R.string.sdcard_not_available_image));
			} else {

				if (tempFile != null) {
					// tempFile is passed so a camera shot lands in the file that request 200
					// checks.
					PhotoSourceDialog.showPhotoSourcePicker(activity, this, tempFile);
				}
			}
			break;
		case R.id.upimgrl:
		// The placeholder and the preview share the camera button's logic.
		case R.id.showPic:
			if (stylist == null) {
				// 没有登录
				ToastUtils.showToast(activity, "请先登录...");
				IntentNavigator.openLogin(activity);
				return;
			}
			if (!PhotoFileUtils.isSdcardMounted()) {
				ToastUtils.showToast(activity, getString(R.string.sdcard_not_available_image));
			} else {

				if (tempFile != null) {
					PhotoSourceDialog.showPhotoSourcePicker(activity, this, tempFile);
				}
			}
			break;
		case R.id.button_info:// 打开信息填写弹框
			showInfoDialog(activity, new GpuDialogCancelListener(this));
			break;
		case R.id.ivfinish:// 点击完成按钮
			String introString = introEdit.getText().toString();

			// length counts characters, so a 9-character description is rejected.
			if (introString.length() < 10) {
				ToastUtils.showToast(activity, "求搭配内容不能少于10个字");
				return;
			}

			Map<String, String> data = new HashMap<String, String>();
			data.put("url_local", PhotoFileUtils.getPhotoDir() + tempPicPath);
			data.put("remark", introString);
			data.put("budget", budget);

			// Ids are joined with a trailing comma: items 3 and 7 give "3,7," and no selection
			// gives "".
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < selectedOccasions.size(); i++) {
				sb.append(((CategoryItem) selectedOccasions.get(i)).id);
				sb.append(",");
			}

			data.put("occasion", sb.toString());

			sb = new StringBuilder();
			for (int i = 0; i < selectedMakeovers.size(); i++) {
				sb.append(((CategoryItem) selectedMakeovers.get(i)).id);
				sb.append(",");
			}

			// Makeover ids are sent under the key "xiushen".
			data.put("xiushen", sb.toString());

			sb = new StringBuilder();
			for (int i = 0; i < selectedXiushi.size(); i++) {
				sb.append(((CategoryItem) selectedXiushi.get(i)).id);
				sb.append(",");
			}

			data.put("xiushi", sb.toString());

			sb = new StringBuilder();
			for (int i = 0; i < selectedZhanxian.size(); i++) {
				sb.append(((CategoryItem) selectedZhanxian.get(i)).id);
				sb.append(",");
			}

			data.put("zhanxian", sb.toString());

			data.put("want_id", wantId);

			data.put("city", GlobalApplication.settings.city);
			data.put("lat", GlobalApplication.settings.latitude + "");
			data.put("lon", GlobalApplication.settings.longitude + "");

			// Also requires the photo file at url_local to exist before anything is sent.
			if (TextUtils.isEmpty(data.get("remark")) || !new File(data.get("url_local")).exists()) {
				ToastUtils.showToast(activity, "传了照片和搭配需求，才算完成一次求搭配哈");
				return;
			}

			// While uploadTask is non-null, further taps on finish start no new task.
			if (uploadTask == null) {
				uploadTask = new GpuSubmitTask(this, data);
				TaskExecutor.executeTask(uploadTask);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera target file across recreation; onCreateView reads it back under the
		// same key.
		outState.putSerializable("mfile", tempFile);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.dismiss();
		}

	}

	List extraList = new ArrayList();

	/**
	 * Guard for the finish button: only the first task created here is executed.
	 */
	GpuSubmitTask uploadTask = null;

}
