/*
 * AsyncTask that finds or prepares a PCM file for the player and starts a PlaybackThread on it.
 * For an http path, the decoded PCM is cached in the temp directory. When it is missing, the clip
 * is downloaded with AudioDownloader and decoded with AudioEncoder.decodeStream. For a local path
 * it plays the .pcm that AudioRecorder wrote beside the .ilbc. The cancelled flag is checked
 * between the slow steps, and each failure or cancel calls player.stop() to reset the icon.
 */
package com.beldavio.chuanbang.utils.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.Md5Helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class PlayTask extends AsyncTask {
	final AudioPlayer player;
	/**
	 * Volatile because cancel() sets it on the caller's thread while doInBackground reads it.
	 */
	private volatile boolean cancelled = false;

	public PlayTask(AudioPlayer player) {
		this.player = player;
	}

	private Boolean playAudio() {
		try {
			boolean result = false;
			if (cancelled) {
				AppUtils2.logDebug(AudioPlayer.TAG, String.format("mCancelled %s=%s", 1,
						cancelled));
				player.stop();
				return false;
			}
			if (!TextUtils.isEmpty(player.path)) {
				File file = null;
				// The check is upper-cased, so "http" and "HTTPS" both take the download branch.
				if (player.path.toUpperCase().startsWith("HTTP")) {
					// The suffix gives the decoded PCM a different MD5 name from the encoded file
					// that AudioDownloader caches for the same URL, so the two never overwrite
					// each other in the temp directory.
					String u = player.path + "/wanyou_tmp_audio.pcm";
					String s = Md5Helper.getInstance().md5String(u);

					file = TempFiles.getTempFile(s);
					if (file == null) {
						if (cancelled) {
							AppUtils2.logDebug(AudioPlayer.TAG, String.format(
									"mCancelled %s=%s", 2, cancelled));
							player.stop();
							return false;
						}
						File downloaded = AudioDownloader.downloadFile(player.path);
						if (cancelled) {
							AppUtils2.logDebug(AudioPlayer.TAG, String.format(
									"mCancelled %s=%s", 3, cancelled));
							player.stop();
							return false;
						}

						if (downloaded != null) {
							file = new File(TempFiles.getTempDir(), s);
							AudioEncoder encoder = new AudioEncoder();
							try {
								encoder.decodeStream(
										new FileInputStream(downloaded),
										new FileOutputStream(file));
							} catch (Exception e) {
								e.printStackTrace();
								// Removing the partial PCM makes the exists check below fail, and
								// a later play decodes again.
								file.delete();
							}
						} else {
							player.stop();
							return false;
						}
					}

					if (cancelled) {
						AppUtils2.logDebug(AudioPlayer.TAG, String.format(
								"mCancelled %s=%s", 4, cancelled));
						player.stop();
						return false;
					}
					if (file == null || !file.exists()) {
						player.stop();
						return false;
					}
				} else {
					// For example, audio_1.ilbc becomes audio_1.pcm.
					player.path = player.path.replace(".ilbc", ".pcm");
					file = new File(player.path);
				}
				try {
					if (file != null && file.exists()) {
						// The start message goes out before the track is set up, so the icon
						// starts animating right away.
						if (player.handler != null) {
							Bundle bundle = new Bundle();
							bundle.putString("action", player.actionStart);
							Message msg = new Message();
							msg.setData(bundle);
							player.handler.sendMessage(msg);
						}

						FileInputStream fin = null;

						// Create a new AudioTrack object using the same
						// parameters as the AudioRecord
						// object used to create the file.
						int iMinBufferSize = AudioTrack.getMinBufferSize(8000,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT);

						AudioTrack mAudioTrack = new AudioTrack(
								AudioManager.STREAM_MUSIC,
								8000,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT,
								iMinBufferSize,
								AudioTrack.MODE_STREAM);

						// Sized to one minimum buffer, so each file read fills at most one track
						// buffer.
						final byte[] byteData = new byte[iMinBufferSize];

						mAudioTrack.play();

						fin = new FileInputStream(file);

						// Kept on the player so that stop() can interrupt it.
						player.playbackThread = new PlaybackThread(this, fin,
								byteData, mAudioTrack);
						player.playbackThread.start();
						result = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result = false;
			}

			return result;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * A download already in progress is not aborted. The flag is checked again after it returns.
	 */
	public final void cancel() {
		cancelled = true;
		player.stop();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return playAudio();
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (!cancelled)
			((Boolean) result).booleanValue();
	}
}
