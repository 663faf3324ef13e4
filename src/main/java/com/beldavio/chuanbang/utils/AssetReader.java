/*
 * Loads a whole asset file as text: readAsset opens the named asset and hands the stream to
 * readStream, which appends it line by line to a StringBuffer. A failure to open the asset yields
 * an empty string rather than an exception, and the stream is closed in a finally block.
 */
package com.beldavio.chuanbang.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetReader {
	/**
	 * 读取assets目录下的指定文件
	 * 
	 * @param context
	 * @param filename
	 * @return
	 */
	public static String readAsset(Context context, String filename) {
		InputStream is = null;
		String result = "";
		try {
			StringBuffer sb = new StringBuffer();
			is = context.getAssets().open(filename);
			readStream(is, sb);
			result = sb.toString();
		} catch (FileNotFoundException e) {
			AppUtils2.logDebug("readAsset from asset failed1");
			e.printStackTrace();
			result = "";
		} catch (IOException e) {
			AppUtils2.logDebug("readAsset from asset failed2");
			e.printStackTrace();
			result = "";
		} finally {
			// Runs whether or not reading succeeded; a failure to close is only printed.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

    /**
     * Appends every line followed by \n, so a file without a final newline still gains one, and
     * \r\n endings become \n. Bytes are decoded with the platform default charset. Read errors are
     * caught here, so readAsset may return whatever was read before the failure.
     */
    private static void readStream(InputStream is, StringBuffer sb) {

        InputStreamReader in_reader = null;
        BufferedReader in_buffer = null;

        if (is != null) {
            try {
                in_reader = new InputStreamReader(is);
                in_buffer = new BufferedReader(in_reader);
                String buffer_string;

                while (null != (buffer_string = in_buffer.readLine())) {
                    sb.append(buffer_string + "\n");
                }
                in_buffer.close();
                in_reader.close();
            } catch (FileNotFoundException e) {
                AppUtils2.logDebug("readStream failed1");

                e.printStackTrace();
            } catch (IOException e) {
                AppUtils2.logDebug("readStream failed2");

                e.printStackTrace();
            } finally {
                if (in_buffer != null) {
                    try {
                        in_buffer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in_reader != null) {
                    try {
                        in_reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
