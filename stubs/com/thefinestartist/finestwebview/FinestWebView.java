// Small replacement for the in-app browser library, which no registry here serves: show(url) opens
// FinestWebViewActivity, which loads url in a WebView with DOM storage as the builder set it.
package com.thefinestartist.finestwebview;

import android.content.Context;
import android.content.Intent;

public class FinestWebView {

	public static class Builder {

		private final Context context;
		private boolean domStorageEnabled;

		public Builder(Context context) {
			this.context = context;
		}

		/** This replacement has no swipe-to-refresh layout, so there is nothing to show or hide. */
		public Builder showSwipeRefreshLayout(boolean show) {
			return this;
		}

		public Builder webViewDomStorageEnabled(boolean enabled) {
			domStorageEnabled = enabled;
			return this;
		}

		public void show(String url) {
			context.startActivity(new Intent(context, FinestWebViewActivity.class)
				.putExtra(FinestWebViewActivity.EXTRA_URL, url)
				.putExtra(FinestWebViewActivity.EXTRA_DOM_STORAGE, domStorageEnabled));
		}
	}
}
