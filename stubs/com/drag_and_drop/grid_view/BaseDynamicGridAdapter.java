/*
 * Stand-in for the drag-and-drop grid library's com.drag_and_drop.grid_view.BaseDynamicGridAdapter
 * (served by no registry here): a list adapter over the grid's items that DynamicGridView reorders.
 */
package com.drag_and_drop.grid_view;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the grid's items in their current order; subclasses draw them in getView.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<Object> items;

    /**
     * @param context the context to inflate item views with
     * @param items the items, in their first order (copied)
     * @param columnCount the grid's number of columns (the GridView's own setting rules the layout)
     */
    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.context = context;
        this.items = new ArrayList<Object>(items);
    }

    /** @return the context given to the constructor */
    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Moves the item at from to position to, shifting the items between them.
     */
    public void reorderItems(int from, int to) {
        if (from != to && from >= 0 && to >= 0 && from < items.size() && to < items.size()) {
            items.add(to, items.remove(from));
            notifyDataSetChanged();
        }
    }
}
