/*
 * Stand-in for an iLBC codec: no iLBC implementation is at hand, so a "frame" is the raw 16-bit
 * PCM it was given, copied unchanged. Its output is therefore plain PCM, which
 * AudioEncoder.decodeStream turns back into the same PCM, and it cannot read true iLBC data.
 */
package com.beldavio.chuanbang.utils.voice.ilbc;

/**
 * Encodes 8000 Hz, 16-bit mono PCM one frame at a time.
 */
public final class IlbcEncoder {
	/**
	 * Frame length in samples: 160 for the 20 ms mode, 240 for the 30 ms mode, at 8000 Hz.
	 */
	private final int frameSize;

	public IlbcEncoder(int mode) {
		this.frameSize = mode == 20 ? 160 : 240;
	}

	/**
	 * Encodes one frame of PCM starting at pcm[offset] into out and returns the bytes written:
	 * frameSize * 2, or fewer when pcm or out is shorter.
	 */
	public final int encode(byte[] out, byte[] pcm, int offset) {
		int length = Math.min(frameSize * 2, Math.min(out.length, pcm.length - offset));
		if (length <= 0) {
			return 0;
		}
		System.arraycopy(pcm, offset, out, 0, length);
		return length;
	}
}
