/*
 * Detail screen for a Chinese picture book: it reads the product from the launching intent, shows
 * a course-tree fragment and an introduction fragment under two tabs, and plays the video of
 * whichever course item is picked. Picking an item saves the previous video's progress, loads that
 * item's stored record from DbHelper, and starts the new video URL. When playback is prepared, the
 * record is created or resumed and its checkpoint positions are loaded. The periodic seek-bar
 * refresh marks checkpoints reached, and saveVideoState writes them back on item change,
 * completion and pause, marking the item finished once half of them are reached.
 */
package com.ixleria.shuangyu.picturebook.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BasePlayerActivity;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.picturebook.entity.ChBookCourseTreeEntity;
import com.ixleria.shuangyu.picturebook.entity.ChBookVideoDbEntity;
import com.ixleria.shuangyu.picturebook.entity.MultipleTypeData;
import com.ixleria.shuangyu.picturebook.fragment.ChCourseIntroduceFragment;
import com.ixleria.shuangyu.picturebook.fragment.ChCourseTreeFragment;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.utils.VideoPlayUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 中文绘本详情页
 */
public class ChBookDetailActivity extends BasePlayerActivity implements View.OnClickListener {

    /**
     * linearContent holds the non-video part of the screen and is hidden while the player is full
     * screen; layoutTab's background shows which tab is selected.
     */
    private LinearLayout linearContent, layoutTab;
    private LinearLayout linearVideo, linearVideoOutside;
    /**
     * 根据父视图的大小设置视频尺寸
     */
    private int mRlVideoViewParentHeight, mRlVideoViewParentWidth;
    /**
     * 视频控件高、宽
     */
    private int mKooVideoViewHeight, mKooVideoViewWidth;
    /**
     * 视频播放器开始播放页面时的开始按钮
     */
    private ImageView ivPlayVideo;
    private ImageView ivBack;
    /**
     * Read from the intent in initViews and passed unchanged to both fragments; the fields are
     * null if there is no intent.
     */
    private String completedDegree;
    private Fragment introduceFragment;
    private ChCourseTreeFragment courseTreeFragment;
    private String productId;
    /**
     * Stored playback record of the selected video; null until an item is picked, and it stays
     * null after a pick if the database has no record, until onMediaPlayPrepared creates one.
     */
    private ChBookVideoDbEntity videoDbEntity;
    private ChBookCourseTreeEntity courseTreeEntity;
    /**
     * Checkpoint positions in milliseconds, kept as strings because they are split from and joined
     * into "_"-separated database values; videoFinishNodes is the subset already played past.
     */
    private List<String> videoCheckNodes = new ArrayList<>();
    private List<String> videoFinishNodes = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate, so they already hold these values when
        // the base class's onCreate runs.
        setContentView(R.layout.activity_ch_book_detail);
        baseView = findViewById(R.id.play_layout);
        commonTitleBar = null;//这里设置为null不需要再用CommonTitleBar
        isShowTitleBarAtMinPlayer = true;
        super.onCreate(savedInstanceState);

        initViews();
        initSet();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        ivBack = findViewById(R.id.ch_book_detail_iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        TextView title = findViewById(R.id.ch_book_detail_tv_title);
        if (getIntent() != null) {
            // Missing extras fall back to a default title and to empty strings, so the fragment
            // arguments are never null when an intent exists.
            title.setText(getIntent().getStringExtra("productName") == null ? "中文绘本" : getIntent().getStringExtra("productName"));
            productId = getIntent().getStringExtra("productId") == null ? "" : getIntent().getStringExtra("productId");
            completedDegree = getIntent().getStringExtra("completedDegree") == null ? "" : getIntent().getStringExtra("completedDegree");
        }

        RelativeLayout tabCourse = findViewById(R.id.ch_book_detail_tab_course);
        tabCourse.setOnClickListener(this);
        RelativeLayout tabIntroduce = findViewById(R.id.ch_book_detail_tab_introduce);
        tabIntroduce.setOnClickListener(this);
        linearContent = findViewById(R.id.ch_book_detail_linear_content);
        layoutTab = findViewById(R.id.ch_book_detail_linear_tab);
        ivPlayVideo = findViewById(R.id.ch_book_detail_iv_play_video);
        ivPlayVideo.setOnClickListener(this);
        linearVideo = findViewById(R.id.ch_book_detail_video_layout);
        linearVideoOutside = findViewById(R.id.ch_book_detail_video_layout_outside);
        RelativeLayout layoutTop = findViewById(R.id.ch_book_detail_layout_top);
        layoutTop.setOnClickListener(this);
    }

