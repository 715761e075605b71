/*
 * Adds to TocTestHost the callbacks that both content views need from their activity. The tree
 * comes from ContentViewBehavior.loadTreeViewToc for the requested type. Every note and bookmark
 * query answers as though nothing exists. onException turns any reported failure into an
 * AssertionError, so the running test fails at that point. The other listeners do nothing.
 */
package com.brimemex.new_content_view;

import android.webkit.WebView;

import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.toc_module.TocTestHost;
import com.brimemex.toclib.TreeView;

/**
 * Test host standing where MainActivity stands for both content views: it hands the guideline's
 * tree as MainActivity's populateTreeView does for guideline pages, and takes the guideline
 * content view's callbacks (no notes or bookmarks stored).
 */
public class ContentTestHost extends TocTestHost implements ContentView.PopulateTreeView<ContentNode>,
        com.brimemex.content_view.ContentView.NoteBookmarkInteface, OnUpdateContentListener, ExceptionListener,
        PageChangedListener, NavigationLeftButtonClickListener, onRefreshContentWebView,
        SearchViewFragment.OnSearchItemClick {

    @Override
    public TreeView<ContentNode> populateTreeView(int viewLoadingIndicator, String treeViewType, Object... extraParam) {
        return ContentViewBehavior.loadTreeViewToc(treeViewType);
    }

    @Override
    public boolean addNote(String htmlpage, String numtree, String notedText, String guidelineType, String type, String language) {
        return false;
    }

    @Override
    public int deleteNote(String htmlpage, String guidelineType, String type, String language) {
        return 0;
    }

    @Override
    public boolean addBookmark(String htmlpage, String numtree, String guidelineType, String type, String language) {
        return false;
    }

    @Override
    public boolean isBookmark(String htmlpage, String guidelineType, String type, String language) {
        return false;
    }

    @Override
    public boolean isNoted(String htmlpage, String guidelineType, String type, String language) {
        return false;
    }

    @Override
    public String getNotedText(String htmlpage, String guidelineType, String type, String language) {
        // null for every page, in line with isNoted always answering false.
        return null;
    }

    @Override
    public void onUpdateContentListener() {
    }

    @Override
    public void onException(Exception exception, int where) {
        // where marks the place in the content view that reported the failure and goes into the
        // message; the exception is kept as the cause.
        throw new AssertionError("content view failed at " + where, exception);
    }

    @Override
    public void onPageChanged(boolean previous) {
    }

    @Override
    public void onNavigationLeftButtonClick(int fgm, int animatorCode, Object... params) {
    }

    @Override
    public void refreshContentWebView(WebView webView) {
    }

    @Override
    public void loadViews(int type, int requestFrom) {
    }

    @Override
    public void onSearchItemClick(String targetUrl, String searchTerm, boolean fullText, String eleId) {
    }
}
