/*
 * Runs on the Looper of the thread that built the AudioPlayer, and turns its start and stop
 * messages into icon changes on the player's ImageView.
 */
package com.beldavio.chuanbang.utils.voice;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.AppUtils2;

final class PlayerHandler extends Handler {
	final AudioPlayer player;

	PlayerHandler(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String action = msg.getData().getString("action");
		if (action != null) {
			// The view is held weakly. If it has been collected, the message changes nothing.
			ImageView img = (ImageView) player.viewRef.get();
			if (action.equals(player.actionStart)) {
				if (img != null) {
					AppUtils2.logDebug(AudioPlayer.TAG, player.actionStart + " "
							+ img.getTag());

					// The cast below works only because this resource loads as an
					// AnimationDrawable.
					img.setImageResource(R.anim.player);
					AnimationDrawable ad = (AnimationDrawable) img
							.getDrawable();
					ad.start();
				}
			} else if (action.equals(player.actionStop)) {
				if (img != null) {
					AppUtils2.logDebug(AudioPlayer.TAG, player.actionStop + " "
							+ img.getTag());
					// Restores the still icon.
					img.setImageResource(R.drawable.ico_voicewave_3_s);
				}
			}
		}
	}
}
