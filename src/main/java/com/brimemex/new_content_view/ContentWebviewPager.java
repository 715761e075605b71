/*
 * Supplies a ViewPager with one WebView per ContentNode in the given list, building each view when
 * it is instantiated and destroying it when it is removed. Every WebView shares the supplied
 * WebViewClient and JavaScript bridge. Which page it loads depends on the constructor flags: HTML
 * produced by a listener, a fixed page, or the node's own page under a guideline folder. Touches
 * are routed through a GestureDetector, which reports single taps to an optional
 * GestureEventsNotifyInerface and records the touch-down Y in static fields of two ContentView
 * classes.
 */
package com.brimemex.new_content_view;

import android.app.Activity;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.TouchActionDetector;
import com.brimemex.dialog.Callback;

import java.util.ArrayList;

class ContentWebviewPager extends PagerAdapter {

    private final ArrayList<ContentNode> list;
    private final Activity activity;
    private final ContentView.CustomWebviewClient webviewClient;
    private final String vGuidelineId;
    private final String vSpecificHtmlPage;
    private final boolean vLoadHtmlData;
    private final ContentView.LoadHtmlDataListener<ContentNode> iLoadHtmlDataListener;
    private final ContentView.JSInterface jsInterface;
    private final int vSubType;
    /**
     * Every touch listener reads this field when a touch happens, so touches on any page go
     * through the detector made for the most recently prepared page.
     */
    private GestureDetector detector;
    /**
     * May stay null. The tap callback checks for null, so taps are simply not reported until a
     * listener is set.
     */
    GestureEventsNotifyInerface gestureEventsNotifyInerface;

    public ContentWebviewPager(Activity activity, ArrayList<ContentNode> list, ContentView.CustomWebviewClient webviewClient, String guidelineId, String specificHtmlPage, boolean loadHtmlData, ContentView.LoadHtmlDataListener<ContentNode> iLoadHtmlDataListener, ContentView.JSInterface jsInterface, int subType) {
        this.list = list;
        this.activity = activity;
        this.webviewClient = webviewClient;
        this.vGuidelineId = guidelineId;
        this.vSpecificHtmlPage = specificHtmlPage;
        this.vLoadHtmlData = loadHtmlData;
        this.iLoadHtmlDataListener = iLoadHtmlDataListener;
        this.jsInterface = jsInterface;
        this.vSubType = subType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the WebView itself as the page key, so identity is the right
        // test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        //defining webview with parameters
        WebView webView = prepareWebView(position);

        container.addView(webView);
        return webView;


    }

    private WebView prepareWebView(int position) {
        //defining webview with prams
        WebView webView = new WebView(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView.setWebViewClient(webviewClient);
        // JavaScript must be on for pages to call the "Android" bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);

        //bind class to call methods from within JS
        webView.addJavascriptInterface(jsInterface, "Android");
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        ContentNode currentItem = list.get(position);

        // Precedence is: listener-supplied HTML, then a fixed page, then the node's page. If
        // guidelineId is "12" and there is no specific page, subtype 4 loads <classic
        // path>/GL12/<htmlPage>.html. With no guideline and no specific page nothing is loaded, so
        // the page stays blank.
        if(vLoadHtmlData){
            String loadData = iLoadHtmlDataListener.getHtmlDataToLoadInWebView(currentItem);
            // The charset is given inside the MIME type, and the encoding argument is null.
            webView.loadData(loadData, "text/html; charset=UTF-8", null);

        }else if(this.vGuidelineId == null){
            if(this.vSpecificHtmlPage != null){
                // A specific page makes every position load the same URL, whatever node it holds.
                webView.loadUrl(Constants.getResourseHtmlPath() + "/" + this.vSpecificHtmlPage + ".html");
            }
        }else{
            if(this.vSpecificHtmlPage != null){
                webView.loadUrl(Constants.getResourseHtmlPath() + "/GL" +this.vGuidelineId+"/"+ this.vSpecificHtmlPage + ".html");
            }else{
                // subtype 4 loads pages from the classic view location
                if (this.vSubType == 4) {
                    webView.loadUrl(Constants.getClassicViewPageHtmlFilePath() + "/GL" + this.vGuidelineId + "/" + currentItem.getHtmlPage() + ".html");
                } else {
                    webView.loadUrl(Constants.getResourseHtmlPath() + "/GL" + this.vGuidelineId + "/" + currentItem.getHtmlPage() + ".html");
                }
            }
        }

        TouchActionDetector singleTapDetector = new TouchActionDetector();
        this.detector = new GestureDetector(activity, singleTapDetector);
        singleTapDetector.setAction(new Callback(){
            @Override
            public Object callback(Object... objects) {

                // The first callback argument is parsed as an int, and any code other than 101 is
                // ignored.
                switch(Integer.parseInt(objects[0].toString())){
                    // single tap action code
                    case 101:
                        if(gestureEventsNotifyInerface != null)
                            gestureEventsNotifyInerface.onSingleTap(true);
                        break;
                }

                return null;
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {

            int startY = 0;
            int diff = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                final int action = MotionEventCompat.getActionMasked(event);
                final int index = MotionEventCompat.getActionIndex(event);

                switch (action){

                    case MotionEvent.ACTION_DOWN:
                        // The touch-down Y is saved per listener and copied into both ContentView
                        // classes' static yTouch. Other code can then read where the last touch
                        // began.
                        this.startY = (int) MotionEventCompat.getY(event, index);
                        com.brimemex.content_view.ContentView.yTouch = this.startY;
                        ContentView.yTouch = this.startY;
                        break;

                }

                // When this returns true, the WebView's own handling of that event, such as
                // scrolling or zooming, is skipped.
                return detector.onTouchEvent(event);
            }
        });

        return webView;

    }

    public GestureEventsNotifyInerface getGestureEventsNotifyInerface() {
        return this.gestureEventsNotifyInerface;
    }

    public void setGestureEventsNotifyInerface(GestureEventsNotifyInerface gestureEventsNotifyInerface) {
        this.gestureEventsNotifyInerface = gestureEventsNotifyInerface;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is detached first and then destroyed, which frees the WebView once the pager no
        // longer shows it.
        container.removeView((View) object);
        ((WebView) object).destroy();
    }

    public interface GestureEventsNotifyInerface{
        void onSingleTap(boolean singleTap);
        /**
         * Nothing in this adapter calls onDoubleTap; only onSingleTap is fired.
         */
        void onDoubleTap(boolean doubleTap);
    }
}
