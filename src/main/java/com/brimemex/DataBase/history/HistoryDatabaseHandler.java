package com.brimemex.DataBase.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brimemex.history.HistoryBase;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.RepeatedEntryException;
import com.brimemex.history.pieces.ContentViewHistoryPiece;
import com.brimemex.history.pieces.ExtraHtmlViewHistoryPiece;
import com.brimemex.history.pieces.FAQTocHistoryNode;
import com.brimemex.history.pieces.FachInfoTocHistoryNode;
import com.brimemex.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.history.pieces.GetMoreGLHistoryPiece;
import com.brimemex.history.pieces.HistoryDataNode;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.brimemex.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.history.pieces.ProductPageHistoryPiece;
import com.brimemex.history.pieces.SearchHistoryPiece;
import com.brimemex.history.pieces.SubjectAreaHomePageHistoryDataNode;
import com.brimemex.history.pieces.TocHistoryPiece;
import com.brimemex.history.pieces.ValdoxanExternalLinkHistoryDataNode;
import com.brimemex.history.pieces.ValdoxanExternalLinkHistoryPiece;
import com.brimemex.history.pieces.ValdoxanViewHistoryPiece;
import com.brimemex.history.pieces.VideoDetailsViewHistoryDataNode;
import com.brimemex.history.pieces.VideoListViewHistoryPiece;
import com.brimemex.history.pieces.VideoManagerHistoryDataNode;

import java.util.ArrayList;

/**
 * Keeps the back/forward history over a restart. Each entry is a row of the History table (owner,
 * position, type, sub type); its fields and its data node's fields are key/value rows of the
 * HistoryValues table, keyed with the prefixes "piece." and "node.". The owner is the language of a
 * multilingual history, otherwise "".
 */
