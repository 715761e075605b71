/*
 * Assembles its widgets once in the constructor: a 44dp button row above a row that holds a 6dp
 * sticker strip beside a column of level cells. Setters mostly store flags, colours and image
 * paths; many take effect only at the next commit(), which rebuilds the level cells from the
 * content node's parent chain, colours each cell by level, sets the sticker and the back/next
 * visibility, then refreshes the notes and bookmark images. setContentNode posts commit() to the
 * bar's thread. Settings should be in place before that commit runs, and the button handlers call
 * the event listener directly, so the listener must be set before the bar is clickable.
 */
package com.brimemex.content_view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.toclib.TreeViewNode;

import java.util.ArrayList;

/**
 * The bar above a content page: a row of buttons (home, previous and next page, notes, bookmark,
 * e-mail, glossary, flip to PDF, client logo) and below it one cell per TOC level of the shown
 * page, coloured per level. Clicks go to the {@link NavigationBarEventListener}; the notes and
 * bookmark buttons call the notes/bookmark callback with 2 and 1.
 */
public class NavigationBar extends LinearLayout {

	/**
	 * whichToc value for which commit() shows only the interactive title and the notes/bookmark
	 * lookup uses type "2".
	 */
	private static final int TOOL_TOC = 2;
	/**
	 * Flip status for which setFlipPdfStatus shows the flipped image.
	 */
	private static final int FLIP_PDF_SHOWN = 3;

	private NavigationBarEventListener<ContentNode> eventListener;
	private ContentView.NoteBookmarkInteface notesBookmarkHandler;
	private Callback notesBookmarkEventListener;
	private ContentNode contentNode;
	/**
	 * One entry per level, indexed by level number; levels past the end reuse the last entry.
	 * setColors keeps this non-null.
	 */
	private ArrayList<NavigationBarColors> colors = new ArrayList<NavigationBarColors>();
	/**
	 * The level cells of the last commit(), in top-down order; cleared at the start of each
	 * commit().
	 */
	private final ArrayList<View> textViews = new ArrayList<View>();

	private final LinearLayout buttonRow;
	private final LinearLayout levelRows;
	private final View sticker;
	private final NavigationButton homeButton, backButton, nextButton, notesButton, bookmarkButton,
			emailButton, glossarButton, flipButton;
	private final ImageView clientLogo;

	/**
	 * Stored only: they are applied by updateNoteBookmarkView, depending on whether the page is
	 * noted or bookmarked.
	 */
	private String notesDrawable, notedDrawable, bookmarkDrawable, bookmarkedDrawable;
	/**
	 * flipPdfDrawable is also applied at once by setFlipPdfBtnDrawable; flippedPdfDrawable only
	 * through setFlipPdfStatus.
	 */
	private String flipPdfDrawable, flippedPdfDrawable;
	private int whichToc, homeButtonType;
	private String interactiveTitle;
	/**
	 * Only pageNavigation starts true, so back and next show until it is turned off.
	 */
	private boolean guideLineExist, guideLineNavigation, interactiveNavigation, pageNavigation = true;
	private boolean stickerVisible, secondryLevel, fullScreen;
	private boolean relativeButtonScheme, relativeButtonSchemeForTopBar, relativeTitleScheme;

