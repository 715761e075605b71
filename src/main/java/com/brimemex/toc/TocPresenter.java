package com.brimemex.toc;

import android.content.Context;
import android.view.Gravity;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.mvp.presenter.Presenter;
import com.brimemex.toc_list_lib.MultilevelTreeView;
import com.brimemex.toc_module.ToolTOCItemDesign;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;

public class TocPresenter extends Presenter {
	/**
	 * Shared static cache for getAllGuidelineColorConfig and getAllSubjectAreaColorConfig.
	 * Whichever runs first fills it, and both then return that same list until the field is
	 * cleared.
	 */
	public static ArrayList<TocListItemColorConfig> allGuidelineColorConfig;
	public static TocListItemColorConfig toolsColorConfig;
	/**
	 * This method returns all TOC guidelines as a tree,
	 * each guideline being a direct child of the root.
	 */
	public MultilevelTreeView<GuidelineSubjectAreaItem> getAllGlTocTree(Context context) {
		ArrayList<GuidelineItem> guidelineID = HomeScreenDatabaseHandler.getInstance(context).getAllTOCGuidelines();
		MultilevelTreeView<GuidelineSubjectAreaItem> tree = new MultilevelTreeView<GuidelineSubjectAreaItem>(new GuidelineSubjectAreaItem("0.0.0.0"));
		int guidelineCounter =1;
		for (GuidelineItem gl : guidelineID) {
			tree.addChild(new GuidelineSubjectAreaItem( guidelineCounter + ".0.0.0", gl.getGuidelineName(), gl.getGuidelineID(),gl.getIconName(),
					gl.isDownloaded(),gl.isBlocked,gl.isDeleted, false));
			guidelineCounter++;
		}
		return tree;
	}
	
	public String getProductName(String productId,Context context ) {
		return HomeScreenDatabaseHandler.getInstance(context).getGuidelineName(productId);
	}
	
	public String getSubjectAreaName(String saId,Context context ) {
		return HomeScreenDatabaseHandler.getInstance(context).getSubjectAreaName(saId);
	}
	

	public ArrayList<TocListItemColorConfig> getAllGuidelineColorConfig(Context context) {
		// The list is built only on the first call. Later calls return the cached list even if the
		// guideline set in the database has changed since then.
		if(allGuidelineColorConfig == null){
			ArrayList<TocListItemColorConfig> possibleColorConfigs = new ArrayList<TocListItemColorConfig>();
			ArrayList<GuidelineItem> guidelineIDList =HomeScreenDatabaseHandler.getInstance(context).getAllTOCGuidelines();
			for(GuidelineItem item : guidelineIDList){
				// Every guideline gets the fixed divider width 3, matching the value loadTocInfo
				// uses outside the new design.
				int colorIndex = 3;
				possibleColorConfigs.add(getGuidelineColor(item.getGuidelineID(), colorIndex));
			}
			allGuidelineColorConfig = possibleColorConfigs;
		}
		return allGuidelineColorConfig;
	}
	
