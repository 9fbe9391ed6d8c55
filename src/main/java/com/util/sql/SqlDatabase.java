/*
 * Maps annotated objects to rows of one shared SQLite file through reflection. Each operation
 * first calls ensureTable, which creates the class's table once per process. columns() supplies
 * the field list for the schema and for every insert, update and read, so names and order match
 * throughout. Operations lock either this instance or, in sync mode, one static lock shared by all
 * sync-mode instances.
 */
package com.util.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import coffee.frame.App;

import com.google.gson.Gson;
import com.util.sql.annotation.Column;
import com.util.sql.annotation.Id;
import com.util.sql.annotation.Ignore;
import com.util.sql.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 简单的 SQLite ORM：按注解把对象存成表的一行。
 * 表名取 @Table(name)，否则类名；每个非 static、非 transient、没有 @Ignore 的字段一列，列名取
 * @Column(name)，否则字段名；@Id 字段为主键（autoIncrement 时插入值为 0 则由数据库生成并回写）。
 * 基本类型与 String 直接存，其他类型存 Gson JSON。表在第一次使用时建立。值都以参数传入。
 * isSyncMode 为 true 时，所有同步模式的操作串行执行。
 */
public class SqlDatabase {

	private static final String DB_NAME = "coffee_frame.db";

	/**
	 * Shared by every sync-mode instance, so their operations run one at a time across threads.
	 */
	private static final Object SYNC_LOCK = new Object();

	/**
	 * Created lazily by helper() from the app context and kept for the life of the process.
	 */
	private static OpenHelper openHelper;

	/**
	 * Names of tables already created in this process, so CREATE TABLE runs once per name. The set
	 * also serves as the lock while a table is created.
	 */
	private static final Set<String> createdTables = new HashSet<String>();

	private static final Gson gson = new Gson();

	private final boolean syncMode;

	private SQLiteDatabase db;

	public SqlDatabase() {
		this(false);
	}

	public SqlDatabase(boolean isSyncMode) {
		this.syncMode = isSyncMode;
		// The first instance creates the shared helper from App.getAppContext() here.
		this.db = helper().getWritableDatabase();
	}

	/**
	 * 插入一行，返回行号；失败返回 -1
	 */
	public long insert(Object obj) {
		if (obj == null) {
			return -1;
		}
		synchronized (lock()) {
			Class<?> cls = obj.getClass();
			ensureTable(cls);
			ContentValues values = new ContentValues();
			Field idField = idField(cls);
			boolean generated = false;
			for (Field field : columns(cls)) {
				Object value = get(field, obj);
				// An auto-increment id that is null or 0 is left out so SQLite assigns it; any
				// other id is written as given. For example, a new object with id 0 is inserted
				// without the id column and then receives the new row id.
				if (field.equals(idField) && field.getAnnotation(Id.class).autoIncrement() && isZero(value)) {
					generated = true;
					continue;
				}
				put(values, columnName(field), value);
			}
			long rowId = db.insert(tableName(cls), null, values);
			// The row id is written back into the object only when the database chose it and the
			// insert succeeded (not -1).
			if (generated && rowId != -1) {
				setId(idField, obj, rowId);
			}
			return rowId;
		}
	}

	/**
	 * 更新：updateByKey 为 true 时只更新主键相同的行，否则更新表中所有行。返回更新的行数
	 */
	public int update(Object obj, boolean updateByKey) {
		if (obj == null) {
			return 0;
		}
		synchronized (lock()) {
			Class<?> cls = obj.getClass();
			ensureTable(cls);
			Field idField = idField(cls);
			ContentValues values = new ContentValues();
			// Update never changes the id column; the id is used only to select the row.
			for (Field field : columns(cls)) {
				if (!field.equals(idField)) {
					put(values, columnName(field), get(field, obj));
				}
			}
			// With no @Id field, or with updateByKey false, every row of the table gets these
			// values.
			if (updateByKey && idField != null) {
				return db.update(tableName(cls), values, columnName(idField) + " = ?",
						new String[]{String.valueOf(get(idField, obj))});
			}
			return db.update(tableName(cls), values, null, null);
		}
	}

	/**
	 * 按主键删除这个对象对应的行
	 */
	public int delete(Object obj) {
		if (obj == null) {
			return 0;
		}
		// With no @Id field nothing identifies the row, so 0 is returned without touching the
		// table.
		Class<?> cls = obj.getClass();
		Field idField = idField(cls);
		if (idField == null) {
			return 0;
		}
		synchronized (lock()) {
			ensureTable(cls);
			return db.delete(tableName(cls), columnName(idField) + " = ?",
					new String[]{String.valueOf(get(idField, obj))});
		}
	}

