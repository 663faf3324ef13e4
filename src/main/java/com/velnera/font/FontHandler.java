/*
 * On any message, removes the temporary font copy, then loads the converted typeface on the
 * handler's thread.
 */
package com.velnera.font;

import android.os.Handler;
import android.os.Message;

/*
 * 字体转换完成后的回调
 */
final class FontHandler extends Handler {
	final FontLoader owner;

	FontHandler(FontLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
			/*
			 * 删除tmp 加载字体
			 */
			FontLoader.deleteTmpFile();
			FontLoader.loadTypeface();
	}
}