    /**
     * 设置组件
     */
    private void initSet() {
        // Both fragments share this one Bundle, so they receive the same productId and
        // completedDegree.
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("completedDegree", completedDegree);
        introduceFragment = new ChCourseIntroduceFragment();
        introduceFragment.setArguments(bundle);
        courseTreeFragment = new ChCourseTreeFragment();
        courseTreeFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the course tree is added up front; the introduction fragment is added the first
        // time its tab is shown, by showFragment.
        FragmentTransaction addTransaction = transaction.add(R.id.ch_book_detail_framelayout, courseTreeFragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.ch_book_detail_framelayout, courseTreeFragment, addTransaction);
        addTransaction.commit();
        courseTreeFragment.setMyClickCallBack(new ChCourseTreeFragment.MyClickCallBack() {
            @Override
            public void onItemClick(MultipleTypeData multipleTypeData) {
                ChBookCourseTreeEntity entity = (ChBookCourseTreeEntity) multipleTypeData.getData();
                // Progress must be saved before videoDbEntity is replaced, otherwise the previous
                // video's record would be lost or written under the new item.
                saveVideoState();
                videoDbEntity = null;
                videoDbEntity = DbHelper.getInstance(ChBookDetailActivity.this).getChBookVideoData(productId, entity.getId());
                courseTreeEntity = entity;
                // 获取当前时间 和 token
                long currentTime = System.currentTimeMillis();
                //视频
                String token = "";
                // The token passed is empty and the current time is passed along with the video id
                // to build the stream address.
                String videoPlayUrl = VideoPlayUrl.makeUrl("https://api.picturebook.example/class/video/get/m3u8/v2", token, entity.getVideoId(), currentTime, ChBookDetailActivity.this);

                // url is inherited from the player base class; requestMp4Url starts loading from
                // it.
                url = videoPlayUrl;
                requestMp4Url();
                // A parent height of zero means no item has been picked yet: the player is
                // revealed and its current small-window sizes are captured for setVideoLayoutMin.
                // If the views have not been laid out yet and report 0, this block runs again on
                // the next pick.
                if (mRlVideoViewParentHeight == 0) {
                    isEnableOfPlayer = true;
                    mBtnPlayBack.setVisibility(View.INVISIBLE);
                    ivPlayVideo.setVisibility(View.INVISIBLE);
                    linearVideoOutside.setVisibility(View.VISIBLE);
                    mRlVideoViewParentHeight = mRlVideoViewParent.getHeight();
                    mRlVideoViewParentWidth = mRlVideoViewParent.getWidth();
                    mKooVideoViewHeight = mKooVideoView.getHeight();
                    mKooVideoViewWidth = mKooVideoView.getWidth();
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The base class handles its own controls first; the cases below only act on ids owned by
        // this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ch_book_detail_tab_course:
                layoutTab.setBackgroundResource(R.drawable.bg_chbook_detail_tab1);
                showFragment(introduceFragment, courseTreeFragment);
                // Records a usage event with a numeric event id and the current time; the
                // introduction tab records a different id.
                DbHelper.getInstance(this).addDataCollection(64031104, System.currentTimeMillis(),0,0);
                break;
            case R.id.ch_book_detail_tab_introduce:
                layoutTab.setBackgroundResource(R.drawable.bg_chbook_detail_tab2);
                showFragment(courseTreeFragment, introduceFragment);
                DbHelper.getInstance(this).addDataCollection(64031103, System.currentTimeMillis(),0,0);
                break;
            case R.id.ch_book_detail_iv_play_video:
                //播放当前选中的视频
                if (courseTreeFragment != null) {
                    courseTreeFragment.playCurPosition();
                }
                break;
        }
    }

    @Override
    protected void setVideoLayoutMax() {//视频全屏
        Logger.d("----全屏播放 setVideoLayoutMax-----------");

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//父视图
        layoutParams.setMargins(0, 0, 0, 0);
        linearVideo.setLayoutParams(layoutParams);
        mBtnPlayBack.setVisibility(View.VISIBLE);
        linearContent.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setVideoLayoutMin() {
        Logger.d("----恢复小窗口 setVideoLayoutMin-----------");
        int height = (int) getResources().getDimension(R.dimen.dp_185);
        int margin = (int) getResources().getDimension(R.dimen.dp_30);
        int tMargin = (int) getResources().getDimension(R.dimen.dp_30);
        int bMargin = (int) getResources().getDimension(R.dimen.dp_61);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);//父视图
        // setMargins takes left, top, right, bottom, so this sets left dp_30, top dp_61, right
        // dp_30.
        layoutParams.setMargins(tMargin, bMargin, margin, 0);
        linearVideo.setLayoutParams(layoutParams);
        // Restores the sizes captured on the first item pick, so full screen is undone to the
        // exact original layout.
        LinearLayout.LayoutParams paramsParent = new LinearLayout.LayoutParams(mRlVideoViewParentWidth, mRlVideoViewParentHeight);//父视图
        mRlVideoViewParent.setLayoutParams(paramsParent);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mKooVideoViewWidth, mKooVideoViewHeight);
        mKooVideoView.setLayoutParams(params);
        mBtnPlayBack.setVisibility(View.INVISIBLE);
        linearContent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onMediaPlayPrepared() {
        Logger.d("-----------视频开始播放----------mKooVideoView.getDuration()=" + mKooVideoView.getDuration());
        // initVideoData must run first: for a new video it creates videoDbEntity, so the null
        // check below then passes and the fresh checkpoints are loaded, with an empty finished
        // list.
        initVideoData();
        if (videoDbEntity != null) {
            initVideoNodes(videoDbEntity.getVideoCheckNode(), videoDbEntity.getFinishNode());
        }
    }

    /**
     * 计时器刷新seekbar时判断当前播放位置，若接近某个检查节点，就把该节点加入{@link #videoFinishNodes}
     */
    @Override
    protected void seekBarTimedRefresh() {
        // Example: at position 62000 a checkpoint at 60000 lies in 58000..66000 and is marked
        // reached; contains keeps each checkpoint in the list once. A checkpoint that is not an
        // integer makes Integer.valueOf throw.
        int pos = mKooVideoView.getCurrentPosition();
        for (int i = 0; i < videoCheckNodes.size(); i++) {
            int value = Integer.valueOf(videoCheckNodes.get(i));
            int range = 4000;
            if (value >= pos - range && value <= pos + range) {
                if (!videoFinishNodes.contains(videoCheckNodes.get(i))) {
                    videoFinishNodes.add(videoCheckNodes.get(i));
                }
            }
        }
    }

    @Override
    protected void onVideoPlayCompletion() {
        // Saving before moving on lets the completed video count as finished before the next one
        // replaces videoDbEntity.
        saveVideoState();
        courseTreeFragment.playNextVideo();
    }


    /**
     * 隐藏from，显示子fragment to
     */
    private void showFragment(Fragment from, Fragment to) {
        // Returning early skips an empty transaction when the requested tab is already showing.
        if (to.isVisible()) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // An already-added fragment is just shown again, so its state is kept; otherwise it is
        // added now, on its first use.
        if (to.isAdded()) {
            FragmentTransaction hideTransaction = transaction.hide(from);
            FragmentTransaction showTransaction = hideTransaction.show(to);
            VdsAgent.onFragmentShow(hideTransaction, to, showTransaction);
            showTransaction.commit();
        } else {
            FragmentTransaction hideTransaction = transaction.hide(from);
            FragmentTransaction addTransaction = hideTransaction.add(R.id.ch_book_detail_framelayout, to);
            VdsAgent.onFragmentTransactionAdd(hideTransaction, R.id.ch_book_detail_framelayout, to, addTransaction);
            addTransaction.commit();
        }
    }

    /**
     * 保存当前视频的播放状态
     */
    private void saveVideoState() {
        // Nothing is saved before playback has moved or when there is no record for the current
        // video.
        if (mKooVideoView.getCurrentPosition() > 0 && videoDbEntity != null) {
            // Reached checkpoints are joined as "a_b_c"; the trailing underscore is removed. With
            // none reached, the stored finish value is left as it was.
            if (videoFinishNodes.size() > 0) {
                StringBuilder finishNodePos = new StringBuilder();
                for (String s : videoFinishNodes) {
                    finishNodePos.append(s);
                    finishNodePos.append("_");
                }
                finishNodePos.deleteCharAt(finishNodePos.length() - 1);
                videoDbEntity.setFinishNode(finishNodePos.toString());

            }
            //如果快播放结束时，就把下次进入时的播放位置为0；否则，正常保存播放位置
            if (mKooVideoView.getDuration() - mKooVideoView.getCurrentPosition() <= 4000) {
                videoDbEntity.setLastPlayPosition("0");
            } else {
                videoDbEntity.setLastPlayPosition(String.valueOf(mKooVideoView.getCurrentPosition()));
            }
            DbHelper.getInstance(ChBookDetailActivity.this).updateChBookVideoData(videoDbEntity);
            if (videoCheckNodes != null && videoCheckNodes.size() > 0) {
                // Integer arithmetic in tenths: 3 of 5 reached gives 30 / 5 = 6, which is at least
                // 5, so the item is finished; 2 of 5 gives 4 and is not. This runs on every save,
                // so an item past half keeps being reported finished.
                int check = videoFinishNodes.size() * 10 / videoCheckNodes.size();
                if (check >= 5) {//如果已完成节点达到5成，那么就判定本视频观看完成
                    courseTreeFragment.finishCurrentVideo();
                }
            }
        }
    }

    /**
     * 初始化数据库里面的视频信息
     */
    private void initVideoData() {
        if (videoDbEntity == null) {
            int duration = mKooVideoView.getDuration();
            final StringBuilder todoNodePos = new StringBuilder();
            // Checkpoints split the duration into equal parts without including 0 or the end.
            // Example: 330000 ms gives a step of 30000 and ten checkpoints 30000 through 300000;
            // 120000 ms gives a step of 20000 and five checkpoints 20000 through 100000.
            if (duration > 300000) {
                int times = duration / 11;
                for (int i = 1; i < 11; i++) {
                    todoNodePos.append(String.valueOf(times * i));
                    todoNodePos.append("_");
                }
            } else if (duration > 60000) {
                int times = duration / 6;
                for (int i = 1; i < 6; i++) {
                    todoNodePos.append(String.valueOf(times * i));
                    todoNodePos.append("_");
                }
            } else {
                // Videos of one minute or less get a single checkpoint at 0, reached while the
                // position is within the first 4000 ms.
                todoNodePos.append("0");
                todoNodePos.append("_");
            }
            // Removes the trailing underscore, leaving values such as
            // "20000_40000_60000_80000_100000".
            todoNodePos.deleteCharAt(todoNodePos.length() - 1);

            ChBookVideoDbEntity entity = new ChBookVideoDbEntity();
            // The record is keyed by the stored user id, the product and the course item, and
            // starts with no finished checkpoints and no saved position.
            entity.setUserId(SPUtils.getString("user_id", ""));
            entity.setProductId(productId);
            entity.setVideoId(courseTreeEntity.getVideoId());
            entity.setId(courseTreeEntity.getId());
            entity.setVideoId(courseTreeEntity.getVideoId());
            entity.setVideoCheckNode(todoNodePos.toString());
            entity.setFinishNode("");
            DbHelper.getInstance(ChBookDetailActivity.this).addChBookVideoData(entity);
            videoDbEntity = entity;
        } else {
            // An existing record resumes from its saved position, moving both the seek bar and the
            // video; an empty value leaves playback at the start.
            String lastPlayPosition = videoDbEntity.getLastPlayPosition();
            if (!TextUtils.isEmpty(lastPlayPosition)) {
                int pos = Integer.valueOf(lastPlayPosition);
                mSeekBar.setProgress(pos);
                mKooVideoView.seekTo(pos);
            }
        }
    }


    /**
     * Both lists are cleared first so checkpoints from the previous video never carry over; empty
     * stored values leave a list empty.
     */
    private void initVideoNodes(String todoNodePos, String finishNodePos) {
        videoCheckNodes.clear();
        videoFinishNodes.clear();
        if (!TextUtils.isEmpty(todoNodePos)) {
            String[] todoNodes = todoNodePos.split("_");
            Collections.addAll(videoCheckNodes, todoNodes);
        }

        if (!TextUtils.isEmpty(finishNodePos)) {
            String[] finishNodes = finishNodePos.split("_");
            Collections.addAll(videoFinishNodes, finishNodes);
        }
    }

    @Override
    protected void rePlayCurrentVideo() {
        // Replays by asking the course tree to play its current item again, which goes through the
        // same item-click path as a fresh pick.
        if (courseTreeFragment != null) {
            courseTreeFragment.playCurPosition();
        }
    }

    @Override
    protected void onPause() {
        // Saving before super.onPause stores the position while the player still reports it.
        saveVideoState();
        super.onPause();
    }
}
