package com.brimemex.home_screen_pharma;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.content_view.TouchActionDetector;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.infoview.extra.WebManager;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;

public class DialogWebView extends Fragment {
    private Context context;
    String REQUEST_FROM = "requestFrom";
    private WebManager webManager;
    private GestureDetector detector;
    private OnLoadFragment loadFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View subView = inflater.inflate(R.layout.zoom_content_view, container,
                false);
        this.context = getActivity();
        inititalize(subView);
        return subView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The arguments must be present and hold "htmlPage", which is loaded as a URL as given. A
     * missing flag reads as false.
     */
    private void inititalize(View container) {
        Bundle bundle = getArguments();
        String htmlPage = bundle.getString("htmlPage");
        boolean isVisionTest = bundle.getBoolean("isVisionTest");
        webManager = new WebManager(context);
        WebView webView = (WebView) container
                .findViewById(R.id.webviewTocZoom);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(htmlPage);

        ImageView btnCloseZoomPage = (ImageView) container
                .findViewById(R.id.btnClosePopup);

        btnCloseZoomPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("www.")) {
                    if (webManager.isConnected())
                        loadFragment.onLoadFragment(1006, url);
                    else {
                        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(
                                CommonStringBehavior.getInstance()
                                        .getInternetConnErrorMsg());
                        messageAlertDialog.setPositiveButton(true);
                        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance()
                                .getOkButtonTitle());
                        messageAlertDialog.show(getFragmentManager().beginTransaction(), "popUp", true);
                    }
                } else if (url.contains("ref_")) {
                    String[] array = url.split("ref_");
                    if (array[1] != null) {
                        if (array[1].contains(".html"))
                            loadFragment.onLoadFragment(9, array[1]);
                        else
                            loadFragment.onLoadFragment(9, array[1] + ".html");
                        closeFragment();
                    }
                }
                // Returns true on every path, so the WebView never loads a tapped link itself,
                // including links matching neither marker.
                return true;
            }
        });
        // In vision-test mode, touches on the page go to the gesture detector, and only its
        // callback can close the fragment.
        if (isVisionTest) {
            btnCloseZoomPage.setVisibility(View.GONE);
            TouchActionDetector touchActionDetector = new TouchActionDetector();
            detector = new GestureDetector(((AppCompatActivity) getActivity()),
                    touchActionDetector);

            touchActionDetector.setAction(new Callback() {
                @Override
                public Object callback(Object... values) {
                    // The first callback value is read as an integer. Only 100 closes the
                    // fragment; other values are ignored.
                    if (Integer.parseInt(values[0].toString()) == 100) {
                        closeFragment();
                    }
                    return null;
                }
            });
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return detector.onTouchEvent(event);
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both interfaces, or these casts throw
        // ClassCastException when the fragment attaches.
        ResourceNotFoundOrCorruptListener mCallback = (ResourceNotFoundOrCorruptListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    /**
     * Removes this fragment with a slide animation.
     */
    public void closeFragment() {
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_out, R.anim.slide_in)
                .remove(this).commit();
    }
}
