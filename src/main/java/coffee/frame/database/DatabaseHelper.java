/*
 * Each method opens a new SqlDatabase, performs one operation, closes it and returns any result,
 * so no connection is kept between calls. The isSyncMode flag goes to the constructor; delete uses
 * the no-argument constructor instead.
 */
package coffee.frame.database;

import com.util.sql.SqlDatabase;

public class DatabaseHelper {
	
	/**
	 * 插入数据
	 */
	public <T> void insert(T obj, boolean isSyncMode){
		SqlDatabase database = new SqlDatabase(isSyncMode);
		database.insert(obj);
		database.close();
	}
	
	/**
	 * 更新数据
	 * @return 更新的行数
	 */
	public <T> int update(T obj, boolean isSyncMode, boolean updateByKey){
		SqlDatabase database = new SqlDatabase(isSyncMode);
		int updatedRows = database.update(obj, updateByKey);
		database.close();
		return updatedRows;
	}
	
	/**
	 * 根据id删除数据
	 */
	public <T> void deleteById(Class<T> clazz, int id, boolean isSyncMode){
		SqlDatabase database = new SqlDatabase(isSyncMode);
		// The single id is wrapped in a one-element array for the array-based delete.
		database.deleteById(clazz, new Integer[]{id});
		database.close();
	}
	
	/**
	 * 删除数据
	 */
	public <T> void delete(T obj){
		SqlDatabase database = new SqlDatabase();
		database.delete(obj);
		database.close();
	}
	
	/**
	 * 根据id查询数据
	 */
	public <T> T findById(Class<T> clazz, Object id, boolean isSyncMode){
		SqlDatabase database = new SqlDatabase(isSyncMode);
		// The where clause is built by concatenating id, e.g. id 5 gives "_id = 5"; the query
		// result is cast to T.
		T obj=(T) database.query(clazz, null,"_id = " + id);
		database.close();
		return obj;
	}
	
}
