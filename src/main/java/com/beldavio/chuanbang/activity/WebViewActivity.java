/*
 * Shows a web page in an embedded WebView, with a title bar and bottom buttons for back, forward,
 * refresh and close. onCreate reads the URL and title from the intent extras, turns on JavaScript
 * and zoom, attaches the chrome, download and page clients, and loads the page. The listener
 * classes receive this activity so they can drive webView. The back key and the system back
 * callback both step through WebView history before leaving, and handleUrlScheme hands non-web
 * links to other apps.
 */
package com.beldavio.chuanbang.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.utils.AnalyticsUtils;

public class WebViewActivity extends BaseActivity {

	static final String TAG = WebViewActivity.class.getSimpleName();
	private View closeButton;
	private View navBackButton;
	private View forwardButton;
	private View refreshButton;
	String currentPage;

	private View titleContainer = null;

	WebView webView = null;

	private View bottomLayout = null;

	private String url;
	private String title;
	private TextView titleView;
    private View backButton;
    private TextView finishButton;
    ProgressBar progressBar;
	Handler handler = null;

	boolean loading = true;
	LoadingDialog dialog = null;

	void loading() {
		loading = false;
	}


	/**
	 * Returns false for http and https, so the WebView loads those itself. Any other scheme is
	 * sent out as an implicit intent, and true is returned even when no app can take it; for
	 * example, "tel:123" yields true.
	 */
	public static boolean handleUrlScheme(Activity activity, String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String authority = uri.getHost();
		if (scheme.equals("http") || scheme.equals("https")) {
			return false;
		}
		Intent intent = new Intent();
		intent.setData(uri);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Falls back to the normal back handling only when the WebView is hidden or has no history
		// to go back to.
		Boolean result = false;
		if (webView.getVisibility() == View.VISIBLE) {
			if (webView.canGoBack()) {
				webView.goBack();
				result = true;
			}
		}
		if (result == false) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_webview);
		progressBar=(ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setMax(100);

		// Both values come from getExtras(), so the starting intent must carry a bundle.
		url = this.getIntent().getExtras().getString("EXTRA_WEBVIEW_URL");
		title = this.getIntent().getExtras().getString("EXTRA_WEBVIEW_TITLE");

		titleContainer = this.findViewById(R.id.titleContainer);
		webView = (WebView) this.findViewById(R.id.webView);
		bottomLayout = this.findViewById(R.id.layoutWebBottom);

		titleContainer.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);

        backButton = this.findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new CloseClickListener2(this));
        finishButton = (TextView) findViewById(R.id.finish);
        finishButton.setVisibility(View.INVISIBLE);
        finishButton.setOnClickListener(new ShareClickListener(this));

		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);

		if (!TextUtils.isEmpty(title)) {
			titleContainer.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			// Without a title, the bar shows the action_settings string.
			titleView.setText(R.string.action_settings);
		}

		handler = new WebViewHandler(this);

		// With JavaScript enabled and zoom controls shown, pages can run scripts and be zoomed.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);

		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.setWebViewClient(new WebViewClientImpl(this));

		webView.loadUrl(url);

		closeButton = findViewById(R.id.butnClose);
		navBackButton = findViewById(R.id.butnBack);
		forwardButton = findViewById(R.id.butnForward);
		refreshButton = findViewById(R.id.butnRefresh);

		closeButton.setOnClickListener(new WebViewCloseClickListener(this));
		navBackButton.setOnClickListener(new WebViewBackClickListener(this));
		forwardButton.setOnClickListener(new WebViewForwardClickListener(this));
		refreshButton.setOnClickListener(new ReloadClickListener(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception from dismissing the dialog is caught and printed, so teardown carries on.
		try {
			if (dialog != null)
				dialog.dismiss();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// BACK is routed through onBackPressed and always consumed; every other key returns false,
		// leaving it to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pause and resume are both reported to AnalyticsUtils, so each visible stretch is
		// tracked.
		AnalyticsUtils.trackActivityPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		AnalyticsUtils.trackActivityResume(this);
	}
}
