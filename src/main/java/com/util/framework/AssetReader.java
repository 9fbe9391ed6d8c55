/*
 * Reads a named asset into one String, decoding with the platform default charset; on IOException
 * it returns whatever was read before the failure, possibly empty.
 */
package com.util.framework;

import android.content.res.AssetManager;

import coffee.frame.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {
	
	public String readAsset(String fileName) {
		AssetManager am = App.getAppContext().getAssets();
		StringBuilder buffer = new StringBuilder();
		BufferedReader br = null;
		try {
			InputStreamReader is = new InputStreamReader(am.open(fileName));
			br = new BufferedReader(is);
			int in;
			char[] buf = new char[1024 * 10];
			while ((in = br.read(buf)) != -1) {
				// Only the first in chars are copied, because the last read usually fills less
				// than the 10240-char buffer.
				buffer.append(new String(buf, 0, in));
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		return buffer.toString();
	}
	
}
