/*
 * Runs a one-time migration of stored notes and bookmarks, all from the constructor. It loads an
 * old-page to new-page mapping from the database backup JSON. It then moves content-interactive
 * notes and bookmarks, fetched with type "1", onto type "2" records keyed by the guideline ID of
 * the tool found for each mapped page, and deletes each original. Next it rewrites guideline IDs
 * and moves the remaining notes and bookmarks from old pages to new ones. Finally it stores
 * NB_SHIFTING_DONE as true. The static page map is shared through getPrevPagesAndnewPagesMap and
 * stays set after construction.
 */
package com.brimemex.DataBase.oldDatabaseBackupAndRestore;

import android.app.Activity;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.bookmarks.BookmarkItem;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.notes.NoteItem;
import com.brimemex.toc_module.JsonTocParser;

import java.util.ArrayList;
import java.util.HashMap;

public class NewDBMappingAndMergingManager {

    /**
     * Key under which initialiseData stores true in the temporary data store once every earlier
     * step has returned.
     */
    public static final String NB_SHIFTING_DONE             = "nb_shifted_done";
    private Activity                         activity;
    /**
     * Static, so every construction replaces it for all callers; maps an old page number to its
     * new one, and lookups check for null.
     */
    public static HashMap<String, String>    prevPagesAndnewPagesMap = new HashMap<String, String>();
    private HomeScreenDatabaseHandler        homeScreenDatabaseHandler;
    private TemporaryDataManager             temporaryDataManager;
    private NotesBookmarksDatabaseHandler    notesBookmarksDatabaseHandler;
    private ArrayList<NoteItem>              contentNotesArrayList;
    private ArrayList<BookmarkItem>          contentBookmarksArrayList;
    ArrayList                                toolsNotesArrayList;
    ArrayList                                toolsBookmarksArrayList;
    private ArrayList<BookmarkItem>          bookmarksArrayList;
    private ArrayList<NoteItem>              notesArrayList;

    /**
     * Constructing an instance performs the whole migration, with all its database reads and
     * writes, before returning.
     */
    public NewDBMappingAndMergingManager(Activity activity) {
        this.activity = activity;
        contentNotesArrayList = new ArrayList<NoteItem>();
        contentBookmarksArrayList = new ArrayList<BookmarkItem>();
        toolsNotesArrayList = new ArrayList();
        toolsBookmarksArrayList = new ArrayList();
        bookmarksArrayList = new ArrayList<BookmarkItem>();
        notesArrayList = new ArrayList<NoteItem>();
        temporaryDataManager = new TemporaryDataManager(activity);
        initialiseData();

    }

    /**
     * The order matters: the page map loads first because both the merge and the remapping read
     * it. The interactive lists are fetched before the merge that consumes them. The guideline IDs
     * are rewritten before the general lists are fetched, and those lists are read after the
     * merge, so they include the new tool records and leave out the deleted content ones. If an
     * earlier step throws, the flag is never written.
     */
    private void initialiseData() {
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(activity);
        notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(activity);
        getPrevPagesAndnewPageMapping();
        getAllContentInteractiveBookmarks();
        getAllContentInteractiveNotes();
        mergeContentInteractiveToolNotesBookmarksWithTools();
        updateNBGLIDForSTIKO();
        getAllBookmarks();
        getAllNotes();
        newDBBookMarksMapping();
        newDBNotesMapping();
        // The store is opened just for this write and closed straight after it.
        temporaryDataManager.connectDB();
        temporaryDataManager.setBoolean(NB_SHIFTING_DONE, true);
        temporaryDataManager.closeDB();
    }

    private void getPrevPagesAndnewPageMapping() {
        prevPagesAndnewPagesMap = JsonTocParser.getMappingPrevPageAndNewPageFromJSonFileOfDatabaseBackup();
    }

    private void mergeContentInteractiveToolNotesBookmarksWithTools() {
        mergeContentInteractiveToolNotesWithTools();
        mergeContentInteractiveToolBookmarksWithTools();

    }

