package com.beldavio.chuanbang.utils.voice;

import com.beldavio.chuanbang.task.TaskExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts recorded PCM into codec frames of frameSize samples, which EncoderTask encodes into the
 * .ilbc file, and decodes such a file back into PCM for playback. The codec is the stand-in
 * IlbcEncoder, whose frames are raw PCM, so decoding copies frame by frame.
 */
public final class AudioEncoder {

	final String TAG = "Recorder.AudioEncoder";

	/**
	 * Frames waiting for EncoderTask; AudioRecorder adds and EncoderTask removes them under the
	 * "AUDIO_ENCODE_LOCK" literal.
	 */
	static List byteList = new ArrayList();
	static EncoderTask encoderTask;

	/**
	 * iLBC's 30 ms mode: 240 samples of 16 bits per frame at 8000 Hz.
	 */
	final int mode = 30;
	final int frameSize = 240;
	volatile boolean running = false;

	/**
	 * PCM left over from the last encode call, short of a whole frame.
	 */
	private byte[] remainder = new byte[0];

	/**
	 * Starts EncoderTask on out; it runs until the recorder stops and the queue is empty, then
	 * tells the recorder through RecordStopCallback.
	 */
	public final void startEncoding(AudioRecorder recorder, OutputStream out) {
		remainder = new byte[0];
		running = true;
		encoderTask = new EncoderTask(this, new RecordStopCallback(this, recorder), recorder, out);
		TaskExecutor.executeTask(encoderTask);
	}

	/**
	 * Cuts the first length bytes of pcm, after any remainder of the last call, into whole
	 * frames of frameSize * 2 bytes; what is left waits for the next call.
	 */
	public final List<byte[]> encode(byte[] pcm, int length) {
		List<byte[]> frames = new ArrayList<byte[]>();
		if (length <= 0) {
			return frames;
		}
		byte[] data = new byte[remainder.length + length];
		System.arraycopy(remainder, 0, data, 0, remainder.length);
		System.arraycopy(pcm, 0, data, remainder.length, length);

		int frameBytes = frameSize * 2;
		int offset = 0;
		while (data.length - offset >= frameBytes) {
			byte[] frame = new byte[frameBytes];
			System.arraycopy(data, offset, frame, 0, frameBytes);
			frames.add(frame);
			offset += frameBytes;
		}
		remainder = new byte[data.length - offset];
		System.arraycopy(data, offset, remainder, 0, remainder.length);
		return frames;
	}

	/**
	 * Decodes an encoded stream into PCM, frame by frame, and closes both streams.
	 */
	public final void decodeStream(InputStream in, OutputStream out) throws IOException {
		byte[] frame = new byte[frameSize * 2];
		try {
			int read;
			while ((read = readFrame(in, frame)) > 0) {
				out.write(frame, 0, read);
			}
			out.flush();
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * Fills frame from in; returns the bytes read, fewer than a frame only at the end.
	 */
	private static int readFrame(InputStream in, byte[] frame) throws IOException {
		int total = 0;
		while (total < frame.length) {
			int read = in.read(frame, total, frame.length - total);
			if (read < 0) {
				break;
			}
			total += read;
		}
		return total;
	}
}
