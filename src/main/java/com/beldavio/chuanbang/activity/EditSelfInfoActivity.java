/*
 * Lets a signed-in user edit their profile: body measurements, nickname and signature,
 * single-choice tags (common size, skin colour), multi-choice tags (makeovers, liked clothing) and
 * liked style tiles. onCreate loads the stored UserInfo and fills the text inputs and style tiles
 * from it, starts a fetch task, loads the option lists and then builds the tag grids. While the
 * grids are built, restoreSelection copies the saved choices into the selection fields, which
 * onOptionClicked and the listeners then keep changing. On the finish button, onClick checks that
 * the required measurements and a size are present and positive, joins the selections into comma
 * strings and hands the map to SaveProfileTask. The logout views clear the session and return to
 * the main activity.
 */
package com.beldavio.chuanbang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.network.Config;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.gpuimage.activity.MyScrollView;
import com.beldavio.chuanbang.models.CategoryItem;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.task.InitTask;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppInitializer;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.DisplayOptions;
import com.beldavio.chuanbang.utils.IntentNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the back, finish and both logout views; the static helpers take
 * the activity as a parameter and work on its fields directly.
 */
public class EditSelfInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;

    private EditText nicknameInput;
    private EditText signatureInput;
	private EditText heightInput;
	private EditText weightInput;
    /**
     * The waistline, bust and haunch inputs are written both by fillInputs and by
     * fillMeasurementsForSize when a common size is chosen.
     */
    EditText waistlineInput;
    EditText bustInput;
    EditText haunchInput;

	private LinearLayout commonSizeContainer;
	private LinearLayout sortContainer;
    private LinearLayout detailContainer;

	private View tvLogoutView;
	private View logoutView;
	UserInfo userInfo;
	/**
	 * The three resource arrays line up by index with commonSizes, so entry i holds the preset for
	 * the i-th common size.
	 */
	String[] bustValues;
    String[] waistlineValues;
	String[] haunchValues;

    /**
     * These hold CategoryItem objects from AppInitializer; a null list makes buildTagGroup return
     * null and add no section for it.
     */
    ArrayList commonSizes;
    ArrayList skinColours;
	ArrayList clothingStyles;
    ArrayList makeoverStyles;

	private MyScrollView scrollView;
	/**
	 * styleImages and styleNames are parallel: tile i shows image i and name i, and
	 * buildStyleItems loops over styleNames.length, so styleImages must be at least as long.
	 */
	private String[] styleImages = { "style_1.png", "style_2.png",
			"style_3.png", "style_4.png", "style_5.png", "style_6.png",
			"style_7.png" };
	private String[] styleNames = { "复古", "混搭", "极简、中性", "轻松、随意、休闲", "柔美、清新",
			"性感、印花、浓烈", "职业、经典" };
	/**
	 * The index order here drives the switch in rebuildOptionGroups: 0 is common sizes, 1 skin
	 * colour, 2 makeovers, 3 liked clothing.
	 */
	String[] categoryTitles = {"*常用尺寸", " 肤      色", " 修身程度",
        " 偏爱服装"};
	LoadingDialog primarySizeLoader;
	LoadingDialog secondarySizeLoader;
	/**
	 * An empty string means no size has been chosen; onClick refuses to save while selectedSize is
	 * empty.
	 */
	String selectedSize = "";
	String selectedSkinColour = "";
	/**
	 * Makeover and clothing selections hold CategoryItem objects, but selectedStyles holds plain
	 * id strings such as "3".
	 */
	private List selectedMakeovers = new ArrayList();
	private List selectedClothing = new ArrayList();
	/**
	 * Only the two single-choice groups keep their view lists, because highlightSelection must
	 * repaint every sibling; toggle groups repaint just the tapped view.
	 */
	private List sizeViews;
	private List skinColourViews;
	List selectedStyles = new ArrayList();
	/**
	 * Number of tag views per row in every group built by buildTagGroup.
	 */
	int columnCount = 3;

    /**
     * Inflates a titled section, lays the items out in rows of columnCount with equal weight,
     * restores each item's saved selection, tags each view with its CategoryItem and returns the
     * item views in source order.
     */
    private List buildTagGroup(String title, ArrayList sourceData, LinearLayout tagContainer) {
        List viewTagList = new ArrayList();

        if (sourceData == null) {
            return null;
        }
        int size = sourceData.size();
        RelativeLayout categoryLayout = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.edit_selfinfo_btn_child_layout, null);
        TextView categoryTitleView = (TextView) categoryLayout.findViewById(R.id.text);
        categoryTitleView.setText(title);
        LinearLayout tagItemContainer = (LinearLayout) categoryLayout
                .findViewById(R.id.tag_item_container);
        LinearLayout rowContainer = null;


        // A fresh row layout is inflated whenever i reaches a multiple of columnCount, so with
        // three columns rows start at i = 0, 3, 6 and so on.
        for (int i = 0; i < size; i++) {
            if (i % columnCount == 0) {
                rowContainer = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.self_info_btn_layout, null);
            }
             CategoryItem categoryItem = (CategoryItem) sourceData.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;

            View tagItemView = LayoutInflater.from(EditSelfInfoActivity.this).inflate(
                    R.layout.self_info_item_view, null);
            TextView titleTextView = (TextView) tagItemView.findViewById(R.id.item_title);
            titleTextView.setText(categoryItem.name);
            tagItemView.setLayoutParams(params);

            // The item's own type field decides which saved profile value it is matched against.
            restoreSelection(categoryItem, tagItemView, categoryItem.type);
            viewTagList.add(tagItemView);
            // The CategoryItem tag is what highlightSelection compares and what the click listener
            // gets back from the view.
            tagItemView.setTag(categoryItem);
            tagItemView.setOnClickListener(new InfoItemClickListener(this));
            rowContainer.addView(tagItemView);

            // A row is attached only once it is full; a short last row is handled by the padding
            // branch below.
            if (rowContainer.getChildCount() == columnCount) {
                tagItemContainer.addView(rowContainer);
            }
            // 最后一行不满时用空白格补齐
            if (rowContainer.getChildCount() > 0 && rowContainer.getChildCount() < columnCount
                    && i == size - 1) {
                // Example: 7 items in 3 columns attach full rows at i = 2 and i = 5; at i = 6 the
                // last row holds 1 child, so vc = 1 and 2 blank weighted TextViews are added,
                // keeping the lone tag at one third of the width. When the count is a multiple of
                // 3 the last row is already full and attached above.
                int childCount = rowContainer.getChildCount();
                int vc = childCount % columnCount;
                if (vc != 0) {
                    for (int j = 0; j < columnCount - vc; j++) {
                        params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        params.weight = 1;
                        TextView text = new TextView(this);
                        text.setLayoutParams(params);
                        rowContainer.addView(text);
                    }
                }
                tagItemContainer.addView(rowContainer);
            }
        }
        // The section is attached even when sourceData is empty, in which case only its title
        // shows.
        tagContainer.addView(categoryLayout);

        return viewTagList;
    }

	/**
	 * Copies stored profile values into the inputs; an empty value leaves the input as it is, and
	 * "0" counts as unset and is shown blank, so a height of "0" displays empty and must be
	 * retyped before onClick will save.
	 */
	final void fillInputs() {
		if (!TextUtils.isEmpty(userInfo.nickname)) {
			nicknameInput.setText(userInfo.nickname);
		}
        if (!TextUtils.isEmpty(userInfo.signature)) {
            signatureInput.setText(userInfo.signature);
        }
		if (!TextUtils.isEmpty(userInfo.height)) {
            heightInput.setText(userInfo.height);
            if ("0".equals(userInfo.height)) {
                heightInput.setText("");
            }
        }
		if (!TextUtils.isEmpty(userInfo.weight)) {
            weightInput.setText(userInfo.weight);
            if ("0".equals(userInfo.weight)) {
                weightInput.setText("");
            }
        }
        if (!TextUtils.isEmpty(userInfo.waistline)) {
            waistlineInput.setText(userInfo.waistline);
            if ("0".equals(userInfo.waistline)) {
                waistlineInput.setText("");
            }
        }
        if (!TextUtils.isEmpty(userInfo.chest)) {
            bustInput.setText(userInfo.chest);
            if ("0".equals(userInfo.chest)) {
                bustInput.setText("");
            }
        }

        if (!TextUtils.isEmpty(userInfo.haunch)) {
            haunchInput.setText(userInfo.haunch);
            if ("0".equals(userInfo.haunch)) {
                haunchInput.setText("");
            }
        }
	}

    // 选择常用尺寸后，用该尺寸的预设值填充腰围、胸围和臀围
    static void fillMeasurementsForSize(EditSelfInfoActivity activity, CategoryItem category) {
        // Acts only for items of the general size type that are present in commonSizes, and looks
        // up the item's index there. Example: a size at index 2 with a waistline array of only 2
        // entries clears the waistline input and fills bust and haunch from index 2 of their
        // arrays.
        if (Config.generalSizeKey.equals(category.type) && category != null
                && activity.commonSizes.contains(category)) {
            // The loop does not stop at the first match, so if equal items occur twice the last
            // one's presets are what remain.
            for (int i = 0; i < activity.commonSizes.size(); i++) {
                if (((CategoryItem) activity.commonSizes.get(i)).equals(category)) {
                    if (i < activity.waistlineValues.length) {
                        activity.waistlineInput.setText(activity.waistlineValues[i]);
                    } else {
                        activity.waistlineInput.setText("");
                    }
                    if (i < activity.bustValues.length) {
                        activity.bustInput.setText(activity.bustValues[i]);
                    } else {
                        activity.bustInput.setText("");
                    }
                    if (i < activity.haunchValues.length) {
                        activity.haunchInput.setText(activity.haunchValues[i]);
                    } else {
                        activity.haunchInput.setText("");
                    }
                }
            }
        }
    }

    /**
     * Builds a one-button notice dialog. The custom layout is set on the window after show(), once
     * the dialog window exists, and the ok/cancel pair is hidden, so txtKnow is the only control.
     */
    private void showTipDialog(String titleString, String content, String confirmString) {
        AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.setCanceledOnTouchOutside(true);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        ad.show();
        Window window = ad.getWindow();

        LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = li.inflate(R.layout.alertdialog, null);
        window.setContentView(dialogView);

        TextView title = (TextView) dialogView.findViewById(R.id.nametip);
        TextView titledivder = (TextView) dialogView.findViewById(R.id.titledivder);
        TextView message = (TextView) dialogView.findViewById(R.id.message);
        TextView txtKnow = (TextView) dialogView.findViewById(R.id.know);
        LinearLayout buttonLayoutChildLayout = (LinearLayout) dialogView
                .findViewById(R.id.buttonLayoutChildContainer);
        TextView okButton = (TextView) dialogView.findViewById(R.id.okButton);
        TextView cancelButton = (TextView) dialogView.findViewById(R.id.cancelButton);

        ViewGroup.LayoutParams llParams = new ViewGroup.LayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        int width = (wm.getDefaultDisplay().getWidth());

        llParams.width = width - width / 12;
        title.setVisibility(View.VISIBLE);
        title.setText(titleString);
        titledivder.setVisibility(View.VISIBLE);
        message.setVisibility(View.VISIBLE);
        message.setText(content);
        txtKnow.setVisibility(View.VISIBLE);
        txtKnow.setText(confirmString);
        // The confirm text is bound to DialogCancelListener together with this dialog instance.
        txtKnow.setOnClickListener(new DialogCancelListener(this, ad));
        buttonLayoutChildLayout.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

    }


    // 点击后，背景色变化
	private static void highlightSelection(List containerChild, CategoryItem vi) {
		// Repaints a single-choice group: the view whose tag equals vi gets the pressed drawable
		// and white text, every other tagged view gets the normal drawable and black text. A null
		// or empty list does nothing, and untagged views are skipped.
		if (containerChild==null||containerChild.isEmpty())return;
		for (View v : (List<View>) containerChild) {
			CategoryItem viTemp=(CategoryItem)v.getTag();
			if (viTemp==null)continue;
			TextView titleView=(TextView)v.findViewById(R.id.item_title);
            if (viTemp.equals(vi)) {
                v.findViewById(R.id.item_title)
                        .setBackgroundResource(R.drawable.butn_tag_p);

                titleView.setTextColor(0xffffffff);
            } else {
                v.findViewById(R.id.item_title)
                        .setBackgroundResource(R.drawable.butn_tag);

                titleView.setTextColor(0xff000000);
            }
        }
	}

	final void loadOptionData() {
		// Must run before rebuildOptionGroups, since buildTagGroup reads the option lists loaded
		// here.
		bustValues = getResources().getStringArray(R.array.bust);
        waistlineValues =getResources().getStringArray(R.array.waistline);
        haunchValues = getResources().getStringArray(R.array.haunch);
        commonSizes = AppInitializer.getInstance(this).getGeneralSizes();
		skinColours = AppInitializer.getInstance(this).getSkinColours();
		makeoverStyles = AppInitializer.getInstance(this).getMakeoverTags();
		clothingStyles = AppInitializer.getInstance(this).getLikeClothing();
		// Splits the saved style ids into selectedStyles without duplicates, so "2,5,2" gives
		// ["2", "5"].
		if (!TextUtils.isEmpty(userInfo.likeStyle)) {
			String[] ids = userInfo.likeStyle.split(",");
			for (int i = 0; i < ids.length; i++) {
				if (!selectedStyles.contains(ids[i]))
					selectedStyles.add(ids[i]);
			}
		}
		if (!TextUtils.isEmpty(userInfo.makeovers)) {
			String[] ids = userInfo.makeovers.split(",");
			for (int i = 0; i < ids.length; i++) {
				for (int j = 0; j < makeoverStyles.size(); j++) {
					CategoryItem item = (CategoryItem) makeoverStyles.get(j);
					if (item.id.equals(ids[i])
							&& selectedMakeovers.contains(item)) {
						selectedMakeovers.add(item);
					}
				}
			}
		}
		if (!TextUtils.isEmpty(userInfo.likeClothing)) {
			String[] ids = userInfo.likeClothing.split(",");
			for (int i = 0; i < ids.length; i++) {
				for (int j = 0; j < clothingStyles.size(); j++) {
					CategoryItem item = (CategoryItem) clothingStyles.get(j);
					if (item.id.equals(ids[i])
							&& selectedClothing.contains(item)) {
						selectedClothing.add(item);
					}
				}
			}
		}
	}

	/**
	 * Called for each item view as it is built. A match against the saved profile paints it
	 * pressed; single-choice types also record the id in selectedSize or selectedSkinColour. A
	 * null saved size or colour never matches, because equals(null) is false.
	 */
	private void restoreSelection(CategoryItem category, View v, String catTag) {
        TextView titleTextView = (TextView) v.findViewById(R.id.item_title);
		if (catTag.equals("general_size")) {
            if (category.id.equals(userInfo.size)) {
                selectedSize = category.id;
                v.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag_p);
                titleTextView.setTextColor(0xffffffff);
            }
        } else if (catTag.equals("colour_of_skin")) {
            if (category.id.equals(userInfo.colourOfSkin)) {
                selectedSkinColour = category.id;
                v.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag_p);
                titleTextView.setTextColor(0xffffffff);
            }
		} else if (catTag.equals("makeovers")) {
			// Saved multi-choice values are comma lists; with makeovers "4,9", the item with id
			// "9" is painted pressed and added once to selectedMakeovers.
			if (userInfo.makeovers != null) {
				String[] ids = userInfo.makeovers.split(",");
				for (int i = 0; i < ids.length; i++) {
					if (ids[i].equals(category.id)) {
						v.findViewById(R.id.item_title).setBackgroundResource(
								R.drawable.butn_tag_p);
						titleTextView.setTextColor(0xffffffff);
						if (!selectedMakeovers.contains(category))
							selectedMakeovers.add(category);
					}
				}
			}
		} else if (catTag.equals("like_clothing")) {
			if (userInfo.likeClothing != null) {
                String[] clothingsFilter = userInfo.likeClothing.split(",");

                for (int i = 0; i < clothingsFilter.length; i++) {
					if (clothingsFilter[i].equals(category.id)) {
						v.findViewById(R.id.item_title).setBackgroundResource(
								R.drawable.butn_tag_p);
						titleTextView.setTextColor(0xffffffff);
						if (!selectedClothing.contains(category))
							selectedClothing.add(category);
					}
				}
			}
		}

	}

	/**
	 * Clears both containers first, so calling this again replaces the sections instead of
	 * stacking duplicates; sizeViews and skinColourViews are replaced with the new view lists.
	 */
	final void rebuildOptionGroups() {
		if (commonSizeContainer.getChildCount() > 0)
			commonSizeContainer.removeAllViews();
        if (detailContainer.getChildCount() > 0) {
            detailContainer.removeAllViews();
        }
		for (int i = 0; i < categoryTitles.length; i++) {
            switch (i) {
				case 0 :
					sizeViews = buildTagGroup(categoryTitles[i], commonSizes,
							commonSizeContainer);
					break;
				case 1 :
					skinColourViews = buildTagGroup(categoryTitles[i],
							skinColours, detailContainer);
					break;
				case 2 :
					// The returned views of the two toggle groups are not kept, since
					// onOptionClicked repaints only the tapped view for them.
					buildTagGroup(categoryTitles[i], makeoverStyles,
							detailContainer);
					break;
				case 3 :
					buildTagGroup(categoryTitles[i], clothingStyles,

							detailContainer);
					break;

			}
		}

	}

	/**
	 * Builds one tile per style name into sortContainer, clearing old tiles first. It expects
	 * userInfo.likeStyle to be non-null, since split is called on it directly.
	 */
	final void buildStyleItems() {
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		String[] styleIds = userInfo.likeStyle.split(",");
		if (sortContainer.getChildCount() > 0)
			sortContainer.removeAllViews();

		for (int i = 0; i < styleNames.length; i++) {
			View view1 = getLayoutInflater().inflate(R.layout.guide_item, null);
			// Style ids are 1-based, so tile i carries tag i + 1; String.valueOf turns it into
			// "1".."7" to compare with the saved ids.
			view1.setTag(i + 1);
			ImageView icon = (ImageView) view1.findViewById(R.id.image_item);
			ImageLoader.getInstance().displayImage("assets://" + styleImages[i], icon, DisplayOptions.styleButtonOptions);
			TextView textView = (TextView) view1.findViewById(R.id.text_item);
			textView.setText(styleNames[i].toString());
			String tag = String.valueOf(view1.getTag());
			// 根据存下来喜欢风格的id遍历出来，是哪几个风格
			int length = styleIds.length;
			for (int j = 0; j < length; j++) {
				// Example: with likeStyle "1,3", the tiles tagged 1 and 3 show the fill overlay,
				// and the inner loop stops at the first match.
				if (styleIds[j].equals(tag)) {
					ImageView fill = (ImageView) view1
							.findViewById(R.id.fill);
					fill.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage("drawable://2130837524", fill, DisplayOptions.styleButtonOptions);
					break;
				}
			}

			// Each tile gets its own InterestToggleListener holding both the activity and that
			// tile.
			view1.setOnClickListener(new InterestToggleListener(this, view1));

			// Inserting at index i keeps the tiles in styleNames order.
			sortContainer.addView(view1, i, params);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a stored account the login screen is opened and onCreate returns before
		// setContentView, so none of the view fields are assigned.
		userInfo = AccountUtils.loadAccount();
        if (userInfo == null) {
            IntentNavigator.openLogin(this);
            return;
        }
        setContentView(R.layout.activity_editselfinfo);

		TextView city_now_tip = (TextView) findViewById(R.id.citytip);
		TextView city_now = (TextView) findViewById(R.id.cityname);
        // Shows the located city from the shared settings, or a prompt and a hidden city label
        // when there is none.
        if (GlobalApplication.settings != null
                && !TextUtils.isEmpty(GlobalApplication.settings.city)) {
            city_now_tip.setText("已定位到当前城市：");
            city_now.setText(GlobalApplication.settings.city);
        } else {
            city_now_tip.setText("无法获取当前位置，请通过系统设置获取你的地址");
            city_now.setVisibility(View.GONE);
        }

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("设置");
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.getPaint().setFakeBoldText(true);

        findViewById(R.id.finish).setOnClickListener(this);

		nicknameInput = (EditText) findViewById(R.id.nickname);
		signatureInput= (EditText) findViewById(R.id.selfintroduction);
        heightInput = (EditText) findViewById(R.id.height);
		weightInput = (EditText) findViewById(R.id.weight);
        waistlineInput = (EditText) findViewById(R.id.waistline);
        bustInput = (EditText) findViewById(R.id.bust);
        haunchInput = (EditText) findViewById(R.id.haunch);

		commonSizeContainer = (LinearLayout) findViewById(R.id.selfinfoContainer1);
        detailContainer=(LinearLayout) findViewById(R.id.selfinfoContainer2);
        scrollView = (MyScrollView) findViewById(R.id.myView);
		// The scroll view reports back through an EditSelfInfoCallback that holds this activity.
		scrollView.setCallback(new EditSelfInfoCallback(this));
		sortContainer = (LinearLayout) findViewById(R.id.sortliner);
		logoutView = findViewById(R.id.logout);
		tvLogoutView = findViewById(R.id.tvlogout);
		logoutView.setOnClickListener(this);
		tvLogoutView.setOnClickListener(this);

		// The label reads versionName-versionCode, with "d" appended for a debuggable build.
		String versionText = AppConfig.versionName + "-" + AppConfig.versionCode;
		if (AppConfig.debuggable) {
			versionText = versionText + "d";
		}
		TextView userInfoTextView = (TextView) findViewById(R.id.tvVersion);
		userInfoTextView.setText(versionText);

		// fillInputs and buildStyleItems read userInfo directly; the fetch task is started with
		// the uid before the option lists are loaded and the tag groups are built from them.
		fillInputs();
		buildStyleItems();
		TaskExecutor.executeTask(new FetchProfileTask(this, userInfo.uid));
		loadOptionData();
		rebuildOptionGroups();

	}

	/**
	 * Single-choice types record the id and repaint the whole group via highlightSelection;
	 * makeovers and clothing toggle the item in their list and repaint only this view. The size
	 * presets are not applied here.
	 */
	final void onOptionClicked(CategoryItem category, View v, String catTag) {
        TextView titleTextView = (TextView) v.findViewById(R.id.item_title);
		if (catTag.equals("general_size")) {
            selectedSize = category.id;
            highlightSelection(sizeViews, category);
		} else if (catTag.equals("colour_of_skin")) {
            selectedSkinColour = category.id;
			highlightSelection(skinColourViews, category);
		} else if (catTag.equals("makeovers")) {
            if (selectedMakeovers.contains(category)) {

                selectedMakeovers.remove(category);
                v.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag);

                titleTextView.setTextColor(0xff000000);
            } else {

                v.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag_p);

                titleTextView.setTextColor(0xffffffff);
                selectedMakeovers.add(category);
            }

        } else if (catTag.equals("like_clothing")) {
            if (selectedClothing.contains(category)) {
                v.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag);
                selectedClothing.remove(category);
                titleTextView.setTextColor(0xff000000);
            } else {

                v.findViewById(R.id.item_title).setBackgroundResource(R.drawable.butn_tag_p);

                titleTextView.setTextColor(0xffffffff);
                selectedClothing.add(category);
            }
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.back:

                finish();
                break;
            case R.id.finish:
                // The measurements are read untrimmed for validation, while the save map below
                // trims them.
                String height = heightInput.getText().toString();
                String weight = weightInput.getText().toString();
                String haunch = haunchInput.getText().toString();
                String chest = bustInput.getText().toString();
                String waistline = waistlineInput.getText().toString();

                // The first check rejects blank fields or a missing size, the second rejects
                // parsed values of zero or less, so "0" passes the first check and is caught by
                // the second.
                if (TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)
                        || TextUtils.isEmpty(haunch) || TextUtils.isEmpty(chest)
                        || TextUtils.isEmpty(waistline)
                        || TextUtils.isEmpty(selectedSize)) {

                    showTipDialog("提示：",
                            "“身高、体重、腰围、胸围、臀围和常用尺寸” 为必填项。个人资料完全保密，只有搭配师才可见。", "确定");
                    return;

                }
                // Values are parsed as whole numbers only for the positivity check; the strings
                // themselves are what get saved.
                int iheight = Integer.valueOf(height).intValue();
                int iweight = Integer.valueOf(weight).intValue();
                int ihaunch = Integer.valueOf(haunch).intValue();
                int ibust = Integer.valueOf(chest).intValue();
                int iwaistline = Integer.valueOf(waistline).intValue();

                if (iheight <= 0 || iweight <= 0 || ibust <= 0 || iwaistline <= 0 ||ihaunch<=0 || TextUtils.isEmpty(selectedSize)) {

                    showTipDialog("提示：",
                            "“身高、体重、腰围、胸围、臀围和常用尺寸” 为必填项。个人资料完全保密，只有搭配师才可见。", "确定");
                    return;

                }

                Map<String, Object> saveParams = new HashMap<String, Object>();
                saveParams.put("nickname", nicknameInput.getText()
                        .toString().trim());
                saveParams.put("signature", signatureInput.getText()
                        .toString().trim());
                saveParams.put("height", heightInput.getText().toString()
                        .trim());
                saveParams
                        .put("weight", weightInput.getText().toString().trim());
                saveParams
                        .put("haunch", haunchInput.getText().toString().trim());
                saveParams.put("chest", bustInput.getText().toString().trim());
                saveParams.put("waistline", waistlineInput.getText().toString()
                        .trim());
                saveParams.put("size", selectedSize);
                saveParams.put("colour_of_skin", selectedSkinColour);
                // Each id is followed by a comma, so ids 4 and 9 give "4,9,", and an empty list
                // gives "". String.split drops the trailing empty piece, so the same value reads
                // back as ["4", "9"] in restoreSelection.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < selectedMakeovers.size(); i++) {
                    CategoryItem item = (CategoryItem) selectedMakeovers.get(i);
                    sb.append(item.id).append(",");
                }
                saveParams.put("makeovers", sb.toString());
                StringBuilder sb_Clothing = new StringBuilder();
                for (int i = 0; i < selectedClothing.size(); i++) {
                    CategoryItem item = (CategoryItem) selectedClothing.get(i);
                    sb_Clothing.append(item.id).append(",");
                }
                saveParams.put("like_clothing", sb_Clothing.toString());
                StringBuilder sb_style = new StringBuilder();
                // selectedStyles already holds id strings, so they are joined as they are, in the
                // same trailing-comma form.
                for (int i = 0; i < selectedStyles.size(); i++) {
                    String item = (String) selectedStyles.get(i);
                    sb_style.append(item).append(",");
                }
                saveParams.put("like_style", sb_style.toString());

                // The assembled map goes to SaveProfileTask together with the activity and the
                // argument "3".
                TaskExecutor.executeTask(new SaveProfileTask(this, saveParams,
                        "3"), new Void[0]);
                break;
            case R.id.logout:
            case R.id.tvlogout:
                // Logout starts an InitTask, clears the stored session, opens the main activity
                // and finishes this screen, in that order.
                TaskExecutor.executeTask((AsyncTask) new InitTask(this), new Object[0]);
                AppUtils2.clearSession(this);
                IntentNavigator.openMainActivity(this);
                finish();
                break;
            default:
                break;
        }
    }

}