    /**
     * For each page of each note, noteTextList.get(j) is taken as the text for page j. If the
     * mapped page has a tool with a non-empty guideline ID, the text goes to an existing type "2"
     * note on that page and ID, or else to a new one with an empty chapter name. For example, a
     * note on "a.html" that maps to "b.html", where b.html has a tool with ID "7", is written to
     * (b.html, "7", type "2").
     */
    private void mergeContentInteractiveToolNotesWithTools() {

        if (contentNotesArrayList != null && contentNotesArrayList.size() > 0) {
            for (int i = 0; i < contentNotesArrayList.size(); i++) {

                for (int j = 0; j < contentNotesArrayList.get(i).getNoteChapterHtmlPageNumber().size(); j++) {
                    String prevPage = contentNotesArrayList.get(i).getNoteChapterHtmlPageNumber().get(j);
                    String noteText = contentNotesArrayList.get(i).noteTextList.get(j);

                    // A page with no map entry is looked up as it stands.
                    if (prevPagesAndnewPagesMap != null && prevPagesAndnewPagesMap.containsKey(prevPage)) {
                        prevPage = prevPagesAndnewPagesMap.get(prevPage);
                    }
                    String ID = null;
                    if (ToolsHandler.getInstance().getToolFromHtmlPage(prevPage) != null) {
                        ID = ToolsHandler.getInstance().getToolFromHtmlPage(prevPage).getGuidelineID();
                    }
                    // With no tool, or an empty ID, nothing is written, but the original is still
                    // deleted below.
                    if (ID != null && ID.length() > 0) {
                        if (notesBookmarksDatabaseHandler.isNoted(prevPage, ID, String.valueOf(2),
                                Constants.LANGUAGE_NAME)) {
                            appendToolNoteText(prevPage, noteText, ID, String.valueOf(2));
                        } else {
                            addToolNote(prevPage, "", noteText, ID, String.valueOf(2));
                        }

                    }
                    // This runs whether or not a tool was found, so every content-interactive note
                    // is deleted. The page passed is the one before mapping.
                    notesBookmarksDatabaseHandler.deleteNote(
                            contentNotesArrayList.get(i).getNoteChapterHtmlPageNumber().get(j),
                            contentNotesArrayList.get(i).getGuidelineID(),
                            String.valueOf(1), Constants.LANGUAGE_NAME);
                }

            }
        }
    }

    /**
     * Works like the note merge, but it only creates tool bookmarks and never changes one that is
     * already there; the content bookmark is deleted under its old page in every case.
     */
    private void mergeContentInteractiveToolBookmarksWithTools() {
        if (contentBookmarksArrayList != null && contentBookmarksArrayList.size() > 0) {
            for (int i = 0; i < contentBookmarksArrayList.size(); i++) {
                for (int j = 0; j < contentBookmarksArrayList.get(i).getBookmarkChapterHtmlPageNumber().size(); j++) {
                    String ID = null;
                    String prevPage = contentBookmarksArrayList.get(i).getBookmarkChapterHtmlPageNumber().get(j);
                    if (prevPagesAndnewPagesMap != null && prevPagesAndnewPagesMap.containsKey(prevPage)) {
                        prevPage = prevPagesAndnewPagesMap.get(prevPage);
                    }
                    if (ToolsHandler.getInstance().getToolFromHtmlPage(prevPage) != null) {
                        ID = ToolsHandler.getInstance().getToolFromHtmlPage(prevPage).getGuidelineID();
                    }
                    if (ID != null && ID.length() > 0) {
                        addToolBookmark(prevPage, ID);
                    }
                    // This runs whether or not a tool was found. The page passed is the one before
                    // mapping.
                    notesBookmarksDatabaseHandler.deleteContentToolBookmark(
                            contentBookmarksArrayList.get(i).getBookmarkChapterHtmlPageNumber().get(j),
                            contentBookmarksArrayList.get(i).getGuidelineID(),
                            String.valueOf(1), Constants.LANGUAGE_NAME);
                }

            }
        }
    }

    /**
     * The list is kept in the field; the return value is always null and callers ignore it.
     */
    private ArrayList<BookmarkItem> getAllContentInteractiveBookmarks() {
        contentBookmarksArrayList = notesBookmarksDatabaseHandler.giveAllBookmarksInteractiveBookmarksFromContent(String
                .valueOf(1));
        return null;
    }

    private ArrayList<NoteItem> getAllContentInteractiveNotes() {
        contentNotesArrayList = notesBookmarksDatabaseHandler.giveAllNotesInteractiveNotesFromContent(String
                .valueOf(1));
        return null;
    }

    /**
     * Old tool bookmarks of type "2" come first, followed by type "1" content bookmarks, all in
     * one list.
     */
    private void getAllBookmarks() {
        bookmarksArrayList = notesBookmarksDatabaseHandler
                .giveAllOldToolBookmarks(String.valueOf(2), Constants.LANGUAGE_NAME);
        ArrayList<BookmarkItem> contentBookMarks = notesBookmarksDatabaseHandler.giveAllBookmarks(String
                .valueOf(1), Constants.LANGUAGE_NAME);
        bookmarksArrayList.addAll(contentBookMarks);
    }

