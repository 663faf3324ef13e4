package com.beldavio.chuanbang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.message.FriendProvider;
import com.beldavio.chuanbang.utils.AppPrefs;

/**
 * Message centre: page 0 the chats with friends, page 1 the notifications. The "tabidx" extra
 * selects the first page shown.
 */
public class MessageActivity extends BaseActivity {

	static String[] tabTitles = { "聊天", "通知" };

	RadioGroup tabs;
	ViewPager pager;
	MessagePagerAdapter pagerAdapter;

	private MessageObserver messageObserver;

	/**
	 * Shows the unread counts on the tab buttons: friends flags on the chats tab, notify flags on
	 * the notifications tab. A count of 0 shows the plain title.
	 */
	void updateCounts() {
		int[] counts = { AppPrefs.getFriendsFlags(), AppPrefs.getNotifyFlags() };
		int[] ids = { R.id.rbHome, R.id.rbRace };
		for (int i = 0; i < ids.length; i++) {
			RadioButton tab = (RadioButton) tabs.findViewById(ids[i]);
			if (counts[i] > 0) {
				tab.setText(tabTitles[i] + "(" + counts[i] + ")");
			} else {
				tab.setText(tabTitles[i]);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));

		tabs = (RadioGroup) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new MessagePagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new MessagePageChangeListener(this));
		tabs.setOnCheckedChangeListener(new MessageTabCheckListener(this));

		pager.setCurrentItem(getIntent().getIntExtra("tabidx", 0));

		messageObserver = new MessageObserver(this, new Handler());
		getContentResolver().registerContentObserver(FriendProvider.CONTENT_URI, true, messageObserver);
		updateCounts();
	}

	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(messageObserver);
		super.onDestroy();
	}
}
