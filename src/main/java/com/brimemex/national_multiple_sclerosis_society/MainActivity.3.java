package com.brimemex.national_multiple_sclerosis_society;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.HistoryDialogBehavior;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.MappingNotFoundException;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.exception.FirstElementReachedException;
import com.brimemex.history.exception.LastElementReachedException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ContentViewHistoryPiece;
import com.brimemex.history.pieces.ExtraHtmlViewHistoryPiece;
import com.brimemex.history.pieces.FAQTocHistoryNode;
import com.brimemex.history.pieces.FachInfoTocHistoryNode;
import com.brimemex.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.brimemex.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.history.pieces.ProductPageHistoryPiece;
import com.brimemex.history.pieces.SearchHistoryPiece;
import com.brimemex.history.pieces.SubjectAreaHomePageHistoryDataNode;
import com.brimemex.history.pieces.TocHistoryPiece;
import com.brimemex.history.pieces.ValdoxanExternalLinkHistoryDataNode;
import com.brimemex.history.pieces.VideoDetailsViewHistoryDataNode;
import com.brimemex.history.pieces.VideoManagerHistoryDataNode;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.utils.io.LogCatManager;

/**
 * Main activity: restores screens from the back/forward history and switches
 * between the bottom tab bar views.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
		OnGridItemDeletedInterface, TocLoader.interfaceTocItemClickListener,
		NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
		ContentView.NoteBookmarkInteface, OnHomeClickListener,SearchViewFragment.OnSearchItemClick,
		DynamicTocLoader.onAsynchTaskConcluded,OnLoadViewInterface,BottomTabBarView.OnBottomBarItemClickInterface,
		OnLoadFragment,OnSaveHistoryListener,Animation.AnimationListener,OnGridItemClickListener,
		PharmaHomeViewFragment.HomeViewClick,SocialMediaPopupView.OnPopupViewClick,DynamicDropDown.DropDownViewClick,
		OnUpdateContentListener,ResourceNotFoundOrCorruptListener,ContinueButtonListener,
		LanguageChangeListener,OnBottomTabBarUpdatedinterface,FragmentChange,ExceptionListener,
		PageChangedListener,AppResumeListener,ImprintTocItemClickListener,BaseFragment.FragmentStopListener,
		NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall,onGetGridSize,OnSelectedGLDownload,
		NewsToolFragment.NewsClickInterface,com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener{

	// variables global for this class only
	private AppCommonUI appCommonUI;

	private ContentView contentView;
	private com.brimemex.new_content_view.ContentView customContentViewFragment;
	/**
	 * This field is static, so the news content view is shared across activity instances.
	 */
	private static NewsToolContentView newsToolContentView;
	private com.brimemex.imprint.multipage.Imprint multipageImprintFragment;

	private AppCompatActivity mainCtx;

	private int animSlideIn;
	private int animSlideOut;
	private String guidelineId;
	String landingGuidelineId;
	private int current_view;
	private int previousFragment;

	private int currentFragment;

	private HistoryManager historyManager;

	private boolean isclickingHistoryTab;

	private boolean postHistorytabClick;

	private boolean nonHistoryButtonClick;

	private String contentGuidelineID;

	// Restores the screen stored in a history entry; direction is 101 for back, 102 for forward.
	private void loadFromHistory(HistoryBase historyBase,int direction) {
		switch (historyBase.getType()) {
			case 100:
				HomeScreenHistoryPiece homePieces = (HomeScreenHistoryPiece) historyBase;
				try {
					int appType = appCommonUI.getGeneralInformation().getAppType();
					switch (appType) {
						case 1:
							if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
								loadHomeViewPharma();
							}else{
								// The home screen is not reloaded while current_view is 0.
								if(current_view != 0) {
									// Subtype 1 clears all three guideline ids before reloading
									// home, so no earlier guideline selection carries over.
									if (historyBase.getSubType() == 1) {
										guidelineId = null;
										landingGuidelineId=null;
										contentGuidelineID=null;
										loadHomeView(60001, homePieces.getSubjectArea(), homePieces.getFolderConfig());
									} else if(SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
											loadSubjectAreaHomeView(1003, homePieces.getPosItemName());
									}
								}
							}
							break;
						case 2:
							// For app type 2 the pharma home screen is always used, unlike type 1,
							// where it depends on the design setting.
							if (current_view != 0) {
								loadHomeViewPharma();
							}
							break;
					}
				}catch(Exception e){
					LogCatManager.printLog(e);
				}
				break;
			case 159:
				LandingPageAllInteractiveHistoryDataNode landingPageAllInteractiveHistoryDataNode = (LandingPageAllInteractiveHistoryDataNode) historyBase.getDataNode();
				// The "FolderView" match ignores case. It loads the home view first, and the
				// interactive tools view is loaded on top of it either way. A null extra parameter
				// throws here.
				if(landingPageAllInteractiveHistoryDataNode.getExtraParameter().equalsIgnoreCase("FolderView")){
				   loadHomeView(701,null,null);
				}
				loadInteractiveToolsView(landingPageAllInteractiveHistoryDataNode.getExtraParameter());
				break;
			case 101:
			case 102:
				TocHistoryPiece tocHistoryPiece = (TocHistoryPiece) historyBase.getDataNode();
				LoadTocView(tocHistoryPiece);
				break;
			case 103:
			case 104:
				SearchHistoryPiece searchHistoryPiece = (SearchHistoryPiece) historyBase;
				loadSearch(701,searchHistoryPiece.getType(),searchHistoryPiece.getSearchTag(),searchHistoryPiece.getScrollY());
				break;
			case 109:
				InfoviewHistoryPiece infoviewHistoryPiece=(InfoviewHistoryPiece) historyBase;
				loadInfoView(701);
				break;
			case 106:
				NotesBookmarksHistoryPiece notesHistoryPiece = (NotesBookmarksHistoryPiece) historyBase;
				loadNotesView(notesHistoryPiece.getTabType());
				break;
			case 108:
				NotesBookmarksHistoryPiece bookmarkHistoryPiece = (NotesBookmarksHistoryPiece) historyBase;
				loadBookmarksView(bookmarkHistoryPiece.getTabType());
				break;
			case 119:
				loadBBToolsView(((InfoviewHistoryPiece) historyBase).getExpandedItem());
				break;
			case 110:
				loadSettingsView();
				break;
			// Entries of type 111 and 120 restore the same imprint view.
			case 111:
				loadImprint();
				break;
			case 120:
				loadImprint();
				break;
			case 113:
				loadUserGuide();
				break;
			case 132:
				loadGlossor();
				break;
			case 133:
				loadMember();
				break;
			case 134:
				loadCalenderView();
				break;
			case 114:
				loadSupport();
				break;
			case 145:
				loadValdoxanView();
				break;
			case 165:
				ValdoxanExternalLinkHistoryDataNode valdoxanExternalLinkHistoryDataNode = (ValdoxanExternalLinkHistoryDataNode) historyBase.getDataNode();
				loadValdoxanExternalView(valdoxanExternalLinkHistoryDataNode.getUrl(),valdoxanExternalLinkHistoryDataNode.getTitle());
				break;
			case 129:
				loadHowToUse();
				break;
			case 139:
				loadAvailableGlDownloadView(null);
				break;
			case 140:
				loadSecondSearch(701,0,"");
				break;
			case 121:
				InfoviewHistoryPiece infoviewHistoryPiece1=(InfoviewHistoryPiece) historyBase;
				if(previousFragment == 121){
					// The imprint fragment is reused only when the previous fragment was also 121.
					// Otherwise a new one is built from the stored tree. Back passes 10 and
					// forward passes 9, as in the content view case.
					multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece)historyBase, (direction != 101)?9:10);
				}else{
					loadMultiPageImprint(infoviewHistoryPiece1.getNumTree());
				}
				break;
			case 135:
				InfoviewHistoryPiece infoviewHistoryPiece2=(InfoviewHistoryPiece) historyBase;
				loadNewsTool(((NewsContentHistoryData) historyBase.getDataNode()).getNewsType());
				break;
			case 136:
				InfoviewHistoryPiece infoviewHistoryPiece3=(InfoviewHistoryPiece) historyBase;
				NewsContentHistoryData newsContentHistoryData = (NewsContentHistoryData) historyBase.getDataNode();
				// When current_view is 33, the static news content view is reused. Otherwise the
				// news content is loaded fresh at position 0.
				if (current_view == 33) {
					newsToolContentView.loadFromHistory(newsContentHistoryData.getNewsId());
				}else{
					loadNewsContent(newsContentHistoryData.getNewsId(), 0,newsContentHistoryData.getNewsType());
				}
				break;
			case 137:
				ProductPageHistoryPiece productPageHistoryPiece = (ProductPageHistoryPiece) historyBase;
				loadProductPage(productPageHistoryPiece.getProductPage());
				break;

			case 124:
			case 125:

				// When the previous fragment was 130, the existing contentView restores the entry
				// in place. This only happens if the entry has a guideline id and that guideline
				// is downloaded; otherwise nothing is loaded.
				if (previousFragment == 130) {
					try {
						ContentViewHistoryPiece contentViewHistoryPiece2 =(ContentViewHistoryPiece) historyBase;
						if (contentViewHistoryPiece2.getGuidelineId() != null && HomeScreenDatabaseHandler.getInstance(mainCtx).isGuidelineDownloaded(contentViewHistoryPiece2.getGuidelineId())) {
							// Back (101) passes 10; forward and any other direction pass 9.
							contentView.loadFromHistory(contentViewHistoryPiece2, (direction != 101) ? 9 : 10);
						}
					} catch (NoNodeFoundException |MappingNotFoundException e) {
						LogCatManager.printLog(e);
					}
				} else {
					ContentViewHistoryPiece contentViewHistoryPiece =(ContentViewHistoryPiece) historyBase;
					// A stored search tag is appended as an anchor, so page "a.html" with tag "x"
					// becomes "a.html#fullsearch_x". Without a tag the page is used unchanged.
					String htmlPage = (contentViewHistoryPiece.getSearchTag()==null)?contentViewHistoryPiece.getHtmlPage():contentViewHistoryPiece.getHtmlPage()+"#fullsearch_"+contentViewHistoryPiece.getSearchTag();
					// Concatenating with "" turns a null guideline id into the text "null" rather
					// than passing null.
					loadContentView(contentViewHistoryPiece.getGuidelineId() + "", null, htmlPage, contentViewHistoryPiece.getWhichToc(),contentViewHistoryPiece.getRequestFrom(), contentViewHistoryPiece.isPdfVisible());
				}
				break;
			case 142:
				FolderViewPageHistoryDataNode folderViewPageHistoryDataNode = (FolderViewPageHistoryDataNode) historyBase.getDataNode();
				// A non-empty subject area id selects the two-argument overload. Null or "" falls
				// back to the guideline-only one.
				if (folderViewPageHistoryDataNode.getSubjectAreaId()!= null && folderViewPageHistoryDataNode.getSubjectAreaId().length()>0) {
					loadFolderView(folderViewPageHistoryDataNode.getGuidelineId(), folderViewPageHistoryDataNode.getSubjectAreaId());
				}else {
					loadFolderView(folderViewPageHistoryDataNode.getGuidelineId());
				}
				break;

			case 141:
				loadListVideoView(701);
				break;
			case 148:
				SubjectAreaHomePageHistoryDataNode subjectAreaHomePageHistoryDataNode=(SubjectAreaHomePageHistoryDataNode) historyBase.getDataNode();
				if(SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
					loadSubjectAreaHomeView(1003, subjectAreaHomePageHistoryDataNode.getSubjectAreaId());
				}
				break;
			case 146:
				ExtraHtmlViewHistoryPiece extraHtmlViewHistoryPiece=(ExtraHtmlViewHistoryPiece)historyBase;
				getExtraWebView(extraHtmlViewHistoryPiece.getFilePath(),extraHtmlViewHistoryPiece.getTitle());
				break;
			case 155:
				NewContentViewHistoryDataNode newContentViewHistoryDataNode=(NewContentViewHistoryDataNode)historyBase.getDataNode();
				// This checks currentFragment, not previousFragment as the other cases do.
				if(currentFragment == 155){
					// For subtype 4 the node's guideline id is overwritten with "1" before
					// restoring. The history entry itself is changed.
					if(newContentViewHistoryDataNode.getSubType() == 4){
						newContentViewHistoryDataNode.setGuidelineId("1");
						customContentViewFragment.loadFromHistory(newContentViewHistoryDataNode);
					}else{
						customContentViewFragment.loadFromHistory(newContentViewHistoryDataNode);
					}
				}else{
					if(newContentViewHistoryDataNode.getSubType() == 4){
						// If the current fragment is not 155, subtype 4 opens the classic view
						// instead of the custom content view.
						loadClassicView();
					}else {
						loadNewCustomContentView(newContentViewHistoryDataNode);
					}
				}
				break;
			case 156:
				VideoDetailsViewHistoryDataNode videoDetailsViewHistoryDataNode=(VideoDetailsViewHistoryDataNode)historyBase.getDataNode();
				loadVideoDetailsView(videoDetailsViewHistoryDataNode.getSequenceId(),videoDetailsViewHistoryDataNode.getGuidelineId());
				break;
			case 157:
				VideoManagerHistoryDataNode videoManagerHistoryDataNode=(VideoManagerHistoryDataNode)historyBase.getDataNode();
				loadVideoManager(videoManagerHistoryDataNode.isEditMode(),videoManagerHistoryDataNode.getGuidelineId());
				break;
			case 147:
				InfoviewHistoryPiece infoviewHistoryPiece4=(InfoviewHistoryPiece) historyBase;
				loadBBUpdateViews(((NewsContentHistoryData) historyBase.getDataNode()).getNewsType());
				break;
			case 158:
				LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode)historyBase.getDataNode();
				loadLandingPageView(landingPageHistoryDataNode.getGuidelineId());
				break;
			case 149:
				FAQTocHistoryNode faqTocHistoryNode = (FAQTocHistoryNode) historyBase.getDataNode();
				loadFAQToc(faqTocHistoryNode.getListType(),faqTocHistoryNode.getExpandedItem());
				break;
			case 150:
				loadRatgeberToc();
				break;
			case 151:
				FachInfoTocHistoryNode fachInfoTocHistoryNode = (FachInfoTocHistoryNode)historyBase.getDataNode();
				loadFachInfoToc(fachInfoTocHistoryNode.getListType(),fachInfoTocHistoryNode.getExpandedItem());
				break;
		}
	}

	// 101 = history back, 102 = history forward, anything else opens that view.
	@Override
	public synchronized void bottomBarItemClicked(int itemCode) {
		// Slide-left is the default animation. Only back switches to slide-right, so forward
		// animates like a normal tab click.
		animSlideIn = R.anim.slide_in_left;
		animSlideOut = R.anim.slide_out_left;
		// This is recorded before anything loads, so loadFromHistory sees the fragment shown
		// before this click.
		previousFragment = currentFragment;
		isclickingHistoryTab = false;
		try {
			if (itemCode == 101) {
				nonHistoryButtonClick = false;
				animSlideIn = R.anim.slide_in_right;
				animSlideOut = R.anim.slide_out_right;
				isclickingHistoryTab = true;
				// Before the first history step, the current screen is saved so that the user can
				// return to it. Back skips this save when the previous fragment is 111; forward
				// always saves.
				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					if (previousFragment != 111) {
						saveHistory();
					}
					isclickingHistoryTab = true;
				}
				try {
					HistoryBase historyBase = historyManager.previous();
					if (historyBase != null) {
						loadFromHistory(historyBase,itemCode);
					}
				} catch (FirstElementReachedException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}catch (EmptyHistoryException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}

			} else if (itemCode == 102) {
				nonHistoryButtonClick = false;
				isclickingHistoryTab = true;
				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					saveHistory();
					isclickingHistoryTab = true;
				}
				try {
					HistoryBase historyBase = historyManager.next();
					if (historyBase != null) {
						loadFromHistory(historyBase,itemCode);
					}
				} catch (LastElementReachedException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}catch (EmptyHistoryException ex) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}

			} else {
				// A normal tab click resets postHistorytabClick, so the next back or forward saves
				// the current screen again.
				nonHistoryButtonClick = true;
				postHistorytabClick = false;
				// Any item code other than 101 or 102 opens that view directly, with 23 as the
				// second argument.
				loadView(itemCode, 23);
			}
			// This runs after every branch. If a NullPointerException escapes from a loader, it is
			// skipped and the exception is only logged.
			updateHistoryButton();
		} catch (NullPointerException e) {
			LogCatManager.printLog(e);
		}

	}

	/**
	 * The dialog is shown under the tag "history" with only a positive button.
	 */
	private void showHistoryEmptyDialog() {
		HistoryDialogBehavior historyDialogBehavior = HistoryDialogBehavior.getInstance();
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(historyDialogBehavior.getMessage());
		messageAlertDialog.setTitle(historyDialogBehavior.getTitle());
		messageAlertDialog.setPositiveButton(true);
		messageAlertDialog.show(getSupportFragmentManager(), "history");
	}

}
