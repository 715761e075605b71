package com.brimemex.imprint.multipage;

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
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;

/**
 * One page of the multi-page imprint: the page of the imprint TOC node whose number is passed as
 * "NumTree", shown in a WebView. The host activity must implement OnSaveHistoryListener.
 */
public class Imprint extends BaseFragment {

    private WebView webView;
    private OnSaveHistoryListener historyListener;
    private String numTree;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_imprint, container, false);
        numTree = getArguments() != null ? getArguments().getString("NumTree") : null;
        new NavigationBarFragment(ImprintBehaviour.getInstance()).onCreateView(getActivity(), rootView,
                R.id.headerBarImprint);
        webView = (WebView) rootView.findViewById(R.id.webViewImprint);
        webView.getSettings().setJavaScriptEnabled(true);
        loadPage();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
    }

    /**
     * Loads the page of the node numTree; a node missing from the imprint TOC is logged.
     */
    private void loadPage() {
        try {
            ImprintNode node = ImprintBehaviour.getInstance().getToc().getNode(numTree);
            webView.loadUrl(Constants.getImprintHtmlPath() + File.separator + node.getHtmlPage());
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Shows the page stored in the history piece again.
     *
     * @param piece     the saved imprint page
     * @param direction 9 when moving forward, 10 when moving back
     */
    public void loadFromHistory(InfoviewHistoryPiece piece, int direction) {
        numTree = piece.getNumTree();
        loadPage();
    }

    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(121);
        piece.setNumTree(numTree);
        historyListener.onSaveHistory(piece);
    }
}
