/*
 * Shows one page in a WebView, choosing the page and the header title from the fragment arguments.
 * onCreateView calls init, which reads the "urlLink" argument and loads one of three things: a
 * full web address, a file under the extra HTML folder, or the default page from
 * ValdoxanExternalViewBehavior. The "title" argument decides whether the navigation bar gets that
 * title or the behaviour's own header. onAttach stores the host activity as the history listener,
 * and saveInHistory packs the url and title read in init into a history node for that listener.
 */
package com.brimemex.infoview.extra;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ValdoxanExternalViewBehavior;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ValdoxanExternalLinkHistoryDataNode;
import com.brimemex.history.pieces.ValdoxanExternalLinkHistoryPiece;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;

public class ValdoxanExternalLinkView extends BaseFragment implements View.OnClickListener {

	private WebView webview;

	public static final String URL_KEY = "urlLink";
	public static final String TITLE_KEY = "title";

	private OnSaveHistoryListener historyListener;
	private OnHomeClickListener homeClickListener;

	String url;
	String title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ll_valdoxan, container,false);
		init(view);
		return view;
	}
	private void init(View view) {
		webview = (WebView) view.findViewById(R.id.valdoxanview);
		// A plain WebViewClient keeps tapped links loading inside this WebView instead of handing
		// them to an outside browser.
		webview.setWebViewClient(new WebViewClient(){});

		ValdoxanExternalViewBehavior valdoxanBehavior = ValdoxanExternalViewBehavior.getInstance();
		// The fragment must be created with arguments holding both URL_KEY and TITLE_KEY, since
		// their lengths are read without checks.
		url = (String) getArguments().get(URL_KEY);
		if(url.length() > 2 ) {
			if(url.startsWith("http") || url.startsWith("www.")) //full addresses load directly ("www." gets "http://"), anything else is a file in the extra html folder
				webview.loadUrl(url.startsWith("www.") ? "http://" + url : url);
			else
				webview.loadUrl(Constants.getExtraHtmlFolderPath(getActivity())+File.separator+url);
		}
		else {
			webview.loadUrl(valdoxanBehavior.getHtmlPagePath());
		}

		title = getArguments().getString(TITLE_KEY);

		// The same more-than-2 threshold applies to the title; a shorter title leaves the
		// navigation bar to the behaviour's header.
		if(title.length() > 2) {
			new NavigationBarFragment(valdoxanBehavior, title).onCreateView(getActivity(), view,R.id.valdoxanheader);
		}
		else {
			new NavigationBarFragment(valdoxanBehavior).onCreateView(getActivity(), view,R.id.valdoxanheader);
		}
	}

	/**
	 * The host activity must implement OnSaveHistoryListener, NavigationLeftButtonClickListener
	 * and OnLoadFragment, or these casts throw ClassCastException.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		historyListener = (OnSaveHistoryListener)activity;
		NavigationLeftButtonClickListener leftButtonClickListener = (NavigationLeftButtonClickListener)activity;
		OnLoadFragment onLoadFragment = (OnLoadFragment)activity;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * url and title are the values stored by init, so they are still null if this runs before the
	 * view is created.
	 */
	public void saveInHistory() {	
		ValdoxanExternalLinkHistoryDataNode node = new ValdoxanExternalLinkHistoryDataNode(165);
		node.setUrl(this.url);
		node.setTitle(this.title);
		ValdoxanExternalLinkHistoryPiece historyObject = new ValdoxanExternalLinkHistoryPiece(165);
		historyObject.setDataNode(node);
		historyListener.onSaveHistory(historyObject);		
	}
}
