/*
 * Java side of a native font converter. convertTtf reads a source font fully into memory, hands it
 * to the native library, and builds the output file from the pieces the native calls return. It
 * calls them in the order init, tables, glyph count, glyphs, loca, done, passing the value from
 * ttfInitFTF to each.
 */
package com.velnera.jni;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

/**
 * ttf文件JNI实现
 */
public class ftftottfJNI {
    static {
        try {
            // Runs once when the class is first used, before any native method can be called.
            System.loadLibrary("ftftottf.android");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public native int ttfInitFTF(byte[] ttf_data);

    public native int ttfGetGlyphNum(int pFTF);

    public native int ttfGetGlyf(int pFTF, byte[] buf, int[] len);

    public native void ttfDoneFTF(int pFTF);

    public native byte[] ttfGetTables(int pFTF, int len);

    public native byte[] ttfGetLoca(int pFTF, int[] len);

    /**
     * 转化ttf文件 
     * @param ttf_fileName
     * @param dest_fileName
     */
    public final void convertTtf(String ttf_fileName, String dest_fileName) {
        int pFTF = 0;             //存储内容的指针
        FileInputStream fi = null;
        try {
            File ttf_file = new File(ttf_fileName);
            fi = new FileInputStream(ttf_file);
            int len = fi.available();
            byte[] ttf_data = new byte[len];
            fi.read(ttf_data);
            fi.close();
            pFTF = ttfInitFTF(ttf_data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fi != null) try { fi.close(); } catch (Exception e) { e.printStackTrace(); }
        }

        // Zero, including when reading the source threw, skips all writing, and ttfDoneFTF is then
        // not called.
        if (pFTF != 0) {
            byte[] buff = new byte[0x80000];              // 字形缓冲区 512K
            int[] buff_len = new int[1];
            RandomAccessFile rf = null;
            try {
                File dest_file = new File(dest_fileName);
                // Mode rw does not truncate an existing file; FontInitTask removes the old output
                // through deleteFiles before converting.
                rf = new RandomAccessFile(dest_file, "rw");
                byte[] tables = ttfGetTables(pFTF, 0);             //ttf控制表
                if (tables.length > 0)
                    rf.write(tables);

                int glen = 0;                    // glyf表总长度

                int n = ttfGetGlyphNum(pFTF);             // 字形总数

                // ttfGetGlyf 返回下一个字形的序号
                int glyphIndex = 0;
                // Glyph bytes are appended right after the tables, and glen totals them for the
                // length field written later.
                while (glyphIndex < n) {
                    buff_len[0] = 0;
                    glyphIndex = ttfGetGlyf(pFTF, buff, buff_len);

                    if (buff_len[0] > 0) {
                        rf.write(buff, 0, buff_len[0]);
                    }

                    glen += buff_len[0];
                }
                // 写glyf表总长度
                int[] len_offset = new int[2];
                // ttfGetLoca sets len_offset: index 1 is where the loca bytes go and index 0 is
                // where the glyf length goes, both written by seeking back.
                byte[] loca = ttfGetLoca(pFTF, len_offset);         // 每个字形对应位置
                if (loca.length > 0) {
                    rf.seek(len_offset[1]);
                    rf.write(loca);
                }
                // Big-endian four bytes; glen 70000 (0x00011170) gives 00 01 11 70.
                byte[] len_buff = { (byte) (glen >> 24), (byte) (glen >> 16), (byte) (glen >> 8), (byte) (glen >> 0) };
                rf.seek(len_offset[0]);
                rf.write(len_buff);

                rf.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (rf != null) try { rf.close(); } catch (Exception e) { e.printStackTrace(); }
            }
            // Outside the write block, so ttfDoneFTF follows every nonzero init even when writing
            // threw.
            ttfDoneFTF(pFTF);
        }
    }
}
