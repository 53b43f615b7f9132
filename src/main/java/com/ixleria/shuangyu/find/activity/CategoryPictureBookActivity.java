/*
 * Shows a picture book as a ViewPager with one PictureBookCommonFragment per doc of the product
 * detail passed in the intent, followed by a ReadBookCompletionFragment as the last page, and
 * plays each page's audio list item after item. The page-change listener set in onCreate resets
 * playback state and calls onPlayAudio, which either pauses or calls play. play chains through the
 * page's audios via its completion listener and, in auto-turn mode, advances the pager after the
 * last one. While audio plays, handler reposts AUTO_REFRESH_TEXT every 100 ms so the current
 * fragment can update its text from the player and voiceTotalTime. The pause, back and destroy
 * paths stop those refresh messages and save or release the player.
 */
package com.ixleria.shuangyu.find.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.api.ApiConfig;
import com.ixleria.shuangyu.base.activity.RootActivity;
import com.ixleria.shuangyu.databinding.ActivityCategoryPictureBookBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.adapter.CommonPagerAdapter;
import com.ixleria.shuangyu.find.entity.AudioEntity;
import com.ixleria.shuangyu.find.entity.DocEntity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.entity.TextEntity;
import com.ixleria.shuangyu.find.fragment.PictureBookCommonFragment;
import com.ixleria.shuangyu.find.fragment.ReadBookCompletionFragment;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.utils.AudioPlayer;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.PermissionUtils;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.utils.UIHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 绘本阅读
 */
public class CategoryPictureBookActivity extends RootActivity {
  private static final String TAG = "CategoryPictureBookActivity";
  private ViewPager mViewPager;
  /**
   * Parallel lists handed to CommonPagerAdapter: entry i of the titles names entry i of the
   * fragments, built in onCreate as "common0".."commonN" with the completion page last.
   */
  private List<String> mTabTitles = new ArrayList<>();
  private List<Fragment> mFragments = new ArrayList<>();
  private ProductDetailEntity mProductDetailEntity;
  /**
   * Docs of the product. This stays null when the intent lacks them, in which case no pages are
   * built and onPlayAudio returns at once.
   */
  private List<DocEntity> mDocEntities;
  private ActivityCategoryPictureBookBinding mBinding;
  private CommonPagerAdapter mAdapter;
  private ActiveAdDetailBookBean bookBean;
  /**
   * Product id from the extras, default 0. It is used both for the fragment arguments and to build
   * the local audio folder path in play.
   */
  private int mProductId;
  private ReadBookCompletionFragment mReadBookCompletionFragment;
  private TextView mTitleTv;
  /**
   * Whether finishing a page's audio, or reaching a page without text, moves the pager on. It is
   * loaded from SPUtils in onCreate and updated by the turn-mode radio group.
   */
  private boolean isAutoTurnPage;

  private AudioPlayer mAudioPlayer;

  private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
  private static final String PERMISSION_WRITE_EXTERNAL_STORAGE =
      "android.permission.WRITE_EXTERNAL_STORAGE";
  /**
   * Set by toWriteExternalStorage once the permission is present; requestPermission only asks
   * while it is false.
   */
  private boolean mIsExternalStorageGrant = false;
  /**
   * Index of the selected page, also used directly as the index into mDocEntities and mFragments.
   */
  private int mCurPagePosition = 0;
  /**
   * Playback offset saved on pause. play seeks to it when it is non-zero, and it is reset to 0 on
   * page change and on completion.
   */
  private int mCurrentPositon = 0;
  /**
   * Index into the current doc's audio list that is playing or plays next. play sets it and wraps
   * it to 0 after the last item.
   */
  private int mCurrentPlayItem = 0;

  /**
   * Sum of the durations of the audios on the current page that precede the playing one, passed to
   * fillText. It is reset on page change and after the last audio.
   */
  private int voiceTotalTime=0;

