/*
 * Backs an expandable list of saved notes: each group is a NoteItem, and its children are the
 * chapter pages that carry notes, each shown with the note text under its label. The mode given at
 * construction decides what rows allow: 0 only browses, 1 lets the user arm and then delete single
 * child notes, and 2 does the same for whole groups. Deleting takes two taps. The delete icon
 * flips an armed flag kept in the NoteItem, and the navigator icon, which then shows the delete
 * image, removes the database rows, slides the row out, edits the list and refreshes. The host
 * fragment hears through two callback interfaces when a group or the last child is gone.
 */
package com.brimemex.notes;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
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
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

/**
 * Adapter over a list of NoteItem groups. View holders live in each row's tag so recycled rows
 * skip the findViewById lookups, and in the delete modes click listeners are bound again on
 * recycling so that the positions they capture match the row now shown.
 */
public class ExpandNotes extends BaseExpandableListAdapter {

    /**
     * Group position of the row whose delete icon was tapped last; child and group delete
     * listeners both read it to decide whether a tap starts on a new row. It starts at 0.
     */
    private int deletedItemGroupPosition = 0;
    /**
     * Child position paired with deletedItemGroupPosition for the child delete icon tapped last.
     */
    private int delCpos = 0;
    private final Context context;
    /**
     * Groups shown by the adapter, indexed directly by the positions the list passes in; every
     * removal here changes what getGroupCount and getChildrenCount report on the next refresh.
     */
    private final ArrayList<NoteItem> noteItemArrayList;
    /**
     * Display mode: 0 hides delete icons, 1 shows a delete toggle on each child row, and 2 shows
     * one on each group row.
     */
    private final int mode;
    private final NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private final TocViewBehaviour tocViewBehavior;
    private final AppCommonUI appCommonUI;
    private final BitmapsHolder bitmapsHolder;
    /**
     * Full path of the image the navigator shows once a row is armed for deletion; each
     * constructor picks a different image.
     */
    private final String deleteImage;
    /**
     * Image paths rebuilt on every getChildView and getGroupView call from that row's colour code,
     * so between calls they hold only the values of the row drawn last.
     */
    private String plusDrawable, minusDrawable, rightDrawable, childColorCode, groupColorCode;
    /**
     * Both callbacks point at the fragment given to the constructor.
     */
    private OnNoteGroupDeletedInterface onNoteGroupDeletedInterface;
    private OnNoteChildDeletedInterface noteChildDeletedInterface;
    /**
     * Guideline ID and page number of the child being deleted, kept so they survive the child's
     * removal from the lists.
     */
    private String deletedItemHtmlPage, deletedItemGuidelineID;
    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;

