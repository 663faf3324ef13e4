/*
 * TaskListener that calls recorder.notifyStopped() on success, which passes the .ilbc file to the
 * RecordListener.
 */
package com.beldavio.chuanbang.utils.voice;

import com.beldavio.chuanbang.task.TaskListener;

final class RecordStopCallback extends TaskListener {
	final AudioEncoder owner;
	final AudioRecorder recorder;

	RecordStopCallback(AudioEncoder audioEncoder,
			AudioRecorder audioRecorder) {

		this.owner = audioEncoder;
		this.recorder = audioRecorder;
	}

	@Override
	public final void onSucceed(Object result) {
		recorder.notifyStopped();
	}
}
