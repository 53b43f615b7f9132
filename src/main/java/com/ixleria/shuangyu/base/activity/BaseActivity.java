/*
 * Adds a shared loading dialog and a toast helper on top of RootActivity. The dialog is built in
 * onCreate, so show and hide calls are valid only after that. Hiding is deferred through a
 * runnable posted to the UI handler, and a later show cancels it. onDestroy dismisses the dialog,
 * drops the reference and removes any pending dismiss.
 */
package com.ixleria.shuangyu.base.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.utils.ToastFactory;
import com.ixleria.shuangyu.utils.UIHandler;
import com.ixleria.shuangyu.widget.LoadingProgressDialog;

public class BaseActivity extends RootActivity {
	protected LoadingProgressDialog loadingProgressDialog;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		loadingProgressDialog = new LoadingProgressDialog(this);
	}
	
	public void showLoadingProgress() {
		// Without this, a dismiss queued by an earlier hide would close the dialog that is being
		// shown now.
		UIHandler.removeRunnale(mDismissRunnable);
		loadingProgressDialog.show();
		VdsAgent.showDialog((Dialog) loadingProgressDialog);
	}
	
	public void disLoadingProgress() {
		// The dismiss runs 200 ms later on the UI thread; a show called inside that window
		// cancels it.
		UIHandler.postDelay2UI(mDismissRunnable,200);
	}
	
	private Runnable mDismissRunnable = new Runnable(){
		@Override
		public void run() {
			// The field is null once onDestroy has run.
			if(loadingProgressDialog != null && loadingProgressDialog.isShowing()){
				loadingProgressDialog.dismiss();
			}
		}
	};
	
	public void showToast(String msg) {
		ToastFactory.showToast(this.getApplicationContext(),msg);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingProgressDialog != null) {
			if (loadingProgressDialog.isShowing()) {
				loadingProgressDialog.dismiss();
			}
			loadingProgressDialog = null;
		}
		if (mDismissRunnable != null) {
			UIHandler.removeRunnale(mDismissRunnable);
		}
	}
}
