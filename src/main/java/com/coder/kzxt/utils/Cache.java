/*
 * Stores text under a key as a UTF-8 file in a data_cache folder inside the app's cache directory.
 * It reads the text back either as a string or as parsed JSON, and a missing or unreadable file
 * reads as null.
 */
package com.coder.kzxt.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Texts kept as files in the app's cache folder, one file a key.
 */
public class Cache {
	private final File dir;

	private Cache(File dir) {
		this.dir = dir;
	}

	public static Cache get(Context context) {
		File dir = new File(context.getCacheDir(), "data_cache");
		dir.mkdirs();
		return new Cache(dir);
	}

	public void put(String key, JSONObject value) {
		put(key, value.toString());
	}

	public void put(String key, String value) {
		try {
			// The key is used as the file name as it stands, and an existing file is overwritten.
			FileOutputStream out = new FileOutputStream(new File(dir, key));
			out.write(value.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			// A write failure is only printed; the caller gets no sign of it.
			e.printStackTrace();
		}
	}

	/** The kept text, or null when there is none. */
	public String getAsString(String key) {
		File file = new File(dir, key);
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			in.close();
			return new String(data, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public JSONObject getAsJSONObject(String key) {
		String value = getAsString(key);
		try {
			// Text that is not a JSON object also gives null.
			return value == null ? null : new JSONObject(value);
		} catch (Exception e) {
			return null;
		}
	}
}
