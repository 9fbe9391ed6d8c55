/*
 * Keeps one SqlDatabase, in the sync mode chosen at construction, for a series of inserts, deletes
 * and raw SQL. close releases this helper's database object when the caller is done.
 */
package com.util.sql;

/**
 * 持有一个 SqlDatabase 做一组操作，用完 close。
 */
public class DatabaseHelper {

	private final SqlDatabase database;

	public DatabaseHelper(boolean isSyncMode) {
		database = new SqlDatabase(isSyncMode);
	}

	public long insert(Object obj) {
		return database.insert(obj);
	}

	/**
	 * 删除表中所有行
	 */
	public void delete(Class<?> clazz) {
		database.deleteAll(clazz);
	}

	/**
	 * 按主键删除一行
	 */
	public void delete(Class<?> clazz, int id) {
		// The single id is wrapped in an array because SqlDatabase deletes by a list of ids.
		database.deleteById(clazz, new Integer[]{id});
	}

	public void execSql(String sql) {
		database.execSql(sql);
	}

	public void close() {
		database.close();
	}
}