	public ArrayList<TocListItemColorConfig> getAllSubjectAreaColorConfig(Context context) {
		// This checks and fills allGuidelineColorConfig, the same field as
		// getAllGuidelineColorConfig, with styles built from the guideline list. Both methods
		// therefore yield the same list.
		if(allGuidelineColorConfig == null){
			ArrayList<TocListItemColorConfig> possibleColorConfigs = new ArrayList<TocListItemColorConfig>();
			ArrayList<GuidelineItem> guidelineIDHash = HomeScreenDatabaseHandler.getInstance(context).getAllTOCGuidelines();
			for(GuidelineItem guideline : guidelineIDHash){
				int colorIndex = 3;
				possibleColorConfigs.add(getGuidelineColor(guideline.getGuidelineID(), colorIndex));
			}
			allGuidelineColorConfig = possibleColorConfigs;
		}
		return allGuidelineColorConfig;
	}
	
	
	public TocListItemColorConfig getToolsColorConfig(Context context){
		ToolTOCItemDesign toolTOCItemDesign = ToolTOCItemDesign.getInstance();
		// Uses the entry at index 1 of the tool design colours, so that list needs at least two
		// entries.
		NavigationBarColors navigationBarColorsItem = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1);
		// Only the fourth slot gets the divider colour and a width of 3, so the row has a divider
		// and no side strokes.
		ViewBehavior backgroundBehavior = new ViewBehavior(navigationBarColorsItem.getListItemBgColor(),
				new int[]{0, 0, 0, navigationBarColorsItem.getDividerColor()}, new int[]{0, 0, 0, 3});
		TextViewBehavior labelBehavior = new TextViewBehavior(
				null, 
				Integer.valueOf(navigationBarColorsItem.getTextColor()), 
				navigationBarColorsItem.getTextSize(), 
				null, navigationBarColorsItem.getFontWeight());
		labelBehavior.setFontFamily(navigationBarColorsItem.getTextFontFamily());
		labelBehavior.setGravity(Gravity.LEFT);
		// Built anew on each call. The static toolsColorConfig always holds the most recent
		// result.
		toolsColorConfig =  new TocListItemColorConfig(backgroundBehavior,
				labelBehavior, navigationBarColorsItem.getColorCode());
		return toolsColorConfig;
	}

	public ArrayList<ToolInfo> getAllTools(Context context, String guildeLineID){
		HomeScreenDatabaseHandler databaseHandler = HomeScreenDatabaseHandler.getInstance(context);
		// A null guideline id returns every tool; any other id returns only that guideline's
		// tools.
		return guildeLineID==null?databaseHandler.getAllTools():databaseHandler.getGuidelineTools(guildeLineID);
	}
	
	public ArrayList<ToolInfo> getAllSubjectAreaTools(Context context, String saID){
		HomeScreenDatabaseHandler databaseHandler = HomeScreenDatabaseHandler.getInstance(context);
		ArrayList<ToolInfo> tools = new ArrayList<ToolInfo>();
		// The empty list created above is replaced by the subject area's interactive tools.
		tools = databaseHandler.getDownloadedSAByID(saID).getInteractiveTools();
		return tools;
	}
	
	
	public MultilevelTreeView<GuidelineSubjectAreaItem> getAllSubjectAreas(Context context) {
		ArrayList<SubjectAreaViewItem> subjectAreaID =HomeScreenDatabaseHandler.getInstance(context).getTOCSubjectArealList();
		MultilevelTreeView<GuidelineSubjectAreaItem> tree = new MultilevelTreeView<GuidelineSubjectAreaItem>(new GuidelineSubjectAreaItem("0.0.0.0"));
		int count = 1; 
		for ( SubjectAreaViewItem subArea : subjectAreaID) {
			tree.addChild(new GuidelineSubjectAreaItem(count +".0.0.0", subArea.getSubjectName(), subArea.getSubjectAreaID(), subArea.getIconName(),
					subArea.isDownloaded(),subArea.isBlocked,subArea.isDeleted, true));
			count++;
		}
		return tree;
	}
	
	/**
	 * This method returns the guidelines for a particular subject area
	 * as a tree, each guideline being a direct child of the root.
	 */
	public MultilevelTreeView<GuidelineSubjectAreaItem> getAllGuidelineOfSubjectAreas(Context context, String subjectId) {
		ArrayList<GuidelineItem> guideLineDetails = HomeScreenDatabaseHandler.getInstance(context).getGuidelinesFromSA(subjectId);
		MultilevelTreeView<GuidelineSubjectAreaItem> tree = new MultilevelTreeView<GuidelineSubjectAreaItem>(new GuidelineSubjectAreaItem("0.0.0.0"));
		int count = 1; 
		for ( GuidelineItem guideLine : guideLineDetails) {
			tree.addChild(new GuidelineSubjectAreaItem(count +".0.0.0", guideLine.getGuidelineName(), guideLine.getGuidelineID(), guideLine.getIconName(),
					guideLine.isDownloaded(),guideLine.isBlocked,guideLine.isDeleted, false));
			count++;
		}
		return tree;
	}

	
	
	/**
	 * Always uses the first colour entry of the guideline's design. On
	 * ResourceNotFoundOrCorruptException the trace is printed and null is passed to makeColorItem,
	 * whose first call on it throws NullPointerException.
	 */
	private TocListItemColorConfig getGuidelineColor(String guidelineID, int i) {
		NavigationBarColors navigationBarColorsItem = null;
		try {
			navigationBarColorsItem = new GuidelineTOCItemDesign(guidelineID).getNavigationBarColorsArrayList().get(0);
		} catch (ResourceNotFoundOrCorruptException e) {
			e.printStackTrace();
		}
		return TocBehavior.makeColorItem(navigationBarColorsItem, i);
	}
	

	public GuidelineItem getGuidelineByGuidelineId(Context context, String guildeLineID){
		return HomeScreenDatabaseHandler.getInstance(context).getGuidelineItemFromID(guildeLineID);
	}

}
