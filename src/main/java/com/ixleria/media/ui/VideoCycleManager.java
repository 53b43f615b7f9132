/*
 * Forwards every video lifecycle callback to each registered listener, in registration order. add
 * ignores null and any listener already present by equals, so each listener gets an event once;
 * remove ignores null and absent ones. The list is iterated directly with no copy or lock, so
 * calling add or remove from inside a callback makes the ArrayList iterator throw
 * ConcurrentModificationException.
 */
package com.ixleria.media.ui;

import com.ixleria.media.ui.common.ErrorEvent;
import com.ixleria.videoplayer.KooVideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoCycleManager implements IVideoLifeCycle {

	/**
	 * List order is dispatch order.
	 */
	List<IVideoLifeCycle> mQueue = new ArrayList<IVideoLifeCycle>();

	public void add(IVideoLifeCycle le) {
		if (le != null && !mQueue.contains(le)) {
			mQueue.add(le);
		}
	}

	public void remove(IVideoLifeCycle le) {
		// remove(Object) drops the first equal entry, and add's check allows at most one.
		if (le != null && mQueue.contains(le)) {
			mQueue.remove(le);
		}
	}

	@Override
	public void onCompletion(KooVideoView view) {

		for (IVideoLifeCycle le : mQueue) {
			le.onCompletion(view);
		}

	}

	@Override
	public void onPrepared(KooVideoView view) {
		for (IVideoLifeCycle le : mQueue) {
			le.onPrepared(view);
		}
	}

	@Override
	public void onBufferingStart(KooVideoView view) {
		for (IVideoLifeCycle le : mQueue) {
			le.onBufferingStart(view);
		}
	}

	@Override
	public void onBufferingEnd(KooVideoView view) {
		for (IVideoLifeCycle le : mQueue) {
			le.onBufferingEnd(view);
		}
	}

	@Override
	public void onVideoLoadingStart(KooVideoView view) {
		for (IVideoLifeCycle le : mQueue) {
			le.onVideoLoadingStart(view);
		}
	}

	@Override
	public void onBufferingPercent(KooVideoView view, int percent) {
		for (IVideoLifeCycle le : mQueue) {
			le.onBufferingPercent(view, percent);
		}
	}

	@Override
	public void onEpLoadingStart() {
		for (IVideoLifeCycle le : mQueue) {
			le.onEpLoadingStart();
		}
	}

	@Override
	public void onAdsPlayStart(KooVideoView view) {
		for (IVideoLifeCycle le : mQueue) {
			le.onAdsPlayStart(view);
		}
	}

	@Override
	public void onInfoListener(KooVideoView view, int what, int extra) {
		for (IVideoLifeCycle le : mQueue) {
			le.onInfoListener(view, what, extra);
		}
	}

	@Override
	public void onAdsPlayEnd(KooVideoView view) {
		for (IVideoLifeCycle le : mQueue) {
			le.onAdsPlayEnd(view);
		}
	}

	@Override
	public void onError(KooVideoView view, int what, int extra, ErrorEvent errorEvent) {
		// Error details pass unchanged to each listener.
		for (IVideoLifeCycle le : mQueue) {
			le.onError(view, what, extra, errorEvent);
		}
	}
}
