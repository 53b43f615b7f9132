/*
 * Appends each analytics event as one JSON line to a rolling text file in the app's private
 * ".event_log" directory, and uploads files that are finished. Under a lock shared by every
 * instance, run adds to the stored file while it is under the size limit and was started today.
 * Otherwise newFile writes a fresh file and records its name and time, and uploadFile posts the
 * older one. A file is deleted only after a successful upload.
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

import net.ixleria.lib.analytics.bean.EventObj;
import net.ixleria.lib.analytics.bean.NetworkMessage;
import net.ixleria.lib.analytics.net.NetworkUitlity;
import net.ixleria.lib.analytics.utils.SettingSharedPreferences;
import net.ixleria.lib.net.utils.CommonUtil;
import net.ixleria.lib.net.utils.FileTools;
import net.ixleria.lib.net.utils.LogUtil;

public class SaveEventThread extends Thread {

	static final String TAG = "SaveEventThread";

	private Context mContext;

	private EventObj mLogObj;

	private String mHeader;

	private SettingSharedPreferences mSSPUtil;

	/**
	 * The lock is static, so separate instances take turns reading the stored name, writing the
	 * file and updating the settings.
	 */
	private static final Object logObject = new Object();

	public SaveEventThread(Context pContext, EventObj pObj) {
		mContext = pContext;
		mLogObj = pObj;

		mSSPUtil = SettingSharedPreferences.getInstance(pContext);
	}

	@Override
	public void run() {
		super.run();

		try {
			synchronized (logObject) {
				String tempPath = mContext.getFilesDir() + "/.event_log";
				LogUtil.i(TAG, "==Event_PATH==" + mContext.getFilesDir() + "/.event_log");

				File tempFile = new File(tempPath);

				if (!tempFile.exists()) {
					tempFile.mkdirs();
				}

				long time = System.currentTimeMillis();
				// The millisecond time and the device ID make each new name distinct. The leading
				// slash is needed because tempPath has no trailing separator.
				String eventFileName = "/event_" + time + "_"
						+ CommonUtil.getDeviceID(mContext) + ".txt";

				String fileName = mSSPUtil.getFileName();
				// The limit is in kilobytes. With 100, the cutoff is 102400 bytes: a 102399-byte
				// file is appended to, and a 102400-byte file is rolled over.
				long fileMaxSize = mSSPUtil.getLogMaxSize();

				if (!TextUtils.isEmpty(fileName)) {

					File eventFile = new File(tempPath + fileName);
					if (eventFile != null && eventFile.exists()) {
						long fileLen = eventFile.length();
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

							// 按每天创建文件,判断是否是同一天
							if (sdf.format(now).equals(sdf.format(date))) {
								// Need to add

								Gson gson = new Gson();
								appendContentToFile(
										eventFile.getAbsolutePath(),
										gson.toJson(mLogObj));
							} else {
								// Need to create new

								newFile(tempPath, eventFileName, time);
								// This path is the previously current file, not the one newFile
								// just made, so the finished file is sent and the new one keeps
								// collecting.
								uploadFile(eventFile.getAbsolutePath());
							}

						} else {

							// Need to create new
							newFile(tempPath, eventFileName, time);
							uploadFile(eventFile.getAbsolutePath());
						}

					} else {

						// Need to create new

						newFile(tempPath, eventFileName, time);
						File newFile = new File(tempPath + eventFileName);
						if (newFile != null && newFile.exists()) {
							long fileLen = newFile.length();
							LogUtil.i(TAG, "_newfile Len -->" + fileLen);
							// A fresh file holds one line, so it is sent at once only when that
							// line alone reaches the limit, for example when the limit is 0.
							if (fileLen >= fileMaxSize * 1024) {
								uploadFile(newFile.getAbsolutePath());
							}
						}
					}
				} else {

					// Need to create new

					newFile(tempPath, eventFileName, time);
					File newFile = new File(tempPath + eventFileName);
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
			// Any exception ends the run after logging, and the event may go unwritten.
			LogUtil.e(TAG, "Run -->" + e.getMessage());
		}
	}

	/**
	 * Writes the event as the first line of a new file, then stores the name and time that the
	 * next run uses to choose its target and compare days.
	 */
	private synchronized void newFile(String pTempPath, String pFileName, long pTime) {

		String fileName = pTempPath + pFileName;
		StringBuffer tempContent = new StringBuffer();

		Gson gson = new Gson();
		tempContent.append(gson.toJson(mLogObj));
		String content = tempContent.toString();
		LogUtil.i(TAG, "newFile cotent -->\n" + content);

		FileTools.writeFile(fileName, content + "\n");
		LogUtil.i(TAG, "newFile -->" + pFileName);

		mSSPUtil.setFileName(pFileName);
		mSSPUtil.setPreRecordTime(pTime);
	}

	/**
	 * Append mode keeps earlier lines, and each call adds one newline-terminated record. IO
	 * failures are only printed.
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

		// Offline, the file stays on disk, and this class never tries it again; a later rollover
		// sends only the file current at that time.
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
