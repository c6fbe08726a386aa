package com.oblarel.NewCloudApp.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;

/** The page's own database: tables are made and used by the page's SQL (IsTableExist, Execute, Query). */
public class DataHelper extends SQLiteOpenHelper {

	public DataHelper(Context context) {
		// Version 1, with empty onCreate and onUpgrade: the file starts with no tables, and every
		// table comes from the page's own SQL.
		super(context, "pagedata.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean tabIsExist(String tableName) {
		if (tableName == null) {
			return false;
		}
		Cursor cursor = getReadableDatabase().rawQuery(
				"select count(*) from sqlite_master where type='table' and name=?", new String[] { tableName.trim() });
		try {
			// An empty cursor gives false rather than an error.
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	/** Runs the page's statement as given; false when SQLite refuses it. */
	public boolean executeSQL(String sql) {
		try {
			// Only SQLException counts as a refusal. Any other exception reaches the caller.
			getWritableDatabase().execSQL(sql);
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	/** The rows as a JSON array of objects (column name -> value), or null when SQLite refuses the query. */
	public String readSqlInfo(String sql, String[] args) {
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		Cursor cursor;
		try {
			// Bad SQL fails here, when the statement is compiled, before any row is read.
			cursor = getReadableDatabase().rawQuery(sql, args);
		} catch (SQLException e) {
			return null;
		}
		try {
			while (cursor.moveToNext()) {
				HashMap<String, Object> row = new HashMap<String, Object>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					Object value;
					switch (cursor.getType(i)) {
					case Cursor.FIELD_TYPE_NULL: value = null; break;
					// Integers are kept as long, so 64-bit values keep all their digits.
					case Cursor.FIELD_TYPE_INTEGER: value = cursor.getLong(i); break;
					case Cursor.FIELD_TYPE_FLOAT: value = cursor.getDouble(i); break;
					// Blobs become Base64 without line breaks, so each one fits in a single JSON
					// string.
					case Cursor.FIELD_TYPE_BLOB: value = Base64.encodeToString(cursor.getBlob(i), Base64.NO_WRAP); break;
					default: value = cursor.getString(i);
					}
					// Two columns with the same name share one key, and the later column's value
					// wins.
					row.put(cursor.getColumnName(i), value);
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		// No rows gives "[]".
		return HashmapToJson.toJson(rows);
	}
}
