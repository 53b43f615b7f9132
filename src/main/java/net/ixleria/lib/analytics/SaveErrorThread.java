/*
 * Saves one error report as a text file in the .crash_log folder under the app's private files
 * directory. When the network is available, it uploads the file at once and deletes it if the
 * upload flag is true. The constructor builds the text on the calling thread, a network line
 * followed by the error string, so run only writes and sends. Files left by failed or offline
 * uploads stay where GetErrorInfoFromFile looks for them.
 */
package net.ixleria.lib.analytics;

import android.content.Context;

import java.io.File;

import net.ixleria.lib.analytics.bean.NetworkMessage;
import net.ixleria.lib.analytics.net.NetworkUitlity;
import net.ixleria.lib.net.NetworkManager;
import net.ixleria.lib.net.utils.CommonUtil;
import net.ixleria.lib.net.utils.FileTools;
import net.ixleria.lib.net.utils.LogUtil;

/**
 * 
 * 需求：将错误信息点进行本地保存
 */
public class SaveErrorThread extends Thread {
    static final String TAG = SaveErrorThread.class.getSimpleName();
    /**
     * Static, so reports from several threads are written and uploaded one at a time.
     */
    private static final Object errorObject = new Object();
    private Context mContext;
    private StringBuffer mBuffer;
    
    public SaveErrorThread(Context context, String errorStr) {
        mContext = context;
        
        mBuffer = new StringBuffer();
        
        // Taken at construction, so it shows the network at the moment the error was reported, not
        // when the thread runs.
        String network = "network = " + NetworkManager.getNetworkClass(mContext);
        
        mBuffer.append(network + "\n");
        LogUtil.i(TAG, "onEvent: Error -->\n " + errorStr);
        mBuffer.append(errorStr);
    }
    
    @Override
    public void run() {
        super.run();
        try {
            synchronized(errorObject) {
                
                String logDirFile = mContext.getFilesDir() + "/.crash_log";
                
                File file = new File(logDirFile);
                
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Each name is crash_, the current milliseconds, an underscore and the device id,
                // then .txt; it is joined to the folder path before writing.
                String crashName = "/crash_" + System.currentTimeMillis() + "_" + CommonUtil.getDeviceID(mContext)
                        + ".txt";
                logDirFile = logDirFile + crashName;
                FileTools.writeFile(logDirFile, mBuffer.toString());
                LogUtil.i(TAG, "Error Log -->" + logDirFile);
                //通过http上传文件
                if (CommonUtil.isNetworkAvailable(mContext)) {
                    NetworkMessage msg = NetworkUitlity.post("http://203.0.113.46:27372/upload", logDirFile);
                    
                    LogUtil.i(TAG, "NetworkMessage : " + msg.isFlag());
                    
                    if (msg.isFlag()) {
                        
                        File tempFile = new File(logDirFile);
                        
                        if (null != tempFile && tempFile.exists()) {
                            tempFile.delete();
                        }
                    }
                }
            }
            
        } catch (Exception e) {
            LogUtil.e(TAG, "Run -->" + e.getMessage());
        }
        
    }
    
}
