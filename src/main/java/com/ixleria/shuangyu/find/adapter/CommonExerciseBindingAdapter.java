/*
 * Shows the options of one exercise question as item_exercise_text rows, loading each option's
 * image from the product's local folder or, when absent, from a courseware URL. A tap is judged
 * against the question's 1-based answer index: image questions show a tick or cross over the row,
 * text questions recolour the row background. The outcome is stored as "result-option" under the
 * page index in a map shared with the caller, a right or wrong sound is played from assets, and
 * notifyDataSetChanged rebinds every row so other text rows lose their highlight. The AudioPlayer
 * created in the constructor is freed by releaseAudioPlayer.
 */
package com.ixleria.shuangyu.find.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;


import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.api.ApiConfig;
import com.ixleria.shuangyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.shuangyu.databinding.ItemExerciseTextBinding;
import com.ixleria.shuangyu.find.entity.ExerciseEntity;
import com.ixleria.shuangyu.find.entity.OptionEntity;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.utils.AudioPlayer;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

public class CommonExerciseBindingAdapter<T> extends BaseRecyclerViewBindingAdapter {

    private static final String TAG = "CommonExerciseBindingAdapter";
    private Activity mContext;
    private RecyclerView mRecyclerView;
    private List<T> mDatas = new ArrayList<>();
    /**
     * Supplies the question type ("img" or not), the answer index and, through the constructor
     * only, the option list.
     */
    private ExerciseEntity mExerciseEntity;
    /**
     * Starts at -1, meaning nothing tapped yet; after a tap it holds that row's position until the
     * next tap.
     */
    private int mCurrentPostion = -1;   //当前选中的选项
    private static final int RIGHT_RESULT = 1;   //正确答案
    private static final int WRONG_RESULT = 0;   //错误答案
    /**
     * -1 until the first tap, then RIGHT_RESULT or WRONG_RESULT for the latest tap.
     */
    private int mReusltValue = -1;
    private int mPageIndex;   //当前是第几道题目
    /**
     * Owned by the caller; each tap overwrites the entry for mPageIndex, for example a right tap
     * on the second option stores "1-2".
     */
    private LinkedHashMap<Integer, String> mResultMap;   //题目答题结果集合
    private AudioPlayer audioPlayer;   //音频操作工具类
    private AssetManager assetManager;
    /**
     * Chosen at random on the first played answer and reused for every later right answer of this
     * adapter.
     */
    private String rightMp3;
    private String coursePath;
    private int mProductId;
    /**
     * True until the first tap; image loading still runs on every rebind so recycled rows show
     * their own option image.
     */
    private boolean mIsReload = true;

