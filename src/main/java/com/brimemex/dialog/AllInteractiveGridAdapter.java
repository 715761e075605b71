/*
 * Feeds a paged drag-and-drop grid with the tools from HomeScreenDatabaseHandler's "Tool" folder
 * list. It keeps only downloaded entries of type Tool and splits them into Page objects of
 * gridtype items. The constructor also adds one page indicator view per page to pagerButtons, and
 * setPager later highlights one indicator by index. Swaps, cross-page moves and deletes change
 * only the in-memory pages; the dialog's editFolderGRID saves positions to the database. Deletes
 * are reported through MsgSender only for instance 0 with deletion allowed, and setGridinEditMode
 * writes the dialog's static edit flag.
 */
package com.brimemex.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGridAdapter;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.Page;
import com.brimemex.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.national_multiple_sclerosis_society.MainActivity;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Paged grid adapter listing the downloaded interactive tools.
 */
public class AllInteractiveGridAdapter implements PagedDragDropGridAdapter {

	/**
	 * Holds one indicator child per page. setPager looks children up by page index, so the child
	 * count must match the pages.
	 */
	private final LinearLayout pagerButtons;
	private final Context context;

	private final List<Page> pages;

	/**
	 * Package-private, so the dialog's onItemDeleted reads it directly.
	 */
	final boolean isIconDeleteAllowed;

	public interface MsgSender {
		public void onItemDeleted(String id,
				AllInteractiveGridAdapter adapterObj);
	}

	String type;

	//Messenger object
	private final MsgSender msgSender;

	/**
	 * Only 0 forwards deletes to msgSender, and hashCode returns 0 for 0 and 1 for any other
	 * value.
	 */
	private final int instance;

