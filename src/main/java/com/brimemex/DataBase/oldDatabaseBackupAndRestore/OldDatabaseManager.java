/*
 * Restores notes and bookmarks from a legacy SQLite backup on external storage into the current
 * notes and bookmarks database, with all the work done in the constructor. If the backup file is
 * found, the constructor copies it into the app's database path and reads four lists through
 * OldDataBaseHandler: content bookmarks, content notes, tool bookmarks and tool notes. It then
 * loads a map of renamed pages from JSON and writes the bookmarks, tool bookmarks, notes and tool
 * notes in that order. Each item's page is remapped and given a guideline ID and an item type ("1"
 * or "2"). The DATA_BASE_BACKUP_RESTORED flag in TemporaryDataManager is set true when there is no
 * backup to restore, and again after a successful restore. The per-item fields are scratch state
 * shared by the synchronized set methods and are overwritten on every loop pass.
 */
package com.brimemex.DataBase.oldDatabaseBackupAndRestore;

import android.content.Context;
import android.os.Environment;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.toc_module.JsonTocParser;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.utils.io.FileManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class OldDatabaseManager {

    /**
     * Key of the flag in TemporaryDataManager; it is set true when no backup file exists and after
     * a restore finishes, but not when the copy fails or storage is not writable.
     */
    public static final String DATA_BASE_BACKUP_RESTORED="db_shifted_done";

    private final Context context;
    private final OldDataBaseHandler oldDataBaseHandler;
    private final NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;

    /**
     * Scratch values for the item currently being restored; each set method overwrites them on
     * every iteration, so they hold nothing meaningful between calls.
     */
    private String notePageNo;
    private String noteText;
    private String bookmarkPageNo;
    private int itemType;
    private String guideLineID;

    private final ArrayList<TocDataNode> tocDataNodeArrayList;
    private ArrayList<Notes> contentNotesArrayList;
    private ArrayList<Bookmarks> contentBookmarksArrayList;
    private ArrayList<Notes> toolsNotesArrayList;
    private ArrayList<Bookmarks> tollsBookmarksArrayList;

    /**
     * Maps an old page name to its new name; each set method checks it for null before the lookup,
     * so a missing mapping leaves page names unchanged.
     */
    private HashMap<String,String> prevPagesAndnewPagesMap;

    private final TemporaryDataManager temporaryDataManager;


    public OldDatabaseManager(Context context, NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler, ArrayList<TocDataNode> tocDataNodeArrayList)
    {
        this.context = context;
        this.notesBookmarksDatabaseHandler = notesBookmarksDatabaseHandler;
        this.tocDataNodeArrayList = tocDataNodeArrayList;
        oldDataBaseHandler=new OldDataBaseHandler(context);
        Notes note=new Notes();
        Bookmarks bookmark=new Bookmarks();

        contentNotesArrayList=new ArrayList<>();
        contentBookmarksArrayList=new ArrayList<>();
        toolsNotesArrayList=new ArrayList<>();
        tollsBookmarksArrayList=new ArrayList<>();

        temporaryDataManager = new TemporaryDataManager(context);

        // Besides returning whether the backup exists, this call sets the restored flag when the
        // backup is missing.
        boolean databaseFound=isOldDataBaseBackupFileExist();

        // Short-circuit: the copy is tried only when the file was found, and nothing is restored
        // unless the copy reports success.
        if(databaseFound && copyDatabackupFile())
        {
            getNotesBookmarksOldBackup();
            getPrevPagesAndnewPageMapping();
            try
            {
                // Blocks the calling thread for one second between reading the old data and
                // writing it; an interrupt is only printed, and the restore continues.
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            // Content notes are written before tool notes, so setOldToolNotes may append to a note
            // that setOldNotes just stored for the same page, guideline and type.
            setOldBookmarks();
            setOldToolBookmarks();
            setOldNotes();
            setOldToolNotes();
            // copyDatabackupFile has already tried to delete this file after a successful copy, so
            // this call returns false unless that delete failed.
            deleteOldDataBaseBackupFile();
            temporaryDataManager.connectDB();
            temporaryDataManager.setBoolean(DATA_BASE_BACKUP_RESTORED,true);

            temporaryDataManager.closeDB();
        }
    }

    /**
     * Fills the page remapping used by every set method; it must run before them, or no page is
     * renamed.
     */
    private void getPrevPagesAndnewPageMapping(){
        prevPagesAndnewPagesMap=new HashMap<>();
        prevPagesAndnewPagesMap= JsonTocParser.getMappingPrevPageAndNewPageFromJSonFileOfDatabaseBackup();
    }

    private void getNotesBookmarksOldBackup()
    {
        contentBookmarksArrayList= oldDataBaseHandler.giveAllContentBookmarks();
        contentNotesArrayList = oldDataBaseHandler.giveAllContentNotes();

        tollsBookmarksArrayList= oldDataBaseHandler.giveAllToolBookmarks();
        toolsNotesArrayList= oldDataBaseHandler.giveAllToolNotes();
    }
    /**
     * Restores content notes. Example: with the map holding "old.html" to "new.html", a note on
     * "old.html" is saved under "new.html"; an "interactive_" page in an association app with a
     * matching tool takes that tool's guideline and type 2; otherwise it gets guideline "1" and
     * type 1; any other page takes its guideline from the TOC with type 1.
     */
    private synchronized void setOldNotes() {

        for(int i=0; i < contentNotesArrayList.size(); i++)
        {
            notePageNo = contentNotesArrayList.get(i).getHtmlPageNo();
            noteText = contentNotesArrayList.get(i).getNoteText();

            if(prevPagesAndnewPagesMap!=null && prevPagesAndnewPagesMap.containsKey(notePageNo)){
                notePageNo=prevPagesAndnewPagesMap.get(notePageNo);
            }
            // contains matches "interactive_" anywhere in the page name, not only as a prefix.
            if(notePageNo.contains("interactive_")) {
                /* for an "interactive_" page, an association app takes the guideline from the tool
                when one exists, otherwise it falls back to glId = 1 */
                if(AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()
                        && ToolsHandler.getInstance().getToolFromHtmlPage(notePageNo)!=null){
                    guideLineID= ToolsHandler.getInstance().getToolFromHtmlPage(notePageNo).getGuidelineID();
                    itemType = 2;
                }
                else {
                    guideLineID = "1";
                    itemType = 1;
                }
            } else {
                // getGuideLineNo returns null when no TOC identifier matches the page, and that
                // null is passed on to addNote.
                guideLineID = getGuideLineNo(notePageNo);
                itemType = 1;
            }
            addNote( notePageNo, guideLineID,noteText,String.valueOf(itemType));
        }
    }


    /**
     * method to restore the old content bookmarks
     */
    private synchronized void setOldBookmarks()
    {

        for (int i = 0; i < contentBookmarksArrayList.size(); i++) {
            // Content bookmarks follow the same page remapping and guideline rules as content
            // notes in setOldNotes.
            bookmarkPageNo = contentBookmarksArrayList.get(i).getHtmlPageNo();
            if(prevPagesAndnewPagesMap!=null && prevPagesAndnewPagesMap.containsKey(bookmarkPageNo)){
                bookmarkPageNo=prevPagesAndnewPagesMap.get(bookmarkPageNo);
            }
            if(bookmarkPageNo.contains("interactive_")) {
                /* for an "interactive_" page, an association app takes the guideline from the tool
                when one exists, otherwise it falls back to glId = 1 */
                if(AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()
                        && ToolsHandler.getInstance().getToolFromHtmlPage(bookmarkPageNo)!=null){
                    guideLineID= ToolsHandler.getInstance().getToolFromHtmlPage(bookmarkPageNo).getGuidelineID();
                    itemType = 2;

                }
                else {
                    guideLineID = "1";
                    itemType = 1;
                }
            } else {
                guideLineID = getGuideLineNo(bookmarkPageNo);
                itemType = 1;
            }
            addBookmark(bookmarkPageNo,guideLineID,String.valueOf(itemType));
        }
    }


    /**
     * method to restore the old tool notes
     */
    private synchronized void setOldToolNotes()
    {
        for(int i=0; i < toolsNotesArrayList.size(); i++) {

            // Unlike content notes, an interactive tool note is typed 2 whether or not the app is
            // an association app.
            notePageNo = toolsNotesArrayList.get(i).getHtmlPageNo();
            noteText = toolsNotesArrayList.get(i).getNoteText();

            if(prevPagesAndnewPagesMap!=null && prevPagesAndnewPagesMap.containsKey(notePageNo)){
                notePageNo=prevPagesAndnewPagesMap.get(notePageNo);
            }
            if(notePageNo.contains("interactive_")) {

                // When no tool matches, guideLineID falls back to "1".
                if(ToolsHandler.getInstance().getToolFromHtmlPage(notePageNo)!=null)
                    guideLineID=ToolsHandler.getInstance().getToolFromHtmlPage(notePageNo).getGuidelineID();
                else
                    guideLineID = "1";
                itemType=2;
                // When a note already exists for this page, guideline, type and language, the old
                // text goes through updateNoteText instead of creating a second note.
                if(notesBookmarksDatabaseHandler.isNoted(notePageNo,guideLineID,String.valueOf(itemType),Constants.LANGUAGE_NAME))
                {
                    appendToolNoteText(notePageNo, noteText, guideLineID, String.valueOf(itemType));
                }
                else
                {
                    // Tool notes are stored with an empty question ID.
                    addToolNote( notePageNo, "", noteText, guideLineID, String.valueOf(itemType));
                }

            }
            else{

                // A tool note on a non-interactive page is stored like a content note: its
                // guideline comes from the TOC and its type is 1.
                guideLineID=getGuideLineNo(notePageNo);
                itemType=1;

                addToolNote( notePageNo, "", noteText, guideLineID, String.valueOf(itemType));
            }
        }}


    /**
     * method to restore the old tool bookmarks
     */
    private synchronized void setOldToolBookmarks()
    {
        // Like tool notes, every interactive page becomes type 2, and a missing tool sets
        // guideLineID to "1".
        for(int i = 0; i < tollsBookmarksArrayList.size(); i++) {

            bookmarkPageNo = tollsBookmarksArrayList.get(i).getHtmlPageNo();
            if(prevPagesAndnewPagesMap!=null && prevPagesAndnewPagesMap.containsKey(bookmarkPageNo)){
                bookmarkPageNo=prevPagesAndnewPagesMap.get(bookmarkPageNo);
            }
            if(bookmarkPageNo.contains("interactive_")) {

                if(ToolsHandler.getInstance().getToolFromHtmlPage(bookmarkPageNo)!=null)
                    guideLineID=ToolsHandler.getInstance().getToolFromHtmlPage(bookmarkPageNo).getGuidelineID();
                else
                    guideLineID = "1";
                itemType=2;

            }
            else{

                guideLineID=getGuideLineNo(bookmarkPageNo);
                itemType=1;

            }
            // Unlike tool notes, no existing-entry check is made here; each tool bookmark goes
            // straight to addBookmark.
            addBookmark(bookmarkPageNo, guideLineID, String.valueOf(itemType));
        }
    }


    /**
     * Copies <external storage>/<old backup folder>/<DATABASE_NAME>.sqlite over the app database
     * file of the same name and returns true only when the copy reports more than zero bytes
     * written. Storage that cannot be written or an IOException returns false without setting the
     * flag. A missing source file sets the flag and returns false.
     */
    public boolean copyDatabackupFile() {
        try {
            String DB_FULL_PATH="";

            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite()) {

                String currentDBPath = OldDataBaseHandler.DATABASE_NAME+".sqlite";
                DB_FULL_PATH = SettingBehaviour.getInstance(Constants.context).getOldBackUpFolderName();
                currentDBPath=DB_FULL_PATH + File.separator + currentDBPath;
                File currentDB = new File(sd,currentDBPath);

                if(currentDB.exists())
                {
                    long writtensBytes=0;
                    File backupDB = null;
                    // With an empty DATABASE_NAME no copy happens; writtensBytes stays 0, and the
                    // method returns false.
                    if (OldDataBaseHandler.DATABASE_NAME.length() > 0){
                        backupDB = context.getDatabasePath(OldDataBaseHandler.DATABASE_NAME);

                        if( !backupDB.exists()){
                            // The destination is created empty first, so both files exist when
                            // FileManager.copy runs.
                            backupDB.createNewFile();
                        }

                        if (currentDB.exists() && backupDB.exists()) {
                            writtensBytes=FileManager.copy(currentDB, backupDB);
                        }
                        else {
                            return false;
                        }

                    }
                    if(writtensBytes>0)
                    {
                        // the backup and its folder are removed once copied
                        currentDB.delete();
                        // File.delete on a directory succeeds only when it is empty, so the backup
                        // folder is removed only if nothing else is left in it.
                        currentDB.getParentFile().delete();
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    temporaryDataManager.connectDB();
                    temporaryDataManager.setBoolean(DATA_BASE_BACKUP_RESTORED, true);
                    temporaryDataManager.closeDB();
                    return false;
                }
            }

        } catch (IOException e) {
            return false;
        }

        return false;

    }

    /**
     * method to add bookmark
     */
    private boolean addBookmark(String htmlPageName, String guideLineNo, String type) {
        // Bookmarks are saved with an empty second argument and the current language;
        // String.valueOf turns a null guideline into the text "null".
        return notesBookmarksDatabaseHandler.addOldBookmark(htmlPageName, "", String.valueOf(guideLineNo), type,Constants.LANGUAGE_NAME);
    }

    /**
     * method to add note
     */
    private boolean addNote(String htmlPageName, String guideLineNo, String noteText,String type) {
        // Content notes use the same insert as tool notes, with an empty question ID.
        return notesBookmarksDatabaseHandler.addNote(htmlPageName, "", noteText, String.valueOf(guideLineNo), type,Constants.LANGUAGE_NAME);
    }



    /**
     * method to add toolNote
     */
    private boolean addToolNote(String htmlPageName, String questionId, String noteText, String guideLineId, String type) {
        return notesBookmarksDatabaseHandler.addNote(htmlPageName, questionId, noteText, guideLineId, type,Constants.LANGUAGE_NAME);
    }


    /**
     * method to update the text of an existing toolNote
     */
    private boolean appendToolNoteText(String htmlPageName, String noteText, String guideLineId, String type) {
        return notesBookmarksDatabaseHandler.updateNoteText(htmlPageName, noteText, guideLineId, type);
    }

    /**
     * method to add toolBookmark
     */
    public boolean addToolBookmark(String htmlPageName) {
        // Passes only the page name; every other argument is null.
        return notesBookmarksDatabaseHandler.addBookmark(htmlPageName, null, null, null, null);
    }

    /**
     * Returns the guidelineID of the first TOC node whose identifier occurs anywhere in the page
     * name, or null if none does. Example: with identifiers "gl1" then "gl12" in that order, page
     * "gl12_intro.html" matches "gl1" first, so list order decides the result.
     */
    private String getGuideLineNo(String htmlPage) {

        for (int i = 0; i < tocDataNodeArrayList.size(); i++) {
            if (htmlPage.contains(tocDataNodeArrayList.get(i).getGuidelineIndentifier())) {
                return tocDataNodeArrayList.get(i).guidelineID;
            }
        }
        return null;
    }

    /**
     * Builds the same external-storage path that copyDatabackupFile uses; it is rebuilt from the
     * settings folder name on every call.
     */
    private File getOldDataBaseBackupFilePath()
    {
        File selectedDocument = null;
        String DB_FULL_PATH="";

        File sd = Environment.getExternalStorageDirectory();

        String currentDBPath = OldDataBaseHandler.DATABASE_NAME+".sqlite";
        DB_FULL_PATH = SettingBehaviour.getInstance(Constants.context).getOldBackUpFolderName();
        currentDBPath=DB_FULL_PATH + File.separator + currentDBPath;
        selectedDocument = new File(sd,currentDBPath);

        return selectedDocument;
    }

    /**
     * Marks the backup as restored when the file is missing, so the constructor needs no separate
     * branch for that case.
     */
    private boolean isOldDataBaseBackupFileExist()
    {

        boolean fileExist=false;
        if(getOldDataBaseBackupFilePath().exists())
        {
            fileExist=true;
        }
        else {
            temporaryDataManager.connectDB();
            temporaryDataManager.setBoolean(DATA_BASE_BACKUP_RESTORED, true);
            temporaryDataManager.closeDB();
        }
        return fileExist;
    }


    /**
     * Returns true only when the file existed and File.delete succeeded.
     */
    private synchronized boolean deleteOldDataBaseBackupFile()
    {
        boolean isDeleted=false;
        if(getOldDataBaseBackupFilePath().exists())
        {
            if(getOldDataBaseBackupFilePath().delete())
            {
                isDeleted=true;
            }
        }

        return isDeleted;
    }
}
