/*
 * Static file helpers for an Android app: copying streams to files, reading and writing text,
 * bitmaps and serialized objects, deleting files and directory trees, and querying external
 * storage state and space. The class keeps no state apart from the log tag. readBitmap builds on
 * readFile, rename on deleteFile, and deleteDirectory(String) on deleteDirectory(File), and
 * several methods guard their input with isNullString. Most failures are caught and then logged
 * through LogUtil or printed, so callers get null, false, 0 or nothing instead of an exception.
 */
package net.ixleria.lib.net.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;


import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;

public class FileTools {

	static final String TAG = "FileTools";

	/**
	 * @param is
	 * @param path
	 */
	public static boolean CopyStream(InputStream is, String path) {
		// Returns true only after the input has been read to end of stream; any failure, including
		// a missing parent directory that makes createNewFile throw, leads to false.
		File file = new File(path);
		FileOutputStream fos = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			// Opening the stream truncates an existing file, so a shorter copy never leaves old
			// bytes behind. The input stream is not closed here; the caller owns it.
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int byteCount = 0;
			while ((byteCount = is.read(buffer, 0, 1024)) != -1) {// 循环从输入流读取
				// buffer字节
				fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * @param path
	 */
	public static InputStream readFile(String path) {
		// Returns an open stream that the caller must close, or null when the path does not exist
		// or cannot be opened; readBitmap relies on this null to skip decoding.
		File file = new File(path);
		if (file.exists()) {
			try {
				return new FileInputStream(file);
			} catch (FileNotFoundException e) {
				LogUtil.w(TAG, e.getMessage());
			}
		}
		return null;
	}

	/**
	 * @param path
	 */
	public static String readFileString(String path) {
		File file = new File(path);
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(fis, "UTF-8"));
				StringBuilder builder = new StringBuilder();
				// Lines are appended without their line terminators, so a file holding "a\nb"
				// comes back as "ab"; a missing or unreadable file yields null.
				String line = reader.readLine();
				while (line != null) {
					builder.append(line);
					line = reader.readLine();
				}
				return builder.toString();
			} catch (Exception e) {
				LogUtil.w(TAG, e.getMessage());
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * @param context
	 * @param fileName
	 */
	public static String readAssetsTXT(Context context, String fileName) {
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream outputeStream = new ByteArrayOutputStream();
			int length = -1;
			while ((length = is.read(buffer)) != -1) {
				outputeStream.write(buffer, 0, length);
			}
			// The whole asset is buffered in memory in 1 KB chunks and decoded with the platform
			// default charset, unlike readFileString, which uses UTF-8.
			return new String(outputeStream.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 写入文件
	 * 
	 * @param path
	 * @param content
	 */
	public static void writeFile(String path, String content) {
		File file = new File(path);
		// Any existing file is removed first, then the content is written with the platform
		// default charset; errors are logged and not rethrown.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			OutputStreamWriter osw = new OutputStreamWriter(out);
			BufferedWriter bw = new BufferedWriter(osw);
			bw.write(content);
			// Closing the writer flushes the buffered text before the finally block closes the
			// underlying stream again.
			bw.close();
		} catch (Exception e) {
			LogUtil.w(TAG, e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogUtil.w(TAG, e.getMessage());
				}
			}
		}
	}

	/**
	 * bitmap输出文件
	 * 
	 * @param dir
	 * @param fileName
	 * @param bitmap
	 * @param quality
	 */
	public static void writeBitmap(String dir, String fileName, Bitmap bitmap,
			int quality) {
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// The name is appended directly to dir, so dir must end with a separator: "/tmp/img/" plus
		// "a.png" gives "/tmp/img/a.png", while "/tmp/img" would give "/tmp/imga.png".
		File mFile = new File(dir + fileName);
		if (mFile.exists()) {
			mFile.delete();
		}
		FileOutputStream mFos = null;
		try {
			mFos = new FileOutputStream(mFile);
			// The format comes from the extension, compared case-insensitively: "Photo.JPG" yields
			// suffix "jpg" and JPEG output, while any other or missing extension leaves the file
			// created but empty.
			if (fileName != null && !"".equals(fileName)) {
				int position = fileName.lastIndexOf(".");
				if (position != -1
						&& (position + 1) < fileName.length()) {
					String suffix = fileName.substring(position + 1)
							.toLowerCase();
					if ("png".equals(suffix)) {
						bitmap.compress(Bitmap.CompressFormat.PNG, quality, mFos);
					} else if ("jpg".equals(suffix)
							|| "jpeg".equals(suffix)) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, quality, mFos);
					}
				}
			}
		} catch (FileNotFoundException e) {
			LogUtil.w(TAG, e.getMessage());
		} finally {
			if (mFos != null) {
				try {
					mFos.close();
				} catch (IOException e) {
					LogUtil.w(TAG, e.getMessage());
				}
			}
		}
	}

	/**
	 * 读取图片
	 * 
	 * @param path
	 */
	public static Bitmap readBitmap(String path) {
		InputStream inputStream = readFile(path);
		if (inputStream != null) {
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			try {
				inputStream.close();
			} catch (IOException e) {
				LogUtil.w(TAG, e.getMessage());
			}
			return bitmap;
		}
		return null;
	}

