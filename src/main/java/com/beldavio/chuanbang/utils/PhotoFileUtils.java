/*
 * Manages the app's files on external storage. It checks that storage is mounted, creates the
 * photo, upload-photo and fonts directories under chuanbang/da on first use, names new photo
 * files, copies files and deletes directory trees. Each directory getter creates its directory as
 * a side effect, so calling one is enough to make the directory exist.
 */
package com.beldavio.chuanbang.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PhotoFileUtils {

	/**
	 * Returns null when storage is not mounted. The name is the current time in the pattern
	 * yyyy-MM-dd_HH.mm.ss, then a random number, then .jpg. If that file exists, "(1)" is inserted
	 * before every ".jpg" in the path and that path is returned without a further check. The file
	 * itself is never created here.
	 */
	public static File getNewSdcardTempFile2() {
		AppUtils2.logDebug(" getNewSdcardTempFile() {");
		if (!isSdcardMounted()) {
			return null;
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss");
		String filepath = getPhotoDir() + "/" + simpleDateFormat.format(new Date()) + AppUtils2.randomNumber() + ".jpg";

		File file = new File(filepath);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		if (file.exists()) {
			String path = file.getAbsolutePath();
			File newfile = new File(path.replace(".jpg", "(1).jpg"));
			file = newfile;
		}

		return file;
	}

	/**
	 * Works depth-first: children go before their directory. A null listing, which comes back when
	 * a directory cannot be read, falls through to a direct delete attempt. A path that is neither
	 * a file nor a directory, such as one that does not exist, is left alone, and all delete
	 * results are ignored.
	 */
	public static void deleteRecursively(File myFile) {
		if (myFile.isFile()) {
			myFile.delete();
		} else if (myFile.isDirectory()) {
			File[] childFileList = myFile.listFiles();
			if (childFileList == null || childFileList.length == 0) {
				myFile.delete();
			} else {
				for (int i = 0; i < childFileList.length; i++) {
					deleteRecursively(childFileList[i]);
				}
				myFile.delete();
			}
		}
	}
	
	/**
	 * Copies in 1 KB chunks and overwrites newPath. A missing source file does nothing. Any I/O
	 * error is printed and the method returns normally. The nested finally blocks close the output
	 * before the input, and close the input even if opening the output fails.
	 */
	public static void copyFile(String oldPath, String newPath) { 
	       try { 
	           int bytesum = 0; 
	           int byteread = 0; 
	           File oldfile = new File(oldPath); 
	           if (oldfile.exists()) { //文件存在时 
	               InputStream inStream = new FileInputStream(oldPath); //读入原文件 
	               try {
	               FileOutputStream fs = new FileOutputStream(newPath); 
	               try {
	               byte[] buffer = new byte[1024]; 
	               while ( (byteread = inStream.read(buffer)) != -1) { 
	                   bytesum += byteread; //字节数 文件大小 
	                   System.out.println(bytesum); 
	                   fs.write(buffer, 0, byteread); 
	               } 
	               } finally {
	               fs.close(); 
	               }
	               } finally {
	               inStream.close(); 
	               }
	           } 
	       } 
	       catch (Exception e) { 
	           System.out.println("复制单个文件操作出错"); 
	           e.printStackTrace(); 
	       } 
	}

	/**
	 * Only MEDIA_MOUNTED counts; read-only media and every other state return false.
	 */
	public static boolean isSdcardMounted() {
		boolean flag = true;

		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			flag = false;
		}

		return flag;
	}

	public static String getPhotoDir() {
		// getAbsolutePath drops the trailing slash, so callers add their own separator, as
		// getNewSdcardTempFile2 does.
		File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/chuanbang/da/photo/");

		if (!dir.exists()) {
			dir.mkdirs();
		}

		return dir.getAbsolutePath();
	}

	public static String getUpPhotoDir() {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/chuanbang/da/photo/up_photo/");

		if (!dir.exists()) {
			dir.mkdirs();
		}

		return dir.getAbsolutePath();
	}

	public static String getFontsDir() {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/chuanbang/da/fonts/");

		if (!dir.exists()) {
			dir.mkdirs();
		}

		return dir.getAbsolutePath();
	}

}
