/*
 * Inflates a layout holding a WebView and a header bar, loads Glossary.html from the glossary
 * folder named by Constants, and builds the navigation bar and the orientation-specific background
 * from the GlossarBehavior singleton. The host activity, cast in onAttach, receives the history
 * entry.
 */
package com.brimemex.extra.glossar;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.views.NavigationBarFragment;

/**
 * The glossary page (view 15), shown in a WebView under the glossary's navigation bar.
 */
public class GlossarFragment extends BaseFragment {

	private OnSaveHistoryListener historyListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_imprint, container, false);
		WebView webView = (WebView) rootView.findViewById(R.id.webViewImprint);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(Constants.getGlossarHtmlFilePath() + "/Glossary.html");
		// Throws unchecked when the glossary section is missing or corrupt, so the view is not
		// created.
		GlossarBehavior behavior = GlossarBehavior.getInstance();
		new NavigationBarFragment(behavior).onCreateView(getActivity(), rootView, R.id.headerBarImprint);
		setBackgroundImage(behavior.getBgImage(getResources().getConfiguration().orientation));
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement OnSaveHistoryListener, otherwise this cast throws
		// ClassCastException.
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public void saveInHistory() {
		historyListener.onSaveHistory(new InfoviewHistoryPiece(132));
	}
}
