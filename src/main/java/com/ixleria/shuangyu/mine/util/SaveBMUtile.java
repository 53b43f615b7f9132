/*
 * Writes a Bitmap as a JPEG at quality 100 to the root of external storage as picName + ".jpg",
 * and builds that same path without writing anything.
 */
package com.ixleria.shuangyu.mine.util;

import android.graphics.Bitmap;
import android.os.Environment;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SaveBMUtile {
	public static File saveMyBitmap(Bitmap bitmap, String picName) {
		File f = null;
		// 生成路径
		String root = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// 生成文件名
		f = new File(root + "/" + picName + ".jpg");
		FileOutputStream fOut = null;
		// A null bitmap surfaces here as a NullPointerException from compress and is only logged.
		try {
			// 申请一个写文件的对象
			fOut = new FileOutputStream(f);
			// 利用bitmap的压缩方法，将bitmap转为文件。100指的是不压缩
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// Flush and close sit in separate try blocks, so a failing flush still lets the stream be
		// closed.
		try {
			if (fOut != null)
				fOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (fOut != null)
				fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The File is returned in every case, including when opening or compressing failed.
		return f;
	}

	/**
	 * Gives the path saveMyBitmap uses, e.g. "tx1" becomes <external root>/tx1.jpg.
	 */
	public static String getPicPath(String picName) {
		String root = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		return root + "/" + picName + ".jpg";
	}

}
