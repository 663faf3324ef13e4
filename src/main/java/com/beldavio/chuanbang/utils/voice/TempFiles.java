/*
 * Resolves files under chuanbang/da/tmp in external storage.
 */
package com.beldavio.chuanbang.utils.voice;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class TempFiles {

	/**
	 * Returns null for an empty name or a missing file, so callers read null as "not cached yet".
	 */
	public static File getTempFile(String fileName) {
		File file = null;

		if (!TextUtils.isEmpty(fileName)) {

			try {
				File tmpFile = new File(getTempDir(), fileName);
				if (tmpFile.exists()) {
					file = tmpFile;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Creates the directory on every call if it is absent.
	 */
	public static String getTempDir() {
		File path = Environment.getExternalStorageDirectory();

		File file = new File(path.getAbsoluteFile()
				+ "/chuanbang/da/tmp/");

		if (!file.exists())
			file.mkdirs();

		return file.getAbsolutePath();
	}
}
