/*
 * Installs a process-wide singleton as the default uncaught-exception handler when init is called.
 * On a crash, it renders the stack trace to a string and hands it to a SaveErrorThread, waiting
 * for that thread at most SAVE_WAIT_MILLIS. It then notifies the listener and forwards the crash
 * to the handler that was installed before init, so the usual crash handling still follows.
 */
package net.ixleria.lib.analytics.utils;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

import net.ixleria.lib.analytics.SaveErrorThread;
import net.ixleria.lib.net.utils.LogUtil;

/**
 * 崩溃捕获：未捕获的异常写入 files/.crash_log 并上传（SaveErrorThread），通知监听者，
 * 再交给原来的默认处理器。
 */
public class CrashHandler implements UncaughtExceptionHandler {

    static final String TAG = CrashHandler.class.getSimpleName();

    /** 等待崩溃日志写完、上传的最长时间（毫秒），之后进程照常结束 */
    private static final long SAVE_WAIT_MILLIS = 3000;

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private ICrashListener mCrashListener;
    private UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ICrashListener crashListener) {
        // The application context is stored when it is available, so the long-lived singleton does
        // not keep an Activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mCrashListener = crashListener;
        UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复 init 时不把自己当作原来的处理器
        if (current != this) {
            mDefaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter sWriter = new StringWriter();
        PrintWriter pWriter = new PrintWriter(sWriter);
        throwable.printStackTrace(pWriter);
        pWriter.close();

        LogUtil.e(TAG, "uncaughtException in " + thread.getName() + " -->" + throwable);
        SaveErrorThread saveErrorThread = new SaveErrorThread(mContext, sWriter.toString());
        saveErrorThread.start();
        try {
            // The timeout bounds the delay. If saving has not finished after 3000 ms, handling
            // goes on to the listener and the previous handler anyway.
            saveErrorThread.join(SAVE_WAIT_MILLIS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so later code on this thread can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }

        if (mCrashListener != null) {
            mCrashListener.onCaught();
        }
        // If no handler was installed before init, nothing runs after the listener.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
