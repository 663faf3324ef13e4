/*
 * Streams a PCM file into an AudioTrack until end of file or interruption, then stops and releases
 * the track and closes the stream in every case.
 */
package com.beldavio.chuanbang.utils.voice;

import android.media.AudioTrack;

import java.io.FileInputStream;
import java.io.IOException;

final class PlaybackThread extends Thread {

	final FileInputStream stream;
	final PlayTask task;
	final byte[] buffer;
	final AudioTrack track;

	PlaybackThread(PlayTask task2, FileInputStream fin, byte[] buffer2,
			AudioTrack mAudioTrack) {
		this.task = task2;
		this.stream = fin;
		this.buffer = buffer2;
		this.track = mAudioTrack;
	}

	@Override
	public void run() {
		try {
			// interrupted() clears the flag; AudioPlayer.stop() sets it.
			while (!interrupted()) {
				int readSize = stream.read(buffer);
				// At end of file, player.stop() resets the icon and removes the view from
				// playingViews.
				if (readSize <= 0) {
					task.player.stop();
					break;
				}
				track.write(buffer, 0, readSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				track.stop();
				track.release();
				stream.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
