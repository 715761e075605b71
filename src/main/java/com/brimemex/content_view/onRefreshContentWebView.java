package com.brimemex.content_view;

import android.webkit.WebView;

/**
 * Implemented by the host activity to redraw a content web view.
 */
public interface onRefreshContentWebView {

	void refreshContentWebView(WebView webView);
}
