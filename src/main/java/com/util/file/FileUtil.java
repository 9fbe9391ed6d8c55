/*
 * Makes sure a file exists at a path by creating missing parent directories and then an empty
 * file; existing files are left untouched.
 */
package com.util.file;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 确保文件存在：先建上级目录，再建空文件。返回该文件
	 */
	public static File ensureFile(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
