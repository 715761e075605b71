/*
 * Runs a full-screen tabbed reader inside one activity. Home, table of contents (ToC), Classic
 * page images, About Us and a Tools app list are separate layouts, and every tab, header, arrow
 * and list handler moves between them by toggling visibility. Position fields such as parentPos,
 * childPos, aboutusPos and classicPos are shared by onClick, the list listeners and the fling
 * detector. Each move rebuilds a bundled asset URL, which one of the maintain...Navigation methods
 * then loads and animates. The Tools list is built off the main thread: a looper thread waits for
 * a message from the Tools tab, reads and parses an app list, then has the main-thread handler
 * install the adapter. A notice dialog must be accepted once before the app can be used, and the
 * two outbound home headers stay disabled until the splash overlay is dismissed.
 */
package com.brimemex.national_multiple_sclerosis_society;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.infoview.extra.TemporaryDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener: onClick below dispatches on view id. Views registered
 * with this listener whose ids have no case, such as the ToC, sub-ToC and classic containers, the
 * ToC WebView and the About Us header bar, fall through the switch and nothing happens.
 */
public class Layout extends Activity implements OnClickListener {
	private LinearLayout linlayoutToc, linlayoutHome, linlayoutAboutus,linlayoutsubToc,linlayoutTools,linlayoutClassicview,linlayoutToolsLoading;
	private ImageView imgTocprev, imgTocNext, imgSubTocPrev, imgSubTocNext,imgHomeTab, imgTocTab,imgTocZoom, imgClassicTab, imgToolsTab,imgToolsPrev,imgSponsorLink,imgClassicNext,imgClassicPrev,imgAboutusNext,imgAboutusPrev;
	private ImageView imgFrameClassicPrev,imgFrameClassicNext;
	private RelativeLayout relativeHomeHeader_1,relativeHomeHeader_2,relativeHomeHeader_3,linlayoutAboutusHeader;
	private TextView  txtTocHeader,txtTocsubheader,txtAboutusHeader,txtClassicHeader;
	private LinearLayout linlayoutSplashscreen;
	private ListView listviewHome,listviewAboutUs;
	
	
	/**
	 * homeList holds the four Home rows. aboutusList backs the About Us list and also supplies the
	 * About Us page title by index, so aboutusPos must stay below its size.
	 */
	private ArrayList<String> homeList,aboutusList;
	private ExpandableListView expandableToc,expandableTools,expandableAboutNMS,expandableResources;
	private ArrayAdapter hAdpter,aAdapter;
	private ExpandableListAdapter tAdapter,toolsAdapter,anmsAdapter,resourcesAdapter;
	
	/**
	 * groupParents are the ToC group titles. groupChilds[i] holds the child titles of group i,
	 * with an empty array for a group that opens a page directly. The indices line up with the
	 * asset names: group i, child j is loaded from "(i+1).j.html".
	 */
	private String[] groupParents;
	private String[][] groupChilds;
	/**
	 * parentPos and childPos locate the ToC page on screen, and noLevels and noSublevels bound
	 * them. forwhich picks what a fling moves: 0 for the ToC, 1 for About Us, 2 for Classic.
	 * aboutusPos and classicPos are zero-based page indexes, and noofaboutusLevels and
	 * noofClassicpages are the matching page counts.
	 */
	private int groupPos, parentPos, childPos, noLevels, noSublevels,forwhich,aboutusPos,noofaboutusLevels,classicPos,noofClassicpages;
	/**
	 * These hold the URL and header text of the page currently shown in each section; the
	 * navigation methods read them after a handler has updated them.
	 */
	private String htmlfileName,classicpdffileName,aboutusfileName,classicHeaderTitle,aboutusHeaderTitle,tocHeaderTitle,tocSubHeaderTitle;
	
	/**
	 * Filled by getBB_iToolsData on the loader thread and read by load_bbitools and the Tools
	 * child-click handler. bbitoolChildLinks[i][j] holds the package name for Tools entry j of
	 * group i; group 0 gets no link row.
	 */
	private String toolsfileName, bbitoolParents[], bbitoolChilds[][],bbitoolChildLinks[][];
	
	/**
	 * isonToc is true while the ToC group list is showing rather than a page, and the prev, next
	 * and swipe moves only act when it is false; isonAboutus plays the same role for the About Us
	 * list. isLast marks that the clicked group is the last one. isppChanged records that the last
	 * swipe crossed into another parent, so the next swipe adjusts childPos before stepping.
	 */
	private boolean isLast, isonToc, isonAboutus,isppChanged;
	private Intent zoomTocPage, linkIntent;
	private WifiManager wifiManager;
	private ConnectivityManager connectivityManager;
	private NetworkInfo nwInfo;
	
	private CountDownTimer countDownTimer;
	private AlertDialog alertDialog;
	private AlertDialog.Builder builder;
	
	private FileManager fileManager;
	private TemporaryDataManager tempdataManager;
	
	/**
	 * Launcher activities of installed apps, refreshed by getInstalledApps on the loader thread
	 * before the Tools adapter is installed. isPackageInstalled returns indexes into this list.
	 */
	List<ResolveInfo> pkgAppsList;
	private WebView webviewToc, webviewClassic, webviewAboutUs;
	private WebSettings webSettings;
	String mode;
	/**
	 * Fling limits in pixels and pixels per second: a fling counts as a page swipe only if its
	 * vertical drift is at most 250, its horizontal travel exceeds 120 and its horizontal speed
	 * exceeds 200.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	/**
	 * Direction of the page change: 0 plays the rightward animations (previous page), 1 plays the
	 * leftward ones (next page), and -1 skips animation. It must be set before any
	 * maintain...Navigation call.
	 */
	private int animDirection;
	private Animation animation, animation_1;
	/**
	 * mMainHandler is bound to the UI thread's looper. mChildHandler is bound to the
	 * ToolsLoadingThread looper and stays null until that thread has created it, which is why each
	 * sender checks it for null.
	 */
	private Handler mMainHandler, mChildHandler;
	private GestureDetector gestureDetector;
	OnTouchListener gestureListener;
	
	private Button btnPharma_1;
	private ImageView btnPharma;
	
	ArrayList<String[]> packages;
	ResolveInfo resolveInfo;
	ActivityInfo activityInfo;
	Build build;
	
