/*
 * Records 8 kHz mono 16-bit PCM from the microphone. Raw PCM goes to a .pcm file, and encoded
 * frames are queued in AudioEncoder.byteList, which EncoderTask drains into an .ilbc file.
 * startRecord blocks its thread in the read loop until stopRecord, called from another thread,
 * clears recording. The listener receives the .ilbc file through notifyStopped.
 */
package com.beldavio.chuanbang.utils.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.beldavio.chuanbang.utils.AppUtils;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class AudioRecorder {

	public static String TAG = "Recorder.AudioRecorder";

	private AudioEncoder encoder = new AudioEncoder();

	private AudioRecord audioRecord = null;

	private File pcmFile = null;
	private File ilbcFile = null;

	private byte[] buffer = null;
	private RecordListener listener;

	/**
	 * Volatile because stopRecord writes it on one thread while the read loop and EncoderTask read
	 * it on others.
	 */
	public volatile boolean recording = false;
	public boolean stopped = true;

	public AudioRecorder() {
		// The read buffer is exactly the minimum buffer size, so each read returns at most that
		// many bytes.
		int bufferRecordSize = AudioRecord.getMinBufferSize(8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
				bufferRecordSize);

		buffer = new byte[bufferRecordSize];
	}

	/**
	 * Keeps the recording only when recordNum is at least 2 and the .pcm file is not empty. For
	 * example, recordNum 3 with a 3200-byte file returns pcmFile. recordNum 1 deletes the file,
	 * notifies the listener at once and returns null.
	 */
	public final File stopRecord(int recordNum) {
		AppUtils2.logDebug(TAG, "stopRecord");

		try {
			recording = false;
			if (audioRecord != null) {
				audioRecord.stop();
				if (!(recordNum < 2 || pcmFile.length() <= 0L))
					return pcmFile;
				else {
					try {
						pcmFile.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
					notifyStopped();
				}
			} else {
				if (pcmFile != null)
					pcmFile.delete();
				AppUtils2.logDebug(TAG, "stopRecord");
			}
		} catch (Exception e) {
			try {
				if (pcmFile != null)
					pcmFile.delete();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		return null;
	}

	public final void setListener(RecordListener listener) {
		this.listener = listener;
	}

	public final boolean startRecord() {
		FileOutputStream out = null;

		// Names are stamped to the second, so two starts within the same second share one base
		// name, and the .pcm is deleted and rewritten below.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss");
		String fileName = null;
		StringBuilder builder = new StringBuilder();

		File path = Environment.getExternalStorageDirectory();
		File file = new File(path.getAbsoluteFile()
				+ "/chuanbang/da/audio/");

		if (!file.exists())
			file.mkdirs();

		builder.append(file.getAbsolutePath());

		builder.append("/audio_");
		builder.append(df.format(new Date()));

		fileName = builder.toString();

		pcmFile = new File(fileName + ".pcm");

		// Clears the shared queue and task, so frames left from the previous recording are not
		// written into the new .ilbc file.
		AudioEncoder.byteList.clear();
		AudioEncoder.encoderTask = null;

		AppUtils.logDebug("startRecord");
		try {

			if (!recording) {
				ilbcFile = new File(fileName + ".ilbc");
				out = new FileOutputStream(ilbcFile);
				// Set before EncoderTask starts: finding it false and no frames, the task would end
				// at once and hand on an empty .ilbc.
				recording = true;
				encoder.startEncoding(this, out);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Also reached when the .ilbc file could not be opened; PCM capture then goes on without
		// the encoder.
		recording = true;
		stopped = false;
		try {
			audioRecord.startRecording();

			if (pcmFile != null && pcmFile.exists()) {
				pcmFile.delete();
			}
			out = null;
			out = new FileOutputStream(pcmFile);

			while (recording) {
				int i = audioRecord.read(buffer, 0, buffer.length);
				// A negative result is an AudioRecord error code. It is caught below, which clears
				// recording and returns false.
				if (i < 0)
					throw new IOException("AudioRecord read error " + i);

				out.write(buffer, 0, i);
				out.flush();

				// The interned literal is the same object EncoderTask locks, so adding to byteList
				// here cannot interleave with its removals.
				synchronized ("AUDIO_ENCODE_LOCK") {
					List<byte[]> byteList = encoder.encode(buffer, i);
					AudioEncoder.byteList.addAll(byteList);

					AppUtils2.logDebug(TAG, "add byteList .");
				}
			}

			// Reached only after stopRecord cleared recording, so true means capture ended
			// normally.
			out.flush();
			out.close();

			return true;
		} catch (IOException e) {

			e.printStackTrace();
			recording = false;
			if (out != null) {
				try {
					out.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			return false;
		}
	}

	public final void notifyStopped() {
		stopped = true;
		if (listener != null) {
			listener.onRecordFinished(ilbcFile);
		}
	}
}
