/*
 * Manages app files on external storage and in the private files directory. One shared writer
 * streams downloaded response bodies to disk: it creates parent folders, deletes a partial file on
 * error and always closes the body. Course archives and covers go into a per-product folder and
 * report a result code, while installers go to the app root with percent progress. Archives are
 * unzipped only inside a target folder, and single serialized objects are stored by file name.
 */
package com.ixleria.shuangyu.utils;

import android.os.Environment;
import android.util.Log;

import com.ixleria.shuangyu.mine.viewmodel.AppVersionVModel;

import net.ixleria.lib.net.callback.NetworkCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

/**
 * 文件操作：课件目录、下载保存（课件压缩包、封面、安装包）、解压、删除、对象序列化缓存。
 * 课件目录为 getRootPath()/产品ID（不带结尾的 "/"）。
 * 下载回调约定：onSuccess(2) 保存成功，onSuccess(3) 保存失败。
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * These values are passed to NetworkCallback.onSuccess; failure also arrives through
     * onSuccess, so callers must check the value.
     */
    public static final int DOWNLOAD_SUCCESS = 2;
    public static final int DOWNLOAD_FAILURE = 3;

    /**
     * app 根目录（外部存储 /ixleria/shuangyu，与 ShuangYuApplication.FOLDER_ROOT 相同）
     */
    public static String getAppRootPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/ixleria/shuangyu";
    }

    /**
     * 已下载课件的根目录
     */
    public static String getRootPath() {
        return getAppRootPath() + "/product";
    }

    /**
     * 某个产品的课件目录
     */
    /**
     * The file extension of a URL or path, dot included: everything from its last dot, when that
     * dot follows the last slash; otherwise empty. Downloads are saved, and found again, with it.
     */
    public static String urlSuffix(String url) {
        int dot = url.lastIndexOf('.');
        return dot > url.lastIndexOf('/') ? url.substring(dot) : "";
    }

    /**
     * The id is appended as a single path segment with no trailing slash, e.g. id 42 gives
     * getRootPath() + "/42".
     */
    public static String getProductPath(String productId) {
        return getRootPath() + "/" + productId;
    }

    /**
     * 保存课件压缩包：getProductPath(productName)/productName.zip
     */
    public static void saveFile(ResponseBody body, String productName, NetworkCallback networkCallback) {
        // The archive sits inside the same folder it is later unzipped into, e.g. product 42 gives
        // .../product/42/42.zip; no progress listener is passed.
        File file = new File(getProductPath(productName), productName + ".zip");
        boolean ok = writeBody(body, file, null);
        if (networkCallback != null) {
            networkCallback.onSuccess(ok ? DOWNLOAD_SUCCESS : DOWNLOAD_FAILURE);
        }
    }

    /**
     * 保存封面图片：getProductPath(productName)/book + 后缀（书架按此路径读取封面）
     */
    public static void savePicFile(ResponseBody body, String productName, String suffix, NetworkCallback networkCallback) {
        // The cover is always named book plus the suffix, so a later cover with the same suffix
        // overwrites the earlier one.
        File file = new File(getProductPath(productName), "book" + suffix);
        boolean ok = writeBody(body, file, null);
        if (networkCallback != null) {
            networkCallback.onSuccess(ok ? DOWNLOAD_SUCCESS : DOWNLOAD_FAILURE);
        }
    }

    /**
     * 保存安装包等资源到 app 根目录，边写边报告百分比进度，完成后回调文件路径
     */
    public static void saveResourceFileWithProgress(ResponseBody body, String productName, String suffix,
                                                    final AppVersionVModel.OnProgressUpdateListener listener) {
        File file = new File(getAppRootPath(), productName + suffix);
        boolean ok = writeBody(body, file, listener);
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.onSuccess(file.getPath());
        } else {
            listener.onFailure();
        }
    }

    /**
     * Returns true only when every byte was copied and flushed; a null body returns false before
     * any folder or file is touched.
     */
    private static boolean writeBody(ResponseBody body, File file, AppVersionVModel.OnProgressUpdateListener listener) {
        if (body == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            // contentLength is -1 when the size is unknown, and the total > 0 test below then
            // suppresses progress reports.
            long total = body.contentLength();
            long written = 0;
            int lastPercent = -1;
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                written += len;
                if (listener != null && total > 0) {
                    // Multiplying before dividing keeps the whole percent exact in long
                    // arithmetic; e.g. 3000 of 8000 bytes gives 300000 / 8000 = 37. The listener
                    // is called only when the percent changes, so it gets at most 101 updates.
                    int percent = (int) (written * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.updateProgress(String.valueOf(percent));
                    }
                }
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "save file failed: " + file, e);
            // Removes the partial file so a truncated download is not later taken for a complete
            // one.
            file.delete();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            // The body is closed on every path, failures included, which releases its resources.
            body.close();
        }
    }

    /**
     * 解压 zip 到目标目录（目录不存在时创建）；拒绝解到目标目录之外的条目
     */
    public static boolean upZipFileDir(String zipFile, String folderPath) {
        File destDir = new File(folderPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                // Both paths are made canonical so that ".." segments and links are resolved
                // before the containment test; an entry such as "../x" lands outside destDir and
                // aborts the whole unzip with false.
                String destPath = destDir.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                // The separator is appended so that a sibling such as "/data/p10" does not pass as
                // being inside "/data/p1".
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    int len;
                    // zis.read stops at the end of the current entry, so each pass of this loop
                    // copies exactly one file.
                    while ((len = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    fos.close();
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "unzip failed: " + zipFile, e);
            return false;
        } finally {
            closeQuietly(zis);
        }
    }

    /**
     * 删除文件或目录（含内容）
     */
    public static boolean deleteDir(String path) {
        if (path == null) {
            return false;
        }
        return deleteRecursive(new File(path));
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * 清空目录里的内容，保留目录本身
     */
    public static void deleteCacheDir(String path) {
        if (path == null) {
            return;
        }
        // listFiles is null for a missing path or a plain file, and then nothing is deleted.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteRecursive(f);
        }
    }

    /**
     * Children are deleted first because only empty directories can be removed; the value returned
     * is that of deleting file itself, which succeeds only once all its children are gone.
     */
    private static boolean deleteRecursive(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }

    /**
     * 对象序列化保存到应用私有目录，成功返回 true
     */
    public static boolean saveObject(Serializable object, String fileName) {
        ObjectOutputStream oos = null;
        try {
            // The file lives in the app's private files directory under fileName and is
            // overwritten on each save; Global.getContext must already return the application.
            oos = new ObjectOutputStream(new FileOutputStream(new File(Global.getContext().getFilesDir(), fileName)));
            oos.writeObject(object);
            oos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(oos);
        }
    }

    /**
     * 读取 saveObject 保存的对象，没有或读取失败时返回 null
     */
    public static Serializable readObject(String fileName) {
        File file = new File(Global.getContext().getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            // The cast holds for anything written by saveObject; callers must still cast the
            // result to the type they expect.
            return (Serializable) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(ois);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
