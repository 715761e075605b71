package com.brimemex.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExtraHtmlViewBehavior;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ExtraHtmlViewHistoryPiece;

import java.io.File;

/**
 * Shows an extra html page under a header bar. The "filePath" argument names the page in the
 * extra html folder (or a web address) and "title" the header; without them the behaviour's page
 * and title are used.
 */
public class ExtraHtmlView extends BaseFragment {

	private OnSaveHistoryListener historyListener;
	private String filePath;
	private String title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ExtraHtmlViewBehavior behavior = ExtraHtmlViewBehavior.getInstance();
		Bundle args = getArguments();
		filePath = args == null ? null : args.getString("filePath");
		title = args == null ? null : args.getString("title");

		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		FrameLayout header = new FrameLayout(getActivity());
		root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		WebView webView = new WebView(getActivity());
		webView.setWebViewClient(new WebViewClient());
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		if (filePath == null)
			webView.loadUrl(behavior.getHtmlPagePath());
		else if (filePath.startsWith("http") || filePath.startsWith("www."))
			webView.loadUrl(filePath.startsWith("www.") ? "http://" + filePath : filePath);
		else
			webView.loadUrl(Constants.getExtraHtmlFolderPath(getActivity()) + File.separator + filePath);

		if (title == null)
			new NavigationBarFragment(behavior).onCreateView(getActivity(), header);
		else
			new NavigationBarFragment(behavior, title).onCreateView(getActivity(), header);
		return root;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		historyListener = (OnSaveHistoryListener) activity;
	}

	/**
	 * Saves the shown page and title; absent ones are saved empty, so the page opens with the
	 * behaviour's defaults again.
	 */
	@Override
	public void saveInHistory() {
		historyListener.onSaveHistory(new ExtraHtmlViewHistoryPiece(filePath == null ? "" : filePath,
				title == null ? "" : title));
	}
}
