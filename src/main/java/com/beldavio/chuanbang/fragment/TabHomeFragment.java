/*
 * Shows a ViewPager of pages supplied by HomePagerAdapter under a header with a bold white title.
 * The layout is inflated through an inflater themed with Theme_PageIndicatorDefaults, so the
 * page-indicator views in it take that style. Page changes go to HomePageChangeListener, and the
 * back and finish buttons are hidden while keeping their space.
 */
package com.beldavio.chuanbang.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavio.chuanbang.R;

public class TabHomeFragment extends BaseFragment {

    public TabHomeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater localInflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cloning the inflater with a ContextThemeWrapper makes every view in this layout resolve
        // its attributes from the page-indicator theme rather than the activity theme.
        LayoutInflater contextThemeWrapper = localInflater.cloneInContext(new ContextThemeWrapper(attachedActivity, R.style.Theme_PageIndicatorDefaults));
        View layout = contextThemeWrapper.inflate(R.layout.fragment_tab_main, container, false);
        // The child fragment manager makes the pages nested fragments owned by this fragment, so
        // they follow its lifecycle.
        pagerAdapter = new HomePagerAdapter(this, getChildFragmentManager());
        viewPager = (ViewPager) layout.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        layout.findViewById(R.id.finish).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.back).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.header).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.header).setBackgroundResource(R.drawable.page_title);
        titleView = (TextView) layout.findViewById(R.id.title);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getPaint().setFakeBoldText(true);
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setText("精选搭配");
        // ViewPager raises a limit below 1 to 1, so one page on each side of the current page is
        // still kept alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
        return layout;
    }

    private HomePagerAdapter pagerAdapter;
    private TextView titleView;
    private ViewPager viewPager;
}
