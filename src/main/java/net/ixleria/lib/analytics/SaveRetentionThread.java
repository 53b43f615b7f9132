/*
 * Stores app live-state records in the same way as the event logger, but in the ".retention_log"
 * directory. Each run serializes one LiveStateObj to a JSON line. That line is added to the file
 * named in the settings store when that file is below the kilobyte limit and dated today;
 * otherwise it goes into a new file. When a new file replaces the old one, the old file's path is
 * posted to the upload service. The posted file is removed only if the response flag is true.
 */
package net.ixleria.lib.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.ixleria.lib.analytics.bean.LiveStateObj;
import net.ixleria.lib.analytics.bean.NetworkMessage;
import net.ixleria.lib.analytics.net.NetworkUitlity;
import net.ixleria.lib.analytics.utils.SettingSharedPreferences;
import net.ixleria.lib.net.utils.CommonUtil;
import net.ixleria.lib.net.utils.FileTools;
import net.ixleria.lib.net.utils.LogUtil;

public class SaveRetentionThread extends Thread {

	static final String TAG = "SaveRetentionThread";

	private Context mContext;

	private LiveStateObj mLiveStateObj;

	private String mHeader;
	private SettingSharedPreferences mSSPUtil;

	/**
	 * A class-wide monitor, so concurrent instances cannot interleave the read of the stored name,
	 * the file write and the settings update.
	 */
	private static final Object logObject = new Object();


	public SaveRetentionThread(Context pContext, LiveStateObj pObj) {
		mContext = pContext;
		mLiveStateObj = pObj;

		mSSPUtil = SettingSharedPreferences.getInstance(pContext);
	}

	@Override
	public void run() {
		super.run();

		try {
			synchronized (logObject) {
				String tempPath = mContext.getFilesDir() + "/.retention_log";
				LogUtil.i(TAG, "==Event_PATH==" + mContext.getFilesDir() + "/.retention_log");

				File tempFile = new File(tempPath);

				if (!tempFile.exists()) {
					tempFile.mkdirs();
				}

				long time = System.currentTimeMillis();
				// The name holds the current millis and the device ID after a slash, which is
				// concatenated directly onto tempPath. newFile saves it in the same form.
				String retentionName = "/retention_" + time + "_"
						+ CommonUtil.getDeviceID(mContext) + ".txt";

				String fileName = mSSPUtil.getFileName();
				// The stored size is multiplied by 1024 below. For example, 50 gives 51200 bytes:
				// a file still under that length takes the new line.
				long fileMaxSize = mSSPUtil.getLogMaxSize();

				if (!TextUtils.isEmpty(fileName)) {

					File retentionFile = new File(tempPath + fileName);
					if (retentionFile != null && retentionFile.exists()) {
						long fileLen = retentionFile.length();
						LogUtil.i(TAG, "File Len -->" + fileLen);
						// 按文件大小来创建
						if (fileLen < fileMaxSize * 1024) {

							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							long preRecordTime = mSSPUtil.getPreRecordTime();

							Date date = new Date(preRecordTime);
							Date now = new Date(time);

							LogUtil.i(TAG,
									"preRecordTime -->" + sdf.format(date));
							LogUtil.i(TAG, "time -->" + sdf.format(now));

							// 按每天创建文件
							if (sdf.format(now).equals(sdf.format(date))) {
								// Need to add

								Gson gson = new Gson();
								appendContentToFile(
										retentionFile.getAbsolutePath(),
										gson.toJson(mLiveStateObj));
							} else {
								// Need to create new

								newFile(tempPath, retentionName, time);
								// Uses retentionFile, captured before newFile changed the stored
								// name, so the upload sends the completed file.
								uploadFile(retentionFile.getAbsolutePath());
							}

						} else {

							// Need to create new
							newFile(tempPath, retentionName, time);
							// The size-limit branch rolls over in the same way: the new record
							// goes into the new file and the full file is sent.
							uploadFile(retentionFile.getAbsolutePath());
						}

					} else {

						// Need to create new

						newFile(tempPath, retentionName, time);
						File newFile = new File(tempPath + retentionName);
						if (newFile != null && newFile.exists()) {
							long fileLen = newFile.length();
							LogUtil.i(TAG, "_newfile Len -->" + fileLen);
							// Covers a first record already at or above the limit. With a 0 limit,
							// any non-empty new file is sent immediately.
							if (fileLen >= fileMaxSize * 1024) {
								uploadFile(newFile.getAbsolutePath());
							}
						}
					}
				} else {

					// Need to create new

					newFile(tempPath, retentionName, time);
					File newFile = new File(tempPath + retentionName);
					if (newFile != null && newFile.exists()) {
						long fileLen = newFile.length();
						LogUtil.i(TAG, "_file Len -->" + fileLen);
						if (fileLen >= fileMaxSize * 1024) {
							uploadFile(newFile.getAbsolutePath());
						}
					}
				}
			}

		} catch (Exception e) {
			LogUtil.e(TAG, "Run -->" + e.getMessage());
		}
	}

	/**
	 * Creates the file with the record plus a newline through FileTools. It then saves the file
	 * name and time for the next run's file choice and day check.
	 */
	private synchronized void newFile(String pTempPath, String pFileName, long pTime) {

		String fileName = pTempPath + pFileName;
		StringBuffer tempContent = new StringBuffer();

			Gson gson = new Gson();
			tempContent.append(gson.toJson(mLiveStateObj));

		String content = tempContent.toString();
		LogUtil.i(TAG, "newFile cotent -->\n" + content);

		FileTools.writeFile(fileName, content + "\n");
		LogUtil.i(TAG, "newFile -->" + pFileName);

		mSSPUtil.setFileName(pFileName);
		mSSPUtil.setPreRecordTime(pTime);
	}

	/**
	 * Opens a FileWriter in append mode, writes the record with a trailing newline, and closes it
	 * in finally. Errors are printed, not rethrown.
	 */
	private synchronized void appendContentToFile(String pName, String pContent) {

		LogUtil.i(TAG, "Append content -->\n" + pContent);
		pContent = pContent + "\n";
		FileWriter writer = null;

		try {
			writer = new FileWriter(pName, true);
			writer.write(pContent);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	private synchronized void uploadFile(String pPath) {

		LogUtil.i(TAG, "Event Log -->" + pPath);
		// With no network, nothing is sent and the file is kept. A false flag from the post also
		// keeps it.
		if (CommonUtil.isNetworkAvailable(mContext)) {

			NetworkMessage messages = NetworkUitlity.post("http://203.0.113.10:27372/upload", pPath);
			LogUtil.i(TAG, "NetworkMessage : " + messages.isFlag());

			if (messages.isFlag()) {
				File file = new File(pPath);
				if (file != null && file.exists()) {
					file.delete();
				}
			}


		}
	}

}
