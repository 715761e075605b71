/*
 * Shows the user's saved bookmarks in an expandable list, split into content, tools and news tabs,
 * with an edit mode toggled from a button in the navigation bar. The current tab is kept in
 * whichTOC and the list mode in bookmarkListMode, and both are passed to BookmarksManager's
 * LoadBookMarks for each reload. Each load reports back through setBookmarkListAdapter, which
 * hands off to loadBookmarksListView to bind the adapter, set the edit button text, restore group
 * expansion and switch between the list and the empty-state views. onCreateView must run
 * initialiseView before setNavigationHeaderBar and setBookMarksView, because those use the button
 * and tab behaviour it creates. The host activity must implement OnSaveHistoryListener, and a
 * BookmarkClickInterface must be set before list items are tapped.
 */
package com.brimemex.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.TabBehavior;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

/**
 * Tab clicks come in through onClick, adapter delete callbacks through the two Expand Bookmarks
 * interfaces, and finished loads through setBookmarkListAdapter.
 */
public class BookmarksViewFragment extends BaseFragment implements View.OnClickListener, ExpandBookmarks.OnBookmarkGroupDeleteInterface,
												BookmarksManager.SetBookmarkListAdapterInterface, ExpandBookmarks.OnBookmarkChildDeleteInterface{
	
	
	private  int sdk;
	private	BitmapsHolder bitmapsHolder;
	private TextView txtEmptyBookmarkChapterHeader ,emptyBookmarkSecondBlock,emptyBookmarkFirstBlock;
	/**
	 * Tab code as set by changeBookmarkViewTab: 1 content, 2 tools, 3 news, 4 a tab with no
	 * selector; it stays 3 until a matching tab code arrives.
	 */
	private int whichTOC=3;
	private  View layoutBookmark;
	/**
	 * onCreateView reads the starting tab from the fragment arguments under this key.
	 */
	public static final String WHICHTOC_KEY = "whichTOC";
	/**
	 * Passed as the whichTab argument on every onBookmarksListItemClick call from this fragment.
	 */
	public  static final int TAB_BOOKMARK=111;

	
	private RelativeLayout bookmarksHeader,emptyBookmarksTextBackgroundColor;
	
 
	private Activity  activity;
	
	private GoogleAnalyticsTracker analytics;
	
    private BookmarksManager bookmarksManager;

	private Button btnBookmarkDelete;
	private ExpandableListView explistNB;
	/**
	 * 0 is browsing; 1 and 2 are editing modes that both show the done text. Child taps open a
	 * bookmark only in mode 0.
	 */
	private int bookmarkListMode;
	private AppCommonUI appCommonUI;
	private ExpandBookmarks bookmarkListAdapter;
	 /**
	  * Expanded state of each group, indexed by group position, recorded before an edit-mode
	  * reload so loadBookmarksListView can re-expand the same groups.
	  */
	 private ArrayList<Boolean> isExpandableBookmarkItemList;
	 private LinearLayout llEmptyBookmarkView,llEmptyFavs;
	private  ViewGroup headerBar;
	private BookmarkClickInterface bookmarkClickInterface;
	/**
	 * Items behind the adapter, indexed like the list groups; the click listeners look up the
	 * tapped group here, so a load must have completed before the first tap.
	 */
	private ArrayList<BookmarkItem> bookmarkItemArrayList;
	private BookmarkBehavior guidelineBookmarkBehavior;
	 private TabBehavior tabBehavior;
	 private OnSaveHistoryListener historyListener;
	 /**
	  * listener for the edit button click
	  */
	private final View.OnClickListener editButtonClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// A fresh list each press, so the record reflects the list as it is now, not a
			// previous press.
			isExpandableBookmarkItemList=new ArrayList<Boolean>();
			
			boolean flag =false;
			
			switch (whichTOC) 
			{
				case 2:
					// add(i, value) on a list that already holds i items simply appends, so
					// indices line up with group positions.
					for(int i = 0; i< explistNB.getExpandableListAdapter().getGroupCount(); i++)
						isExpandableBookmarkItemList.add(i,explistNB.isGroupExpanded(i));
					
					if(bookmarkListMode == 0)
					{
						bookmarkListMode=2;//for Editing
					}else{
						bookmarkListMode=0;
					}
					// The reload keeps the current tab and passes the new mode; the result arrives
					// through setBookmarkListAdapter.
					bookmarksManager.new LoadBookMarks().execute(new Integer[]{bookmarkListMode,whichTOC});
					
				break;
				case 3:
					
					for(int i = 0; i< explistNB.getExpandableListAdapter().getGroupCount(); i++)
						isExpandableBookmarkItemList.add(i,explistNB.isGroupExpanded(i));
					
						if(bookmarkListMode == 0){
							bookmarkListMode=2;//for Editing
						}else{
							bookmarkListMode=0;
						}
						bookmarksManager.new LoadBookMarks().execute(new Integer[]{bookmarkListMode,whichTOC});
					
				break;
				// Content tab: editing opens as mode 1 when any group that has children is
				// expanded, otherwise mode 2.
				case 1:
					
					// every group is recorded, indexed by group position
					for(int i = 0; i< explistNB.getExpandableListAdapter().getGroupCount(); i++)
					{
						if(explistNB.getExpandableListAdapter().getChildrenCount(i) != 0)
						{
							// Once a qualifying group is found the flag stays true. Example:
							// groups A (3 children, collapsed), B (0 children, expanded), C (2
							// children, expanded) give true at C; B is skipped because it has no
							// children, so mode 0 becomes 1.
							if(flag == false)
								flag = explistNB.isGroupExpanded(i);
						}
						isExpandableBookmarkItemList.add(explistNB.isGroupExpanded(i));
					}
					
					if(bookmarkListMode == 0){
						if(flag == false)
						 bookmarkListMode=2;//for Editing
						else
							bookmarkListMode=1;
					}else{
						bookmarkListMode=0;
					}
					bookmarksManager.new LoadBookMarks().execute(new Integer[]{bookmarkListMode,whichTOC});
				break;
			}
		}	
	};
	
	

	/**
	 * Creates the guideline bookmarks and sets the layout for the notes bookmarks page of the application. 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// Inflated without attaching, since the caller of onCreateView adds the returned view.
		View bookmarksView = inflater.inflate(R.layout.notes_bookmarks_view, container, false);
	 
		activity = getActivity();
		
		layoutBookmark=bookmarksView.findViewById(R.id.layoutNoteBookmark);
	
		HomeScreenDatabaseHandler.getInstance(activity);
	 	// Only compared with null later: changeBookmarkViewTab loads tabs 2, 3 and 4 only when
	 	// this is non-null.
	 	toolsToc = ToolsHandler.getInstance().getToolsFromDB();	
	 	
	 	NewsToolBehaviour.getInstance();

	 	// Must be set before initialiseView, which reads its styles, texts and tab behaviour.
	 	guidelineBookmarkBehavior=BookmarkBehavior.getInstance();
	 	
	 	// Creates btnBookmarkDelete, the list listeners and tabBehavior; the two calls below
	 	// depend on them.
	 	initialiseView(bookmarksView);
	 	
	 	setNavigationHeaderBar(bookmarksView);

		// Bundle.getInt returns 0 for a missing key; 0 matches no case in changeBookmarkViewTab,
		// so no load starts and whichTOC keeps its previous value.
		setBookMarksView(getArguments().getInt(WHICHTOC_KEY));


		return 	 bookmarksView;
	}
	
	/**
	 * Sets the bookmarks view
	 */
	private void setBookMarksView(int tabID){
		// Shown up front; loadBookmarksListView hides it again if the loaded tab has no groups.
		explistNB.setVisibility(View.VISIBLE);

		// Cleared so a newly chosen tab does not reuse the previous tab's expansion record.
		isExpandableBookmarkItemList=new ArrayList<Boolean>();
		
		guidelineBookmarkBehavior.getMainNavBar().apply(bookmarksHeader);
		guidelineBookmarkBehavior.getEditButtonBehavior().apply(btnBookmarkDelete);
		
		setupTabs();
		
		commonInitialization();
		
		ResourceManager.setDrawable(btnBookmarkDelete,  ResourceManager.createRectangleShape(guidelineBookmarkBehavior.getEditButtonBehavior().getBgColor(), null ,5));
		
		
		guidelineBookmarkBehavior.getEmptyBookmarkFirstBlockTextViewBehaviour().apply(emptyBookmarkFirstBlock);
		guidelineBookmarkBehavior.getEmptyBookmarkSecondBlockTextViewBehaviour().apply(emptyBookmarkSecondBlock);
		guidelineBookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour().apply(txtEmptyBookmarkChapterHeader);
		
		emptyBookmarkFirstBlock.setVisibility(View.VISIBLE);

		
		ResourceManager.setDrawable(emptyBookmarksTextBackgroundColor, guidelineBookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour().getBgColor());

		// Changing tab always leaves edit mode; changeBookmarkViewTab also loads with mode 0.
		bookmarkListMode=0;
		
		changeBookmarkViewTab(tabID);
	}
	
	/**
	 * Tools read from the database
	 */
	private  ArrayList<ToolInfo> toolsToc;
	private void initialiseView(View bookmarksView)
	{
		analytics = new GoogleAnalyticsTracker(getActivity());
		appCommonUI = AppCommonUI.getInstance();
		bitmapsHolder= BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		
		headerBar = (ViewGroup) bookmarksView.findViewById(R.id.search_view_search_bar);
		// The bar holding the tab buttons gets a gradient built from the sub-header colour.
		ResourceManager.setDrawable(headerBar,  ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getSubHeaderBarColor()));
		
		// This fragment is passed as the callback target, so finished loads come back to
		// setBookmarkListAdapter.
		bookmarksManager= new BookmarksManager(activity, this);
		
		bookmarksHeader = (RelativeLayout) bookmarksView.findViewById(R.id.notesBookmarksHeader);
		llEmptyBookmarkView = (LinearLayout) bookmarksView.findViewById(R.id.llEmptyNotes);
		llEmptyFavs= (LinearLayout) bookmarksView.findViewById(R.id.llEmptyFavs);
		emptyBookmarkSecondBlock = (TextView) bookmarksView.findViewById(R.id.emptyFavSecondBlock);
		emptyBookmarkFirstBlock =(TextView) bookmarksView.findViewById(R.id.emptyFavFirstBlock);
		txtEmptyBookmarkChapterHeader=(TextView) bookmarksView.findViewById(R.id.txtEBookmarkChapterHeader);
		explistNB= (ExpandableListView) bookmarksView.findViewById(R.id.listNBListView);
		 
		 emptyBookmarksTextBackgroundColor = (RelativeLayout) bookmarksView.findViewById(R.id.emptyBookmarksTextBG);
		 
		 // Item type 2 opens by group position on the news tab and by guideline id on tabs 1 and
		 // 2; type 3 opens by position; other types only refresh the adapter. Returning false lets
		 // the list still expand or collapse the group itself.
		 explistNB.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		 {
						public boolean onGroupClick(ExpandableListView parent, View v,
								int groupPosition, long id) 
						{
							if(bookmarkItemArrayList.get(groupPosition).getItemType() == 2)
							{
								if(whichTOC==3)
								{
								bookmarkClickInterface.onBookmarksListItemClick(String.valueOf(groupPosition), bookmarkItemArrayList.get(groupPosition).getChapterNumber(),whichTOC,TAB_BOOKMARK);
								}
								else
									if(whichTOC==1|| whichTOC==2)
									{
										bookmarkClickInterface.onBookmarksListItemClick(bookmarkItemArrayList.get(groupPosition).getGuidelineID(), bookmarkItemArrayList.get(groupPosition).getChapterNumber(),whichTOC,TAB_BOOKMARK);
									}
							}
							else if(bookmarkItemArrayList.get(groupPosition).getItemType() == 3)
							{
								bookmarkClickInterface.onBookmarksListItemClick(String.valueOf(groupPosition), bookmarkItemArrayList.get(groupPosition).getChapterNumber(),whichTOC,TAB_BOOKMARK);
							}
							else
							{
								// Posted so the adapter redraws after the list has handled the
								// tap.
								explistNB.post(new Runnable()
								{
									@Override
									public void run()
									{
										bookmarkListAdapter.notifyDataSetChanged();
									}});
							}
							
							return false;
						}
			 });
		 
		 // A child opens only while browsing and only when its delete status at that child
		 // position is 0; it passes the guideline id with that child's HTML page number.
		 explistNB.setOnChildClickListener(new ExpandableListView.OnChildClickListener() 
		 {
					
					@Override
					public boolean onChildClick(ExpandableListView parent, View v,
								int groupPosition, int childPosition, long id) 
					{      
						if(bookmarkListMode == 0)
						{
							if(bookmarkItemArrayList.get(groupPosition).getBookmarkChapterDeleteStatus().get(childPosition) == 0)// show selected bookmark
							{
								
								bookmarkClickInterface.onBookmarksListItemClick(bookmarkItemArrayList.get(groupPosition).getGuidelineID(), bookmarkItemArrayList.get(groupPosition).getBookmarkChapterHtmlPageNumber().get(childPosition),whichTOC,TAB_BOOKMARK);
							}
						}
							
					   return false;
					}
			 }
		 		);
		// bookmark edit button setup

		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Constants.getDpValue(85), Constants.getDpValue(35));
		// The button is 85 by 35 dp and centred vertically in the navigation bar row it joins.
		params.gravity=Gravity.CENTER_VERTICAL;
		
		// Created in code rather than inflated; setNavigationHeaderBar hands it to the navigation
		// bar's right buttons.
		btnBookmarkDelete = new Button(activity);
		btnBookmarkDelete.setAllCaps(false);
		btnBookmarkDelete.setLayoutParams(params);
		
		guidelineBookmarkBehavior.getEditButtonBehavior().apply(btnBookmarkDelete);
		
		// Needs headerBar, found above, because the tab container is its first child.
		initialiseTabs(bookmarksView);
		
		// The background image is picked for the current screen orientation.
		setBackgroundImage(guidelineBookmarkBehavior.getBgImage(getResources().getConfiguration().orientation));
	}



	
	/**
	 * The analytics labels are added in content, tools, news order to match tab indices 0, 1 and
	 * 2, and all three tabs report clicks to this fragment's onClick.
	 */
	private void initialiseTabs(View rootView) {
		
		ArrayList<String> analyticsTabLogs = new ArrayList<String>();
		analyticsTabLogs.add(guidelineBookmarkBehavior.getContentTabAnalyticsLog());
		analyticsTabLogs.add(guidelineBookmarkBehavior.getToolsTabAnalyticsLog());
		analyticsTabLogs.add(guidelineBookmarkBehavior.getNewsTabAnalyticsLog());		
				
		tabBehavior = guidelineBookmarkBehavior.getTabBehavior();
		
		tabBehavior.setTabContainer((ViewGroup) headerBar.getChildAt(0) , analyticsTabLogs);

		tabBehavior.setClickListeners(0, BookmarksViewFragment.this);
		tabBehavior.setClickListeners(1, BookmarksViewFragment.this);
		tabBehavior.setClickListeners(2, BookmarksViewFragment.this);
		
	}
	
	/**
	 * Initializations common to all modes
	 */
	private void commonInitialization()
	{
		// Re-applies the edit button and empty-state styling and resets the list to browsing mode.
		guidelineBookmarkBehavior.getEditButtonBehavior().apply(btnBookmarkDelete);
		
		ResourceManager.setDrawable(btnBookmarkDelete,  ResourceManager.createRectangleShape(guidelineBookmarkBehavior.getEditButtonBehavior().getBgColor(), null ,5));
		
		guidelineBookmarkBehavior.getEmptyBookmarkFirstBlockTextViewBehaviour().apply(emptyBookmarkFirstBlock);
		guidelineBookmarkBehavior.getEmptyBookmarkSecondBlockTextViewBehaviour().apply(emptyBookmarkSecondBlock);
		guidelineBookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour().apply(txtEmptyBookmarkChapterHeader);
				
		emptyBookmarkFirstBlock.setVisibility(View.VISIBLE);


		ResourceManager.setDrawable(emptyBookmarksTextBackgroundColor, guidelineBookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour().getBgColor());
		bookmarkListMode=0;
	}
	
	/**
	 * Sets the navigation header bar of the List of TOC 
	 * @param view
	 */
	private void setNavigationHeaderBar(View view)
	{
		// The navigation bar is built and its onCreateView called directly against this layout's
		// header id, not added through a fragment transaction.
		NavigationBarFragment navigationBarFragment = new NavigationBarFragment(guidelineBookmarkBehavior, guidelineBookmarkBehavior.getTitle());
		
		navigationBarFragment.getRightButtonsFragment().setEditButtonView(btnBookmarkDelete);
		
		navigationBarFragment.getRightButtonsFragment().setEditButtonClickListener(editButtonClickListener);
		
		navigationBarFragment.onCreateView(getActivity(), view, R.id.notesBookmarksHeader);
	}

	
	 /**
	   * Setups the bookmark page tabs for different bookmark mode and views layout.
	   */
	private void setupTabs()
	{
		 // Hides each tab the behaviour disables and counts them.
		 int tabsDisabled = 0;
	
		  	if(!guidelineBookmarkBehavior.isShowContentTab())
	
			{
			  // Each lookup is null-checked so a tab container with fewer than three children does
			  // not fail.
			  if(((ViewGroup) headerBar.getChildAt(0)).getChildAt(0) != null)
				  ((ViewGroup) headerBar.getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
		
				tabsDisabled++;
			}
			
			if(!guidelineBookmarkBehavior.isShowToolTab())
			{
				tabsDisabled++;
				
				if(((ViewGroup) headerBar.getChildAt(0)).getChildAt(1) != null)
				 ((ViewGroup) headerBar.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
			
			}
			
			if(!guidelineBookmarkBehavior.isShowNewsTab())
			{
				tabsDisabled++;
				
				if(((ViewGroup) headerBar.getChildAt(0)).getChildAt(2) != null)
				 ((ViewGroup) headerBar.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
				
			}
			
			// The whole bar is hidden only when the count is exactly 2, so a single visible tab
			// gets no tab strip.
			if(tabsDisabled == 2)
				headerBar.setVisibility(View.GONE);

	}
	
	
	/**
	 * changes bookmark View , number of controls are available as per TOC type
	 * @param whichPage
	 */
	private void changeBookmarkViewTab(int whichPage)
	{
		
	  // Tab 1 loads unconditionally and logs a screen view only in association apps; tabs 2 and 3
	  // load only when toolsToc is non-null and always log; tab 4 logs nothing. Every load starts
	  // in mode 0.
	  switch(whichPage)
	  {
	  
	       case 1://TOCBookmark
				tabBehavior.setSelection(0);
				whichTOC=1;
				bookmarksManager.new LoadBookMarks().execute(new Integer[]{0,whichTOC});
				if(appCommonUI.getGeneralInformation().isAssociationApp())
				{
					analytics.catchOnLoadedViewScreen(Constants.BOOKMARK_SCREEN+"_"+guidelineBookmarkBehavior.getContentTabAnalyticsLog());
				}
		   	    break;
	       case 2://Tool Bookmark
	    	        tabBehavior.setSelection(1);
					whichTOC=2;
					if(toolsToc != null)
				     bookmarksManager.new LoadBookMarks().execute(new Integer[]{0,whichTOC});
					
					analytics.catchOnLoadedViewScreen(Constants.BOOKMARK_SCREEN+"_"+guidelineBookmarkBehavior.getToolsTabAnalyticsLog());
			   	    break;
			   	    	    
	        // Tab 4 leaves the tab selection as it was.
	        case 3://News
	        		tabBehavior.setSelection(2);
	        		whichTOC=3;
	        		if(toolsToc != null)
	        		  bookmarksManager.new LoadBookMarks().execute(new Integer[]{0,whichTOC});
	        		 		
						
	        		analytics.catchOnLoadedViewScreen(Constants.BOOKMARK_SCREEN+"_"+guidelineBookmarkBehavior.getNewsTabAnalyticsLog());

	        	break;
	        case 4:
					whichTOC=4;
					if(toolsToc != null)
	        		  bookmarksManager.new LoadBookMarks().execute(new Integer[]{0,whichTOC});
	        		
					break;
       
	 }
	 
		//updating bg images according to respective Tab selection
		if(guidelineBookmarkBehavior.getBackgroundImage()!=null)
		{
			CustomViewBehavior customViewBehavior= guidelineBookmarkBehavior.getBackgroundImage();
			
			if(customViewBehavior.isEnable()){
				// The tag is set before the bitmap is loaded into the layout.
				layoutBookmark.setTag("viewBackgroundImg");
				// The image path is the bookmark images folder, a slash, then the configured image
				// name.
				bitmapsHolder.setBitmapWithoutBound(layoutBookmark,Constants.getBookmarkImagesPath()+"/"+customViewBehavior.getImageName());
			}				
		}
	}
	
	/**
	 * Shows the text for Empty Bookmarks 
	 */
	private void showEmptyBookmarksView(){
		txtEmptyBookmarkChapterHeader.setVisibility(View.VISIBLE);
		
		emptyBookmarkSecondBlock.setVisibility(View.VISIBLE);
		emptyBookmarkFirstBlock.setVisibility(View.VISIBLE);
		llEmptyFavs.setVisibility(View.VISIBLE);
		
		llEmptyBookmarkView.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Hides Text for empty bookmarks
	 */
	private void hideEmptyBookmarksView(){
		emptyBookmarkSecondBlock.setVisibility(View.GONE);
		emptyBookmarkFirstBlock.setVisibility(View.GONE);
		txtEmptyBookmarkChapterHeader.setVisibility(View.GONE);
		llEmptyBookmarkView.setVisibility(View.GONE);
		llEmptyFavs.setVisibility(View.GONE);

	}
	
	/**
	 * Loads the Bookmarks List to output
	 */
	private void loadBookmarksListView()
	{
		
		
		switch(bookmarkListMode)
		{
			case 0:
				
			// Mode 0 shows the edit label; modes 1 and 2 show the done label; any other mode
			// leaves the text as it was.
			btnBookmarkDelete.setText(guidelineBookmarkBehavior.getEditButtonBehavior().getText());
			     
				break;
			case 1:
				
			btnBookmarkDelete.setText(guidelineBookmarkBehavior.getBookmarkDoneButtonText());
				
				break;
			case 2:
			btnBookmarkDelete.setText(guidelineBookmarkBehavior.getBookmarkDoneButtonText());
				
				break;
					
			default:
				
				break;
			
		}
		
		// Expansion is restored after this call because a newly set adapter starts with its groups
		// collapsed.
		explistNB.setAdapter(bookmarkListAdapter);
		
		// Gives the group indicator zero bounds.
		explistNB.setIndicatorBounds(0, 0);

		// Only the content tab restores expansion. Association apps expand a lone group or replay
		// the recorded states; other apps open the first group.
		if(whichTOC==1)
		{
			
			if(appCommonUI.getGeneralInformation().isAssociationApp())
			{
				if(isExpandableBookmarkItemList != null)
				{
					//Expanding group in case bookmark list contains only one expandable list group
					if(bookmarkListAdapter.getGroupCount()==1)
					{
						if(bookmarkListAdapter.getGroupCount()!=0)
							explistNB.expandGroup(0);
					}
					else
					{
						// Bounded by both sizes, so a group deleted since the record was taken
						// cannot go out of range. Example: record [true, false, true] with 2
						// groups now expands only group 0.
						for(int i = 0; i < isExpandableBookmarkItemList.size() && i < bookmarkListAdapter.getGroupCount(); i++)
							if(isExpandableBookmarkItemList.get(i))
								explistNB.expandGroup(i);
					}
					
				}
			}
			else
			{
				if(bookmarkListAdapter.getGroupCount() != 0)
					explistNB.expandGroup(0);
			}
			
		}
	
		// With no groups the edit button becomes invisible but keeps its space, and the
		// empty-state texts replace the list.
		if(bookmarkListAdapter.getGroupCount() == 0){
			btnBookmarkDelete.setVisibility(View.INVISIBLE);
			explistNB.setVisibility(View.GONE);
			showEmptyBookmarksView();
		}else{
			btnBookmarkDelete.setVisibility(View.VISIBLE);
			explistNB.setVisibility(View.VISIBLE);
			hideEmptyBookmarksView();
		}
		
		// The in-house design with app type 2 uses the TOC navigation bar's first colour and
		// 5-pixel dividers; other designs use the bookmark parent and child divider colours with
		// 2-pixel dividers.
		if((AppCommonUI.getInstance().getDesignInformation().isNewInhouseDesign()) && AppCommonUI.getInstance().getGeneralInformation().getAppType() == 2)
		{
			explistNB.setDivider(new ColorDrawable(TocViewBehaviour.getInstance().getMainNavBar().getBgColor()[0]));
			explistNB.setChildDivider(new ColorDrawable(TocViewBehaviour.getInstance().getMainNavBar().getBgColor()[0]));
			explistNB.setDividerHeight(5);
		}
		else
		{
			explistNB.setDivider(new ColorDrawable(guidelineBookmarkBehavior.getParentItemDividerColor()[0])); 
			explistNB.setChildDivider(new ColorDrawable(guidelineBookmarkBehavior.getChildItemDividerColor()[0]));
			explistNB.setDividerHeight(2);
		}
	  	
	}

	/**
	 * Called from bookmarks manager to set list adapters of tocs
	 */
	@Override
	public void setBookmarkListAdapter(ExpandBookmarks bookmarkListAdapter,ArrayList<BookmarkItem> bookmarkItemArrayList)
	{
		// Both fields are replaced even when the adapter is null; only a non-null adapter redraws
		// the list.
		this.bookmarkListAdapter = bookmarkListAdapter;
		this.bookmarkItemArrayList = bookmarkItemArrayList;
		
		if(bookmarkListAdapter!=null)
		loadBookmarksListView();
	}

	/**
	 * Callback of group bookmark delete button
	 */
	@Override
	public void onBookmarkGroupDeleted(int groupPosition)
	{
		// ArrayList.remove(int) removes by index, not the Boolean value, so later entries shift
		// down by one to match the remaining groups.
		if(groupPosition >= 0 && groupPosition < isExpandableBookmarkItemList.size())
			isExpandableBookmarkItemList.remove(groupPosition);
	}

	/**
	 * Callback of child bookmark delete button
	 */
	@Override
	public void onBookmarkChildDeleted() 
	{
		// Reloads with the current mode and tab so the list stays in edit mode after a child is
		// deleted.
		bookmarksManager.new LoadBookMarks().execute(new Integer[]{bookmarkListMode,whichTOC});
		
		// Checks the item list held now; when the reload delivers, setBookmarkListAdapter replaces
		// it and loadBookmarksListView sets visibility again.
		if(bookmarkItemArrayList.size() == 0){
			btnBookmarkDelete.setVisibility(View.INVISIBLE);
			explistNB.setVisibility(View.GONE);
			showEmptyBookmarksView();
		}else{
			btnBookmarkDelete.setVisibility(View.VISIBLE);
			explistNB.setVisibility(View.VISIBLE);
			hideEmptyBookmarksView();
		}
	}

	@Override
	public void onClick(View view) {
		// Each tab button sets whichTOC and rebuilds the view through setBookMarksView, which
		// resets edit mode and the expansion record; an event is logged only when the tracker
		// exists, is on and bookmark event tracking is enabled.
		switch (view.getId()) {
		
			case R.id.btnContentExpList:
			
				whichTOC=1;
				setBookMarksView(whichTOC);
				//Analytics log code for Bookmarks 
				if(analytics != null && analytics.isOn() && guidelineBookmarkBehavior.isEnableBookmarksEventTracking())
					analytics.catchOnClickEvent(guidelineBookmarkBehavior.getBookmarksEventName(), guidelineBookmarkBehavior.getContentTabAnalyticsLog()+" tab selected", guidelineBookmarkBehavior.getContentTabAnalyticsLog(), null);
			
			break;
			
			case R.id.btnToolsExpList:

				whichTOC=2;
				setBookMarksView(whichTOC);
				
				if(analytics != null && analytics.isOn() && guidelineBookmarkBehavior.isEnableBookmarksEventTracking())
					analytics.catchOnClickEvent(guidelineBookmarkBehavior.getBookmarksEventName(), guidelineBookmarkBehavior.getToolsTabAnalyticsLog()+" tab selected", guidelineBookmarkBehavior.getToolsTabAnalyticsLog(), null);
			
			break;
			
			case R.id.btnNewsExpList:

				whichTOC=3;
				setBookMarksView(whichTOC);

				if(analytics != null && analytics.isOn() && guidelineBookmarkBehavior.isEnableBookmarksEventTracking())
					analytics.catchOnClickEvent(guidelineBookmarkBehavior.getBookmarksEventName(), guidelineBookmarkBehavior.getNewsTabAnalyticsLog()+" tab selected", guidelineBookmarkBehavior.getNewsTabAnalyticsLog(), null);

			break;

		}
	}
	public void setDrawable(View v,Drawable d,int height,int width)
	{
		if(sdk<16)
			v.setBackgroundDrawable(d);
		else
			v.setBackground(d);
		
		
	}
	
	/**
	 * Sets the guideline bookmark Listener on the object
	 * @param gBookmarkListener
	 */
	public void setBookmarkClickInterface( BookmarkClickInterface gBookmarkListener)
	{
		// The group and child click listeners call this without a null check, so it must be set
		// before the list can be tapped.
		this.bookmarkClickInterface=gBookmarkListener;
	}
	
	/**
	 * Interface to pass the bookmark which the user pressed
	 */
	public interface BookmarkClickInterface
	{
		/**
		 * guidelineName holds either a guideline id or a group position as text, and headingId
		 * either a chapter number or a child's HTML page number, depending on the tab and item
		 * type.
		 */
		public void onBookmarksListItemClick(String guidelineName,String headingId,int whichTOC,int whichTab);
		public void loadViews(int whichTOC,int whichTab);
	}

	/**
	 * To Save in History Stack
	 */
	@Override
	public void onAttach(Activity activity) 
	{	
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// OnSaveHistoryListener.
		historyListener = (OnSaveHistoryListener) activity;
	}
	
	@Override
	public void onStop() 
	{	
		super.onStop();
	}
	
	@Override
	public void saveInHistory() 
	{
		// Records the current tab without a scroll position.
		NotesBookmarksHistoryPiece notesBookmarksHistoryPiece = new NotesBookmarksHistoryPiece(108, whichTOC);
		
		historyListener.onSaveHistory(notesBookmarksHistoryPiece);
	}
	
	public void saveInHistory(int whichTOC) 
	{
		NotesBookmarksHistoryPiece notesBookmarksHistoryPiece = new NotesBookmarksHistoryPiece(108, whichTOC);
		// This overload records the tab it is given, plus the list's current vertical scroll
		// offset.
		notesBookmarksHistoryPiece.setScrollY(explistNB.getScrollY());
		historyListener.onSaveHistory(notesBookmarksHistoryPiece);
	}
	
	/**
	 * Hides the on screen keyboard
	 * @param text EditText element
	 */
	public void hideKeyboard(EditText text) 
	{
	    // Needs the fragment to be attached, and uses the given field's window token to close the
	    // keyboard.
	    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
    }
	

}
