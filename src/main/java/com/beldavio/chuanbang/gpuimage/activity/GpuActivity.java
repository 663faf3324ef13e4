package com.beldavio.chuanbang.gpuimage.activity;

import android.content.Intent;
import android.os.Bundle;

import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.fragment.TabGpuFragment;

/**
 * Hosts the outfit request form outside the main page. TabGpuFragment reads the optional
 * EXTRA_STYLIST (UserInfo) of this activity's intent itself, and finishes it after a submit.
 */
public class GpuActivity extends BaseActivity {

	private TabGpuFragment gpuFragment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of the fragment's own startActivityForResult reach it through super; the ones
		// started on this activity (request index 0) are passed on here.
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode >> 16) == 0 && gpuFragment != null) {
			gpuFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gpu);

		gpuFragment = (TabGpuFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (gpuFragment == null) {
			gpuFragment = new TabGpuFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_frame, gpuFragment).commit();
		}
	}
}
