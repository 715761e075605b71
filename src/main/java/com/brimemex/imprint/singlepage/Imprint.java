/*
 * Shows a single-page imprint HTML file in a WebView under a navigation bar. The bar's
 * expand/collapse button switches its icon and calls the page's showAll() or hideAll() scripts.
 * Link taps are intercepted: settings links, web links, mail links and phone links each go to
 * their own handler. An optional "KEY" argument is loaded into the WebView after each page
 * finishes when it contains "expandInformation".
 */
package com.brimemex.imprint.singlepage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.toc_module.ToolTOCItemDesign;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;

public class Imprint extends BaseFragment {


    private WebView webView;
    private OnLoadFragment loadFragment;
    private BitmapsHolder bitmapsHolder;
    private OnSaveHistoryListener historyListener;
    private String expandBtn, collapseBtn;
    private boolean isExpanded;
    /**
     * Starts as "" so the contains() check in onPageFinished works when the fragment has no
     * arguments.
     */
    private String expandFrom = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        View rootView = inflater.inflate(R.layout.layout_imprint, container, false);
        Bundle bundle = this.getArguments();
        if (getArguments() != null) {
            expandFrom = bundle.getString("KEY");
        }
        init(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;


    }


    /**
     * Builds the navigation bar, configures the WebView and loads either the behaviour's HTML file
     * or singlePageImprint.html. It also resolves the expand and collapse icon paths.
     */
    private void init(View rootView) {

        ImprintBehaviour imprintInfoBeh = ImprintBehaviour.getInstance();

        NavigationBarFragment navigationBar = new NavigationBarFragment(imprintInfoBeh);
        navigationBar.setExpandCollaseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isExpanded records which state the page is in. Each tap swaps the icon at
                // icon_height and runs the opposite page script.
                if (isExpanded) {
                    bitmapsHolder.setBitmap(view, expandBtn,
                            getResources().getInteger(R.integer.icon_height));
                    isExpanded = false;
                    webView.loadUrl("javascript:hideAll()");

                } else {
                    bitmapsHolder.setBitmap(view, collapseBtn,
                            getResources().getInteger(R.integer.icon_height));
                    isExpanded = true;
                    webView.loadUrl("javascript:showAll()");

                }
            }
        });

        navigationBar.onCreateView(getActivity(), rootView, R.id.headerBarImprint);
        configureWebView(rootView);


        if (imprintInfoBeh.getHtmlFileName() != null) {
            webView.loadUrl(Constants.getImprintHtmlPath() + File.separator + imprintInfoBeh.getHtmlFileName());
        } else {
            webView.loadUrl(Constants.getImprintHtmlPath() + "/" + "singlePageImprint.html");
        }

        // The color code of the second navigation bar color entry selects which expand and
        // collapse button images are used.
        String navigationColor = ((NavigationBarColors) ToolTOCItemDesign.getInstance().getNavigationBarColorsArrayList().get(1)).getColorCode();
        AppCommonUI appCommonUI = AppCommonUI.getInstance();
        expandBtn = Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation()
                .getExpandButtonImage(navigationColor);
        collapseBtn = Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getCollapseButtonImage(navigationColor);
        // The page starts collapsed, so the first tap shows the collapse icon and calls showAll().
        isExpanded = false;
        // These steps repeat the navigation bar setup and page load, now after expandBtn and
        // collapseBtn have been set.
        navigationBar.onCreateView(getActivity(), rootView, R.id.headerBarImprint);
        configureWebView(rootView);
        if (imprintInfoBeh.getHtmlFileName() != null) {
            webView.loadUrl(Constants.getImprintHtmlPath() + File.separator + imprintInfoBeh.getHtmlFileName());
        } else {
            webView.loadUrl(Constants.getImprintHtmlPath() + "/" + "singlePageImprint.html");
        }

    }

    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(
                111);
        historyListener.onSaveHistory(piece);
    }

    private void configureWebView(View rootView) {

        webView = (WebView) rootView.findViewById(R.id.webViewImprint);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is required for the showAll()/hideAll() calls and for running the expandFrom
        // URL.
        webSettings.setJavaScriptEnabled(true);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page load, an expandFrom value containing "expandInformation" is
                // itself loaded into the WebView.
                if (expandFrom.contains("expandInformation")) {
                    webView.loadUrl(expandFrom);
                }

                super.onPageFinished(view, url);

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {


                // The checks run in order. A URL containing "Settings_View" goes to settings even
                // if it also contains "http". A mailto URL containing "http" or "www" is sent to
                // the web screen instead of mail.
                if (url.contains("Settings_View")) {
                    loadFragment.onLoadFragment(10);
                    return true;
                }
                if (url.contains("http") || url.contains("www")) {
                    loadFragment.onLoadFragment(1006, Constants.INFO_IMPRINT_SCREEN,url);
                    return true;
                }
                if (url.contains("mailto:")) {
                    // Format: mailto:<address>##<subject>##<html body>
                    String subEmailId = url.substring(url.indexOf("mailto:") + 7);
                    Intent mail = new Intent(Intent.ACTION_SEND);
                    String[] subArray = subEmailId.split("##");
                    if (subArray.length >= 1) {
                        mail.putExtra(Intent.EXTRA_EMAIL, new String[]{subArray[0]});
                    }
                    if (subArray.length >= 2) {
                        mail.putExtra(Intent.EXTRA_SUBJECT, subArray[1]);
                    }
                    if (subArray.length >= 3) {
                        // The third part is parsed as HTML before being added as the mail body.
                        mail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(subArray[2]));
                    }
                    mail.setType("text/plain");
                    startActivity(mail);

                } else if (url.startsWith("tel")) {
                    // Drops "tel" and one optional leading colon. For example, "tel:42" becomes
                    // ":42" and then "42".
                    final String phNumber = url.substring(url.indexOf("tel") + 3).replaceFirst("^:", "");
                    // A call is placed only when a SIM is active; otherwise the user is shown a
                    // message.
                    if (Constants.isSimActive(getActivity())) {
                        String uri = "tel:" + phNumber.trim();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse(uri));
                        startActivity(intent);
                    } else {
                        Constants.showOkButtonText("Please insert valid sim and try again");
                    }
                }
                // Every URL is reported as handled, so the WebView never navigates on its own;
                // unmatched URLs are simply ignored.
                return true;
            }
        });

    }
}
