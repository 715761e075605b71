/*
 * Adapts a list of pages of Items to the paged drag-and-drop grid. The pages list is shared and
 * changed in place by swaps, moves between neighbouring pages and deletes. Each move also
 * highlights the destination page's indicator button. Cells are ImageViews filled from the shared
 * BitmapsHolder and tagged with the item's name.
 */
package com.brimemex.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGridAdapter;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.Page;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragedGridViewAdapter implements PagedDragDropGridAdapter {
   

    public interface MsgSender {
	void onItemDeleted(String data, DragedGridViewAdapter adapter);
    }

    private final Context context;
    private final List<Page> pages;
    private final Button[] pagerButtons;
    private boolean isIconDeleteAllowed;
    private final BitmapsHolder bitmapsHolder;

    DragedGridViewAdapter(final Context context,
            final Button[] pagerButtons, final boolean iconDeleteState,
            final ArrayList<Page> pages) {
        this.context = context;
        this.pagerButtons = pagerButtons;
        this.isIconDeleteAllowed = iconDeleteState;
        this.pages = pages;
        // The bitmap holder comes from Constants and is shared with other users of Constants.
        this.bitmapsHolder = Constants.getBitmapsHolder();
    }

    @Override
    public int pageCount() {
        return pages.size();
    }

    private List<Item> itemsInPage(final int page_index) {
        // An index past the last page gives an empty list instead of throwing.
        return pages.size() > page_index ? pages.get(page_index).getItems()
                : Collections.<Item> emptyList();
    }

    @Override
    public View view(final int page_index, final int position) {
        final ImageView imageview = new ImageView(context);
        final Item item = getItem(page_index, position);
        // The image is sized without bounds by the shared bitmap holder.
        bitmapsHolder.setBitmapWithoutBound(imageview, item.getBitmap());
        imageview.setPadding(3, 5, 3, 15);
        imageview.setTag(item.getName());

        return imageview;
    }

    Item getItem(final int page_index, final int position) {
        // Throws IndexOutOfBoundsException when position is not within that page's items.
        return itemsInPage(page_index).get(position);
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
    public int itemCountInPage(int page_index) {
        return itemsInPage(page_index).size();
    }

    @Override
    public int hashCode() {
        // Every instance reports the same hash code.
        return 1;
    }

    @Override
    public void printLayout() {
        int i = 0;
        for (final Page p : pages) {
            Log.d("Page", Integer.toString(i++));
            for (final Item item : p.getItems()) {
                Log.d("Item", Long.toString(item.getId()));
            }
        }
    }

    private Page getPage(final int index) {
        return pages.get(index);
    }

    @Override
    public void swapItems(final int page_index, final int old_index,
            final int new_index) {
        getPage(page_index).swapItems(old_index, new_index);
    }

    @Override
    public void moveItemToPreviousPage(final int page_index, final int index) {
        // On the first page this does nothing; otherwise the item is appended to the end of the
        // previous page.
        if (page_index - 1 >= 0) {

            final Page old_page = getPage(page_index);
            final Page new_page = getPage(page_index - 1);
            final Item removed_item = old_page.removeItem(index);
            new_page.addItem(removed_item);
            setPager(page_index - 1);
        }
    }

    @Override
    public void moveItemToNextPage(final int page_index, final int index) {
        // On the last page this does nothing; otherwise the item is appended to the end of the
        // next page.
        if (page_index + 1 < pageCount()) {
            final Page old_page = getPage(page_index);
            final Page new_page = getPage(page_index + 1);
            final Item removed_item = old_page.removeItem(index);
            new_page.addItem(removed_item);
            setPager(page_index + 1);
        }
    }

    @Override
    public void deleteItem(final int pageIndex, final int index) {
        // Deletes happen only when the adapter was created with deletion allowed; otherwise the
        // call is ignored.
        if (isIconDeleteAllowed) {
            final Page page = getPage(pageIndex);
            page.deleteItem(index);

        }
    }

	@Override
	public void setGridinEditMode(boolean editmode) {		
	}

   

    // -- PAGER-ADAPTER METHODS ----------------------------------------------------------------------

    @Override
    public void setPagerIndex(final int page_index) {
        setPager(page_index);
    }

    private void setPager(final int index) {
        // Loops over every page and colours its button, so pagerButtons needs at least as many
        // entries as there are pages; the fragment supplies five.
        for (int i = 0; i < pages.size(); i++) {
            if (index == i) {
                // Exactly one button, the one at index, gets the active background and the rest
                // get the passive one.
                pagerButtons[i]
                        .setBackgroundResource(R.drawable.pager_indicator_active);
            } else {
                pagerButtons[i]
                        .setBackgroundResource(R.drawable.pager_indicator_passive);
            }
        }
    }
    
    @Override
	public boolean giveAllowingIconDeleteState() {
		return isIconDeleteAllowed;
	}
   
}
