/*
 * Feeds an ExpandableListView with bookmark rows. Each BookmarkItem in the shared list is a group.
 * For guideline items (item type 1), each bookmarked page is a child row showing its chapter name.
 * Rows are inflated or recycled through tagged holders, styled from the colours, fonts and sizes
 * stored on the item, and given navigator and delete icons whose image paths depend on the item's
 * colour code. The mode decides deletion: mode 1 lets single pages be armed and deleted, mode 2
 * whole groups, and mode 0 only displays. Deletion takes two taps: the delete icon flips a flag on
 * the item and redraws, then tapping the navigator (now the delete image) updates the database,
 * slides the row out and, after the slide, refreshes the list and notifies the fragment through
 * the two callback interfaces.
 */
package com.brimemex.bookmarks;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.FragmentAnimatorListener;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.notes.NotesBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

public class ExpandBookmarks extends BaseExpandableListAdapter{
	private final ArrayList<BookmarkItem> bookmarkDataNodes;
	private final Context ctx;
	private final BitmapsHolder bitmapsHolder;
	/**
	 * Image paths for the arrow, plus and minus icons; every group or child bind overwrites them
	 * for that row's colour code, so they only hold the last bound row's values.
	 */
	private String rightDrawable;
	private String plusDrawable;
	private String minusDrawable;	
	/**
	 * Colour codes of the last bound group, used to build the icon paths above.
	 */
	private String groupColorCode;
	private String childColorCode;
	/**
	 * When set, getChildView leaves child rows unbound.
	 */
	private boolean newsMode;	
	/**
	 * 0 only displays rows, 1 lets single pages be deleted, 2 lets whole groups be deleted; fixed
	 * at construction.
	 */
	private final int mode;
	private final OnBookmarkGroupDeleteInterface msgsender;
	private final AppCommonUI appCommonUI;
	/**
	 * Scratch values for the deletion in progress: the guideline id and page number, read before
	 * the row's data is removed.
	 */
	private String delGLNo;
	private String delChapterNumber;
	private final OnBookmarkChildDeleteInterface deletemsgsender;
	/**
	 * Group and child position of the last armed row, shared by every row's delete handlers. Both
	 * start at 0, so a first tap at position 0 skips the reset and just flips the stored flag.
	 */
	private int delGpos =  0;
	private int delCpos = 0;	
	private final NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	/**
	 * Full path of the image shown in place of the navigator arrow once a row is armed for
	 * deletion.
	 */
	private final String deleteImage;
	private final TocViewBehaviour tocViewBehavior;
	/**
	 * The same fragment is stored as both deletion callbacks, so it has to implement both
	 * interfaces.
	 */
	public ExpandBookmarks(Context ctx, BookmarksViewFragment msgsender, int mode, ArrayList<BookmarkItem> items){
		// The list is kept by reference, so the removals made by the delete handlers change the
		// caller's list as well.
		bookmarkDataNodes = items;
		this.ctx = ctx;
		this.mode = mode;		
		notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(ctx);
		this.msgsender = msgsender;
		this.deletemsgsender = msgsender;
		bitmapsHolder = Constants.getBitmapsHolder();
		final NotesBehavior notesBehavior = NotesBehavior.getInstance();
		appCommonUI = AppCommonUI.getInstance();
		tocViewBehavior = TocViewBehaviour.getInstance();
		// Path of the armed-row image, built from the notes images folder and the file name
		// NotesBehavior supplies.
		this.deleteImage = Constants.getNotesViewImagesPath()+ "/" + notesBehavior.getDeleteListItemImage();
	}
	
	/**
	 * Gives the page number stored at a child position of a guideline group (item type 1), or an
	 * empty string for any other item type. It reads by position, so it must run before that
	 * position is removed from the item's lists.
	 */
	private String getChildHtmlNo(int groupPos,int childPos){
		String childNo;
		if(bookmarkDataNodes.get(groupPos).getItemType() == 3) {
			childNo = "";
		}else if(bookmarkDataNodes.get(groupPos).getItemType() == 1){
			childNo = bookmarkDataNodes.get(groupPos).bookmarkChapterHtmlPageNumber.get(childPos);
		}else{
			childNo = "";
		}		
		return childNo;
		
	}
	
	/**
	 * One-way switch; nothing in this adapter turns news mode off again.
	 */
	public void setNewsMode(){
		newsMode = true;
	}

