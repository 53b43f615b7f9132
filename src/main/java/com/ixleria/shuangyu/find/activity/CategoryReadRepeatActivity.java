/*
 * Follow-read (跟读): shows the pages of a book that carry text, one per pager page (a
 * PictureBookCommonFragment each, with a page tab above), plays a page's original narration while
 * the fragment lights up the words, records the child reading the page through the speech engine,
 * and colours the page's words by the score the engine gives back. Each page's scores go into a
 * RecordScoreEntity kept in a ScoreMap under the page's doc index, and the engine's result is sent
 * to the server as a dubbing log. Once every page has a score, the submit button uploads the
 * composite result (the averages and the recording ids) and opens ReadRepeatCompleteActivity with
 * the average and the lowest-scoring page.
 */
package com.ixleria.shuangyu.find.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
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
import android.widget.Toast;

import com.chivox.AIEngineHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.api.ApiConfig;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.base.response.BaseResponse;
import com.ixleria.shuangyu.databinding.ActivityCategoryReadRepeatBinding;
import com.ixleria.shuangyu.find.adapter.CommonPagerAdapter;
import com.ixleria.shuangyu.find.entity.AudioEntity;
import com.ixleria.shuangyu.find.entity.DocEntity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.entity.RecordScoreEntity;
import com.ixleria.shuangyu.find.entity.ScoreMap;
import com.ixleria.shuangyu.find.entity.TextEntity;
import com.ixleria.shuangyu.find.fragment.PictureBookCommonFragment;
import com.ixleria.shuangyu.find.viewmodel.CategoryCompletionViewModel;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.utils.AudioPlayer;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.PermissionUtils;
import com.ixleria.shuangyu.utils.SPUtils;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.NetworkUtil;
import net.ixleria.lib.net.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 原声跟读
 */
