/*
 * Shows the items that carry one tag, passed in the "tag_str" extra, and draws that tag as a
 * marker over each item's picture. onCreate sets up the title bar and the list, then hands the
 * activity to TagLoadTask on TaskExecutor. The static showTagList builds a fresh adapter from
 * whatever is in tags. addTagView clears old markers from an item's picture container, then places
 * a TagViewLeft or TagViewRight for each sku whose tag matches, positioned from the sku's stored
 * coordinates.
 */
package com.beldavio.chuanbang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.LoadingHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.LoadingAnimation;
import com.beldavio.chuanbang.utils.ToastUtils;
import com.beldavio.chuanbang.views.TagAlignment;
import com.beldavio.chuanbang.views.TagInfo;
import com.beldavio.chuanbang.views.TagPointType;
import com.beldavio.chuanbang.views.TagView;
import com.beldavio.chuanbang.views.TagViewLeft;
import com.beldavio.chuanbang.views.TagViewRight;

import java.util.ArrayList;

public class TagListActivity extends BaseActivity {

	private final static String TAG = TagSuitAdapter.class.getSimpleName();

	/**
	 * Raw list of loaded items; showTagList passes its contents to a new adapter through addAll.
	 */
	public ArrayList tags = new ArrayList();

	private TextView titleView;
	private ImageView backButton;
	ListView listView;
	TagSuitAdapter adapter;
	/**
	 * The tag being shown, read from "tag_str"; only skus whose tag equals it get a marker.
	 */
	String tagString;

	private LoadingHolder tagListHolder;
	LoadingAnimation tagLoader;

	// Creates the adapter, fills it with the loaded tags and attaches it to the list
	static void showTagList(TagListActivity activity) {
		// A new adapter is built on each call, so calling again replaces the list contents rather
		// than appending to them.
		activity.adapter = new TagSuitAdapter(activity, activity, new ArrayList());
		activity.adapter.addAll(activity.tags);
		activity.listView.setAdapter(activity.adapter);
	}

	/**
	 * 显示商品标签
	 * 
	 * @param infoView
	 */
	public void addTagView(View infoView) {
		// infoView must sit directly inside a RelativeLayout and carry its Suit2 as the view tag,
		// or the casts throw.
		RelativeLayout drawerView = (RelativeLayout)infoView.getParent();
		Suit2 tag = (Suit2)infoView.getTag();
		if(tag == null){
			return;
		}
		if (tag.skus != null) {
			// Removes markers left by an earlier call, so calling again on the same view does not
			// stack them. Counting down keeps the indices valid while children are removed, and
			// index 0 is never touched.
			for (int i = drawerView.getChildCount() - 1; i > 0; i--) {
				View child = drawerView.getChildAt(i);
				if (child.getClass() == TagViewLeft.class
						|| child.getClass() == TagViewRight.class) {
					drawerView.removeView(child);
				}
			}
			for(int i =0;i<tag.skus.size();i++)
			{
				if(!TextUtils.isEmpty(tag.skus.get(i).tag))
				{
					if(tagString.equals(tag.skus.get(i).tag))
					{
						// A sku at (0,0) is treated as having no position and gets no marker.
						if(tag.skus.get(i).axisX!=0||tag.skus.get(i).axisY!=0)
						{
							TagInfo info = new TagInfo();
							info.timestamp = 1;
							info.label = tag.skus.get(i).tag;
							info.alignment=TagAlignment.Left;
							info.pointType=TagPointType.CustomPoint;
							// Markers are left-aligned by default; only a directs value of exactly
							// "right" switches to the right-hand view and alignment.
							TagView v = new TagViewLeft(this, null);
							if(tag.skus.get(i).directs.equals("right"))
							{
								info.alignment=TagAlignment.Right;
								v = new TagViewRight(this, null);
							}
							
							
							v.setTagInfo(info);
							drawerView.addView(v);
							v.setClickable(false);
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							
							// Coordinates are stored against a 680-pixel-wide image, so they are
							// scaled to the view's current width. For example, a 340-pixel view
							// gives scale 0.5, and an axisX of 200 becomes a 100-pixel margin.
							// Before layout the width is 0, so every margin collapses to 0.
							float scale = infoView.getWidth() / 680.0f;
							
							if(tag.skus.get(i).directs.equals("right"))
							{
								// Right-hand markers are anchored to the parent's right edge, with
								// a right margin of 90% of the width minus the scaled x. For
								// example, width 680 and axisX 400 give 612 - 400 = 212.
								params.setMargins(-8,
										(int) (tag.skus.get(i).axisY * scale),
										(int)(infoView.getWidth()*0.9)-(int) (tag.skus.get(i).axisX * scale), 0);
								params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							}else
							{
								params.setMargins((int) (tag.skus.get(i).axisX * scale),
										(int) (tag.skus.get(i).axisY * scale), 0, 0);
							}
							
								
							v.setLayoutParams(params);
							
						}
					}
				}
				
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_suittags);
		tagString=getIntent().getStringExtra("tag_str");
		if(tagString==null)
		{
			ToastUtils.showToast(this, "param is null");
			this.finish();
		}
		backButton= (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.list);
		// The loading view shows until the list's adapter has items.
		listView.setEmptyView(this.findViewById(R.id.loading));
		
		findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(tagString);
		findViewById(R.id.finish).setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(new TagListCloseListener(this));
		
		tagListHolder = new LoadingHolder(this.findViewById(R.id.taglist));
		tagLoader = new LoadingAnimation(this, tagListHolder.loadingImage);
		 TaskExecutor.executeTask(new TagLoadTask(this));
	}

}
