package com.beldavio.chuanbang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of a ViewPager. The current tab is drawn in the highlight colour over
 * an underline, a tap on a tab selects its page, and the pager's page changes are passed on to
 * the listener given to setOnPageChangeListener. Tabs share the width evenly when they fit.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private static final int TEXT_COLOR = 0xFF808080;
	private static final int SELECTED_COLOR = 0xFF4FA8E0;

	private LinearLayout tabsContainer;
	ViewPager pager;
	ViewPager.OnPageChangeListener delegatePageListener;
	int currentPosition = 0;
	float currentPositionOffset = 0f;
	private Paint indicatorPaint;
	private int indicatorHeight;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
		indicatorPaint = new Paint();
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setColor(SELECTED_COLOR);
	}

	public final void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.setOnPageChangeListener(new TabStripPageListener(this));
		this.currentPosition = pager.getCurrentItem();
		notifyDataSetChanged();
	}

	public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/**
	 * Rebuilds the tabs from the adapter's page titles.
	 */
	public final void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(padding, 0, padding, 0);
			tab.setFocusable(true);
			tab.setOnClickListener(new TabClickListener(this, i));
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		updateTabStyles();
	}

	final void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == pager.getCurrentItem() ? SELECTED_COLOR : TEXT_COLOR);
		}
	}

	/**
	 * Keeps the current tab in sight while the pages move.
	 */
	final void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			scrollTo(tab.getLeft() + offset, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabsContainer.getChildCount() == 0) {
			return;
		}
		// The underline slides from the current tab toward the next one as the page scrolls.
		View currentTab = tabsContainer.getChildAt(currentPosition);
		if (currentTab == null) {
			return;
		}
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		View nextTab = tabsContainer.getChildAt(currentPosition + 1);
		if (currentPositionOffset > 0f && nextTab != null) {
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		int height = getHeight();
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
	}
}
