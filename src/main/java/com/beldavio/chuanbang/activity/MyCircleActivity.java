package com.beldavio.chuanbang.activity;

import android.content.Intent;
import android.os.Bundle;

import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.fragment.KeyValuePair;
import com.beldavio.chuanbang.fragment.TabDesignerCircleFragment;

/**
 * Hosts the designer circle filtered by the EXTRA_SHOW_FROM pair (1 new messages, 2 a special
 * circle) with the EXTRA_FLUSH_TIME value. The fragment's back buttons finish this activity.
 */
public class MyCircleActivity extends BaseActivity {

	private TabDesignerCircleFragment circleFragment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of the fragment's own startActivityForResult reach it through super; the ones
		// started on this activity (request index 0, e.g. openBrowsePicture) are passed on here.
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode >> 16) == 0 && circleFragment != null) {
			circleFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycircle);

		KeyValuePair showFrom = (KeyValuePair) getIntent().getSerializableExtra("EXTRA_SHOW_FROM");
		String flushTime = getIntent().getStringExtra("EXTRA_FLUSH_TIME");
		circleFragment = TabDesignerCircleFragment.newInstance(showFrom, flushTime);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.content_frame, circleFragment).commit();
	}
}