    public CommonExerciseBindingAdapter(Activity context, RecyclerView recyclerView, int index, int productId, ExerciseEntity exerciseEntity, LinkedHashMap<Integer, String> resultMap, String coursePath) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mPageIndex = index;
        this.mProductId = productId;
        this.coursePath = coursePath;
        if (exerciseEntity != null) {
            this.mExerciseEntity = exerciseEntity;
            // Unchecked cast of the options list; with a null exercise, mDatas stays the empty
            // list, so no rows bind.
            this.mDatas = (List<T>) exerciseEntity.getOptions();
        }
        this.mResultMap = resultMap;
        this.audioPlayer = new AudioPlayer();
        // The activity must be non-null here, since its asset manager is read at construction.
        this.assetManager = mContext.getAssets();
    }

    /**
     * Only the question is replaced; mDatas still holds the options from the constructor, so the
     * row count does not change.
     */
    public void setExerciseEntity(ExerciseEntity exerciseEntity) {
        this.mExerciseEntity = exerciseEntity;
        notifyDataSetChanged();
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_exercise_text;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(BindingHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder==>position=" + position);
        //设置变量
        if (holder.getBinding() instanceof ItemExerciseTextBinding) {
            final ItemExerciseTextBinding finalItemBinding = (ItemExerciseTextBinding) holder.getBinding();
            if (mDatas != null) {
                holder.getBinding().setVariable(BR.productId, mProductId);
                holder.getBinding().setVariable(BR.position, position);
                holder.getBinding().setVariable(BR.exerciseEntity, mExerciseEntity);
                holder.getBinding().setVariable(BR.optionEntity, mDatas.get(position));
                holder.getBinding().setVariable(BR.placeholder, R.drawable.ic_launcher);
                holder.getBinding().setVariable(BR.errorImageResId, R.drawable.ic_launcher);
                // Called on every bind, whatever mIsReload says, so a recycled view never keeps
                // another option's image.
                loadLocalDocEntityImage(finalItemBinding.ivItemImage, mProductId, ((OptionEntity) mDatas.get(position)).getProp(), R.drawable.ic_launcher, R.drawable.ic_launcher, mIsReload);
                holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Image questions mark the choice with the ivItemAnswer overlay and each
                        // option's selectedStatus; other questions change only the text
                        // background.
                        if ("img".equals(mExerciseEntity.getType())) {
                            //改变勾勾答案状态
                            if (finalItemBinding != null) {
                                finalItemBinding.ivItemAnswer.setVisibility(View.VISIBLE);
                                // The previous choice is cleared before the new one is set, so at
                                // most one option has selectedStatus 1; the size check keeps a
                                // stale index from going out of range.
                                if (mCurrentPostion != -1 && mCurrentPostion < mDatas.size()) {
                                    ((OptionEntity) mDatas.get(mCurrentPostion)).setSelectedStatus(0);
                                }
                                ((OptionEntity) mDatas.get(position)).setSelectedStatus(1);
                                // Positions are 0-based and the answer index is 1-based:
                                // answerIndex "2" makes a tap on position 1 right. A non-numeric
                                // answer index throws NumberFormatException.
                                if ((position + 1) == Integer.parseInt(mExerciseEntity.getAnswerIndex())) {
                                    finalItemBinding.ivItemAnswer.setBackgroundResource(R.drawable.ic_exercise_img_right);
                                    mReusltValue = RIGHT_RESULT;
                                    playAssetsVoice(true);
                                } else {
                                    finalItemBinding.ivItemAnswer.setBackgroundResource(R.drawable.ic_exercise_img_wrong);
                                    mReusltValue = WRONG_RESULT;
                                    playAssetsVoice(false);
                                }
                            }
                        } else {
                            //改变文本答案状态
                            if (finalItemBinding != null) {
                                // Same 1-based comparison as the image branch, shown by swapping
                                // the text background instead of an overlay.
                                if ((position + 1) == Integer.parseInt(mExerciseEntity.getAnswerIndex())) {
                                    finalItemBinding.tvItemText.setBackgroundResource(R.drawable.ic_exercise_right_bg);
                                    mReusltValue = RIGHT_RESULT;
                                    playAssetsVoice(true);
                                } else {
                                    finalItemBinding.tvItemText.setBackgroundResource(R.drawable.ic_exercise_wrong_bg);
                                    mReusltValue = WRONG_RESULT;
                                    playAssetsVoice(false);
                                }
                            }
                        }

                        //保存做题结果（格式为“结果-选项序号”；0代表错误，1代表正确；-后面的数字代表选择项的序号，从1开始）
                        if (mReusltValue != -1) {
                            // Example: a wrong tap on position 2 gives "0-3"; a later tap on the
                            // same page overwrites it.
                            String exerciseResult = mReusltValue + "-" + (position + 1);
                            mResultMap.put(mPageIndex, exerciseResult);
                            Log.d(TAG, "-----mPageIndex=" + mPageIndex + ", exerciseResult=" + exerciseResult);
                        }
                        // Saving the tapped position before the refresh lets the rebind below
                        // reset every other text row.
                        mCurrentPostion = position;
                        mIsReload = false;
                        // Rebinding all rows runs onBindViewHolder again, which reapplies
                        // selection and resets backgrounds from mCurrentPostion.
                        notifyDataSetChanged();
                    }
                });
                // After any tap, text rows other than the current choice get the normal
                // background, undoing a highlight left by an earlier tap on another row.
                if (mCurrentPostion != -1 && mCurrentPostion != position) {
                    if (!"img".equals(mExerciseEntity.getType())) {
                        //改变文本答案状态
                        if (finalItemBinding != null) {
                            finalItemBinding.tvItemText.setBackgroundResource(R.drawable.ic_exercise_normal_bg);
                        }
                    }
                }
            }
        }
        // 立即刷新绑定
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }


    /**
     * 播放答案音频
     *
     * @param ans 是否答对
     */
    private void playAssetsVoice(boolean ans) {
        // Half of nextInt(10) results are odd: an odd roll picks "100_" with 0 to 10, otherwise
        // "85_" with 0 to 7. For example, a roll of 3 then 4 gives "100_4.mp3".
        if (TextUtils.isEmpty(rightMp3)) {
            Random random = new Random();
            int result = random.nextInt(10);
            if (result % 2 == 1) {
                rightMp3 = "100_" + random.nextInt(11) + ".mp3";
            } else {
                rightMp3 = "85_" + random.nextInt(8) + ".mp3";
            }
        }
        String fileName;
        if (ans) {
            fileName = rightMp3;
        } else {
            // A wrong answer always plays this one asset.
            fileName = "20_1.mp3";
        }

        try {
            // openFd throws an IOException subclass when the asset is missing or stored
            // compressed; it is caught below and nothing plays.
            AssetFileDescriptor afd = assetManager.openFd(fileName);
            // Nothing plays once the player has been released or its MediaPlayer is null; the
            // opened descriptor is closed afterwards either way.
            if (audioPlayer != null && !audioPlayer.isMediaPlayerNull()) {
                // MediaPlayer accepts setDataSource only in the idle state, so the player is
                // stopped if needed and reset first.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }
                audioPlayer.reset();
                // The start offset and length select this asset's bytes inside the shared APK file
                // descriptor.
                audioPlayer.getMediaPlayer().setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // prepare is synchronous, so the calling thread, here the click handler, waits
                // until the file is ready to play.
                audioPlayer.getMediaPlayer().prepare();
                audioPlayer.play();
                Logger.d("mp3文件名=" + fileName);
            }
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.d("播放assets音频出错了");
        }
    }


    /**
     * 加载课件图片，本地不存在时加载网络图片
     *
     * @param imageView       IamgeView
     * @param productId       产品id
     * @param imageUrl        图片名+后缀
     * @param placeLoadImgRes
     * @param errorPlaceImg
     * @param isReload        是否重新加载图片
     */
    private void loadLocalDocEntityImage(ImageView imageView, int productId, String imageUrl, int placeLoadImgRes, int errorPlaceImg, boolean isReload) {
        Logger.d(TAG, "loadLocalProductImage==>imagePath=" + imageUrl);
        // Every bound view loads its image, as a recycled view may still show another option's.
        if (imageView == null)
            return;
        // The local path is the product folder followed by the option's prop, a file name with
        // extension; the remote URL joins the configured courseware base, coursePath and the same
        // name.
        String productPath = FileUtils.getProductPath(productId + "");
        String imagePath = productPath + imageUrl;
        File file = new File(imagePath);
        if (!file.exists()) {
            imagePath = ApiConfig.getInstance().getCoursewareUrl("https://res.example/courseware/data/") + coursePath + imageUrl;
        }
        Logger.d(TAG, "loadLocalProductImage==>productPath=" + productPath + ", imagePath=" + imageUrl);
        // The local path or fallback URL goes to ImageWorker with corner value 8; the placeholder
        // and error arguments are not passed on.
        ImageWorker.loadRoundImage(imageView.getContext(), imagePath, imageView, 8);
    }


    /**
     * 回收播放器资源
     */
    public void releaseAudioPlayer() {
        // The player is released in both branches; a playing player is stopped first.
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
                audioPlayer.release();
                Logger.d("回收播放器资源 audioPlayer.stop()");
            } else {
                audioPlayer.release();
                Logger.d("回收播放器资源，audioPlayer.release()");
            }
        }
    }
}
