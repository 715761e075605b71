/*
 * Supports the search data layer in three parts. The first is a process-wide SQLiteOpenHelper
 * singleton. The second copies a prebuilt .sqlite file from the assets into the app's files
 * directory, and the third is a pair of query methods that open a named .sqlite file directly and
 * turn matching rows into SearchItem lists. isDbFileExists and pushDBFile both use
 * files/<language>/SearchFiles/<name>.sqlite, with the language taken from AppInfoManager. The
 * query methods instead open files under Constants.getSearchFilesPath(). Both query methods put
 * their cursor in the shared mCursor field and close it, together with their database, before
 * returning.
 */
package com.brimemex.search;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Handler for search db
 */
public class SearchDBHandler extends SQLiteOpenHelper
{
	/**
	 * Shared by both query methods; each query reassigns it and closes it before returning.
	 */
	private Cursor mCursor;
	Cursor tempcursor1;
	Cursor tempcursor2;
	Cursor mCursor2;

	private static SearchDBHandler dbInstance;
	private static final String DATABASE_NAME = "database_arzneimittel_pocket_search";
	private static final int DATABASE_VERSION = 1;

	private static final String TAG = "SearchDB_Manager";
	private static final String tbl_search_index_entries_id = "_id";
	private static final String tbl_search_index_entries_search_name = "search_index_term";
	private static final String tbl_search_index_entries_search_target_address = "search_index_target";
	private static final String tbl_search_index_entries_search_item_subject_area = "subject_area";
	private static final String tbl_search_index_entries_search_item_product_id = "product_id";
	private static final String tbl_search_index_entries = "index_entries";
	/**
	 * Schema that the helper creates in its own database: an autoincrement id plus nullable term
	 * and target text columns.
	 */
	private static final String tbl_search_index_entries_create_statement = "create table " + tbl_search_index_entries
			+ " ("+ tbl_search_index_entries_id + " integer primary key autoincrement, "
			+ tbl_search_index_entries_search_name + " text null, " + tbl_search_index_entries_search_target_address
			+ " text null " +");";
	
	private static final String tbl_global_textsearch_index_entries_id = "_id";
	private static final String tbl_global_textsearch_index_entries_search_name = "whole_page_text";
	private static final String tbl_global_textsearch_index_entries_search_target_address = "search_page_target";
	private static final String tbl_global_textsearch_index_entries_search_item_subject_area = "subject_area";
	private static final String tbl_global_text_search_index_entries_search_item_product_id = "product_id";
	private static final String tbl_global_text_search_index_entries = "global_search_entries";
	private static final String tbl_global_textsearch_index_entries_create_statement = "create table " + tbl_global_text_search_index_entries
			+ " ("+ tbl_global_textsearch_index_entries_id + " integer primary key autoincrement, "
			+ tbl_global_textsearch_index_entries_search_name + " text null, " 
			+");";