public class HistoryDatabaseHandler extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "History";
	private static final String tbl_history = "History";
	private static final String tbl_history_col_id = "_id";
	private static final String tbl_history_col_owner = "owner";
	private static final String tbl_history_col_position = "position";
	private static final String tbl_history_col_type = "type";
	private static final String tbl_history_col_subType = "subType";
	private static final String tbl_values = "HistoryValues";
	private static final String tbl_values_col_historyId = "historyId";
	private static final String PIECE_PREFIX = "piece.";
	private static final String NODE_PREFIX = "node.";

	private final boolean multilingual;

	public HistoryDatabaseHandler(Context context, boolean multilingual) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.multilingual = multilingual;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + tbl_history + " (" + tbl_history_col_id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ tbl_history_col_owner + " TEXT, " + tbl_history_col_position + " INTEGER, "
				+ tbl_history_col_type + " INTEGER, " + tbl_history_col_subType + " INTEGER)");
		db.execSQL("CREATE TABLE " + tbl_values + " (" + tbl_values_col_historyId + " INTEGER, "
				+ HistoryDataNode.KEY_COLUMN + " TEXT, " + HistoryDataNode.VALUE_COLUMN + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + tbl_history);
		db.execSQL("DROP TABLE IF EXISTS " + tbl_values);
		onCreate(db);
	}

	/**
	 * Replaces the stored history with the entries from first up to the list's Tail.
	 */
	public void saveHistory(HistoryBase first) {
		saveHistory(first, false, null);
	}

	/**
	 * Replaces the stored history of the user (the language, when multilingual) with the entries
	 * from first up to the list's Tail.
	 */
	public void saveHistory(HistoryBase first, boolean multilingual, String user) {
		String owner = multilingual ? user : "";
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			delete(db, owner);
			int position = 0;
			for (HistoryBase piece = first; piece != null && piece.getType() != 123; piece = piece.Next) {
				ContentValues row = new ContentValues();
				row.put(tbl_history_col_owner, owner);
				row.put(tbl_history_col_position, position++);
				row.put(tbl_history_col_type, piece.getType());
				row.put(tbl_history_col_subType, piece.getSubType());
				long id = db.insert(tbl_history, null, row);
				ArrayList<ContentValues> values = piece.getDbValues(PIECE_PREFIX);
				if (piece.getDataNode() != null)
					values.addAll(piece.getDataNode().getDbValues(NODE_PREFIX));
				for (ContentValues value : values) {
					value.put(tbl_values_col_historyId, id);
					db.insert(tbl_values, null, value);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			close();
		}
	}

	/**
	 * Hands the stored history, oldest first, to the manager's saveHistory.
	 * @throws RepeatedEntryException from the manager; the entries after it are not loaded
	 */
	public void getHistory(HistoryManager manager) throws RepeatedEntryException {
		getHistory(manager, false, null);
	}

	/**
	 * Hands the stored history of the user (the language, when multilingual), oldest first, to the
	 * manager's saveHistory.
	 * @throws RepeatedEntryException from the manager; the entries after it are not loaded
	 */
	public void getHistory(HistoryManager manager, boolean multilingual, String user) throws RepeatedEntryException {
		String owner = multilingual ? user : "";
		SQLiteDatabase db = getReadableDatabase();
		Cursor rows = db.query(tbl_history, null, tbl_history_col_owner + " = ?", new String[]{owner},
				null, null, tbl_history_col_position);
		try {
			while (rows.moveToNext()) {
				int type = rows.getInt(rows.getColumnIndex(tbl_history_col_type));
				String id = rows.getString(rows.getColumnIndex(tbl_history_col_id));
				HistoryBase piece = newPiece(type);
				piece.setSubType(rows.getInt(rows.getColumnIndex(tbl_history_col_subType)));
				Cursor values = queryValues(db, id, PIECE_PREFIX);
				try {
					piece.readDbValues(values, PIECE_PREFIX);
				} finally {
					values.close();
				}
				values = queryValues(db, id, NODE_PREFIX);
				try {
					if (values.getCount() > 0)
						piece.setDataNode(newDataNode(type, values));
				} finally {
					values.close();
				}
				manager.saveHistory(piece);
			}
		} finally {
			rows.close();
			close();
		}
	}

	/**
	 * Deletes every stored history.
	 */
	public void flush() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(tbl_values, null, null);
		db.delete(tbl_history, null, null);
		close();
	}

	/**
	 * Deletes the stored history of the user (the language, when multilingual).
	 */
	public void flush(String user) {
		delete(getWritableDatabase(), multilingual ? user : "");
		close();
	}

	private void delete(SQLiteDatabase db, String owner) {
		db.delete(tbl_values, tbl_values_col_historyId + " IN (SELECT " + tbl_history_col_id + " FROM "
				+ tbl_history + " WHERE " + tbl_history_col_owner + " = ?)", new String[]{owner});
		db.delete(tbl_history, tbl_history_col_owner + " = ?", new String[]{owner});
	}

	// columns: 0 history id, 1 key, 2 value, as the pieces and data nodes read them
	private Cursor queryValues(SQLiteDatabase db, String historyId, String keyPrefix) {
		return db.query(tbl_values, new String[]{tbl_values_col_historyId, HistoryDataNode.KEY_COLUMN, HistoryDataNode.VALUE_COLUMN},
				tbl_values_col_historyId + " = ? AND " + HistoryDataNode.KEY_COLUMN + " LIKE ?",
				new String[]{historyId, keyPrefix + "%"}, null, null, null);
	}

	// the entry class for each type code that MainActivity's loadFromHistory casts to
	private static HistoryBase newPiece(int type) {
		switch (type) {
			case 100:
				return new HomeScreenHistoryPiece();
			case 103:
			case 104:
			case 140:
				return new SearchHistoryPiece(type);
			case 106:
			case 108:
				return new NotesBookmarksHistoryPiece(type, 0);
			case 109:
			case 110:
			case 111:
			case 113:
			case 114:
			case 119:
			case 120:
			case 121:
			case 129:
			case 132:
			case 133:
			case 134:
			case 135:
			case 136:
			case 144:
			case 147:
				return new InfoviewHistoryPiece(type);
			case 124:
			case 125:
				return new ContentViewHistoryPiece(type);
			case 137:
				return new ProductPageHistoryPiece(null);
			case 139:
				return new GetMoreGLHistoryPiece();
			case 141:
				return new VideoListViewHistoryPiece(type);
			case 145:
				return new ValdoxanViewHistoryPiece(type);
			case 146:
				return new ExtraHtmlViewHistoryPiece(null, null);
			case 165:
				return new ValdoxanExternalLinkHistoryPiece(type);
			default:
				return new HistoryBase(type);
		}
	}

	// the data node class for each type code that carries one
	private static HistoryDataNode newDataNode(int type, Cursor cursor) {
		switch (type) {
			case 101:
			case 102:
				return new TocHistoryPiece(cursor);
			case 135:
			case 136:
			case 147:
				return new NewsContentHistoryData(cursor);
			case 142:
				return new FolderViewPageHistoryDataNode(cursor);
			case 148:
				return new SubjectAreaHomePageHistoryDataNode(cursor);
			case 149:
				return new FAQTocHistoryNode(cursor);
			case 151:
				return new FachInfoTocHistoryNode(cursor);
			case 155:
				return new NewContentViewHistoryDataNode(cursor);
			case 156:
				return new VideoDetailsViewHistoryDataNode(cursor);
			case 157:
				return new VideoManagerHistoryDataNode(cursor);
			case 158:
				return new LandingPageHistoryDataNode(cursor);
			case 159:
				return new LandingPageAllInteractiveHistoryDataNode(cursor);
			case 165:
				return new ValdoxanExternalLinkHistoryDataNode(cursor);
			default:
				return new HistoryDataNode(cursor);
		}
	}
}
