/*
 * Callback that receives the .ilbc file when a recording ends.
 */
package com.beldavio.chuanbang.utils.voice;

import java.io.File;

public interface RecordListener {
	public void onRecordFinished(File file);
}