	/**
	 * Private constructor doesn't allow direct instantiation of the class.
	 */
	private SearchDBHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		// The helper is always built with DATABASE_NAME, no cursor factory and DATABASE_VERSION,
		// whatever arguments are passed in.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * public static SearchDBHandler getInstance method creates a static
	 * instance of SearchDBHandler if one isn't present and returns it
	 */
	public static synchronized SearchDBHandler getInstance(Context context)
	{
		if (dbInstance == null)
		{
			// Keeping the application context means the singleton does not hold on to an Activity.
			dbInstance = new SearchDBHandler(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
		}
		return dbInstance;
	}
	


	/**
	 * <p>Creates the search index table.</p>
	 * 
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Creating the search index table
		db.execSQL(tbl_search_index_entries_create_statement);
	}

	/**
	 * Any version change drops index_entries, with all its rows, and recreates it empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL("drop table if exists " + tbl_search_index_entries);
		onCreate(db);
	}
	


	/**
	 * Closes the cursor if open.
	 */
	private void closeCursor(Cursor mCursor)
	{
		if (mCursor != null)
		{
			mCursor.close();
		}
	}

	/**
	 * Closes the database if open.
	 */
	private void closeDB(SQLiteDatabase db)
	{
		if (db != null)
		{
			db.close();
		}
	}

	
	/**
	 * Looks for files/<language>/SearchFiles/<name>.sqlite. databaseName must come without the
	 * .sqlite suffix, because unlike pushDBFile this method does not strip it, so "x.sqlite" would
	 * be looked up as "x.sqlite.sqlite".
	 */
	public boolean isDbFileExists(Context context, String databaseName) 
	{
		File database = new File(context.getFilesDir()+File.separator + AppInfoManager.getInstance(context).getCurrentLanguage() + File.separator + "SearchFiles" + File.separator+databaseName+".sqlite");
		return database.exists(); 
	}
	
	
	public boolean pushDBFile(Context context, String databaseName) 
	{
		InputStream myInput = null;
		FileOutputStream myOutput = null;
		try 
		{
			// replace removes every ".sqlite" occurrence, so "drugs.sqlite" becomes "drugs" before
			// the suffix is added back below.
			if (databaseName.endsWith(".sqlite")) 
			{
				databaseName = databaseName.replace(".sqlite", "");
			}
			// The source is the asset resource/<language>/SearchFiles/<name>.sqlite, mirroring the
			// destination path.
			myInput = context.getAssets().open("resource"+File.separator+AppInfoManager.getInstance(context).getCurrentLanguage() + File.separator + "SearchFiles" + File.separator+databaseName+".sqlite");
			File dbFile = new File(context.getFilesDir()+File.separator + AppInfoManager.getInstance(context).getCurrentLanguage() + File.separator + "SearchFiles"  + File.separator+databaseName+".sqlite");
			// createNewFile does not make parent folders, so <language>/SearchFiles must already
			// exist under the files directory; otherwise an IOException makes the method return
			// false. An existing file is truncated by the FileOutputStream and overwritten.
			dbFile.createNewFile();
			myOutput = new FileOutputStream(dbFile);
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
			while ((length = myInput.read(buffer)) != -1) 
			{
				myOutput.write(buffer, 0, length);
			}
			
			myOutput.close();
			return true;
	    } 
		catch (Exception ae) 
		{
			ae.printStackTrace();
			return false;
		}
		finally
		{
			if (myOutput != null)
			{
				try
				{
					myOutput.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (myInput != null)
			{
				try
				{
					myInput.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * <p>Search through search index for text terms starting with (type 0) or
	 * containing (type 1) the search keyword and return an ArrayList of search items.</P>
	 */
	public ArrayList<SearchItem> searchIndexEntries(Context context, String searchKeyword, String databaseName, String listType, String indexSearchTabTitle,String noResultTitle,int type)
	{
		ArrayList<SearchItem> resultItems = new ArrayList<SearchItem>();
		SearchItem item = null;
		SQLiteDatabase db = null;

		try
		{
			if (databaseName.endsWith(".sqlite")) 
			{
				databaseName = databaseName.replace(".sqlite", "");
			}
			// NO_LOCALIZED_COLLATORS lets a prebuilt file without an android_metadata table open.
			// An open failure is an SQLiteException, which is an SQLException, so it lands in the
			// catch below and the method returns an empty list.
			db = SQLiteDatabase.openDatabase(Constants.getSearchFilesPath()+"/"+databaseName+".sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// The column order fixes the cursor indexes used below: 0 is the term, 1 the target, 2
			// the subject area and 3 the product id.
			String [] colArray={ tbl_search_index_entries_search_name,
					tbl_search_index_entries_search_target_address,
					tbl_search_index_entries_search_item_subject_area,
					tbl_search_index_entries_search_item_product_id };
			// Type 0 is a prefix match and type 1 a substring match. The keyword "asp" becomes
			// "asp%", matching "aspirin", or "%asp%", which also matches "wasp". The distinct flag
			// drops duplicate rows. An empty keyword matches every non-null term, and % or _ in
			// the keyword act as wildcards.
			switch(type)
			{
			case 0:
				mCursor = db.query(true, tbl_search_index_entries, colArray, tbl_search_index_entries_search_name +" LIKE ?", new String[] { searchKeyword+"%" }, null, null, null, null);	
				break;
			case 1:
				mCursor = db.query(true, tbl_search_index_entries, colArray, tbl_search_index_entries_search_name +" LIKE ?", new String[] { "%"+searchKeyword+"%" }, null, null, null, null);
				break;
				}
			
			// Add resultant rows into ArrayList as search result found

			if (mCursor.moveToFirst())
			{
				do 
				{

					String term = mCursor.getString(0);
					String target = mCursor.getString(1);
					
					// The product id is passed in the third and fifth argument positions and the
					// subject area in the fourth.
					item  = new SearchItem(term,
							target,
							mCursor.getString(3),
							mCursor.getString(2),
							mCursor.getString(3));

							resultItems.add(item);
				
				
				} while (mCursor.moveToNext());
			}
			Log.i(TAG, "Number of rows returned:" + mCursor.getCount());
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		// Runs after the try completes and after a caught SQLException. Any other runtime
		// exception skips it and propagates.
		closeCursor(mCursor);
		closeDB(db);
		return resultItems;
	}
	
	
	
	/**
	 * <p>Search through the page text for entries starting with (type 0) or
	 * containing (type 1) the search keyword and return an ArrayList of search items.</P>
	 */
	public ArrayList<SearchItem> globalTextSearchIndexEntries(Context context, String searchKeyword, String databaseName, String listType, String indexSearchTabTitle,String noResultTitle,int type)
	{
		ArrayList<SearchItem> resultItems = new ArrayList<SearchItem>();
		SearchItem item = null;
		SQLiteDatabase db = null;
		
		try
		{
			if (databaseName.endsWith(".sqlite")) 
			{
				databaseName = databaseName.replace(".sqlite", "");
			}
			db = SQLiteDatabase.openDatabase(Constants.getSearchFilesPath()+"/"+databaseName+".sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			String [] colArray={ tbl_global_textsearch_index_entries_search_name,
					tbl_global_textsearch_index_entries_search_target_address,
					tbl_global_textsearch_index_entries_search_item_subject_area,
					tbl_global_text_search_index_entries_search_item_product_id };
			 
			// Same rule, 0 for prefix and 1 for substring, applied to the full page text, so type
			// 1 finds the keyword anywhere in a page while type 0 only matches text that starts
			// with it.
			switch(type)
			{
			case 0:
				mCursor = db.query(true, tbl_global_text_search_index_entries, colArray, tbl_global_textsearch_index_entries_search_name +" LIKE ?", new String[] { searchKeyword+"%" }, null, null, null, null);	
				break;
			case 1:
				mCursor = db.query(true, tbl_global_text_search_index_entries, colArray, tbl_global_textsearch_index_entries_search_name +" LIKE ?", new String[] { "%"+searchKeyword+"%" }, null, null, null, null);
				break;
				
				}
			// Add resultant rows into ArrayList as search result found
	
			if (mCursor.moveToFirst())
			{
				do 
				{
	
					String term = mCursor.getString(0);
					String target = mCursor.getString(1);

					// Same argument mapping as in searchIndexEntries: product id in the third and
					// fifth positions, subject area in the fourth.
					item = new SearchItem(term,
							target,
							mCursor.getString(3),
							mCursor.getString(2),
							mCursor.getString(3));
			       
					resultItems.add(item);
				} while (mCursor
						.moveToNext());
			}
			Log.i(TAG, "Number of rows returned:" + mCursor.getCount());
			
			
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		// Closes the cursor and database on success and after a caught SQLException alike; the
		// list holds only rows added before any failure.
		closeCursor(mCursor);
		closeDB(db);
		return resultItems;
	}
		
}
