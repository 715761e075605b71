/*
 * Stand-in for the drag-and-drop grid library's com.drag_and_drop.grid_view.DynamicGridView (served
 * by no registry here): a GridView with an edit mode in which an item is dragged to a new place.
 */
package com.drag_and_drop.grid_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid whose items can be reordered by dragging while it is in edit mode. Edit mode starts with
 * startEditMode (usually on a long click) and lasts until stopEditMode; while in it, touching an
 * item and moving the finger moves the item, and lifting it after a move beyond the touch slop calls
 * the OnDropListener, whether or not the item passed another one (a touch without such a move stays
 * a click).
 */
public class DynamicGridView extends GridView {

    /**
     * Told when a dragged item is dropped.
     */
    public interface OnDropListener {
        /** The dragged item was dropped; the adapter holds the new order. */
        void onActionDrop();
    }

    private boolean editMode;
    private int dragPosition = AdapterView.INVALID_POSITION;
    private boolean moved;
    private float downX, downY;
    private OnDropListener onDropListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDropListener(OnDropListener listener) {
        onDropListener = listener;
    }

    /**
     * Enters edit mode and starts dragging the item at position (none when it is invalid).
     */
    public void startEditMode(int position) {
        editMode = true;
        startDrag(position);
    }

    /**
     * Leaves edit mode, ending any drag without a drop.
     */
    public void stopEditMode() {
        editMode = false;
        endDrag();
    }

    /** @return whether the grid is in edit mode */
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        if (!editMode) {
            return super.onTouchEvent(event);
        }
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (dragPosition == INVALID_POSITION) {
                    startDrag(position);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition != INVALID_POSITION && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                if (dragPosition != INVALID_POSITION && position != INVALID_POSITION && position != dragPosition
                        && getAdapter() instanceof BaseDynamicGridAdapter) {
                    ((BaseDynamicGridAdapter) getAdapter()).reorderItems(dragPosition, position);
                    dragPosition = position;
                    moved = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            markDragged();
                        }
                    });
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean dropped = moved;
                endDrag();
                if (dropped) {
                    if (onDropListener != null) {
                        onDropListener.onActionDrop();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startDrag(int position) {
        dragPosition = position;
        markDragged();
    }

    private void endDrag() {
        dragPosition = INVALID_POSITION;
        moved = false;
        markDragged();
    }

    /** Shows the dragged item half transparent, the others solid. */
    private void markDragged() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setAlpha(getFirstVisiblePosition() + i == dragPosition ? 0.5f : 1f);
        }
    }
}
