/*
 * Bundles a MediaPlayer, a Vibrator, a completion listener and a vibration pattern as public
 * fields, with no behaviour of its own.
 */
package com.beldavio.chuanbang.utils;

import android.media.MediaPlayer;
import android.os.Vibrator;

public final class AlertPlayer {
	
	public MediaPlayer player;
	public Vibrator vibrator;
	public MediaPlayer.OnCompletionListener completionListener;
	
	public long[] vibratePattern;

}
