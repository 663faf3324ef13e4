/*
 * Shows a four-page swipeable introduction of full-screen images and then sends the user to the
 * login screen. onCreate inflates one item_guide view per image, collects them in a list and hands
 * the list to GuideViewPagerAdapter. The adapter attaches and detaches those same view objects as
 * the ViewPager asks for pages. Every page except the last gets a click listener built with its
 * position, and the pager also gets a page-change listener. finishGuide sets RESULT_OK, opens
 * login and closes the activity, while the back key is swallowed so the guide cannot be left that
 * way.
 */
package com.beldavio.chuanbang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

/***
 * ViewPager引导页
 * 
 */
public class GuideActivity extends com.beldavio.chuanbang.BaseActivity {

	private ViewPager viewPager;
    private GuideViewPagerAdapter adapter;
    List<View> guideViews;

    // Reports success to the caller and leaves the guide
    static void finishGuide(GuideActivity activity) {
        // The result is set before finish() so that it reaches the caller; the activity's own
        // launching intent is returned as the result data.
        activity.setResult(RESULT_OK, activity.getIntent());
        IntentNavigator.openLogin(activity);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        
		viewPager = (ViewPager) findViewById(R.id.viewpager_guide);
		        
        LayoutInflater inflater=LayoutInflater.from(this);  
        // Pages are added in swipe order, and the adapter indexes this list directly by pager
        // position, so list order is page order.
        guideViews = new ArrayList();  
        View v1 = inflater.inflate(R.layout.item_guide, null);
        ImageView back1 = (ImageView) v1.findViewById(R.id.background);
        back1.setImageResource(R.drawable.welcome_page_1);
        v1.setBackgroundColor(0xffffffff);
        guideViews.add(v1);
        View v2 = inflater.inflate(R.layout.item_guide, null); 
        ImageView back2 = (ImageView) v2.findViewById(R.id.background);
        back2.setImageResource(R.drawable.welcome_page_2);
        v2.setBackgroundColor(0xffffffff);
        guideViews.add(v2);
        View v3 = inflater.inflate(R.layout.item_guide, null); 
        ImageView back3 = (ImageView) v3.findViewById(R.id.background);
        back3.setImageResource(R.drawable.welcome_page_3);
        v3.setBackgroundColor(0xffffffff);
        guideViews.add(v3);
        View v4 = inflater.inflate(R.layout.item_guide, null); 
        ImageView back4 = (ImageView) v4.findViewById(R.id.background);
        back4.setImageResource(R.drawable.welcome_page_4);
        v4.setBackgroundColor(0xffffffff);
        guideViews.add(v4);
	        
	    // The activity is passed twice, giving the adapter both its GuideActivity owner and a
	    // plain Activity reference.
	    adapter = new GuideViewPagerAdapter(this, guideViews, this, viewPager);
	    viewPager.setAdapter(adapter); 
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// 返回true表示终止后续处理,直接返回
    		return true;
		}
		// Keys other than back are reported as unhandled here without calling the superclass.
		return false;
	}

	public static class GuideViewPagerAdapter extends PagerAdapter {

		List views;

	    private Activity context;
	    ViewPager viewPager;
	    final GuideActivity owner;

	    public GuideViewPagerAdapter(GuideActivity context, List views, Activity con, ViewPager viewpager) {
	        owner = context;
	    	this.views = views;
	        this.context = con;
	        viewPager = viewpager;
	    }

	    /**
	     * Only detaches the view from the pager; it stays in the list, so instantiateItem can add
	     * the same object back later.
	     */
	    public void destroyItem(ViewGroup container, int position, Object object) {  
	        container.removeView((View)views.get(position));  
	    }  

	    public int getCount() {
	        // A null list yields zero pages instead of failing.
	        return views != null ? views.size() : 0;  
	    }  
	      
	    public Object instantiateItem(ViewGroup container, int position) {
	        container.addView((View)views.get(position));
	        // With four pages, positions 0 to 2 get a click listener and the last page, position
	        // 3, gets none.
	        if (position >= 0 && position < views.size()-1) {
	        	((View) views.get(position)).setOnClickListener(new GuideNextListener(this, position));
			}
	        
	        return views.get(position);
	    }  
	    

	    public boolean isViewFromObject(View arg0, Object arg1) {  
	        // instantiateItem returns the page view itself as the page key, so identity comparison
	        // is enough to match a view to its page.
	        return arg0==arg1;  
	    }

	}

	
}
