package com.brimemex.my_fav_bookmark;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brimemex.bookmarks.BookmarkItem;

import java.util.List;

/**
 * Lists the latest bookmarks on the home screen: one row per bookmark, showing the chapter name of
 * its page in the given single-TextView row layout.
 */
public class FavouriteBookmarksAdapter extends ArrayAdapter<BookmarkItem> {

    /**
     * @param context   context to inflate the rows with
     * @param resource  row layout whose root is a TextView
     * @param bookmarks the bookmarks to list
     */
    public FavouriteBookmarksAdapter(Context context, int resource, List<BookmarkItem> bookmarks) {
        super(context, resource, bookmarks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        BookmarkItem item = getItem(position);
        row.setText(item.getBookmarkChapterNameList().isEmpty() ? item.getGuidelineName() : item.getBookmarkChapterNameList().get(0));
        return row;
    }
}
