/*
 * Plays a looping GIF, read from a fixed raw resource, inside an ImageView. The three-argument
 * constructor decodes it into a Movie and stores its size, onMeasure sizes the view to that size,
 * and onDraw draws the frame for the current time and then invalidates so it draws again. Without
 * a decoded Movie, as with the one-argument constructor, it behaves as a plain ImageView.
 */
package com.ixleria.media.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixleria.media.ui.R;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends ImageView {

	private Movie mMovie;// 存放图片的实例对象
	private long mMovieStart;// 初始化的时间
	private int mImageWidth;// 图片宽度
	private int mImageHeight;// 图片高度

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 从本地raw资源读取Gif图片
		InputStream is = getResources().openRawResource(R.raw.vp_loading_gif);
		mMovie = Movie.decodeStream(is);
		if (mMovie != null) {
			mImageWidth = mMovie.width();
			mImageHeight = mMovie.height();
			invalidate();
		}
		try {
			is.close();
		} catch (IOException e) {
			// 关闭失败时无需处理
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			super.onDraw(canvas);
			return;
		}
		playMovie(canvas);
		this.invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mMovie != null) {
			// Replaces whatever super measured, so the view takes the GIF's pixel size whatever
			// the layout asks for.
			setMeasuredDimension(mImageWidth, mImageHeight);
		}
	}

	/**
	 * 开始播放gif
	 * 
	 * @param canvas
	 * @return 是否已播放完一轮
	 */
	private boolean playMovie(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		if (mMovieStart == 0) {// 第一次播放
			mMovieStart = now;
		}
		// 获取Gif总时长
		int duration = mMovie.duration();
		if (duration == 0) {
			// A zero duration would make the modulo below throw, so it falls back to 100 ms.
			duration = 100;
		}
		// 当前播放位置，取余运算是为了循环放图片
		int relTime = (int) ((now - mMovieStart) % duration);

		// 绘制当前位置的图片
		mMovie.setTime(relTime);// 设置gif播放的当前位置
		mMovie.draw(canvas, 0, 0);
		if ((now - mMovieStart) < duration) {// 本轮尚未播放完
			return false;
		} else {
			// Resetting makes the next frame start a new loop at time zero; e.g. with duration
			// 1000 and 1030 ms elapsed, frame time 30 is drawn and the loop restarts.
			mMovieStart = 0;
			return true;// 本轮播放结束
		}
	}
}