	public NavigationBar(Context context) {
		this(context, null);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		buttonRow = new LinearLayout(context);
		buttonRow.setGravity(Gravity.CENTER_VERTICAL);
		addView(buttonRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
		LinearLayout levels = new LinearLayout(context);
		sticker = new View(context);
		levels.addView(sticker, new LayoutParams(dp(6), LayoutParams.MATCH_PARENT));
		levelRows = new LinearLayout(context);
		levelRows.setOrientation(VERTICAL);
		levels.addView(levelRows, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(levels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Buttons appear left to right in the order they are added.
		homeButton = addButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				eventListener.onHomeClickListener(contentNode, NavigationBar.this);
			}
		});
		backButton = addButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				eventListener.onBackClickListener(contentNode, NavigationBar.this);
			}
		});
		backButton.setType(1);
		nextButton = addButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				eventListener.onNextClickListener(contentNode, NavigationBar.this);
			}
		});
		nextButton.setType(0);
		View space = new View(context);
		// Zero width with weight 1 takes the row's free width, pushing the buttons added after it
		// to the right end.
		buttonRow.addView(space, new LayoutParams(0, 1, 1f));
		notesButton = addButton(notesBookmarkClick(2));
		bookmarkButton = addButton(notesBookmarkClick(1));
		emailButton = addButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				eventListener.onSendEmailClickListener(contentNode, NavigationBar.this);
			}
		});
		glossarButton = addButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				eventListener.onGlossarClickListener(contentNode, NavigationBar.this);
			}
		});
		glossarButton.setVisibility(GONE);
		flipButton = addButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands over the flip button itself rather than the bar.
				eventListener.onFlipPdfClickListener(contentNode, flipButton);
			}
		});
		flipButton.setTag("flip");
		flipButton.setVisibility(GONE);
		clientLogo = new ImageView(context);
		clientLogo.setVisibility(GONE);
		buttonRow.addView(clientLogo, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(36)));
	}

	/**
	 * Each button is 36dp square with a 4dp left margin, appended to the button row.
	 */
	private NavigationButton addButton(OnClickListener listener) {
		NavigationButton button = new NavigationButton(getContext());
		button.setOnClickListener(listener);
		LayoutParams params = new LayoutParams(dp(36), dp(36));
		params.leftMargin = dp(4);
		buttonRow.addView(button, params);
		return button;
	}

	private OnClickListener notesBookmarkClick(final int buttonNumber) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing until a notes/bookmark callback is set.
				if (notesBookmarkEventListener != null)
					notesBookmarkEventListener.callback(buttonNumber);
			}
		};
	}

	/**
	 * Truncates the pixel value; at density 1.75, dp(6) is 10.5 and becomes 10.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private void setBitmap(View view, String path) {
		BitmapsHolder.findOrCreateBitmapHolder(getContext()).setBitmap(view, path);
	}

	/**
	 * Shows the page and its TOC levels. May be called from the content view's background task,
	 * so the cells are rebuilt on the bar's thread.
	 */
	public void setContentNode(ContentNode contentNode) {
		// Stored at once, but commit() runs later; two calls before it runs both render the latest
		// node.
		this.contentNode = contentNode;
		post(new Runnable() {
			@Override
			public void run() {
				commit();
			}
		});
	}

	/**
	 * Rebuilds the level cells and the buttons from the current settings.
	 */
	public void commit() {
		levelRows.removeAllViews();
		textViews.clear();
		ArrayList<TreeViewNode> path = new ArrayList<TreeViewNode>();
		// Tool TOC pages and a missing node get at most the single interactive-title cell, with no
		// node, so it is not clickable.
		if (whichToc == TOOL_TOC || contentNode == null) {
			if (interactiveTitle != null)
				addLevel(null, interactiveTitle, 1);
		} else {
			// the guideline's TOC hangs under a node named "Root", which is no level of its own
			for (TreeViewNode node = contentNode; node != null && node.getParent() != null; node = node.getParent())
				if (!"Root".equals(node.getNameTree()))
					path.add(0, node);
			// The walk stops below the node without a parent and add(0) reverses it, so cells go
			// top-down; for top, Root, A, B with the node at B, path is [A, B] at levels 0 and 1,
			// or 1 and 2 with a guideline.
			for (int i = 0; i < path.size(); i++)
				addLevel(path.get(i), path.get(i).getNameTree(), i + (guideLineExist ? 1 : 0));
		}
		// Index 1 with a guideline, else 0, clamped to the last colour; with no colours it is -1
		// and the check short-circuits before colors.get.
		int stickerLevel = Math.min(guideLineExist ? 1 : 0, colors.size() - 1);
		boolean showSticker = stickerVisible && stickerLevel >= 0 && colors.get(stickerLevel).isEnableSticker()
				&& colors.get(stickerLevel).getStickerColor() != null;
		sticker.setVisibility(showSticker ? VISIBLE : GONE);
		if (showSticker)
			sticker.setBackgroundColor(colors.get(stickerLevel).getStickerColor()[0]);
		backButton.setVisibility(pageNavigation ? VISIBLE : GONE);
		nextButton.setVisibility(pageNavigation ? VISIBLE : GONE);
		// fullScreen survives a rebuild, so a commit does not bring the cells back.
		levelRows.setVisibility(fullScreen ? GONE : VISIBLE);
		updateNoteBookmarkView();
	}

	/**
	 * Html.fromHtml strips markup from the name; with three colour entries, level 5 uses entry 2.
	 * A non-positive text size keeps the default.
	 */
	private void addLevel(final TreeViewNode node, String name, int level) {
		TextView cell = new TextView(getContext());
		cell.setText(name == null ? "" : Html.fromHtml(name).toString());
		cell.setPadding(dp(8), dp(4), dp(8), dp(4));
		if (!colors.isEmpty()) {
			NavigationBarColors levelColors = colors.get(Math.min(level, colors.size() - 1));
			cell.setBackgroundColor(levelColors.getNavigationBarBgColor());
			cell.setTextColor(levelColors.getNavigationBarTextColor());
			if (levelColors.getTextSize() > 0)
				cell.setTextSize(levelColors.getTextSize());
		}
		if (node != null) {
			cell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Casts the node to ContentNode; cells are built from the content node's
					// parents.
					eventListener.onNavigationBarClickListener((ContentNode) node, NavigationBar.this);
				}
			});
		}
		levelRows.addView(cell, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		textViews.add(cell);
	}

	/**
	 * Shows the noted/bookmarked images when the shown page has a note/bookmark.
	 */
	public void updateNoteBookmarkView() {
		// Without a handler or a node the images and selected states stay as they were.
		if (notesBookmarkHandler == null || contentNode == null)
			return;
		String type = whichToc == TOOL_TOC ? "2" : "1";
		boolean noted = notesBookmarkHandler.isNoted(contentNode.getHtmlPage(), contentNode.getGuidelineId(), type, Constants.LANGUAGE_NAME);
		boolean bookmarked = notesBookmarkHandler.isBookmark(contentNode.getHtmlPage(), contentNode.getGuidelineId(), type, Constants.LANGUAGE_NAME);
		String notes = noted ? notedDrawable : notesDrawable;
		String bookmark = bookmarked ? bookmarkedDrawable : bookmarkDrawable;
		// A null path keeps the current image, while the selected state below is still updated.
		if (notes != null)
			setBitmap(notesButton, notes);
		if (bookmark != null)
			setBitmap(bookmarkButton, bookmark);
		notesButton.setSelected(noted);
		bookmarkButton.setSelected(bookmarked);
	}

	/** Hides the level cells. */
	public void fullScreen() {
		fullScreen = true;
		levelRows.setVisibility(GONE);
	}

	/** Shows the level cells again. */
	public void disableFullScreen() {
		fullScreen = false;
		levelRows.setVisibility(VISIBLE);
	}

	public void toggleFullScreen() {
		if (fullScreen)
			disableFullScreen();
		else
			fullScreen();
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	/**
	 * 3 shows the page image on the flip button (the PDF is shown), any other status the PDF image.
	 */
	public void setFlipPdfStatus(int status) {
		// Null paths leave the button image unchanged.
		String path = status == FLIP_PDF_SHOWN ? flippedPdfDrawable : flipPdfDrawable;
		if (path != null)
			setBitmap(flipButton, path);
	}

	/**
	 * Returns the path last given to setFlipPdfBtnDrawable, whatever the tag.
	 */
	public String getFlipPdfImage(String tag) {
		return flipPdfDrawable;
	}

	public String getFlippedPdfImage(String tag) {
		return flippedPdfDrawable;
	}

	public NavigationButton getFlipButton() {
		return flipButton;
	}

	/**
	 * The live list, replaced in place by the next commit().
	 */
	public ArrayList<View> getTextViews() {
		return textViews;
	}

	public void setNavigationBarEventListener(NavigationBarEventListener<ContentNode> eventListener) {
		this.eventListener = eventListener;
	}

	public void setNotesBookmarkHandler(ContentView.NoteBookmarkInteface notesBookmarkHandler) {
		this.notesBookmarkHandler = notesBookmarkHandler;
	}

	public void setOnNotesBookmarkEventListener(Callback notesBookmarkEventListener) {
		this.notesBookmarkEventListener = notesBookmarkEventListener;
	}

	/**
	 * Null becomes an empty list; a given list is kept, not copied, so later changes to it show at
	 * the next commit().
	 */
	public void setColors(ArrayList<NavigationBarColors> colors) {
		this.colors = colors == null ? new ArrayList<NavigationBarColors>() : colors;
	}

	public void setWhichToc(int whichToc) {
		this.whichToc = whichToc;
	}

	public void setHomeButtonType(int homeButtonType) {
		this.homeButtonType = homeButtonType;
	}

	public int getHomeButtonType() {
		return homeButtonType;
	}

	public void setHomeVisible(boolean visible) {
		homeButton.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setHomeBtnImgDrawable(String path) {
		setBitmap(homeButton, path);
	}

	public void setHomeBtnImgResource(int resId) {
		homeButton.setImageResource(resId);
	}

	public void setBackBtnDrawable(String path) {
		setBitmap(backButton, path);
	}

	public void setNextBtnDrawable(String path) {
		setBitmap(nextButton, path);
	}

	public void setNotesVisible(boolean visible) {
		notesButton.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * Takes effect at the next updateNoteBookmarkView or commit().
	 */
	public void setNotesBtnDrawable(String path) {
		notesDrawable = path;
	}

	public void setNotedBtnDrawable(String path) {
		notedDrawable = path;
	}

	public void setBookmarkVisible(boolean visible) {
		bookmarkButton.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setBookmarkBtnDrawable(String path) {
		bookmarkDrawable = path;
	}

	public void setBookmarkedBtnDrawable(String path) {
		bookmarkedDrawable = path;
	}

	/**
	 * May be called from the content view's background task, so the change is posted to the
	 * button's thread.
	 */
	public void setSendEmailVisible(final boolean visible) {
		// Posting to the button keeps the change on its thread in call order with other posts.
		emailButton.post(new Runnable() {
			@Override
			public void run() {
				emailButton.setVisibility(visible ? VISIBLE : GONE);
			}
		});
	}

	public void setEmailBtnDrawable(String path) {
		setBitmap(emailButton, path);
	}

	/**
	 * May be called from the content view's background task, so the change is posted to the
	 * button's thread.
	 */
	public void setGlosserVisible(final boolean visible) {
		glossarButton.post(new Runnable() {
			@Override
			public void run() {
				glossarButton.setVisibility(visible ? VISIBLE : GONE);
			}
		});
	}

	/**
	 * Posted like setGlosserVisible, so the image and visibility changes run in the order they
	 * were called.
	 */
	public void setGlossarBtnDrawable(final String path) {
		glossarButton.post(new Runnable() {
			@Override
			public void run() {
				setBitmap(glossarButton, path);
			}
		});
	}

	public void setFlipPdfVisible(boolean visible) {
		flipButton.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * Reads the button's current visibility.
	 */
	public boolean isFlipPdfVisible() {
		return flipButton.getVisibility() == VISIBLE;
	}

	/**
	 * Shown at once and kept for setFlipPdfStatus to switch back to.
	 */
	public void setFlipPdfBtnDrawable(String path) {
		flipPdfDrawable = path;
		setBitmap(flipButton, path);
	}

	public void setFlipPdfBtnImgResource(int resId) {
		flipButton.setImageResource(resId);
	}

	public void setFlippedPdfBtnDrawable(String path) {
		flippedPdfDrawable = path;
	}

	public void setClientLogo(boolean visible) {
		clientLogo.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setClientLogoImgDrawable(String path) {
		setBitmap(clientLogo, path);
	}

	public void setOnClientLogoClickListener(OnClickListener listener) {
		clientLogo.setOnClickListener(listener);
	}

	/**
	 * Read only by commit().
	 */
	public void setStickerVisible(boolean stickerVisible) {
		this.stickerVisible = stickerVisible;
	}

	public void setInteractiveTitle(String interactiveTitle) {
		this.interactiveTitle = interactiveTitle;
	}

	/**
	 * Read by commit(): shifts every level by one and moves the sticker colour to entry 1.
	 */
	public void setGuideLineExist(boolean guideLineExist) {
		this.guideLineExist = guideLineExist;
	}

	public boolean isGuideLineExist() {
		return guideLineExist;
	}

	public void setGuideLineNavigation(boolean guideLineNavigation) {
		this.guideLineNavigation = guideLineNavigation;
	}

	public boolean isGuideLineNavigation() {
		return guideLineNavigation;
	}

	public void setInteractiveNavigation(boolean interactiveNavigation) {
		this.interactiveNavigation = interactiveNavigation;
	}

	public boolean isInteractiveNavigation() {
		return interactiveNavigation;
	}

	/**
	 * Read only by commit(), which shows or hides back and next.
	 */
	public void setPageNavigation(boolean pageNavigation) {
		this.pageNavigation = pageNavigation;
	}

	public void setSecondryLevel(boolean secondryLevel) {
		this.secondryLevel = secondryLevel;
	}

	public void setRelativeButtonScheme(boolean relativeButtonScheme) {
		this.relativeButtonScheme = relativeButtonScheme;
	}

	public void setRelativeButtonSchemeForTopBar(boolean relativeButtonSchemeForTopBar) {
		this.relativeButtonSchemeForTopBar = relativeButtonSchemeForTopBar;
	}

	public void setRelativeTitleScheme(boolean relativeTitleScheme) {
		this.relativeTitleScheme = relativeTitleScheme;
	}
}
