/*
 * Shows the support page in a WebView and routes the links tapped in it to a mail app, the dialer,
 * a dialog or other in-app screens through the host activity. onAttach casts the activity to the
 * history and fragment-loading callbacks, and onCreateView must run after it because the link
 * handler calls loadFragment. The page shown and the mail behaviour both come from the
 * SupportBehaviour singleton.
 */
package com.brimemex.extra.support;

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

public class SupportFragment extends BaseFragment {

    private OnSaveHistoryListener historyListener;

    private OnLoadFragment loadFragment;

    private String uri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ll_support, container, false);
        WebView mWebView = (WebView) view.findViewById(R.id.supportview);
        // Scripts in the local support HTML need JavaScript turned on.
        mWebView.getSettings().setJavaScriptEnabled(true);
        final SupportBehaviour support = SupportBehaviour.getInstance();

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.contains("mailto:")) {
                    String details = url.substring(url
                            .indexOf("mailto:") + 7);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    String parts[] = details.split("##");

                    // With the feedback flag on and only an address given, screen 1033 opens
                    // inside the app instead of a mail app.
                    if(support.isShowFeedBackTextOnSupport() && parts.length==1){
                        loadFragment.onLoadFragment(1033,
                                url, Constants.INFO_SUPPORT_SCREEN,parts[0]);
                    } else {
                        // With more than three parts, none of these branches match and the send
                        // intent carries no extras.
                        if (parts.length == 1) {
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{parts[0]});
                        }
                        if (parts.length == 2) {
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{parts[0]});
                            intent.putExtra(Intent.EXTRA_SUBJECT, parts[1]);
                        }
                        if (parts.length == 3) {
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{parts[0]});
                            intent.putExtra(Intent.EXTRA_SUBJECT, parts[1]);
                            // Html.fromHtml turns the HTML body into styled text for the mail
                            // body.
                            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(parts[2]));
                        }

                        intent.setType("text/plain");
                        startActivity(intent);
                    }
                    // Returning true keeps the WebView from trying to load the mailto URL itself.
                    return true;
                } else if (url.startsWith("tel:")) {
                    // Skips the four characters of "tel:", so "tel: 800 555 " gives "800 555"
                    // after the trim below.
                    String details = url.substring(url.indexOf("tel") + 4);
                    if (Constants.isSimActive(getActivity())) {
                        uri = "tel:" + details.trim();
                        loadFragment.onLoadFragment(30002,
                                uri);
                    } else {
                        // Without an active SIM no call screen opens, and a message is shown
                        // instead.
                        Constants.showOkButtonText("Please insert valid sim and try again");
                    }

                }else if(url.contains("WordToRecall")) {
                    FragmentManager fm = getActivity()
                            .getSupportFragmentManager();
                    WordToRecallDialogFragment dialog = new WordToRecallDialogFragment();
                    dialog.show(fm.beginTransaction(), "Word to recall");
                }else if (url.contains("http") || url.contains("www")) {
                    loadFragment.onLoadFragment(1006,
                            Constants.INFO_SUPPORT_SCREEN, url);
                    return true;
                }
                // Every other URL, and the tel and WordToRecall cases, also return true, so the
                // WebView never navigates on its own.
                return true;
            }
        });



        // A configured page loads from the Support folder under the extra HTML path; otherwise the
        // default support path is used.
        if (support.getHtmlFileName() != null ) {
            mWebView.loadUrl(Constants.getExtraHtmlFilePath()+ File.separator+"Support"+File.separator+support
                    .getHtmlFileName());
        } else {
            mWebView.loadUrl(Constants.getSupportHtmlFilePath());
        }


        // Builds the header bar from the same behaviour object into the view with id
        // supportheader.
        new NavigationBarFragment(support).onCreateView(getActivity(), view, R.id.supportheader);

        int orientation = getResources().getConfiguration().orientation;
        // The background image depends on the current orientation, portrait or landscape.
        setBackgroundImage(support.getBgImage(orientation));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // These casts throw ClassCastException if the host activity does not implement both
        // interfaces.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(
                114);
        // Hands a history piece for this screen to the host activity to record.
        historyListener.onSaveHistory(piece);
    }
}