    /**
     * Only pages that have an entry in the map are updated. The chapter name is taken from the
     * same index j as the page, and the item's own type is passed as a string, so both types are
     * remapped.
     */
    private void newDBBookMarksMapping() {

        if (bookmarksArrayList != null && bookmarksArrayList.size() > 0) {
            for (int i = 0; i < bookmarksArrayList.size(); i++) {
                for (int j = 0; j < bookmarksArrayList.get(i).getBookmarkChapterHtmlPageNumber().size(); j++) {
                    String newPage = null;
                    String prevPage = bookmarksArrayList.get(i).getBookmarkChapterHtmlPageNumber().get(j);

                    if (prevPagesAndnewPagesMap != null && prevPagesAndnewPagesMap.containsKey(prevPage)) {
                        newPage = prevPagesAndnewPagesMap.get(prevPage);
                    }
                    if (newPage != null) {
                        NotesBookmarksDatabaseHandler.getInstance(activity).updateBookmarks(
                                newPage,
                                prevPage,
                                bookmarksArrayList.get(i).getBookmarkChapterNameList().get(j),
                                bookmarksArrayList.get(i).getGuidelineID(),
                                String.valueOf(bookmarksArrayList.get(i).getItemType()),
                                Constants.LANGUAGE_NAME);

                    }

                }
            }
        }
    }

    /**
     * Content notes of type "1" come first, then old tool notes of type "2", in one list.
     */
    private void getAllNotes() {
        notesArrayList = notesBookmarksDatabaseHandler.giveAllNotes(String.valueOf(1),
                Constants.LANGUAGE_NAME);
        ArrayList<NoteItem> toolNotes = notesBookmarksDatabaseHandler.giveAllOldToolNotes(String.valueOf(2),
                Constants.LANGUAGE_NAME);
        notesArrayList.addAll(toolNotes);
    }

    /**
     * As with bookmarks, only pages found in the map are rewritten. The chapter name and note text
     * are taken at the same index as the page, so those lists must run parallel to the page list.
     */
    private void newDBNotesMapping() {
        if (notesArrayList != null && notesArrayList.size() > 0) {
            for (int i = 0; i < notesArrayList.size(); i++) {
                for (int j = 0; j < notesArrayList.get(i).getNoteChapterHtmlPageNumber().size(); j++) {
                    String newPage = null;
                    String prevPage = notesArrayList.get(i).getNoteChapterHtmlPageNumber().get(j);

                    if (prevPagesAndnewPagesMap != null && prevPagesAndnewPagesMap.containsKey(prevPage)) {
                        newPage = prevPagesAndnewPagesMap.get(prevPage);
                    }
                    if (newPage != null) {
                        NotesBookmarksDatabaseHandler.getInstance(activity).updateNotes(newPage,
                                prevPage,
                                notesArrayList.get(i).getNoteChapterNameList().get(j),
                                notesArrayList.get(i).getNoteTextList().get(j),
                                notesArrayList.get(i).getGuidelineID(),
                                String.valueOf(notesArrayList.get(i).getItemType()),
                                Constants.LANGUAGE_NAME);

                    }

                }
            }
        }
    }

    /**
     * Adds a note through the handler and returns its result; the merge does not check it.
     */
    private boolean addToolNote(String chapterHtmlPageNumber, String chapterName, String noteText, String ID, String type) {
        return notesBookmarksDatabaseHandler.addNote(chapterHtmlPageNumber,
                chapterName, noteText,
                ID,
                type, Constants.LANGUAGE_NAME);
    }

    /**
     * Hands the text to updateNoteText for an existing note with the same page, ID and type.
     */
    private boolean appendToolNoteText(String chapterHtmlPageNumber, String noteText, String ID, String type) {
        return notesBookmarksDatabaseHandler.updateNoteText(chapterHtmlPageNumber, noteText, ID, type);
    }

    /**
     * The isBookMark check stops duplicates when several content bookmarks map to the same tool
     * page and ID.
     */
    private void addToolBookmark(String chapterHtmlPageNumber, String ID) {
        if (!notesBookmarksDatabaseHandler.isBookMark(chapterHtmlPageNumber, ID,
                String.valueOf(2), Constants.LANGUAGE_NAME)) {
            notesBookmarksDatabaseHandler.addBookmark(chapterHtmlPageNumber, null, ID, String.valueOf(2),
                    Constants.LANGUAGE_NAME);
        }
    }

    private void addContentBookmark(String chapterHtmlPageNumber, String ID) {
        notesBookmarksDatabaseHandler
        .addBookmark(chapterHtmlPageNumber, "", ID, String.valueOf(1), null);
    }

    /**
     * Returns the static map itself, not a copy, so changes made by callers affect later lookups.
     */
    public static HashMap<String, String> getPrevPagesAndnewPagesMap() {
        return prevPagesAndnewPagesMap;
    }

    /**
     * Updates the guideline IDs in the notes/bookmarks table:
     * 3 = FAQ, 2 = FachInfo, 4 = Ratgeber
     */
    void updateNBGLIDForSTIKO()
    {
        // Each call passes a name and the ID string that updateGuidelineIDINNBTable is to apply
        // for it.
        notesBookmarksDatabaseHandler.updateGuidelineIDINNBTable("Faq", "3");
        notesBookmarksDatabaseHandler.updateGuidelineIDINNBTable("FachInfo", "2");
        notesBookmarksDatabaseHandler.updateGuidelineIDINNBTable("Ratgeber", "4");
    }
}
