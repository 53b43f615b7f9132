/*
 * Uploads the event log files kept in the .event_log folder under the app's private files
 * directory and deletes each one the server accepts, in the same way as GetErrorInfoFromFile.
 * Before deleting a file, it compares the file's name with the one SettingSharedPreferences holds.
 * On a match it clears that stored name and its record time, so the preferences never point at a
 * removed file.
 */
package net.ixleria.lib.analytics;

import android.content.Context;

import java.io.File;

import net.ixleria.lib.analytics.bean.NetworkMessage;
import net.ixleria.lib.analytics.net.NetworkUitlity;
import net.ixleria.lib.analytics.utils.SettingSharedPreferences;
import net.ixleria.lib.net.utils.LogUtil;

public class GetEventInfoFromFile extends Thread {
    
    static final String TAG = GetEventInfoFromFile.class.getSimpleName();
    /**
     * Static, so all instances share it and their passes over the folder run one at a time.
     */
    private static final Object eventObject = new Object();
    public Context mContext;
    private SettingSharedPreferences mSSPUtil;
    
    public GetEventInfoFromFile(Context context) {
        mContext = context;
        // Fetched once here so that run can compare and reset the stored file name.
        mSSPUtil = SettingSharedPreferences.getInstance(mContext);
    }
    
    @Override
    public void run() {
        super.run();
        
        try {
            synchronized(eventObject) {
                File file = new File(mContext.getFilesDir() + "/.event_log");
                LogUtil.i(TAG, "==Event_PATH==" + mContext.getFilesDir() + "/.event_log");
                if (file != null && file.exists()) {
                    
                    File[] logFile = file.listFiles();
                    
                    if (logFile != null && logFile.length > 0) {
                        
                        LogUtil.i(TAG, "==logFile==" + logFile.length);
                        
                        File tempFile = null;
                        
                        for (int i = 0; i < logFile.length; i++) {
                            
                            tempFile = logFile[i];
                            if (null != tempFile && tempFile.exists()) {
                                
                                LogUtil.i(TAG, "==tempFile==" + tempFile.getAbsolutePath());
                                
                                // 上传文件，成功后删除
                                NetworkMessage msg = NetworkUitlity.post("http://203.0.113.46:27372/upload", tempFile.getAbsolutePath());
                                
                                if (msg.isFlag()) {
                                    
                                    if (null != tempFile && tempFile.exists()) {
                                        
                                        String filePath = tempFile.getAbsolutePath();
                                        // Takes the text after the last slash, e.g.
                                        // /data/x/files/.event_log/ev_1.txt gives ev_1.txt, so it
                                        // can be compared with the stored bare name.
                                        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                                        LogUtil.i(TAG, "Del Name -->" + fileName);
                                        if (fileName.equals(mSSPUtil.getFileName())) {
                                            mSSPUtil.setFileName("");
                                            mSSPUtil.setPreRecordTime(0L);
                                        }
                                        
                                        // Runs after the preference reset; if that reset throws,
                                        // the catch below ends the pass and the file stays on
                                        // disk.
                                        tempFile.delete();
                                    }
                                }
                            }
                        }
                        
                    }
                    
                }
            }
            
        } catch (Exception e) {
            
        }
    }
}
