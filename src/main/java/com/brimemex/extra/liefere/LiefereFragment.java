/*
 * Shows a support page in a WebView and handles every link tap itself, so the WebView never
 * follows a link on its own. Mailto links become a send intent. Tel links are passed to the host
 * activity, but only while a SIM is active. A "WordToRecall" link opens a dialog, and web links
 * are handed to the host together with the support screen constant. The host activity is cast to
 * OnSaveHistoryListener and OnLoadFragment in onAttach, so link taps and saveInHistory depend on
 * that having run first. The page, navigation bar and background all come from the
 * LiefereBehaviour singleton.
 */
package com.brimemex.extra.liefere;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.wordsToRecall.WordToRecallDialogFragment;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;

public class LiefereFragment extends BaseFragment {
	/**
	 * Set in onAttach from the host activity and used by saveInHistory to record this screen.
	 */
	private OnSaveHistoryListener historyListener;
	/**
	 * Set in onAttach and used by the tel and web-link branches to ask the host to open another
	 * screen.
	 */
	private OnLoadFragment loadFragment;
	/**
	 * Holds the most recent "tel:" URI built in the tel branch; no other code shown writes it.
	 */
	private String uri;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View createView = inflater.inflate(R.layout.ll_support, container,
				false);
		WebView web = (WebView) createView.findViewById(R.id.supportview);
		web.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if (url.contains("mailto:")) {
					// Format: mailto:address##subject##body
					String email = url.substring(url.indexOf("mailto:")
							+ "mailto:".length());
					final Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);

					// The text after "mailto:" is split on "##", and split drops trailing empty
					// parts, so "mailto:x####" yields only the address.
					String[] mailArray = email.split("##");

					// Each extra is added only when its part exists; "mailto:x##Hi" sets the
					// address and subject but no body.
					if (mailArray.length >= 1)
						emailIntent
								.putExtra(Intent.EXTRA_EMAIL, new String[] { mailArray[0] });
					if (mailArray.length >= 2)
						emailIntent.putExtra(Intent.EXTRA_SUBJECT,
								mailArray[1]);
					if (mailArray.length >= 3)
						emailIntent.putExtra(Intent.EXTRA_TEXT,
								Html.fromHtml(mailArray[2]));
					emailIntent.setType("text/plain");
					startActivity(emailIntent);

					return true;

				} else if (url.regionMatches(true, 0, "tel:", 0, 4)) {
					// Skips "tel" plus the colon: "tel:555 123" gives "555 123", which is trimmed
					// and prefixed again as "tel:555 123".
					String mobile = url.substring(url.indexOf("tel") + 4);
					if (Constants.isSimActive(getActivity())) {
						uri = "tel:" + mobile.trim();
						// The URI is passed to the host under request code 30002.
						loadFragment.onLoadFragment(30002, uri);
					} else
						Constants
								.showOkButtonText("Please insert valid sim and try again");

				} else if (url.contains("WordToRecall")) {
					FragmentManager fm = getActivity()
							.getSupportFragmentManager();
					WordToRecallDialogFragment editNameDialog = new WordToRecallDialogFragment();
					// The dialog is shown on a new transaction with the tag "Word to recall".
					editNameDialog.show(fm.beginTransaction(), "Word to recall");
				} else if(url.contains("http") || url.contains("www")){
					loadFragment.onLoadFragment(1006,
							Constants.INFO_SUPPORT_SCREEN, url);
					return true;
				}
				// Every URL, including ones matching no branch, is reported as handled, so the
				// WebView itself never loads it.
				return true;

			}
		});
		final LiefereBehaviour navigationBarBehaviour = LiefereBehaviour
				.getInstance();
		// A configured file name is loaded from the "Liefere" folder under the extra HTML path;
		// otherwise the default support page is used.
		if (navigationBarBehaviour.getHtmlFileName() != null)
			web.loadUrl(Constants.getExtraHtmlFilePath() + File.separator
					+ "Liefere" + File.separator
					+ navigationBarBehaviour.getHtmlFileName());
		else
			web.loadUrl(Constants.getSupportHtmlFilePath());
		// The same behaviour object drives the header built into R.id.supportheader.
		NavigationBarFragment navigationBar = new NavigationBarFragment(
				navigationBarBehaviour);
		navigationBar.onCreateView(getActivity(), createView,
				R.id.supportheader);
		// The background image is chosen for the current screen orientation.
		setBackgroundImage(navigationBarBehaviour
				.getBgImage(getResources().getConfiguration().orientation));
		return createView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException when the host does not implement the interface.
		historyListener = (OnSaveHistoryListener) activity;
		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void saveInHistory() {
		// Records this screen in history as an InfoviewHistoryPiece with the fixed value 114.
		InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(114);
		historyListener.onSaveHistory(historyPiece);
	}

}
