/*
 * A ViewPager adapter that builds one page per news profile, each page being an inflated layout
 * with a title bar, next and previous arrows, and a WebView showing the profile's HTML inside a
 * fixed page shell that loads scripts and a stylesheet from the app assets. Links tapped in the
 * WebView are routed by the adapter: ".mp4" URLs launch VideoPlayer with a device path derived
 * from the profile id, and other web URLs go to the OnLoadFragment callback. The arrow images are
 * preloaded once in the constructor through the shared bitmaps holder and applied to each page as
 * it is built. Arrow taps re-set this adapter on the content view's pager and select the
 * neighbouring index.
 */
package com.brimemex.newstool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

class NewsToolViewPager extends PagerAdapter {
    private final AppCompatActivity context;
    private final ArrayList<NewsToolProfile> newsToolProfilesList;
    private final NewsToolContentView newsToolContentView;
    private final OnLoadFragment loadFragment;
    boolean isNotepopup;
    private final NewsContentBehaviour newsContentBehaviour;
    int itemPosition;
    ImageView notesImage;
    public String notetosave;
    public LinearLayout llNoteFrame_news;
    /**
     * Overwritten by every instantiateItem call, so they always point at the most recently built
     * page; setNewsBarStatus relies on being called right after they are assigned.
     */
    private ImageView imgNewsNext, imgNewsPrev;
    /**
     * Full image paths, built once from the common images directory plus the configured arrow
     * image names.
     */
    private final String newsNext, newsPrev;
    private BitmapsHolder bitmapsHolder;

    public NewsToolViewPager(Activity applicationContext, ArrayList<NewsToolProfile> newsToolProfilesList, NewsToolContentView newsToolContentView, OnLoadFragment loadFragment) {
        this.loadFragment = loadFragment;
        // The caller must pass an AppCompatActivity or this cast throws; its support fragment
        // manager is needed by onBackPressed.
        this.context = (AppCompatActivity) applicationContext;
        this.newsToolProfilesList = newsToolProfilesList;
        this.newsToolContentView = newsToolContentView;
        newsContentBehaviour = NewsContentBehaviour.getInstance();
        newsNext = Constants.getCommonImagesPath() + "/" +newsContentBehaviour.getNavigationbarNextImg();
        newsPrev = Constants.getCommonImagesPath() + "/" +newsContentBehaviour.getNavigationbarPreviousImg();

        // Loading both arrow bitmaps up front lets setBitmap in setNewsBarStatus fetch them by the
        // same path keys for every page.
        Constants.getBitmapsHolder().loadBitmap(newsNext);
        Constants.getBitmapsHolder().loadBitmap(newsPrev);
    }

    @Override
    public void destroyItem(ViewGroup collection, final int position, Object view) {
        // The object is the layout returned by instantiateItem, so its WebView can be found by id
        // and destroyed after the view is detached.
        collection.removeView((View) view);
        ((WebView) ((View) view).findViewById(R.id.webviewNews)).destroy();

    }

    @Override
    public Object instantiateItem(final ViewGroup collection, final int position) {
        LinearLayout lnrContentCollection = new LinearLayout(context);
        LinearLayout lnrContentSectionLayout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.web_view_news, null, false);
        WebView webView = (WebView) lnrContentSectionLayout.findViewById(R.id.webviewNews);
        RelativeLayout relTitle = (RelativeLayout) lnrContentSectionLayout.findViewById(R.id.newsTitle);
        if(!newsContentBehaviour.isShowHeaderBar()){
            relTitle.setVisibility(View.GONE);
        }
        // Only the first entry of the level-0 background colour array is used for the title bar.
        relTitle.setBackgroundColor(NewsContentBehaviour.getInstance().getLevel0_BgColor_hex()[0]);
        TextView txtNews = (TextView) lnrContentSectionLayout.findViewById(R.id.txtnewsHeader1);
        txtNews.setVisibility(View.VISIBLE);
        txtNews.setTextColor(newsContentBehaviour.getLevel0_FontColor_hex());
        imgNewsNext = (ImageView) lnrContentSectionLayout.findViewById(R.id.imgNewsToolNext);
        imgNewsPrev = (ImageView) lnrContentSectionLayout.findViewById(R.id.imgNewsPrev);

