/*
 * Supplies the login screen's two pages to a ViewPager: page 0 is the normal-user login fragment
 * and page 1 is the designer login fragment, titled by the two fixed strings in titles. Each
 * fragment is created once and stored on the login activity's fields, so repeated getItem calls
 * and the activity itself share the same instance.
 */
package com.beldavio.chuanbang;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.beldavio.chuanbang.fragment.BaseFragment;
import com.beldavio.chuanbang.fragment.LoginDesignerFragment;
import com.beldavio.chuanbang.fragment.LoginNormalFragment;

public class MyPagerAdapter extends FragmentPagerAdapter {

    final loginActivity activity;

    private final String[] titles = new String[2];

    public MyPagerAdapter(loginActivity paramActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        activity = paramActivity;

        titles[0] = "普通用户";
        titles[1] = " 搭配师 ";

    }

    @Override
    public int getCount() {
        // The page count comes from the titles array, which always has two entries.
        return titles.length;
    }

    @Override
    public Fragment getItem(int i) {
        BaseFragment fragment;

        // Any index other than 0 yields the designer fragment.
        if(i == 0) {
            if(activity.normalFragment == null) {
                activity.normalFragment = LoginNormalFragment.newInstance(i);
            }
            fragment = activity.normalFragment;
        } else {
            if(activity.designerFragment == null) {
                activity.designerFragment = LoginDesignerFragment.newInstance(i);
            }
            fragment = activity.designerFragment;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return titles[i];
    }
}
