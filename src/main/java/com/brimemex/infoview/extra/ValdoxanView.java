/*
 * Shows a fixed local HTML page in a WebView and sends taps on its links to other screens through
 * the host activity's OnLoadFragment. The custom WebViewClient tests each link in order. E-mail
 * addresses open a send intent. "PresentView--" links are decoded and split into a title and an
 * address. Other web addresses and PDF names each go to loadFragment with their own code. Anything
 * else loads in place. loadFragment is set in onAttach, so links only route once the fragment is
 * attached, and saveInHistory records a history piece that carries no page data.
 */
package com.brimemex.infoview.extra;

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
import com.brimemex.appbehavior.ValdoxanViewBehavior;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ValdoxanViewHistoryPiece;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.views.NavigationBarFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ValdoxanView extends BaseFragment implements View.OnClickListener{

	private WebView webview;

	private OnSaveHistoryListener historyListener;
	private OnHomeClickListener homeClickListener;
	private OnLoadFragment loadFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ll_valdoxan, container,false);
		init(view);
		return view;
	}
	private void init(View view) {
		webview = (WebView) view.findViewById(R.id.valdoxanview);
		
		webview.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String finalUrl = url;
				//open email id
				if(url.contains("@") && !url.startsWith("http") && !url.startsWith("www")) {
					// Keeps the text after the last "/" or ":", whichever is later;
					// "mailto:name@host" has ":" at 6, giving "name@host".
					String emailId = url.substring(Math.max(url.lastIndexOf("/"), url.lastIndexOf(":"))+1);

					// The address goes in EXTRA_EMAIL as a one-element array, and returning true
					// stops the WebView from trying to load the link itself.
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
					emailIntent.setType("text/plain");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { emailId} );
					getActivity().startActivity(emailIntent);
					return true;
				}
				else if(finalUrl.contains("PresentView--")) {
					try {
						// Decoding first turns percent-encoded "<" and ">" into the literal
						// markers searched for below; if it throws, the catch only logs and the
						// raw string is parsed.
						finalUrl = URLDecoder.decode(finalUrl, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					/*
					 * link format: ...PresentView--><title>--><link url>
					 */

					String title = finalUrl.substring(finalUrl.indexOf("PresentView--><")+15, finalUrl.indexOf(">-->"));
					// The title starts after the 15 characters of "PresentView--><" and ends at
					// the first ">-->". The link starts after "<", the title, ">-->" and one more
					// "<", which is title length + 6 past the match, and runs to the last ">". For
					// "PresentView--><Help>--><host/page>" this gives title "Help" and link
					// "host/page".
					String linkUrl = finalUrl.substring((finalUrl.indexOf("<"+title+">-->"))+title.length()+6,finalUrl.lastIndexOf(">"));
					if(linkUrl.startsWith("http"))
						loadFragment
								.onLoadFragment(10006,linkUrl,title);
					else
						loadFragment
								.onLoadFragment(10006,"https://"+linkUrl,title);

					return true;
				}
				else if(url.startsWith("http") || url.startsWith("www")) {

					// Plain web addresses are passed with code 1006 and the url alone, with no
					// title.
					loadFragment
							.onLoadFragment(1006,url);
					return true;
				}else if(url.endsWith(".pdf")){
					// Only the file name after the last "/" is passed, so ".../docs/guide.pdf"
					// sends "guide.pdf".
					String title = finalUrl.substring(finalUrl.lastIndexOf("/")+1);
					loadFragment
							.onLoadFragment(1009,title);

					return true;
				}
				else return super.shouldOverrideUrlLoading(view,finalUrl); //open that link in the same webview

			}


		});
		// The client is installed before loading, so every link tapped on this page goes through
		// the routing above.
		webview.loadUrl(Constants.getValdoxanHtmlFilePath());

		ValdoxanViewBehavior valdoxanBehavior = ValdoxanViewBehavior.getInstance();

		new NavigationBarFragment(valdoxanBehavior).onCreateView(getActivity(), view,R.id.valdoxanheader);
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		historyListener = (OnSaveHistoryListener)activity;
		NavigationLeftButtonClickListener leftButtonClickListener = (NavigationLeftButtonClickListener)activity;
		// Stored so that link taps in the WebView client can open other screens; the host must
		// also implement the two other cast interfaces.
		loadFragment  = (OnLoadFragment)activity; 
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void saveInHistory() {
		// No url or title is stored, because this view always loads the same file.
		ValdoxanViewHistoryPiece historyObject = new ValdoxanViewHistoryPiece(145);			
		historyListener.onSaveHistory(historyObject);		
	}
}
