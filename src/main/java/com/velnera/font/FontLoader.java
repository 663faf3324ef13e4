/*
 * Manages a font that is copied out of the app assets, converted natively into a separate file,
 * and loaded into the static typeface. init starts FontInitTask on a new thread when no typeface
 * is loaded yet. That task uses the static file helpers here and convertAndNotify, which messages
 * a FontHandler created on init's calling thread, so the final load happens there. All files sit
 * in one fonts directory, named after fontFileName with .tmp for the copied asset and .use for the
 * converted output. An existing .use file is what skips conversion on later runs.
 */
package com.velnera.font;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;

import com.velnera.jni.ftftottfJNI;
import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.utils.PhotoFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 字体加载：从asset拷贝字体并转换后加载
 */
public final class FontLoader {

    private static FontLoader instance;
    private ftftottfJNI        jni         = new ftftottfJNI();
    /**
     * Stays null until loadTypeface succeeds; init checks it to decide whether to start work.
     */
    public static Typeface     typeface    = null;
    public static String       fontFileName = "HYLeMTJF.ttf";
    public static String       tmpFileName  = fontFileName + ".tmp";

    public static String       usedFileName = fontFileName + ".use";

    public static FontLoader getInstance() {
        if (instance == null) {
            instance = new FontLoader();
        }
        return instance;
    }

    /**
     * 初始化字体
     */
    public final void init() {
        // Handler() binds to the calling thread's Looper, so init must run on a thread that has
        // one, such as the main thread.
        Handler handler = new FontHandler(this);
        // 如果是第一次，要 初始化
        if ((null == typeface)) {
            FontInitTask initor = new FontInitTask(this, handler);
            new Thread(initor).start();
        }
    }

    protected static void deleteTmpFile() {
        PhotoFileUtils.deleteRecursively(new File(PhotoFileUtils.getFontsDir() + "/" + tmpFileName));
    }

    protected static boolean usedFileExists() {
        return new File(PhotoFileUtils.getFontsDir() + "/" + usedFileName).exists();
    }

    protected static void deleteFiles() {
        PhotoFileUtils.deleteRecursively(new File(PhotoFileUtils.getFontsDir() + "/" + tmpFileName));
        PhotoFileUtils.deleteRecursively(new File(PhotoFileUtils.getFontsDir() + "/" + usedFileName));
    }

    protected static void loadTypeface() {
        try {
            // On failure the exception is only printed and typeface keeps its previous value.
            typeface = Typeface.createFromFile(PhotoFileUtils.getFontsDir() + "/" + usedFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false on FileNotFoundException, from the destination or the asset, and on other read
     * or write errors during the copy.
     */
    static boolean copyFontFromAssets() {

        // 将asset字体文件复制到字体目录
        InputStream is = null;
        FileOutputStream os = null;
        try {
            // The output is opened first, so a missing fonts directory fails with
            // FileNotFoundException before the asset is opened.
            os = new FileOutputStream(PhotoFileUtils.getFontsDir() + "/" + tmpFileName);
            is = GlobalApplication.instance.getAssets().open(fontFileName);

            // Copy the font to the destination
            byte[] buffer = new byte[1024];
            int length = is.read(buffer);
            // read returns -1 at end of stream, which ends the loop.
            while (length > 0) {
                os.write(buffer, 0, length);
                length = is.read(buffer);
            }
            os.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * 创建 字体文件；完成后回调handler；
     * 
     * @param fileName
     * @param outFileName
     * @param handler
     */
    protected final void convertAndNotify(String fileName, String outFileName, Handler handler) {
        if (fileName == null || outFileName == null) {
            return;
        }

        if (jni != null) {
            // convertTtf reports no result, so the message below is sent even when conversion
            // wrote nothing.
            jni.convertTtf(fileName, outFileName);

            Message msg = new Message();
            msg.obj = outFileName;

            if (handler != null) {
                handler.sendMessage(msg);
            }
        }

    }

}
