/*
 * Shows a member information page in a WebView with JavaScript enabled. Web links are passed to
 * the host activity under the member screen constant. A mailto link opens a send intent, and any
 * other link is left to the base WebViewClient. The page is the file named by MemberBehavior if
 * one is configured, otherwise the default member page. onAttach requires the host to implement
 * four listener interfaces and keeps two of them for link handling and history.
 */
package com.brimemex.extra.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;

public class Member extends BaseFragment implements View.OnClickListener{
	
	private OnSaveHistoryListener historyListener;
	private OnLoadFragment loadFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View layout = inflater.inflate(R.layout.layout_imprint, container,
				false);
		init(layout);

		return layout;
	}
	
	
	
	private void init(View view) {
		
		// init runs on every onCreateView, so a new client and a new navigation bar are created
		// each time the view is rebuilt.
		WebView webview = (WebView) view.findViewById(R.id.webViewImprint);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setVisibility(View.VISIBLE);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The web check runs first, so a mailto URL that contains "www" or "http" opens as
				// a web page instead of an email.
				if ((url.contains("http") || url.contains("www"))) {
					loadFragment.onLoadFragment(1006,
							Constants.INFO_MEMBER_SCREEN, url);

					return true;
				}
				else if (url.contains("mailto:")) {
					// Everything after the first colon becomes the address, so
					// "mailto:x?subject=y" passes "x?subject=y" as the recipient.
					String email = url.substring(url.indexOf(":") + 1);
					final Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
					emailIntent.setType("text/plain");
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {email });
					startActivity(emailIntent);
					return true;

				} else {
					// Other schemes get the base WebViewClient result, which leaves loading to the
					// WebView.
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
		});

		final MemberBehavior navigationBarBehaviour = MemberBehavior.getInstance();
		
		// Unlike the Liefere page, the configured file is read directly from the extra HTML path
		// without a subfolder.
		if (navigationBarBehaviour.getHtmlFileName() != null)
			webview.loadUrl(Constants.getExtraHtmlFilePath() + File.separator
					+ navigationBarBehaviour.getHtmlFileName());
		else
			webview.loadUrl(Constants.getMemberHtmlFilePath());
		


		// A failure while building the header is logged, and the view is still returned, just
		// without a navigation bar.
		try {
			MemberBehavior navigationBarBehaviour1 = MemberBehavior.getInstance();
			NavigationBarFragment navigationBar = new NavigationBarFragment(
					navigationBarBehaviour1);
			navigationBar.onCreateView(getActivity(), view,
					R.id.headerBarImprint);
			} catch (Exception e) {
			LogCatManager.printLog(e);
		}

	}

	@Override
	public void onClick(View v) {

	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Like the casts below, this throws ClassCastException if the host activity lacks the
		// interface.
		historyListener = (OnSaveHistoryListener) activity;
		// The host activity must implement these listeners as well
		OnHomeClickListener homeClickListener = (OnHomeClickListener) activity;
		ResourceNotFoundOrCorruptListener resourceListener = (ResourceNotFoundOrCorruptListener) activity;
		loadFragment = (OnLoadFragment) activity;

	}
	
	@Override
	public void saveInHistory()
	{
		// Records this screen in history under the fixed value 133.
		InfoviewHistoryPiece historyPiece=new InfoviewHistoryPiece(133);
		historyListener.onSaveHistory(historyPiece);
	}
}
