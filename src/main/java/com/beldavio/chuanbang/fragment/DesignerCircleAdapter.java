/*
 * Binds a list of CircleNews posts to rows, one row per post. Each row shows the post's short
 * date, a grid of its pictures and its description. Rows come from the
 * profile_designer_circle_adapter layout and are reused through a FeedDetailHolder kept as the
 * view tag. LoadCircleTask creates this adapter for the first page and adds later pages to it.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.FeedDetailHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * Adapter for a designer's circle posts: date, picture grid and description.
 */
public final class DesignerCircleAdapter extends CompatArrayAdapter {

	private int offset = 0;
	private int limit = 0;
	public boolean autoLoad = false;
	private LayoutInflater inflater;
	private FinalBitmap bitmapHelper;
	private BaseActivity activity;
	public int typeZero = 0;
	public int typeOne = 1;
	public int typeTwo = 2;
	/**
	 * Read once when the adapter is built, so this instance does not see a later change of
	 * account.
	 */
	private UserInfo currentUser = AccountUtils.loadAccount();
	final TabProfileFragment fragment;

	public DesignerCircleAdapter(TabProfileFragment myCircleFragment, Context context,
			ArrayList data, boolean autoLoad) {
		super(context, R.layout.main_home_item, data);
		this.fragment = myCircleFragment;
		this.inflater = LayoutInflater.from(context);
		// The context must be a BaseActivity; any other context makes this cast throw.
		this.activity = (BaseActivity) context;
		this.bitmapHelper = FinalBitmap.create(context);
		this.autoLoad = autoLoad;
	}

	@Override
	public int getItemViewType(int position) {
		return typeTwo;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
        CircleNews item = (CircleNews) getItem(position);
        FeedDetailHolder temp;
        // A null convertView means there is no recycled row, so one is inflated and its holder
        // attached; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.profile_designer_circle_adapter, parent, false);
        	temp = new FeedDetailHolder(convertView);
            convertView.setTag(temp);
        }else {
        	temp = (FeedDetailHolder) convertView.getTag();
        }

        temp.topTimeView.setVisibility(View.VISIBLE);
        // When formatShortDate gives an empty string for createTime, the row shows the fixed text
        // 01-01 instead of a blank.
        String canstr = AppUtils2.formatShortDate(item.createTime);
        if (TextUtils.isEmpty(canstr)) {
        	temp.topTimeView.setText("01-01");
		}else {			
        	temp.topTimeView.setText(canstr);
		}
        if (item.newsPictures.size() > 0) {
        	// Column count follows picture count: 1 picture gives 1 column, 2 give 2, and 3 or
        	// more give 3, so 5 pictures lay out in rows of 3.
        	int numColumns = 1;
        	if (item.newsPictures.size() == 1) {
				
			}else if (item.newsPictures.size() == 2) {
				numColumns = 2;
			}else {
				numColumns = 3;				
			}
        	temp.picturesGrid.setNumColumns(numColumns);
        	temp.picturesGrid.setVisibility(View.VISIBLE);
        	// A new PictureAdapter2 is built on each bind, tied to the TabProfileFragment given to
        	// the constructor.
        	temp.picturesGrid.setAdapter(new PictureAdapter2(fragment, getContext(), item.newsPictures, numColumns));
        }else {
        	temp.picturesGrid.setVisibility(View.GONE);
        	// Clearing the adapter keeps a recycled row from holding the previous post's picture
        	// grid.
        	temp.picturesGrid.setAdapter(null);
        }
        temp.descView.setText(item.circleDesc);
        return convertView;
	}
}
