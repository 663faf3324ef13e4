package com.beldavio.chuanbang.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.share.ShareToFriendUtil;

/**
 * Share sheet for an outfit. ShareToFriendUtil wires the five share buttons of this layout; the
 * extras give the image ("shareurl"), the link ("targetUrl") and the text ("sharecontent").
 * Tapping outside the sheet or cancel closes it.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

	Bitmap shareImage;
	ShareToFriendUtil shareUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		View rootView = findViewById(R.id.share_root);
		rootView.setOnClickListener(this);
		findViewById(R.id.share_cancel).setOnClickListener(this);

		String shareUrl = getIntent().getStringExtra("shareurl");
		shareUtil = new ShareToFriendUtil(this, rootView, 0);
		shareUtil.imageUrl = shareUrl;
		shareUtil.setShareContent(null, getIntent().getStringExtra("targetUrl"),
				getIntent().getStringExtra("sharecontent"));

		imageLoader.loadImage(shareUrl, new ShareImageListener(this));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
