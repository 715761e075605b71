/*
 * Creating the object restores notes and bookmarks once from an old XML backup file on external
 * storage into the notes and bookmarks database. reStoreXmlBackup reads the whole file into one
 * string, cuts out three tagged sections and splits each on "//". It then pairs note IDs with
 * their texts. getNBMappingDataModel translates the old IDs through a JSON lookup file and writes
 * each match through addBookmark and addNote. A "xmlBackupRestored" flag in TemporaryDataManager
 * stops later runs, and the file and its folder are deleted after a successful restore.
 */
package com.brimemex.xmlBackupRestore;

import android.content.Context;
import android.os.Environment;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.toc_module.JsonTocParser;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class XMLNBBackup {
    private final Context mainCtx;
    private final TemporaryDataManager tempdataManager;
    private final NotesBookmarksDatabaseHandler dbnbHandler;
    /**
     * Language code sent with every bookmark and note this class adds.
     */
    private final String RECENT_APP_LANGUAGE = "DE";

    public XMLNBBackup(Context cntx, TemporaryDataManager tempdataManager,
                       NotesBookmarksDatabaseHandler dbnbHandler) {
        this.mainCtx = cntx;
        this.tempdataManager = tempdataManager;
        this.dbnbHandler = dbnbHandler;

        SettingBehaviour.getInstance(cntx);

        // The restore runs synchronously in the constructor, so building an instance performs it
        // and there is nothing else to call.
        reStoreXmlBackup();
    }

    /**
     * Restores the notes and bookmarks from the XML file backup to the database.
     * The backup file location is taken from the SettingBehaviour.
     */
    private void reStoreXmlBackup() {
        // The path is the external storage root, then the settings folder name, then the settings
        // file name.
        String oldBackupdirectoryPath = Environment.getExternalStorageDirectory()
                + File.separator + SettingBehaviour.getInstance(mainCtx).getOldBackUpFolderName() + File.separator
                + SettingBehaviour.getInstance(mainCtx).getOldBackUpFileName();

        File settingsFile = new File(oldBackupdirectoryPath);
        // With no backup file the method returns without opening the database.
        if (settingsFile.exists() && settingsFile.isFile()) {
            tempdataManager.connectDB();
            try {
                // Once the flag is set, later instances skip the restore even if the file is still
                // there.
                if (!tempdataManager.getBoolean("xmlBackupRestored")) {
                    String xmlData = readXMLBackupFile(oldBackupdirectoryPath);
                    // If reading fails, readXMLBackupFile returns "error", which has none of these
                    // sections. Nothing is then restored and the flag stays unset, so a later
                    // instance tries again.
                    if (hasSection(xmlData, "chapter_notes") && hasSection(xmlData, "chapter_notes_text")
                            && hasSection(xmlData, "chapter_bookmarks")) {
                        // For example "<chapter_notes>a//b</chapter_notes>" gives the IDs "a" and
                        // "b". hasSection has checked that the closing tag does not come before
                        // the opening one, so the substring bounds are valid.
                        String[] tempNotesID = xmlData.substring(xmlData.indexOf("<chapter_notes>"),
                                xmlData.indexOf("</chapter_notes>")).replace("<chapter_notes>", "").split("//");
                        int Notessize = tempNotesID.length;
                        String[] tempNotets = xmlData.substring(xmlData.indexOf("<chapter_notes_text>"),
                                xmlData.indexOf("</chapter_notes_text>")).replace("<chapter_notes_text>", "").split("//");
                        int NotesTextSize = tempNotets.length;
                        HashMap<String, String> tempNotedata = new HashMap<String, String>();
                        // IDs and texts are paired by position, e.g. IDs "a//b" with texts "x//y" give
                        // a→x, b→y. IDs beyond the last text are skipped. A repeated ID keeps only its last text.
                        for (int x = 0; x < Math.min(Notessize, NotesTextSize); x++) {
                            tempNotedata.put(tempNotesID[x], tempNotets[x]);
                        }
                        String[] tempBookmarksID = xmlData.substring(xmlData.indexOf("<chapter_bookmarks>"),
                                xmlData.indexOf("</chapter_bookmarks>")).replace("<chapter_bookmarks>", "").split("//");
                        getNBMappingDataModel(tempBookmarksID, tempNotedata);
                        // The flag is set before the file is deleted, so the restore is marked
                        // done even if deletion fails.
                        tempdataManager.setBoolean("xmlBackupRestored",true);
                        if (xmlData != null || !xmlData.equals("")) {
                            if (settingsFile.exists()) {
                                // The backup file is removed after the restore, and then its folder. File.delete
                                // only removes an empty directory, so a folder holding other files stays.
                                settingsFile.delete();
                                File parent = settingsFile.getParentFile();
                                parent.delete();
                            }
                        }
                    }
                }
            } finally {
                tempdataManager.closeDB();
            }
        }
    }

    /**
     * Both indexOf calls find first occurrences, the same ones the substring calls use. A missing
     * opening tag gives -1 and makes this false.
     */
    private static boolean hasSection(String data, String tag) {
        int start = data.indexOf("<" + tag + ">");
        return start >= 0 && data.indexOf("</" + tag + ">") >= start;
    }

    /**
     * Only the text before the first underscore is looked up, e.g. "123_4" looks up "123". A value
     * with no underscore is looked up whole.
     */
    private String getGuideLineNo(String cmsId) {
        String PagePart[] = cmsId.split("_");
        return GuidelinesInfoBehaviour.getInstance().getProductsIdByCMSID(PagePart[0]);
    }

    // read it in , and fill the db
    private void getNBMappingDataModel(String[] bookmarkslst, HashMap<String, String> notesList) {
        HashMap<String, String> mappingmap = new HashMap<String, String>();
        // The lookup file for key "1" maps old backup IDs to new CMS IDs.
        String NBPath = Constants.getLookupFilePath(1 + "");
        mappingmap = JsonTocParser.addToolsMapping(JsonTocParser.getMappingPrevPageAndNewPageFromJSonFile(NBPath));

        String cmsIds = "";

        for (String obj : bookmarkslst) {
            // Bookmark IDs with no entry in the mapping are dropped.
            if (mappingmap.containsKey(obj)) {
                cmsIds = mappingmap.get(obj);
                // Mapped IDs containing "interactive_" are stored with guideline "1" and app type
                // "2". All others get their guideline number from getGuideLineNo and app type "1".
                if (!cmsIds.contains("interactive_")) {
                    String sett = getGuideLineNo(cmsIds);
                    addBookmark(mappingmap.get(obj), sett, String.valueOf(1));
                } else {
                    addBookmark(mappingmap.get(obj), "1", String.valueOf(2));
                }
            }
        }

        // Notes are visited in HashMap key order, not the order they had in the backup.
        Object[] notesKey = notesList.keySet().toArray();

        for (int i = 0; i < notesList.size(); i++) {
            if (mappingmap.containsKey(notesKey[i].toString())) {
                cmsIds = mappingmap.get(notesKey[i].toString());
                if (!cmsIds.contains("interactive_")) {
                    String sett = getGuideLineNo(cmsIds);
                    addNote(mappingmap.get(notesKey[i].toString()), sett,
                            notesList.get(notesKey[i].toString()), String.valueOf(1));
                } else {
                    addNote(mappingmap.get(notesKey[i].toString()), "1",
                            notesList.get(notesKey[i].toString()), String.valueOf(2));
                }
            }
        }
    }


    private boolean addBookmark(String tempCMSID, String tempGNo, String tempAppType) {

        // An empty string goes in the second slot for every restored bookmark.
        return this.dbnbHandler.addBookmark(tempCMSID, "", tempGNo, tempAppType, RECENT_APP_LANGUAGE);
    }

    private boolean addNote(String tempCMSID, String tempGNo, String tempNotes, String tempAppType) {

        return this.dbnbHandler.addNote(tempCMSID, "", tempNotes, tempGNo, tempAppType, RECENT_APP_LANGUAGE);
    }

    /**
     * Lines are joined with no separator, so a tag or "//" broken across lines still matches.
     * Bytes are decoded with the platform default charset, and any exception makes the result
     * "error".
     */
    private String readXMLBackupFile(String fiilename) {

        String xmlDetails = "";
        FileInputStream fis = null;
        DataInputStream in = null;
        BufferedReader br = null;

        try {
            fis = new FileInputStream(fiilename);
            in = new DataInputStream(fis);
            br = new BufferedReader(new InputStreamReader(in));
            String strLine = "";
            while ((strLine = br.readLine()) != null) {
                xmlDetails = xmlDetails + strLine;
            }

        } catch (Exception e) {
            e.printStackTrace();
            xmlDetails = "error";
        } finally {
            try {
                if (fis != null) fis.close();
                if (in != null) in.close();
                if (br != null) br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return xmlDetails;
    }
}
