/*
 * Shows one page in a title-less WebView: the address arrives in the intent's html_page extra,
 * zoom controls and JavaScript are on, and tapping the close image ends the activity.
 */
package com.brimemex.national_multiple_sclerosis_society;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class ZoomWebView extends Activity implements View.OnClickListener{
	private WebView webviewTocZoom;
	private ImageView btnCloseZoom;
	private String htmlfileName;
	@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.zoom);
	htmlfileName = getIntent().getStringExtra("html_page");
	
	webviewTocZoom=(WebView)findViewById(R.id.webviewTocZoom);
	
	WebSettings webSettings =webviewTocZoom.getSettings();
	webSettings.setSupportZoom(true);
	webSettings.setBuiltInZoomControls(true);
	webSettings.setJavaScriptEnabled(true);
	btnCloseZoom = (ImageView) findViewById(R.id.btnClosePopup);
	// Tapping the close image finishes the activity, returning to whatever started it.
	btnCloseZoom.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	});
	
	webviewTocZoom.setWebViewClient(new WebViewClient(){		
	      
		// Swallow link clicks so the view stays on the loaded page.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}
		});
	// The client is set before loading, so navigations the page starts, including during this
	// first load, go through it.
	webviewTocZoom.loadUrl(htmlfileName);
}
@Override
public void onClick(View paramView) {
	
}
}
