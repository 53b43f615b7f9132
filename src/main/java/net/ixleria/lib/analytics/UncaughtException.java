/*
 * Records crashes by installing itself as the default uncaught-exception handler on first
 * getInstance. It remembers the handler it replaced. On a crash it turns the stack trace into text
 * and passes it to a SaveErrorThread. After a bounded wait it hands the crash to the saved
 * handler.
 */
package net.ixleria.lib.analytics;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

import net.ixleria.lib.net.utils.LogUtil;

public class UncaughtException implements UncaughtExceptionHandler {

	private static UncaughtException mUncaughtException;

	private final String TAG = getClass().getSimpleName();

	private Context mContext;

	/**
	 * Saved before replacement so the previous crash behaviour still runs after logging.
	 */
	private UncaughtExceptionHandler mDefaultExceptionHandler;

	private UncaughtException(Context pContext) {
		mContext = pContext;
		mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public static UncaughtException getInstance(Context pContext) {
		if (mUncaughtException == null) {
			mUncaughtException = new UncaughtException(pContext);
		}
		return mUncaughtException;
	}

	@Override
	public void uncaughtException(Thread pThread, Throwable pThrowable) {
		StringWriter sWriter = new StringWriter();
		PrintWriter pWriter = new PrintWriter(sWriter);
		pThrowable.printStackTrace(pWriter);
		String error = sWriter.toString();
		pWriter.close();

		SaveErrorThread mSaveErrorThread = new SaveErrorThread(mContext, error);
		// Saving runs on a new thread; this one waits up to 3 s for it before going on to the
		// previous handler, which may end the process.
		mSaveErrorThread.start();
		try {
			mSaveErrorThread.join(3000);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that join cleared when it was interrupted.
			Thread.currentThread().interrupt();
		}

		LogUtil.i(TAG, "==uncaughtException===");
		// Delegation runs after the save attempt, because the earlier handler may end the process.
		mDefaultExceptionHandler.uncaughtException(pThread, pThrowable);
	}

}