	/**
	 * 删除表中所有行
	 */
	public int deleteAll(Class<?> cls) {
		synchronized (lock()) {
			ensureTable(cls);
			return db.delete(tableName(cls), null, null);
		}
	}

	/**
	 * 按主键删除多行
	 */
	public int deleteById(Class<?> cls, Integer[] ids) {
		Field idField = idField(cls);
		if (idField == null || ids == null || ids.length == 0) {
			return 0;
		}
		// Builds one placeholder per id, so values are bound instead of pasted into the SQL. For
		// example, ids {3, 7} give "in (?,?)" with args "3" and "7".
		StringBuilder where = new StringBuilder(columnName(idField)).append(" in (");
		String[] args = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			where.append(i == 0 ? "?" : ",?");
			args[i] = String.valueOf(ids[i]);
		}
		where.append(')');
		synchronized (lock()) {
			ensureTable(cls);
			return db.delete(tableName(cls), where.toString(), args);
		}
	}

	/**
	 * 查询第一行符合条件（selection，其中的 ? 由 selectionArgs 依次代入）的对象；没有时返回 null
	 */
	public <T> T query(Class<T> cls, String[] selectionArgs, String selection) {
		List<T> list = queryList(cls, selectionArgs, selection);
		// All matching rows are read and only the first is kept. A null selection matches every
		// row.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 查询所有符合条件的对象
	 */
	public <T> List<T> queryList(Class<T> cls, String[] selectionArgs, String selection) {
		List<T> result = new ArrayList<T>();
		synchronized (lock()) {
			ensureTable(cls);
			Cursor cursor = db.query(tableName(cls), null, selection, selectionArgs, null, null, null);
			try {
				List<Field> fields = columns(cls);
				while (cursor.moveToNext()) {
					// Each row becomes a new object made through the class's no-argument
					// constructor, so entity classes need one.
					T obj = newInstance(cls);
					for (Field field : fields) {
						int index = cursor.getColumnIndex(columnName(field));
						// A field whose column is missing from the table (getColumnIndex returns
						// -1) is skipped and keeps its constructor value.
						if (index >= 0) {
							read(cursor, index, field, obj);
						}
					}
					result.add(obj);
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	public void execSql(String sql) {
		synchronized (lock()) {
			db.execSQL(sql);
		}
	}

	public void execSql(String sql, Object[] bindArgs) {
		synchronized (lock()) {
			db.execSQL(sql, bindArgs);
		}
	}

	/**
	 * 数据库连接由进程共用，这里只放开本对象
	 */
	public void close() {
		db = null;
	}

	/**
	 * 建表（若不存在）；t_address 这类表在执行 SQL 前也要先存在，所以公开给 DatabaseHelper
	 */
	public void ensureTable(Class<?> cls) {
		String table = tableName(cls);
		synchronized (createdTables) {
			if (createdTables.contains(table)) {
				return;
			}
			// Locking the shared set makes the check and the create one step, so two threads
			// cannot both create the same table.
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
			Field idField = idField(cls);
			boolean first = true;
			for (Field field : columns(cls)) {
				if (!first) {
					sql.append(", ");
				}
				first = false;
				sql.append(columnName(field)).append(' ').append(sqlType(field.getType()));
				// The @Id field becomes the primary key. AUTOINCREMENT is added only when that key
				// maps to INTEGER (int, long, short, byte or boolean), because SQLite allows it
				// only on an INTEGER PRIMARY KEY.
				if (field.equals(idField)) {
					sql.append(" PRIMARY KEY");
					if (field.getAnnotation(Id.class).autoIncrement() && "INTEGER".equals(sqlType(field.getType()))) {
						sql.append(" AUTOINCREMENT");
					}
				}
			}
			sql.append(')');
			db.execSQL(sql.toString());
			// The table is recorded only after execSQL returns, so a failed CREATE is tried again
			// on the next use.
			createdTables.add(table);
		}
	}

	// ------------------------------------------------------------------ 映射

	static String tableName(Class<?> cls) {
		Table table = cls.getAnnotation(Table.class);
		// Without @Table the simple class name is used, so classes with the same simple name in
		// different packages share one table.
		return table != null ? table.name() : cls.getSimpleName();
	}

	static String columnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		return column != null ? column.name() : field.getName();
	}

	static Field idField(Class<?> cls) {
		for (Field field : columns(cls)) {
			if (field.getAnnotation(Id.class) != null) {
				return field;
			}
		}
		return null;
	}

	static List<Field> columns(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		// Walks from the class up through its superclasses and stops before Object, so inherited
		// fields become columns too.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				// Static, transient, synthetic and @Ignore fields are not columns.
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
						|| field.getAnnotation(Ignore.class) != null) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	/**
	 * Booleans become INTEGER 0 or 1. Anything that is not a number, boolean or byte[] is TEXT,
	 * which covers String, char and Gson JSON.
	 */
	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		return "TEXT";
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Boolean) {
			values.put(column, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
			values.put(column, ((Number) value).intValue());
		} else if (value instanceof Long) {
			values.put(column, (Long) value);
		} else if (value instanceof Float || value instanceof Double) {
			values.put(column, ((Number) value).doubleValue());
		} else if (value instanceof byte[]) {
			values.put(column, (byte[]) value);
		} else if (value instanceof String || value instanceof Character) {
			values.put(column, String.valueOf(value));
		} else {
			// Any other object is stored as Gson JSON, and read() restores it with the field's
			// generic type.
			values.put(column, gson.toJson(value));
		}
	}

	private static void read(Cursor cursor, int index, Field field, Object obj) {
		Class<?> type = field.getType();
		try {
			if (cursor.isNull(index)) {
				// A SQL NULL sets object fields to null but leaves primitive fields at their
				// constructor value, since a primitive cannot hold null.
				if (!type.isPrimitive()) {
					field.set(obj, null);
				}
			} else if (type == int.class || type == Integer.class) {
				field.set(obj, cursor.getInt(index));
			} else if (type == long.class || type == Long.class) {
				field.set(obj, cursor.getLong(index));
			} else if (type == short.class || type == Short.class) {
				field.set(obj, cursor.getShort(index));
			} else if (type == byte.class || type == Byte.class) {
				field.set(obj, (byte) cursor.getInt(index));
			} else if (type == boolean.class || type == Boolean.class) {
				field.set(obj, cursor.getInt(index) != 0);
			} else if (type == float.class || type == Float.class) {
				field.set(obj, cursor.getFloat(index));
			} else if (type == double.class || type == Double.class) {
				field.set(obj, cursor.getDouble(index));
			} else if (type == byte[].class) {
				field.set(obj, cursor.getBlob(index));
			} else if (type == String.class) {
				field.set(obj, cursor.getString(index));
			} else if (type == char.class || type == Character.class) {
				String s = cursor.getString(index);
				if (s != null && s.length() > 0) {
					field.set(obj, s.charAt(0));
				}
			} else {
				// Using the generic type lets Gson rebuild parameterized fields such as List<T>
				// with the right element type.
				field.set(obj, gson.fromJson(cursor.getString(index), field.getGenericType()));
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	private static Object get(Field field, Object obj) {
		try {
			return field.get(obj);
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	private static void setId(Field field, Object obj, long rowId) {
		try {
			Class<?> type = field.getType();
			// Only int and long ids receive the generated value; other id types are left as they
			// are.
			if (type == int.class || type == Integer.class) {
				field.set(obj, (int) rowId);
			} else if (type == long.class || type == Long.class) {
				field.set(obj, rowId);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	private static boolean isZero(Object value) {
		// A null id also counts as zero, so a null Integer or Long id is generated by the
		// database.
		return value == null || (value instanceof Number && ((Number) value).longValue() == 0);
	}

	private static <T> T newInstance(Class<T> cls) {
		try {
			Constructor<T> constructor = cls.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("no default constructor: " + cls, e);
		}
	}

	private Object lock() {
		// Outside sync mode each instance locks only itself, so separate instances do not block
		// each other.
		return syncMode ? SYNC_LOCK : this;
	}

	/**
	 * Synchronized, so callers that arrive together still create only one helper.
	 */
	private static synchronized OpenHelper helper() {
		if (openHelper == null) {
			openHelper = new OpenHelper(App.getAppContext());
		}
		return openHelper;
	}

	/**
	 * 表按需建立，所以这里不建表
	 */
	static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			// Version 1, with empty onCreate and onUpgrade, because the schema comes entirely from
			// ensureTable.
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
