/*
 * Shows one product page HTML file in a WebView with JavaScript enabled, under a header bar built
 * from ImprintBehaviour. The file name arrives in the fragment arguments under "pageName", and
 * saveInHistory records that same name. The host activity must implement OnSaveHistoryListener and
 * OnHomeClickListener, because onAttach casts it to both.
 */
package com.brimemex.infoview.extra;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ProductPageHistoryPiece;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.views.NavigationBarFragment;

public class ProductPage extends BaseFragment implements View.OnClickListener
{
	private static final String PRODUCT_PAGE_NAME = "pageName";

	private OnSaveHistoryListener historyListener;

	private OnHomeClickListener homeClickListener;

	private String productPageHtml;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView;
		rootView = inflater.inflate(R.layout.layout_imprint, container, false);

		Bundle arguments = getArguments();
		// Arguments must be set before the fragment is shown; without them getArguments returns
		// null and this line fails.
		productPageHtml = arguments.getString(PRODUCT_PAGE_NAME);

		init(rootView);
		return rootView;
	}

	private void init(View v)
	{
		WebView webView = (WebView) v.findViewById(R.id.webViewImprint);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVisibility(View.VISIBLE);
		// The URL is the product page folder path, then "/", then the name. E.g. name "p1.html"
		// gives that path + "/p1.html".
		webView.loadUrl(Constants.getProductPageHtmlFilePath() + "/" + productPageHtml);
		ImprintBehaviour headerBehavior = ImprintBehaviour.getInstance();
		NavigationBarFragment navigationBarFragment = new NavigationBarFragment(headerBehavior);
		// getActivity() is available here because onCreateView runs after onAttach.
		navigationBarFragment.onCreateView(getActivity(), v, R.id.headerBarImprint);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		historyListener = (OnSaveHistoryListener) activity;
		homeClickListener = (OnHomeClickListener) activity;

	}

	@Override
	public void saveInHistory()
	{
		// The history piece holds only the page name taken from the arguments.
		ProductPageHistoryPiece historyPiece = new ProductPageHistoryPiece(productPageHtml);
		historyListener.onSaveHistory(historyPiece);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		}
	}

}