        // Each listener captures this page's position, so the arrows always move relative to the
        // page they sit on, not the pager's current item.
        imgNewsNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgNextClick(position);
            }
        });
        imgNewsPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgPrevClick(position);
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);


        // Returning true for every URL means the WebView never navigates by itself; URLs that are
        // neither ".mp4" nor contain "www" or "http" are silently ignored.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.endsWith(".mp4")) {
                    // For a profile with id "42" the device path becomes
                    // getNewsToolViewVideoPath() + "/42.mp4"; the final 0 selects the red progress
                    // bar in initiateVideoPlay.
                    initiateVideoPlay(url, Constants.getNewsToolViewVideoPath() + "/" + newsToolProfilesList.get(position).getId() + ".mp4", newsToolProfilesList.get(position).getId(), 0);
                } else if (url.contains("www") || url.contains("http")) {
                    loadFragment.onLoadFragment(1006, Constants.INFO_NEWSTOOL_CONTENT_SCREEN, url);
                }
                return true;
            }
        });
        String commstr = newsToolProfilesList.get(position).getContent();
        txtNews.setText(Html.fromHtml(newsToolProfilesList.get(position).getTitle() + " "));
        txtNews.setTextColor(newsContentBehaviour.getLevel0_FontColor_hex());
        if (newsContentBehaviour.isShowHeaderBar()) {
            webView.loadDataWithBaseURL("file:///android_asset/", "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">" + "<meta content='width=device-width; initial-scale=1.0; maximum-scale=1.5;user-scalable=0;' name='viewport' />" + "<script src=\"jquery-1.9.1.min.js\"></script>" + "<script src=\"jquery-algoPlugin.js\"></script><script src=\"algoFunctions.js\"></script>" + "<link rel=\"stylesheet\" type=\"text/css\" href=\"algo_style_neuro.css\"></head><body>" + commstr + "</body></html>", "text/html", "UTF-8", null);
        } else {
            webView.loadDataWithBaseURL("file:///android_asset/", "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">" + "<meta content='width=device-width; initial-scale=1.0; maximum-scale=1.5;user-scalable=0;' name='viewport' />" + "<script src=\"jquery-1.9.1.min.js\"></script>" + "<script src=\"jquery-algoPlugin.js\"></script><script src=\"algoFunctions.js\"></script>" + "<link rel=\"stylesheet\" type=\"text/css\" href=\"algo_style_neuro.css\"></head><body>" + "<b>"+newsToolProfilesList.get(position).getTitle() + "<br></b>" + newsToolProfilesList.get(position).getDate() + "<br><br>" + commstr + "</body></html>", "text/html", "UTF-8", null);
        }

        // Must follow the assignment of imgNewsNext and imgNewsPrev above, since it styles those
        // fields.
        setNewsBarStatus(position);
        collection.addView(lnrContentSectionLayout, 0);
        return lnrContentSectionLayout;


    }

    /**
     * prog_drawable 0 gives the red bar and 1 the blue bar; any other value adds no extra, and
     * VideoPlayer then falls back to blue.
     */
    private void initiateVideoPlay(String path, String saveName, String videoNewsID,int prog_drawable) {
        Intent intent = new Intent(context, VideoPlayer.class);
        intent.putExtra("video_download_path_link", path);
        intent.putExtra("video_device_path", saveName);
        intent.putExtra("video_news_id", videoNewsID);
        switch (prog_drawable){
            case 0:
                intent.putExtra("video_progress_drawable", R.drawable.red_pro_bar);
                break;
            case 1:
                intent.putExtra("video_progress_drawable", R.drawable.blue_pro_bar);
                break;
        }
        context.startActivity(intent);
    }


    @Override
    public int getCount() {
        return newsToolProfilesList.size();
    }

    @Override
    public void finishUpdate(ViewGroup arg0) {

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        // instantiateItem returns the page view itself, so a plain equality check identifies it.
        return (arg0).equals(arg1);
    }

    /**
     * When arrows are enabled, the first page hides "previous", the last hides "next" and middle
     * pages show both; with a single profile position 0 takes the first branch. Any exception is
     * logged rather than breaking page creation.
     */
    private void setNewsBarStatus(int position) {
        try {
            //Getting Image from Bitmap holder
            if (newsContentBehaviour.isShowNewsNextPrevArrow()) {
                Constants.getBitmapsHolder().setBitmap(imgNewsNext, newsNext, context.getResources().getInteger(R.integer.icon_height));
                Constants.getBitmapsHolder().setBitmap(imgNewsPrev, newsPrev, context.getResources().getInteger(R.integer.icon_height));

                if (position == 0) {
                    imgNewsNext.setVisibility(View.VISIBLE);
                    imgNewsPrev.setVisibility(View.INVISIBLE);

                } else if (position == newsToolProfilesList.size() - 1) {
                    imgNewsNext.setVisibility(View.INVISIBLE);
                    imgNewsPrev.setVisibility(View.VISIBLE);

                } else {
                    imgNewsNext.setVisibility(View.VISIBLE);
                    imgNewsPrev.setVisibility(View.VISIBLE);
                }
            } else {
                imgNewsNext.setVisibility(View.INVISIBLE);
                imgNewsPrev.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
    }

    @Override
    public void startUpdate(ViewGroup arg0) {
    }

    /**
     * Replaces the top container with a fresh NewsToolFragment of news type 0;
     * commitAllowingStateLoss lets the swap proceed even after the activity state is saved, and
     * true reports the back press as handled.
     */
    public boolean onBackPressed() {

        NewsToolFragment newtoolfragment = new NewsToolFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("newsType", 0);
        newtoolfragment.setArguments(bundle1);
        context.getSupportFragmentManager().beginTransaction().replace(R.id.frameTopContainer, newtoolfragment).commitAllowingStateLoss();
        return true;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    private void imgNextClick(int position) {
        // Setting the same adapter again makes the pager rebuild its pages before jumping;
        // ViewPager clamps the target index to the valid range.
        newsToolContentView.viewPagerNews.setAdapter(this);
        newsToolContentView.viewPagerNews.setCurrentItem(position + 1);

    }

    private void imgPrevClick(int position) {

        newsToolContentView.viewPagerNews.setAdapter(this);
        newsToolContentView.viewPagerNews.setCurrentItem(position - 1);

    }

}