	/**
	 * Deletes depth-first, emptying each subdirectory before deleting it, because File.delete
	 * fails on a non-empty directory; a path that does not exist is ignored.
	 */
	public static void deleteDirectory(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();// 得到file这个目录下面所有的文件和目录
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else if (files[i].isFile()) {
					files[i].delete();
				}
			}
			file.delete();
		} else if (file.isFile()) {
			file.delete();
		}
	}

	/**
	 * 用來刪除指定路徑下的檔案及資料夾
	 * 
	 * @param l_Path
	 *            : 指定目錄路徑
	 * @return : 是否刪除成功
	 */
	public static boolean deleteDirectory(String l_Path) {

		SecurityManager security = new SecurityManager();
		boolean isDelRet = false;
		// l_Path is appended to the external storage root as given, so it should start with a
		// separator, as in "/app/cache"; an empty path, or a target that is not a directory,
		// returns false.
		if (!l_Path.equals("")) {
			// 指定目標路徑
			File l_Directory = new File(Environment.getExternalStorageDirectory()
					.toString() + l_Path);

			// 確認權限
			security.checkDelete(l_Directory.toString());

			// 存在且為資料夾的話
			if (l_Directory.isDirectory()) {

				String[] list = l_Directory.list();
				try {
					// 逐一詢問並刪除檔案
					for (int i = 0; i < list.length; i++)
						deleteDirectory(new File(l_Directory.toString() + "/"
								+ list[i].toString()));

					// The result reflects only the deletion of the top directory, which succeeds
					// only if every entry beneath it was removed first.
					isDelRet = l_Directory.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return isDelRet;
	}

	public static void deleteFile(String path) {
		if (isNullString(path)) {
			return;
		}
		File mFile = new File(path);
		// Only regular files are deleted; directories at the path are left alone.
		if (mFile.isFile() && mFile.exists()) {
			mFile.delete();
		}
	}

	/**
	 * sdcard是否可用
	 */
	public static boolean isExternalStorage() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static boolean storageIsFull() {

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		// Reports full when at most one block is free, not when free space drops below a byte
		// threshold.
		if (stat.getAvailableBlocks() <= 1) {
			return true;
		} else {
			return false;
		}
	}

	public static long getAcailableSpave() {
		StatFs externalStatFs = new StatFs(android.os.Environment
				.getExternalStorageDirectory().getAbsolutePath());
		long externalBlockSize = externalStatFs.getBlockSize();
		long externalTotalBlocks = externalStatFs.getBlockCount();
		long externalAvailableBlocks = externalStatFs.getAvailableBlocks();

		long externalTotalSize = (externalTotalBlocks * externalBlockSize) / 1024; // SDCard总空间(KB)
		// The returned value is in bytes: 1000 free blocks of 4096 bytes give 4,096,000.
		long externalAvailableSpace =
		(externalAvailableBlocks * externalBlockSize); // SDCard剩余空间
		return externalAvailableSpace;
	}

	/**
	 * 截取文件名
	 * 
	 * @param path
	 */
	public static String getFileName(String path) {
		if (path != null && !"".equals(path)) {
			// "/a/b/c.txt" gives "c.txt"; a path with no '/' or ending in '/' gives an empty
			// string.
			int position = path.lastIndexOf('/');
			if (position != -1
					&& (position + 1) < path.length()) {
				return path.substring(position + 1);
			}
		}
		return "";
	}

	/**
	 * 计算目录下文件占用磁盘空间大小
	 * 
	 * @param file
	 */
	public static long calculateSpace(File file) {
		long totalSpace = 0;
		// Sums only the files directly inside the directory and does not descend into
		// subdirectories; a non-directory or null argument gives 0.
		if (file != null && file.isDirectory()) {
			File[] paths = file.listFiles();
			for (int i = 0; paths != null && i < paths.length; i++) {
				if (paths[i].isFile()) {
					totalSpace += paths[i].length();
				}
			}
		}
		return totalSpace;
	}

	/**
	 * 字节对象转真正的对象
	 * 
	 * @param bytes
	 */
	public static Object byteToObject(byte[] bytes) {
		ByteArrayInputStream in;
		ObjectInputStream oin;
		Object resultObject = null;
		// Returns null if the bytes are not a valid serialized stream or the class cannot be
		// found; objectToByte produces input in this format.
		try {
			in = new ByteArrayInputStream(bytes);
			oin = new ObjectInputStream(in);
			resultObject = oin.readObject();
			in.close();
			oin.close();
		} catch (Exception e) {
			System.out.println("translation" + e.getMessage());
			e.printStackTrace();
		}
		return resultObject;
	}

	/**
	 * 把对象转成字节数组
	 * 
	 * @param object
	 */
	public static byte[] objectToByte(Object object) {
		ByteArrayOutputStream bos = null;
		ObjectOutputStream oos = null;
		byte[] resultBytes = null;
		// Returns null when serialization fails, for example when the object graph contains an
		// object that is not Serializable.
		try {
			bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			oos.writeObject(object);
			resultBytes = bos.toByteArray();
			bos.close();
			oos.close();
		} catch (Exception e) {
			System.out.println("translation" + e.getMessage());
			e.printStackTrace();
		}
		return resultBytes;
	}

	public static long getSize(String path) {
		if (isNullString(path)) {
			return 0;
		}
		File f = new File(path);
		// Directories and missing paths both report 0, the same as an empty file.
		if (f.isFile()) {
			return f.length();
		}
		return 0;
	}

	public static boolean isNullString(String str) {
		return str == null || str.equals("");
	}

	public static void rename(String oldPath, String newPath) {
		if (isNullString(oldPath)) {
			return;
		}
		if (isNullString(newPath)) {
			return;
		}
		// An existing file at newPath is removed first so the renamed file can take its place; a
		// directory there is not removed, because deleteFile handles only files.
		deleteFile(newPath);
		File file = new File(oldPath);
		file.renameTo(new File(newPath));
	}

	// M3U8视频格式
	public static String getFragPathName(String url) {
		// The url is appended unchanged, so it should be a relative file name.
		return getFragDir() + url;
	}

	public static String getFragDir() {
		// The directory sits under the device data directory, not external storage.
		return Environment.getDataDirectory() + "/XDF/video/.ts/";
	}
}
