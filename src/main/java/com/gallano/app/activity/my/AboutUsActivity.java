/*
 * Shows a web page whose action-bar title and address come from the launching intent's "title" and
 * "url" extras, in a WebView with JavaScript, wide viewport, overview-mode fit and pinch zoom
 * without on-screen zoom buttons. PageWebClient shows a loading dialog and disables the WebView
 * while a page loads, then dismisses the dialog and re-enables the view when the page finishes.
 */
package com.gallano.app.activity.my;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallano.app.R;
import com.gallano.app.activity.BaseActionBarActivity;
import com.gallano.app.view.LoadingDialog;

/**
 * 关于我们WebView
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class AboutUsActivity extends BaseActionBarActivity {
	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_ac_rong_web);
		setupActionBar();
		initWebView();
	}

	protected void initWebView() {
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");

		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		webView = (WebView) findViewById(R.id.rongweb_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDisplayZoomControls(false);
		WebViewClient client = new PageWebClient();
		// The client is called directly before it is installed: shouldOverrideUrlLoading is what
		// loads url into the WebView, while both onPageFinished calls find no dialog yet and do
		// nothing.
		client.onPageFinished(webView, url);
		client.shouldOverrideUrlLoading(webView, url);
		client.onPageFinished(webView, url);
		webView.setWebViewClient(client);
	}

	class PageWebClient extends WebViewClient {

		private LoadingDialog loadingDialog;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The null check keeps one dialog per load, so several page starts, as with redirects,
			// do not stack dialogs.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(AboutUsActivity.this,
						"正在加载...");
				loadingDialog.show();
				webView.setEnabled(false);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
				webView.setEnabled(true);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return false;
		}
	}

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

}
