/*
 * Downloads a remote audio file into the temp directory and returns it. The file is named by the
 * MD5 of the rewritten URL, so a later call with the same URL reuses it without going to the
 * network. Returns null for an empty path or on any failure.
 */
package com.beldavio.chuanbang.utils.voice;

import android.text.TextUtils;

import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.Md5Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class AudioDownloader {

	public static File downloadFile(String path) {
		File file = null;
		if (!TextUtils.isEmpty(path)) {

			// The request and the cache name both use this rewritten, trimmed string.
			String u = AppUtils2.rewriteHost(path).trim();
			String s = Md5Helper.getInstance().md5String(u);
			File tempFile = null;
			try {

				tempFile = new File(TempFiles.getTempDir(), s);
				if (!tempFile.getParentFile().exists())
					tempFile.getParentFile().mkdirs();

				if (!tempFile.exists()) {

					URL url = new URL(u);
					URLConnection conn = url.openConnection();
					conn.connect();

					InputStream is = conn.getInputStream();
					FileOutputStream out = null;
					try {
					int length = conn.getContentLength();

					// A length of 0, or -1 when the length is unknown, is treated as failure.
					if (length <= 0)
						throw new Exception();

					if (is == null)
						throw new Exception();

					out = new FileOutputStream(tempFile);

					byte[] buffer = new byte[1024];

					int i = 0;
					while ((i = is.read(buffer)) != -1)
						out.write(buffer, 0, i);

					} finally {
						// The nested finally closes the input even if closing the output throws.
						try {
							if (out != null)
								out.close();
						} finally {
							if (is != null)
								is.close();
						}
					}
				}
				file = tempFile;
			} catch (Exception e) {
				// Deleting the partial file stops a later call from treating it as a cached
				// download.
				if (tempFile != null && tempFile.exists()) {
					tempFile.delete();
				}
				e.printStackTrace();
			}

		}
		return file;
	}
}
