/*
 * Pages emoji codes for a ViewPager, with each page as an eight-column GridView backed by an
 * EmojiGridAdapter. The page lists come from setPages, and each inner list is one page.
 */
package com.beldavio.chuanbang.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

final class EmojiPagerAdapter extends PagerAdapter {

    /**
     * setPages must be called before the pager asks for getCount, because pages starts out null.
     */
    public EmojiPagerAdapter(ChatActionActivity chatactionactivity, Context context1)
    {
    	activity = chatactionactivity;
        context = context1;
    }

    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    public final int getCount()
    {
        return pages.size();
    }

    public final int getItemPosition(Object obj)
    {
        // -2 is PagerAdapter.POSITION_NONE, so every page is rebuilt when the data set changes,
        // for example after setPages.
        return -2;
    }

    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        GridView gridview = new GridView(context);
        List list = (List)pages.get(i);
        // An empty or null page gets a null adapter, so its grid shows no cells.
        Object obj = null;
        if (list != null && list.size() > 0)
            obj = new EmojiGridAdapter(activity, context, list);
        gridview.setNumColumns(8);
        gridview.setSelector(android.R.color.transparent);
        gridview.setAdapter(((android.widget.ListAdapter) (obj)));
        gridview.setGravity(Gravity.CENTER);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -1);
        ((ViewPager)viewgroup).addView(gridview, 0, layoutparams);
        return gridview;
    }

    public final boolean isViewFromObject(View view, Object obj)
    {
        // The grid itself is the key object returned by instantiateItem, so identity comparison is
        // enough.
        return view == (View)obj;
    }

    public final void setPages(List list)
    {
        pages = list;
    }

    public final void setPrimaryItem(View view, int i, Object obj)
    {
    }

    private Context context;
    private List pages;
    final ChatActionActivity activity;
}
