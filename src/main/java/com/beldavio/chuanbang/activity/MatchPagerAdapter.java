/*
 * Pager adapter that turns the match into a list of display items kept on activity.items and
 * builds one page view per item. The constructor fills that list, getCount reads its size, and
 * instantiateItem picks the view builder from each item's type. destroyItem removes the page view,
 * which also serves as the page key.
 */
package com.beldavio.chuanbang.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.chuanbang.models.DisplayItem;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.util.ArrayList;

/**
 * 搭配详情的分页适配器。
 */
final class MatchPagerAdapter extends PagerAdapter
{

    final MatchActivity activity;

    public MatchPagerAdapter(MatchActivity activity)
    {
        super();
        this.activity = activity;

        // Starts empty, so a null match gives a pager with zero pages instead of a null list.
        activity.items = new ArrayList<DisplayItem>();
        if (activity.match != null)
        {
            activity.items = activity.match.buildDisplayItems(AccountUtils.getAccountId());
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
            Object object)
    {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final int getCount()
    {
        return activity.items.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        AppUtils2.logDebug("instantiateItem", String.format("sss p=%s count=%s",
                position, getCount()));

        View pageLayout = null;

        DisplayItem item = activity.items.get(position);
        // Type 0 is the request page holding the match itself; types 1 and 2 carry a Suit2 and
        // build a suit page or an sku page.
        if (item.type == 0)
        {
            WaterfallItem match = (WaterfallItem) item.data;
            pageLayout = MatchActivity.createRequestView(activity, match);
        }
        else if (item.type == 1)
        {
            Suit2 suit = (Suit2) item.data;
            pageLayout = MatchActivity.createSuitView(activity, suit);
        }
        else if (item.type == 2)
        {
            Suit2 suit = (Suit2) item.data;
            pageLayout = MatchActivity.createSkuView(activity, suit);
        }
        else
        {
            // Any other type gets the add page, given the number of free suit slots: with 1 suit,
            // 3 - 1 = 2.
            pageLayout = MatchActivity.createAddView(
                    activity, 3 - activity.match.suits.size());
        }

        ((ViewPager) container).addView(pageLayout);
        // The pager adds pages in the order it first shows them, so a page is found by this tag,
        // not by its child index.
        pageLayout.setTag(position);

        return pageLayout;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