	FrameLayout mContentView;
	
	
	@Override
	protected void onDestroy() {
		// Quitting the loader thread's looper ends Looper.loop() so that thread can finish. The
		// null check covers a destroy that happens before the thread has created its handler.
		if (mChildHandler != null) {
			mChildHandler.getLooper().quit();
		}
		super.onDestroy();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			// Recomputes the scale from the display width after the change, e.g. after a rotation,
			// and reloads the current Classic page so it fits the new width.
			webviewClassic.setInitialScale(getScale(1024));
			webviewClassic.loadUrl(classicpdffileName);
	    	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Requesting the no-title feature must come before setContentView, because window
			// features cannot be requested after content is added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.main_redesigned);
			
			
			// Must run before everything below, because the tab loaders, listeners and WebView
			// calls use the views, adapters and arrays it assigns.
			initializeAll();
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int height = display.getHeight();
			
			btnPharma_1 = (Button) findViewById(R.id.btnPharma_1);
			// Worked example: on a display 800 pixels tall the top padding is (int)(800 × 0.55) =
			// 440, which pushes the button's content a little over halfway down.
			int topPadding = (int)((double)height*(0.55));
			btnPharma_1.setPadding(0, topPadding, 10, 0);
		
			btnPharma = (ImageView)findViewById(R.id.btnPharma);
			btnPharma.setOnClickListener(this);
			
			// loadToolsTab only starts the loader thread; no Tools data is read until a Tools tab
			// or Home row sends mChildHandler a message.
			loadHomeTab();
			loadTocTab();
			loadClassicTab();
			loadToolsTab();
	
			// The activity starts on Home, with every other section hidden.
			linlayoutHome.setVisibility(View.VISIBLE);
			linlayoutToc.setVisibility(View.GONE);
			linlayoutClassicview.setVisibility(View.GONE);
			linlayoutAboutus.setVisibility(View.GONE);
			linlayoutTools.setVisibility(View.GONE);
	
			// Created in onCreate, so it binds to the main thread's looper. The loader thread
			// messages it once parsing is done, and it posts load_bbitools to the UI thread. The
			// loader only sends after a user action, and no user action is handled before onCreate
			// returns, so this field is set in time.
			mMainHandler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					runOnUiThread(load_bbitools);
			    };
			};
	
			gestureDetector = new GestureDetector(new MyGestureDetector());
			// Returns true only when the detector reports the event as handled. Otherwise it
			// returns false, so the WebView still receives the touch for its own scrolling and
			// zooming. mode is set when a second pointer goes down and is printed on each later
			// move.
			gestureListener = new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (gestureDetector.onTouchEvent(event)) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_MOVE:
							System.out.println(mode);
							break;
						case MotionEvent.ACTION_POINTER_1_DOWN:
							mode = "pointer_1_down";
							break;
						}
						return true;
					}
					return false;
				}
			};
	
			// All three WebViews share one detector; forwhich, set when a section is opened,
			// decides which section's pages a fling moves through.
			webviewClassic.setOnTouchListener(gestureListener);
		    webviewAboutUs.setOnTouchListener(gestureListener);
		    webviewToc.setOnTouchListener(gestureListener);
		    
		    
		    // Installs the WebViewClients that decide what a tapped link does in About Us and in
		    // the ToC pages.
		    allowSwipeOnAboutWebpages();
		    allowSwipeOntocwebpages();
		    
		    // The acceptance flag is read through TemporaryDataManager, with the database opened
		    // just before the read and closed just after it. The dialog appears only while the
		    // flag is unset.
		    tempdataManager.connectDB();
		 	boolean ishcp = tempdataManager.getBoolean("alert_hcp");
		 	tempdataManager.closeDB();
		 	
		 	if(!ishcp) {
		 		prepareHCPDialog();
		 	}
	}
	
	/**
	 * The dialog cannot be cancelled, so the user has to pick a button. The first button stores
	 * "alert_hcp" as true, so later launches skip the dialog; the second finishes the activity
	 * without storing anything.
	 */
	private void prepareHCPDialog() {
		Context ctx = getBaseContext();
		builder = new AlertDialog.Builder(this);
		builder.setMessage(ctx.getString(R.string.hcp_message));
		alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.setButton(ctx.getString(R.string.hcp_button_1),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				tempdataManager.connectDB();
				tempdataManager.setBoolean("alert_hcp", true);
				tempdataManager.closeDB();
			}
		});
		
		alertDialog.setButton2(ctx.getString(R.string.hcp_button_2),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		
		alertDialog.show();
	}
	
	 /**
	  * Returns SDK_INT; callers compare it with 8 and turn on built-in zoom controls only below
	  * that API level.
	  */
	 private int getAndroidVersion() {
    	int v = android.os.Build.VERSION.SDK_INT;
    	return v;
	 }
	
	 /**
	  * Home rows 0 to 3 open the ToC, Classic, Tools and About Us sections. Each case repeats the
	  * state changes made by the matching tab or header in onClick, so the same section can be
	  * reached from either place.
	  */
	 private void loadHomeTab(){
		 hAdpter = new Home(Layout.this, R.layout.home_list_item,homeList);
		 listviewHome.setAdapter(hAdpter);
		 listviewHome.setOnItemClickListener(new OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position,
						long id){
				  switch(position){
				  	 // Same as the ToC tab: the group list is shown, the page WebView is hidden,
				  	 // and the prev image links back to Home.
				  	 case 0: 
					  	imgHomeTab.setImageResource(R.drawable.home_tab_focussed);
						imgTocTab.setImageResource(R.drawable.toc_tab_pressed);
						imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
						imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
						linlayoutToc.setVisibility(View.VISIBLE);
						expandableToc.setVisibility(View.VISIBLE);
						linlayoutHome.setVisibility(View.GONE);
						linlayoutsubToc.setVisibility(View.GONE);
						linlayoutAboutus.setVisibility(View.GONE);
						linlayoutTools.setVisibility(View.GONE);
					  	linlayoutClassicview.setVisibility(View.GONE);
					  	webviewToc.setVisibility(View.GONE);
					  	imgTocNext.setVisibility(View.INVISIBLE);
					  	txtTocHeader.setText(getString(R.string.toc_header));
						imgTocprev.setImageResource(R.drawable.home_header);
						
						isonToc=true;
						forwhich=0;
					  
					  break; 
				  	 // Resets Classic to its first page with no animation. With classicPos 0 the
				  	 // header becomes "Classic View - 1" and the URL ends in "1.png"; forwhich 2
				  	 // makes flings page through Classic.
				  	 case 1:
				  		linlayoutHome.setVisibility(View.GONE);
				  		linlayoutToc.setVisibility(View.GONE);
				  		linlayoutClassicview.setVisibility(View.VISIBLE);
				  		linlayoutTools.setVisibility(View.GONE);
				  		imgHomeTab.setImageResource(R.drawable.home_tab_focussed);
						imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
						imgClassicTab.setImageResource(R.drawable.classic_tab_pressed);
						imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
						linlayoutAboutus.setVisibility(View.GONE);
						linlayoutTools.setVisibility(View.GONE);
						webviewClassic.setVisibility(View.VISIBLE);
						
						classicPos=0;
						forwhich=2;
						classicHeaderTitle="Classic View - "+(classicPos+1);
						classicpdffileName="file:///android_asset/"+(classicPos+1)+".png";
						animDirection=-1; 
						maintainClassicNavigation();
						linlayoutClassicview.setVisibility(View.VISIBLE);
					  	imgClassicPrev.setImageResource(R.drawable.home_header);
					  	imgFrameClassicPrev.setVisibility(View.INVISIBLE);
					    imgClassicNext.setVisibility(View.VISIBLE);
					    imgFrameClassicNext.setVisibility(View.VISIBLE);
					    imgClassicPrev.setImageResource(R.drawable.home_header);
					 
				  		break;
				  	 case 2:
				  		// Both branches show the Tools layout and wake the loader. The tab images
				  		// are switched only when the ToC adapter exists.
				  		if(tAdapter!=null){
				  			imgHomeTab.setImageResource(R.drawable.home_tab_focussed);
							imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
							imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
							imgToolsTab.setImageResource(R.drawable.tools_tab_pressed);
							linlayoutClassicview.setVisibility(View.GONE);
							
							linlayoutAboutus.setVisibility(View.GONE);
						  	linlayoutHome.setVisibility(View.GONE);
						  	linlayoutToc.setVisibility(View.GONE);
							linlayoutTools.setVisibility(View.VISIBLE);
						  
							  // Each message makes the loader thread fetch and parse the app list
							  // again, so the Tools list is rebuilt every time this row is chosen.
							  if (mChildHandler != null)
							  {
							  	mChildHandler.sendEmptyMessage(0);
							  }
 				  		}   else {
				  			linlayoutClassicview.setVisibility(View.GONE);
							linlayoutAboutus.setVisibility(View.GONE);
							linlayoutHome.setVisibility(View.GONE);
							linlayoutToc.setVisibility(View.GONE);
							linlayoutTools.setVisibility(View.VISIBLE);
						  
							 if (mChildHandler != null)
							 {
							  	mChildHandler.sendEmptyMessage(0);
							 }
				  		
				  		}
				  		break;
				  	 // Builds a new About Us adapter each time, shows the list instead of the page
				  	 // WebView, and sets forwhich to 1 so flings move through About Us pages.
				  	 case 3: 
				  		linlayoutHome.setVisibility(View.GONE);
						linlayoutAboutus.setVisibility(View.VISIBLE);
						webviewAboutUs.setVisibility(View.GONE);
						
							
					    aAdapter  = new Aboutus(Layout.this, R.layout.home_list_item,aboutusList);
			     
			    	   
					    listviewAboutUs.setVisibility(View.VISIBLE);
			    	   	listviewAboutUs.setAdapter(aAdapter);
			    	   	isonAboutus = true;
					  	imgAboutusPrev.setImageResource(R.drawable.home_header);
					 	txtAboutusHeader.setText(getString(R.string.about_us_header));
					 	imgAboutusNext.setVisibility(View.INVISIBLE);
					 	linlayoutAboutus.setBackgroundResource(R.drawable.bg);
					 	
					 	forwhich=1;
					  
					  break; 
				  }
				}
		});
	 }

	 /**
	  * Builds the ToC from groupParents and groupChilds. A click on a group without children opens
	  * its page at once; a group with children only expands, and its pages open from the
	  * child-click listener.
	  */
	 private void loadTocTab(){  
		 isonToc=true;
		 
		 tAdapter = new Resources(Layout.this,groupParents,groupChilds);
 
		 // Bounds of 0 to 0 give the expand indicator no width, so group rows draw without it.
		 expandableToc.setIndicatorBounds(0, 0);
 	     expandableToc.setAdapter(tAdapter);
	     expandableToc.setOnGroupClickListener(new OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) 
				{
					animDirection=-1;
					
					if(!hasChild(groupPosition)) {
						imgTocprev.setImageResource(R.drawable.prev);
					}
					
					// The first group shows the ToC-header image on the prev button instead of the
					// plain prev arrow, since prev from there returns to the list.
					if(groupPosition==0 && !hasChild(groupPosition)) {
						imgTocprev.setImageResource(R.drawable.toc_header);
					} 
					
					
					// isLast is true only for the final group.
					if(groupPosition==groupParents.length-1) {
						isLast = true;
					} else {
						isLast=false;
						if(!hasChild(groupPosition))
							imgTocNext.setVisibility(ImageView.VISIBLE);
					}

					// Worked example: group index 2 has an empty groupChilds row, so its page is
					// "3.0.html". parentPos is set to the group and noLevels to the group count
					// before maintainNavigation loads it, without animation.
					if(tAdapter.getChildrenCount(groupPosition)==0){
						expandableToc.setVisibility(ExpandableListView.GONE);
						webviewToc.setVisibility(View.VISIBLE);
					
						linlayoutsubToc.setVisibility(LinearLayout.GONE);
						
						htmlfileName="file:///android_asset/"+(groupPosition+1)+".0.html"; 
						isonToc = false;
						if((groupPosition+1)==groupParents.length) 
							imgTocNext.setVisibility(ImageView.INVISIBLE);
						
						groupPos = groupPosition; 
						parentPos = groupPos; 
						tocHeaderTitle = groupParents[groupPosition];
				 		
						noLevels = groupParents.length;
						
						linlayoutsubToc.setVisibility(LinearLayout.GONE);
						
						maintainNavigation();
				
					}
					// Returning false lets the ExpandableListView carry on with its own expand or
					// collapse.
					return false;
				}
	    	});
	     
	    // Opens the page of one child. For example, group 0, child 1 loads "1.1.html". noSublevels
	    // is taken from the adapter so the sub-arrows and later swipes know where the group ends.
	    expandableToc.setOnChildClickListener(new OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
				
					
					animDirection=-1;
					
					if(groupPosition==0) {
						imgTocprev.setImageResource(R.drawable.toc_header);
					} else {
						imgTocprev.setImageResource(R.drawable.prev);
					}
					
					if(groupPosition==groupParents.length-1) {
						imgTocNext.setVisibility(ImageView.INVISIBLE);
					} else {
						imgTocNext.setVisibility(ImageView.VISIBLE);
					}
					
				
					parentPos = groupPosition;
			 		noLevels = groupParents.length;
			 		childPos = childPosition;
					noSublevels = tAdapter.getChildrenCount(groupPosition);
					
					expandableToc.setVisibility(ExpandableListView.GONE);
					webviewToc.setVisibility(View.VISIBLE);
				
					linlayoutsubToc.setVisibility(LinearLayout.VISIBLE);
					
					isonToc = false;
				
				
					
					// With one child both sub-arrows are hidden. Otherwise the first child hides
					// sub-prev, the last hides sub-next, and a middle child shows both.
					if(noSublevels==1) {
						tocSubHeaderTitle = groupChilds[parentPos][0];
						txtTocsubheader.setText(tocSubHeaderTitle);
						imgSubTocNext.setVisibility(ImageView.INVISIBLE);
						imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
						
					} else {
						if(childPosition==0){
							imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
							imgSubTocNext.setVisibility(ImageView.VISIBLE);
						} else if(childPosition==noSublevels-1) {
							imgSubTocNext.setVisibility(ImageView.INVISIBLE);
							imgSubTocPrev.setVisibility(ImageView.VISIBLE);
						} else  {
							imgSubTocNext.setVisibility(ImageView.VISIBLE);
							imgSubTocPrev.setVisibility(ImageView.VISIBLE);
						}
						
						
					}
					
					// Hides sub-prev for child 0 whatever branch ran above, including the
					// single-child case.
					if(childPosition==0){
						imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
					} 
					
					tocHeaderTitle = groupParents[groupPosition];
					tocSubHeaderTitle = groupChilds[groupPosition][childPosition];
					
					htmlfileName="file:///android_asset/"+(groupPosition+1)+"."+childPosition+".html";
				
					// maintainNavigation sets the zoom options, loads the page and sets the group
					// title; maintainSubNavigation then sets the child title. Both read parentPos,
					// childPos and htmlfileName, so those are assigned first.
					maintainNavigation();
					maintainSubNavigation();
					// Cleared because the page was chosen directly, so the next swipe steps from
					// this child instead of adjusting childPos.
					isppChanged = false;
					
					return false;
				}
	    	});
	    
	    expandableToc.setOnGroupExpandListener(new OnGroupExpandListener() {
		
			@Override
			public void onGroupExpand(int groupPosition) {
				
				// Scrolls the list so that the expanded group sits at the top and its children are
				// in view.
				expandableToc.setSelection(groupPosition);
				
			}
		});
	     
	 }
	
	 private void loadClassicTab(){  
		 
	 }
	 
	 /**
	  * Starts the looper thread that later serves mChildHandler messages; the thread does no
	  * loading until it receives one.
	  */
	 private void loadToolsTab(){
		 ToolsLoadingThread aThread = new ToolsLoadingThread();
		 aThread.start();
	 }
	  
	 /**
	  * Opens ZoomWebView with the current ToC page URL passed in the "html_page" extra.
	  * htmlfileName is read at call time, so it is whatever page was last opened.
	  */
	 public void getZoomableViewDialog(){
		  zoomTocPage=new Intent(Layout.this, ZoomWebView.class);
		  zoomTocPage.putExtra("html_page", htmlfileName);
		  startActivity(zoomTocPage);
	 }
		
	 @Override
	 public void onClick(View v) {
			switch(v.getId()){
				case R.id.tabHome:  //when user clicks on home tab
					  imgHomeTab.setImageResource(R.drawable.home_tab_pressed);
					  imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
					  imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
					  imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
					  linlayoutToc.setVisibility(View.GONE);
					  linlayoutAboutus.setVisibility(View.GONE);
					  linlayoutTools.setVisibility(View.GONE);
					  linlayoutClassicview.setVisibility(View.GONE);
					  linlayoutHome.setVisibility(View.VISIBLE);
					  break;
				// Returns the ToC to its group list, hides the page and sub-header, and sets
				// forwhich to 0. parentPos and childPos keep their values.
				case R.id.tabToc:  //when user clicks on ToC tab
					  imgHomeTab.setImageResource(R.drawable.home_tab_focussed);
					  imgTocTab.setImageResource(R.drawable.toc_tab_pressed);
					  imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
					  imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
					  linlayoutToc.setVisibility(View.VISIBLE);
					  expandableToc.setVisibility(View.VISIBLE);
					  linlayoutHome.setVisibility(View.GONE);
					  linlayoutsubToc.setVisibility(View.GONE);
					  linlayoutAboutus.setVisibility(View.GONE);
					  linlayoutTools.setVisibility(View.GONE);
					  linlayoutClassicview.setVisibility(View.GONE);
					  webviewToc.setVisibility(View.GONE);
					  imgTocNext.setVisibility(View.INVISIBLE);
					  txtTocHeader.setText(getString(R.string.toc_header));
					  imgTocprev.setImageResource(R.drawable.home_header);
					  
					  isonToc=true;
					  forwhich=0;
					  break;
				// Resets Classic to page 1 ("1.png"), shows only the next arrows, sets forwhich to
				// 2, and loads the page without animation.
				case R.id.tabClassic:  //when user clicks on classic view tab
					    linlayoutHome.setVisibility(View.GONE);
				  		linlayoutToc.setVisibility(View.GONE);
				  		linlayoutClassicview.setVisibility(View.VISIBLE);
				  		linlayoutTools.setVisibility(View.GONE);
				  		imgHomeTab.setImageResource(R.drawable.home_tab_focussed);
						imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
						imgClassicTab.setImageResource(R.drawable.classic_tab_pressed);
						imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
						imgClassicPrev.setImageResource(R.drawable.home_header);
				  		imgFrameClassicPrev.setVisibility(View.INVISIBLE);
						linlayoutAboutus.setVisibility(View.GONE);
						linlayoutTools.setVisibility(View.GONE);
						webviewClassic.setVisibility(View.VISIBLE);
						imgClassicPrev.setImageResource(R.drawable.home_header);
				  		imgClassicNext.setVisibility(View.VISIBLE);
				  		imgFrameClassicNext.setVisibility(View.VISIBLE);
				  		imgFrameClassicPrev.setVisibility(View.INVISIBLE);
					  	
					  	classicPos=0;
					  	forwhich=2;
					  	classicHeaderTitle="Classic View - "+(classicPos+1);
					  	classicpdffileName="file:///android_asset/"+(classicPos+1)+".png";
					  	animDirection=-1;
					  	maintainClassicNavigation();
					  		
					  break;
				case R.id.tabTools:  //when user clicks on tools tab
					  imgHomeTab.setImageResource(R.drawable.home_tab_focussed);
					  imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
					  imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
					  imgToolsTab.setImageResource(R.drawable.tools_tab_pressed);
					  linlayoutClassicview.setVisibility(View.GONE);
					  linlayoutAboutus.setVisibility(View.GONE);
					  linlayoutHome.setVisibility(View.GONE);
					  linlayoutToc.setVisibility(View.GONE);
					  linlayoutTools.setVisibility(View.VISIBLE);
					  
					  // Skipped while the loader thread has not yet created its handler, in which
					  // case the Tools list stays on its loading panel.
					  if (mChildHandler != null)
					  {
					  	mChildHandler.sendEmptyMessage(0);
					  }
					  break;
				case R.id.btnSponsorLink:  //when user clicks on the logo img, it starts a browser and displays the given link
						linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.charity.example/"));
						startActivity(linkIntent);
						
					break;
				// Behaves like the ToC tab.
				case R.id.relativefirstHeader: 
						imgHomeTab.setImageResource(R.drawable.home_tab_focussed);
					    imgTocTab.setImageResource(R.drawable.toc_tab_pressed);
					    imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
					    imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
					    linlayoutToc.setVisibility(View.VISIBLE);
					    expandableToc.setVisibility(View.VISIBLE);
					    linlayoutHome.setVisibility(View.GONE);
					    linlayoutsubToc.setVisibility(View.GONE);
					    linlayoutAboutus.setVisibility(View.GONE);
					    linlayoutTools.setVisibility(View.GONE);
					    linlayoutClassicview.setVisibility(View.GONE);
					    webviewToc.setVisibility(View.GONE);
					    imgTocNext.setVisibility(View.INVISIBLE);
					    txtTocHeader.setText(getString(R.string.toc_header));
					    imgTocprev.setImageResource(R.drawable.home_header);
					  
					    isonToc=true;
					    forwhich=0;
					break;
				case R.id.relativesecondHeader: //when user clicks on middle header of home tab (link to chapter finder)
					AlertDialog.Builder builder = new AlertDialog.Builder(Layout.this);
					// The "No" label is on the positive button and only closes the dialog. "Yes"
					// is on the negative button, opens the page in a browser and finishes this
					// activity. The header only responds after showSplash has enabled it.
					builder.setMessage(getString(R.string.exit_alert_message))
				        .setCancelable(false)
				        .setPositiveButton("No", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int id) {
				            	
				            }
				         })
				        .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int id) {
				            	linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.charity.example/find-a-chapter/index.aspx"));
				            	startActivity(linkIntent);
				                finish();
				            }
				        });
					AlertDialog alert = builder.create();
					alert.show();
				break;
				case R.id.relativethirdHeader:  //when user clicks on last header of home tab (link to contact page)
					AlertDialog.Builder exitBuilder = new AlertDialog.Builder(Layout.this);
					exitBuilder.setMessage(getString(R.string.exit_alert_message))
				        .setCancelable(false)
				        .setPositiveButton("No", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int id) {
				            	
				            }
				         })
				        .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int id) {
				            	linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.charity.example/ContactUS.aspx"));
				            	startActivity(linkIntent);
				                finish();
				            }
				         });
					AlertDialog exitAlert = exitBuilder.create();
					exitAlert.show();
				break;
				// Three outcomes. On a page of group 1 or later it moves to the previous group's
				// first page: for example, parentPos 3 becomes 2 and loads "3.0.html". On group 0
				// it returns to the group list. On the list (isonToc) it returns to Home.
				case R.id.btnTocPrev:  //when user clicks on prev btn of ToC
					animDirection=0;
					if(!isonToc) {
						// Reset because moving to another group always lands on its first page,
						// "N.0.html".
						childPos=0;
						if(parentPos>0 && parentPos<noLevels) {
							parentPos = parentPos-1;
							htmlfileName="file:///android_asset/"+(parentPos+1)+".0.html";
							tocHeaderTitle = groupParents[parentPos];
							imgTocNext.setVisibility(ImageView.VISIBLE);
		    				
		    				// For a group with children the sub-header comes back. With more than
		    				// one child it is positioned on child 0, so sub-prev is hidden and
		    				// sub-next is shown.
		    				if(hasChild(parentPos)) {
		    					linlayoutsubToc.setVisibility(LinearLayout.VISIBLE);
		    					noSublevels = tAdapter.getChildrenCount(parentPos);
		    					if(noSublevels==1) {
		    						tocSubHeaderTitle = groupChilds[parentPos][0];
		    						txtTocsubheader.setText(tocSubHeaderTitle);
		    						imgSubTocNext.setVisibility(ImageView.INVISIBLE);
		    						imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
		    								
		    					} else {
		    						imgSubTocNext.setVisibility(ImageView.VISIBLE);
		    						imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
		    			    		childPos=0;
		    			    		tocSubHeaderTitle = groupChilds[parentPos][childPos];
		    			    		maintainSubNavigation();
		    					}
		    				} else {
		    					linlayoutsubToc.setVisibility(LinearLayout.GONE);
		    				}
		    				
		    				maintainNavigation();
		    				
		    				
							if(parentPos==0) {
								imgTocprev.setImageResource(R.drawable.toc_header);
							}
							
						} else {
							// parentPos above noLevels is only clamped. Otherwise parentPos is 0
							// here, and the view returns to the group list.
							if(parentPos>noLevels)
								parentPos = noLevels-1;
							else {
								expandableToc.setVisibility(ExpandableListView.VISIBLE);
								expandableToc.setSelected(false);
								expandableToc.setFocusable(true);
								webviewToc.setVisibility(View.GONE);
								linlayoutsubToc.setVisibility(LinearLayout.GONE);
							
								isonToc = true;
								txtTocHeader.setText(getString(R.string.toc_header));
								imgTocNext.setVisibility(ImageView.INVISIBLE);
								imgTocprev.setImageResource(R.drawable.home_header);
						
							}
						}	
					} else {
						imgHomeTab.setImageResource(R.drawable.home_tab_pressed);
						imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
						imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
						imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
						linlayoutHome.setVisibility(View.VISIBLE);
						linlayoutToc.setVisibility(View.GONE);
						expandableToc.setVisibility(ExpandableListView.GONE);
					}
					break;
				// Moves to the next group's first page while parentPos is below noLevels - 1. For
				// example, with 11 groups, parentPos 9 becomes 10 and loads "11.0.html", and next
				// is hidden because 10 + 1 equals 11. Nothing happens on the list.
				case R.id.btnTocNext:   //when user clicks on next btn of toc
					animDirection=1;
					imgTocprev.setImageResource(R.drawable.prev);
					if(!isonToc) {
						childPos=0;
						if(parentPos<noLevels-1 && parentPos >=0) {
							parentPos = parentPos+1;
							htmlfileName="file:///android_asset/"+(parentPos+1)+".0.html";
							tocHeaderTitle = groupParents[parentPos];
		    				if((parentPos+1)==noLevels) 
							
								imgTocNext.setVisibility(ImageView.INVISIBLE);
							
		    				if(hasChild(parentPos)) {
		    					linlayoutsubToc.setVisibility(LinearLayout.VISIBLE);
		    					noSublevels = tAdapter.getChildrenCount(parentPos);
		    					// The sub-header shows the first child's title, matching the
		    					// "N.0.html" page just chosen; sub-prev is hidden because this is
		    					// child 0.
		    					tocSubHeaderTitle = groupChilds[parentPos][0];
	    						txtTocsubheader.setText(tocSubHeaderTitle);
	    						if(noSublevels==1) {
	    							imgSubTocNext.setVisibility(ImageView.INVISIBLE);
		    						imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
	    						} else {
	    							imgSubTocNext.setVisibility(ImageView.VISIBLE);
		    						imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
	    						}
		    					
		    				} else {
		    					linlayoutsubToc.setVisibility(LinearLayout.GONE);
		    					
		    				}
		    				
		    				maintainNavigation();
		    				
						} else {
							// At the last group nothing moves; only a negative parentPos is
							// clamped to 0.
							if(parentPos<0)
								parentPos = 0;
						}
					}
					break;
				// Tapping the ToC title returns to the group list. Unlike the ToC tab it keeps the
				// prev image and leaves forwhich unchanged.
				case R.id.txtGroupHeader: //when user clicks on ToC header
					
					imgTocprev.setImageResource(R.drawable.home_header);
					linlayoutToc.setVisibility(View.VISIBLE);
				    expandableToc.setVisibility(ExpandableListView.VISIBLE);
					expandableToc.setSelected(false);
					
					imgTocNext.setVisibility(ImageView.INVISIBLE);
					linlayoutHome.setVisibility(View.GONE);
					linlayoutsubToc.setVisibility(LinearLayout.GONE);
					linlayoutAboutus.setVisibility(View.GONE);
					linlayoutTools.setVisibility(View.GONE);
					webviewToc.setVisibility(View.GONE);
					
					txtTocHeader.setText(getString(R.string.toc_header));
					
					isonToc = true;
					break;
				// Steps one child back within the current group. For example, parentPos 2,
				// childPos 2 becomes childPos 1 and loads "3.1.html"; reaching child 0 hides
				// sub-prev. At child 0 nothing moves.
				case R.id.btnTocSubPrev: //when user clicks on sub-prev btn of ToC
					animDirection=0;
					if(!isonToc) {
						if(childPos>0 && childPos<noSublevels) {
							childPos = childPos-1;
							htmlfileName="file:///android_asset/"+(parentPos+1)+"."+childPos+".html";
							tocSubHeaderTitle =  groupChilds[parentPos][childPos];
				    		imgSubTocNext.setVisibility(ImageView.VISIBLE);
				    		if(childPos==0){ 
				    			imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
				    		}
				    		maintainSubNavigation();
				    		isppChanged = false;
				    
						} else {
							if(childPos>noSublevels){
								childPos = noSublevels-1;
									imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
							}
						}
					}
					break;
				// Steps one child forward. For example, with noSublevels 3, childPos 1 becomes 2
				// and loads "(parentPos+1).2.html", and sub-next is hidden because 2 + 1 equals 3.
				case R.id.btnTocSubNext: //when user clicks on sub-next btn of ToC
					animDirection=1;
					if(!isonToc) {
						if(childPos<noSublevels-1 && childPos >=0) { //for non-last
							childPos = childPos+1;
				    		htmlfileName="file:///android_asset/"+(parentPos+1)+"."+childPos+".html";
				    		tocSubHeaderTitle = groupChilds[parentPos][childPos];
				    		imgSubTocPrev.setVisibility(ImageView.VISIBLE);
				    		if((childPos+1)==noSublevels)
								imgSubTocNext.setVisibility(ImageView.INVISIBLE);
							maintainSubNavigation();
							isppChanged = false;
				    		
						} else {
							if(childPos<0) {
								childPos = 0;
								
							}
						}
					}
					break;
				case R.id.btnZoomView: //when user clicks on zoom view btn of ToC header
					getZoomableViewDialog();
					break;
				// Steps one Classic page back. For example, classicPos 3 becomes 2, loads "3.png"
				// and shows "Classic View - 3". On the first page, classicPos 0 fails the test and
				// the section returns to Home.
				case R.id.btnClassicPrev:
					animDirection=0;
					if(classicPos>0 && classicPos<noofClassicpages) {
						
						classicPos = classicPos-1;
						classicpdffileName="file:///android_asset/"+(classicPos+1)+".png";
						classicHeaderTitle="Classic View - "+(classicPos+1);
	    				imgClassicNext.setVisibility(ImageView.VISIBLE);
	    				imgFrameClassicNext.setVisibility(ImageView.VISIBLE);
				
	    				if(classicPos==0)
						{
							imgClassicPrev.setImageResource(R.drawable.home_header);
							imgFrameClassicPrev.setVisibility(ImageView.INVISIBLE);
						
					
						}
	    				
	    				
	    				maintainClassicNavigation();
						    
					} else {
						if(classicPos>noofClassicpages)
							classicPos = noofClassicpages-1;
						else {
							imgHomeTab.setImageResource(R.drawable.home_tab_pressed);
							imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
							imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
							imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
							linlayoutToc.setVisibility(View.GONE);
							linlayoutAboutus.setVisibility(View.GONE);
							linlayoutTools.setVisibility(View.GONE);
							linlayoutHome.setVisibility(View.VISIBLE);
							linlayoutClassicview.setVisibility(View.GONE);
						}
					}
				
					
					break;
			// Steps one Classic page forward. For example, with 6 pages, classicPos 4 becomes 5
			// and loads "6.png", and both next arrows are hidden because 5 + 1 equals 6. On the
			// last page nothing moves.
			case R.id.btnClassicNext:
					animDirection=1;
					if(classicPos<noofClassicpages-1 && classicPos >=0) {
						
						classicPos = classicPos+1;
				    	classicpdffileName="file:///android_asset/"+(classicPos+1)+".png";
				    	classicHeaderTitle="Classic View - "+(classicPos+1);
						
						if((classicPos+1)==noofClassicpages) {
							imgClassicNext.setVisibility(ImageView.INVISIBLE);
							imgFrameClassicNext.setVisibility(ImageView.INVISIBLE);
						}
				
						imgClassicPrev.setImageResource(R.drawable.prev);
				  		imgFrameClassicPrev.setVisibility(ImageView.VISIBLE);
				  		imgFrameClassicPrev.setImageResource(R.drawable.prev);
				    	
				  		maintainClassicNavigation();
						
						
					} else {
						if(classicPos<0) {
							classicPos = 0;
						}
					
					}
		
					break;
				// Jumps back to page 1. It does not set animDirection, so
				// maintainClassicNavigation plays whichever direction the last move left.
				case R.id.txtClassicHeader: //when user clicks on classic view header
				
					classicPos = 0;
					classicpdffileName="file:///android_asset/"+(classicPos+1)+".png";
					classicHeaderTitle="Classic View - "+(classicPos+1);
				    imgClassicNext.setVisibility(ImageView.VISIBLE);
				    imgFrameClassicNext.setVisibility(ImageView.VISIBLE);
				    if(classicPos==0)
				    {
				    	imgClassicPrev.setImageResource(R.drawable.home_header);
				    	imgFrameClassicPrev.setVisibility(ImageView.INVISIBLE);
				    }
				    
				    maintainClassicNavigation();
				    
				  break;
				// Same logic as btnClassicPrev. Each handler updates the header arrows and the
				// frame arrows together, so both sets stay in step whichever one is tapped.
				case R.id.framebtnClassicPrev: //when user clicks on frame prev btn of classic view
				    animDirection=0;
					if(classicPos>0 && classicPos<noofClassicpages) {
						
						classicPos = classicPos-1;
						classicpdffileName="file:///android_asset/"+(classicPos+1)+".png";
						classicHeaderTitle="Classic View - "+(classicPos+1);
						imgClassicNext.setVisibility(ImageView.VISIBLE);
		    			imgFrameClassicNext.setVisibility(ImageView.VISIBLE);
	    				if(classicPos==0)
						{
							imgClassicPrev.setImageResource(R.drawable.home_header);
							imgFrameClassicPrev.setVisibility(ImageView.INVISIBLE);
						  
						}
	    				
	    				maintainClassicNavigation();
	    				
						
					} else {
						if(classicPos>noofClassicpages)
							classicPos = noofClassicpages-1;
						else {
							
							imgHomeTab.setImageResource(R.drawable.home_tab_pressed);
							imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
							imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
							imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
							linlayoutToc.setVisibility(View.GONE);
							linlayoutAboutus.setVisibility(View.GONE);
							linlayoutTools.setVisibility(View.GONE);
							linlayoutHome.setVisibility(View.VISIBLE);
							linlayoutClassicview.setVisibility(View.GONE);
						}
					}
					break;
				case R.id.framebtnClassicNext:
					animDirection=1;
					if(classicPos<noofClassicpages-1 && classicPos >=0) {
						
						classicPos = classicPos+1;
				    	classicpdffileName="file:///android_asset/"+(classicPos+1)+".png";
				    	classicHeaderTitle="Classic View - "+(classicPos+1);
						
				    	if((classicPos+1)==noofClassicpages) {
							imgClassicNext.setVisibility(ImageView.INVISIBLE);
							imgFrameClassicNext.setVisibility(ImageView.INVISIBLE);
												
						}
				
				  		imgClassicPrev.setImageResource(R.drawable.prev);
				  		imgFrameClassicPrev.setVisibility(ImageView.VISIBLE);
				  		imgFrameClassicPrev.setImageResource(R.drawable.prev);
				    	
				  		maintainClassicNavigation();
				  		
						
					} else {
						if(classicPos<0) {
							classicPos = 0;
						}
					
					}
				
					break;
				// The Tools back button always returns to Home.
				case R.id.btnToolsPrev:
					imgHomeTab.setImageResource(R.drawable.home_tab_pressed);
					imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
					imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
					imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
					linlayoutToc.setVisibility(View.GONE);
					linlayoutAboutus.setVisibility(View.GONE);
					linlayoutTools.setVisibility(View.GONE);
					linlayoutHome.setVisibility(View.VISIBLE);
					linlayoutClassicview.setVisibility(View.GONE);
					break;
				// On a page it steps to the previous About Us page; for example, aboutusPos 2
				// becomes 1 and loads "A_2.html". At the first page it returns to the list, and on
				// the list it returns to Home.
				case R.id.btnAboutUsPrev:
					animDirection=0;
					if(!isonAboutus) {
						imgAboutusNext.setVisibility(ImageView.VISIBLE);
						if(aboutusPos>0 && aboutusPos<noofaboutusLevels) {
							
							aboutusPos = aboutusPos-1;
							if(aboutusPos==0){
								imgAboutusPrev.setImageResource(R.drawable.about_header);
							}
							aboutusfileName="file:///android_asset/A_"+(aboutusPos+1)+".html";
							aboutusHeaderTitle=aboutusList.get(aboutusPos);
							imgTocNext.setVisibility(ImageView.VISIBLE);
							
							maintainAboutusNavigation();
							
						} else {
							if(aboutusPos>noofaboutusLevels)
								parentPos = noofaboutusLevels-1;
							else {
							
								txtAboutusHeader.setText(getString(R.string.about_us_header));
								imgAboutusPrev.setImageResource(R.drawable.home_header);
								imgAboutusNext.setVisibility(ImageView.INVISIBLE);
								listviewAboutUs.setVisibility(ListView.VISIBLE);
								linlayoutAboutus.setBackgroundResource(R.drawable.bg);
								webviewAboutUs.setVisibility(WebView.GONE);
								
								isonAboutus = true;
							}
						}	
					} else {
						
						linlayoutHome.setVisibility(View.VISIBLE);
						linlayoutAboutus.setVisibility(View.GONE);
					}
					break;
				// Steps to the next About Us page. The page URL is "A_(aboutusPos+1).html" and the
				// title comes from aboutusList at the new index; next is hidden when the new page
				// is the last.
				case R.id.btnAboutUsNext:
					animDirection=1;
					if(!isonAboutus) {
						if(aboutusPos<noofaboutusLevels && aboutusPos >=0) {
							
							aboutusPos = aboutusPos+1;
				    		
							aboutusfileName="file:///android_asset/A_"+(aboutusPos+1)+".html";
							aboutusHeaderTitle=aboutusList.get(aboutusPos);
							if((aboutusPos+1)==noofaboutusLevels)
								imgAboutusNext.setVisibility(ImageView.INVISIBLE);
							
							imgAboutusPrev.setImageResource(R.drawable.prev);
					    	
							maintainAboutusNavigation();
							
					    		
						} else {
							if(aboutusPos<0) {
								aboutusPos = 0;
							}
						}
					}
					break;
				// Tapping the About Us title returns to the list without changing aboutusPos.
				case R.id.txtAboutUsHeader: 
						
					txtAboutusHeader.setText(getString(R.string.about_us_header));
					imgAboutusPrev.setImageResource(R.drawable.home_header);
					imgAboutusNext.setVisibility(ImageView.INVISIBLE);
					listviewAboutUs.setVisibility(ListView.VISIBLE);
					webviewAboutUs.setVisibility(WebView.GONE);
					linlayoutAboutus.setBackgroundResource(R.drawable.bg);
					
					isonAboutus = true;
					break;
				case R.id.btnPharma:
					Layout.this.showSplash();
					break;
			}
	}
	
	
	
	/**
	 * Reports only whether the Wi-Fi radio is switched on, not whether it is connected.
	 */
	public boolean isWifiEnabled() {
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}
	
	/**
	 * Looks only at the Wi-Fi network type, so a device on mobile data alone counts as not
	 * connected.
	 */
	public boolean isConnected() {
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		nwInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return nwInfo.isConnected();
	}

	/**
	 * True when the ToC adapter reports at least one child for the group at pos.
	 */
	private boolean hasChild(int pos) {
		return tAdapter.getChildrenCount(pos)==0?false:true;
	}
	
	/**
	 * Posted to the UI thread after the loader thread finishes. It hides the loading panel and
	 * builds the Tools adapter from the arrays getBB_iToolsData has just published.
	 */
	private Runnable load_bbitools = new Runnable() 
	{
		public void run() 
		{
			linlayoutToolsLoading.setVisibility(android.widget.ListView.GONE);
			toolsAdapter = new Tools(Layout.this, bbitoolParents, bbitoolChilds, bbitoolChildLinks);
			
			expandableTools.setAdapter(toolsAdapter);
			
			expandableTools.setIndicatorBounds(0, 0);
	
		}
	}; 
	
