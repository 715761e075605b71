/*
 * Builds pages of guideline entries from the database once, in the constructor, and adds one
 * indicator view per page to pagerButtons. The paged drag-and-drop grid then reads pages and items
 * through itemsInPage and view. Swaps, moves between pages and deletions change the page lists in
 * place. A move also re-highlights the indicator of the target page. A deletion tells msgSender
 * about the item before removing it, and only when icon deletion is allowed.
 */
package com.brimemex.home_screen_association.common;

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
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGridAdapter;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.national_multiple_sclerosis_society.MainActivity;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Used in grid for guideline starts and the manage option.
 *
 */
public class GuidelineGridAdapter implements PagedDragDropGridAdapter {

	/**
	 * A interface which defines the method which must be defined by the adapter
	 * implementers
	 */
	public interface MsgSender {
		/**
		 * deleteItem calls this with the item's real id while the item is still on its page.
		 */
		void onItemDeleted(String key, GuidelineGridAdapter adapter);
	}

	// Member variables
	private final Context context;
	private final LinearLayout pagerButtons;
	private final MsgSender msgSender;
	private final List<Page> pages;
	/**
	 * This flag gates deleteItem and is reported by giveAllowingIconDeleteState.
	 */
	public final boolean isIconDeleteAllowed;
	private final BitmapsHolder bitmapsHolder;

