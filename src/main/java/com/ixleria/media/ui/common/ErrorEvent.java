/*
 * Mutable holder that pairs an error message with a click handler; it is handed to listeners
 * through onError. The no-argument constructor leaves both fields null until the setters run.
 */
package com.ixleria.media.ui.common;

import android.view.View;

public class ErrorEvent {

	String errorText;

	View.OnClickListener onClickListener;

	public ErrorEvent() {
	}

	public ErrorEvent(String errorText, android.view.View.OnClickListener onClickListener) {
		this.errorText = errorText;
		this.onClickListener = onClickListener;
	}

	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

}
