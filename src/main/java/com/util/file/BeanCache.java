/*
 * Persists objects as Gson JSON, one file per key class under the app's private files directory,
 * and reads them back. Load and save must be given the same key class (the element type for lists,
 * else the object's own type) to reach the same file. All public methods synchronize on the class,
 * so reads, writes and deletes never interleave.
 */
package com.util.file;

import android.content.Context;

import coffee.frame.App;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * 本地对象缓存：对象以 Gson JSON 存在应用私有目录 files/beancache/ 下，每类数据一个文件。
 * 文件名取元素类型（如浏览记录 GoodsDetailsBean 的列表、搜索历史 SearchHistoryBean 的列表）；
 * 没有元素类型时取对象自身的类型（如 UserInfoBean）。
 */
public class BeanCache {

	private static final String DIR = "beancache";

	/**
	 * 读取缓存：type 为容器或对象类型，elementType 为容器的元素类型（单个对象时为 null）。没有缓存返回 null
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T> T load(Class<T> type, Class<?> elementType) {
		File file = file(elementType != null ? elementType : type);
		if (file == null || !file.exists()) {
			return null;
		}
		// For a list, the Gson target type is built from both classes, e.g. ArrayList with
		// SearchHistoryBean gives ArrayList<SearchHistoryBean>, so elements come back as beans
		// rather than maps.
		Type target = elementType != null ? TypeToken.getParameterized(type, elementType).getType() : type;
		try {
			String json = read(file);
			return (T) new Gson().fromJson(json, target);
		} catch (Exception e) {
			LogUtil.logError("BeanCache", "load " + file + " " + e);
			return null;
		}
	}

	/**
	 * 同 load
	 */
	public static <T> T read(Class<T> type, Class<?> elementType) {
		return load(type, elementType);
	}

	/**
	 * 保存（覆盖）：elementType 为列表的元素类型，单个对象时为 null
	 */
	public static synchronized void save(Object value, Class<?> elementType) {
		if (value == null) {
			return;
		}
		// Without an element type the key is the runtime class, so saving a subclass instance
		// writes a different file than load(baseClass, null) reads.
		File file = file(elementType != null ? elementType : value.getClass());
		if (file == null) {
			return;
		}
		OutputStream out = null;
		try {
			// FileOutputStream truncates the file, so each save replaces the previous content.
			out = new FileOutputStream(file);
			out.write(new Gson().toJson(value).getBytes("UTF-8"));
		} catch (IOException e) {
			LogUtil.logError("BeanCache", "save " + file + " " + e);
		} finally {
			close(out);
		}
	}

	/**
	 * 同 save
	 */
	public static void put(Object value, Class<?> elementType) {
		save(value, elementType);
	}

	/**
	 * 删除缓存
	 */
	public static synchronized void clear(Class<?> type, Class<?> elementType) {
		File file = file(elementType != null ? elementType : type);
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	private static File file(Class<?> key) {
		Context context = App.getAppContext();
		if (context == null || key == null) {
			return null;
		}
		File dir = new File(context.getFilesDir(), DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The file name is the fully qualified class name plus ".json", e.g.
		// com.bellaria.bean.UserInfoBean.json.
		return new File(dir, key.getName() + ".json");
	}

	private static String read(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			// Reads exactly the file's length, looping because read() may return fewer bytes than
			// asked for, and stops early at end of stream.
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			return new String(data, 0, off, "UTF-8");
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
