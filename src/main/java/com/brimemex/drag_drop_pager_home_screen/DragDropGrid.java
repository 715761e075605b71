package com.brimemex.drag_drop_pager_home_screen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a {@link PagedDragDropGrid} side by side, one page as wide as the pager. A tap on an
 * item tells the {@link ClickMessenger} the item's type and id (its view's tag, "type#id") and is
 * then a click of the pager (the folder dialogs close on it); a tap beside the items tells it the
 * page. A long press starts edit mode: the items wiggle and the
 * pressed one follows the finger; over another item of the page the two swap, at the left or right
 * edge it moves to the previous or next page, and dropped on the delete zone it is deleted.
 * Edit mode lasts until {@link #cancelAnimations()}.
 */
public class DragDropGrid extends ViewGroup {

	/**
	 * Told when the grid is tapped.
	 */
	public interface ClickMessenger {
		/**
		 * An item was tapped.
		 *
		 * @param itemType the part of the item's tag before "#"
		 * @param itemID   the part after "#"
		 */
		void onItemClicked(String itemType, String itemID);

		/**
		 * The grid was tapped beside the items.
		 *
		 * @param page the page shown
		 */
		void onParentClicked(int page);
	}

	private static final int DEFAULT_COLUMNS = 4;
	private static final int DEFAULT_ROWS = 3;

	private final PagedDragDropGrid container;
	private final DeleteDropZoneView deleteZone;
	/** Page and index of each item view, by child index. */
	private final List<int[]> positions = new ArrayList<int[]>();
	private final int touchSlop;
	private PagedDragDropGridAdapter adapter;
	private ClickMessenger clickMessenger;
	private boolean editMode;
	private int touched = -1;
	private int dragged = -1;
	private boolean moved;
	private float downX, downY;
	private int pageWidth, cellWidth, cellHeight, columns;

	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			startDrag();
		}
	};

	public DragDropGrid(Context context, PagedDragDropGrid container) {
		super(context);
		this.container = container;
		this.deleteZone = new DeleteDropZoneView(context);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Shows the pages of the adapter.
	 */
	public void setAdapter(PagedDragDropGridAdapter adapter) {
		this.adapter = adapter;
		reload();
	}

	/**
	 * Sets who is told of taps.
	 */
	public void setClickListener(ClickMessenger clickMessenger) {
		this.clickMessenger = clickMessenger;
	}

	/**
	 * Leaves edit mode: the items stop wiggling and the adapter is told.
	 */
	public void cancelAnimations() {
		removeCallbacks(longPress);
		endDrag();
		editMode = false;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).clearAnimation();
		}
		if (adapter != null) {
			adapter.setGridinEditMode(false);
		}
	}

	/**
	 * Rebuilds the item views from the adapter.
	 */
	void reload() {
		removeAllViews();
		positions.clear();
		if (adapter != null) {
			for (int page = 0; page < adapter.pageCount(); page++) {
				for (int index = 0; index < adapter.itemCountInPage(page); index++) {
					View view = adapter.view(page, index);
					addView(view);
					positions.add(new int[]{page, index});
					if (editMode) {
						wiggle(view);
					}
				}
			}
		}
		deleteZone.setVisibility(View.GONE);
		addView(deleteZone);
		requestLayout();
	}

	private int pageCount() {
		return adapter == null ? 0 : adapter.pageCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		pageWidth = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		columns = adapter != null && adapter.columnCount() > 0 ? adapter.columnCount() : DEFAULT_COLUMNS;
		int rows = DEFAULT_ROWS;
		if (adapter != null && adapter.rowCount() > 0) {
			rows = adapter.rowCount();
		} else {
			for (int page = 0; page < pageCount(); page++) {
				rows = Math.max(rows, (adapter.itemCountInPage(page) + columns - 1) / columns);
			}
		}
		cellWidth = pageWidth / columns;
		cellHeight = height > 0 ? height / rows : cellWidth;
		for (int i = 0; i < positions.size(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
		}
		deleteZone.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(Math.max(cellHeight / 2, 1), MeasureSpec.EXACTLY));
		setMeasuredDimension(pageWidth * Math.max(1, pageCount()), height > 0 ? height : cellHeight * rows);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < positions.size(); i++) {
			int[] position = positions.get(i);
			int left = position[0] * pageWidth + (position[1] % columns) * cellWidth;
			int top = (position[1] / columns) * cellHeight;
			getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
		}
		int zoneLeft = container.mActivePage * pageWidth;
		deleteZone.layout(zoneLeft, (b - t) - deleteZone.getMeasuredHeight(), zoneLeft + pageWidth, b - t);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				moved = false;
				touched = itemAt(x, y);
				if (touched >= 0) {
					postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!moved && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
					moved = true;
					removeCallbacks(longPress);
				}
				if (dragged >= 0) {
					drag(x, y);
				}
				return true;
			case MotionEvent.ACTION_UP:
				removeCallbacks(longPress);
				if (dragged >= 0) {
					drop(x, y);
				} else if (!moved) {
					click();
				} else if (Math.abs(x - downX) > pageWidth / 4f) {
					container.scrollToPage(container.mActivePage + (x < downX ? 1 : -1));
				}
				touched = -1;
				return true;
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(longPress);
				endDrag();
				touched = -1;
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	/** @return the child index of the item under the point, or -1 */
	private int itemAt(float x, float y) {
		for (int i = 0; i < positions.size(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return i;
			}
		}
		return -1;
	}

	private void click() {
		if (clickMessenger == null) {
			return;
		}
		if (touched < 0) {
			clickMessenger.onParentClicked(container.mActivePage);
			return;
		}
		Object tag = getChildAt(touched).getTag();
		String text = tag == null ? "" : tag.toString();
		int hash = text.indexOf('#');
		if (hash >= 0) {
			clickMessenger.onItemClicked(text.substring(0, hash), text.substring(hash + 1));
		} else {
			clickMessenger.onItemClicked(text, "");
		}
		container.performClick();
	}

	private void startDrag() {
		if (touched < 0 || adapter == null) {
			return;
		}
		if (!editMode) {
			editMode = true;
			adapter.setGridinEditMode(true);
			for (int i = 0; i < positions.size(); i++) {
				wiggle(getChildAt(i));
			}
		}
		dragged = touched;
		getChildAt(dragged).setTranslationZ(10);
		if (adapter.giveAllowingIconDeleteState()) {
			deleteZone.setHighlighted(false);
			deleteZone.setVisibility(View.VISIBLE);
		}
	}

	private void drag(float x, float y) {
		View view = getChildAt(dragged);
		view.setTranslationX(x - downX);
		view.setTranslationY(y - downY);
		boolean overZone = overDeleteZone(x, y);
		deleteZone.setHighlighted(overZone);
		if (!moved || overZone) {
			return;
		}
		int[] position = positions.get(dragged);
		int page = position[0];
		float pageX = x - page * pageWidth;
		if (pageX < cellWidth / 4f && page > 0) {
			endDrag();
			adapter.moveItemToPreviousPage(page, position[1]);
			reload();
			container.scrollToPage(page - 1);
		} else if (pageX > pageWidth - cellWidth / 4f && page + 1 < pageCount()) {
			endDrag();
			adapter.moveItemToNextPage(page, position[1]);
			reload();
			container.scrollToPage(page + 1);
		} else {
			int target = (int) (y / cellHeight) * columns + (int) (pageX / cellWidth);
			if (pageX >= 0 && target >= 0 && target != position[1] && target < adapter.itemCountInPage(page)) {
				adapter.swapItems(page, position[1], target);
				reload();
				touched = positions.indexOf(findPosition(page, target));
				downX = x;
				downY = y;
				startDrag();
			}
		}
	}

	private int[] findPosition(int page, int index) {
		for (int[] position : positions) {
			if (position[0] == page && position[1] == index) {
				return position;
			}
		}
		return null;
	}

	private void drop(float x, float y) {
		int[] position = positions.get(dragged);
		boolean delete = overDeleteZone(x, y) && adapter.giveAllowingIconDeleteState();
		endDrag();
		if (delete) {
			adapter.deleteItem(position[0], position[1]);
			reload();
		}
	}

	private boolean overDeleteZone(float x, float y) {
		return deleteZone.getVisibility() == View.VISIBLE && x >= deleteZone.getLeft() && x < deleteZone.getRight()
				&& y >= deleteZone.getTop() && y < deleteZone.getBottom();
	}

	private void endDrag() {
		if (dragged >= 0 && dragged < positions.size()) {
			View view = getChildAt(dragged);
			view.setTranslationX(0);
			view.setTranslationY(0);
			view.setTranslationZ(0);
		}
		dragged = -1;
		deleteZone.setVisibility(View.GONE);
	}

	private static void wiggle(View view) {
		RotateAnimation animation = new RotateAnimation(-2, 2, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(120);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(Animation.INFINITE);
		view.startAnimation(animation);
	}
}
