/*
 * Background task that takes frames from the head of AudioEncoder.byteList, encodes each with
 * IlbcEncoder in owner.mode and writes it to output. When the queue is empty it sleeps 500 ms
 * while the recorder is still recording. It ends with true once recording has stopped and the
 * queue is drained.
 */
package com.beldavio.chuanbang.utils.voice;

import com.beldavio.chuanbang.task.BaseCallbackTask;
import com.beldavio.chuanbang.task.TaskListener;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.voice.ilbc.IlbcEncoder;

import java.io.OutputStream;

final class EncoderTask extends BaseCallbackTask {

	AudioRecorder recorder;
	OutputStream output;
	final AudioEncoder owner;

	public EncoderTask(AudioEncoder audioEncoder, TaskListener listener,
			AudioRecorder audioRecorder, OutputStream os) {
		super(listener);

		this.owner = audioEncoder;
		recorder = audioRecorder;
		output = os;
	}

	@Override
	protected Boolean runInBackground(Object... params) {
		try {
			// Output buffer for one encoded frame. Only the first iRetSize bytes returned by
			// encode are written.
			byte[] pcmData = new byte[owner.frameSize * 2];

			IlbcEncoder encoder = new IlbcEncoder(owner.mode);

			AppUtils2.logDebug(owner.TAG, "start runEncoder." + owner.running);

			while (owner.running) {
				if (AudioEncoder.byteList != null)
					AppUtils2.logDebug(owner.TAG, "BYTE_LIST.size:"
							+ AudioEncoder.byteList.size());
				if (AudioEncoder.byteList != null && !AudioEncoder.byteList.isEmpty()) {
					// The head is read before it is removed under the lock that AudioRecorder
					// holds while appending.
					byte[] bytes = (byte[]) AudioEncoder.byteList.get(0);

					synchronized ("AUDIO_ENCODE_LOCK") {
						AudioEncoder.byteList.remove(0);
					}
					int iRetSize = encoder.encode(pcmData, bytes, 0);

					output.write(pcmData, 0, iRetSize);
					output.flush();
				} else if (recorder.recording) {
					Thread.sleep(500L);
				} else {
					owner.running = false;
					AppUtils2.logDebug(owner.TAG, "break.");
					return true;
				}
			}

			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils2.logError(owner.TAG, e);
		} finally {
			AppUtils2.logDebug(owner.TAG, "end runEncoder.");
		}

		// Reached after an exception, or when owner.running was cleared from elsewhere.
		return false;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return runInBackground(params);
	}
}
