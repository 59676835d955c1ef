// Small replacement for the in-app browser library's screen: a WebView that loads the url it is given.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FinestWebViewActivity extends Activity {

	static final String EXTRA_URL = "url";
	static final String EXTRA_DOM_STORAGE = "dom_storage";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setDomStorageEnabled(getIntent().getBooleanExtra(EXTRA_DOM_STORAGE, false));
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}
}