	@Override
	public int hashCode() {
		if (this.instance == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	public AllInteractiveGridAdapter(Activity activity,
			LinearLayout pagerButtons, int gridtype, boolean isEditable,
			int instance, String densityFolderName,
			MsgSender msgSender, boolean isIconDeleteAllowed) {

		context = activity;
		this.isIconDeleteAllowed = isIconDeleteAllowed;
		this.pagerButtons = pagerButtons;
		this.instance = instance;
		this.msgSender = msgSender;
		pages = new ArrayList<Page>();

		ArrayList<GuidelineFolderItem> manageData = HomeScreenDatabaseHandler.getInstance(
				activity).getGuidelineFolderTools("Tool");

		Page page = new Page();
		List<Item> items = new ArrayList<Item>();

		try {
			for (int itemscount = 0; itemscount < manageData.size(); itemscount++) {

				GuidelineFolderItem guidelineFolderItem = manageData
						.get(itemscount);

				// Entries that are not downloaded are skipped, but they still advance itemscount,
				// which drives the page split below.
				if(guidelineFolderItem.isDownloaded){
					String type = guidelineFolderItem.getItemType();

					int positionOnHomeScreen = guidelineFolderItem.getPositionOnHomeScreen();
					String iconName = guidelineFolderItem.getIconName();
					String guidelineId = guidelineFolderItem.getGuidelineID();

					if (type.equalsIgnoreCase("Tool")) {
						Item item = new Item(
								positionOnHomeScreen,
								guidelineFolderItem.getItemID(),
								guidelineFolderItem.getItemName(), 0,
								DrawableManager.getToolDrawableBitmapPath(
										1,
										guidelineId,
										iconName,
										densityFolderName,
										new MainActivity()),
										"Tool",
										guidelineFolderItem.getPositionOnHomeScreen());

						items.add(item);
					}

					if (itemscount != 0) {

						// Start a new page every gridtype items
						if (((itemscount + 1) % gridtype == 0)
								&& ((manageData.size() - itemscount) > 1 || (manageData
										.size() - itemscount) > 1)) {

							page.setItems(items);
							pages.add(page);
							page = new Page();
							items = new ArrayList<Item>();
							items.clear();
						}

					}
				}
			}

			// The last page is always added, so an empty tool list still gives one empty page and
			// one indicator.
			page.setItems(items);
			pages.add(page);

		} catch (Exception e) {
			// An exception mid-loop is only logged, and the pages stay as built so far.
			LogCatManager.printLog(e);
		}

		for (int i = 0; i < pages.size(); ++i) {

			LayoutInflater layoutInfalater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View ll = layoutInfalater.inflate(
					R.layout.page_indicator, null);
			this.pagerButtons.addView(ll);
		}
	}

	public int pageCount() { 
		return pages.size();
	}

	public List<Item> itemsInPage(int page) {
		if (pages.size() > page) {
			return pages.get(page).getItems();
		}

		return Collections.<Item> emptyList();
	}

	public View view(int page, int position) {
		final ImageView view = new ImageView(context);
		final Item item = getItem(page, position);
		Constants.getBitmapsHolder().setBitmapWithoutBound(view, item.getBitmap());

		view.setPadding(5, 5, 5, 15);

		// The tag is type, '#', and the real ID with its "type_" prefix removed. For example, type
		// "Tool" and real ID "Tool_5" give "Tool#5".
		view.setTag(item.getType()+"#"+item.getItemRealID().replace(item.getType()+"_", ""));

		return view; 

	}

	private Item getItem(int page, int position) {
		return itemsInPage(page).get(position);
	}

	@Override
	public int itemCountInPage(int page) {
		return itemsInPage(page).size();
	}

	@Override
	public int columnCount() {
		return -1;
	}

	@Override
	public int rowCount() {
		return -1;
	}

	public void printLayout() {
		int i = 0;
		for (Page page : pages) {
			Log.d("Page", Integer.toString(i++));
			for (Item item : page.getItems()) {
				// Debug output of each page index and the IDs of its items.
				Log.d("Item", Long.toString(item.getId()));
			}
		}
	}

	private Page getPage(int page) {
		return pages.get(page);
	}

	@Override
	public void swapItems(int page, int position1, int position2) {
		getPage(page).swapItems(position1, position2);
	}

	@Override
	public void moveItemToPreviousPage(int page, int pos) {
		// A move is ignored on the first page. Otherwise the item goes from this page to the
		// previous page, and that page's indicator becomes active.
		if (page - 1 >= 0) {
			Page currentPage = getPage(page);
			Page prevPage = getPage(page - 1);
			prevPage.addItem(currentPage.removeItem(pos));
			setPager(page - 1);
		}
	}

	//	To check and set pager for home grid screens
	private void setPager(int page) {

		// With a single page the only indicator is hidden, but the loop below still sets its
		// background.
		if (pageCount() == 1) {
			pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < pageCount(); ++i) {
			if (page == i) {
				{

					pagerButtons.getChildAt(i)
					.findViewById(R.id.btnGLPage_1)
					.setBackgroundResource(
							R.drawable.pager_indicator_active);

					GradientDrawable drawable = (GradientDrawable)	pagerButtons.getChildAt(i)
							.findViewById(R.id.btnGLPage_1).getBackground();    
					// The active dot is tinted with the first background color of the "mainBar"
					// navigation component.
					drawable.setColor(((ViewBehavior) AppCommonUI.getInstance().getDesignInformation()
							.getNavigationComponent().get("mainBar")).getBgColor()[0]);

				}
			} else {

				pagerButtons.getChildAt(i)
				.findViewById(R.id.btnGLPage_1)
				.setBackgroundResource(
						R.drawable.pager_indicator_passive);
			}
		}
	}

	@Override
	public void moveItemToNextPage(int page, int pos) {

		// A move is ignored on the last page. Otherwise the item goes to the next page, and that
		// page's indicator becomes active.
		if (page + 1 < pageCount()) {
			Page currentPage = getPage(page);
			Page nextPage = getPage(page + 1);
			nextPage.addItem(currentPage.removeItem(pos));
			setPager(page + 1);
		}
	}

	@Override
	public void deleteItem(int page, int pos) {

		if (instance == 0 && isIconDeleteAllowed ) {
			// The id sent out is the type, '_' and the real ID. The item is read before the page
			// removal below, which needs the same permission flag.
			msgSender.onItemDeleted(getItem(page, pos).getType()+"_"+getItem(page, pos).getItemRealID(), this);
		}
		if (isIconDeleteAllowed) {
			getPage(page).deleteItem(pos);
		}
	}

	@Override
	public void setPagerIndex(int page) {
		setPager(page);
	}

	@Override
	public void setGridinEditMode(boolean isEditable) {
		// Writes the dialog's shared static flag, so it affects every open instance of that
		// dialog.
		AllInteractiveDialogFolder.isGLEDit = isEditable;
	}

	@Override
	public boolean giveAllowingIconDeleteState() {
		return isIconDeleteAllowed;
	}

}
