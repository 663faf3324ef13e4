package com.beldavio.chuanbang.activity;

import android.content.Intent;
import android.os.Bundle;

import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.fragment.TabProfileFragment;

/**
 * Another user's profile. TabProfileFragment reads the "Account" extra of this activity's intent
 * itself, and its back button finishes this activity.
 */
public class OtherPersonInfoActivity extends BaseActivity {

	private TabProfileFragment profileFragment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of the fragment's own startActivityForResult reach it through super; the ones
		// started on this activity (request index 0, e.g. openBrowsePicture) are passed on here.
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode >> 16) == 0 && profileFragment != null) {
			profileFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherpersoninfo);

		profileFragment = new TabProfileFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.content_frame, profileFragment).commit();
	}
}
