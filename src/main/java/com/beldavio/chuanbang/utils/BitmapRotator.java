/*
 * Turns a decoded photo into an upright 640x854 bitmap. It reads the EXIF orientation from the
 * image's file path, rotates the pixels to match, resamples so both sides cover the output frame,
 * then crops the centre. rotateAndScale is the entry point and calls getExifRotation first; it
 * returns null when given no bitmap.
 */
package com.beldavio.chuanbang.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;

public final class BitmapRotator {

	private static int getExifRotation(Uri imageUri) {
		int rotationDegrees = 0;

		try {
			ExifInterface exif = new ExifInterface(imageUri.toString().replace("file://", ""));
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotationDegrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotationDegrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotationDegrees = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rotationDegrees;
	}

	/**
	 * Creates up to three intermediate bitmaps: b0 is rotated, b1 is scaled or is b0 itself, and
	 * b2 is the crop that is returned.
	 */
	public static Bitmap rotateAndScale(Uri imageUri, Bitmap sourceBitmap) {
		Bitmap resultBitmap = null;

		if (sourceBitmap != null) {
			int rotationDegree = getExifRotation(imageUri);

			final int OUT_WIDTH = 640;
			final int OUT_HEIGHT = 854;

			Matrix matrix = new Matrix();
			float scale = 1.0F;
			
			if (rotationDegree != 0) {
				matrix.postRotate(rotationDegree);
			}

			// Applies only the rotation, which is the identity when the degree is 0, with
			// filtering, so b0 has the upright width and height used below.
			Bitmap b0 = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
			if (b0.getWidth() < b0.getHeight()) {
				scale = OUT_WIDTH / (float) b0.getWidth();
			} else {
				scale = OUT_HEIGHT / (float) b0.getHeight();
			}
			
			matrix.setScale(scale, scale);
			
			/* ↑↑ 以上 标准缩放效果：短边将以最短为准完美适配，长边将超出一小部分需要截取 ↓↓ */
			
			// 防拉伸短板调参
			float w = b0.getWidth();
			float h = b0.getHeight();
			// Compares the aspect ratio with 640/854, about 0.749. A wider image is scaled so its
			// height becomes 854 and a narrower one so its width becomes 640; the other side then
			// ends at or above its target and is cropped later.
			if (w / h > (OUT_WIDTH / (float) OUT_HEIGHT))
			{
				// 基准边调整上线
				scale = OUT_HEIGHT / h;
				// Scales from 0.9 to 1.0 inclusive count as close enough: matrix becomes null and
				// b0 is used without resampling. Example: 1000x1000 is wider, scale = 854/1000 =
				// 0.854, which is below 0.9, so b1 is 854x854.
				if (scale < 0.9f || scale > 1.0f)
					matrix.setScale(scale, scale);
				else
					matrix = null;
			}
			else
			{
				scale = OUT_WIDTH / w;
				// Same window for the narrower case: 680x1000 gives 640/680 ≈ 0.94, so b1 is b0
				// unchanged and only the crop trims the surplus.
				if (scale < 0.9f || scale > 1.0f)
					matrix.setScale(scale, scale);
				else
					matrix = null;
			}

			Bitmap b1;
			if (matrix != null)
				b1 = Bitmap.createBitmap(b0, 0, 0, b0.getWidth(), b0.getHeight(), matrix, true);
			else
				b1 = b0;

			// Centres the crop by skipping half of each surplus. For 854x854, offsetX = 214 and
			// the crop starts at (107, 0); for 680x1000 it starts at (20, 73).
			int offsetX = Math.max(0, b1.getWidth() - OUT_WIDTH);
			int offsetY = Math.max(0, b1.getHeight() - OUT_HEIGHT);
			Bitmap b2 = Bitmap.createBitmap(b1, offsetX / 2, offsetY / 2, OUT_WIDTH, OUT_HEIGHT);

			// Frees only the scaled intermediate, and only when the crop is a separate object from
			// it; sourceBitmap and b0 are not recycled here.
			if (b2 != b1 && b1 != b0) {
				b1.recycle();
			}

			resultBitmap = b2;
		}

		return resultBitmap;
	}

}
