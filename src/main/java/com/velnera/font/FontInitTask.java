/*
 * Prepares the font off the main thread. If a converted file exists, it loads it directly.
 * Otherwise it clears old files, copies the asset to a temporary file and converts it, leaving the
 * load to the handler.
 */
package com.velnera.font;

import android.os.Handler;

import com.beldavio.chuanbang.utils.PhotoFileUtils;

final class FontInitTask implements Runnable {
	final FontLoader owner;
	final Handler handler;

	FontInitTask(FontLoader owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public final void run() {
		if (!FontLoader.usedFileExists()) {
			FontLoader.deleteFiles();
			if (FontLoader.copyFontFromAssets()) {           // 拷贝；
				this.owner.convertAndNotify(PhotoFileUtils.getFontsDir() + "/"
						+ FontLoader.tmpFileName, PhotoFileUtils.getFontsDir() + "/"
						+ FontLoader.usedFileName, this.handler);
			}
		} else {
			FontLoader.loadTypeface();
		}
	}
}
