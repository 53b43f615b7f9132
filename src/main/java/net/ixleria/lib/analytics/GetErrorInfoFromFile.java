/*
 * Uploads crash log files waiting in the .crash_log folder under the app's private files directory
 * and deletes each one the server accepts. run lists the folder and posts every existing file's
 * absolute path through NetworkUitlity.post. A file is deleted only when the returned
 * NetworkMessage flag is true, so files whose upload fails stay for a later run. SaveErrorThread
 * writes its reports into this same folder.
 */
package net.ixleria.lib.analytics;

import android.content.Context;

import java.io.File;

import net.ixleria.lib.analytics.bean.NetworkMessage;
import net.ixleria.lib.analytics.net.NetworkUitlity;
import net.ixleria.lib.net.utils.LogUtil;

public class GetErrorInfoFromFile extends Thread {
    
    static final String TAG = GetErrorInfoFromFile.class.getSimpleName();
    /**
     * Static, so every instance shares it: two of these threads started together scan and upload
     * one after the other rather than both posting the same files.
     */
    private static final Object errorObject = new Object();
    public Context mContext;
    
    public GetErrorInfoFromFile(Context context) {
        mContext = context;
    }
    
    @Override
    public void run() {
        super.run();
        
        try {
            synchronized(errorObject) {
                File file = new File(mContext.getFilesDir() + "/.crash_log");
                LogUtil.i(TAG, "==ERROR_PATH==" + mContext.getFilesDir() + "/.crash_log");
                if (file != null && file.exists()) {
                    
                    File[] logFile = file.listFiles();
                    
                    // listFiles gives null when the path is not a folder or cannot be read, and an
                    // empty array for an empty folder; in either case nothing is sent.
                    if (logFile != null && logFile.length > 0) {
                        
                        LogUtil.i(TAG, "==logFile==" + logFile.length);
                        
                        File tempFile = null;
                        
                        for (int i = 0; i < logFile.length; i++) {
                            
                            tempFile = logFile[i];
                            if (null != tempFile && tempFile.exists()) {
                                
                                LogUtil.i(TAG, "==tempFile==" + tempFile.getAbsolutePath());
                                
                                // 上传文件，成功后删除
                                NetworkMessage msg = NetworkUitlity.post("http://203.0.113.46:27372/upload", tempFile.getAbsolutePath());
                                
                                // An exception from any step is caught below and ends the whole
                                // loop, so files not yet reached also stay on disk.
                                if (msg.isFlag()) {
                                    
                                    if (null != tempFile && tempFile.exists()) {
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
