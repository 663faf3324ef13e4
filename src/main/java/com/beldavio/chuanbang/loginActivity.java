/*
 * Login screen with two tabbed pages, normal user and designer, held in a ViewPager driven by
 * MyPagerAdapter. The adapter writes the fragments it creates into this activity's normalFragment
 * and designerFragment fields. onCreate builds the header, wires the tab strip and registers a
 * receiver for the ACTION_LOGIN_WX_SUCCEED broadcast, and onDestroy unregisters it. Activity
 * results are forwarded by hand to the normal-login fragment.
 */
package com.beldavio.chuanbang;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.chuanbang.fragment.LoginDesignerFragment;
import com.beldavio.chuanbang.fragment.LoginNormalFragment;
import com.beldavio.chuanbang.views.PagerSlidingTabStrip;

public class loginActivity extends BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    TextView titleView;


    LoginNormalFragment normalFragment;
    LoginDesignerFragment designerFragment;

    private MyPagerAdapter pagerAdapter;

    private LoginReceiver wxLoginReceiver;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the normal-login fragment. It is null until page 0 is first built or
        // restored.
        if(normalFragment != null) {
            normalFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // After the activity is recreated, the fragment manager reattaches saved fragments without
        // calling the adapter's getItem, so this hook restores the normalFragment reference;
        // designerFragment is not restored this way.
        super.onAttachFragment(fragment);
        if (fragment instanceof LoginNormalFragment) {
            normalFragment = (LoginNormalFragment) fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // Passing this lets the adapter cache its fragments in the fields above instead of
        // creating new ones on each getItem call.
        pagerAdapter = new MyPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        findViewById(R.id.finish).setVisibility(View.INVISIBLE);
        findViewById(R.id.header).setVisibility(View.VISIBLE);
        findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);

        ImageView imageView = (ImageView) findViewById(com.beldavio.chuanbang.R.id.back);
        imageView.setOnClickListener(new CloseClickListener(this));

        titleView = (TextView) findViewById(com.beldavio.chuanbang.R.id.title);
        titleView.setVisibility(View.VISIBLE);
        // The title starts with the normal-login text to match page 0, which the pager shows
        // first.
        titleView.setText(com.beldavio.chuanbang.R.string.login_normal);

        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new LoginPageChangeListener(this));

        // register receiver
        wxLoginReceiver = new LoginReceiver(this);
        IntentFilter filter = new IntentFilter("com.beldavio.chuanbang.action.ACTION_LOGIN_WX_SUCCEED");
        // The receiver stays registered from here until onDestroy, so it is active for the whole
        // life of the activity.
        registerReceiver(wxLoginReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(wxLoginReceiver);
        super.onDestroy();
    }
}