	/**
	 * A child's label is the chapter name at its position, only for item type 1 and only while the
	 * name list is long enough; otherwise an empty string, so binding never reads past the list.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String name = "";
		if(bookmarkDataNodes.get(groupPosition).getItemType() == 1 && bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().size() > childPosition){
			name = bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().get(childPosition);
		}			
		return name;
	}

	/**
	 * Every group and child reports id 0, and hasStableIds returns false, so ids never tell rows
	 * apart.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Builds a page row: a null convertView gets a freshly inflated row and holder, otherwise the
	 * tagged holder is reused. Then text, colours, fonts and icons are set from the parent group's
	 * item. In news mode the row passed in is returned with only its padding changed.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, final View convertView,
			 final ViewGroup parent) {		
		View rowView = convertView;
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ChildListRowHolder holder = null;	
		
		/* If Its News Mode Do Not Populate ListView For Child Bookmark */
		if(!newsMode) {
			
			if (convertView == null) {
				
				// All three modes inflate the same layout; only mode 1 adds click handlers.
				switch (mode) {
				case 0:
					rowView = inflater.inflate(R.layout.nb_child_list_item, parent, false);
					holder = new ChildListRowHolder();
					holder.txtMainlabel = (TextView) rowView.findViewById(R.id.txtMainlabel);	
					holder.imgNavigator = (ImageView) rowView.findViewById(R.id.imgNavigator);
					holder.imgDelete = (ImageView) rowView.findViewById(R.id.imgCDelete);
					holder.btnSticker = (Button) rowView.findViewById(R.id.btnBSticker);
					rowView.setTag(holder);	
					break;
				case 1:
					rowView = inflater.inflate(R.layout.nb_child_list_item, parent, false);
					holder = new ChildListRowHolder();
					holder.txtMainlabel = (TextView) rowView.findViewById(R.id.txtMainlabel);	
					holder.imgNavigator = (ImageView) rowView.findViewById(R.id.imgNavigator);
					holder.imgDelete = (ImageView) rowView.findViewById(R.id.imgCDelete);
					holder.btnSticker = (Button) rowView.findViewById(R.id.btnBSticker);			
					// First tap: arms or disarms this page by flipping its entry in the
					// delete-status list between 0 and 1, then redraws so the navigator switches
					// between arrow and delete image.
					holder.imgDelete.setOnClickListener(new OnClickListener() {				
						@Override
						public void onClick(View v) {
							// The flag is cleared first only when both the group and the child
							// differ from the last armed row. Example: last armed was group 0
							// child 0; tapping group 2 child 3 clears the flag to 0, then flips it
							// to 1. If only one position differs, the stored flag is flipped as it
							// is.
							if( delGpos != groupPosition && delCpos != childPosition) { bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().set(childPosition, 0); }
							delCpos = childPosition;
							delGpos =  groupPosition;
							if(bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().get(childPosition) == 0){
								bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().set(childPosition, 1);
							}else{
								bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().set(childPosition, 0);
							}						
							notifyDataSetChanged();
						}
					});
					// Captured so the second-tap handler can slide this inflated row out.
					final View convertViewTemp = rowView;
					// Second tap: deletes only when this page is armed and its group is a
					// guideline (item type 1).
					holder.imgNavigator.setOnClickListener(new OnClickListener() {						
						@Override
						public void onClick(View v) {
							if(mode == 1 && bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().get(childPosition) == 1){
								if(bookmarkDataNodes.get(groupPosition).getItemType() == 1){								
									
									delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
									// The page number is read before the removals. The status,
									// page-number and name lists are shrunk together so their
									// positions stay aligned.
									delChapterNumber = getChildHtmlNo(groupPosition, childPosition);
									bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().remove(childPosition);
									bookmarkDataNodes.get(groupPosition).getBookmarkChapterHtmlPageNumber().remove(childPosition);
									bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().remove(childPosition);
									
									// Bookmark type 1 is passed as a string; the database update,
									// slide-out and refresh happen in deleteChildItem.
									deleteChildItem(convertViewTemp,delChapterNumber, delGLNo, String.valueOf(1), groupPosition);
									// When the last page goes, the fragment is told at once that
									// the group is gone, ahead of the slide-out delay.
									if(bookmarkDataNodes.get(groupPosition).getBookmarkChapterHtmlPageNumber().isEmpty()){										
										msgsender.onBookmarkGroupDeleted(groupPosition);
									}
									
								}
							}
						}
					});			
					rowView.setTag(holder);	
					break;
				case 2:
					rowView = inflater.inflate(R.layout.nb_child_list_item, parent, false);
					holder = new ChildListRowHolder();
					holder.txtMainlabel = (TextView) rowView.findViewById(R.id.txtMainlabel);	
					holder.imgNavigator = (ImageView) rowView.findViewById(R.id.imgNavigator);
					holder.imgDelete = (ImageView) rowView.findViewById(R.id.imgCDelete);
					holder.btnSticker = (Button) rowView.findViewById(R.id.btnBSticker);
					rowView.setTag(holder);	
					break;
				default:
					break;
				}		
				rowView.setTag(holder);	
			} else {
				holder = (ChildListRowHolder) rowView.getTag();
				// Handlers are attached again on every reuse because they capture this bind's
				// positions; otherwise a recycled row would act on the positions of the row it
				// showed before.
				if(mode == 1){
					holder.imgDelete.setOnClickListener(new OnClickListener() {				
						@Override
						public void onClick(View v) {
							if( delGpos != groupPosition && delCpos != childPosition) { bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().set(childPosition, 0); }
							delCpos = childPosition;
							delGpos =  groupPosition;
							if(bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().get(childPosition) == 0){
								bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().set(childPosition, 1);
							}else{
								bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().set(childPosition, 0);
							}						
							notifyDataSetChanged();
						}
					});
					holder.imgNavigator.setOnClickListener(new OnClickListener() {						
						@Override
						public void onClick(View v) {
							if(mode == 1 && bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().get(childPosition) == 1){
								if(bookmarkDataNodes.get(groupPosition).getItemType() == 1){								
									
									delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
									delChapterNumber = getChildHtmlNo(groupPosition, childPosition);
									bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().remove(childPosition);
									bookmarkDataNodes.get(groupPosition).bookmarkChapterHtmlPageNumber.remove(childPosition);
									bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().remove(childPosition);
									
									deleteChildItem(convertView,delChapterNumber, delGLNo, String.valueOf(1), groupPosition);
									if(bookmarkDataNodes.get(groupPosition).getBookmarkChapterHtmlPageNumber().isEmpty()){										
										msgsender.onBookmarkGroupDeleted(groupPosition);
									}
									
								}
							}
						}
					});			
				}		
			}		
			// The binding below runs for fresh and recycled rows alike, so every attribute an
			// earlier row may have changed is set again.
			holder.txtMainlabel.setText(getChild(groupPosition, childPosition).toString());
			rowView.setBackgroundColor(bookmarkDataNodes.get(groupPosition).getChildBgDrawble());
			holder.txtMainlabel.setTextColor(bookmarkDataNodes.get(groupPosition).getChildTextColor());
			// An empty font family falls back to the default typeface.
			if( bookmarkDataNodes.get(groupPosition).getChildFontFamily().length() > 0) {
				holder.txtMainlabel.setTypeface(Typeface.create(bookmarkDataNodes.get(groupPosition).getChildFontFamily(), Typeface.NORMAL));
			} else {
				holder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
			}
			// Built from the same text, background colour and font size, weight and family, and
			// applied to the label after the typeface; vertical centring is set only after it
			// runs.
			final TextViewBehavior textBehavior = new TextViewBehavior(getChild(groupPosition, childPosition).toString(), new int[]{bookmarkDataNodes.get(groupPosition).getChildBgDrawble()}, bookmarkDataNodes.get(groupPosition).getChildFontSize(), bookmarkDataNodes.get(groupPosition).getChildFontWeight(),bookmarkDataNodes.get(groupPosition).getChildFontFamily()); 
			textBehavior.setGravity(Gravity.LEFT);
			textBehavior.apply(holder.txtMainlabel);	
			// Icon paths here come from the group's child colour code; page rows only use the
			// arrow.
			this.plusDrawable = Constants.getCommonImagesPath()+"/"+appCommonUI.getDesignInformation().getPlusImage(bookmarkDataNodes.get(groupPosition).colorCodeChild);
			this.minusDrawable = Constants.getCommonImagesPath()+"/"+appCommonUI.getDesignInformation().getMinusImage(bookmarkDataNodes.get(groupPosition).colorCodeChild);
			this.rightDrawable = Constants.getCommonImagesPath()+"/"+appCommonUI.getDesignInformation().getNextArrowImage(bookmarkDataNodes.get(groupPosition).colorCodeChild);
			// By default the navigator shows the arrow at 20 dp; mode 1 may swap it below.
			bitmapsHolder.setBitmap(holder.imgNavigator,rightDrawable);
			holder.imgNavigator.setVisibility(View.VISIBLE);
			setSizeOfImgNavigator(holder.imgNavigator, false);			
			holder.txtMainlabel.setGravity(Gravity.CENTER_VERTICAL);
			switch(mode){
			case 0:
				holder.imgDelete.setVisibility(View.GONE);
				break;
			case 1:
				holder.imgDelete.setVisibility(View.VISIBLE);			
				// A page whose status entry is 0 shows the horizontal delete icon and the arrow.
				// An armed page (1), or one with no status entry at this position, shows the
				// vertical delete icon and the delete image at its own size.
				if(bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().size() > childPosition && bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().get(childPosition) == 0){									
					ResourceManager.setDrawable(holder.imgNavigator, (Drawable) null);
					holder.imgDelete.setImageResource(R.drawable.delete_hori);
					bitmapsHolder.setBitmap(holder.imgNavigator,rightDrawable);				
					holder.imgNavigator.setVisibility(View.VISIBLE);
				}else{				
					holder.imgDelete.setImageResource(R.drawable.delete_verti);
					holder.imgNavigator.setImageDrawable(null);
					// The delete image is loaded at the icon_height resource size and then laid
					// out wrap-content.
					Constants.getBitmapsHolder().setBitmap(holder.imgNavigator, this.deleteImage,ctx.getResources().getInteger(R.integer.icon_height));
					setSizeOfImgNavigator(holder.imgNavigator, true);
				}
				break;
			case 2:
				holder.imgDelete.setVisibility(View.GONE);
				break;
			}						
		}
		// Every child row is indented 16 dp, in news mode too.
		rowView.setPadding(Constants.getDpValue(16), 0, 0, 0);
		return rowView;
	}
	
	/**
	 * true lets the image size itself with wrap-content; false fixes a 20 dp square. The cast
	 * requires the navigator's layout params to be RelativeLayout params.
	 */
	private void setSizeOfImgNavigator(ImageView imageView, boolean defaultSize){
		if(defaultSize){
			((RelativeLayout.LayoutParams) imageView.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			((RelativeLayout.LayoutParams) imageView.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		}else{
			((RelativeLayout.LayoutParams) imageView.getLayoutParams()).width = Constants.getDpValue(20);
			((RelativeLayout.LayoutParams) imageView.getLayoutParams()).height = Constants.getDpValue(20);
		}
		
	}

	/**
	 * Passes the page to addBookmark with an empty chapter name, and only when that call returns
	 * false does the row slide out. After the slide, the child callback fires if the group has no
	 * pages left, then the list is refreshed. The caller must already have removed the page's
	 * data, since the count is taken from the item's lists.
	 */
	private void deleteChildItem(View v,String labelID, String glID,String type, final int groupPosition){
		if(!notesBookmarksDatabaseHandler.addBookmark(labelID, "", glID, type, Constants.LANGUAGE_NAME)){
			animateDeletedView(v,new Runnable() {
			
				@Override
				public void run() {
					if(getChildrenCount(groupPosition) == 0){
						ExpandBookmarks.this.deletemsgsender.onBookmarkChildDeleted();
					}					
					notifyDataSetChanged();
				}
			});
		}
	} 
	
	/**
	 * Handles group rows of item types other than 1 and 3. addBookmark gets the chapter number,
	 * chapter name, guideline id and bookmark type 2. When it returns false, the row slides out
	 * and the whole group is then removed from the list, with the child callback once no group is
	 * left.
	 */
	private void deleteToolChildItem(View v,String labelID,String chapterName, String glID,String type, final int groupPosition){
		String bookmarkType = String.valueOf(2);
		if(!notesBookmarksDatabaseHandler.addBookmark(labelID, chapterName, glID, bookmarkType, Constants.LANGUAGE_NAME)){
			animateDeletedView(v,new Runnable() {			
				@Override
				public void run() {
					bookmarkDataNodes.remove(groupPosition);					
					if(bookmarkDataNodes.size() == 0){
						ExpandBookmarks.this.deletemsgsender.onBookmarkChildDeleted();
					}					
					notifyDataSetChanged();
				}
			});
		}
	} 
	
	/**
	 * Removes a guideline group's bookmarks from the database. Only when at least one row was
	 * deleted is the group slid out, removed from the list and the list refreshed, with the child
	 * callback once no group remains.
	 */
	private void deleteGroup(View v,String glID,String type, final int groupPosition){
		if(notesBookmarksDatabaseHandler.deleteBookmarkGroup(glID, type, Constants.LANGUAGE_NAME) > 0){/*Delete Bookmark*/
			animateDeletedView(v,new Runnable() {
				
				@Override
				public void run() {
					// Removal is by the position captured at tap time and runs after the delay, so
					// the list must not be reordered or shortened in between.
					bookmarkDataNodes.remove(groupPosition);					
					if(bookmarkDataNodes.size() == 0){
						ExpandBookmarks.this.deletemsgsender.onBookmarkChildDeleted();
					}
					notifyDataSetChanged();
				}
			});
		}
	} 
	
	/**
	 * Slides the row right by the screen width over 500 ms and schedules the given task after the
	 * same delay, so list changes wait until the row is off-screen. The row's tag must be a
	 * RowHolder; its navigator is hidden as the slide starts.
	 */
	private void animateDeletedView(View v,final Runnable r) {
		/* Create Animators */			
		ObjectAnimator slideViewOut = ObjectAnimator.ofFloat(v, "translationX", 0, ctx.getResources().getDisplayMetrics().widthPixels).setDuration(500);
		((RowHolder) v.getTag()).imgNavigator.setVisibility(View.GONE);		
		// Resetting the translation at end or cancel puts the view back in place for the next row
		// the list binds into it.
		slideViewOut.addListener(new FragmentAnimatorListener() {			
			@Override
			public void onAnimationEnd(Animator animation) {
				((View)((ObjectAnimator)animation).getTarget()).setTranslationX(0.0f);
			}
			@Override
			public void onAnimationCancel(Animator animation) {
				((View)((ObjectAnimator)animation).getTarget()).setTranslationX(0.0f);
			}
		});	
		// The task is timed by the animation's duration rather than run from the listener.
		v.postDelayed(new Runnable() {
			@Override
			public void run() {
				r.run();
			}
		}, slideViewOut.getDuration());
		slideViewOut.start();
	}

	/**
	 * Holder for page rows, stored as the row view's tag.
	 */
	static class ChildListRowHolder extends RowHolder {
		/** Used to store notes **/
		TextView txtNoteText;
		Button btnSticker;

	}

	/**
	 * Pages are counted from the page-number list, which the delete handlers shrink together with
	 * the name and status lists; other node types and an empty list give 0.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		if (bookmarkDataNodes != null && bookmarkDataNodes.size() != 0) {
			if (bookmarkDataNodes.get(groupPosition).getNodeType() == 1)
				return (bookmarkDataNodes.get(groupPosition).bookmarkChapterHtmlPageNumber.size());// one child per bookmarked page
			else
				return 0;
		} else
			return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	/**
	 * Returns the group title parsed from HTML into styled text: the guideline name for item type
	 * 1, the chapter name for every other type. A null name gives an empty String, which is why
	 * callers use toString on the result.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		if (bookmarkDataNodes.get(groupPosition).getItemType() == 3) {			
			return Html.fromHtml(bookmarkDataNodes.get(groupPosition).getChapterName());
		} else if(bookmarkDataNodes.get(groupPosition).getItemType() == 1) {
			if(bookmarkDataNodes != null && bookmarkDataNodes.size() > groupPosition && bookmarkDataNodes.get(groupPosition).getGuidelineName() != null){
				return Html.fromHtml(bookmarkDataNodes.get(groupPosition).getGuidelineName());
			}else{
				return "";
			}
		} else {
			if(bookmarkDataNodes != null && bookmarkDataNodes.size() > groupPosition && bookmarkDataNodes.get(groupPosition).getChapterName() != null){
				return Html.fromHtml(bookmarkDataNodes.get(groupPosition).getChapterName());
			}else{
				return "";
			}			
		}
	}

	/**
	 * A null list counts as no groups.
	 */
	@Override
	public int getGroupCount() {
		if (bookmarkDataNodes != null) {
			return bookmarkDataNodes.size();
		} else
			return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Builds a group row the same way as getChildView: inflate or reuse, then style from the item.
	 * Only mode 2 gets click handlers here, attached again on reuse because they capture this
	 * bind's position.
	 */
	@Override
	public View getGroupView(final int groupBookmarkPosition, boolean isExpanded, final View convertView,
			 final ViewGroup parent) {
		View rowView = convertView;
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ParentListRowHolder holder = null;
		/* Check For Row Views */
		
		if (convertView == null) {			
			/*
			 * If Row view is empty : create new row view and create new row
			 * holder
			 */
			switch (mode){
			case 0:
				rowView = inflater.inflate(R.layout.nb_parent_list_item, parent, false);
				holder = new ParentListRowHolder();
				holder.txtMainlabel = (TextView) rowView.findViewById(R.id.txtPMainlabel);	
				holder.imgNavigator = (ImageView) rowView.findViewById(R.id.imgPNavigator);
				holder.imgDelete = (ImageView) rowView.findViewById(R.id.imgPDelete);
				holder.btnSticker = (Button) rowView.findViewById(R.id.btnBSticker);
				rowView.setTag(holder);		
				break;
			case 1:
				rowView = inflater.inflate(R.layout.nb_parent_list_item, parent, false);
				holder = new ParentListRowHolder();
				holder.txtMainlabel = (TextView) rowView.findViewById(R.id.txtPMainlabel);	
				holder.imgNavigator = (ImageView) rowView.findViewById(R.id.imgPNavigator);
				holder.imgDelete = (ImageView) rowView.findViewById(R.id.imgPDelete);
				holder.btnSticker = (Button) rowView.findViewById(R.id.btnBSticker);
				rowView.setTag(holder);		
				break;
			case 2:
				rowView = inflater.inflate(R.layout.nb_parent_list_item, parent, false);
				holder = new ParentListRowHolder();
				holder.txtMainlabel = (TextView) rowView.findViewById(R.id.txtPMainlabel);	
				holder.imgNavigator = (ImageView) rowView.findViewById(R.id.imgPNavigator);
				holder.imgDelete = (ImageView) rowView.findViewById(R.id.imgPDelete);
				holder.btnSticker = (Button) rowView.findViewById(R.id.btnBSticker);			
				// First tap arms or disarms the whole group by flipping its deleted-group flag.
				// Tapping a group other than the last armed one clears the flag first, so it
				// always ends armed. Example: delGpos is 1 and group 4 is tapped, so its flag goes
				// 0, then 1.
				holder.imgDelete.setOnClickListener(new OnClickListener() {	
					@Override
					public void onClick(View v) {
						if( delGpos != groupBookmarkPosition) { bookmarkDataNodes.get(groupBookmarkPosition).setDeletedGroup(0); }
						delGpos =  groupBookmarkPosition;
						if(bookmarkDataNodes.get(groupBookmarkPosition).getDeletedGroup() == 0){
							bookmarkDataNodes.get(groupBookmarkPosition).setDeletedGroup(1);
						}else{
							bookmarkDataNodes.get(groupBookmarkPosition).setDeletedGroup(0);
						}						
						notifyDataSetChanged();
					}
				});
				// Captured so the second-tap handler can slide this inflated row out.
				final View convertViewTemp = rowView;
				holder.imgNavigator.setOnClickListener(new OnClickListener() {						
					@Override
					public void onClick(View v) {
						// Second tap on an armed group deletes it by item type: type 3 goes to
						// deleteNewsBookmark, type 1 to deleteGroup with its guideline id, and any
						// other type to deleteToolChildItem.
						if(mode == 2 && bookmarkDataNodes.get(groupBookmarkPosition).getDeletedGroup() == 1){
							if(bookmarkDataNodes.get(groupBookmarkPosition).getItemType() == 3){
								String pD = bookmarkDataNodes.get(groupBookmarkPosition).getChapterNumber();								
								deleteNewsBookmark(convertViewTemp,pD,groupBookmarkPosition);
								// For types 3 and 1 the group callback fires at once, before the
								// delayed removal from the list; the other branch calls no group
								// callback here.
								ExpandBookmarks.this.msgsender.onBookmarkGroupDeleted(groupBookmarkPosition);
							}else if(bookmarkDataNodes.get(groupBookmarkPosition).getItemType() == 1){							
								delGLNo = bookmarkDataNodes.get(groupBookmarkPosition).getGuidelineID();
								deleteGroup(convertViewTemp,delGLNo, String.valueOf(1), groupBookmarkPosition);	
								ExpandBookmarks.this.msgsender.onBookmarkGroupDeleted(groupBookmarkPosition);
							}else{
								String pD = bookmarkDataNodes.get(groupBookmarkPosition).getChapterNumber();
								String cN = String.valueOf(bookmarkDataNodes.get(groupBookmarkPosition).getChapterName());
								delGLNo = bookmarkDataNodes.get(groupBookmarkPosition).getGuidelineID();
								deleteToolChildItem(convertViewTemp,pD,cN, delGLNo,String.valueOf(2), groupBookmarkPosition);
							}
						}
					}
				});			
				rowView.setTag(holder);		
				break;
			default:
				
				break;
			}		
		} else {
			/*
			 * If Row view is not empty : Then recycle the view and extract
			 * holder from the recycled view
			 */
			holder = (ParentListRowHolder) rowView.getTag();
			switch (mode){
			case 2:
				holder.imgDelete.setOnClickListener(new OnClickListener() {	
					@Override
					public void onClick(View v) {
						if( delGpos != groupBookmarkPosition) { bookmarkDataNodes.get(groupBookmarkPosition).setDeletedGroup(0); }
						delGpos =  groupBookmarkPosition;
						if(bookmarkDataNodes.get(groupBookmarkPosition).getDeletedGroup() == 0){
							bookmarkDataNodes.get(groupBookmarkPosition).setDeletedGroup(1);
						}else{
							bookmarkDataNodes.get(groupBookmarkPosition).setDeletedGroup(0);
						}						
						notifyDataSetChanged();
					}
				});
				holder.imgNavigator.setOnClickListener(new OnClickListener() {						
					@Override
					public void onClick(View v) {
						if(mode == 2 && bookmarkDataNodes.get(groupBookmarkPosition).getDeletedGroup() == 1){
							if(bookmarkDataNodes.get(groupBookmarkPosition).getItemType() == 3){
								String pD = bookmarkDataNodes.get(groupBookmarkPosition).getChapterNumber();								
								deleteNewsBookmark(convertView,pD,groupBookmarkPosition);
								ExpandBookmarks.this.msgsender.onBookmarkGroupDeleted(groupBookmarkPosition);
							}else if(bookmarkDataNodes.get(groupBookmarkPosition).getItemType() == 1){							
								delGLNo = bookmarkDataNodes.get(groupBookmarkPosition).getGuidelineID();
								deleteGroup(convertView,delGLNo, String.valueOf(1), groupBookmarkPosition);	
								ExpandBookmarks.this.msgsender.onBookmarkGroupDeleted(groupBookmarkPosition);
							}else{
								String pD = bookmarkDataNodes.get(groupBookmarkPosition).getChapterNumber();
								String cN = String.valueOf(bookmarkDataNodes.get(groupBookmarkPosition).getChapterName());
								delGLNo = bookmarkDataNodes.get(groupBookmarkPosition).getGuidelineID();
								deleteToolChildItem(convertView,pD,cN, delGLNo,String.valueOf(2), groupBookmarkPosition);
							}
						}
					}
				});	
				break;
			}
		}
		// Item type is read once, for the visibility rule applied at the end.
		final int type = bookmarkDataNodes.get(groupBookmarkPosition).getItemType();
		// Node type picks the label style: types 1 and 3 are bold, and type 2 is bold only when
		// the parent font weight is above 0. Other node types keep whatever style the recycled
		// holder had.
		switch(bookmarkDataNodes.get(groupBookmarkPosition).getNodeType()){
			case 1:
				holder.btnSticker.setVisibility(View.INVISIBLE);
				holder.txtMainlabel.setTextAppearance(ctx, R.style.titlebar_bold_text);
				break;
			case 2:
				if(bookmarkDataNodes.get(groupBookmarkPosition).getItemType() == 1){
					if(bookmarkDataNodes.get(groupBookmarkPosition).getParentFontWeight() > 0) { 
						holder.txtMainlabel.setTextAppearance(ctx, R.style.titlebar_bold_text); 
					} else { 
						holder.txtMainlabel.setTextAppearance(ctx, R.style.titlebar_normal_text); 
					} 
					holder.btnSticker.setVisibility(View.VISIBLE);
				}else{
					holder.btnSticker.setVisibility(View.INVISIBLE);
					if(bookmarkDataNodes.get(groupBookmarkPosition).getParentFontWeight() > 0) { 
						holder.txtMainlabel.setTextAppearance(ctx, R.style.titlebar_bold_text); 
					} else { 
						holder.txtMainlabel.setTextAppearance(ctx, R.style.titlebar_normal_text); 
					} 
				}			
				break;
			case 3:
				holder.btnSticker.setVisibility(View.INVISIBLE);
				holder.txtMainlabel.setTextAppearance(ctx, R.style.titlebar_bold_text);
				break;
		}		
		if( holder != null) {			
			holder.btnSticker.bringToFront();
			// Overrides the sticker visibility set above. && binds tighter than ||, so the sticker
			// is hidden when a TOC sticker setting exists and is disabled, or when the item is not
			// a guideline. Example: item type 1 with no sticker setting makes both parts false, so
			// the sticker shows in the item's sticker colour.
			if(tocViewBehavior.getGlTocSticker() != null && !tocViewBehavior.getGlTocSticker().isEnable() || bookmarkDataNodes.get(groupBookmarkPosition).getItemType() != 1){
				holder.btnSticker.setVisibility(View.INVISIBLE);
			} else {
				holder.btnSticker.setBackgroundColor(bookmarkDataNodes.get(groupBookmarkPosition).getStickerColor());
				holder.btnSticker.setVisibility(View.VISIBLE);
			}
			
			holder.txtMainlabel.setText(getGroup(groupBookmarkPosition).toString());
			holder.txtMainlabel.setTextColor(bookmarkDataNodes.get(groupBookmarkPosition).getParentTxtColor());
			rowView.setBackgroundColor(bookmarkDataNodes.get(groupBookmarkPosition).getParentBgDrawble());
			// A non-empty family is used, bold when the parent font weight is above 0; otherwise
			// the default typeface with the same bold rule.
			if( bookmarkDataNodes.get(groupBookmarkPosition).getParentFontFamily() != null
					&& bookmarkDataNodes.get(groupBookmarkPosition).getParentFontFamily().length() > 0) {
				if(bookmarkDataNodes.get(groupBookmarkPosition).getParentFontWeight() > 0) {	
					holder.txtMainlabel.setTypeface(Typeface.create(bookmarkDataNodes.get(groupBookmarkPosition).getParentFontFamily(), Typeface.BOLD));
				} else {
					holder.txtMainlabel.setTypeface(Typeface.create(bookmarkDataNodes.get(groupBookmarkPosition).getParentFontFamily(), Typeface.NORMAL));
				}
								
			} else {
				if(bookmarkDataNodes.get(groupBookmarkPosition).getParentFontWeight() > 0) {	
					holder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
				} else {
					holder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
				}
				
			}
			final TextViewBehavior textBehavior = new TextViewBehavior(getGroup(groupBookmarkPosition).toString(),new int[]{bookmarkDataNodes.get(groupBookmarkPosition).getParentBgDrawble()},bookmarkDataNodes.get(groupBookmarkPosition).getParentFontSize(),bookmarkDataNodes.get(groupBookmarkPosition).getParentFontWeight(),bookmarkDataNodes.get(groupBookmarkPosition).getParentFontFamily());
			textBehavior.setGravity(Gravity.LEFT);
			textBehavior.apply(holder.txtMainlabel);
			// Overwritten for every group bound; the group's icon paths are built from the parent
			// colour code.
			this.groupColorCode = bookmarkDataNodes.get(groupBookmarkPosition).colorCodeParent;
			this.childColorCode = bookmarkDataNodes.get(groupBookmarkPosition).colorCodeChild;
			this.plusDrawable = Constants.getCommonImagesPath()+"/"+appCommonUI.getDesignInformation().getPlusImage(groupColorCode);
			this.minusDrawable = Constants.getCommonImagesPath()+"/"+appCommonUI.getDesignInformation().getMinusImage(groupColorCode);
			this.rightDrawable = Constants.getCommonImagesPath()+"/"+appCommonUI.getDesignInformation().getNextArrowImage(groupColorCode);
			// The navigator is reset to 20 dp on every bind; only an armed group in mode 2
			// switches it to wrap-content.
			setSizeOfImgNavigator(holder.imgNavigator,false);
			// Modes 0 and 1 keep the group delete icon hidden. They show minus when expanded, plus
			// for a collapsed guideline and the arrow otherwise.
			switch(mode){
			case 0:
				holder.imgDelete.setVisibility(View.GONE);				
				if(isExpanded){
					bitmapsHolder.setBitmap(holder.imgNavigator,minusDrawable);
					holder.imgNavigator.setVisibility(View.VISIBLE);
				}else{
					if(bookmarkDataNodes.get(groupBookmarkPosition).getItemType() == 1){
						bitmapsHolder.setBitmap(holder.imgNavigator,plusDrawable);
						holder.imgNavigator.setVisibility(View.VISIBLE);
					}else{
						bitmapsHolder.setBitmap(holder.imgNavigator,rightDrawable);
						holder.imgNavigator.setVisibility(View.VISIBLE);
					}
				}
				// Checked last so it overrides plus or minus: a group with no children, such as
				// any node type other than 1, always ends with the arrow.
				if(getChildrenCount(groupBookmarkPosition) == 0){					
					bitmapsHolder.setBitmap(holder.imgNavigator,rightDrawable);
					holder.imgNavigator.setVisibility(View.VISIBLE);
				}
				
				break;
			case 1:
				holder.imgDelete.setVisibility(View.GONE);
				if(isExpanded){
					bitmapsHolder.setBitmap(holder.imgNavigator,minusDrawable);
					holder.imgNavigator.setVisibility(View.VISIBLE);
				}else{
					if(bookmarkDataNodes.get(groupBookmarkPosition).getItemType() == 1){
						bitmapsHolder.setBitmap(holder.imgNavigator,plusDrawable);
						holder.imgNavigator.setVisibility(View.VISIBLE);
					}else{
						bitmapsHolder.setBitmap(holder.imgNavigator,rightDrawable);
						holder.imgNavigator.setVisibility(View.VISIBLE);
					}
				}
				if(getChildrenCount(groupBookmarkPosition) == 0){					
					bitmapsHolder.setBitmap(holder.imgNavigator,rightDrawable);
					holder.imgNavigator.setVisibility(View.VISIBLE);
				}
				// Sets the horizontal icon while the delete view stays hidden.
				holder.imgDelete.setImageResource(R.drawable.delete_hori);
				break;
			case 2:
				holder.imgDelete.setVisibility(View.VISIBLE);
				// A fixed 10 px left padding, not scaled by screen density.
				holder.txtMainlabel.setPadding(10, 0, 0, 0);
				// Unarmed groups (flag 0) are drawn as in mode 0 plus the horizontal delete icon.
				// Armed groups show the delete image at its own size and the vertical delete icon.
				if(bookmarkDataNodes.get(groupBookmarkPosition).getDeletedGroup() == 0){
					if(isExpanded){
						bitmapsHolder.setBitmap(holder.imgNavigator,minusDrawable);
						holder.imgNavigator.setVisibility(View.VISIBLE);
					}else{
						holder.imgDelete.setVisibility(View.VISIBLE);
						if(bookmarkDataNodes.get(groupBookmarkPosition).getItemType() == 1){
							bitmapsHolder.setBitmap(holder.imgNavigator,plusDrawable);
							holder.imgNavigator.setVisibility(View.VISIBLE);
						}else{
							bitmapsHolder.setBitmap(holder.imgNavigator,rightDrawable);
							holder.imgNavigator.setVisibility(View.VISIBLE);
						}
					}
					if(getChildrenCount(groupBookmarkPosition) == 0){					
						bitmapsHolder.setBitmap(holder.imgNavigator,rightDrawable);
						holder.imgNavigator.setVisibility(View.VISIBLE);
					}
					holder.imgDelete.setImageResource(R.drawable.delete_hori);
				}else{				
					bitmapsHolder.setBitmap(holder.imgNavigator,deleteImage);
					setSizeOfImgNavigator(holder.imgNavigator,true);	
					holder.imgNavigator.setVisibility(View.VISIBLE);
					holder.imgDelete.setImageResource(R.drawable.delete_verti);
				}				
				break;
			default:				
				break;
			}
			// Runs last so it can override every visibility set above.
			hideGuidelineBookmarks(holder, type);
		}		
		return rowView;
	}
	
	/* Outside association apps, only rows of item type 2 stay visible */
	private void hideGuidelineBookmarks(ParentListRowHolder holder, final int type) {
		// Collapsing uses setHeight(0) on the label and sticker. The else branch shows the label
		// and resets its min and max height, which a recycled row needs after being collapsed for
		// an earlier item.
		if(!appCommonUI.getGeneralInformation().isAssociationApp() && type != 2){
			holder.btnSticker.setVisibility(View.GONE);
			holder.btnSticker.setHeight(0);
			holder.txtMainlabel.setVisibility(View.GONE);
			holder.txtMainlabel.setHeight(0);
			holder.imgNavigator.setVisibility(View.GONE);
			holder.imgDelete.setVisibility(View.GONE);
		} else {
			holder.txtMainlabel.setVisibility(View.VISIBLE);
			holder.txtMainlabel.setMinHeight(0);
			holder.txtMainlabel.setMaxHeight(Integer.MAX_VALUE);
		}
	}

	private void deleteNewsBookmark(View v,String pageDesc,final int groupPosition){

	} 

	/**
	 * Every child is selectable, so taps on page rows reach the list's child-click listener.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	/**
	 * Holder for group rows; btnSticker is the coloured sticker shown for guideline groups.
	 */
	static class ParentListRowHolder extends RowHolder {
		TextView txtNoteLabel;
		Button btnSticker;		
	}

	/**
	 * Views shared by both row kinds; animateDeletedView reads the navigator through this base
	 * type.
	 */
	static class RowHolder {
		TextView txtMainlabel;
		ImageView imgNavigator;
		ImageView imgDelete;		
	}
	
	/**
	 * Given the group position when a group, or a group's last page, is deleted; it is called as
	 * the delete starts, before the row leaves the list.
	 */
	public interface OnBookmarkGroupDeleteInterface{
		public abstract void onBookmarkGroupDeleted(int groupPosition);
	}
	/**
	 * Called after the slide-out once a group has no pages left, or once the list has no groups
	 * left.
	 */
	public interface OnBookmarkChildDeleteInterface{
		public abstract void onBookmarkChildDeleted();
	}
}
