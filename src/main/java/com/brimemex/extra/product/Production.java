/*
 * Shows one product page. onCreateView reads the NumTree argument, loads the HTML page of the
 * first ProductBehavior node whose numTree equals it, and builds the navigation bar from the same
 * behavior. The same numTree is handed to history, so the page can be reopened.
 */
package com.brimemex.extra.product;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ProductPageHistoryPiece;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

/**
 * The product page whose numTree comes in the "NumTree" argument: the matching entry of the
 * ProductionPages list is shown from the product pages folder under the product navigation bar.
 */
public class Production extends BaseFragment {

	private OnSaveHistoryListener historyListener;
	private String numTree;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_imprint, container, false);
		// The fragment needs a "NumTree" argument; a value that matches no node leaves the WebView
		// empty.
		numTree = getArguments().getString("NumTree");
		ProductBehavior behavior = ProductBehavior.getInstance();
		WebView webView = (WebView) rootView.findViewById(R.id.webViewImprint);
		webView.getSettings().setJavaScriptEnabled(true);
		try {
			for (ProductNode node : behavior.getTocList()) {
				if (node.getNumTree().equals(numTree)) {
					webView.loadUrl(Constants.getProductPageHtmlFilePath() + "/" + node.getHtmlPage() + ".html");
					// Only the first match is loaded; later nodes with the same numTree are
					// ignored.
					break;
				}
			}
		} catch (ResourceNotFoundOrCorruptException e) {
			// A failure to get the table of contents is only logged, and the header is still built
			// over an empty page.
			LogCatManager.printLog(e);
		}
		new NavigationBarFragment(behavior).onCreateView(getActivity(), rootView, R.id.headerBarImprint);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public void saveInHistory() {
		historyListener.onSaveHistory(new ProductPageHistoryPiece(numTree));
	}
}
