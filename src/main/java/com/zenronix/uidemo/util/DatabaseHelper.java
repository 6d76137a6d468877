/*
 * Wraps one SQLiteDatabase that the constructor opens or creates at the given file path and that
 * stays open until close(). Every query and statement runs on that single connection.
 */
package com.zenronix.uidemo.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据通用方法
 *
 */
public final class DatabaseHelper {
	
	private SQLiteDatabase database;
	
	public DatabaseHelper(String sqlFile) {
		database = SQLiteDatabase.openOrCreateDatabase(sqlFile, null);
	}

	/**
	 * 获得数字型字段最大值
	 * @param tableName 表名称
	 * @param columnName 字段名称
	 * @return
	 */
	public int getMaxValue(String tableName, String columnName) {
		String sql = "select max(" + columnName + ") from " + tableName;
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
        int maxValue = 0;
		// max() always returns one row, and that row holds NULL for an empty table, so the result
		// falls back to 0. For example, values 3 and 7 give 7, and no rows give 0.
		if(!cursor.isNull(0)) {
			maxValue = cursor.getInt(0);
		}
    	cursor.close();
		return maxValue;
	}

    /**
     * 数据查询
     * @param query
     * @param selectionArgs
     * @return
     */
	public Cursor query(String query, String[] selectionArgs){
		// The caller owns the returned Cursor and has to close it.
		return database.rawQuery(query, selectionArgs);
	}
	
	/**
	 * 关闭数据库
	 */
	public void close(){
		if(database != null && database.isOpen()){
			database.close();
		}
	}
	
	/**
	 * 执行sql
	 * @param sql
	 * @param bindArgs
	 */
	public void execute(String sql, Object[] bindArgs){
		database.execSQL(sql,bindArgs);
	}
	
	public SQLiteDatabase getDatabase(){
		return database;
	}
}