public class CategoryReadRepeatActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CategoryReadRepeatActivity";
    /**
     * Request code for the microphone permission; onRequestPermissionsResult only starts recording
     * when this code comes back.
     */
    private static final int REQUEST_CODE_RECORD_AUDIO = 2;
    /**
     * Bundle key under which mScoreMap is saved in onSaveInstanceState and read back in onCreate,
     * so scores survive the activity being recreated.
     */
    private static final String STATE_SCORE_MAP = "scoreMap";
    /** Where the original narration lives when the book is not downloaded. */
    private static final String COURSEWARE_DATA_URL = "https://courseware.example/b2b/syyd/courseware/data/";

    private ActivityCategoryReadRepeatBinding mBinding;
    private CategoryCompletionViewModel mViewModel;
    /**
     * Product data passed in the intent; its docs drive the pages, and it is handed on to online
     * pages and to the result screen.
     */
    private ProductDetailEntity mProductDetailEntity;
    /**
     * Set only when the screen is opened for a campaign; it makes the pages read online and
     * supplies the plan detail id on submit.
     */
    private ActiveAdDetailBookBean bookBean;
    /**
     * Taken from the "productId" extra, falling back to the product entity's id or 0; it names the
     * local product folder, the recording folder and the server calls.
     */
    private int mProductId;

    /** Pager page i shows the doc at mDocIndexes.get(i); only docs with text are read. */
    private final List<Integer> mDocIndexes = new ArrayList<>();
    /**
     * Parallel to mDocIndexes and mTabTitles: the same index in all three lists describes one
     * pager page.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTabTitles = new ArrayList<>();
    /**
     * Current pager position and the index into the three page lists; only onPageSelected changes
     * it.
     */
    private int mCurPagePosition = 0;

    /** Scores per doc index, in the order the pages were read. */
    private ScoreMap mScoreMap;

    /**
     * Shared engine instance obtained with the application context; it records to a file and
     * reports volume, result or error through a listener.
     */
    private AIEngineHelper mEngine;
    /**
     * True from startRecord until endRecordUi runs on a result, an error or a cancel; while it is
     * true, narration and playback taps are ignored and the pager cannot scroll.
     */
    private boolean mIsRecording = false;

    /** Plays the page's original narration; mCurrentPlayItem is the clip that plays or comes next. */
    private AudioPlayer mAudioPlayer;
    private int mCurrentPlayItem = 0;
    /**
     * Position saved when the narration is paused; a nonzero value makes play() seek within the
     * clip already loaded instead of loading it again.
     */
    private int mCurrentPosition = 0;
    /**
     * Summed duration of the clips before the one playing, passed to fillText so word timing runs
     * across all clips of the page; for clips of 3000 and 2000 it is 3000 while the second one
     * plays.
     */
    private int voiceTotalTime = 0;
    /** Plays back the child's own recording of the page. */
    private AudioPlayer mPlaybackPlayer;
    /**
     * True from a successful start of playback until stopPlayback; a tap on the playback button
     * while it is true stops playback instead of starting it.
     */
    private boolean mIsPlayback = false;

    /**
     * Message code of the word-highlight refresh loop.
     */
    private final int AUTO_REFRESH_TEXT = 111;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AUTO_REFRESH_TEXT) {
                // While the narration plays, the page lights up the word being spoken.
                Fragment fragment = currentFragment();
                if (fragment instanceof PictureBookCommonFragment && mAudioPlayer != null) {
                    ((PictureBookCommonFragment) fragment).fillText(mAudioPlayer, voiceTotalTime);
                }
                // Re-posts itself every 100 ms, so the loop runs until removeMessages is called
                // for this code, which pause, stopAudio, the last clip's end, a play failure,
                // onPause and onDestroy each do.
                handler.sendEmptyMessageDelayed(AUTO_REFRESH_TEXT, 100);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_category_read_repeat);
        mViewModel = new CategoryCompletionViewModel();
        mAudioPlayer = new AudioPlayer();
        mPlaybackPlayer = new AudioPlayer();
        mEngine = AIEngineHelper.getInstance(getApplicationContext());

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            bookBean = (ActiveAdDetailBookBean) bundle.getSerializable("ActiveAdDetailBookBean");
            mProductDetailEntity = (ProductDetailEntity) bundle.getSerializable("productDetailEntity");
            // The product entity is read first so that the id can fall back to it when the
            // "productId" extra is absent.
            mProductId = bundle.getInt("productId", mProductDetailEntity != null ? mProductDetailEntity.getProductId() : 0);
        }

        mScoreMap = null;
        if (savedInstanceState != null) {
            mScoreMap = (ScoreMap) savedInstanceState.getSerializable(STATE_SCORE_MAP);
        }
        // With nothing restored, an empty LinkedHashMap is used, so iteration follows the order in
        // which pages were first scored, and a page read again keeps its first place.
        if (mScoreMap == null) {
            mScoreMap = new ScoreMap();
            mScoreMap.setScoreMap(new LinkedHashMap<Integer, RecordScoreEntity>());
        }

        mBinding.ivCommonBack.setOnClickListener(this);
        mBinding.tvCommonRight.setOnClickListener(this);
        mBinding.ivSoundPlay.setOnClickListener(this);
        mBinding.ivSoundRecord.setOnClickListener(this);
        mBinding.ivSoundPlayBack.setOnClickListener(this);

        // Without docs no page can be built, so the screen closes; the return stops onCreate
        // before the code below dereferences the missing data.
        if (mProductDetailEntity == null || mProductDetailEntity.getProductData() == null
                || mProductDetailEntity.getProductData().getDocs() == null) {
            Toast toast = Toast.makeText(this, "绘本数据缺失，请重新下载绘本。", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            finish();
            return;
        }
        mBinding.tvTitle.setText(mProductDetailEntity.getProductName());

        // A book that is not on the device (or one read for a campaign) is read online: the pages
        // then take the product from their arguments instead of the local database.
        boolean online = bookBean != null || !new File(FileUtils.getProductPath(mProductId + "")).exists();
        List<DocEntity> docs = mProductDetailEntity.getProductData().getDocs();
        for (int i = 0; i < docs.size(); i++) {
            // Pages without readable text are skipped, using the same text that is later sent to
            // the engine as the reference; for example, a cover without lines gets no pager page.
            if (TextUtils.isEmpty(getReadText(docs.get(i)))) {
                continue;
            }
            PictureBookCommonFragment fragment = new PictureBookCommonFragment();
            Bundle args = new Bundle();
            args.putInt("productId", mProductId);
            // The fragment gets the doc index, not the pager position, so it draws the right doc
            // even when earlier docs were skipped.
            args.putInt("position", i);
            if (online) {
                args.putSerializable("productDetailEntity", mProductDetailEntity);
            }
            fragment.setArguments(args);
            mDocIndexes.add(i);
            mFragments.add(fragment);
            // Tab titles count the read pages from 1: if docs 1 and 2 have text and doc 0 does
            // not, the tabs read "1" and "2" over doc indexes 1 and 2.
            mTabTitles.add(String.valueOf(mDocIndexes.size()));
        }

        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), mTabTitles, mFragments);
        mBinding.viewPager.setAdapter(adapter);
        // Keeps one page on each side alive; other pages may be detached, which is why onScore
        // checks isAdded before colouring a page.
        mBinding.viewPager.setOffscreenPageLimit(1);
        mBinding.categoryReadTablayout.setupWithViewPager(mBinding.viewPager);
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected==>position=" + position);
                // Whatever ran on the old page is stopped first: an unfinished recording is
                // dropped unscored, and the narration starts again from its first clip on the new
                // page.
                cancelRecord();
                stopAudio();
                stopPlayback();
                mCurPagePosition = position;
                updatePageState();
            }
        });
        // The pager does not report its first page through onPageSelected, so the initial page's
        // score and buttons are set here.
        updatePageState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the scores are saved; the page lists are rebuilt from the intent in onCreate, and a
        // recording or playback in progress is not carried over.
        outState.putSerializable(STATE_SCORE_MAP, mScoreMap);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each button routes to one handler; the right-hand title button is the submit button,
        // which updatePageState shows once all pages have scores.
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_common_right:
                submit();
                break;
            case R.id.iv_sound_play:
                onPlayAudio();
                break;
            case R.id.iv_sound_record:
                onSoundRecord();
                break;
            case R.id.iv_sound_play_back:
                onSoundPlayback();
                break;
        }
    }

    /** The page shown at the pager position, or null without pages. */
    private Fragment currentFragment() {
        if (mCurPagePosition < 0 || mCurPagePosition >= mFragments.size()) {
            return null;
        }
        return mFragments.get(mCurPagePosition);
    }

    private DocEntity currentDoc() {
        // Maps the pager position through mDocIndexes to the doc in the product data; returns null
        // when there are no pages.
        if (mCurPagePosition < 0 || mCurPagePosition >= mDocIndexes.size()) {
            return null;
        }
        return mProductDetailEntity.getProductData().getDocs().get(mDocIndexes.get(mCurPagePosition));
    }

    private int currentDocIndex() {
        // No bounds check here: callers make sure mDocIndexes is not empty first, otherwise get
        // throws IndexOutOfBoundsException.
        return mDocIndexes.get(mCurPagePosition);
    }

    /** The text the child reads on a page: its non-empty lines, one per line. */
    private static String getReadText(DocEntity docEntity) {
        // A null doc or null text yields an empty string, which onCreate takes as a page with
        // nothing to read.
        if (docEntity == null || docEntity.getText() == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (TextEntity textEntity : docEntity.getText()) {
            // Null entries and blank lines are dropped and each kept line is trimmed: props "
            // Hello ", "  " and "World" give "Hello\nWorld".
            if (textEntity != null && !TextUtils.isEmpty(textEntity.getProp()) && !TextUtils.isEmpty(textEntity.getProp().trim())) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(textEntity.getProp().trim());
            }
        }
        return sb.toString();
    }

    /** Where the engine writes the recording of a page; the detail screen deletes the folder. */
    private String getRecordPath(int docIndex) {
        // One folder per product under the engine's files directory, created when missing; the
        // file is named after the doc index, so reading a page again overwrites it, e.g. product
        // 12, doc 3 gives .../record/12/3.wav.
        File dir = new File(AIEngineHelper.getFilesDir(getApplicationContext()).getPath() + "/record/" + mProductId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, docIndex + ".wav").getPath();
    }

    /** Shows the score of the current page, if it has one, and whether all pages are done. */
    private void updatePageState() {
        // The empty check keeps currentDocIndex from being called when there are no pages.
        RecordScoreEntity entity = mDocIndexes.isEmpty() ? null : mScoreMap.getScoreMap().get(currentDocIndex());
        if (entity != null) {
            mBinding.readRepeatTvScore.setVisibility(View.VISIBLE);
            mBinding.readRepeatTvScore.setText(entity.getOverall() + "分");
        } else {
            mBinding.readRepeatTvScore.setVisibility(View.GONE);
        }
        // Playback is offered only on a page that has a score; INVISIBLE hides the button but
        // keeps its layout space.
        mBinding.ivSoundPlayBack.setVisibility(entity != null ? View.VISIBLE : View.INVISIBLE);
        // The submit button appears only once every page has a score, matching the check that
        // submit makes again.
        mBinding.tvCommonRight.setVisibility(isAllRead() ? View.VISIBLE : View.GONE);
    }

    private boolean isAllRead() {
        // With no pages the answer is false, so the submit button stays hidden and submit's
        // percentage never divides by zero pages.
        if (mDocIndexes.isEmpty()) {
            return false;
        }
        // Checks by key, so a page read twice still counts once.
        for (Integer docIndex : mDocIndexes) {
            if (!mScoreMap.getScoreMap().containsKey(docIndex)) {
                return false;
            }
        }
        return true;
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    public boolean isPlayback() {
        return mIsPlayback;
    }

    /**
     * Plays the current page's original narration, or pauses it when it is playing. The page's
     * clips play one after another; the next tap resumes where the pause left off.
     */
    public void onPlayAudio() {
        DocEntity docEntity = currentDoc();
        // Taps are ignored while recording and on pages without audio clips.
        if (docEntity == null || docEntity.getAudios() == null || docEntity.getAudios().isEmpty() || mIsRecording) {
            return;
        }
        // Pausing keeps mCurrentPlayItem and saves the position, so the next tap resumes the same
        // clip at that point.
        if (mAudioPlayer.isPlaying()) {
            mAudioPlayer.pause();
            handler.removeMessages(AUTO_REFRESH_TEXT);
            mCurrentPosition = mAudioPlayer.getCurrentPosition();
            mBinding.ivSoundPlay.setImageResource(R.drawable.ic_sound_play);
        } else {
            // The child's playback is stopped so that only one player sounds, and the highlight
            // loop starts before the clip does.
            stopPlayback();
            handler.sendEmptyMessageDelayed(AUTO_REFRESH_TEXT, 100);
            play(mCurrentPlayItem, docEntity.getAudios(), mCurrentPosition);
        }
    }

    @SuppressLint("LongLogTag")
    private void play(final int position, final List<AudioEntity> audioEntities, final int seekPosition) {
        // Past the last clip the page's narration is over, so the next tap starts again from the
        // first clip; this is also reached right after the last clip completes, because the
        // completion listener asks for position + 1.
        if (position >= audioEntities.size()) {
            mCurrentPlayItem = 0;
            mBinding.ivSoundPlay.setImageResource(R.drawable.ic_sound_play);
            return;
        }
        mCurrentPlayItem = position;
        // Resume path: the player still holds the paused clip, so it only seeks and plays without
        // reloading.
        if (seekPosition != 0) {
            mAudioPlayer.seekTo(seekPosition);
            mAudioPlayer.play();
            mBinding.ivSoundPlay.setImageResource(R.drawable.ic_sound_pause);
            return;
        }
        AudioEntity audioEntity = audioEntities.get(position);
        // Prefers the downloaded file in the product folder; when that is absent, the clip is
        // streamed from the courseware address built from the configured base URL, the product's
        // course path and the clip name.
        String audioPath = FileUtils.getProductPath(mProductId + "") + audioEntity.getMp3();
        if (!new File(audioPath).exists()) {
            audioPath = ApiConfig.getInstance().getCoursewareUrl(COURSEWARE_DATA_URL) + mProductDetailEntity.getCoursePath() + audioEntity.getMp3();
        }
        Log.d(TAG, "play==>audioPath=" + audioPath);
        try {
            // Reset clears the previous clip before the new source is set; playback itself starts
            // in onPrepared.
            mAudioPlayer.reset();
            mAudioPlayer.setDataSourse(audioPath);
            mAudioPlayer.getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mAudioPlayer.play();
                    // Each clip's duration is stored on its entity once it is ready, so the next
                    // clip can add it to voiceTotalTime; for durations 3000, 2000 and 4000 the
                    // offset is 0, then 3000, then 5000.
                    audioEntities.get(position).setTotalTime(mAudioPlayer.getTotalTime());
                    if (position > 0) {
                        voiceTotalTime += audioEntities.get(position - 1).getTotalTime();
                    }
                }
            });
            mAudioPlayer.setOnAudioCompletionListener(new AudioPlayer.OnAudioCompletionListener() {
                @Override
                public void onCompletion() {
                    // After each clip the saved position is cleared and the next clip loads from
                    // its start; after the last clip the loop stops and the offset is zeroed
                    // before play() goes back to the first clip.
                    mAudioPlayer.reset();
                    mCurrentPosition = 0;
                    if (position + 1 >= audioEntities.size()) {
                        handler.removeMessages(AUTO_REFRESH_TEXT);
                        voiceTotalTime = 0;
                    }
                    play(position + 1, audioEntities, 0);
                }
            });
            // The pause icon shows as soon as the clip starts loading.
            mBinding.ivSoundPlay.setImageResource(R.drawable.ic_sound_pause);
        } catch (Exception e) {
            e.printStackTrace();
            handler.removeMessages(AUTO_REFRESH_TEXT);
            mBinding.ivSoundPlay.setImageResource(R.drawable.ic_sound_play);
            Toast toast = Toast.makeText(this, getString(R.string.audio_is_wrong), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    /**
     * A full stop, unlike a pause: the clip, the position and the offset all go back to the start,
     * so the next tap plays the page from its first clip; it is used on page change and before
     * recording, playback and submit.
     */
    private void stopAudio() {
        if (mAudioPlayer != null && !mAudioPlayer.isMediaPlayerNull() && mAudioPlayer.isPlaying()) {
            mAudioPlayer.stop();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.reset();
        }
        handler.removeMessages(AUTO_REFRESH_TEXT);
        mCurrentPlayItem = 0;
        mCurrentPosition = 0;
        voiceTotalTime = 0;
        mBinding.ivSoundPlay.setImageResource(R.drawable.ic_sound_play);
    }

    /**
     * Plays back the child's recording of the current page, or stops it when it is playing.
     */
    public void onSoundPlayback() {
        // A second tap stops the playback; this check comes before the recording guard so that a
        // playing recording can always be stopped.
        if (mIsPlayback) {
            stopPlayback();
            return;
        }
        if (mIsRecording || mDocIndexes.isEmpty()) {
            return;
        }
        File record = new File(getRecordPath(currentDocIndex()));
        // Pages without a recording file ignore the tap silently.
        if (!record.exists()) {
            return;
        }
        // The narration is stopped fully so the two players never sound together.
        stopAudio();
        try {
            mPlaybackPlayer.reset();
            mPlaybackPlayer.setDataSourse(record.getPath());
            mPlaybackPlayer.setOnAudioCompletionListener(new AudioPlayer.OnAudioCompletionListener() {
                @Override
                public void onCompletion() {
                    stopPlayback();
                }
            });
            // The flag is set only after the source was accepted; the completion listener or a
            // failure clears it through stopPlayback.
            mIsPlayback = true;
            mBinding.ivSoundPlayBack.setImageResource(R.drawable.ic_sound_see_record_pause);
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayback();
        }
    }

    private void stopPlayback() {
        // The player is stopped only when it exists and is playing, but the flag and icon are
        // always reset, so calling this while idle is harmless.
        if (mPlaybackPlayer != null && !mPlaybackPlayer.isMediaPlayerNull() && mPlaybackPlayer.isPlaying()) {
            mPlaybackPlayer.stop();
        }
        mIsPlayback = false;
        mBinding.ivSoundPlayBack.setImageResource(R.drawable.ic_sound_see_record_play);
    }

    /**
     * Starts recording the current page, or, while recording, stops it so that the engine scores
     * what was read. Recording needs the microphone permission, which is asked for first.
     */
    private void onSoundRecord() {
        // Second tap: the engine stops and scores, and mIsRecording stays true until onResult or
        // onError ends it.
        if (mIsRecording) {
            mEngine.stopRecord();
            return;
        }
        if (mDocIndexes.isEmpty()) {
            return;
        }
        // When the permission is already held, the callback starts recording at once; otherwise
        // the answer arrives in onRequestPermissionsResult with REQUEST_CODE_RECORD_AUDIO.
        PermissionUtils.checkAndRequestPermission(this, Manifest.permission.RECORD_AUDIO, REQUEST_CODE_RECORD_AUDIO,
                new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        startRecord();
                    }
                });
    }

    @SuppressLint("LongLogTag")
    private void startRecord() {
        // Narration and playback are silenced first so that neither plays during the recording.
        stopAudio();
        stopPlayback();
        // The doc index and pager position are captured now because the result arrives later, and
        // the score must go to the page that was recorded.
        final int docIndex = currentDocIndex();
        final int pagePosition = mCurPagePosition;
        // The reference text is the same text that decided whether the page exists.
        String refText = getReadText(currentDoc());
        Log.d(TAG, "startRecord==>docIndex=" + docIndex + ", refText=" + refText);
        mIsRecording = true;
        // Paging is locked while recording so the current page cannot change under it; endRecordUi
        // unlocks it.
        mBinding.viewPager.setCanScroll(false);
        mBinding.ivSoundRecord.setImageResource(R.drawable.ic_sound_recording);
        mBinding.categoryReadWave.setVisibility(View.VISIBLE);
        mBinding.categoryReadWave.startAnim();
        // The old score is hidden while recording; onScore or onError calls updatePageState to
        // show it again.
        mBinding.readRepeatTvScore.setVisibility(View.GONE);
        // The engine writes the audio to the page's wav path, which onSoundPlayback later reads.
        mEngine.startRecord(refText, getRecordPath(docIndex), new AIEngineHelper.RecordListener() {
            @Override
            public void onVolume(final int volume) {
                // Engine callbacks are moved to the UI thread before they touch any views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Volume updates that arrive after the recording has ended are dropped.
                        if (mIsRecording) {
                            mBinding.categoryReadWave.setWaveHeight(volume);
                        }
                    }
                });
            }

            @Override
            public void onResult(final String json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The recording controls are reset first, then the result is stored under
                        // the captured doc index and page.
                        endRecordUi();
                        onScore(docIndex, pagePosition, json);
                    }
                });
            }

            @Override
            public void onError(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        endRecordUi();
                        // A failed score leaves the page's earlier score, if any, in place and
                        // shows it again.
                        updatePageState();
                        Toast toast = Toast.makeText(CategoryReadRepeatActivity.this, "评分失败：" + message, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
            }
        });
    }

    private void endRecordUi() {
        // Shared by result, error and cancel, so every way out of a recording unlocks the pager
        // and resets the controls.
        mIsRecording = false;
        mBinding.viewPager.setCanScroll(true);
        mBinding.ivSoundRecord.setImageResource(R.drawable.ic_sound_record);
        mBinding.categoryReadWave.cancelAnim();
        mBinding.categoryReadWave.setVisibility(View.INVISIBLE);
    }

    /** Drops a recording in progress without scoring it. */
    private void cancelRecord() {
        // Acts only while recording; the engine is told to cancel, and the controls are reset at
        // once without waiting for a callback.
        if (mIsRecording) {
            mEngine.cancelRecord();
            endRecordUi();
        }
    }

    /**
     * Keeps the engine's score of a page, colours the page's words by it, shows it and sends the
     * result to the server's dubbing log.
     */
    @SuppressLint("LongLogTag")
    private void onScore(int docIndex, int pagePosition, String json) {
        Log.d(TAG, "onScore==>docIndex=" + docIndex + ", json=" + json);
        JSONObject result;
        // Unparseable output stores nothing; the page state is restored and no log is sent.
        try {
            result = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            updatePageState();
            return;
        }
        RecordScoreEntity entity = new RecordScoreEntity();
        entity.setIndex(docIndex);
        // The opt getters turn missing fields into 0, or into an empty recordId.
        entity.setRecordId(result.optString("recordId"));
        entity.setOverall(result.optInt("overall"));
        entity.setAccuracy(result.optInt("accuracy"));
        entity.setIntegrity(result.optInt("integrity"));
        entity.setFluency(result.optInt("fluency"));
        entity.setRhythm(result.optInt("rhythm"));
        entity.setSpeed(result.optInt("speed"));
        entity.setVolume(result.optInt("volume"));
        // The raw engine JSON is kept alongside the parsed fields, and the page's audio clips
        // travel with the score entity.
        entity.setRecordResult(json);
        entity.setAudios(mProductDetailEntity.getProductData().getDocs().get(docIndex).getAudios());
        // A page read again replaces its earlier score under the same doc index.
        mScoreMap.getScoreMap().put(docIndex, entity);

        // The page fragment colours its words only while it is still attached; with one offscreen
        // page kept, a detached fragment is skipped.
        if (pagePosition < mFragments.size() && mFragments.get(pagePosition) instanceof PictureBookCommonFragment
                && mFragments.get(pagePosition).isAdded()) {
            ((PictureBookCommonFragment) mFragments.get(pagePosition)).resultReadText(result);
        }
        // Shows the new score and the playback button, and reveals submit if this was the last
        // page without a score.
        updatePageState();

        // Each scored page is logged to the server with its doc index as a string; a failure is
        // only logged and does not affect the stored score.
        mViewModel.getDubbingLog(mProductId, String.valueOf(docIndex), json, new NetworkCallback<BaseResponse<Object>>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                Log.d(TAG, "getDubbingLog==>onSuccess");
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(CommonException e) {
                Log.d(TAG, "getDubbingLog==>onFailure...err: " + e.getMessage());
            }
        });
    }

    /** The page scores averaged (rounded), as the composite result of the book. */
    static RecordScoreEntity averageScore(Map<Integer, RecordScoreEntity> scores) {
        RecordScoreEntity average = new RecordScoreEntity();
        int n = scores.size();
        // An empty map returns a fresh entity without summing, so there is no division by zero.
        if (n == 0) {
            return average;
        }
        int overall = 0, accuracy = 0, integrity = 0, fluency = 0, rhythm = 0, speed = 0, volume = 0;
        for (RecordScoreEntity entity : scores.values()) {
            overall += entity.getOverall();
            accuracy += entity.getAccuracy();
            integrity += entity.getIntegrity();
            fluency += entity.getFluency();
            rhythm += entity.getRhythm();
            speed += entity.getSpeed();
            volume += entity.getVolume();
        }
        // The float cast keeps the fraction before rounding: overalls 81 and 82 give 81.5, which
        // rounds to 82, where integer division would give 81.
        average.setOverall(Math.round((float) overall / n));
        average.setAccuracy(Math.round((float) accuracy / n));
        average.setIntegrity(Math.round((float) integrity / n));
        average.setFluency(Math.round((float) fluency / n));
        average.setRhythm(Math.round((float) rhythm / n));
        average.setSpeed(Math.round((float) speed / n));
        average.setVolume(Math.round((float) volume / n));
        return average;
    }

    /** The page with the lowest overall score; on a tie, the one read first. */
    static RecordScoreEntity lowestScore(Map<Integer, RecordScoreEntity> scores) {
        RecordScoreEntity lowest = null;
        for (RecordScoreEntity entity : scores.values()) {
            // Strict less-than keeps the earlier entry on a tie, and the map's order is the order
            // in which pages were first scored: overalls 90, 70, 70 pick the first 70. An empty
            // map gives null.
            if (lowest == null || entity.getOverall() < lowest.getOverall()) {
                lowest = entity;
            }
        }
        return lowest;
    }

    /**
     * Uploads the composite result of the book and goes on to the result screen. All pages must
     * have been read, and the upload needs the network.
     */
    @SuppressLint("LongLogTag")
    private void submit() {
        // Checked again here even though the button is only shown when all pages have been read.
        if (!isAllRead()) {
            Toast toast = Toast.makeText(this, "还有页面没有跟读哦~", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // Without a network the upload is not tried, and the scores stay on screen.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast toast = Toast.makeText(this, getString(R.string.read_repeart_network_error_option_tip), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // Everything is stopped before leaving the screen, and a recording in progress is dropped.
        cancelRecord();
        stopAudio();
        stopPlayback();
        Map<Integer, RecordScoreEntity> scores = mScoreMap.getScoreMap();
        final RecordScoreEntity average = averageScore(scores);
        final RecordScoreEntity lowest = lowestScore(scores);
        // Non-empty recording ids are joined with commas in map order, e.g. "a1,b2"; pages without
        // an id are left out.
        StringBuilder recordIds = new StringBuilder();
        for (RecordScoreEntity entity : scores.values()) {
            if (!TextUtils.isEmpty(entity.getRecordId())) {
                if (recordIds.length() > 0) {
                    recordIds.append(",");
                }
                recordIds.append(entity.getRecordId());
            }
        }
        // Stays "0" unless the book was opened from a campaign, in which case the campaign's plan
        // detail id is sent instead.
        String planDetailId = "0";
        if (bookBean != null) {
            planDetailId = bookBean.getPlanDetailId();
        }
        // Share of the book's pages that were read, in percent.
        int complete = scores.size() * 100 / mDocIndexes.size();
        // Disabled until the upload answers, so a second tap cannot submit twice; both callbacks
        // enable it again.
        mBinding.tvCommonRight.setEnabled(false);
        showLoadingProgress();
        mViewModel.saveCourseDubbing(planDetailId, average.getAccuracy(), complete, recordIds.toString(), average.getFluency(),
                average.getIntegrity(), mProductDetailEntity.getPerusal(), mProductId, average.getOverall(),
                average.getRhythm(), average.getSpeed(), average.getVolume(), new NetworkCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        disLoadingProgress();
                        mBinding.tvCommonRight.setEnabled(true);
                        // A non-zero code is a server refusal: its message is shown and the screen
                        // stays open. A null response is taken as success.
                        if (response != null && response.getCode() != 0) {
                            showToast(response.getMessage());
                            return;
                        }
                        // On success the step is marked done, then the result screen opens with
                        // the product, the lowest and average scores and the campaign book, and
                        // this screen finishes.
                        saveReadRepeatStatus();
                        Intent intent = new Intent(CategoryReadRepeatActivity.this, ReadRepeatCompleteActivity.class);
                        intent.putExtra("productDetailEntity", mProductDetailEntity);
                        intent.putExtra("lowestScoreRecord", lowest);
                        intent.putExtra("averageScoreRecord", average);
                        intent.putExtra("ActiveAdDetailBookBean", bookBean);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(CommonException e) {
                        disLoadingProgress();
                        mBinding.tvCommonRight.setEnabled(true);
                        showToast(e.getMessage());
                    }
                });
    }

    /** Marks the follow-read step done locally and tells the other screens. */
    private void saveReadRepeatStatus() {
        // Without a DAO the local status update is skipped, but the progress, the progress event
        // and the broadcast still go out.
        if (mViewModel.getProductStatusDao() != null) {
            // Stored for the user id kept in preferences, with an empty id when none is stored.
            mViewModel.getProductStatusDao().updateReadRepeatStatus(SPUtils.getString("user_id", ""), mProductId, 2);
            mViewModel.updateRateStatus(mProductDetailEntity.getPerusal(), mProductId);
        }
        CommonUtils.saveLearnProgress(String.valueOf(mProductId));
        CommonUtils.sendUpdateProgressEvent(String.valueOf(mProductId));
        sendBroadcast(new Intent("com.ixleria.shuangyu.LEARN_COMPLETE_ACTION"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the microphone request is handled here; on grant recording starts, and on denial
        // the user is told follow-read cannot work.
        if (requestCode == REQUEST_CODE_RECORD_AUDIO) {
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                startRecord();
            } else {
                Toast toast = Toast.makeText(this, "获取录音权限失败，无法跟读", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A recording is dropped before the back key is handled.
            cancelRecord();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unlike a page change, leaving the screen pauses the narration but keeps the clip and
        // position, so tapping play on return resumes it; a recording is dropped and playback
        // stops.
        cancelRecord();
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            mAudioPlayer.pause();
            handler.removeMessages(AUTO_REFRESH_TEXT);
            mCurrentPosition = mAudioPlayer.getCurrentPosition();
            mBinding.ivSoundPlay.setImageResource(R.drawable.ic_sound_play);
        }
        stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The refresh loop is stopped so that no message reaches the handler after destruction.
        handler.removeMessages(AUTO_REFRESH_TEXT);
        // Only a recording in progress is cancelled.
        if (mEngine != null && mIsRecording) {
            mEngine.cancelRecord();
        }
        // The players are released and set to null; stopAudio and stopPlayback check for null
        // before using them.
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
        if (mPlaybackPlayer != null) {
            mPlaybackPlayer.stop();
            mPlaybackPlayer.release();
            mPlaybackPlayer = null;
        }
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
    }
}
