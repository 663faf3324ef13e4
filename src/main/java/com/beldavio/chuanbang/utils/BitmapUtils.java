/*
 * Bitmap helpers for decoding, rotating, compressing and saving images. decodeFile decodes in two
 * passes, using computeSampleSize to pick a power-of-two downscale before loading pixels.
 * getExifRotation and rotateBitmap together turn EXIF orientation into an upright bitmap.
 * compressToFile uses computeQuality to choose a JPEG quality that aims under 200 KB.
 * readThumbData builds a JPEG byte array of at most 30 KB, falling back to the app logo and then
 * to a 150x150 PNG. saveBitmap writes a JPEG at quality 75.
 */
package com.beldavio.chuanbang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Doubles scale while halving both dimensions once more still leaves each at least reqSize, so
     * the result is a power of two. For example, 4000x3000 with reqSize 800 goes to 2, then stops
     * because 3000/2/2 = 750 < 800, so it decodes to 2000x1500.
     */
    private static int computeSampleSize(int reqSize, BitmapFactory.Options options) {
        AppUtils2.logDebug(BitmapUtils.class.getSimpleName(), String.format("getReduceSampleSize size=%s w=%s h=%s",
                reqSize, options.outWidth, options.outHeight));

        int scale = 1;
        AppUtils2.logDebug(BitmapUtils.class.getSimpleName(), String.format("getReduceSampleSize scale=%s",
                scale));

        while (options.outWidth / scale / 2 >= reqSize
                && options.outHeight / scale / 2 >= reqSize) {
            scale *= 2;

            AppUtils2.logDebug(BitmapUtils.class.getSimpleName(), String.format("getReduceSampleSize scale=%s",
                    scale));
        }
        return scale;
    }

    /**
     * Starts at JPEG quality 80 and steps down by 10 until the encoded size is at most 200*1024
     * bytes or quality reaches 0. For example, 300 KB at 80 and 190 KB at 70 gives 70. If an
     * exception occurs, the last quality tried is returned.
     */
    private static int computeQuality(Bitmap bitmap) {
        int quality = 80;
        int maxLen = 200;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            AppUtils2.logDebug("BitmapUtils", String.format("getReduceQuanlity quality=%s",
                    quality));
            while (baos.toByteArray().length > (maxLen * 1024) && quality > 0) {
                baos.reset();
                quality -= 10;

                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

                AppUtils2.logDebug("BitmapUtils", String.format("getReduceQuanlity quality=%s",
                        quality));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return quality;
    }

    /**
     * Only the three plain rotation tags map to degrees. Mirrored orientations, a missing tag and
     * an unreadable file all give 0.
     */
    public static int getExifRotation(File imgFile) {
        int rotation = 0;

        switch (readOrientation(imgFile)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            default:
                break;
        }

        return rotation;
    }

    /**
     * @return rotated bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Rotates about the centre. createBitmap sizes the result to the rotated bounds, so 90 and
        // 270 swap width and height. The input is recycled only when a new bitmap came back, so
        // callers must use the return value. On OutOfMemoryError the original, unrotated bitmap is
        // returned.
        if (degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) bitmap.getWidth() / 2,
                    (float) bitmap.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (bitmap != b2) {
                    bitmap.recycle();
                    bitmap = b2;
                }
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * The first pass with inJustDecodeBounds only fills outWidth and outHeight. A fresh stream is
     * opened for the second pass because the first one has been consumed. Returns null when
     * decoding fails or any exception occurs; both streams are closed in the finally block.
     */
    public static Bitmap decodeFile(File f, int requiredSize) {
        FileInputStream fis = null;
        FileInputStream fis_reduce_reduceQuanlity = null;
        try {
            // decode image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Scratch buffer that BitmapFactory uses while decoding, in place of allocating its
            // own.
            options.inTempStorage = new byte[32 * 1024];
            options.inJustDecodeBounds = true;
            fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, options);

            // decode with reduce reduceQuanlity
            options.inSampleSize = computeSampleSize(requiredSize, options);
            options.inJustDecodeBounds = false;
            fis_reduce_reduceQuanlity = new FileInputStream(f);

            // load to memory
            Bitmap reduce_reduceQuanlity = BitmapFactory.decodeStream(fis_reduce_reduceQuanlity,
                    null, options);
            if (reduce_reduceQuanlity != null) {
                AppUtils2.logDebug("BitmapUtils", String.format("decodeFile width=%s,height=%s",
                        reduce_reduceQuanlity.getWidth(), reduce_reduceQuanlity.getHeight()));
            } else {
                AppUtils2.logDebug("BitmapUtils", String.format("decodeFile null"));
            }
            return reduce_reduceQuanlity;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis_reduce_reduceQuanlity != null) {
                try {
                    fis_reduce_reduceQuanlity.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Save bitmap to file.
     */
    public static void saveBitmap(String filePath, Bitmap bitmap) {
        // Writes only when external storage is mounted, whatever filePath points to. Errors are
        // printed and the caller gets no result.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File cacheFile = new File(filePath);

            FileOutputStream bw = null;
            try {
                // createNewFile returns false when the file exists, and the stream opened next
                // truncates it anyway.
                cacheFile.createNewFile();
                bw = new FileOutputStream(cacheFile);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bw);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bw != null) {
                    try {
                        bw.flush();
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Encodes twice: once in memory inside computeQuality to pick the quality, then to the file.
     * Returns false on any exception; a partly written file is left in place.
     */
    public static boolean compressToFile(Bitmap bitmap, File output) {
        boolean succ = true;
        FileOutputStream bw = null;
        try {
            int quality = computeQuality(bitmap);

            bw = new FileOutputStream(output);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bw);
            bw.flush();

            AppUtils2.logDebug("BitmapUtils", String.format("compressQuanlity target=%s",
                    output.getAbsolutePath()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            succ = false;
        } catch (Exception e) {
            e.printStackTrace();
            succ = false;
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return succ;
    }

    /**
     * Shrinks JPEG quality in steps of 4 until the bytes fit in 30*1024. The first loop pass
     * re-encodes at 100 before lowering it, so 45 KB at 100 is tried at 100 again, then at 96, and
     * so on. reduceSize true means the caller hands over the bitmap and it is recycled at the end.
     */
    public static byte[] readThumbData(Bitmap origin, boolean reduceSize) {
        byte[] result = null;
        int quality = 100;
        int max = 30;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = origin;

        if (bitmap == null) {
            // fall back to the app logo
            Context context = GlobalApplication.instance;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTempStorage = new byte[16 * 1024];
            // RGB_565 uses 2 bytes per pixel instead of 4, which halves the memory the logo takes.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            InputStream logoStream = context.getResources().openRawResource(R.drawable.logo_48);
            try {
                bitmap = BitmapFactory.decodeStream(logoStream, null, options);
            } finally {
                try {
                    logoStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The decoded logo belongs to this method, so forcing reduceSize makes sure it is
            // recycled below.
            reduceSize = true;
        }

        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            AppUtils2.logDebug("BitmapUtils", String.format("readThumbDataCompress quality=%s",
                    quality));
            while (baos.toByteArray().length > (max * 1024)) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

                quality -= 4;

                AppUtils2.logDebug("BitmapUtils", String.format("readThumbDataCompress quality=%s length=%s",
                        quality, baos.toByteArray().length));
            }
            result = baos.toByteArray();
            AppUtils2.logDebug("BitmapUtils", String.format("readThumbDataCompress result.length=%s",
                    result.length));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // result is null only when JPEG encoding threw. The fallback is a 150x150 PNG. compressPng
        // already recycles its argument, so the isRecycled check avoids recycling twice.
        if (result == null) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            result = compressPng(scaledBitmap);
            if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
        }

        if (reduceSize) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return result;
    }

    /**
     * Returns ORIENTATION_NORMAL when the tag is missing and 0 when the file can't be read.
     */
    private static int readOrientation(File file) {

        int orientation = 0;

        try {

            ExifInterface exif = new ExifInterface(file.getAbsolutePath());

            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }

        AppUtils2.logDebug((CharSequence) ("got orientation " + orientation));

        return orientation;

    }

    /**
     * PNG is lossless, so the 100 quality argument has no effect. The input bitmap is recycled
     * here.
     */
    private static byte[] compressPng(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        bmp.recycle();

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
