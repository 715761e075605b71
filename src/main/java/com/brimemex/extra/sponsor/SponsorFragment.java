/*
 * Displays a sponsor page as a local HTML file in a WebView, with a navigation bar built from
 * SponsorBehavior. Link clicks inside the page are intercepted and passed to the hosting activity
 * as screen-load requests. The activity has to implement both OnSaveHistoryListener and
 * OnLoadFragment, which onAttach casts to.
 */
package com.brimemex.extra.sponsor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.views.NavigationBarFragment;

public class SponsorFragment extends BaseFragment {
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ll_sponsor, container, false);
        this.init(view);
        return view;
    }

    private void init(View view) {
        WebView webView = (WebView) view.findViewById(R.id.webViewSponsor);
        SponsorBehavior sponsorBehavior = SponsorBehavior.getInstance();
        // The URL is the sponsor directory prefix plus the page name plus ".html", so a page name
        // "partner" loads the prefix followed by "partner.html".
        webView.loadUrl(Constants.getSponsorHtmlFilePath()
                + sponsorBehavior.getHtmlPageName() + ".html");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // Checked first, so a URL containing both "Settings_View" and "http" loads screen
                // 10.
                if(url.contains("Settings_View")){
                    loadFragment.onLoadFragment(10);
                }else if (url.contains("http") || url.contains("www")) {
                    // Links containing "http" or "www" go to screen 1006 with the title "Sponsor"
                    // and the clicked URL.
                    loadFragment.onLoadFragment(1006,
                            "Sponsor", url);
                    return true;
                }
                // Every branch returns true, so the WebView never navigates on its own, and URLs
                // matching neither test do nothing.
                return true;
            }
        });
        NavigationBarFragment navbar = new NavigationBarFragment(sponsorBehavior);
        // Builds the bar into the rlHeaderBar container of this fragment's view.
        navbar.onCreateView(getActivity(), view, R.id.rlHeaderBar);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        // Records this screen in history under id 144.
        InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(144);
        historyListener.onSaveHistory(historyPiece);
    }
}