  /**
   * Moves the pager one page forward unless it is already on the last page. It is posted with a
   * 1500 ms delay on the cover page and for auto-turn pages without text.
   */
  private Runnable mAutoScrollRunnable = new Runnable() {
    @Override
    public void run() {
      if (mViewPager != null && mViewPager.getCurrentItem() + 1 < mAdapter.getCount()) {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
      }
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mAudioPlayer = new AudioPlayer();
    // The binding must exist before the listeners below reference its views.
    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_category_picture_book);
    mBinding.ivCommonBack.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        //点击上报
        DbHelper.getInstance(CategoryPictureBookActivity.this).addDataCollection(64022202, System.currentTimeMillis(),0,0);
        onCommonBack();
      }
    });
    mTitleTv = mBinding.tvTitle;
    mBinding.ivCommonAudio.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        onPlayAudio();
      }
    });
    mViewPager = mBinding.viewPager;

    // Asked before the intent is read; the result only sets mIsExternalStorageGrant.
    requestPermission();

    if (getIntent() != null) {
      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
        //绘本数据
        bookBean = (ActiveAdDetailBookBean) bundle.getSerializable("ActiveAdDetailBookBean");
        mProductId = bundle.getInt("productId", 0);
        mProductDetailEntity =
            (ProductDetailEntity) bundle.getSerializable("productDetailEntity");
        // mDocEntities stays null unless both the product data and its docs list are present.
        if (mProductDetailEntity != null) {
          if (mProductDetailEntity.getProductData() != null && mProductDetailEntity.getProductData().getDocs() != null) {
            mDocEntities = mProductDetailEntity.getProductData().getDocs();
          }
        }
      }
    }

    // With N docs this builds N content pages at positions 0..N-1 plus the completion page at
    // position N, so the pager holds N+1 fragments. With no docs the adapter gets empty lists.
    if (mDocEntities != null && !mDocEntities.isEmpty()) {
      for (int i = 0; i < mDocEntities.size(); i++) {
        PictureBookCommonFragment fragment = new PictureBookCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("productId", mProductId);
        bundle.putInt("position", i);
        // The product entity goes into each page's arguments only when a book bean came with the
        // intent.
        if (bookBean != null) {
          bundle.putSerializable("productDetailEntity", mProductDetailEntity);
        }
        fragment.setArguments(bundle);
        mTabTitles.add("common" + i);
        mFragments.add(fragment);
      }

      mReadBookCompletionFragment = new ReadBookCompletionFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable("productDetailEntity", mProductDetailEntity);
      bundle.putSerializable("ActiveAdDetailBookBean", bookBean);
      mReadBookCompletionFragment.setArguments(bundle);
      mTabTitles.add("common" + mDocEntities.size());
      mFragments.add(mReadBookCompletionFragment);
    }

    mAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mTabTitles, mFragments);
    mViewPager.setAdapter(mAdapter);
    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @SuppressLint("LongLogTag") @Override
      public void onPageSelected(int position) {
        Log.d(TAG, "onPageSelected==>position=" + position);
        mCurPagePosition = position;
        // For N+1 fragments the title reads position/(N-1) on pages 1..N-1; for example, with 5
        // docs page 3 shows "3/4". Position 0 and the last page leave the text unchanged but hide
        // it below.
        if (mFragments != null && mFragments.size() > 0) {
          if (position != 0 && position != mFragments.size() - 1) {
            mTitleTv.setText(position + "/" + (mFragments.size() - 2));
          }
        }

        // The cover at 0 and the completion page hide the audio button, the title and the
        // turn-mode group.
        if (position == 0 || position == mFragments.size() - 1) {
          mBinding.ivCommonAudio.setVisibility(View.GONE);
          mTitleTv.setVisibility(View.GONE);
          mBinding.rgTurnMode.setVisibility(View.GONE);
        } else {
          // Cancels any pending auto-scroll so that a post made for an earlier page does not also
          // turn this one.
          if (mAutoScrollRunnable != null) {
            UIHandler.removeRunnale(mAutoScrollRunnable);
          }
          mTitleTv.setVisibility(View.VISIBLE);
          mBinding.rgTurnMode.setVisibility(View.VISIBLE);
          // The audio button shows only if some text entry has a non-empty prop; the concatenation
          // serves only as an emptiness test. A textless page in auto mode schedules its own turn
          // after 1500 ms. A missing or empty text list is treated like a list without props.
          if (mProductDetailEntity!=null){
            DocEntity docEntity = mProductDetailEntity.getProductData().getDocs().get(mCurPagePosition);
            List<TextEntity> textEntities = docEntity.getText();
            if (textEntities == null || textEntities.size() == 0) {
              mBinding.ivCommonAudio.setVisibility(View.GONE);
              textEntities = new ArrayList<>();
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < textEntities.size(); i++) {
              TextEntity textEntity = textEntities.get(i);
              if (textEntity != null && !TextUtils.isEmpty(textEntity.getProp())) {
                sb.append(textEntity.getProp());
              }
            }
            if (TextUtils.isEmpty(sb.toString())){
              mBinding.ivCommonAudio.setVisibility(View.GONE);
              //自动翻页逻辑
              if (isAutoTurnPage) {
                UIHandler.postDelay2UI(mAutoScrollRunnable, 1500L);
              }
            }  else {
              mBinding.ivCommonAudio.setVisibility(View.VISIBLE);
            }
          }

        }


        // On a fresh page, playback restarts from the first audio at offset 0, the refresh ticks
        // stop, and the accumulated duration clears before onPlayAudio starts again. onPlayAudio
        // returns at once when there is no doc for the position, as on the completion page, or
        // when the doc has no audios.
        mCurrentPlayItem = 0;
        mCurrentPositon = 0;
        mAudioPlayer.reset();
        mBinding.ivCommonAudio.setImageResource(R.drawable.ic_sound_play);
        handler.removeMessages(AUTO_REFRESH_TEXT);
        voiceTotalTime=0;
        onPlayAudio();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // The page controls start hidden. onPageSelected shows them for inner pages and is not called
    // for the initial page 0.
    mTitleTv.setVisibility(View.GONE);
    mBinding.ivCommonAudio.setVisibility(View.GONE);
    mBinding.rgTurnMode.setVisibility(View.GONE);

    //设置viewpage的预加载页面数量
    mViewPager.setOffscreenPageLimit(1);
    // Page 0 counts as a cover. When at least one more page exists, the pager turns to page 1
    // after 1500 ms regardless of turn mode.
    if (mFragments.size() > 1 && mCurPagePosition == 0) {
      //封面页自动翻到下一页
      UIHandler.postDelay2UI(mAutoScrollRunnable, 1500L);
    }

    // 读取保存的阅读方式，默认手动翻页
    isAutoTurnPage = SPUtils.getBoolean("isAutoTurnPage", false);

    // Both branches show a toast only when the mode actually changes, then save the choice under
    // the same preference key and swap the highlighted button style.
    mBinding.rgTurnMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        switch (checkedId) {
          case R.id.btn_hand:
            Logger.d("选中了手动翻页");
            // 选中手动翻页执行操作
            if (isAutoTurnPage) {
              Toast toast = Toast.makeText(CategoryPictureBookActivity.this, "已进入手动翻页模式", Toast.LENGTH_SHORT);
              toast.show();
              VdsAgent.showToast(toast);
            }
            isAutoTurnPage = false;
            // 当前状态为手动翻页: 保存手动翻页模式
            SPUtils.putBoolean("isAutoTurnPage", false);
            // 按钮样式-进入手动翻页
            mBinding.btnHand.setBackgroundResource(R.drawable.shape_round_rectangle_green);
            mBinding.btnHand.setTextColor(Color.WHITE);
            //按钮样式-取消自动翻页
            mBinding.btnAuto.setBackgroundResource(0);
            mBinding.btnAuto.setTextColor(0xFF939998);
            break;
          case R.id.btn_auto:
            // 选中自动翻页执行操作
            if (!isAutoTurnPage) {
              Toast toast = Toast.makeText(CategoryPictureBookActivity.this, "已进入自动翻页模式", Toast.LENGTH_SHORT);
              toast.show();
              VdsAgent.showToast(toast);
            }
            // 当前状态为自动翻页：保存自动翻页模式
            isAutoTurnPage = true;
            SPUtils.putBoolean("isAutoTurnPage", true);
            // 按钮样式-取消手动翻页
            mBinding.btnHand.setBackgroundResource(0);
            mBinding.btnHand.setTextColor(0xFF939998);
            // 按钮样式-进入自动翻页
            mBinding.btnAuto.setBackgroundResource(R.drawable.shape_round_rectangle_green);
            mBinding.btnAuto.setTextColor(Color.WHITE);
            break;
        }
      }
    });
    //按保存的方式选中翻页按钮
    if (isAutoTurnPage) {
      mBinding.rgTurnMode.check(R.id.btn_auto);
    } else {
      mBinding.rgTurnMode.check(R.id.btn_hand);
    }
  }

  @SuppressLint("LongLogTag")
  private void onCommonBack() {
    Log.d(TAG, "onCommonBack==>");
    if (mFragments != null && !mFragments.isEmpty()) {
      if (mCurPagePosition == mFragments.size() - 1) {
        if (mReadBookCompletionFragment != null) {
          if (mReadBookCompletionFragment.isSaveCourse()) {
            finish();
          } else {
            mReadBookCompletionFragment.saveCourseRecord(0);
          }
        }
      } else {
        finish();
      }
    } else {
      finish();
    }
  }

  @SuppressLint("LongLogTag")
  public void onPlayAudio() {
    if (mDocEntities == null || mDocEntities.isEmpty() || mCurPagePosition >= mDocEntities.size()) {
      return;
    }
    DocEntity docEntity = mDocEntities.get(mCurPagePosition);
    if (docEntity == null || docEntity.getAudios() == null || docEntity.getAudios().isEmpty()) {
      return;
    }
    if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
      //暂停播放
      mAudioPlayer.pause();
      handler.removeMessages(AUTO_REFRESH_TEXT);
      mCurrentPositon = mAudioPlayer.getCurrentPosition();
      Log.d(TAG, "onPlayAudio==>pause...mCurrentPositon=" + mCurrentPositon);
      mBinding.ivCommonAudio.setImageResource(R.drawable.ic_sound_play);
    } else {
      //开始播放
      Log.d(TAG, "onPlayAudio==>play");
      handler.sendEmptyMessageDelayed(AUTO_REFRESH_TEXT, 100);
      play(mCurrentPlayItem, docEntity.getAudios(), mCurrentPositon);
    }
  }

  /**
   * Message code for the periodic text refresh. Every path that stops audio removes it, so that
   * fillText does not keep running.
   */
  private final int AUTO_REFRESH_TEXT = 111;
  @SuppressLint("HandlerLeak")
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == AUTO_REFRESH_TEXT) {
        //播放期间定时通知Fragment更新相应的文字
        ((PictureBookCommonFragment)mFragments.get(mCurPagePosition)).fillText(mAudioPlayer,voiceTotalTime);
        handler.sendEmptyMessageDelayed(AUTO_REFRESH_TEXT, 100);
      }
      super.handleMessage(msg);
    }
  };

  @SuppressLint("LongLogTag")
  private void play(final int position, final List<AudioEntity> audioEntities, final int seekPosition) {
    Log.d(TAG, "play==>position=" + position + ", audios size=" + audioEntities.size());
    if (position >= audioEntities.size()) {
      mCurrentPlayItem = 0;
      mBinding.ivCommonAudio.setImageResource(R.drawable.ic_sound_play);
      // 自动切换到下一页
      if (isAutoTurnPage) {
        if (mCurPagePosition + 1 < mAdapter.getCount()) {
          mViewPager.setCurrentItem(mCurPagePosition + 1);
        }
        return;
      } else {
        return;
      }
    }
    mCurrentPlayItem = position;
    AudioEntity audioEntity = audioEntities.get(position);
    if (seekPosition == 0) {
      String audioPath = FileUtils.getProductPath(mProductId + "")
          + audioEntity.getMp3();
      File file = new File(audioPath);
      // Falls back to a remote path built from the course path when the file is not stored under
      // the product folder.
      if (!file.exists()) {
        audioPath = ApiConfig.getInstance().getCoursewareUrl("https://resources.example/courseware/data/")
            + mProductDetailEntity.getCoursePath() + audioEntity.getMp3();
      }
      Log.d(TAG, "play==>audioPath=" + audioPath);
      try {
        mAudioPlayer.setDataSourse(audioPath);
        mAudioPlayer.getMediaPlayer()
            .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
              @Override
              public void onPrepared(MediaPlayer mp) {
                //准备好了开始播放
                mAudioPlayer.play();
                // Records this audio's duration on its entity so that the next item can add it to
                // the running total.
                mDocEntities.get(mCurPagePosition).getAudios().get(position).setTotalTime(mAudioPlayer.getTotalTime());
                //为底部进度计算提供数据累加
                if(position>0) {
                  voiceTotalTime+=mDocEntities.get(mCurPagePosition).getAudios().get(position-1).getTotalTime();
                }

                Logger.d("当前音频时长="+mAudioPlayer.getTotalTime()+"---voiceTotalTime="+voiceTotalTime);
              }
            });
        mAudioPlayer.setOnAudioCompletionListener(
            new AudioPlayer.OnAudioCompletionListener() {
              @SuppressLint("LongLogTag")
              @Override
              public void onCompletion() {
                Log.d(TAG, "onCompletion==>position=" + position);
                // Resetting before recursing gives the next setDataSourse a clean player. The
                // offset of 0 makes play load rather than seek.
                mAudioPlayer.reset();
                mCurrentPositon = 0;
                //如果音频播放完成了重置底部进度时间
                if (position + 1 >= audioEntities.size()) {
                  handler.removeMessages(AUTO_REFRESH_TEXT);
                  voiceTotalTime=0;
                }
                play(position + 1, audioEntities, mCurrentPositon);
              }
            });
        mBinding.ivCommonAudio.setImageResource(R.drawable.ic_sound_pause);
      } catch (Exception e) {
        // A failure while loading is logged and the refresh ticks started by onPlayAudio are
        // stopped.
        e.printStackTrace();
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
          mAudioPlayer.stop();
          mAudioPlayer.release();
          mBinding.ivCommonAudio.setImageResource(R.drawable.ic_sound_play);
        }
        handler.removeMessages(AUTO_REFRESH_TEXT);
      }
    } else {
      // The resume path relies on the data source still being loaded from the paused play.
      mAudioPlayer.seekTo(seekPosition);
      mAudioPlayer.play();
      mBinding.ivCommonAudio.setImageResource(R.drawable.ic_sound_pause);
    }
  }

  private void requestPermission() {
    // Asks only on API 23 and above and only while the permission is not yet granted. An existing
    // grant (the callback) or a later one (onRequestPermissionsResult) sets the flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mIsExternalStorageGrant) {
      PermissionUtils.checkAndRequestPermission(this, PERMISSION_WRITE_EXTERNAL_STORAGE,
          REQUEST_CODE_WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override public void onHasPermission() {
              toWriteExternalStorage();
            }
          });
    }
  }

  private void toWriteExternalStorage() {
    mIsExternalStorageGrant = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Follows the same pause steps as onPlayAudio, so tapping the audio button after returning
    // resumes from mCurrentPositon.
    if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
      mAudioPlayer.pause();
      handler.removeMessages(AUTO_REFRESH_TEXT);
      mCurrentPositon = mAudioPlayer.getCurrentPosition();
      mBinding.ivCommonAudio.setImageResource(R.drawable.ic_sound_play);
    }
  }

  @SuppressLint("LongLogTag")
  @Override
  public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the storage request code is handled. A denial just shows a toast, and reading
    // continues.
    if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {
      if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
        Log.d(TAG, "onRequestPermissionsResult==>");
        toWriteExternalStorage();
      } else {
        Toast toast = Toast.makeText(this, "获取写入sdcard权限失败", Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key runs the same logic as the back icon and is consumed here; other keys go on to
    // the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      onCommonBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops, releases and nulls the player, then removes any pending refresh ticks and the
    // auto-scroll post.
    mAudioPlayer.stop();
    mAudioPlayer.release();
    mAudioPlayer = null;
    handler.removeMessages(AUTO_REFRESH_TEXT);
    if (mAutoScrollRunnable != null) {
      UIHandler.removeRunnale(mAutoScrollRunnable);
    }
  }

}