	public GuidelineGridAdapter(MsgSender msgSender, Context context, LinearLayout pagerbtn,
			String title, int itemsPerPage, String guidelineId, boolean isIconDeleteAllowed) {
		this.context = context;
		this.isIconDeleteAllowed = isIconDeleteAllowed;
		this.pagerButtons = pagerbtn;
		this.msgSender = msgSender;
		pages = new ArrayList<Page>();
		bitmapsHolder = Constants.getBitmapsHolder();
		HomeScreenDatabaseHandler dataBase = HomeScreenDatabaseHandler.getInstance(context);
		ArrayList<GuidelineItem> guideline;
		
		// A non-null title limits the list to getGuidelinesFromSA(title). A null title loads
		// getAllDownloadedGuidelines.
		if (title != null) {
			guideline = dataBase.getGuidelinesFromSA(title);
		}// if block close
		else {
			guideline = dataBase.getAllDownloadedGuidelines();
		}
		Page page = new Page();
		List<Item> pageItem = new ArrayList<>();
		// A page closes when it holds itemsPerPage items and another downloaded guideline follows.
		// Example with itemsPerPage 4 and 10 guidelines, all downloaded: pages of 4, 4 and 2.
		// With 8 guidelines: 4 and 4. Only downloaded guidelines count towards a page.
		try {
			for (int i = 0; i < guideline.size(); i++) {
				GuidelineItem item = guideline.get(i);
				if (item.isDownloaded) {
					if (pageItem.size() == itemsPerPage) {
						page.setItems(pageItem);
						pages.add(page);
						page = new Page();
						pageItem = new ArrayList<Item>();
					}
					String title1 = item.getProductName();
					String iconName = item.getIconName();
					// The id is the guideline's index in the full list, with skipped entries
					// counted. So if entries 0 and 2 are downloaded and 1 is not, the ids are 0
					// and 2. The drawable is always 0.
					pageItem.add(new Item(
							i,
							item.getGuidelineID(),
							title1,
							0,
							DrawableManager.getGuidelineFolderDrawableBitmapPath(item.getGuidelineID(), iconName, guidelineId, new MainActivity()),
							item.itemType, item.getPositionOnHomeScreen()));
				}
			}
			// The last page is added even when empty, so with no downloaded guidelines there is
			// one empty page and pageCount returns 1.
			page.setItems(pageItem);
			pages.add(page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Indicators are added in page order, so child i of pagerButtons belongs to page i, as
		// setPager assumes.
		for (int i = 0; i < pages.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.page_indicator, null);
			this.pagerButtons.addView(view);
		}

	}

	@Override
	public int pageCount() {
		return pages.size();
	}

	public List<Item> itemsInPage(int pageIndex) {
		// An index at or beyond the page count gives an immutable empty list, so itemCountInPage
		// returns 0. A negative index reaches pages.get and throws.
		if (pages.size() > pageIndex)
			return pages.get(pageIndex).getItems();
		else
			return Collections.emptyList();
	}

	@Override
	public View view(int pageIndex, int atIndex) {
		ImageView view = new ImageView(context);
		Item item = getItem(pageIndex, atIndex);

		/**
		 * Sets the bitmap on the image view.
		 * */
		bitmapsHolder.setBitmapWithoutBound(view, item.getBitmap());
		
		view.setPadding(3, 5, 3, 15);
		// The tag joins the type and the real id with a hash sign; for example, type "pdf" and id
		// "12" give "pdf#12".
		view.setTag(item.getType()+"#"+item.getItemRealID());
		return view;
	}

	private Item getItem(int pageIndex, int atIndex) {
		// An atIndex outside the page's items throws from List.get.
		return this.itemsInPage(pageIndex).get(atIndex);
	}

	@Override
	public int itemCountInPage(int pageIndex) {
		return this.itemsInPage(pageIndex).size();
	}

	@Override
	public void printLayout() {
		int i = 0;
		for (Page page : pages) {
			Log.d("Page", Integer.toString(i++));
			for (Item item : page.getItems()) {
				Log.d("Item", Long.toString(item.getId()));
			}
		}
	}

	private Page getPage(int pageIndex) {
		return pages.get(pageIndex);
	}

	@Override
	public void swapItems(int pageIndex, int fromIndex, int toIndex) {
		Page p = this.getPage(pageIndex);
		p.swapItems(fromIndex, toIndex);
	}

	@Override
	public void moveItemToPreviousPage(int pageIndex, int fromIndex) {
		// On the first page there is no previous page, so nothing moves and the indicator is left
		// alone.
		if ((pageIndex - 1) >= 0) {
			Page pFrom = this.getPage(pageIndex);
			Page pTo = this.getPage(pageIndex - 1);
			final Item removedItem = pFrom.removeItem(fromIndex);
			pTo.addItem(removedItem);
			// The target page's indicator is highlighted after the item moves.
			this.setPager(pageIndex - 1);
		}
	}

	@SuppressWarnings("deprecation")
	private void setPager(int currentPage) {
		// A single page hides its only indicator. The loop below still sets that indicator's
		// background.
		if (pageCount() == 1) {
			pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < pageCount(); i++) {
			if (currentPage == i) {
				pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1)
						.setBackgroundResource(R.drawable.pager_indicator_active);
				GradientDrawable drawable = (GradientDrawable) pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).getBackground();
				// The active background is cast to GradientDrawable and tinted with the first
				// background color of the "mainBar" navigation component.
				drawable.setColor(((ViewBehavior) AppCommonUI.getInstance().getDesignInformation().getNavigationComponent().get("mainBar")).getBgColor()[0]);
			} else {

				pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1)
						.setBackgroundResource(R.drawable.pager_indicator_passive);
			}
		}
	}

	@Override
	public void moveItemToNextPage(int pageIndex, int fromIndex) {
		// On the last page, nothing moves.
		if ((pageIndex + 1) < pageCount()) {
			Page pFrom = this.getPage(pageIndex);
			Page pTo = this.getPage(pageIndex + 1);
			final Item removedItem = pFrom.removeItem(fromIndex);
			pTo.addItem(removedItem);
			this.setPager(pageIndex + 1);
		}
	}

	@Override
	public void deleteItem(int pageIndex, int atIndex) {
		// When deletion is not allowed, the listener is not called and the page stays unchanged.
		if (isIconDeleteAllowed) {
			final Item item = this.getItem(pageIndex, atIndex);
			msgSender.onItemDeleted(item.getItemRealID(),this);
			Page p = this.getPage(pageIndex);
			p.deleteItem(atIndex);
		}
	}

	@Override
	public int hashCode() {
		// Every instance returns the same hash code.
		return 0;
	}

	@Override
	public int columnCount() {
		return -1;
	}

	@Override
	public int rowCount() {
		return -1;
	}

	@Override
	public void setGridinEditMode(boolean isEditMode) {
		//no need to implement here
	}

	@Override
	public void setPagerIndex(int currentIndex) {
		this.setPager(currentIndex);
	}

	@Override
	public boolean giveAllowingIconDeleteState() {
		return isIconDeleteAllowed;
	}

}