    /**
     * Copies the caller's notes into a new list, so removals made by delete actions change only
     * the adapter's copy and leave the caller's list as it was.
     */
    public ExpandNotes(Context context, NotesViewFragment notesViewFragment, int mode, ArrayList<NoteItem> notesList) {
        noteItemArrayList = new ArrayList<>();
        noteItemArrayList.addAll(notesList);
        this.context = context;
        this.mode = mode;
        notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(context);
        bitmapsHolder = Constants.getBitmapsHolder();
        appCommonUI = AppCommonUI.getInstance();
        try {
            onNoteGroupDeletedInterface = notesViewFragment;
            noteChildDeletedInterface = notesViewFragment;
        }catch (ClassCastException e){
            LogCatManager.printLog(e);
        }
        tocViewBehavior = TocViewBehaviour.getInstance();
        NotesBehavior notesBehavior = NotesBehavior.getInstance();
        // Child and group rows armed for deletion in this adapter show the list-item delete image.
        deleteImage = Constants.getNotesViewImagesPath() + "/" + notesBehavior.getDeleteListItemImage();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so deletions made here also change the
     * list the caller holds; armed rows show the notepad delete image.
     */
    public ExpandNotes(Context context, NotesViewFragment notesViewFragment, int mode, ArrayList<NoteItem> notesList, String flag) {
        this.noteItemArrayList = notesList;
        this.context = context;
        this.mode = mode;
        notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(context);
        appCommonUI = AppCommonUI.getInstance();
        bitmapsHolder = Constants.getBitmapsHolder();
        try {
            onNoteGroupDeletedInterface = notesViewFragment;
            noteChildDeletedInterface = notesViewFragment;
        }catch (ClassCastException e){
            LogCatManager.printLog(e);
        }
        tocViewBehavior = TocViewBehaviour.getInstance();
        NotesBehavior notesBehavior = NotesBehavior.getInstance();
        deleteImage = Constants.getNotesViewImagesPath() + "/" + notesBehavior.getDeleteNotePadImage();
    }

    /**
     * gets the child Html No
     *
     * @param groupPosition - groupPosition
     * @param childPosition - childPosition
     * @return String
     */
    private String getChildHtmlNo(int groupPosition, int childPosition) {
        // A nodeType 1 group stands for a single chapter, so its own chapterNumber names the page.
        // A nodeType 2 group reads the page at childPosition from noteChapterHtmlPageNumber, so
        // this must run before that list changes. Any other type gives "".
        switch (noteItemArrayList.get(groupPosition).nodeType) {
            case 1:
                return noteItemArrayList.get(groupPosition).chapterNumber;
            case 2:
                return noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber.get(childPosition);
            default:
                return "";
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only itemType 1 groups have child labels. itemType 3 groups and positions past the end
        // of noteChapterNameList give "", so getChildView always has a string to call toString on.
        if (noteItemArrayList.get(groupPosition).itemType == 3) {
            return "";
        } else if (noteItemArrayList.get(groupPosition).itemType == 1 && noteItemArrayList.get(groupPosition).noteChapterNameList.size() > childPosition) {
            return noteItemArrayList.get(groupPosition).noteChapterNameList.get(childPosition);
        } else {
            return "";
        }

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ExpandNotes.ChildListRowHolder holder;
        View v = convertView;
        // A new row is inflated only when the list offers no view to reuse; otherwise the holder
        // comes from the reused view's tag in the else branch.
        if (convertView == null) {

            // All three modes inflate the same child layout and fill the same holder; only mode 1
            // also binds the delete and navigator listeners.
            switch (mode) {
                case 0:
                    v = inflater.inflate(R.layout.n_child_list_item, parent, false);
                    holder = new ExpandNotes.ChildListRowHolder();
                    holder.txtMainlabel = v.findViewById(R.id.txtMainlabel);
                    holder.txtNoteText = v.findViewById(R.id.txtNoteText);
                    holder.imgNavigator = v.findViewById(R.id.imgNavigator);
                    holder.imgDelete = v.findViewById(R.id.imgCDelete);
                    holder.btnSticker = v.findViewById(R.id.btnBSticker);
                    v.setTag(holder);
                    break;

                case 1:
                    v = inflater.inflate(R.layout.n_child_list_item, parent, false);
                    holder = new ExpandNotes.ChildListRowHolder();
                    holder.txtMainlabel = v.findViewById(R.id.txtMainlabel);
                    holder.txtNoteText = v.findViewById(R.id.txtNoteText);
                    holder.imgNavigator = v.findViewById(R.id.imgNavigator);
                    holder.imgDelete = v.findViewById(R.id.imgCDelete);
                    holder.btnSticker = v.findViewById(R.id.btnBSticker);
                    // The delete icon only arms or disarms this child through its entry in
                    // noteDeleteStatusList; the actual deletion waits for a tap on the navigator.
                    holder.imgDelete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reset runs only when both group and child differ from the last
                            // tap. For example, after a tap on (0,0), a tap on (1,2) clears (1,2)
                            // and the toggle below sets it to 1, while a tap on (0,3) skips the
                            // reset because the group matches and just flips (0,3).
                            if (deletedItemGroupPosition != groupPosition && delCpos != childPosition)
                                noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 0);

                            delCpos = childPosition;
                            deletedItemGroupPosition = groupPosition;
                            if (noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 0) {
                                noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 1);
                            } else {
                                noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 0);
                            }
                            // Refreshing redraws this row, so the navigator switches between the
                            // next arrow and the delete image.
                            notifyDataSetChanged();
                        }
                    });
                    // Keeps a reference to the newly inflated row so the click handler can slide
                    // this row out later.
                    final View convertViewTemp = v;
                    holder.imgNavigator.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes only when this child is armed; a tap on an unarmed navigator
                            // does nothing here.
                            if (mode == 1 && noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 1) {
                                if (noteItemArrayList.get(groupPosition).itemType != 3) {
                                    if (noteItemArrayList.get(groupPosition).itemType == 1) {
                                        // The guideline ID and page number are read before any
                                        // list is changed, because getChildHtmlNo looks up
                                        // noteChapterHtmlPageNumber by childPosition and would
                                        // otherwise get the next child's page or run past the end
                                        // for the last child.
                                        deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
                                        deletedItemHtmlPage = getChildHtmlNo(groupPosition, childPosition);
                                        // The four per-child lists line up by index, so all four
                                        // drop the same position to keep later children aligned
                                        // with their status, page, name and text.
                                        noteItemArrayList.get(groupPosition).noteDeleteStatusList.remove(childPosition);
                                        noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber.remove(childPosition);
                                        noteItemArrayList.get(groupPosition).noteChapterNameList.remove(childPosition);
                                        noteItemArrayList.get(groupPosition).noteTextList.remove(childPosition);
                                        // Key "1" goes with this itemType 1 path; tool-note
                                        // deletion from group rows passes "2" instead.
                                        deleteChildItem(convertViewTemp, deletedItemHtmlPage, deletedItemGuidelineID, String.valueOf(1), groupPosition);
                                        // Once the group's last page is gone the fragment is told
                                        // the group emptied; this happens straight away, before
                                        // the slide animation ends.
                                        if (noteItemArrayList.get(groupPosition).getNoteChapterHtmlPageNumber().isEmpty()) {
                                            onNoteGroupDeletedInterface.onNoteGroupDeleted(groupPosition);
                                        }
                                        // Tablets refresh at once; the Runnable that runs after
                                        // the animation in deleteChildItem refreshes again if the
                                        // database reported a deletion.
                                        if (AppViewType.getInstance(context).isTabletModeActivated()) {
                                            notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    });

                    v.setTag(holder);
                    break;

                case 2:
                    v = inflater.inflate(R.layout.n_child_list_item, parent, false);
                    holder = new ExpandNotes.ChildListRowHolder();
                    holder.txtMainlabel = v.findViewById(R.id.txtMainlabel);
                    holder.txtNoteText = v.findViewById(R.id.txtNoteText);
                    holder.imgNavigator = v.findViewById(R.id.imgNavigator);
                    holder.imgDelete = v.findViewById(R.id.imgCDelete);
                    holder.btnSticker = v.findViewById(R.id.btnBSticker);
                    v.setTag(holder);
                    break;

                default:
                    holder = null;
                    break;
            }

        } else {
            // Reused row: the holder comes from the tag, and in mode 1 new listeners replace the
            // old ones, which captured the positions of whichever row this view showed before.
            holder = (ExpandNotes.ChildListRowHolder) convertView.getTag();
            if (mode == 1) {
                holder.imgDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deletedItemGroupPosition != groupPosition && delCpos != childPosition)
                            noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 0);

                        delCpos = childPosition;
                        deletedItemGroupPosition = groupPosition;
                        if (noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 0) {
                            noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 1);
                        } else {
                            noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 0);
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.imgNavigator.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mode == 1 && noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 1) {
                            if (noteItemArrayList.get(groupPosition).itemType != 3) {
                                if (noteItemArrayList.get(groupPosition).itemType == 1) {
                                    deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
                                    deletedItemHtmlPage = getChildHtmlNo(groupPosition, childPosition);
                                    noteItemArrayList.get(groupPosition).noteDeleteStatusList.remove(childPosition);
                                    noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber.remove(childPosition);
                                    noteItemArrayList.get(groupPosition).noteChapterNameList.remove(childPosition);
                                    noteItemArrayList.get(groupPosition).noteTextList.remove(childPosition);
                                    // Slides convertView itself, the reused view that now shows
                                    // this child.
                                    deleteChildItem(convertView, deletedItemHtmlPage, deletedItemGuidelineID, String.valueOf(1), groupPosition);
                                    if (noteItemArrayList.get(groupPosition).getNoteChapterHtmlPageNumber().isEmpty()){
                                        onNoteGroupDeletedInterface.onNoteGroupDeleted(groupPosition);
                                    }
                                    if (AppViewType.getInstance(context).isTabletModeActivated()) {
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }

        // Background, text colour and typeface all come from the group's NoteItem, so every child
        // of a group is styled alike.
        v.setBackgroundColor(noteItemArrayList.get(groupPosition).childBgDrawble);
        holder.txtMainlabel.setTextColor(noteItemArrayList.get(groupPosition).childTextColor);

        // Bold when childFontWeight is above 0, and the named family when childFontFamily is not
        // empty, otherwise the default face. For example, family "" with weight 700 gives default
        // bold, and family "serif" with weight 0 gives serif normal.
        if (noteItemArrayList.get(groupPosition).childFontFamily.length() > 0) {
            if (noteItemArrayList.get(groupPosition).childFontWeight > 0) {
                holder.txtMainlabel.setTypeface(Typeface.create(noteItemArrayList.get(groupPosition).childFontFamily, Typeface.BOLD));
            } else {
                holder.txtMainlabel.setTypeface(Typeface.create(noteItemArrayList.get(groupPosition).childFontFamily, Typeface.NORMAL));
            }
        } else {
            if (noteItemArrayList.get(groupPosition).childFontWeight > 0) {
                holder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            } else {
                holder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            }
        }

        holder.txtNoteText.setTextColor(noteItemArrayList.get(groupPosition).childTextColor);

        // The child label text and the group's child font size, weight and family are wrapped in a
        // TextViewBehavior and applied to the label view.
        TextViewBehavior txt = new TextViewBehavior(getChild(groupPosition, childPosition).toString(), null, noteItemArrayList.get(groupPosition).getChildFontSize(), noteItemArrayList.get(groupPosition).childFontWeight, noteItemArrayList.get(groupPosition).getChildFontFamily());
        txt.setGravity(Gravity.LEFT);
        txt.apply(holder.txtMainlabel);

        holder.txtNoteText.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteTextList.get(childPosition)));

        // The note preview is styled with a fixed weight of 1 instead of the group's
        // childFontWeight, so it does not follow the label's weight.
        TextViewBehavior txNote = new TextViewBehavior(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteTextList.get(childPosition)), null, noteItemArrayList.get(groupPosition).getChildFontSize(), 1, noteItemArrayList.get(groupPosition).getChildFontFamily());
        txNote.setGravity(Gravity.LEFT);
        txNote.apply(holder.txtNoteText);

        // The group's child colour code selects which variant of each icon image is used.
        String colorCodeChild = noteItemArrayList.get(groupPosition).colorCodeChild;
        plusDrawable = Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getPlusImage(colorCodeChild);
        minusDrawable = Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getMinusImage(colorCodeChild);
        rightDrawable = Constants.getCommonImagesPath() + "/" + ContentViewBehavior.getInstance(context).getNextButtonImage(colorCodeChild);
        // By default the navigator shows the next arrow at 20 dp square; in mode 1, armed rows
        // replace it in the switch below.
        bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
        holder.imgNavigator.setVisibility(View.VISIBLE);
        setSizeOfImgNavigator(holder.imgNavigator, false);

        switch (mode) {
            case 0:
                holder.imgDelete.setVisibility(View.GONE);
                break;
            case 1:
                holder.imgDelete.setVisibility(View.VISIBLE);
                // Status 0 means not armed: the horizontal delete icon is shown and the navigator
                // is cleared and set back to the arrow. Status 1 means armed: the vertical delete
                // icon is shown and the navigator shows the delete image.
                if (noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 0) {
                    ResourceManager.setDrawable(holder.imgNavigator, (Drawable) null);
                    holder.imgDelete.setImageResource(R.drawable.delete_hori);
                    bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                    holder.imgNavigator.setVisibility(View.VISIBLE);
                } else {
                    holder.imgDelete.setImageResource(R.drawable.delete_verti);
                    holder.imgNavigator.setImageDrawable(null);
                    // The delete image is loaded at the icon_height resource size and laid out at
                    // wrap content, so it shows at its own size rather than the 20 dp box.
                    bitmapsHolder.setBitmap(holder.imgNavigator, deleteImage, context.getResources().getInteger(R.integer.icon_height));
                    setSizeOfImgNavigator(holder.imgNavigator, true);
                    holder.imgNavigator.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                holder.imgDelete.setVisibility(View.GONE);
                break;
        }

        // A 16 dp left inset sets children apart from their group rows.
        v.setPadding(Constants.getDpValue(16), 0, 0, 0);

        holder.btnSticker.setBackgroundColor(noteItemArrayList.get(groupPosition).stickerColor);
        holder.btnSticker.setVisibility(View.VISIBLE);
        // This padding is 10 raw pixels, not converted from dp like the row inset above.
        holder.btnSticker.setPadding(10, 0, 0, 0);
        return v;
    }

    /**
     * Switches the navigator between wrap content and a fixed 20 dp square. It casts to
     * RelativeLayout.LayoutParams, so the icon must sit inside a RelativeLayout, and it edits the
     * existing params object in place.
     */
    private void setSizeOfImgNavigator(ImageView imgNavigator, boolean iconWrapContent) {
        if (iconWrapContent) {
            ((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            ((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).width = Constants.getDpValue(20);
            ((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).height = Constants.getDpValue(20);
        }
    }

    /**
     * Deletes one chapter note from the database by page id, guideline ID, key and current
     * language. The row animation and the refresh happen only when the handler returns more than
     * 0.
     */
    private void deleteChildItem(View view, String id, String guildeLineId, String key, final int groupPosition) {
        int deleteStatus;
        deleteStatus = notesBookmarksDatabaseHandler.deleteNote(id, guildeLineId, key, Constants.LANGUAGE_NAME);
        if (deleteStatus > 0) {
            animateDeletedView(view, new Runnable() {
                @Override
                public void run() {
                    // The caller has already trimmed the group's lists, so a count of 0 here means
                    // the group's last child was just deleted.
                    if (getChildrenCount(groupPosition) == 0) {
                        noteChildDeletedInterface.onNoteChildDeleted();
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Slides a deleted row off to the right, then runs postAnimationTask so the data change and
     * refresh follow the visible slide.
     */
    private void animateDeletedView(View deletedView, final Runnable postAnimationTask) {
        // The slide goes from 0 to the full screen width in pixels over 500 ms.
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(deletedView, "translationX", 0, context.getResources().getDisplayMetrics().widthPixels).setDuration(500);
        // The cast to RowHolder fits both child and group rows because both holder types extend
        // it; the navigator is hidden so it does not slide with the row.
        final RowHolder holder=(RowHolder) deletedView.getTag();
        holder.imgNavigator.setVisibility(View.GONE);
        // Resetting translationX on end and on cancel matters because the list reuses this view
        // for another row, which would otherwise appear shifted off screen.
        translateAnim.addListener(new FragmentAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                //reset original position after the item is deleted
                ((View) ((ObjectAnimator) animation).getTarget()).setTranslationX(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ((View) ((ObjectAnimator) animation).getTarget()).setTranslationX(0);
            }
        });

        // The task is posted on the view for the animation's duration rather than run from
        // onAnimationEnd, so it runs on the UI thread about when the slide finishes, whether or
        // not the animation was cancelled.
        deletedView.postDelayed(new Runnable() {
            @Override
            public void run() {
                postAnimationTask.run();
            }
        }, translateAnim.getDuration());

        translateAnim.start();
    }

    /**
     * Used for tool notes: the caller passes key "2". After the animation the whole group entry
     * leaves the list, since a tool note is its own group row.
     */
    private void deleteToolChildItem(View view, String id, String guildeLineId, String key, final int groupPosition) { //delete child item from the database and data set and refresh the UI
        int deleteStatus;
        deleteStatus = notesBookmarksDatabaseHandler.deleteNote(id, guildeLineId, key, Constants.LANGUAGE_NAME);
        if (deleteStatus > 0) {
            animateDeletedView(view, new Runnable() {
                @Override
                public void run() {
                    // groupPosition was captured when the user tapped and is used as an index 500
                    // ms later; if the list is empty afterwards, the fragment is told.
                    noteItemArrayList.remove(groupPosition);
                    if (noteItemArrayList.size() == 0) {
                        noteChildDeletedInterface.onNoteChildDeleted();
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    private void deleteNewsNote(View view, String id, final int groupPosition) {

    }


    /**
     * Deletes every note under a guideline through deleteNotesGroup. When the handler reports rows
     * removed, the row slides out and its group entry then leaves the list.
     */
    private void deleteGroup(View view, String guidelineid, String key, final int groupPosition) {

        int deleteStatus;
        deleteStatus = notesBookmarksDatabaseHandler.deleteNotesGroup(guidelineid, key, Constants.LANGUAGE_NAME);
        if (deleteStatus > 0) {

            animateDeletedView(view, new Runnable() {
                @Override
                public void run() {
                    noteItemArrayList.remove(groupPosition);
                    if (noteItemArrayList.size() == 0) {
                        noteChildDeletedInterface.onNoteChildDeleted();
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * nodeType 1 groups never expand, and nodeType 2 groups have one child per page number; other
     * types, and an empty list, give 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (noteItemArrayList != null && noteItemArrayList.size() != 0) {
            switch (noteItemArrayList.get(groupPosition).nodeType) {
                case 1:
                    count = 0;
                    break;
                case 2:
                    count = noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber.size();
                    break;
            }

        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {

        // Out-of-range positions and a null chapterName both give "", so callers can call toString
        // on the result without a check.
        if (noteItemArrayList != null && noteItemArrayList.size() > groupPosition && noteItemArrayList.get(groupPosition).chapterName != null) {
            return noteItemArrayList.get(groupPosition).chapterName;
        } else {
            return "";
        }

    }

    @Override
    public int getGroupCount() {
        return noteItemArrayList.size();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandNotes.ParentListRowHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = convertView;
        // As with child rows, inflating and filling the holder is the same for all modes; only
        // mode 2 binds the group delete and navigator listeners.
        if (convertView == null) {

            switch (mode) {
                case 0:
                    v = inflater.inflate(R.layout.nb_parent_list_item, parent, false);
                    holder = new ExpandNotes.ParentListRowHolder();
                    holder.txtMainlabel = v.findViewById(R.id.txtPMainlabel);
                    holder.txtNoteLabel = v.findViewById(R.id.txtNoteText);
                    holder.imgNavigator = v.findViewById(R.id.imgPNavigator);
                    holder.imgDelete = v.findViewById(R.id.imgPDelete);
                    holder.btnSticker = v.findViewById(R.id.btnBSticker);
                    v.setTag(holder);
                    break;

                case 1:
                    v = inflater.inflate(R.layout.nb_parent_list_item, parent, false);
                    holder = new ExpandNotes.ParentListRowHolder();
                    holder.txtMainlabel = v.findViewById(R.id.txtPMainlabel);
                    holder.txtNoteLabel = v.findViewById(R.id.txtNoteText);
                    holder.imgNavigator = v.findViewById(R.id.imgPNavigator);
                    holder.imgDelete = v.findViewById(R.id.imgPDelete);
                    holder.btnSticker = v.findViewById(R.id.btnBSticker);
                    v.setTag(holder);
                    break;

                case 2:

                    v = inflater.inflate(R.layout.nb_parent_list_item, parent, false);
                    holder = new ExpandNotes.ParentListRowHolder();
                    holder.txtMainlabel = v.findViewById(R.id.txtPMainlabel);
                    holder.txtNoteLabel = v.findViewById(R.id.txtNoteText);
                    holder.imgNavigator = v.findViewById(R.id.imgPNavigator);
                    holder.imgDelete = v.findViewById(R.id.imgPDelete);
                    holder.btnSticker = v.findViewById(R.id.btnBSticker);
                    // Arms or disarms the whole group. Only the group is compared here: after a
                    // tap on group 2, a tap on group 4 first clears group 4's flag and then sets
                    // it to 1, while a second tap on group 2 flips it back to 0.
                    holder.imgDelete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (deletedItemGroupPosition != groupPosition)
                                noteItemArrayList.get(groupPosition).deleteGroup = 0;

                            deletedItemGroupPosition = groupPosition;
                            if (noteItemArrayList.get(groupPosition).deleteGroup == 0) {
                                noteItemArrayList.get(groupPosition).deleteGroup = 1;
                            } else {
                                noteItemArrayList.get(groupPosition).deleteGroup = 0;
                            }
                            notifyDataSetChanged();
                        }
                    });
                    // Keeps a reference to the newly inflated group row so deleteGroup or
                    // deleteToolChildItem can slide it out.
                    final View convertViewTemp = v;
                    holder.imgNavigator.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An armed tap is routed by itemType: 3 goes to deleteNewsNote with
                            // the chapterNumber, 1 deletes the guideline's whole note group with
                            // key "1", and any other type deletes the tool note by chapterNumber
                            // with key "2".
                            if (mode == 2 && noteItemArrayList.get(groupPosition).deleteGroup == 1) {
                                if (noteItemArrayList.get(groupPosition).itemType == 3) {

                                    String id = noteItemArrayList.get(groupPosition).chapterNumber;
                                    deleteNewsNote(convertViewTemp, id, groupPosition);

                                } else if (noteItemArrayList.get(groupPosition).itemType == 1) {
                                    deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
                                    deleteGroup(convertViewTemp, deletedItemGuidelineID, String.valueOf(1), groupPosition);
                                    // The fragment is told right after deleteGroup starts the
                                    // animation, before the group entry leaves the list.
                                    onNoteGroupDeletedInterface.onNoteGroupDeleted(groupPosition);



                                } else {
                                    String id = noteItemArrayList.get(groupPosition).chapterNumber;
                                    deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
                                    deleteToolChildItem(convertViewTemp, id, deletedItemGuidelineID, String.valueOf(2), groupPosition);
                                }
                            }
                        }
                    });
                    v.setTag(holder);
                    break;

                default:
                    holder = null;
                    break;
            }

        } else {
            // Reused group row: in mode 2 the listeners are replaced so they capture this row's
            // groupPosition instead of the one this view showed before.
            holder = (ExpandNotes.ParentListRowHolder) convertView.getTag();
            if (mode == 2) {
                holder.imgDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deletedItemGroupPosition != groupPosition)
                            noteItemArrayList.get(groupPosition).deleteGroup = 0;

                        deletedItemGroupPosition = groupPosition;
                        if (noteItemArrayList.get(groupPosition).deleteGroup == 0) {
                            noteItemArrayList.get(groupPosition).deleteGroup = 1;
                        } else {
                            noteItemArrayList.get(groupPosition).deleteGroup = 0;
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.imgNavigator.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mode == 2 && noteItemArrayList.get(groupPosition).deleteGroup == 1) {
                            if (noteItemArrayList.get(groupPosition).itemType == 3) {
                                String id = noteItemArrayList.get(groupPosition).chapterNumber;
                                deleteNewsNote(convertView, id, groupPosition);
                            } else if (noteItemArrayList.get(groupPosition).itemType == 1) {
                                deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
                                deleteGroup(convertView, deletedItemGuidelineID, String.valueOf(1), groupPosition);
                                onNoteGroupDeletedInterface.onNoteGroupDeleted(groupPosition);

                            } else {
                                String id = noteItemArrayList.get(groupPosition).chapterNumber;
                                deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
                                deleteToolChildItem(convertView, id, deletedItemGuidelineID, String.valueOf(2), groupPosition);
                            }
                        }  else {
                            // An unarmed tap on the navigator is passed on to the row itself
                            // through performClick.
                            convertView.performClick();
                        }
                    }
                });
            }
        }

        // itemType is read once here for the final hideGuidelineNotes call.
        int itemType = noteItemArrayList.get(groupPosition).itemType;
        // Chooses the row layout by nodeType. Rows that show a note preview drop vertical centring
        // and take a 10 px top margin so the title and the preview stack; the params are edited in
        // place.
        switch (noteItemArrayList.get(groupPosition).nodeType) {

            case 1:
                holder.btnSticker.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.txtMainlabel.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                params.topMargin = 10;
                holder.txtNoteLabel.setVisibility(View.VISIBLE);
                holder.txtNoteLabel.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText));
                TextViewBehavior txNote = new TextViewBehavior(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText), null, noteItemArrayList.get(groupPosition).getParentFontSize(), 1, noteItemArrayList.get(groupPosition).parentFontFamily);
                txNote.setGravity(Gravity.LEFT);
                txNote.apply(holder.txtNoteLabel);
                break;

            case 2:

                // Chapter groups with itemType 1 get a bold or normal title style depending on
                // whether parentFontWeight is above 0; other itemTypes get the preview layout,
                // like nodeType 1.
                if (noteItemArrayList.get(groupPosition).itemType == 1) {

                    if (noteItemArrayList.get(groupPosition).parentFontWeight > 0) {
                        holder.txtMainlabel.setTextAppearance(context, R.style.titlebar_bold_text);
                    } else {
                        holder.txtMainlabel.setTextAppearance(context, R.style.titlebar_normal_text);
                    }

                } else {
                    holder.btnSticker.setVisibility(View.INVISIBLE);
                    params = (RelativeLayout.LayoutParams) holder.txtMainlabel.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    params.topMargin = 10;
                    holder.txtNoteLabel.setVisibility(View.VISIBLE);
                    holder.txtNoteLabel.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText));
                    txNote = new TextViewBehavior(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText), null, noteItemArrayList.get(groupPosition).getParentFontSize(), 1, noteItemArrayList.get(groupPosition).parentFontFamily);
                    txNote.setGravity(Gravity.LEFT);
                    txNote.apply(holder.txtNoteLabel);
                }
                break;

            case 3:
                holder.btnSticker.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }

        holder.txtMainlabel.setText(getGroup(groupPosition).toString());

        // The sticker colour shows only for itemType 1 rows, and only while the TOC sticker
        // setting is missing or enabled; this decision overrides any sticker visibility set in the
        // switch above.
        if ((tocViewBehavior.getGlTocSticker() == null || tocViewBehavior.getGlTocSticker().isEnable()) && noteItemArrayList.get(groupPosition).itemType == 1) {
            holder.btnSticker.setBackgroundColor(noteItemArrayList.get(groupPosition).stickerColor);
            holder.btnSticker.setVisibility(View.VISIBLE);
        } else {
            holder.btnSticker.setVisibility(View.INVISIBLE);
        }

        holder.txtMainlabel.setTextColor(noteItemArrayList.get(groupPosition).parentTextColor);
        v.setBackgroundColor(noteItemArrayList.get(groupPosition).parentBgDrawble);

        holder.txtNoteLabel.setTextColor(noteItemArrayList.get(groupPosition).parentTextColor);
        holder.txtMainlabel.setText(getGroup(groupPosition).toString());
        // The group title goes through TextViewBehavior with the group's parent font settings,
        // while the preview below uses a fixed weight of 1.
        TextViewBehavior txt = new TextViewBehavior(getGroup(groupPosition).toString(), null, noteItemArrayList.get(groupPosition).getParentFontSize(), noteItemArrayList.get(groupPosition).parentFontWeight, noteItemArrayList.get(groupPosition).parentFontFamily);
        txt.setGravity(Gravity.LEFT);
        txt.apply(holder.txtMainlabel);

        holder.txtNoteLabel.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText));
        TextViewBehavior txNote = new TextViewBehavior(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText), null, noteItemArrayList.get(groupPosition).getParentFontSize(), 1, noteItemArrayList.get(groupPosition).parentFontFamily);
        txNote.setGravity(Gravity.LEFT);
        txNote.apply(holder.txtNoteLabel);

        // Icons for group rows use the parent colour code, not the child one used in getChildView.
        groupColorCode = noteItemArrayList.get(groupPosition).colorCodeParent;
        plusDrawable = Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getPlusImage(groupColorCode);
        minusDrawable = Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getMinusImage(groupColorCode);
        rightDrawable = Constants.getCommonImagesPath() + "/" + ContentViewBehavior.getInstance(context).getNextButtonImage(groupColorCode);

        setSizeOfImgNavigator(holder.imgNavigator, false);

        // Modes 0 and 1 pick the same navigator icons, and mode 1 also sets the horizontal delete
        // icon. For example, an expanded group shows minus, a collapsed itemType 1 group shows
        // plus, and any other collapsed group shows the arrow.
        switch (mode) {
            case 0:
                holder.imgDelete.setVisibility(View.GONE);
                if (isExpanded) {
                    bitmapsHolder.setBitmap(holder.imgNavigator, minusDrawable);
                    holder.imgNavigator.setVisibility(View.VISIBLE);
                } else {
                    if (noteItemArrayList.get(groupPosition).itemType == 1) {
                        bitmapsHolder.setBitmap(holder.imgNavigator, plusDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);
                    } else {
                        bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);
                    }
                }
                // Groups with no children end up with the arrow whatever the earlier choice, since
                // there is nothing to expand.
                if (getChildrenCount(groupPosition) == 0) {
                    bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                    holder.imgNavigator.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                holder.imgDelete.setVisibility(View.GONE);
                if (isExpanded) {
                    bitmapsHolder.setBitmap(holder.imgNavigator, minusDrawable);
                    holder.imgNavigator.setVisibility(View.VISIBLE);
                } else {
                    if (noteItemArrayList.get(groupPosition).itemType == 1) {
                        bitmapsHolder.setBitmap(holder.imgNavigator, plusDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);
                    } else {
                        bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);
                    }
                }
                if (getChildrenCount(groupPosition) == 0) {
                    bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                    holder.imgNavigator.setVisibility(View.VISIBLE);
                }
                holder.imgDelete.setImageResource(R.drawable.delete_hori);
                break;
            case 2:

                holder.imgDelete.setVisibility(View.VISIBLE);
                holder.txtMainlabel.setPadding(10, 0, 0, 0);

                // deleteGroup 0 means not armed and the navigator follows the same expand logic as
                // the other modes; 1 means armed, and the navigator shows the delete image at
                // wrap-content size next to the vertical delete icon.
                if (noteItemArrayList.get(groupPosition).deleteGroup == 0) {

                    if (isExpanded) {
                        bitmapsHolder.setBitmap(holder.imgNavigator, minusDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgDelete.setVisibility(View.VISIBLE);
                        if (noteItemArrayList.get(groupPosition).itemType == 1) {
                            bitmapsHolder.setBitmap(holder.imgNavigator, plusDrawable);
                            holder.imgNavigator.setVisibility(View.VISIBLE);
                        } else {
                            bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                            holder.imgNavigator.setVisibility(View.VISIBLE);
                        }
                    }

                    if (getChildrenCount(groupPosition) == 0) {
                        bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);
                    }
                    holder.imgDelete.setImageResource(R.drawable.delete_hori);

                } else {
                    bitmapsHolder.setBitmap(holder.imgNavigator, deleteImage);
                    setSizeOfImgNavigator(holder.imgNavigator, true);
                    holder.imgNavigator.setVisibility(View.VISIBLE);

                    holder.imgDelete.setImageResource(R.drawable.delete_verti);

                }

                break;

            default:
                break;
        }
        // Runs last so that its hiding overrides every visibility set above in this method.
        hideGuidelineNotes(holder, itemType);
        return v;
    }

    /*
     * Hides the whole row for items whose type isn't 2, unless this is an association app
     */
    private void hideGuidelineNotes(ExpandNotes.ParentListRowHolder holder, int itemType) {

        // Only the row's inner views are hidden; each text view and the sticker are also set to
        // height 0, and the row view itself keeps its visibility and background.
        if(!appCommonUI.getGeneralInformation().isAssociationApp() && itemType != 2){
            holder.btnSticker.setVisibility(View.GONE);
            holder.btnSticker.setHeight(0);
            holder.txtMainlabel.setVisibility(View.GONE);
            holder.txtMainlabel.setHeight(0);
            holder.txtNoteLabel.setVisibility(View.GONE);
            holder.txtNoteLabel.setHeight(0);
            holder.imgNavigator.setVisibility(View.GONE);
            holder.imgDelete.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the note text with every case-insensitive match of toQuery given a background
     * colour, or null when nothing matches. The search moves on one character after each match
     * start, so matches can overlap: "ana" in "Banana" marks positions 1 to 4 and 3 to 6.
     */
    Spannable highlightText(String toQuery, String strNoteText) {
        int i = 0;
        Spannable spanText;
        String strTemp = strNoteText.toLowerCase();
        toQuery = toQuery.toLowerCase(); // Normalize the query.
        // This first search decides between returning null and building the spannable; the loop
        // repeats it from i on every pass.
        int startPos = strTemp.indexOf(toQuery, i);
        if (startPos != -1) {
            spanText = new SpannableString(strNoteText);
            int endPos = -1;
            while (i < strTemp.length() && startPos != -1) {
                BackgroundColorSpan bgColor = null;
                // A HIGHLIGHT_TEXT_COLOR of -1 means no colour was set, and yellow is used
                // instead.
                if (NotesViewFragment.HIGHLIGHT_TEXT_COLOR != -1) {
                    bgColor = new BackgroundColorSpan(NotesViewFragment.HIGHLIGHT_TEXT_COLOR);
                } else {
                    bgColor = new BackgroundColorSpan(Color.YELLOW);
                }
                startPos = strTemp.indexOf(toQuery, i);
                if (startPos == -1)
                    return spanText;
                else
                    endPos = startPos + toQuery.length();
                spanText.setSpan(bgColor, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = startPos + 1;
            }
        } else
            return null;
        return spanText;
    }

    /**
     * Returns the text unchanged, so rows show the full note text.
     */
    private String abbrviateNoteText(String s) {
        return s;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * With stable ids turned off, the list does not rely on the 0 ids returned by getGroupId and
     * getChildId.
     */
    @Override
    public boolean hasStableIds() {

        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {

        return true;
    }

    /**
     * Child row views: the main label plus the note preview and the coloured sticker strip.
     */
    static class ChildListRowHolder extends RowHolder {
        TextView txtNoteText;
        Button btnSticker;
    }

    /**
     * Group row views: the title plus the note preview and the sticker strip.
     */
    static class ParentListRowHolder extends RowHolder {
        TextView txtNoteLabel;
        Button btnSticker;
    }

    /**
     * Views shared by child and group rows, which lets animateDeletedView handle either kind of
     * row through one cast.
     */
    static class RowHolder {
        TextView txtMainlabel;
        ImageView imgNavigator;
        ImageView imgDelete;
    }

    /**
     * Called when a deletion empties a group's children, or removes the list's last group.
     */
    public interface OnNoteChildDeletedInterface{
        void onNoteChildDeleted();
    }

    /**
     * Called with the group's position when a chapter group loses its last child or is deleted
     * whole from mode 2.
     */
    public interface OnNoteGroupDeletedInterface{
        void onNoteGroupDeleted(int groupPosition);
    }

}