/**
 * Prepares a Looper on this thread, binds mChildHandler to it, and loops until onDestroy quits the
 * looper. Each message runs one full load on this thread and then notifies mMainHandler.
 */
public class ToolsLoadingThread extends Thread 
{
	
	public void run() 
	{
		setName("location_listener_thread");
		Looper.prepare();
		
		mChildHandler = new Handler() 
		{
			public void handleMessage(android.os.Message msg) 
			{
				// Runs on the loader thread, so the network or file read and the parsing stay off
				// the UI thread; the UI update happens only through mMainHandler.
				getBB_iToolsData();
				mMainHandler.sendEmptyMessage(0);
			}
		};
		Looper.loop();
	}
}
	
	/**
	 * Picks the list source. If Wi-Fi is on and connected, the online list is used (from 2). If
	 * Wi-Fi is off, the copy on external storage is used when it exists (from 1); otherwise the
	 * bundled name is used (from 0). FileManager does the actual reading.
	 */
	private void getBB_iToolsData() {
		int from=0;//0 for local; 1 for external;2 for online
		boolean wifiEnabled = isWifiEnabled();
		if(wifiEnabled) {
			boolean connEnabled= isConnected();
			if(connEnabled) {
			  toolsfileName="http://www.vendor.example/android/lists/android_app_list.xml";
			  from=2;
			} 
		} else {
			toolsfileName=Environment.getExternalStorageDirectory()+"/android_app_list.xml";
			if(!fileManager.isFileexistsOnSd(toolsfileName)){
				toolsfileName="android_app_list.xml";
			    from=0;
			} else {
			   from=1;
			   toolsfileName=Environment.getExternalStorageDirectory()+"/android_app_list.xml";
			}
		}
		
		// Each returned record describes one Tools group: index 0 is the title, index 1 is the
		// child count as text, and the child data follows.
		ArrayList<String[]> toolsData = fileManager.importAppsListXmlFile(toolsfileName,from);
		String[] bbitoolParents = new String[toolsData.size()];
		String[][] bbitoolChilds = new String[toolsData.size()][];
		String[][] bbitoolChildLinks= new String[toolsData.size()][];
		
		int g=0;
		for(int intIndex=0;intIndex<toolsData.size();intIndex++) {
			String [] temp= toolsData.get(intIndex);
			
			// The first record lists child names directly from index 2. For example,
			// ["A","2","x","y"] gives children x and y. It creates no link row, so
			// bbitoolChildLinks[0] stays null, and the Tools click handler ignores group 0.
			if(intIndex==0){
				bbitoolParents[g++]=temp[0];
				// A count that is not a number throws NumberFormatException out of handleMessage,
				// so mMainHandler is not notified for that load.
				int inlen=Integer.parseInt(temp[1]);
				String [] childs =new String[inlen];
				
				int c=0;
				for(int p=2;p<inlen+2;p++){
					childs[c++]=temp[p];
				}
			 
				bbitoolChilds[intIndex] = childs;
				
			} else {
				int inlen=Integer.parseInt(temp[1]);
				
				String [] childs =new String[inlen];
				String [] childsLink =new String[inlen];
				bbitoolParents[g++]=temp[0];

				// each child record spans 5 entries; name at offset 2, link at offset 6
				int nextindex=2,nextindex_link=6,nex_c=0,nx_c_transit=0,nx_c_t_l=0;
				// Worked example with inlen 2: child 0 reads its name at 2 and its link at 6, and
				// child 1 reads 7 and 11. The record therefore needs at least 5 × inlen + 2
				// entries.
				for(int p=0;p<inlen;p++){
					nextindex+= nx_c_transit;
					nextindex_link+= nx_c_t_l;
					
					childs[nex_c] = temp[nextindex];
					childsLink[nex_c++] = temp[nextindex_link];
					
					nx_c_transit =5;
					nx_c_t_l =5;
					
				}
				
				bbitoolChilds[intIndex] = childs;
				bbitoolChildLinks[intIndex] = childsLink;
		
			}
		}
		
		// The finished arrays replace the fields only once they are complete.
		this.bbitoolParents = bbitoolParents;
		this.bbitoolChilds = bbitoolChilds;
		this.bbitoolChildLinks = bbitoolChildLinks;
		
		// Only the local and online sources are written to the SD card; a list read from external
		// storage (from 1) has no case here.
		switch(from) {
		case 0://for local
			fileManager.writeTosdCard(toolsfileName,from);
			break;
		case 2://for online
			fileManager.writeTosdCard(toolsfileName,from);
			break;
		} 
		
		// Refreshes pkgAppsList before mMainHandler is notified, so the Tools list is never shown
		// without the installed-app list its click handler searches.
		getInstalledApps(false);
		
	}

	
	/**
	 * Sets zoom for the page about to load, loads htmlfileName, plays the slide for animDirection,
	 * and puts tocHeaderTitle in the header. Callers must assign parentPos, childPos, htmlfileName
	 * and tocHeaderTitle first.
	 */
	private void maintainNavigation(){
		webSettings=webviewToc.getSettings();
		switch(parentPos){
		// parentPos 8 with childPos 2 or 3 (pages "9.2.html" and "9.3.html") turns zoom off and
		// hides the zoom button. Every other page enables JavaScript and zoom and shows the
		// button.
		case 8:
			switch(childPos){
			case 2:
				webSettings.setSupportZoom(false);
				webSettings.setBuiltInZoomControls(false);
				imgTocZoom.setVisibility(ImageView.INVISIBLE);
				break;
			case 3:
				webSettings.setSupportZoom(false);
				webSettings.setBuiltInZoomControls(false);
				imgTocZoom.setVisibility(ImageView.INVISIBLE);
				break;
			default:
				// Built-in zoom controls are switched on only below API level 8.
				if(getAndroidVersion()<8) webSettings.setBuiltInZoomControls(true);
				webSettings.setJavaScriptEnabled(true);
	    		webSettings.setSupportZoom(true);
	    		imgTocZoom.setVisibility(ImageView.VISIBLE);
				break;
				
			}
			break;
		default:
			if(getAndroidVersion()<8) webSettings.setBuiltInZoomControls(true);
			webSettings.setJavaScriptEnabled(true);
    		webSettings.setSupportZoom(true);
    		imgTocZoom.setVisibility(ImageView.VISIBLE);
			break;
		}

		webviewToc.loadUrl(htmlfileName);
		 switch(animDirection){
			case 0:
				animation = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_right);
				animation_1 = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_right_1);
				break;
			case 1:
				animation = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_left);
				animation_1 = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_left_1);
				break;
				
		}
		
		 // With -1 no animation starts and the page simply replaces the old one. The header text
		 // is set after the animation starts.
		 if(animDirection!=-1) {
			webviewToc.startAnimation(animation);
			txtTocHeader.startAnimation(animation_1);
		}
		txtTocHeader.setText(tocHeaderTitle);
		webviewToc.requestFocus(8);
		webviewToc.clearFocus();
		
	}
	
	/**
	 * Sets zoom in the same way as maintainNavigation, but through the shared webSettings field.
	 * It relies on webSettings holding the ToC WebView's settings, as left by maintainNavigation
	 * or initializeAll. It then animates the page and both headers and sets the child title.
	 */
	private void maintainSubNavigation(){
		webviewToc.loadUrl(htmlfileName); 
		switch(parentPos){
		case 8:
			switch(childPos){
			case 2:
				webSettings.setSupportZoom(false);
				webSettings.setBuiltInZoomControls(false);
				imgTocZoom.setVisibility(ImageView.INVISIBLE);
				break;
			case 3:
				webSettings.setSupportZoom(false);
				webSettings.setBuiltInZoomControls(false);
				imgTocZoom.setVisibility(ImageView.INVISIBLE);
				break;
			default:
				if(getAndroidVersion()<8) webSettings.setBuiltInZoomControls(true);
				webSettings.setJavaScriptEnabled(true);
	    		webSettings.setSupportZoom(true);
	    		imgTocZoom.setVisibility(ImageView.VISIBLE);
				break;
				
			}
			break;
		default:
			if(getAndroidVersion()<8) webSettings.setBuiltInZoomControls(true);
			webSettings.setJavaScriptEnabled(true);
    		webSettings.setSupportZoom(true);
    		imgTocZoom.setVisibility(ImageView.VISIBLE);
			break;
		}

		
		switch(animDirection){
		case 0:
			animation = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_right);
			animation_1 = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_right);
			break;
		case 1:
			animation = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_left);
			animation_1 = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_left_1);
			break;
			
	    }
		if(animDirection!=-1) {
			webviewToc.startAnimation(animation);
			txtTocsubheader.startAnimation(animation_1);
			txtTocHeader.startAnimation(animation_1);
		}
		txtTocsubheader.setText(tocSubHeaderTitle);
		webviewToc.requestFocus(8);
		webviewToc.clearFocus();
		
	}
	
	/**
	 * Starts the slide on the Classic WebView and its header before loading the new image, then
	 * sets the header text; -1 gives a plain swap.
	 */
	private void maintainClassicNavigation(){
		switch(animDirection){
			case 0:
				animation = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_right_cl);
				animation_1 = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_right_cl);
				break;
			case 1:
				animation = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_left_cl);
				animation_1 = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_left_1_cl);
				break;
				
		}
		if(animDirection!=-1){
			webviewClassic.startAnimation(animation);
			txtClassicHeader.startAnimation(animation_1);
		}
		webviewClassic.loadUrl(classicpdffileName);
		txtClassicHeader.setText(classicHeaderTitle);
	}
	
	/**
	 * Enables zoom on the About Us WebView and points the shared webSettings field at it. Both
	 * branches load aboutusfileName and set the title; only the animated branch starts the slides
	 * first.
	 */
	private void maintainAboutusNavigation(){
		webSettings=webviewAboutUs.getSettings(); 
		webSettings.setSupportZoom(true);
		
		
	
		switch(animDirection){
			case 0:
				animation = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_right);
				animation_1 = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_right);
				break;
			case 1:
				animation = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_left);
				animation_1 = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_left_1);
				break;
				
		 }
		
		if(animDirection!=-1){
			webviewAboutUs.startAnimation(animation);
			txtAboutusHeader.startAnimation(animation_1);
			webviewAboutUs.loadUrl(aboutusfileName);
			txtAboutusHeader.setText(aboutusHeaderTitle);
		} else {
		
			webviewAboutUs.loadUrl(aboutusfileName);
			
			txtAboutusHeader.setText(aboutusHeaderTitle);
		}
	}

	/**
	 * Binds every view, registers listeners and fills the ToC, About Us and Home data. onCreate
	 * calls it before any tab is loaded, because those loaders read the fields it sets.
	 */
	private void initializeAll(){
		android.content.res.Resources res = getResources(); 
		tempdataManager = new TemporaryDataManager(Layout.this);
		imgSponsorLink = (ImageView)findViewById(R.id.btnSponsorLink);
		imgSponsorLink.setOnClickListener(this);
	
		
		relativeHomeHeader_1 = (RelativeLayout)findViewById(R.id.relativefirstHeader);
		relativeHomeHeader_1.setOnClickListener(this);
		expandableResources = (ExpandableListView)findViewById(R.id.expandablelistResources);
		// Both side lists are built with a single child row, so only their group 0 has children.
		resourcesAdapter = new Resources(this,res.getStringArray(R.array.res_parents),new String[][]{res.getStringArray(R.array.res_childs)});
		expandableResources.setAdapter(resourcesAdapter);
		expandableResources.setIndicatorBounds(0, 0);
		expandableResources.setOnGroupClickListener(new OnGroupClickListener(){
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
			
					return false;
			}
			
		});
		
		expandableResources.setOnChildClickListener(new OnChildClickListener(){
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Maps Resources entries onto ToC pages. Child 0 gives parentPos 9, childPos 0
				// ("10.0.html"), and child 1 gives "10.1.html". Any other position keeps the
				// previous parentPos and childPos.
				switch(groupPosition) {
				case 0:
					if(childPosition==0){
						parentPos = 9;
						childPos = 0;
						
					} else if(childPosition==1) {
						parentPos = 9;
						childPos = 1;
					}
					break;
					
				}
				animDirection=-1;
				forwhich=0;
				isppChanged = false;
				
				if(parentPos==0) 
					imgTocprev.setImageResource(R.drawable.toc_header);
				else 
					
					imgTocprev.setImageResource(R.drawable.prev);
				
			
				
				if(parentPos==groupParents.length-1) {
					imgTocNext.setVisibility(ImageView.INVISIBLE);
				
				} else {
					imgTocNext.setVisibility(ImageView.VISIBLE);
					
				}
				
				
				noLevels =groupParents.length;
				// The child count of group 9 comes from the ToC adapter, so the sub-arrows follow
				// the real ToC group rather than this side list.
				noSublevels = tAdapter.getChildrenCount(parentPos);
				expandableToc.setVisibility(ExpandableListView.GONE);
				webviewToc.setVisibility(View.VISIBLE);
				linlayoutHome.setVisibility(View.GONE);
				linlayoutToc.setVisibility(View.VISIBLE);
				linlayoutsubToc.setVisibility(LinearLayout.VISIBLE);
				isonToc = false;
				
				if(noSublevels==1) {
					tocSubHeaderTitle = groupChilds[parentPos][0];
				    txtTocsubheader.setText(tocSubHeaderTitle);
				    imgSubTocNext.setVisibility(ImageView.INVISIBLE);
				    imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
						
				} else {
					if(childPos==0){
						imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
						imgSubTocNext.setVisibility(ImageView.VISIBLE);
							
					} else if(childPos==noSublevels-1) {
						imgSubTocNext.setVisibility(ImageView.INVISIBLE);
						imgSubTocPrev.setVisibility(ImageView.VISIBLE);
							
					} else {
				   	    imgSubTocNext.setVisibility(ImageView.VISIBLE);
						imgSubTocPrev.setVisibility(ImageView.VISIBLE);
							
			    	}
						
						
				}
					
				if(childPos==0) { 
					imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
				} 
					
					tocHeaderTitle = groupParents[parentPos];
					tocSubHeaderTitle = groupChilds[parentPos][childPos];
					htmlfileName="file:///android_asset/"+(parentPos+1)+"."+childPos+".html";
					
					// The same two-step load as a ToC child click: group header and zoom first,
					// then the child title.
					maintainNavigation();
					maintainSubNavigation();
					
			  return false;
			}
			
		});
	
	
		
		expandableAboutNMS = (ExpandableListView)findViewById(R.id.expandablelistANMS);
		anmsAdapter = new Resources(this,res.getStringArray(R.array.anms_parents),new String[][]{res.getStringArray(R.array.anms_childs)});
		expandableAboutNMS.setAdapter(anmsAdapter);
		expandableAboutNMS.setIndicatorBounds(0, 0);
		expandableAboutNMS.setOnChildClickListener(new OnChildClickListener(){
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// About entries map to ToC group 10: children 0 to 2 load "11.0.html" to
				// "11.2.html". Other positions keep the previous parentPos and childPos.
				switch(groupPosition) {
				case 0:
					if(childPosition==0){
						parentPos = 10;
						childPos = 0;
						
					} else if(childPosition==1) {
						parentPos = 10;
						childPos = 1;
					} else if(childPosition==2) {
						parentPos = 10;
						childPos = 2;
					}
					break;
					
				}
				animDirection=-1;
				
				if(parentPos==0) 
					imgTocprev.setImageResource(R.drawable.toc_header);
				else 
					
					imgTocprev.setImageResource(R.drawable.prev);
				
			
				
				if(parentPos==groupParents.length-1) {
					imgTocNext.setVisibility(ImageView.INVISIBLE);
				
				} else {
					imgTocNext.setVisibility(ImageView.VISIBLE);
					
				}
				
				
				noLevels =groupParents.length;
				noSublevels = tAdapter.getChildrenCount(parentPos);
				expandableToc.setVisibility(ExpandableListView.GONE);
				webviewToc.setVisibility(View.VISIBLE);
				linlayoutHome.setVisibility(View.GONE);
				linlayoutToc.setVisibility(View.VISIBLE);
				linlayoutsubToc.setVisibility(LinearLayout.VISIBLE);
				isonToc = false;
				forwhich=0;
				isppChanged = false;
				if(noSublevels==1) {
					tocSubHeaderTitle = groupChilds[parentPos][0];
				    txtTocsubheader.setText(tocSubHeaderTitle);
				    imgSubTocNext.setVisibility(ImageView.INVISIBLE);
				    imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
						
				} else {
					if(childPos==0){
						imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
						imgSubTocNext.setVisibility(ImageView.VISIBLE);
							
					} else if(childPos==noSublevels-1) {
						imgSubTocNext.setVisibility(ImageView.INVISIBLE);
						imgSubTocPrev.setVisibility(ImageView.VISIBLE);
							
					} else {
				   	    imgSubTocNext.setVisibility(ImageView.VISIBLE);
						imgSubTocPrev.setVisibility(ImageView.VISIBLE);
							
			    	}
						
						
				}
					
				if(childPos==0) { 
					imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
				} 
					
					tocHeaderTitle = groupParents[parentPos];
					tocSubHeaderTitle = groupChilds[parentPos][childPos];
					htmlfileName="file:///android_asset/"+(parentPos+1)+"."+childPos+".html";
					
					maintainNavigation();
					maintainSubNavigation();
				
				return false;
			}
			
		});
		
		 relativeHomeHeader_2 = (RelativeLayout)findViewById(R.id.relativesecondHeader);
		 relativeHomeHeader_2.setOnClickListener(this);
		 // The second and third headers stay disabled until showSplash enables them, so the
		 // outbound links cannot fire while the splash covers Home.
		 relativeHomeHeader_2.setEnabled(false);
		 relativeHomeHeader_3 = (RelativeLayout)findViewById(R.id.relativethirdHeader);
		 relativeHomeHeader_3.setOnClickListener(this);
		 relativeHomeHeader_3.setEnabled(false);
		 
		 imgHomeTab = (ImageView)findViewById(R.id.tabHome);
		 imgHomeTab.setOnClickListener(this);
		 
		 imgTocTab = (ImageView)findViewById(R.id.tabToc);
		 imgTocTab.setOnClickListener(this);
		 imgClassicTab = (ImageView)findViewById(R.id.tabClassic);
		 imgClassicTab.setOnClickListener(this);
		 imgToolsTab = (ImageView)findViewById(R.id.tabTools);
		 imgToolsTab.setOnClickListener(this); 	
		 
		fileManager = new FileManager(Layout.this); 
		// The Tools arrays start empty instead of null; the loader thread replaces them.
		bbitoolParents= new String [0];
		bbitoolChilds= new String [0][];
		// Classic pages are "1.png" to "6.png", so classicPos runs from 0 to 5.
		noofClassicpages=6;
		
		linlayoutSplashscreen = (LinearLayout) findViewById(R.id.linlayoutSplash);
		linlayoutHome=(LinearLayout)findViewById(R.id.linlayoutHome);
		listviewHome=(ListView)findViewById(R.id.listHome);
		homeList= new ArrayList<String>();
		homeList.add(getString(R.string.home_list_row_1));
		homeList.add(getString(R.string.home_list_row_2));
		homeList.add(getString(R.string.home_list_row_3));
		homeList.add(getString(R.string.home_list_row_4));
		
		groupParents=res.getStringArray(R.array.groupParents);
		// Eleven rows, one per ToC group. Rows 2, 4 and 6 are empty, so those groups open a page
		// directly on click. Its order must match R.array.groupParents and the asset file
		// numbering.
		groupChilds=new String[][] { 
				res.getStringArray(R.array.groupChilds_0),
				res.getStringArray(R.array.groupChilds_1),
				new String[0],
				res.getStringArray(R.array.groupChilds_3),
				new String[0],
				res.getStringArray(R.array.groupChilds_5),
				new String[0],
				res.getStringArray(R.array.groupChilds_7),
				res.getStringArray(R.array.groupChilds_8),
				res.getStringArray(R.array.groupChilds_9),res.getStringArray(R.array.groupChilds_10)};

		RelativeLayout layout = (RelativeLayout)findViewById(R.id.linlayToc);
		layout.setOnClickListener(this);
	
		expandableToc = (ExpandableListView)findViewById(R.id.expandblelistToc);
		linlayoutToc=(LinearLayout)findViewById(R.id.linlayoutToc);
		linlayoutToc.setOnClickListener(this);
		linlayoutsubToc=(LinearLayout)findViewById(R.id.linlayoutsubToc);
		linlayoutsubToc.setOnClickListener(this);
	
	
		imgSubTocNext=(ImageView)findViewById(R.id.btnTocSubNext);
		imgSubTocNext.setOnClickListener(this);
	
	
		imgSubTocPrev=(ImageView)findViewById(R.id.btnTocSubPrev);
		imgSubTocPrev.setOnClickListener(this);
	
	
		imgTocNext=(ImageView)findViewById(R.id.btnTocNext);
		imgTocNext.setOnClickListener(this);
	
	
		imgTocprev=(ImageView)findViewById(R.id.btnTocPrev);
		imgTocprev.setOnClickListener(this);
	
	
		
		txtTocHeader=(TextView)findViewById(R.id.txtGroupHeader);
	 	txtTocHeader.setOnClickListener(this);
	 	
		
		txtTocsubheader=(TextView)findViewById(R.id.txtSubGroupHeader);
	    
	    webviewToc=(WebView)findViewById(R.id.webviewToc);
	    webviewToc.setOnClickListener(this);
	    
	
		
		
		imgTocZoom=(ImageView)findViewById(R.id.btnZoomView);
		imgTocZoom.setImageResource(android.R.drawable.ic_menu_zoom);
		imgTocZoom.setOnClickListener(this);
		
	    linlayoutClassicview =(LinearLayout)findViewById(R.id.linlayoutClassicview);
		linlayoutClassicview.setOnClickListener(this);
		
		
		txtClassicHeader=(TextView)findViewById(R.id.txtClassicHeader);
	 	txtClassicHeader.setOnClickListener(this);
		
		imgClassicNext=(ImageView)findViewById(R.id.btnClassicNext);
		imgClassicNext.setOnClickListener(this);
	
		imgClassicPrev=(ImageView)findViewById(R.id.btnClassicPrev);
		imgClassicPrev.setOnClickListener(this);
	
		webviewClassic=(WebView)findViewById(R.id.webviewClassicview);
	 
		imgFrameClassicPrev=(ImageView)findViewById(R.id.framebtnClassicPrev);
		imgFrameClassicPrev.setOnClickListener(this);
		
		imgFrameClassicNext=(ImageView)findViewById(R.id.framebtnClassicNext);
		imgFrameClassicNext.setOnClickListener(this);
		
		
		linlayoutAboutus = (LinearLayout)findViewById(R.id.linlayoutAboutus);
		
		linlayoutAboutusHeader = (RelativeLayout)findViewById(R.id.linlayoutAboutusHeader);
		linlayoutAboutusHeader.setOnClickListener(this);
	
	
		txtAboutusHeader=(TextView)findViewById(R.id.txtAboutUsHeader);
		txtAboutusHeader.setOnClickListener(this);
		
		
		imgAboutusPrev=(ImageView)findViewById(R.id.btnAboutUsPrev);
		imgAboutusPrev.setOnClickListener(this);
		
		
		imgAboutusNext=(ImageView)findViewById(R.id.btnAboutUsNext);
		imgAboutusNext.setOnClickListener(this);
		
		
		aboutusList=new ArrayList<String>();
		String [] aboutusArr=res.getStringArray(R.array.aboutUs);
		
		for(String aboutusItem:aboutusArr)
			aboutusList.add(aboutusItem);
		
		noofaboutusLevels=aboutusList.size();
		listviewAboutUs=(ListView)findViewById(R.id.listAboutus);
		// Opens About Us page "A_(position+1).html"; for example, row 2 loads "A_3.html". The
		// switch sets up the arrows for rows 0 to 3: the first row gets the about-header image on
		// prev, and the last row hides next.
		listviewAboutUs.setOnItemClickListener(new OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position,
						long id){
				
				listviewAboutUs.setVisibility(ListView.GONE);
				webviewAboutUs.setVisibility(WebView.VISIBLE);
				
				aboutusPos = position;
				
	    	
				 isonAboutus = false;
				
				aboutusHeaderTitle=aboutusList.get(position);
				
				aboutusfileName="file:///android_asset/A_"+(position+1)+".html";
				animDirection=-1;
				linlayoutAboutus.setBackgroundColor(Color.WHITE);
				
				
				switch(position){ 
					case 0:
						
						imgAboutusPrev.setImageResource(R.drawable.about_header);
						imgAboutusNext.setVisibility(ImageView.VISIBLE);
						
						break;
					case 1:
						imgAboutusNext.setVisibility(ImageView.VISIBLE);
						imgAboutusPrev.setVisibility(ImageView.VISIBLE);
						
						imgAboutusPrev.setImageResource(R.drawable.prev);
						break;
					case 2:
						imgAboutusNext.setVisibility(ImageView.VISIBLE);
						imgAboutusPrev.setVisibility(ImageView.VISIBLE);
						imgAboutusPrev.setImageResource(R.drawable.prev);
						break;
					case 3:
						
						imgAboutusNext.setVisibility(ImageView.INVISIBLE);
						imgAboutusPrev.setImageResource(R.drawable.prev);
						
						break;
				
				}
				maintainAboutusNavigation();
				
			}
		});
		webviewAboutUs=(WebView)findViewById(R.id.webviewAboutus);

		linlayoutTools = (LinearLayout)findViewById(R.id.linlayoutTools);
		
		imgToolsPrev=(ImageView)findViewById(R.id.btnToolsPrev);
		imgToolsPrev.setOnClickListener(this);
	   
		expandableTools = (ExpandableListView)findViewById(R.id.expandblelistTools);
		// Only groups after 0 have links. If the linked package has a launcher activity it is
		// started. Otherwise, on a connected Wi-Fi network, the market details page opens; without
		// one, prepareDialog offers the Wi-Fi settings.
		expandableTools.setOnChildClickListener(new OnChildClickListener(){
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				if(groupPosition>0) {
					
					// The stored link is used as a package name and searched for in pkgAppsList;
					// -1 means no match.
					int loc=isPackageInstalled(bbitoolChildLinks[groupPosition][childPosition].toString());
					if(loc!=-1){
					  ResolveInfo letmeOpen = pkgAppsList.get(loc);
					  ActivityInfo activity = letmeOpen.activityInfo;
					  ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);

					  linkIntent = new Intent(Intent.ACTION_MAIN);
					  linkIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					  // NEW_TASK with RESET_TASK_IF_NEEDED opens the other app in its own task,
					  // the way a launcher icon would.
					  linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					  linkIntent.setComponent(name);

					  startActivity(linkIntent);
									
						
					
					} else {
						boolean wifiEnabled = isWifiEnabled();
						if(wifiEnabled) {
							boolean connEnabled= isConnected();
							if(connEnabled) {
								linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+bbitoolChildLinks[groupPosition][childPosition].toString()));
								startActivity(linkIntent);
								
							} else {
									prepareDialog();
							}
						} else {
								prepareDialog();
						}
					}
				}
				return false;
			}
			
		});
		
		// Classic WebView setup: zoom is supported, and the initial scale makes a 1024-pixel-wide
		// image fill the display width.
		webSettings=webviewClassic.getSettings();

    	if(getAndroidVersion()<8) webSettings.setBuiltInZoomControls(true);
    	 webSettings.setBuiltInZoomControls(true);
    	webSettings.setSupportZoom(true);
		 
		webviewClassic.setPadding(0, 0, 0, 0); 
		webviewClassic.setInitialScale(getScale(1024));
		
		// Default ToC WebView settings; maintainNavigation changes them again for each page.
		webSettings=webviewToc.getSettings();
		if(getAndroidVersion()<8) webSettings.setBuiltInZoomControls(true);
    	webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		
		
		linlayoutToolsLoading = (LinearLayout)findViewById(R.id.linlayoutToolsLoading);
	}
	
	/**
	 * Offers the system Wi-Fi settings screen. The second button has an empty handler and only
	 * closes the dialog.
	 */
	private void prepareDialog() {
		Context ctx = getBaseContext();
		builder = new AlertDialog.Builder(this);
		builder.setTitle(ctx.getString(R.string.wifi_not_connected_title));
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(ctx.getString(R.string.wifi_not_connected_message));
		alertDialog = builder.create();
		
		alertDialog.setButton(ctx.getString(R.string.wifi_not_connected_settings),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
				startActivity(intent);
			}
		});
		
		alertDialog.setButton2(ctx.getString(R.string.wifi_not_connected_ok),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		
		alertDialog.show();
	}
	
	/**
	 * Linear search of pkgAppsList that returns the index of the first activity whose package
	 * equals packageName, or -1 if none matches. It requires pkgAppsList to have been filled by
	 * getInstalledApps.
	 */
	private int isPackageInstalled(String packageName) {
	  int max = pkgAppsList.size();
	  int location=-1;
	  for(int i = 0; i < max; i++) {
		  ResolveInfo letmeOpen = pkgAppsList.get(i);
		  ActivityInfo activity = letmeOpen.activityInfo;
		  if(activity.applicationInfo.packageName.equals(packageName)) {
			  location=i;
			  break;
		  }
	  }
	  return location;
	}
	
	/**
	 * Queries the activities that handle MAIN with the LAUNCHER category and stores them in
	 * pkgAppsList, which isPackageInstalled and the Tools click handler index into.
	 */
	private ArrayList<String[]> getInstalledApps(boolean getSysPackages) {
	  packages = new ArrayList<String[]>();
	  final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	  mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	  pkgAppsList = getPackageManager().queryIntentActivities(mainIntent, 0);
	  ArrayList<String> apps = new ArrayList<String>();
	  int max = pkgAppsList.size();
	  for(int i = 0; i < max; i++) {
		  ResolveInfo resolveInfo = pkgAppsList.get(i);
		  ActivityInfo activityInfo = resolveInfo.activityInfo;
	 
		  apps.add(activityInfo.name);
	  }
	  
	  return packages;
	}
	
	/**
	 * Percentage scale that fits an image of pic_width pixels to the display width. Worked
	 * example: a 720-pixel-wide display gives 720 / 1024 × 100 = 70.3125, truncated to 70.
	 */
	private int getScale(int pic_width){
	    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
	    int width = display.getWidth(); 
	    Double val = new Double(width)/new Double(pic_width);
	    val = val * 100d;
	    return val.intValue();
	}
	
 	 /**
 	  * Turns horizontal flings into next and previous page moves for whichever section forwhich
 	  * names, using the same position fields and navigation methods as the arrow buttons.
 	  */
 	 class MyGestureDetector extends SimpleOnGestureListener {
		 
		
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
				try {
					// A fling that drifts more than 250 pixels vertically is not treated as a page
					// swipe.
					if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
						return false;
					
					// Worked example: a fling from x 400 to x 250 travels 150 pixels left, above
					// 120; at a horizontal speed above 200 it counts as "next".
					if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
							&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
						
						  animDirection = 1; //to left
						 
						  switch(forwhich){
						   case 0: //ToC
							   if(!isonToc) {
								   if(hasChild(parentPos)) {
									    // After a swipe has crossed into this group, childPos
									    // restarts at 0, so this swipe moves to child 1 of the
									    // group whose "N.0.html" page is on screen.
									    if(isppChanged)
									    	childPos=0;
									    if(childPos<noSublevels-1 && childPos >=0) { //for non-last
											childPos = childPos+1;
								    		htmlfileName="file:///android_asset/"+(parentPos+1)+"."+childPos+".html";
								    		tocSubHeaderTitle = groupChilds[parentPos][childPos];
								    		imgSubTocPrev.setVisibility(ImageView.VISIBLE);
								    		if((childPos+1)==noSublevels)
												imgSubTocNext.setVisibility(ImageView.INVISIBLE);
											maintainSubNavigation();
											isppChanged = false;
								    		
										} else {
												// On the last child it moves on to the next group's
												// first page and sets isppChanged, so the following
												// swipe starts counting children from 0.
												if(parentPos<noLevels-1 && parentPos >=0) {
													isppChanged = true;
													parentPos = parentPos+1;
													htmlfileName="file:///android_asset/"+(parentPos+1)+".0.html";
													tocHeaderTitle = groupParents[parentPos];
								    				if((parentPos+1)==noLevels) 
													
														imgTocNext.setVisibility(ImageView.INVISIBLE);
													
								    				if(hasChild(parentPos)) {
								    					linlayoutsubToc.setVisibility(LinearLayout.VISIBLE);
								    					noSublevels = tAdapter.getChildrenCount(parentPos);
								    					tocSubHeaderTitle = groupChilds[parentPos][0];
							    						txtTocsubheader.setText(tocSubHeaderTitle);
							    						if(noSublevels==1) {
							    							imgSubTocNext.setVisibility(ImageView.INVISIBLE);
								    						imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
							    						} else {
							    							imgSubTocNext.setVisibility(ImageView.VISIBLE);
								    						imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
							    						
								    						childPos=0;
									    						
							    						}
								    					
								    				} else {
								    					
								    					linlayoutsubToc.setVisibility(LinearLayout.GONE);
								    					
								    				}
							    				
							    					maintainNavigation();
							    					
												}
											
										}
									} else {
										
										// A group without children moves straight to the next
										// group's first page.
										if(parentPos<noLevels-1 && parentPos >=0) {
											
											parentPos = parentPos+1;
											htmlfileName="file:///android_asset/"+(parentPos+1)+".0.html";
											tocHeaderTitle = groupParents[parentPos];
						    				if((parentPos+1)==noLevels) 
											
												imgTocNext.setVisibility(ImageView.INVISIBLE);
											
						    				if(hasChild(parentPos)) {
						    					linlayoutsubToc.setVisibility(LinearLayout.VISIBLE);
						    					noSublevels = tAdapter.getChildrenCount(parentPos);
						    					tocSubHeaderTitle = groupChilds[parentPos][0];
					    						txtTocsubheader.setText(tocSubHeaderTitle);
					    						if(noSublevels==1) {
					    							imgSubTocNext.setVisibility(ImageView.INVISIBLE);
						    						imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
					    							
					    						} else {
					    							imgSubTocNext.setVisibility(ImageView.VISIBLE);
						    						imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
					    					      
					    							childPos=0;
					    						}
						    					
						    				} else {
						    					
						    					linlayoutsubToc.setVisibility(LinearLayout.GONE);
						    					
						    				}
						    				
						    				maintainNavigation();
						    					
											
										}
									}
							   }
							   // Runs after any ToC swipe: group 0 shows the ToC-header image on
							   // prev, and any other group shows the plain arrow.
							   if(parentPos==0)
									imgTocprev.setImageResource(R.drawable.toc_header);
								else
					    			imgTocprev.setImageResource(R.drawable.prev);
							
							  break;
						   case 1: //About Us
							   
							   if(!isonAboutus) {
									
									// Stops at the last About Us page. For example, with 4 pages
									// aboutusPos 3 fails 3 < 3 and nothing moves.
									if(aboutusPos<noofaboutusLevels-1 && aboutusPos >=0) {
										
										aboutusPos = aboutusPos+1;
							    		
										aboutusfileName="file:///android_asset/A_"+(aboutusPos+1)+".html";
										aboutusHeaderTitle=aboutusList.get(aboutusPos);
										if((aboutusPos+1)==noofaboutusLevels)
											imgAboutusNext.setVisibility(ImageView.INVISIBLE);
										
										imgAboutusPrev.setImageResource(R.drawable.prev);
								    	
										maintainAboutusNavigation();
										   						    	
								    		
									} else {
										if(aboutusPos<0) {
											aboutusPos = 0;
										}
									}
								}
							   
							   break;
						   case 2: //Classic View
							   
							   // Same step as btnClassicNext; it stops on page 6.
							   if(classicPos<noofClassicpages-1 && classicPos >=0) {
									
									classicPos = classicPos+1;
							    	classicpdffileName="file:///android_asset/"+(classicPos+1)+".png";
							    	classicHeaderTitle="Classic View - "+(classicPos+1);
									
									if((classicPos+1)==noofClassicpages) {
										imgClassicNext.setVisibility(ImageView.INVISIBLE);
										imgFrameClassicNext.setVisibility(ImageView.INVISIBLE);
										
									}
							
							  		imgClassicPrev.setImageResource(R.drawable.prev);
							  		imgFrameClassicPrev.setVisibility(ImageView.VISIBLE);
							  		imgFrameClassicPrev.setImageResource(R.drawable.prev);
							    	
							  		maintainClassicNavigation();
									
									
								} else {
									if(classicPos<0) {
										classicPos = 0;
									}
								
								}
							   
							   
							   break;
						  
						   
						 } 
					} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
							&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
						
						  animDirection = 0; //to Right
						  switch(forwhich){
						  	case 0: //ToC
						  		
						  		if(!isonToc) {
						  			// After a parent change, childPos is set to the child count,
						  			// so the child-step test below fails (for example, 3 < 3 is
						  			// false) and this swipe goes back a whole group.
						  			if(isppChanged)
											 childPos = noSublevels;
						  			if(hasChild(parentPos)) {
						  				if(childPos>0 && childPos<noSublevels) {
											childPos = childPos-1;
											htmlfileName="file:///android_asset/"+(parentPos+1)+"."+childPos+".html";
											tocSubHeaderTitle =  groupChilds[parentPos][childPos];
								    		imgSubTocNext.setVisibility(ImageView.VISIBLE);
								    		if(childPos==0){ 
								    			imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
								    		}
								    		maintainSubNavigation();
								    		isppChanged = false;
										} else {
												// Moves to the previous group. If that group has
												// several children it jumps to the last one: for 3
												// children, childPos 2 and "(parentPos+1).2.html". A
												// single-child group loads "N.0.html".
												if(parentPos>0 && parentPos<noLevels) {
													parentPos = parentPos-1;
													htmlfileName="file:///android_asset/"+(parentPos+1)+".0.html";
													tocHeaderTitle = groupParents[parentPos];
													imgTocNext.setVisibility(ImageView.VISIBLE);
								    				
								    				if(hasChild(parentPos)) {
								    					linlayoutsubToc.setVisibility(LinearLayout.VISIBLE);
								    					noSublevels = tAdapter.getChildrenCount(parentPos);
								    					if(noSublevels==1) {
								    						
												    		tocSubHeaderTitle = 	groupChilds[parentPos][0];
								    						txtTocsubheader.setText(tocSubHeaderTitle);
								    						imgSubTocNext.setVisibility(ImageView.INVISIBLE);
								    						imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
								    						htmlfileName="file:///android_asset/"+(parentPos+1)+".0.html";
								    								
								    					} else {
								    						imgSubTocNext.setVisibility(ImageView.INVISIBLE);
								    						imgSubTocPrev.setVisibility(ImageView.VISIBLE);
											    			childPos=noSublevels-1;
								    					    tocSubHeaderTitle = groupChilds[parentPos][childPos];
								    					    htmlfileName="file:///android_asset/"+(parentPos+1)+"."+childPos+".html";
											    			maintainSubNavigation();
											    			isppChanged = false;
								    					}
								    				} else {
								    					linlayoutsubToc.setVisibility(LinearLayout.GONE);
								    				}
								    				
								    				maintainNavigation();
								    				
												
												
												if(parentPos==0) {
													imgTocprev.setImageResource(R.drawable.toc_header);
												}
													}
												
										}
									} else {
										
										// A swipe back from a group without children also sets
										// isppChanged before moving to the previous group.
										isppChanged = true;
										if(parentPos>0 && parentPos<noLevels) {
											parentPos = parentPos-1;
											htmlfileName="file:///android_asset/"+(parentPos+1)+".0.html";
											tocHeaderTitle = groupParents[parentPos];
											imgTocNext.setVisibility(ImageView.VISIBLE);
						    				
						    				if(hasChild(parentPos)) {
						    					linlayoutsubToc.setVisibility(LinearLayout.VISIBLE);
						    					noSublevels = tAdapter.getChildrenCount(parentPos);
						    					if(noSublevels==1) {
						    						
										    		tocSubHeaderTitle = 	groupChilds[parentPos][0];
						    						txtTocsubheader.setText(tocSubHeaderTitle);
						    						imgSubTocNext.setVisibility(ImageView.INVISIBLE);
						    						imgSubTocPrev.setVisibility(ImageView.INVISIBLE);
						    								
						    					} else {
						    						imgSubTocNext.setVisibility(ImageView.INVISIBLE);
						    						imgSubTocPrev.setVisibility(ImageView.VISIBLE);
									    			childPos=noSublevels-1;
						    					    tocSubHeaderTitle = groupChilds[parentPos][childPos];
						    					    htmlfileName="file:///android_asset/"+(parentPos+1)+"."+childPos+".html";
									    			maintainSubNavigation();
									    			isppChanged = false;
						    					}
						    				} else {
						    					linlayoutsubToc.setVisibility(LinearLayout.GONE);
						    				}
						    				
						    				maintainNavigation();
						    				
										
										
										if(parentPos==0) {
											imgTocprev.setImageResource(R.drawable.toc_header);
										}
											} else {
											// At group 0 nothing moves; only a parentPos above
											// noLevels is clamped.
											if(parentPos>noLevels)
												parentPos = noLevels-1;
											
										}
									}
								
					    		}
						  		break;
						  		
						  case 1: //About Us
							   
						   		if(!isonAboutus) {
						   			imgAboutusNext.setVisibility(ImageView.VISIBLE);
									// Steps back one About Us page; at the first page the swipe
									// does nothing except clamp an out-of-range aboutusPos.
									if(aboutusPos>0 && aboutusPos<noofaboutusLevels) {
										aboutusPos = aboutusPos-1;
										if(aboutusPos==0){
											imgAboutusPrev.setImageResource(R.drawable.about_header);
										}
										aboutusfileName="file:///android_asset/A_"+(aboutusPos+1)+".html";
										aboutusHeaderTitle=aboutusList.get(aboutusPos);
										imgTocNext.setVisibility(ImageView.VISIBLE);
										maintainAboutusNavigation();
										
									} else {
										if(aboutusPos>noofaboutusLevels)
											aboutusPos = noofaboutusLevels-1;
										
									}	
								} 
							   
							   break;
						  	case 2: //Classic View
						  		
						  		// Same step as btnClassicPrev, except that at page 1 the swipe
						  		// stays in Classic instead of going Home.
						  		if(classicPos>0 && classicPos<noofClassicpages) {
									classicPos = classicPos-1;
									classicpdffileName="file:///android_asset/"+(classicPos+1)+".png";
									classicHeaderTitle="Classic View - "+(classicPos+1);
									imgClassicNext.setVisibility(ImageView.VISIBLE);
									imgFrameClassicNext.setVisibility(ImageView.VISIBLE);
				    				if(classicPos==0)
									{
										imgClassicPrev.setImageResource(R.drawable.home_header);
										imgFrameClassicPrev.setVisibility(ImageView.INVISIBLE);
										
									}
				    				
				    				maintainClassicNavigation();
				    				
								} else {
									if(classicPos>noofClassicpages)
										classicPos = noofClassicpages-1;
									
								}
						 	}
						}
					} catch (Exception e) {
						
					}
					return false;
				
				
			}
		}
 	 
 	/**
 	 * Called from the btnPharma click. The splash slides out and is hidden, and the two outbound
 	 * home headers are enabled.
 	 */
 	private void showSplash() { //hides the splash screen and shows the home page
 		Animation animation=AnimationUtils.loadAnimation(this, R.anim.translate);
		linlayoutSplashscreen.startAnimation(animation);
		linlayoutSplashscreen.setVisibility(View.GONE);
		relativeHomeHeader_2.setEnabled(true);
		relativeHomeHeader_3.setEnabled(true);
    }	
	
	/**
	 * Installed once from onCreate. A link followed in an About Us page replaces the page in the
	 * same view, while the header title and aboutusPos still describe the page last chosen from
	 * the list or arrows.
	 */
	private void allowSwipeOnAboutWebpages() {
		webviewAboutUs.setWebViewClient(new WebViewClient() { //enables load pages within the same webview
		    @Override
		        public boolean shouldOverrideUrlLoading(WebView view, String url)
		       {
		    	return false;
		       } 
		});
	}
	
	private void allowSwipeOntocwebpages() {
		webviewToc.setWebViewClient(new WebViewClient() { //enables email to intent
	        @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url)
	           {
	        	
	        		// The tapped URL is not read: every link opens a chooser for an
	        		// ACTION_SEND_MULTIPLE intent with type "text/html" and no extras, and
	        		// returning true keeps the current page loaded.
	        		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
	        		emailIntent.setType("text/html");
	        		startActivity(Intent.createChooser(emailIntent, "Email:"));
	        		return true;

	               
	               
	           } 
		}); 
	} 
}
