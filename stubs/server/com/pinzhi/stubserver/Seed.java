// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Finds and reads the project files the server needs: the seed data stubs/server/data/&lt;area&gt;.json
 * and the app's src/main/assets/config.properties.
 * Looked up (first hit wins): system property (shopserver.data = folder, shopserver.config = file),
 * the class path (data/&lt;area&gt;.json, config.properties), then the working folder and its parents,
 * then the folders above this class's location.
 * In seed text, ${host} stands for the server root without the trailing slash (http://127.0.0.1:18765).
 */
public final class Seed {

	private Seed() {
	}

	/** The seed of an area as an object ({} when the file is absent, which is logged). */
	public static JsonObject load(String area, String host) {
		String name = area + ".json";
		byte[] bytes = null;
		String dir = System.getProperty("shopserver.data");
		if (dir != null) {
			bytes = read(new File(dir, name));
		}
		if (bytes == null) {
			bytes = resource("data/" + name);
		}
		if (bytes == null) {
			bytes = read(locate("stubs/server/data/" + name));
		}
		if (bytes == null) {
			ShopServer.log("no seed data for " + area);
			return new JsonObject();
		}
		String text = new String(bytes, StandardCharsets.UTF_8).replace("${host}", host);
		return Json.parse(text);
	}

	/** The app's config.properties (empty when not found). */
	public static Properties config() {
		Properties p = new Properties();
		byte[] bytes = null;
		String file = System.getProperty("shopserver.config");
		if (file != null) {
			bytes = read(new File(file));
		}
		if (bytes == null) {
			bytes = read(locate("src/main/assets/config.properties"));
		}
		if (bytes == null) {
			bytes = resource("config.properties");
		}
		if (bytes != null) {
			try {
				p.load(new java.io.InputStreamReader(new java.io.ByteArrayInputStream(bytes), StandardCharsets.UTF_8));
			} catch (IOException e) {
				ShopServer.log("config.properties unreadable: " + e);
			}
		}
		return p;
	}

	/** A project file by its path from the project root, searched from the working folder and from this class upwards. */
	static File locate(String relative) {
		File start = new File(System.getProperty("user.dir", ".")).getAbsoluteFile();
		File hit = upwards(start, relative);
		if (hit == null) {
			try {
				File code = new File(Seed.class.getProtectionDomain().getCodeSource().getLocation().toURI());
				hit = upwards(code, relative);
			} catch (Exception e) {
				hit = null;
			}
		}
		return hit;
	}

	private static File upwards(File from, String relative) {
		for (File d = from; d != null; d = d.getParentFile()) {
			File f = new File(d, relative);
			if (f.isFile()) {
				return f;
			}
		}
		return null;
	}

	private static byte[] resource(String name) {
		InputStream in = Seed.class.getClassLoader().getResourceAsStream(name);
		if (in == null) {
			return null;
		}
		try {
			return readAll(in);
		} catch (IOException e) {
			return null;
		}
	}

	private static byte[] read(File f) {
		if (f == null || !f.isFile()) {
			return null;
		}
		try {
			return readAll(new FileInputStream(f));
		} catch (IOException e) {
			return null;
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
