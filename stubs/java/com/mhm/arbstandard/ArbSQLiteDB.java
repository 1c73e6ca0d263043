// Stand-in for the shop's base library (com.mhm.arbstandard), which no registry serves: only the
// members that the app calls, written from its callers.
package com.mhm.arbstandard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's SQLite database. Reads give their default when there is no row, the value is null or
 * the table does not exist yet.
 */
public class ArbSQLiteDB {

	public SQLiteDatabase con;
	private final Context context;
	private final String name;

	public ArbSQLiteDB(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public boolean open() {
		try {
			con = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void execute(String sql) {
		con.execSQL(sql);
	}

	/**
	 * Runs each ';'-separated statement of a raw resource.
	 */
	public void executeFile(int rawId) {
		try (InputStream in = context.getResources().openRawResource(rawId)) {
			for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
				if (!sql.trim().isEmpty()) {
					execute(sql);
				}
			}
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int getCount(String table, String where) {
		return (int) getDoubleSQL("select count(*) as N from " + table + (where.equals("") ? "" : " where " + where), "N", 0);
	}

	public String getValueStr(String table, String field, String where, String defaultValue) {
		return getValueSQL("select " + field + " from " + table + " where " + where, field, defaultValue);
	}

	public int getValueInt(String table, String field, String where, int defaultValue) {
		return ArbConvert.StrToInt(getValueStr(table, field, where, Integer.toString(defaultValue)));
	}

	public boolean getValueBool(String table, String field, String where, boolean defaultValue) {
		return Boolean.parseBoolean(getValueStr(table, field, where, Boolean.toString(defaultValue)));
	}

	public String getValueSQL(String sql, String field, String defaultValue) {
		try (Cursor c = con.rawQuery(sql, null)) {
			if (c.moveToFirst() && !c.isNull(c.getColumnIndex(field))) {
				return c.getString(c.getColumnIndex(field));
			}
		} catch (Exception e) {
			// no such table yet: the default
		}
		return defaultValue;
	}

	public double getDoubleSQL(String sql, String field, double defaultValue) {
		return ArbConvert.StrToDouble(getValueSQL(sql, field, Double.toString(defaultValue)), defaultValue);
	}
}
