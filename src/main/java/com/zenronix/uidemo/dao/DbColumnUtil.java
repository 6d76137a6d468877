/*
 * Helps the DAOs migrate older SQLite files in place. They call hasColumn to test for a column and
 * addColumn to add it as INTEGER with default 0. Both methods catch every exception and only log
 * it, so a failure never reaches the caller.
 */
package com.zenronix.uidemo.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * 检查和添加数据表列的工具类
 */
final class DbColumnUtil {
	private static final String TAG = "DAO.Util";

	/**
	 * 判断sqlite的表格中是column指定的列是否存在，如果存在，返回true，否则返回false
	 * 
	 * @param columnName
	 *            要判断的列名
	 * @return 是否存在true,false
	 */
	static boolean hasColumn(SQLiteDatabase db, String tableName,
			String columnName) {
		Cursor cursor = null;
		boolean result = false;
		try {
			// LIMIT 0 returns no rows, but the cursor still carries the full column list, so
			// getColumnIndex can be checked without reading data.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0",
					null);
			if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
				result = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "checkColumnExist 发生异常");
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * 添加一列字段，类型为INTEGER，默认值为0
	 * 
	 * @param columns
	 *            要添加的列名
	 * @return 始终返回false
	 */
	static boolean addColumn(SQLiteDatabase db, String tableName, String columns) {
		boolean flag = false;
		try {
			// The names are concatenated without quoting, so they must be plain identifiers.
			// Existing rows read the default 0 for the new column.
			db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columns
					+ " INTEGER DEFAULT 0 ");
		} catch (Exception e) {
			Log.e(TAG, "addColumns 发生异常");
		}
		return flag;
	}

}
