package com.beldavio.chuanbang.utils;

public final class ByteArrays {

	/**
	 * Create sub array by specified range.
	 * 
	 * 
	 * @param src
	 * @param start
	 * @param end
	 * @return
	 */
	public static byte[] subArray(byte[] src, int start, int end) {
		// Returns null for a null or empty src or when start > end. end is clamped to the length,
		// so length 4 with 1..10 yields 3 bytes.
		byte[] dst = null;
		if (src != null && src.length > 0 && start <= end && start <= src.length) {
			if (end > src.length) {
				end = src.length;
			}
			dst = new byte[end - start];
			for (int i = 0; i < dst.length; i++) {
				dst[i] = src[i + start];
			}
		}
		return dst;
	}

	/**
	 * Merge the 2 arrays into one.
	 * 
	 * @param src0
	 * @param src1
	 * @return
	 */
	public static byte[] concatArrays(byte[] src0, byte[] src1) {
		// A null src0 gives null whatever src1 is. A null src1 returns src0 itself rather than a
		// copy.
		byte[] dst = null;
		if (src0 != null) {
			if (src1 == null) {
				dst = src0;
			} else {
				dst = new byte[src0.length + src1.length];
				for (int i = 0; i < src0.length; i++) {
					dst[i] = src0[i];
				}
				for (int i = 0; i < src1.length; i++) {
					dst[src0.length + i] = src1[i];
				}
			}
		}
		return dst;
	}
}
