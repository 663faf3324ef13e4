/*
 * Plays one voice clip tied to an ImageView and keeps at most one clip playing through the static
 * playingViews map, which is keyed by view. play() stops every player in the map. It starts a new
 * PlayTask on TaskExecutor only when this view was not already playing, so a second tap on a
 * playing view stops it. PlayTask and stop() post start and stop messages to PlayerHandler, which
 * updates the icon.
 */
package com.beldavio.chuanbang.utils.voice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public final class AudioPlayer {

	public static String TAG = "Recorder.AudioPlayer";

	String path;
	int position;
	WeakReference viewRef;
	Thread playbackThread;
	public PlayTask playTask;
	Context context;
	/**
	 * Maps each playing ImageView to its AudioPlayer. The map is static, so it is shared by every
	 * instance.
	 */
	static HashMap playingViews = new HashMap();

	String actionStart = "EXTRA_START_PLAY";
	String actionStop = "EXTRA_STOP_PLAY";

	public static int instanceCount = 0;
	public int id = 0;

	Handler handler = null;

	public AudioPlayer(Context context, ImageView v, String path, int position) {
		this.context = context;
		this.viewRef = new WeakReference(v);
		this.path = path;
		this.position = position;

		// Takes a sequence number from the static counter. play() puts it in the view's tag, and
		// the log lines use it.
		id = instanceCount;
		instanceCount++;

		// Created in the constructor, so the player must be built on a thread with a Looper.
		// Messages sent from background threads are then handled on that thread.
		handler = new PlayerHandler(this);
	}

	public static void stopAll() {
		try {
			for (Iterator i = playingViews.values().iterator(); i.hasNext();) {
				AudioPlayer player = (AudioPlayer) i.next();
				player.stop();
			}
			playingViews.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final String getPath() {
		return this.path;
	}

	public final void setView(ImageView view) {
		this.viewRef = new WeakReference(view);
	}

	public final void play() {
		ImageView v = (ImageView) viewRef.get();
		// Checked before the map is cleared; afterwards the view would always look idle and the
		// toggle would not work.
		boolean isCurrentPlaying = playingViews.containsKey(v);

		for (Iterator i = playingViews.values().iterator(); i.hasNext();) {
			AudioPlayer player = (AudioPlayer) i.next();
			player.playTask.cancel();
			player.stop();
		}
		playingViews.clear();

		if (!isCurrentPlaying) {
			if (v != null) {
				v.setTag(Integer.valueOf(id));
				playingViews.put(v, this);
			}

			playTask = new PlayTask(this);
			TaskExecutor.executeTask(playTask);
		}
	}

	public final void stop() {
		try {
			ImageView v = (ImageView) viewRef.get();
			AppUtils2.logDebug(TAG, "stop  " + v.getTag());
			playingViews.remove(v);

			// The icon reset goes through the handler because stop() is also called from
			// background threads.
			if (handler != null) {
				Bundle bundle = new Bundle();
				bundle.putString("action", actionStop);
				Message msg = new Message();
				msg.setData(bundle);

				handler.sendMessage(msg);
			}

			// PlaybackThread checks interrupted() on each loop and then releases the track.
			if (playbackThread != null) {
				playbackThread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
