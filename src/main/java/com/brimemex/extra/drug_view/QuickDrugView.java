/*
 * Inflates the imprint layout and loads the drug overview HTML from the folder given by Constants
 * into its WebView. It then builds the header bar from the imprint settings. The hosting activity
 * must implement OnSaveHistoryListener because onAttach casts it, and saveInHistory reports this
 * view through that listener as an info-view history piece.
 */
package com.brimemex.extra.drug_view;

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
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.views.NavigationBarFragment;

/**
 * The quick drug view (view 38): the local drug overview page in a WebView, under the imprint's
 * navigation bar settings like the product page.
 */
public class QuickDrugView extends BaseFragment {

	private OnSaveHistoryListener historyListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_imprint, container, false);
		WebView webView = (WebView) rootView.findViewById(R.id.webViewImprint);
		// Scripts in the loaded HTML run only because this is enabled.
		webView.getSettings().setJavaScriptEnabled(true);
		// The file name is appended to the folder path from Constants as it stands.
		webView.loadUrl(Constants.getQuickDrugViewHtmlFilePath() + "/DrugView.html");
		new NavigationBarFragment(ImprintBehaviour.getInstance()).onCreateView(getActivity(), rootView,
				R.id.headerBarImprint);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host activity that does not implement OnSaveHistoryListener fails here with
		// ClassCastException.
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public void saveInHistory() {
		// Needs onAttach to have run first; before that historyListener is null and this call
		// throws.
		historyListener.onSaveHistory(new InfoviewHistoryPiece(143));
	}
}
