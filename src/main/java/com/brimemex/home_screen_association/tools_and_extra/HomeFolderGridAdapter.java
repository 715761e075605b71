package com.brimemex.home_screen_association.tools_and_extra;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGridAdapter;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.Page;
import com.brimemex.national_multiple_sclerosis_society.MainActivity;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Paged grid adapter of one guideline folder: the downloaded guidelines, tools and extra icons of
 * the folder, in home-position order, itemsPerPage to a page.
 */
public class HomeFolderGridAdapter implements PagedDragDropGridAdapter {

	/**
	 * Told when an item of the folder is deleted.
	 */
	public interface MsgSender {
		void onItemDeleted(String itemID, HomeFolderGridAdapter adapter);
	}

	private final Context context;
	private final MsgSender msgSender;
	private final List<Page> pages = new ArrayList<Page>();
	private final List<View> indicators = new ArrayList<View>();
	private final int instance;
	public final boolean isIconDeleteAllowed;

	/**
	 * Reads the folder items of guidelineID from the home database and adds one page indicator per
	 * page to pagerButtons.
	 */
	public HomeFolderGridAdapter(Activity activity, LinearLayout pagerButtons, int itemsPerPage,
			String guidelineID, int instance, String densityFolderName, MsgSender msgSender,
			boolean isIconDeleteAllowed) {
		this.context = activity;
		this.instance = instance;
		this.msgSender = msgSender;
		this.isIconDeleteAllowed = isIconDeleteAllowed;

		List<Item> items = new ArrayList<Item>();
		try {
			for (GuidelineFolderItem folderItem : HomeScreenDatabaseHandler.getInstance(activity)
					.getGuidelineFolderItemList(guidelineID)) {
				if (!folderItem.isDownloaded) {
					continue;
				}
				String type = folderItem.getItemType();
				String path;
				if ("Guideline".equalsIgnoreCase(type)) {
					path = DrawableManager.getGuidelineDrawableBitmapPath(1, folderItem.getGuidelineID(),
							folderItem.getIconName(), densityFolderName, new MainActivity());
				} else if ("Tool".equalsIgnoreCase(type)) {
					path = DrawableManager.getToolDrawableBitmapPath(1, folderItem.getGuidelineID(),
							folderItem.getIconName(), densityFolderName, new MainActivity());
				} else {
					path = DrawableManager.getExtraFolderDrawableBitmapPath(1, folderItem.getGuidelineID(),
							folderItem.getIconName(), densityFolderName, new MainActivity());
				}
				if (items.size() == itemsPerPage) {
					addPage(items);
					items = new ArrayList<Item>();
				}
				items.add(new Item(folderItem.getPositionOnHomeScreen(), folderItem.getItemID(),
						folderItem.getItemName(), 0, path, type, folderItem.getPositionOnHomeScreen()));
			}
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
		// The last page is always added, so an empty folder has one empty page.
		addPage(items);

		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < pages.size(); i++) {
			View indicator = inflater.inflate(R.layout.page_indicator, null);
			indicators.add(indicator);
			pagerButtons.addView(indicator);
		}
	}

	private void addPage(List<Item> items) {
		Page page = new Page();
		page.setItems(items);
		pages.add(page);
	}

	@Override
	public int pageCount() {
		return pages.size();
	}

	/**
	 * @return the items of the page, or an empty list for a page past the last
	 */
	public List<Item> itemsInPage(int page) {
		return page < pages.size() ? pages.get(page).getItems() : Collections.<Item>emptyList();
	}

	@Override
	public int itemCountInPage(int page) {
		return itemsInPage(page).size();
	}

	/**
	 * The tag is type + "#" + the item id without its "type_" prefix, e.g. "Extra#7" for
	 * "Extra_7".
	 */
	@Override
	public View view(int page, int index) {
		ImageView view = new ImageView(context);
		Item item = itemsInPage(page).get(index);
		Constants.getBitmapsHolder().setBitmapWithoutBound(view, item.getBitmap());
		view.setPadding(5, 5, 5, 15);
		view.setTag(item.getType() + "#" + item.getItemRealID().replace(item.getType() + "_", ""));
		return view;
	}

	@Override
	public int rowCount() {
		return -1;
	}

	@Override
	public int columnCount() {
		return -1;
	}

	@Override
	public void printLayout() {
		for (int i = 0; i < pages.size(); i++) {
			Log.d("Page", Integer.toString(i));
			for (Item item : pages.get(i).getItems()) {
				Log.d("Item", Long.toString(item.getId()));
			}
		}
	}

	@Override
	public void swapItems(int page, int indexA, int indexB) {
		pages.get(page).swapItems(indexA, indexB);
	}

	@Override
	public void moveItemToPreviousPage(int page, int index) {
		if (page - 1 >= 0) {
			pages.get(page - 1).addItem(pages.get(page).removeItem(index));
			setPagerIndex(page - 1);
		}
	}

	@Override
	public void moveItemToNextPage(int page, int index) {
		if (page + 1 < pages.size()) {
			pages.get(page + 1).addItem(pages.get(page).removeItem(index));
			setPagerIndex(page + 1);
		}
	}

	/**
	 * Only adapter instance 0 tells the listener; the item leaves the page whenever deleting is
	 * allowed.
	 */
	@Override
	public void deleteItem(int page, int index) {
		if (isIconDeleteAllowed) {
			if (instance == 0) {
				msgSender.onItemDeleted(itemsInPage(page).get(index).getItemRealID(), this);
			}
			pages.get(page).deleteItem(index);
		}
	}

	/**
	 * Sets the folder dialog's shared edit flag.
	 */
	@Override
	public void setGridinEditMode(boolean isEditMode) {
		HomeScreenDialogFolder.isGLEDit = isEditMode;
	}

	/**
	 * Marks the indicator of the page active and the others passive; a single page hides its
	 * indicator.
	 */
	@Override
	public void setPagerIndex(int page) {
		if (indicators.size() == 1) {
			indicators.get(0).setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < indicators.size(); i++) {
			indicators.get(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(
					i == page ? R.drawable.pager_indicator_active : R.drawable.pager_indicator_passive);
		}
	}

	@Override
	public boolean giveAllowingIconDeleteState() {
		return isIconDeleteAllowed;
	}
}
