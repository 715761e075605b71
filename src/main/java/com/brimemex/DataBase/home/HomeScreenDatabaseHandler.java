/*
 * Keeps the app's home-screen catalogue in one SQLite database: tools, guidelines, subject areas,
 * guideline folder items, update records, a list of guidelines queued for download, and saved
 * interactive history per algorithm id. One shared helper instance serves all callers. Each public
 * call opens the writable database, runs its query or write, and closes the database before
 * returning. Private mapping methods turn cursor rows into ToolInfo, GuidelineItem,
 * GuidelineFolderItem, SubjectAreaViewItem and UpdateItem objects by reading columns by name.
 * addTool, addGuideline and addSubjectArea insert a new row, or for an existing row either update
 * it or, when told the item is deleted, flag it and cascade to dependent rows. For tools and
 * guidelines that cascade also reaches notes and bookmarks in NotesBookmarksDatabaseHandler and
 * history in HistoryManager. Many removals only set isDownloaded, isDeleted and position columns
 * rather than deleting rows, and the list readers filter on those values.
 */
package com.brimemex.DataBase.home;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.guideline_update.UpdateItem;
import com.brimemex.history.HistoryManager;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.home_screen_association.tools_and_extra.GuidelineFolderItem;

import java.util.ArrayList;

/**
 * As a SQLiteOpenHelper, it gets onCreate on the first open of a new database file and onUpgrade
 * when the stored version is lower than DATABASE_VERSION.
 */
