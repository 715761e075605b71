/*
 * Reads NotesBookmarkDBStructure.json from the base resource path and turns each array entry into
 * a "create table" statement, kept in a lazily created singleton. Entries name the table, list
 * their columns under "Fields" with name, type and constraints, and may carry a database version.
 * Statements and table names go into two parallel lists, both in file order. A failed read or
 * parse is rethrown as IllegalStateException, so no half-built instance is stored.
 */
package com.brimemex.DataBase.notesBookmarks;

import com.brimemex.appbehavior.Constants;
import com.brimemex.toc_module.JsonTocParser;
import com.brimemex.utils.io.JSONReader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadNBDataBaseSchema extends JsonTocParser {
	private ArrayList<String> tableList;
	private ArrayList<String> tableName;
	private int dataBaseVersion;
	private static ReadNBDataBaseSchema instance;

	private ReadNBDataBaseSchema() {
		try {
			JSONArray globalDBStructureArray = JSONReader.readJsonFileToArray(
					Constants.getBaseResoursePath() + File.separator
							+ "NotesBookmarkDBStructure.json");
			tableList = new ArrayList<String>();
			tableName = new ArrayList<String>();
			for (int i = 0; i < globalDBStructureArray.length(); i++) {
				StringBuilder createTableStatement = new StringBuilder(
						"create table ");
				JSONObject jsonObject = (JSONObject) globalDBStructureArray
						.get(i);
				createTableStatement.append(jsonObject.get("Table_Name"));

				// optInt returns 0 for a missing or non-numeric version, so only positive values
				// overwrite the field and the last one in the file is kept.
				if (jsonObject.optInt("Data_Base_Version") > 0) {
					dataBaseVersion = jsonObject.optInt("Data_Base_Version");
				}

				tableName.add(jsonObject.getString("Table_Name"));
				createTableStatement.append(" (");

				JSONArray columnDetails = (JSONArray) jsonObject.get("Fields");

				for (int colum = 0; colum < columnDetails.length(); colum++) {
					createTableStatement
					.append(((JSONObject) columnDetails.get(colum))
							.get("Col_Name"));
					createTableStatement.append(" ");
					createTableStatement
					.append(((JSONObject) columnDetails.get(colum))
							.get("Col_Type"));
					// Constraints are appended with a leading space only when the string is not
					// empty.
					if (!((JSONObject) columnDetails.get(colum))
							.get("Col_constraints").equals("")) {
						createTableStatement.append(" ");
						createTableStatement
						.append(((JSONObject) columnDetails.get(colum))
								.get("Col_constraints"));
					}
					createTableStatement.append(",");
				}
				// The comma after the final column is removed and ");" closes the list, e.g.
				// "create table N (a TEXT,b INTEGER," becomes "create table N (a TEXT,b
				// INTEGER);".
				String creatTable = createTableStatement.append("")
						.toString();
				creatTable = creatTable.substring(0, creatTable.length() - 1);
				creatTable = creatTable.concat(");");
				tableList.add(creatTable);
				System.out.println(creatTable);
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Could not read NotesBookmarkDBStructure.json", e);
		}
	}

	public static ReadNBDataBaseSchema getInstance() {
		// The instance is stored only after the constructor returns, so a failed build is retried
		// on the next call.
		if (instance == null) {
			instance = new ReadNBDataBaseSchema();
		}
		return instance;
	}

	/**
	 * Forces the following getInstance call to read the JSON file again.
	 */
	public static void reset() {
		instance = null;
	}

	public ArrayList<String> getTableList() {
		return tableList;
	}

	public void setTableList(ArrayList<String> tableList) {
		this.tableList = tableList;
	}

	public ArrayList<String> getTableName() {
		return tableName;
	}

	public void setTableName(ArrayList<String> tableName) {
		this.tableName = tableName;
	}

	public int getDataBaseVersion() {
		return dataBaseVersion;
	}

	public void setDataBaseVersion(int dataBaseVersion) {
		this.dataBaseVersion = dataBaseVersion;
	}

}