public class HomeScreenDatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Lazily created by getInstance and dropped by reset; every caller in the process shares this
	 * one helper and its open database.
	 */
	private static HomeScreenDatabaseHandler instance = null;
	/**
	 * Raising this number makes the next open run onUpgrade, which drops and recreates every
	 * table, so all stored rows are lost rather than migrated.
	 */
	private static final int DATABASE_VERSION = 13;
	public static final String DATABASE_NAME = "ModularDatabase";
	/**
	 * Context from the first getInstance call, used to reach HistoryManager and
	 * NotesBookmarksDatabaseHandler when tools or guidelines are deleted.
	 */
	private final Context context;

	//tools table
	private static final String tbl_tools = "Tools";
	/**
	 * Tools rows link to their guideline through the column named by tbl_guidelines_col_id,
	 * declared in the guidelines group below.
	 */
	private static final String tbl_tools_col_id = "toolID";
	private static final String tbl_tools_col_name = "toolName";
	private static final String tbl_tools_col_numTree = "numTree";
	private static final String tbl_tools_col_htmlPage = "htmlPage";
	private static final String tbl_tools_col_interactiveTypes = "interactiveType";
	private static final String tbl_tools_col_isIlandView = "isIslandView";
	private static final String tbl_tools_col_hasPDF = "hasPDF";

	//guidelines table
	private static final String tbl_guidelines = "Guidelines";
	/**
	 * This column name doubles as the guideline link column in Tools, GuidelineFolderConfig and
	 * the download temp table, so one constant drives all of those queries.
	 */
	private static final String tbl_guidelines_col_id = "guidelineID";
	private static final String tbl_guidelines_col_name = "guidelineName";
	private static final String tbl_guidelines_col_log_name = "guidelineLogName";
	private static final String tbl_guidelines_col_abbr_name = "guidelineAbbrName";
	private static final String tbl_guidelines_col_literature_link = "literactureLink";
	private static final String tbl_guidelines_col_cmsID = "cmsID";

	//update table
	private static final String tbl_update = "UpdateInfo";
	/**
	 * Update records are insert-only through addUpdate; only isDownloaded and downloadDate change
	 * afterwards, through changeUpdateDownloadStatus.
	 */
	private static final String tbl_update_col_updateID = "updateID";
	private static final String tbl_update_col_updateText = "updateText";
	private static final String tbl_update_col_updateType = "updateType";
	private static final String tbl_update_col_updateDescription = "updateDescription";
	private static final String tbl_update_col_updateReleaseDate = "updateReleaseDate";
	private static final String tbl_update_col_downloadDate = "downloadDate";
	private static final String tbl_update_col_zipPath = "zipPath";

	//guidelines download temp table
	private static final String guidelines_Download_temp_table = "guidelines_download_temp_table";
	/**
	 * A single nullable text column with no key, so duplicate ids are kept out only by the lookup
	 * in addTempDownloadedGuideline.
	 */
	private static final String tbl_guidelines_Download_temp_create = "create table "
			+ guidelines_Download_temp_table
			+ " ("
			+ tbl_guidelines_col_id
			+ " text null );";

	//subject area table
	private static final String tbl_subject_areas = "SubjectAreas";
	/**
	 * Also stored in the Guidelines table, where getGuidelinesFromSA and the subject-area cascades
	 * match on it.
	 */
	private static final String tbl_subject_areas_col_id = "subjectAreaID";
	private static final String tbl_subject_areas_col_name = "subjectAreaName";
	/**
	 * Read into SubjectAreaViewItem by getSubjectAreaItem; addSubjectArea does not write it.
	 */
	private static final String tbl_subject_areas_col_guidelines = "guidelines";

	//guidelines folder config table
	private static final String tbl_glFolderConfig = "GuidelineFolderConfig";
	/**
	 * addTool's delete branch removes folder rows whose item id is "Tool_" followed by the tool
	 * id, paired with the guideline id.
	 */
	private static final String tbl_glFolderConfig_col_id = "itemID";
	private static final String tbl_glFolderConfig_col_name = "itemName";
	private static final String tbl_glFolderConfig_col_iconName = "iconName";

	//interactive history Table
	private static final String tbl_interactive_history = "interactive_history_table";
	private static final String tbl_interactive_history_algo_id = "_algo_id";
	private static final String tbl_interactive_history_algo_history = "_algo_history";
	/**
	 * The algorithm id is the primary key, so at most one saved history exists per id;
	 * saveInteractiveHistory updates that row when present.
	 */
	private static final String tbl_interactive_history_create = "create table "
			+ tbl_interactive_history+ " ("
			+ tbl_interactive_history_algo_id + " text primary key, "
			+ tbl_interactive_history_algo_history + " text null);";


	//column name that are common to tools and guidelines table
	private static final String tbl_col_itemType = "itemType";
	/**
	 * Shared by several tables. Flags are stored as 1 or 0 through getInt and read back through
	 * getBoolean.
	 */
	private static final String tbl_col_isDownloaded = "isDownloaded";
	private static final String tbl_col_isBlocked = "isBlocked";
	/**
	 * Readers treat a negative position as hidden, and the subject-area cascades write -1 to hide
	 * a row.
	 */
	private static final String tbl_col_position_on_home_screen = "positionOnHomeScreen";
	private static final String tbl_col_position_on_toc_screen = "positionOnTOC";
	private static final String tbl_col_isDeleted = "isDeleted";
	private static final String tbl_col_isHealthy = "isHealthy";
	private static final String tbl_col_isFree = "isFree";
	private static final String tbl_col_isFolderView = "isFolderView";
	private static final String tbl_col_isLandingView = "isLandingView";
	private static final String tbl_col_isPending  = "isPending";
	private static final String tbl_col_iconName = "iconName";
	private static final String tbl_col_gAName = "googleAnalyticsName";
	private static final String tbl_col_viewID = "viewID";
	private static final String tbl_col_extraParameter = "extraParameter";
	private static final String tbl_col_emailContent = "emailContent";
	private static final String tbl_col_interactive_tools = "interactive_tools";
	private static final String tbl_col_language = "language";

	/**
	 * Set from moveToFirst by the existence checks and by isGuidelineDownloaded. Like mCursor, it
	 * carries nothing from one call to the next.
	 */
	private boolean success;
	/**
	 * Shared by every query method, and each one reassigns it before reading. It carries nothing
	 * between calls, so a method reading it must not call another query method of this class
	 * before it is done. The public methods are synchronized, so two threads never share it or
	 * close the database under each other; addTool is not, as it calls the synchronized
	 * NotesBookmarksDatabaseHandler.addBookmark, and that class's synchronized methods call this
	 * one, so holding both locks in turn could deadlock.
	 */
	private Cursor mCursor;

	/**
	 * Passes a null CursorFactory, so queries return the default cursor type.
	 */
	private HomeScreenDatabaseHandler(Context context, String DATABASE_NAME,int DATABASE_VERSION) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context=context;
	}
	/**
	 * Returns the instance of the HomeScreenDatabaseHandler. If no instance
	 * existed, one is created.
	 * 
	 * @return instance of the HomeScreenDatabaseHandler.
	 */
	public static synchronized HomeScreenDatabaseHandler getInstance(Context context) {

		// Later calls get this same helper even with a different context, because the first
		// context stays in use until reset.
		if (instance == null){
			instance = new HomeScreenDatabaseHandler(context, DATABASE_NAME,DATABASE_VERSION);
		}

		return instance;
	}
	/**
	 * Only drops the reference; the next getInstance builds a new helper with whatever context it
	 * is given then.
	 */
	public static void reset() {
		instance = null;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs the schema statements in list order, so a statement that depends on an earlier
		// table must come after it in that list.
		for (int i = 0;i<ReadHomeDataBaseSchema.getInstance().getTableList().size();i++)
		{
			db.execSQL(ReadHomeDataBaseSchema.getInstance().getTableList().get(i));
		}
		// The two tables defined in this class are created after the schema list and are also
		// dropped by onUpgrade.
		db.execSQL(tbl_guidelines_Download_temp_create);
		db.execSQL(tbl_interactive_history_create);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drops every table that ReadHomeDataBaseSchema names, plus the two local ones, before
		// onCreate rebuilds them empty.
		for (int i = 0;i<ReadHomeDataBaseSchema.getInstance().getTableName().size();i++)
		{
			db.execSQL("drop table if exists " + ReadHomeDataBaseSchema.getInstance().getTableName().get(i));
		}
		db.execSQL("drop table if exists "	+ guidelines_Download_temp_table);
		db.execSQL("drop table if exists "	+ tbl_interactive_history);

		//create tables again
		onCreate(db);
	}


	/**
	 * Matches rows on one column with a bound argument and returns the number of rows changed. The
	 * value goes through whereArgs, so a null id is bound as the text "null".
	 */
	private int updateTable(SQLiteDatabase db, String tblName,ContentValues valuesToBeUpdated,String colName, String colValue) {
		System.out.println("\ntable name= "+tblName+"  colomn= "+colName+" itemID= "+colValue);
		return db.update(tblName, valuesToBeUpdated, colName + " = ?", whereArgs(colValue));
	}

	/**
	 * Upserts one tool. When guidelineID is non-empty, the lookup matches the tool id together
	 * with that guideline; otherwise it matches the tool id alone. A missing row is inserted. An
	 * existing row marked deleted is soft-deleted with its folder item, notes, bookmarks and
	 * history. Otherwise the existing row is updated. Example: an existing tool with isDeleted
	 * false and positionOnHomeScreen 0 has its fields refreshed, keeps its stored home position,
	 * and the method returns true.
	 */
	public boolean addTool(String toolID, String guidelineID,
			String toolName, String numTree, String htmlPage,String interactiveType,int positionOnHomeScreen,
			int positionOnTOC, boolean isDownloaded,boolean isIslandView,boolean isBlocked,
			boolean isDeleted,boolean hasPDF,boolean hasEmail ,String iconName,boolean isFree,String gAName) {

		SQLiteDatabase db = this.getWritableDatabase();

		// A null or empty guidelineID widens the existence check to any row with this tool id,
		// whatever guideline it belongs to.
		if(guidelineID!=null && guidelineID.length()>0){
			mCursor =  db.query(tbl_tools, new String[] { tbl_tools_col_id , tbl_guidelines_col_id  },
					tbl_tools_col_id + "=? and " + tbl_guidelines_col_id + "=?",
							whereArgs(toolID, guidelineID), null, null, null);
		}
		else{
			mCursor =  db.query(tbl_tools, new String[] {  tbl_tools_col_id , tbl_guidelines_col_id },
					tbl_tools_col_id + "=?",
					whereArgs(toolID), null, null, null);

		}
		// true only when the lookup found at least one row, which sends control to the delete or
		// update branch.
		success = mCursor.moveToFirst();
		long ret = -1;
		//if tool id doesn't exist
		if(!success){
			ContentValues values = new ContentValues();
			values.put(tbl_tools_col_id, toolID);
			values.put(tbl_tools_col_name, toolName);
			values.put(tbl_guidelines_col_id, guidelineID);
			values.put(tbl_tools_col_numTree, numTree);
			values.put(tbl_tools_col_htmlPage, htmlPage);
			values.put(tbl_tools_col_interactiveTypes, interactiveType);
			values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
			values.put(tbl_col_position_on_toc_screen, positionOnTOC);
			values.put(tbl_col_isDownloaded, getInt(isDownloaded));
			values.put(tbl_tools_col_isIlandView, getInt(isIslandView));
			values.put(tbl_col_isBlocked, getInt(isBlocked));
			values.put(tbl_col_isDeleted, getInt(isDeleted));
			values.put(tbl_tools_col_hasPDF, getInt(hasPDF));
			values.put(tbl_col_emailContent, getInt(hasEmail));
			values.put(tbl_col_iconName, iconName);
			values.put(tbl_col_isFree, getInt(isFree));
			values.put(tbl_col_gAName, gAName);
			
			// The result of db.insert is not consulted, so this branch reports true.
			ret = 1;
			db.insert(tbl_tools, null, values);
		}
		else{
			// if tool id exists and is marked as deleted
			if(isDeleted){
				//delete tool from tools table
				deletTool(db,toolID);
				//delete tool from folder config
				deleteToolFolderConfig(db, guidelineID, "Tool_"+toolID);

				//delete notes,bookmarks,history
				deleteToolHistoryAndNB(htmlPage, guidelineID,Constants.LANGUAGE_NAME);
				// By now the tool row carries isDeleted 1 and isDownloaded 0, its "Tool_" folder
				// item is gone, and notes, bookmarks and history keyed by htmlPage are cleared
				// under Constants.LANGUAGE_NAME. The caller gets false.
				ret = -1;
			}else{
				ContentValues valuesToBeUpdated = new ContentValues();
				valuesToBeUpdated.put(tbl_tools_col_name, toolName);
				valuesToBeUpdated.put(tbl_guidelines_col_id, guidelineID);
				valuesToBeUpdated.put(tbl_tools_col_numTree, numTree);
				valuesToBeUpdated.put(tbl_tools_col_htmlPage, htmlPage);
				valuesToBeUpdated.put(tbl_tools_col_interactiveTypes, interactiveType);
				
				// Only positive positions overwrite the stored ones. With positionOnHomeScreen 0
				// or -1 the column keeps its value; with 4 it becomes 4. Positions on insert are
				// stored as given.
				if(positionOnHomeScreen > 0){
					valuesToBeUpdated.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
				}
				
				if(positionOnTOC > 0){
					valuesToBeUpdated.put(tbl_col_position_on_toc_screen, positionOnTOC);
				}				
				
				valuesToBeUpdated.put(tbl_col_isDownloaded, getInt(isDownloaded));
				valuesToBeUpdated.put(tbl_tools_col_isIlandView, getInt(isIslandView));
				valuesToBeUpdated.put(tbl_col_isBlocked, getInt(isBlocked));
				valuesToBeUpdated.put(tbl_col_isDeleted, getInt(isDeleted));
				valuesToBeUpdated.put(tbl_tools_col_hasPDF, getInt(hasPDF));
				valuesToBeUpdated.put(tbl_col_emailContent, getInt(hasEmail));
				valuesToBeUpdated.put(tbl_col_iconName, iconName);
				valuesToBeUpdated.put(tbl_col_isFree, getInt(isFree));
				valuesToBeUpdated.put(tbl_col_gAName, gAName);
				
				// The update matches on the tool id alone, even when the lookup above also used
				// the guideline id.
				updateTable(db, tbl_tools, valuesToBeUpdated, tbl_tools_col_id, toolID);
				ret = 1;
			}
		}
		// The lookup cursor stays open through the write branch and is closed before the database,
		// which ends the call.
		closeCursor(mCursor);
		closeDB(db);
		return ret != -1;
	}


	/**
	 * Sets the home position on every row with this tool id. Returns true when at least one row
	 * changed.
	 */
	public synchronized boolean updateToolHomePosition(String toolID,int positionOnHomeScreen){

		System.out.println("update="+toolID+"=toolID  position:-"+positionOnHomeScreen);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues valuesToBeUpdated = new ContentValues();
		valuesToBeUpdated.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
		long ret = db.update(tbl_tools, valuesToBeUpdated, tbl_tools_col_id+"=?", whereArgs(toolID));
		closeDB(db);
		return ret>0;

	}

	/**
	 * Lists the tools of one guideline that are flagged downloaded, in ascending home-screen
	 * position. The isDeleted flag is not checked here.
	 */
	public synchronized ArrayList<ToolInfo> getToolsFromGL(String glID){

		ArrayList<ToolInfo> toolList = new ArrayList<ToolInfo>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = null;
		// getInt(true) puts the literal 1 into the SQL, giving "isDownloaded=1 and guidelineID=?".
		mCursor = db.query(tbl_tools,null,tbl_col_isDownloaded+"="+getInt(true)+ " and "+tbl_guidelines_col_id+"=?",whereArgs(glID),null,null,tbl_col_position_on_home_screen+" ASC");

		//while there are entries in the cursor
		while (mCursor.moveToNext()) {
			ToolInfo toolItem = getToolItem(mCursor);
			if(toolItem!=null){
				toolList.add(toolItem);
			}

		}
		closeCursor(mCursor);
		closeDB(db);
		return toolList;
	}


	/**
	 * Only rows flagged downloaded match. If several rows share the id, the loop keeps the last
	 * one; with no match the result is null.
	 */
	public synchronized ToolInfo getToolByID(String toolID){
		//open db
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor =  db.query(tbl_tools, null, tbl_col_isDownloaded+"="+getInt(true)+" and "+tbl_tools_col_id
				+ "=?", whereArgs(toolID), null, null, null);
		//init tool item
		ToolInfo toolItem = null;
		//if there are items in the cursor

		while (mCursor.moveToNext()) {
			toolItem = getToolItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return toolItem;

	}

	/**
	 * Same pattern as getToolByID, but keyed on the htmlPage column: downloaded rows only, last
	 * match wins, null when none.
	 */
	public synchronized ToolInfo getToolByHTMLNumber(String htmlNumber){
		//open db
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor =  db.query(tbl_tools, null, tbl_col_isDownloaded+"="+getInt(true)+" and "+tbl_tools_col_htmlPage
				+ "=?", whereArgs(htmlNumber), null, null, null);
		//init tool item
		ToolInfo toolItem = null;
		//if there are items in the cursor

		while (mCursor.moveToNext()) {
			toolItem = getToolItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return toolItem;

	}

	/**
	 * Same pattern again, keyed on numTree.
	 */
	public synchronized ToolInfo getToolByNumTree(String numTree){
		//open db
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor =  db.query(tbl_tools, null, tbl_col_isDownloaded+"="+getInt(true)+" and "+tbl_tools_col_numTree
				+ "=?", whereArgs(numTree), null, null, null);
		//init tool item
		ToolInfo toolItem = null;
		//if there are items in the cursor

		while (mCursor.moveToNext()) {
			toolItem = getToolItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return toolItem;

	}

	public synchronized ArrayList<ToolInfo> getAllTools(){
		
		ArrayList<ToolInfo> toolList = new ArrayList<>();
		SQLiteDatabase db = this.getWritableDatabase();
		// Grouping by TOC position makes SQLite return one row per distinct position. The query
		// does not decide which row stands for a group that has several, and the filters below see
		// only that row.
		mCursor = db.query(tbl_tools, null,null,
				null, tbl_col_position_on_toc_screen, null, tbl_col_position_on_toc_screen
				+ " ASC");
		while (mCursor.moveToNext()) {
			ToolInfo toolItem = getToolItem(mCursor);
			// Keeps rows with a TOC position of 0 or more that are downloaded and not flagged
			// deleted.
			if(toolItem!=null && toolItem.getPositionOnTOC() > -1 && toolItem.isDownloaded() && !toolItem.isDelete()){
				toolList.add(toolItem);
			}

		}
		closeCursor(mCursor);
		closeDB(db);
		return toolList;
	}
	
	/**
	 * Returns every tools row with no filter or ordering, including deleted and undownloaded ones.
	 */
	public synchronized ArrayList<ToolInfo> getAllToolsForContent(){

		ArrayList<ToolInfo> toolList = new ArrayList<>();
		SQLiteDatabase db = this.getWritableDatabase();
		//query tools table
		mCursor = db.query(tbl_tools, null,null,
				null, null, null, null,null);

		while (mCursor.moveToNext()) {
			ToolInfo toolItem = getToolItem(mCursor);
			if(toolItem!=null){
				toolList.add(toolItem);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return toolList;

	}	
	
	/***
	 * gets the downloaded, not deleted tools of a particular guideline id ordered by TOC position
	 * @param glID
	 * @return ArrayList<ToolInfo>
	 */
	public synchronized ArrayList<ToolInfo> getGuidelineTools(String glID){

		ArrayList<ToolInfo> toolList = new ArrayList<ToolInfo>();
		SQLiteDatabase db = this.getWritableDatabase();

		//query tools table
		mCursor = db.query(tbl_tools, null, tbl_col_isDownloaded
				+ "="+getInt(true)+" and " + tbl_guidelines_col_id
				+ "=?", whereArgs(glID), null, null, tbl_col_position_on_toc_screen
				+ " ASC");

		if(mCursor.moveToFirst()){
			do{
				ToolInfo curItem= getToolItem(mCursor);
				// The deleted flag is checked in Java after mapping, because the SQL filters only
				// on download state and guideline id.
				if(curItem!=null && !curItem.isDelete()){
					toolList.add(curItem);
				}
			}
			while(mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(db);
		return(toolList);

	}
	/**
	 * Wraps each tool that has a TOC position of 0 or more as a folder item of type "Tool". The
	 * query reads the whole tools table in TOC order.
	 */
	public synchronized ArrayList<GuidelineFolderItem> getGuidelineFolderTools(String glID){
		ArrayList<GuidelineFolderItem> toolList = new ArrayList<GuidelineFolderItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		//query tools table
		mCursor = db.query(tbl_tools, null,null, null, null,null,tbl_col_position_on_toc_screen+" ASC");
		while (mCursor.moveToNext()) {
			ToolInfo tool = getToolItem(mCursor);
			if(tool.getPositionOnTOC() >=0 ) {
				// The folder item gets the tool's id, guideline id, icon, home-screen position,
				// download flag and analytics name; viewID is -1 and extraParameter is null.
				GuidelineFolderItem curItem = new GuidelineFolderItem(
						tool.getId(),
						tool.getGuidelineID(),
						tool.getIcon(),
						"Tool",
						tool.getPositionOnHomeScreen(),
						tool.isDownloaded(),
						-1, null,tool.getgAName());
				toolList.add(curItem);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return(toolList);

	}

	

	/**
	 * extracts data from the cursor and creates a new tool object
	 * @param mCursor
	 * @return ToolInfo
	 */
	private ToolInfo getToolItem(Cursor mCursor){
		// construct returned Object
		ToolInfo ret = new ToolInfo();

		// assign values
		ret.id = mCursor.getString(mCursor.getColumnIndex(tbl_tools_col_id));
		// Columns are looked up by name, so the cursor must include all of them. Every caller
		// passes a null projection, which selects every column.
		String s = mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_id));
		ret.guidelineID = s;
		ret.NameTree = mCursor.getString(mCursor.getColumnIndex(tbl_tools_col_name));
		ret.NumTree = mCursor.getString(mCursor.getColumnIndex(tbl_tools_col_numTree));
		ret.HtmlPage = mCursor.getString(mCursor.getColumnIndex(tbl_tools_col_htmlPage));
		ret.Icon = mCursor.getString(mCursor.getColumnIndex(tbl_col_iconName));
		
		ret.interactiveTypeIcon = mCursor.getString(mCursor.getColumnIndex(tbl_tools_col_interactiveTypes));
		
		// getBoolean treats only the stored value 1 as true, so any other number reads as false.
		ret.isDownloaded = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isDownloaded)));
		ret.isBlocked = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isBlocked)));
		ret.isFree = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isFree)));
		ret.isDelete = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isDeleted)));
		ret.positionOnHomeScreen = mCursor.getInt(mCursor.getColumnIndex(tbl_col_position_on_home_screen));
		ret.positionOnTOC = mCursor.getInt(mCursor.getColumnIndex(tbl_col_position_on_toc_screen));
		ret.HasPdf = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_tools_col_hasPDF)));
		ret.emailTool = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_emailContent)));
		ret.gAName = mCursor.getString(mCursor.getColumnIndex(tbl_col_gAName));

		return ret;
	}


	//guidelines table
	/**
	 * Adds Guideline
	 */
	public synchronized boolean addGuideline(String guidelineID, String name,String logName,
			String abbrName, int positionOnHomeScreen, int positionOnTOC,String literacturePage, boolean isDownloaded,boolean isHealthy,boolean isFolderView,
			boolean isLandingView,boolean isBlocked,boolean isFree,boolean isPending,boolean isDeleted,String cmsID,int viewID,String pLID,String iconName,String gAName
			,String subjID,String lang,String objTools) {
		//open db
		SQLiteDatabase db = this.getWritableDatabase();

		// With a subject area id, the existence check needs both ids to match; without one, any
		// row with this guideline id counts.
		if(subjID!=null && subjID.length()>0 ){
			mCursor =  db.query(tbl_guidelines, new String[] { tbl_guidelines_col_id ,tbl_subject_areas_col_id},
					tbl_guidelines_col_id + "=? and " + tbl_subject_areas_col_id + "=?",
							whereArgs(guidelineID, subjID), null, null, null);
		}
		else{
			mCursor =  db.query(tbl_guidelines, new String[] { tbl_guidelines_col_id ,tbl_subject_areas_col_id},
					tbl_guidelines_col_id + "=?",
							whereArgs(guidelineID), null, null, null);
		}
		// Decides between insert and the update-or-delete branch, as in addTool.
		success = mCursor.moveToFirst();

		long ret = -1;
		//check to see if guideline id already exist
		if(!success){
			ContentValues values = new ContentValues();
			values.put(tbl_guidelines_col_name, name);
			values.put(tbl_guidelines_col_id, guidelineID);
			values.put(tbl_guidelines_col_log_name, logName);
			values.put(tbl_guidelines_col_abbr_name, abbrName);
			values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
			values.put(tbl_col_position_on_toc_screen, positionOnTOC);
			values.put(tbl_guidelines_col_literature_link, literacturePage);
			values.put(tbl_col_isDownloaded, getInt(isDownloaded));
			values.put(tbl_col_isHealthy, getInt(isHealthy));
			values.put(tbl_col_isFolderView, getInt(isFolderView));
			values.put(tbl_col_isLandingView, getInt(isLandingView));
			values.put(tbl_col_isBlocked, getInt(isBlocked));
			values.put(tbl_col_isFree, getInt(isFree));
			values.put(tbl_col_isPending, getInt(isPending));
			values.put(tbl_col_isDeleted, getInt(isDeleted));
			values.put(tbl_col_isBlocked, getInt(isBlocked));
			values.put(tbl_guidelines_col_cmsID, cmsID);
			values.put(tbl_col_language, lang);
			values.put(tbl_col_gAName, gAName);
			values.put(tbl_subject_areas_col_id, subjID);
			values.put(tbl_col_viewID, viewID);
			values.put(tbl_col_extraParameter, pLID);
			values.put(tbl_col_iconName, iconName);
			values.put(tbl_col_interactive_tools, objTools);
			// db.insert returns -1 on failure, so unlike addTool this branch reports a failed
			// insert as false.
			ret = db.insert(tbl_guidelines, null, values);
		}

		else{
			// if guideline exists and is marked as deleted
			if(isDeleted){
				//delete guideline from database
				deleteGuideline(db,guidelineID);
				//delete guideline tools
				deleteToolByGLID(db,guidelineID);
				// Steps before this: the guideline row is flagged deleted and not downloaded, and
				// its folder rows are removed only if that update touched a row. Then all its
				// tools are flagged deleted. This call clears notes and bookmarks for lang and the
				// guideline's history.
				deleteGuidelineHistoryAndNB(guidelineID,lang);
				ret=-1;
			}else{
				// The update leaves isDownloaded, isHealthy and isPending unchanged, so the
				// download state set through updateGuidelineDownloadStatus survives a metadata
				// refresh.
				ContentValues values = new ContentValues();
				values.put(tbl_guidelines_col_name, name);
				values.put(tbl_guidelines_col_log_name, logName);
				values.put(tbl_guidelines_col_abbr_name, abbrName);
				// As in addTool, 0 or a negative position keeps the stored value, and a positive
				// one replaces it.
				if(positionOnHomeScreen > 0){
					values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
				}
				if(positionOnTOC > 0){
					values.put(tbl_col_position_on_toc_screen, positionOnTOC);
				}				
				values.put(tbl_guidelines_col_literature_link, literacturePage);
				values.put(tbl_col_isFolderView, getInt(isFolderView));
				values.put(tbl_col_isLandingView, getInt(isLandingView));
				values.put(tbl_col_isBlocked, getInt(isBlocked));
				values.put(tbl_col_isFree, getInt(isFree));
				values.put(tbl_col_isDeleted, getInt(isDeleted));
				values.put(tbl_guidelines_col_cmsID, cmsID);
				values.put(tbl_col_language, lang);
				values.put(tbl_col_gAName, gAName);
				values.put(tbl_subject_areas_col_id, subjID);
				values.put(tbl_col_viewID, viewID);
				values.put(tbl_col_extraParameter, pLID);
				values.put(tbl_col_iconName, iconName);
				values.put(tbl_col_interactive_tools, objTools);
				
				System.out.println("update glid ="+guidelineID+" home pos="+positionOnHomeScreen);
				updateTable(db, tbl_guidelines, values, tbl_guidelines_col_id, guidelineID);
				ret = 1;
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return ret != -1;
	}
	
	/**
	 * checks to see if a guideline is downloaded
	 * 
	 * @param guidelineID
	 * @return true if guideline is downloaded
	 */
	public synchronized boolean isGuidelineDownloaded(String guidelineID) {
		// true when at least one row has this id and isDownloaded 1; only the flag column is
		// fetched because the row itself is not read.
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_guidelines, new String[] { tbl_col_isDownloaded },
				tbl_col_isDownloaded + "=1" + " and "
						+ tbl_guidelines_col_id + "=?", whereArgs(guidelineID),
				null, null, null);
		success = mCursor.moveToFirst();
		closeCursor(mCursor);
		closeDB(db);
		return success;
	}

	/**
	 * Filters only on isDownloaded. Rows soft-deleted by the cascades also have isDownloaded 0, so
	 * they drop out as well.
	 */
	public synchronized ArrayList<GuidelineItem> getAllDownloadedGuidelines() {
		ArrayList<GuidelineItem> glList = new ArrayList<>();
		SQLiteDatabase db = this.getWritableDatabase();
		//query guidelines table
		mCursor = db.query(tbl_guidelines, null, tbl_col_isDownloaded
				+ "="+getInt(true), null, null, null,  tbl_col_position_on_home_screen
				+ " ASC");
		while (mCursor.moveToNext()) {
			GuidelineItem glItem = getGuidelineItem(mCursor);
			if(glItem!=null){
				glList.add(glItem);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return glList;
		
	}
	
	/**
	 * Lists guidelines not flagged deleted, ordered by TOC position, skipping those with a
	 * negative TOC position.
	 */
	public synchronized ArrayList<GuidelineItem> getAllTOCGuidelines(){

		ArrayList<GuidelineItem> allgl = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		//query guidelines table
		mCursor = db.query(tbl_guidelines, null, tbl_col_isDeleted
				+ "="+getInt(false), null, null, null, tbl_col_position_on_toc_screen
				+ " ASC");

		if(mCursor.moveToFirst()){
			do{
				GuidelineItem curItem=getGuidelineItem(mCursor);
				if(curItem!=null && curItem.positionOnTOC>=0){
					allgl.add(curItem);
				}

			}
			while(mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(db);
		return allgl;
	}
	
	/**
	 * gets all downloaded guidelines ordered by home screen position
	 * 
	 * @return ArrayList<GuidelineItem>
	 */
	private ArrayList<GuidelineItem> getDownloadedGuidelines() {

		// Same query as getAllDownloadedGuidelines. It is not synchronized itself; its caller
		// getDownloadedGLCount is.
		ArrayList<GuidelineItem> glList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();

		//query guidelines table
		mCursor = db.query(tbl_guidelines, null, tbl_col_isDownloaded
				+ "="+getInt(true), null, null, null, tbl_col_position_on_home_screen
				+ " ASC");

		if(mCursor.moveToFirst()){
			do{
				GuidelineItem curItem= getGuidelineItem(mCursor);
				if(curItem!=null){
					glList.add(curItem);
				}
			}
			while(mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(db);
		return glList;
	}

	/**
	 * Returns ArrayList of deleted guidelines
	 * @return ArrayList<GuidelineItem>
	 */

	public synchronized ArrayList<GuidelineItem> getDeletedGuidelines() {

		// Lists rows flagged deleted, in home-screen order, whatever their download state or
		// positions.
		ArrayList<GuidelineItem> allgl = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		//query guidelines table
		mCursor = db.query(tbl_guidelines, null, tbl_col_isDeleted
				+ "="+getInt(true), null, null, null, tbl_col_position_on_home_screen
				+ " ASC");

		while(mCursor.moveToNext()){
			GuidelineItem curItem=getGuidelineItem(mCursor);
			if(curItem!=null){
				allgl.add(curItem);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return allgl;
	}

	/**
	 * Returns ArrayList of not downloaded and not deleted guidelines shown on the TOC
	 * @return ArrayList<GuidelineItem>
	 */
	public synchronized ArrayList<GuidelineItem> getUndownloadedGuidelines() {

		ArrayList<GuidelineItem> allgl = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		//query guidelines table
		mCursor = db.query(tbl_guidelines, null, tbl_col_isDownloaded
				+ "="+getInt(false)+" and "+tbl_col_isDeleted+"=0", null, null, null, tbl_col_position_on_toc_screen
				+ " ASC");

		if(mCursor.moveToFirst()){
			do{
				GuidelineItem curItem= getGuidelineItem(mCursor);
				if(curItem!=null && curItem.getPositionOnTOC() > -1){
					allgl.add(curItem);
				}
			}
			while(mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(db);
		return allgl;
	}

	public synchronized void increaseGuidelineHomePositionByOne(){
		SQLiteDatabase db = this.getWritableDatabase();
		// Shifts every guideline row in one statement. Positions 0, 1, 2 become 1, 2, 3, and a
		// hidden -1 becomes 0.
		db.execSQL("UPDATE " +  tbl_guidelines+" SET "+ tbl_col_position_on_home_screen +"="+ tbl_col_position_on_home_screen +"+1");
		closeDB(db);
	}
	
	/**
	 * Sets the home position on every row with this guideline id; true when at least one row
	 * changed.
	 */
	public synchronized boolean updateGuidelineHomePosition(String gLID,int positionOnHomeScreen){
		System.out.println("update="+gLID+"=glid  position:-"+positionOnHomeScreen);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues valuesToBeUpdated = new ContentValues();
		valuesToBeUpdated.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
		long ret = db.update(tbl_guidelines, valuesToBeUpdated, tbl_guidelines_col_id+"=?", whereArgs(gLID));
		closeDB(db);
		return ret>0;
	}
	
	
	/**
	 * returns the number of guidelines that are downloaded to the database
	 * @return int
	 */
	public synchronized int getDownloadedGLCount(){
		// Builds the full downloaded list only to count it. The nested call takes the same lock
		// again, which Java's reentrant locking allows.
		return getDownloadedGuidelines().size();
	}

	/**
	 * The count follows getUndownloadedGuidelines, so rows with a negative TOC position are not
	 * counted.
	 */
	public synchronized int getAvailableGLForDownloadCount(){
		return getUndownloadedGuidelines().size();
	}


	/**
	 * Returns the name of the guideline that matches the specific guidelineID
	 * @param guidelineID
	 * @return String
	 */
	public synchronized String getGuidelineName(String guidelineID) {
		// null when no row has this id; otherwise the name comes from the item's getProductName.
		GuidelineItem item = getGuidelineItemFromID(guidelineID);
		if(item!=null){
			return item.getProductName();
		}else{
			return null;
		}
	}

	public synchronized String getGuidelineNameByCMSID(String cmsID) {
		GuidelineItem item = getGuidelineItemFromCMSID(cmsID);
		if(item!=null){
			return item.getProductName();
		}else{
			return null;
		}
	}


	/**
	 * Returns the guideline item that matches the specific guidelineID
	 * @param guidelineID
	 * @return GuidelineItem
	 */
	public synchronized GuidelineItem getGuidelineItemFromID(String guidelineID) {
		// Reads every column for this id whatever its flags; with duplicate ids the last row is
		// returned.
		SQLiteDatabase db = this.getWritableDatabase();
		GuidelineItem guideline = null;
		mCursor = db.query(tbl_guidelines, null, tbl_guidelines_col_id + "=?",
				whereArgs(guidelineID), null, null, null);
		
		while (mCursor.moveToNext()) {
			guideline = getGuidelineItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return guideline;
	}
	
	/**
	 * Uses its own cursor and the caller's open database and leaves that database open. This lets
	 * getUnDownloadedTempGuidelinesNumber call it while still iterating mCursor.
	 */
	private GuidelineItem getGuidelineItemFromID(SQLiteDatabase db, String guidelineID) {
		Cursor tmp = db.query(tbl_guidelines, null, tbl_guidelines_col_id + "=?",
				whereArgs(guidelineID), null, null, null);
		GuidelineItem guideline = null;
		while (tmp.moveToNext()) {
			guideline = getGuidelineItem(tmp);
		}
		closeCursor(tmp);
		return guideline;
	}

	public synchronized GuidelineItem getGuidelineItemFromTOCPosition(int tocPosition) {
		SQLiteDatabase db = this.getWritableDatabase();
		GuidelineItem guideline = null;
		// The position is an int, so it is concatenated into the SQL. The last matching row wins.
		mCursor = db.query(tbl_guidelines, null, tbl_col_position_on_toc_screen + "="+ tocPosition, null, null, null, null);
		while (mCursor.moveToNext()) {
			guideline = getGuidelineItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return guideline;
	}

	/**
	 * Looks up by cmsID; null when none matches, last row when several do.
	 */
	public synchronized GuidelineItem getGuidelineItemFromCMSID(String cmsID) {
		SQLiteDatabase db = this.getWritableDatabase();
		GuidelineItem guideline = null;
		mCursor = db.query(tbl_guidelines, null, tbl_guidelines_col_cmsID + "=?",
				whereArgs(cmsID), null, null, null);
		while (mCursor.moveToNext()) {
			guideline = getGuidelineItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return guideline;
	}	

	/**
	 * changes a guideline from undownloaded to downloaded or downloaded to
	 * undownloaded
	 * 
	 * @param glID
	 * @param Downloadstatus
	 * @return boolean
	 */
	public synchronized boolean updateGuidelineDownloadStatus(String glID, int Downloadstatus) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// The given value is stored as is; readers treat only 1 as downloaded.
		values.put(tbl_col_isDownloaded, Downloadstatus);

		long ret = db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?",
				whereArgs(glID));
		closeDB(db);
		return ret > 0;
	}

	public synchronized boolean deleteGuideline(String glID){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values =new ContentValues();
		// This public overload leaves isDeleted at 0, so the row stays in
		// getUndownloadedGuidelines, while the private overload used by addGuideline sets it to 1.
		// It returns true whether or not a row matched.
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);
		db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?",
				whereArgs(glID));
		closeDB(db);
		return true;
	}
	private boolean deleteGuideline(SQLiteDatabase db,String glID){
		ContentValues values =new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 1);
		// The && stops early, so folder rows are removed only when the guideline update touched a
		// row. The result is false when either step affects nothing.
		boolean ret = db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?",
				whereArgs(glID))>0
				&& deleteGuidelineFolderConfig(db, glID);
		
		return ret;
	}	

	/**
	 * deletes all rows of the guidelines table
	 *
	 * @return Boolean
	 */
	public synchronized boolean clearGuidelineTableData() {
		// true only if at least one row was removed.
		return getWritableDatabase().delete(tbl_guidelines, null, null) > 0;
	}


	private GuidelineItem getGuidelineItem(Cursor curCursor){

		//construct new return object
		final GuidelineItem ret = new GuidelineItem();

		// assign values
		ret.guidelineID = curCursor.getString(curCursor.getColumnIndex(tbl_guidelines_col_id));
		// The subject area id comes from the guidelines row itself. isHealthy, isPending and
		// interactive_tools are stored but not read here.
		ret.subjectAreaID = curCursor.getString(curCursor.getColumnIndex(tbl_subject_areas_col_id));
		ret.guidelineName = curCursor.getString(curCursor.getColumnIndex(tbl_guidelines_col_name));
		ret.setCMSUniqueKey(curCursor.getString(curCursor.getColumnIndex(tbl_guidelines_col_cmsID)));
		ret.isDownloaded = getBoolean(curCursor.getInt(curCursor.getColumnIndex(tbl_col_isDownloaded)));
		ret.isBlocked = getBoolean(curCursor.getInt(curCursor.getColumnIndex(tbl_col_isBlocked)));
		ret.isDeleted = getBoolean(curCursor.getInt(curCursor.getColumnIndex(tbl_col_isDeleted)));
		ret.isFree = getBoolean(curCursor.getInt(curCursor.getColumnIndex(tbl_col_isFree)));
		ret.isFolderView = getBoolean(curCursor.getInt(curCursor.getColumnIndex(tbl_col_isFolderView)));
		ret.isLandingPageView = getBoolean(curCursor.getInt(curCursor.getColumnIndex(tbl_col_isLandingView)));
		ret.positionOnHomeScreen = curCursor.getInt(curCursor.getColumnIndex(tbl_col_position_on_home_screen));
		ret.positionOnTOC = curCursor.getInt(curCursor.getColumnIndex(tbl_col_position_on_toc_screen));
		ret.abbrName = curCursor.getString(curCursor.getColumnIndex(tbl_guidelines_col_abbr_name));
		ret.logName = curCursor.getString(curCursor.getColumnIndex(tbl_guidelines_col_log_name));
		ret.literaturePage = curCursor.getString(curCursor.getColumnIndex(tbl_guidelines_col_literature_link));
		ret.viewID = curCursor.getInt(curCursor.getColumnIndex(tbl_col_viewID));
		ret.extraParameter = curCursor.getString(curCursor.getColumnIndex(tbl_col_extraParameter));
		ret.iconName = curCursor.getString(curCursor.getColumnIndex(tbl_col_iconName));
		ret.googleAnalyticsName = curCursor.getString(curCursor.getColumnIndex(tbl_col_gAName));
		ret.setLanguage(curCursor.getString(curCursor.getColumnIndex(tbl_col_language)));

		return ret;
	}

	public synchronized boolean addGuidelineFolderConfig(String itemID, String guidelineID,String itemName, String iconName, String itemType,
			int positionOnHomeScreen, boolean isDownloaded,int viewID,String extraParameter,String gAName) {
		//open db
		SQLiteDatabase db = this.getWritableDatabase();

		// With a guideline id, an item counts as existing only under that guideline; without one,
		// any row with the item id counts.
		if(guidelineID!=null && guidelineID.length()>0){
			 mCursor =  db.query(tbl_glFolderConfig, new String[] {tbl_glFolderConfig_col_id,tbl_guidelines_col_id},
					 tbl_glFolderConfig_col_id + "=? and " + tbl_guidelines_col_id + "=?",
										whereArgs(itemID, guidelineID), null, null, null);
		}
		else{
		 mCursor =  db.query(tbl_glFolderConfig, new String[] {tbl_glFolderConfig_col_id,tbl_guidelines_col_id},
				 tbl_glFolderConfig_col_id + "=?",
				 whereArgs(itemID), null, null, null);
		}
		success = mCursor.moveToFirst();
		long ret = -1;
		//check to see if item id already exist
		if(!success){

			ContentValues values = new ContentValues();
			values.put(tbl_glFolderConfig_col_id, itemID);
			values.put(tbl_guidelines_col_id, guidelineID);
			values.put(tbl_glFolderConfig_col_name, itemName);
			values.put(tbl_glFolderConfig_col_iconName, iconName);
			values.put(tbl_col_itemType,itemType);
			values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
			values.put(tbl_col_isDownloaded,getInt(isDownloaded));
			// On insert, viewID below 0 and a null extraParameter are left out, so those columns
			// take their table default.
			if(viewID >= 0){
				values.put(tbl_col_viewID, viewID);	
			}	
			if(extraParameter!=null){
				values.put(tbl_col_extraParameter, extraParameter);
			}
			values.put(tbl_col_gAName, gAName);
			
			ret = db.insert(tbl_glFolderConfig, null, values);
		}

		else{
			
			ContentValues values = new ContentValues();
			values.put(tbl_guidelines_col_id, guidelineID);
			values.put(tbl_glFolderConfig_col_name, itemName);
			values.put(tbl_glFolderConfig_col_iconName, iconName);
			values.put(tbl_col_itemType,itemType);
			// The folder update accepts a position of 0, unlike the tool, guideline and
			// subject-area updates, which need it above 0.
			if(positionOnHomeScreen >= 0) {
				values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
			}
			values.put(tbl_col_isDownloaded,getInt(isDownloaded));
			if(viewID >= 0){
				values.put(tbl_col_viewID, viewID);	
			}		
			if(extraParameter!=null){
				values.put(tbl_col_extraParameter, extraParameter);
			}
			values.put(tbl_col_gAName, gAName);
			
			// Matches on the item id alone, so rows with this id under every guideline receive
			// these values.
			updateTable(db, tbl_glFolderConfig, values, tbl_glFolderConfig_col_id, itemID);
			System.out.println("view id="+viewID+"\n Extra parameter= "+extraParameter+"\n glId= "+guidelineID);
			ret=1;
		}
		closeCursor(mCursor);
		closeDB(db);
		return ret!= -1;
	}

	public synchronized boolean updateGuidelineFolderHomePosition(String itemID,int positionOnHomeScreen){

		System.out.println("update="+"itemID= "+itemID+"position="+positionOnHomeScreen);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues valuesToBeUpdated = new ContentValues();
		valuesToBeUpdated.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
		// Changes every folder row with this item id regardless of guideline; true when at least
		// one row changed.
		long ret = db.update(tbl_glFolderConfig, valuesToBeUpdated, tbl_glFolderConfig_col_id+"=?", whereArgs(itemID));
		closeDB(db);
		return ret>0;

	}
	public synchronized boolean updateGuidelineFolderDownloadStatus(String itemID,int isDownloded){

		System.out.println("update="+"itemID= "+itemID+"position="+isDownloded);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues valuesToBeUpdated = new ContentValues();
		valuesToBeUpdated.put(tbl_col_isDownloaded, isDownloded);
		// The status is stored as given; getBoolean reads only 1 as downloaded.
		long ret = db.update(tbl_glFolderConfig, valuesToBeUpdated, tbl_glFolderConfig_col_id+"=?", whereArgs(itemID));
		closeDB(db);
		return ret>0;

	}
	/***
	 * gets the folder config items of a particular guideline id ordered by home screen position
	 * @param guidelineID
	 * @return ArrayList<GuidelineFolderItem>
	 */
	public synchronized ArrayList<GuidelineFolderItem> getGuidelineFolderItemList(String guidelineID){
		
		ArrayList<GuidelineFolderItem> folderList = new ArrayList<>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_glFolderConfig, null,
						   tbl_guidelines_col_id + "=?",
						   whereArgs(guidelineID),
						   null, 
						   null, 
						   tbl_col_position_on_home_screen + " ASC");

		while(mCursor.moveToNext()){
			GuidelineFolderItem curItem = getGuidelineFolderItem(mCursor);
			// Items with a negative home position are left out, so writing -1 hides an item from
			// this list.
			if(curItem!=null && curItem.getPositionOnHomeScreen() >= 0){
				folderList.add(curItem);
			}
		}
		closeCursor(mCursor);

		closeDB(db);
		return folderList;
	}

	public synchronized GuidelineFolderItem getGuidelineFolderItem(String itemID){
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_glFolderConfig, null,
				tbl_glFolderConfig_col_id + "=?",
				whereArgs(itemID),
				null, 
				null, 
				null);
		GuidelineFolderItem item = null;
		// With several rows sharing the item id across guidelines, the last one is returned; null
		// when none.
		while(mCursor.moveToNext()){
			item = getGuidelineFolderItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return item;
	}

	/**
	 * extracts data from the cursor and creates a new folder config item
	 * @param mCursor
	 * @return GuidelineFolderItem
	 */
	private GuidelineFolderItem getGuidelineFolderItem(Cursor mCursor){
		// construct returned Object	
		GuidelineFolderItem item = new GuidelineFolderItem();

		// assign values
		item.itemID = mCursor.getString(mCursor.getColumnIndex(tbl_glFolderConfig_col_id));
		// All columns are read by name, so the query must select every column; both callers pass a
		// null projection.
		String s = mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_id));
		item.guidelineID = s;
		item.itemName = mCursor.getString(mCursor.getColumnIndex(tbl_glFolderConfig_col_name));
		item.iconName = mCursor.getString(mCursor.getColumnIndex(tbl_glFolderConfig_col_iconName));
		item.itemType = mCursor.getString(mCursor.getColumnIndex(tbl_col_itemType));
		item.positionOnHomeScreen = mCursor.getInt(mCursor.getColumnIndex(tbl_col_position_on_home_screen));
		item.isDownloaded = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isDownloaded)));
		item.viewID = mCursor.getInt(mCursor.getColumnIndex(tbl_col_viewID));
		item.extraParameter = mCursor.getString(mCursor.getColumnIndex(tbl_col_extraParameter));
		item.googleAnalyticsName = mCursor.getString(mCursor.getColumnIndex(tbl_col_gAName));
		return item;
	}

	public synchronized boolean addSubjectArea(String subjectAreaID, String name,
			int positionOnHomeScreen, int positionOnTOC,
			boolean isDownloaded,boolean isHealthy,boolean isFolderView,boolean isLandingView,
			boolean isBlocked,boolean isFree,boolean isPending,boolean isDeleted,int viewID,String pLID,String iconName,String gAName ,String objTools) {
		//open db
		SQLiteDatabase db = this.getWritableDatabase();

		// Unlike tools and guidelines, subject areas are matched by their own id only.
		mCursor =  db.query(tbl_subject_areas, new String[] { tbl_subject_areas_col_id },
				tbl_subject_areas_col_id + "=?",
				whereArgs(subjectAreaID), null, null, null);

		success = mCursor.moveToFirst();
		long ret = -1;
		//if subject area id doesn't exist
		if(!success){
			ContentValues values = new ContentValues();
			values.put(tbl_subject_areas_col_id, subjectAreaID);
			values.put(tbl_subject_areas_col_name, name);
			values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
			values.put(tbl_col_position_on_toc_screen, positionOnTOC);
			values.put(tbl_col_isDownloaded, getInt(isDownloaded));
			values.put(tbl_col_isHealthy, getInt(isHealthy));
			values.put(tbl_col_isFolderView, getInt(isFolderView));
			values.put(tbl_col_isLandingView, getInt(isLandingView));
			values.put(tbl_col_isBlocked, getInt(isBlocked));
			values.put(tbl_col_isFree, getInt(isFree));
			values.put(tbl_col_isPending, getInt(isPending));
			values.put(tbl_col_isDeleted, getInt(isDeleted));
			values.put(tbl_col_viewID, viewID);
			values.put(tbl_col_extraParameter, pLID);
			values.put(tbl_col_iconName, iconName);
			values.put(tbl_col_gAName, gAName);
			values.put(tbl_col_interactive_tools, objTools);
			
			ret = db.insert(tbl_subject_areas, null, values);
		}
		else{
			// if subject area exists and is marked as deleted
			if(isDeleted){
				//delete subject area from database
				deleteSubjectArea(db,subjectAreaID);
				// The subject area was flagged deleted with positions -1, and its guidelines were
				// reset through deleteAllSubjectAreaGuidelines. The caller gets false.
				ret = -1;
			}else{
				ContentValues values = new ContentValues();
				values.put(tbl_subject_areas_col_name, name);
				// 0 or negative positions keep the stored ones; e.g. positionOnTOC 2 replaces it,
				// 0 leaves it.
				if(positionOnHomeScreen > 0){
					values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
				}
				if(positionOnTOC > 0){
					values.put(tbl_col_position_on_toc_screen, positionOnTOC);
				}				
				values.put(tbl_col_isFolderView, getInt(isFolderView));
				values.put(tbl_col_isLandingView, getInt(isLandingView));
				values.put(tbl_col_isBlocked, getInt(isBlocked));
				values.put(tbl_col_isFree, getInt(isFree));
				values.put(tbl_col_isDeleted, getInt(isDeleted));
				// viewID and extraParameter are always written here, even -1 or null, unlike
				// addGuidelineFolderConfig, which skips those.
				values.put(tbl_col_viewID, viewID);
				values.put(tbl_col_extraParameter, pLID);
				values.put(tbl_col_iconName, iconName);
				values.put(tbl_col_gAName, gAName);
				values.put(tbl_col_interactive_tools, objTools);
				
				updateTable(db, tbl_subject_areas, values, tbl_subject_areas_col_id, subjectAreaID);
				ret = 1;
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		System.out.println("sub id inserted= "+subjectAreaID);
		return(ret!= -1);
	}


	public synchronized ArrayList<SubjectAreaViewItem> getHomeScreenSubjectAreaItems() {

		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<SubjectAreaViewItem> SubjectAreaViewItemList = new ArrayList<SubjectAreaViewItem>();
		mCursor = db.query(tbl_subject_areas, null, null, null,
				null, null, tbl_col_position_on_home_screen + " ASC");

		while (mCursor.moveToNext()) {
			SubjectAreaViewItem item = getSubjectAreaItem(mCursor);
			// Hides any subject area with a negative home position; download and delete flags are
			// not checked.
			if(item!=null && item.getPositionOnHomeScreen()>=0 ){
				SubjectAreaViewItemList.add(item);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return SubjectAreaViewItemList;			       
	}
	
	public synchronized ArrayList<SubjectAreaViewItem> getDownloadedSA() {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<SubjectAreaViewItem> SubjectAreaViewItemList = new ArrayList<SubjectAreaViewItem>();
		// Downloaded subject areas, in home-screen order, with no position filter.
		mCursor = db.query(tbl_subject_areas, null, tbl_col_isDownloaded
				+ "="+getInt(true), null,
				null, null, tbl_col_position_on_home_screen + " ASC");

		while (mCursor.moveToNext()) {
			SubjectAreaViewItem item = getSubjectAreaItem(mCursor);
			if(item!=null){
				SubjectAreaViewItemList.add(item);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return SubjectAreaViewItemList;			 		
	}
	
	/**
	 * Matches on the id alone; the download flag is not checked. Returns the last match or null.
	 */
	public synchronized SubjectAreaViewItem getDownloadedSAByID(String saID) {
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor =  db.query(tbl_subject_areas, null, tbl_subject_areas_col_id
				+ "=?", whereArgs(saID), null, null, null);
		SubjectAreaViewItem item = null;
		while(mCursor.moveToNext()){
			item=getSubjectAreaItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return item;
	}
	
	public synchronized String getDownloadedSANameByID(String saID) {
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor =  db.query(tbl_subject_areas, new String[]{tbl_subject_areas_col_name}, tbl_subject_areas_col_id
				+ "=?", whereArgs(saID), null, null, null);
		String item = null;
		while(mCursor.moveToNext()){
			// Column 0 is the only projected column, the name. The result is null when no row
			// matches.
			item = mCursor.getString(0);
		}
		closeCursor(mCursor);
		closeDB(db);
		return item;
	}


	public synchronized ArrayList<SubjectAreaViewItem> getTOCSubjectArealList() {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<SubjectAreaViewItem> SubjectAreaViewItemList = new ArrayList<>();
		mCursor = db.query(tbl_subject_areas, null,	null, null, null, null,
				tbl_col_position_on_toc_screen + " ASC");
		while (mCursor.moveToNext()) {
			SubjectAreaViewItem item = getSubjectAreaItem(mCursor);
			// Requires a TOC position above 0, so a subject area at position 0 is left out, unlike
			// the home-screen list, which keeps 0.
			if(item!=null && item.getPositionOnTOC()>0 ){
				SubjectAreaViewItemList.add(item);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return SubjectAreaViewItemList;			       
	}
		
	public synchronized String getSubjectAreaName(String sAID){
		SQLiteDatabase db = this.getWritableDatabase();
		// The id goes into a plain array rather than through whereArgs. When no row matches, the
		// result is "" rather than null.
		mCursor = db.query(tbl_subject_areas, new String[]{tbl_subject_areas_col_name}, tbl_subject_areas_col_id+"=?", new String[]{sAID},
				null, null, tbl_col_position_on_toc_screen+" ASC");

		String sName="";
		if (mCursor.moveToNext()) {
			sName=mCursor.getString(0);
		}
		closeCursor(mCursor);
		closeDB(db);
		return sName;
	}


	public synchronized boolean updateSubjectAreaHomePosition(String sAID,int positionOnHomeScreen){

		System.out.print(sAID+"=sAID  position:-"+positionOnHomeScreen);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues valuesToBeUpdated = new ContentValues();
		valuesToBeUpdated.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
		long ret = db.update(tbl_subject_areas, valuesToBeUpdated, tbl_subject_areas_col_id+"=?", whereArgs(sAID));
		closeDB(db);
		return ret>0;
	}

	/***
	 * returns the guidelines of a specific subject area shown on the home screen
	 * @param sAID
	 * @return ArrayList<GuidelineItem>
	 */
	public synchronized ArrayList<GuidelineItem> getGuidelinesFromSA(String sAID){ 
		ArrayList<GuidelineItem> glList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_guidelines, null, tbl_subject_areas_col_id
				+ "=?" ,whereArgs(sAID),
				null, null, tbl_col_position_on_home_screen + " ASC");
		
		while (mCursor.moveToNext()) {
			GuidelineItem glItem = getGuidelineItem(mCursor);
			// Guidelines of this subject area with a home position of 0 or more, ordered by that
			// position.
			if(glItem!=null && glItem.positionOnHomeScreen >= 0){	
				glList.add(glItem);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return(glList);
	}
	
	private SubjectAreaViewItem getSubjectAreaItem(Cursor curCursor){

		// construct returned Object		
		SubjectAreaViewItem item = new SubjectAreaViewItem();

		// assign values
		item.subjectAreaID = curCursor.getString(curCursor.getColumnIndex(tbl_subject_areas_col_id));
		item.subjectName = curCursor.getString(curCursor.getColumnIndex(tbl_subject_areas_col_name));
		item.isDownloaded = getBoolean(curCursor.getInt(curCursor.getColumnIndex(tbl_col_isDownloaded)));
		item.isBlocked = getBoolean(curCursor.getInt(curCursor.getColumnIndex(tbl_col_isBlocked)));
		item.isDeleted = getBoolean(curCursor.getInt(curCursor.getColumnIndex(tbl_col_isDeleted)));
		item.isFree = getBoolean(curCursor.getInt(curCursor.getColumnIndex(tbl_col_isFree)));
		item.isFolderView = getBoolean(curCursor.getInt(curCursor.getColumnIndex(tbl_col_isFolderView)));
		item.isLandingPageView = getBoolean(curCursor.getInt(curCursor.getColumnIndex(tbl_col_isLandingView)));
		item.positionOnHomeScreen = curCursor.getInt(curCursor.getColumnIndex(tbl_col_position_on_home_screen));
		item.positionOnTOC = curCursor.getInt(curCursor.getColumnIndex(tbl_col_position_on_toc_screen));
		item.viewID = curCursor.getInt(curCursor.getColumnIndex(tbl_col_viewID));
		item.extraParameter = curCursor.getString(curCursor.getColumnIndex(tbl_col_extraParameter));
		item.googleAnalyticsName = curCursor.getString(curCursor.getColumnIndex(tbl_col_gAName));
		item.iconName = curCursor.getString(curCursor.getColumnIndex(tbl_col_iconName));
		
		// guidelines and interactive_tools are copied as raw strings; this class does not parse
		// them.
		item.guidelines = curCursor.getString(curCursor.getColumnIndex(tbl_subject_areas_col_guidelines));
		item.objInteractiveTools = curCursor.getString(curCursor.getColumnIndex(tbl_col_interactive_tools));

		return item;
	}
	
	
	
	/**
	 * marks the subject area as deleted and not downloaded, sets its positions to -1,
	 * then resets the guidelines of the subject area
	 * 
	 * @param SAID
	 * @return true if the subject area and its guidelines were updated
	 */
	
	private boolean deleteSubjectArea(SQLiteDatabase db,String SAID){
		ContentValues values =new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 1);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);
		
		// The && means the subject area's guidelines are reset only when the subject-area row
		// itself was updated.
		boolean ret =  db.update(tbl_subject_areas, values, tbl_subject_areas_col_id + "=?",
				whereArgs(SAID))>0
				&& deleteAllSubjectAreaGuidelines(db, SAID);
		
		return ret;	
	}
	
	public synchronized boolean deleteSubjectArea(String SAID){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values =new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		// This public overload keeps isDeleted at 0, whereas the private one used by
		// addSubjectArea sets it to 1.
		values.put(tbl_col_isDeleted, 0);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);
		
		long ret =  db.update(tbl_subject_areas, values, tbl_subject_areas_col_id + "=?",
				whereArgs(SAID));
		closeDB(db);
		// The database is closed before deleteAllSubjectAreaGuidelines runs; that method opens it
		// again through getWritableDatabase and closes it itself.
		return ret>0 && deleteAllSubjectAreaGuidelines(SAID);
				
	}
	
	private boolean deleteAllSubjectAreaGuidelines(SQLiteDatabase db,String SAID){
		// Opens the database only when none was passed in. It never closes it, because the caller
		// that passed db owns it.
		if(db==null){
			db = this.getWritableDatabase();
		}
		
		ContentValues values =new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);
		values.put(tbl_col_position_on_home_screen, -1);
		// The guidelines are hidden by -1 positions and cleared of download state, but keep
		// isDeleted 0.
		values.put(tbl_col_position_on_toc_screen, -1);		
		
		long result = db.update(tbl_guidelines, values, tbl_subject_areas_col_id+ "=?",
				whereArgs(SAID));
		return result > 0;
	}
		
	private boolean deleteAllSubjectAreaGuidelines(String subjID){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values =new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);
		long ret;
		
		ret =  db.update(tbl_guidelines, values, tbl_subject_areas_col_id + "=?",
				whereArgs(subjID));
		// Closes the database it opened itself; true when at least one guideline row changed.
		closeDB(db);
		return ret > 0;
	}
	
	
	public synchronized boolean  deleteGuidelineFolderConfig(String glID){
		SQLiteDatabase db = this.getWritableDatabase();
		long result = db.delete(tbl_glFolderConfig,tbl_guidelines_col_id+"=?",whereArgs(glID));
		closeDB(db);
		//delete notes,bookmarks
		boolean history = true;
		if(result>0){
			// Notes, bookmarks and history are cleared only when some folder row was removed, and
			// the notes and bookmarks calls get "" as the language.
			history = deleteGuidelineHistoryAndNB(glID, "");
		}else{
			// result is 0 here, so the method reports false when no folder row matched.
			history = result>0;
		}
		
		return history;
	}
	
	
	private boolean deleteGuidelineHistoryAndNB(String glID,String language){
		// The three removals run in this order. Their results are ignored, so the method always
		// returns true.
		deleteGuidelineNotes(glID,language);
		deleteGuidelineBookmarks(glID,language);
		deleteGuidelineHistory(glID);
		return true;	
	}
	
	private boolean deleteToolHistoryAndNB(String numTree, String glID,String language){
		// addTool passes the tool's htmlPage as numTree, so notes, bookmarks and history are
		// matched on that value.
		deleteToolNote(glID, numTree, language);
		deleteToolBookmark(glID, numTree, language);
		deleteToolHistory(numTree);
		return true;	
	}	

	public synchronized boolean deleteGuidelineHistory(String glID){
		// Delegates to HistoryManager; always returns true.
		HistoryManager historyManager = HistoryManager.getInstance(context);
		historyManager.removeGlHistory(glID);
		return true;
	}
	
	private boolean deleteGuidelineNotes(String glID,String language){
		return NotesBookmarksDatabaseHandler.getInstance(context).deleteGuidelineNotes(glID,language);
	}

	private boolean deleteGuidelineBookmarks(String glID,String language){
		return NotesBookmarksDatabaseHandler.getInstance(context).deleteGuidelineBookmarks(glID,language);	
	}
	
	private boolean deleteGuidelineFolderConfig(SQLiteDatabase db,String glID){
		// Uses the caller's database and leaves it open. false when the guideline had no folder
		// rows.
		long result = db.delete(tbl_glFolderConfig,tbl_guidelines_col_id+"=?",whereArgs(glID));
		return result>0;
	}

	private boolean deleteToolHistory(String numTree){
		HistoryManager historyManager = HistoryManager.getInstance(context);
		historyManager.removeToolHistory(numTree);
		return true;	
	}

	private int deleteToolNote(String glID,String numTree,String language){	
		return NotesBookmarksDatabaseHandler.getInstance(context).deleteNote(numTree,glID,String.valueOf(2),language);
	}

	private boolean deleteToolBookmark(String glID,String numTree,String language){
		return NotesBookmarksDatabaseHandler.getInstance(context).addBookmark(numTree, "", glID, String.valueOf(2),language);		
	}
	
	private boolean deleteToolFolderConfig(SQLiteDatabase db,String glID,String itemID){
		// Both the item id and the guideline id must match, so the same item under another
		// guideline is kept.
		long result = db.delete(tbl_glFolderConfig,tbl_glFolderConfig_col_id+"=? and "+tbl_guidelines_col_id+"=?",whereArgs(itemID, glID));
		return result > 0;
	}
	
	

	public synchronized boolean deleteFolderConfigItem(String itemID){
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes the item under every guideline that uses this id; true when at least one row
		// went.
		int ret = db.delete(tbl_glFolderConfig, tbl_glFolderConfig_col_id+ "=?",whereArgs(itemID));
		closeDB(db);
		return ret > 0;

	}	

	/**
	 * deletes all rows of the guideline folder config table
	 *
	 * @return Boolean
	 */
	public synchronized boolean clearGuidelineFolderConfigTableData() {
		// true only if at least one row was removed.
		return getWritableDatabase().delete(tbl_glFolderConfig, null, null) > 0;
	}

	public synchronized boolean deleteToolByGLID(String glID) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		// The public overload sets isDeleted 0, so these tools stay listed as not downloaded; the
		// private one below sets 1.
		values.put(tbl_col_isDeleted, 0);
		long ret = db.update(tbl_tools, values, tbl_guidelines_col_id + "=?",
				whereArgs(glID));
		closeDB(db);
		return ret > 0;		
	}

	private boolean deleteToolByGLID(SQLiteDatabase db,String glID) {
		final ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		// Used by addGuideline's delete branch with the caller's open database.
		values.put(tbl_col_isDeleted, 1);
		long ret = db.update(tbl_tools, values, tbl_guidelines_col_id + "=?",
				whereArgs(glID));
		return ret > 0;		
	}

	public synchronized boolean deletTool(String toolID){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values =new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		// Like deleteToolByGLID, the public form leaves isDeleted 0 while the private one sets it
		// to 1.
		values.put(tbl_col_isDeleted, 0);
		long ret = db.update(tbl_tools, values, tbl_tools_col_id 
				+ "=?", whereArgs(toolID));
		closeDB(db);
		return ret > 0;		
	}	

	private boolean deletTool(SQLiteDatabase db,String toolID){
		final ContentValues values =new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 1);
		long ret = db.update(tbl_tools, values, tbl_tools_col_id 
				+ "=?", whereArgs(toolID));
		return ret > 0;		
	}	

	/**
	 * deletes all rows of the tools table
	 *
	 * @return Boolean
	 */
	public synchronized boolean clearToolTableData() {
		// true only if at least one row was removed.
		return getWritableDatabase().delete(tbl_tools, null, null) > 0;
	}

	//update table methods
	/**
	 * adds an update
	 * 
	 * @param updateID
	 * @param updateText
	 * @param updateType
	 * @param updateDescription
	 * @param isDownloaded
	 * @return
	 */

	public synchronized boolean addUpdate(String updateID, String updateText,String updateType,
			String updateDescription, String release, String downloadDate,String zipPath,
			boolean isDownloaded) {
		//open db
		SQLiteDatabase db = this.getWritableDatabase();
		// An update id that already exists is left untouched and the method returns false. A new
		// id is inserted and true is returned only when the insert succeeds.
		mCursor =  db.query(tbl_update, new String[] { tbl_update_col_updateID }, tbl_update_col_updateID
				+ "=?", whereArgs(updateID), null, null, null);
		success = mCursor.moveToFirst();
		long ret = -1;
		//if update Id does not exist
		if(!success){
			ContentValues values = new ContentValues();
			values.put(tbl_update_col_updateID, updateID);
			values.put(tbl_update_col_updateText, updateText);
			values.put(tbl_update_col_updateType, updateType);
			values.put(tbl_update_col_updateDescription, updateDescription);
			values.put(tbl_col_isDownloaded, getInt(isDownloaded));
			values.put(tbl_update_col_updateReleaseDate, release);
			values.put(tbl_update_col_downloadDate, downloadDate);
			values.put(tbl_update_col_zipPath, zipPath);
			ret = db.insert(tbl_update, null, values);
		}
		closeCursor(mCursor);
		closeDB(db);
		return ret != -1;
	}

	/**
	 * changes the downloaded status to true
	 * 
	 * @param updateID
	 * @return
	 */
	public synchronized boolean changeUpdateDownloadStatus(String updateID,String downloadDate) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded,getInt(true));
		values.put(tbl_update_col_downloadDate, downloadDate);
		// Sets isDownloaded to 1 and records downloadDate on the row with this id; false when no
		// row matched.
		if (db.update(tbl_update, values, tbl_update_col_updateID + "=?",
				whereArgs(updateID)) > 0) {
			System.out.println("updateID=" + updateID +"updateDownloadeddate="+downloadDate);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Grabs a cursor of "missing updates" and returns them
	 * @return ArrayList<UpdateItem>
	 */
	public synchronized ArrayList<UpdateItem> getUndownloadedUpdates() {

		ArrayList<UpdateItem> updateList = new ArrayList<UpdateItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_update, null, tbl_col_isDownloaded
				+ "="+getInt(false), null, null, null, null);
		//while there are still items in the cursor, turn them into update items
		while (mCursor.moveToNext()) {
			UpdateItem updateItem = getUpdateItem(mCursor);
			if(updateItem!=null){
				updateList.add(updateItem);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return updateList;
	}	

	/**
	 * Grabs a cursor of "missing updates" and returns only guidelines type
	 * @return List of guideline update item
	 */
	public synchronized ArrayList<UpdateItem> getUndownloadedGuidelineUpdates() {
		ArrayList<UpdateItem> updateList = new ArrayList<>();
		SQLiteDatabase db = this.getWritableDatabase();
		// The type filter is the literal text 'guideline' written into the SQL, combined with
		// isDownloaded=0.
		mCursor = db.query(tbl_update, null, tbl_col_isDownloaded + "=" + getInt(false) + " and " + tbl_update_col_updateType + " = 'guideline'", null, null, null, null);
		//while there are still items in the cursor, turn them into update items
		while (mCursor.moveToNext()) {
			UpdateItem updateItem = getUpdateItem(mCursor);
			if(updateItem!=null){
				updateList.add(updateItem);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return updateList;
	}


	/**
	 * Grabs a cursor of "downloaded updates" and returns them
	 * @return ArrayList<UpdateItem>
	 */
	public synchronized ArrayList<UpdateItem> getDownloadedUpdates() {

		ArrayList<UpdateItem> updateList = new ArrayList<UpdateItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		// Every update with isDownloaded 1, in database order.
		mCursor = db.query(tbl_update, null, tbl_col_isDownloaded
				+ "="+getInt(true), null, null, null, null);
		//while there are still items in the cursor, turn them into update items
		while (mCursor.moveToNext()) {
			UpdateItem updateItem = getUpdateItem(mCursor);
			if(updateItem!=null){
				updateList.add(updateItem);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return updateList;
	}	

	private UpdateItem getUpdateItem(Cursor cursor){
		//construct new update
		UpdateItem ret = new UpdateItem();

		// Columns are read by name from a full-column cursor; isDownloaded goes through
		// getBoolean.
		ret.updateID = cursor.getString(cursor.getColumnIndex(tbl_update_col_updateID));
		ret.updateText = cursor.getString(cursor.getColumnIndex(tbl_update_col_updateText));
		ret.isDownloaded = getBoolean(cursor.getInt(cursor.getColumnIndex(tbl_col_isDownloaded)));
		ret.updateType = cursor.getString(cursor.getColumnIndex(tbl_update_col_updateType));
		ret.updateDescription = cursor.getString(cursor.getColumnIndex(tbl_update_col_updateDescription));
		ret.updateReleaseDate = cursor.getString(cursor.getColumnIndex(tbl_update_col_updateReleaseDate));
		ret.updateDownloadDate = cursor.getString(cursor.getColumnIndex(tbl_update_col_downloadDate));
		ret.zipPath = cursor.getString(cursor.getColumnIndex(tbl_update_col_zipPath));
		return ret;
	}

	/**
	 * deletes all rows of the update table
	 *
	 * @return Boolean
	 */
	public synchronized boolean clearUpdateTableData() {

		// true only if at least one row was removed.
		return getWritableDatabase().delete(tbl_update, null, null) > 0;

	}	
	/************************************************************************************************
	 * add guideline for undownloaded temp
	 * @param glID
	 * @return
	 */
	public synchronized boolean addTempDownloadedGuideline(String glID) {

		//open db
		SQLiteDatabase db = this.getWritableDatabase();
		// The temp table has no unique key, so this lookup is what keeps each guideline id in it
		// at most once.
		mCursor =  db.query(guidelines_Download_temp_table, new String[] {tbl_guidelines_col_id }, tbl_guidelines_col_id
				+ "=?", whereArgs(glID), null, null,null);
		success = mCursor.moveToFirst();
		long ret = -1;
		// A new id is inserted. An id already present leaves ret at -1, so adding a duplicate
		// returns false.
		if(!success){
			ContentValues values = new ContentValues();
			values.put(tbl_guidelines_col_id, glID);
			ret = db.insert(guidelines_Download_temp_table, null, values);
		}
		closeCursor(mCursor);
		closeDB(db);
		return(ret!= -1);
	}

	public synchronized boolean removeTempDownloadedGuideline(String glID) {
		SQLiteDatabase db = this.getWritableDatabase();
		int ret = db.delete(guidelines_Download_temp_table, tbl_guidelines_col_id+ "=?", whereArgs(glID));
		closeDB(db);
		return ret>0;
	}
	public synchronized boolean removeAllTempDownloadedGuidelines() {
		SQLiteDatabase db = this.getWritableDatabase();
		int ret = db.delete(guidelines_Download_temp_table, null, null);
		closeDB(db);
		return ret>0;
	}

	public synchronized int getCountofUnDownloadedTempGuidelines(){
		SQLiteDatabase db = this.getWritableDatabase();
		// Grouping by guideline id makes the count equal the number of distinct ids.
		mCursor = db.query(guidelines_Download_temp_table, null, null,
				null, tbl_guidelines_col_id, null, null);
		int ret = mCursor.getCount();
		closeCursor(mCursor);
		closeDB(db);
		return ret;
	}

	public synchronized ArrayList<GuidelineItem> getUnDownloadedTempGuidelinesNumber(){

		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<GuidelineItem>tempGlList = new ArrayList<GuidelineItem>();		
		// The id column is listed twice in the projection; only index 0 is read below.
		mCursor = db.query(guidelines_Download_temp_table, new String[]{tbl_guidelines_col_id,tbl_guidelines_col_id }, null,
				null, tbl_guidelines_col_id, null, null);

		if(mCursor.moveToFirst()){
			do{
				String guideID=mCursor.getString(0);
				// The private overload keeps mCursor and the open database intact while this loop
				// still iterates over them.
				GuidelineItem item = getGuidelineItemFromID(db, guideID);
				// Each guideline is marked selected before it is handed back.
				item.isSelected = true;
				tempGlList.add(item);
			}
			while(mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(db);
		return tempGlList;
	}
	//end methods
	
	/*************************************************************************************************
	 * interactive History methods
	 */
	public synchronized boolean saveInteractiveHistory(String algoID,String savedHistory){
		//open db
		SQLiteDatabase db = this.getWritableDatabase();
		// This local shadows the success field. It turns false only when an existing row is found
		// but the update changes nothing.
		boolean success = true;
		mCursor = db.query(tbl_interactive_history, null, tbl_interactive_history_algo_id+"=?", new String[]{algoID}, null,null,null);
		if(mCursor.moveToFirst()){
			ContentValues values = new ContentValues();
			values.put(tbl_interactive_history_algo_history, savedHistory);	
			int ret = db.update(tbl_interactive_history, values, tbl_interactive_history_algo_id+"=?", new String[]{algoID});
			if(ret<=0){
				success = false;
			}
		}
		else{
			ContentValues values = new ContentValues();
			values.put(tbl_interactive_history_algo_history, savedHistory);
			values.put(tbl_interactive_history_algo_id, algoID);
			// The algorithm id is the primary key, so this runs only after the lookup found no row
			// for it.
			db.insert(tbl_interactive_history, null,values );	
		}
		closeCursor(mCursor);
		closeDB(db);
		return success;	

	}

	public synchronized String getInteractiveHistory(String algoID) {
		SQLiteDatabase db = this.getWritableDatabase();
		// "" is returned when no history is stored for this id.
		String ret = "";
		mCursor = db.query(tbl_interactive_history, new String[]{tbl_interactive_history_algo_history}, tbl_interactive_history_algo_id+"=?", whereArgs(algoID),
				null,null, null);
		if(mCursor.moveToFirst()){
			ret = mCursor.getString(0);
		}
		closeCursor(mCursor);
		closeDB(db);
		return ret;
	}	
	/*************************************************
	 * close methods for database and Cursor
	 */

	private void closeCursor(Cursor cur){
		// Null-tolerant, so callers can close without checking whether a query ran.
		if(cur!=null){
			cur.close();
		}
	}
	private void closeDB(SQLiteDatabase db){
		// Closing here closes the helper's database; the next getWritableDatabase call opens it
		// again.
		if(db!=null){
			db.close();
		}
	}	

	/**
	 * builds the argument array for a where clause, writing null values as "null"
	 * 
	 * @param values
	 * @return String[]
	 */
	private static String[] whereArgs(String... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			// values[i] is typed String, so String.valueOf takes the Object overload. A null id
			// becomes "null", which matches only rows storing that text, not SQL NULL.
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	/**
	 * converts a boolean to int
	 * 
	 * @param a
	 * @return int
	 */
	private int getInt(boolean a) {
		if (a) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * converts an int to boolean
	 * 
	 * @param a
	 * @return boolean
	 */
	private boolean getBoolean(int a) {
		// Only 1 maps to true; 0, 2 and -1 all give false.
		if (a == 1) {
			return true;
		} else {
			return false;
		}
	}
}
