/*
 * Renders one page of a picture book and drives word-level effects on it. The page image and text
 * come either from a ProductDetailEntity passed in the arguments, with the image loaded from the
 * courseware URL, or from the current user's locally stored book content, with the image loaded
 * from the product folder. initDocData splits the page text into words for the FlowLayout, which
 * makes one TextView child per word. wordsList, docWordList and those children are matched purely
 * by index. The host calls fillText during playback to highlight the word being spoken, and
 * resultReadText to colour words by read-along scores. Tapping a word opens a shared
 * WordTranslateDialog, calling the host's onPlayAudio before showing and again on dismiss if audio
 * was playing.
 */
package com.ixleria.shuangyu.find.fragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.api.ApiConfig;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.databinding.FragmentPictureBookCommonBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookContentEntity;
import com.ixleria.shuangyu.find.activity.CategoryPictureBookActivity;
import com.ixleria.shuangyu.find.activity.CategoryReadRepeatActivity;
import com.ixleria.shuangyu.find.entity.DocEntity;
import com.ixleria.shuangyu.find.entity.DocWordEnty;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.entity.TextEntity;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.utils.AudioPlayer;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.GsonUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.FlowLayout;
import com.ixleria.shuangyu.widget.WordTranslateDialog;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureBookCommonFragment extends LazyFragment{
    private ImageView docIv;
    private FlowLayout flowLayout;
    private WordTranslateDialog translateDialog;
    private AudioPlayer audioPlayer;

    /**
     * Timing entries for the page's words, with start and end given in seconds as strings. Entry i
     * belongs to wordsList entry i and FlowLayout child i.
     */
    private List<DocWordEnty> docWordList;
    private List<TextEntity> textList;
    /**
     * Tokens handed to the FlowLayout, in the same order as its children.
     */
    private ArrayList<String> wordsList;
    private FragmentPictureBookCommonBinding mBinding;
    private AudioPlayer translateAudioPlayer;
    private ProductDetailEntity mProductDetailEntity;
    private String mProductId;
    private int mCurPostion;
    /**
     * Set only when a word tap happens while the audio is playing. The dismiss listener calls
     * onPlayAudio again only in that case.
     */
    private boolean mPausedForDialog;

    public PictureBookCommonFragment() {

    }
    @Override
    protected void initData(Bundle view) {

    }
    @Override
    @SuppressLint("LongLogTag")
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_picture_book_common, container, false);
        if (getArguments() != null) {
            // Read as an int with default 0 and kept as text for the database and file-path
            // lookups.
            mProductId = getArguments().getInt("productId",0)+"";
            // Index into the product's docs list that selects which page this fragment shows.
            mCurPostion = getArguments().getInt("position", 0);
        }
        initView();
        return mBinding.getRoot();
    }
    /**
     * These styling settings must be in place before initDocData calls setFlowLayout, which builds
     * the word views.
     */
    private void initView() {
        docIv=mBinding.ivDocImage;
        flowLayout = mBinding.pictureBookFlowLayout;
        /**左右间距*/
        flowLayout.setTextPaddingH(0);
        /**上下间距*/
        flowLayout.setTextPaddingV(3);
        /**文字大小*/
        flowLayout.setTextSize(18);
        /**水平方向多个view之间的间隙*/
        flowLayout.setHorizontalSpacing(0);
        /**垂直方向多个view之间的间隙*/
        flowLayout.setVerticalSpacing(0);
        /**文字颜色*/
        flowLayout.setTextColor(Color.BLACK);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setListener calls getArguments() without a null check, so this fragment needs arguments.
        setListener();
    }
    private void setListener() {
        // A serialized entity in the arguments means online content. Otherwise the book is read
        // from the local database for the saved user_id and mProductId.
        if (getArguments().getSerializable("productDetailEntity") != null) {
            //线上
            mProductDetailEntity = (ProductDetailEntity) getArguments().getSerializable("productDetailEntity");
            String path =  ApiConfig.getInstance().getCoursewareUrl("https://courseware.example/b2b/syyd/courseware/data/")+mProductDetailEntity.getCoursePath()+mProductDetailEntity.getProductData().getDocs().get(mCurPostion).getImage();
            Logger.i("书籍里面的图片url="+path);
            ImageWorker.loadPicReadResource(getContext(),path,docIv );

        } else {
            //本地
            String userId = SPUtils.getString("user_id", "");
            // The local path needs a stored row for this user and product. Its content JSON is
            // parsed with Gson into the same entity type as the online path.
            BookContentEntity bookContentEntity = DbHelper.getInstance(getContext()).getBookContentEntity(userId, mProductId);
            mProductDetailEntity = GsonUtils.getInstance().fromJson(bookContentEntity.content, ProductDetailEntity.class);
            Logger.i("本地下载书籍的数据="+bookContentEntity.content);
            ImageWorker.loadPicReadResource(getContext(),FileUtils.getProductPath(mProductId)+ mProductDetailEntity.getProductData().getDocs().get(mCurPostion).getImage(),docIv );
        }
        // The text and the word timings both come from the same doc at mCurPostion, which is what
        // lets them line up by index.
        textList=mProductDetailEntity.getProductData().getDocs().get(mCurPostion).getText();
        docWordList=mProductDetailEntity.getProductData().getDocs().get(mCurPostion).getWord();
        initDocData(textList,mProductDetailEntity.getShowOrder());
    }

    @SuppressLint("LongLogTag")
    private void initDocData(List<TextEntity> textList,int showOrder) {
        if(textList==null||textList.size()==0){
            flowLayout.setVisibility(View.GONE);
            return;
        }
        // If the first text entry has no prop, the whole word layout is hidden even when later
        // entries have text. fillText checks the same condition.
        if(TextUtils.isEmpty(textList.get(0).getProp())){
            flowLayout.setVisibility(View.GONE);
            return;
        }
        // The first prop is appended as is, and each later non-empty prop goes on a new line and
        // is trimmed. Each gets a trailing space, so props "Hi" and " Bob " give "Hi \nBob ".
        StringBuilder sb = new StringBuilder();
        int index=0;
        for (TextEntity text : textList) {
            if(!TextUtils.isEmpty(text.getProp())){
                if (index == 0)
                    sb.append(text.getProp() + " ");
                else
                    sb.append("\n" + text.getProp().trim() + " ");
            }
            index++;
        }
        Logger.d("段落文字="+sb.toString());
        // The newline stays attached to the following word because the split is only on spaces.
        // Each empty token, which comes from consecutive spaces, adds two spaces to the previous
        // word. For example, "Hi  there " gives ["Hi", "", "there"] and then ["Hi  ", "there"].
        String[] words =sb.toString().split(" ");
        wordsList = new ArrayList<>();
        StringBuilder wordsListText=new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            if(!TextUtils.isEmpty(word)) {
                wordsList.add(word);
                wordsListText.append(word + " ");
            }
            else{
                if(TextUtils.isEmpty(word)){
                    if(wordsList.size()>0) {
                        String text=wordsList.get(wordsList.size()-1);
                        wordsList.set(wordsList.size()-1,text+"  ");
                        wordsListText.append("  ");
                    }
                }
            }
        }
        flowLayout.setFlowLayout(wordsList,new FlowLayout.OnItemFlowListener() {
            @Override
            public void onItemInflated(View onItemView) {
                // Skips wiring when the fragment is no longer added, since the click handler needs
                // getActivity().
                if (onItemView != null && isAdded()) {
                    TextView textView = (TextView) onItemView;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            Logger.i("点击的文字="+textView.getText()+"分割符");
                            //show word translate dialog
                            if (getActivity() instanceof CategoryReadRepeatActivity){
                               DbHelper.getInstance(getActivity()).addDataCollection(64022402, System.currentTimeMillis(), 0, 0);
                                CategoryReadRepeatActivity activity = (CategoryReadRepeatActivity) getActivity();
                                if (activity.isPlayback()){
                                    activity.onSoundPlayback();
                                    showTranslateDialog(textView.getText().toString());
                                }else {
                                    if (!activity.isRecording())
                                    {
                                        showTranslateDialog(textView.getText().toString());
                                    }
                                }
                            }else {
                                DbHelper.getInstance(getActivity()).addDataCollection(64022201, System.currentTimeMillis(), 0, 0);
                                showTranslateDialog(textView.getText().toString());
                            }

                        }
                    });

                }
            }
        });
    }

    /**
     * Index where the next fillText scan starts. It persists between calls so each tick does not
     * rescan the whole page.
     */
    int curGreenIndex=0;
    public void fillText(AudioPlayer audioPlayer,int delayTime) {
        // Keeps the first player passed in. showTranslateDialog relies on this field to know
        // whether audio is playing.
        if (this.audioPlayer == null)
            this.audioPlayer = audioPlayer;
        int nextIndex=audioPlayer.getCurrentPosition();
        // Position plus delay in milliseconds. Anything under 200 ms counts as the start of
        // playback and resets the scan to the first word.
        int curTime = nextIndex + delayTime;
        if(curTime<200){
            curGreenIndex=0;
        }
        try {
            if(textList!=null&&textList.get(0)!=null) {
                if (TextUtils.isEmpty(textList.get(0).getProp())) {
                    flowLayout.setVisibility(View.GONE);
                    audioPlayer.stop();
                    return;
                }
            }

            if (docWordList == null || docWordList.size() == 0) {
                Logger.i("字幕为空，没有逐词效果。。。。。");
                return;
            }
            // The scan starts at the last highlighted word, so that word turns black once the time
            // has moved past it. Words with no timing entry are always black.
            for (int i = curGreenIndex; i < wordsList.size(); i++) {
                if(i<docWordList.size()) {
                    // Seconds become milliseconds, so start "1.2" and end "1.5" cover 1200–1500
                    // ms, and a curTime of 1300 highlights this word. A malformed number throws
                    // and is caught below, stopping the scan.
                    Float wordBeginTime = Float.valueOf(docWordList.get(i).getStart())*1000;
                    Float wordEndTime = Float.valueOf(docWordList.get(i).getEnd())*1000;
                    TextView view = (TextView) flowLayout.getChildAt(i);
                    if (curTime >= wordBeginTime && curTime <= wordEndTime) {
                        view.setTextColor(0xff00b94e);
                        curGreenIndex=i;
                        // After the first 200 ms the scan stops at the highlighted word. Before
                        // that it continues, so every later word is reset to black when playback
                        // restarts.
                        if(curTime>200) {
                            return;
                        }
                    } else {
                        view.setTextColor(Color.BLACK);
                    }
                }else {
                    TextView view = (TextView) flowLayout.getChildAt(i);
                    view.setTextColor(Color.BLACK);
                }
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }
    public void resultReadText(JSONObject jsonObject) {
        Logger.i("跟读结果：文字上色开始 resultReadText");
        if (wordsList==null||wordsList.size() == 0)
            return;
        // Scores from every details[].snt_details[].score are flattened in order, and score i is
        // applied to word i.
        List<Integer> list = new ArrayList();
        int curScore = 60;
        try {
            JSONArray details = jsonObject.getJSONArray("details");
            for (int i = 0; i < details.length(); i++) {
                JSONObject obj = details.getJSONObject(i);
                JSONArray snt_details = obj.getJSONArray("snt_details");
                for (int j = 0; j < snt_details.length(); j++) {
                    JSONObject w_obj = snt_details.getJSONObject(j);
                    int score = w_obj.getInt("score");
                    list.add(score);
                }
            }
        } catch (JSONException e) {
            // A JSON error keeps whatever scores were collected before it, and those are still
            // applied to the words.
            e.printStackTrace();
                }
        if (list.size() == 0)
            return;
        // Words past the end of the score list get the default 60 and show black.
        for (int i = 0; i < wordsList.size(); i++) {
            if (i < list.size())
                curScore = list.get(i);
            else
                curScore = 60;

            TextView textView = (TextView) flowLayout.getChildAt(i);
            // A score of 70 or more is green, 1 to 69 is black, and 0 or below is red.
            if (curScore >= 70) {
                textView.setTextColor(0xff00b94e);
            } else if (curScore > 0) {
                textView.setTextColor(Color.BLACK);

            } else {
                textView.setTextColor(0xfff12d2d);
            }
        }
        Logger.i("跟读结果：文字上色结束 resultReadText");
        }
    private void  showTranslateDialog(String word) {
        // Only a playing player sets mPausedForDialog, so dismissing the dialog calls onPlayAudio
        // again only when it was called here.
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                mPausedForDialog = true;
                if (getActivity() instanceof CategoryPictureBookActivity) {
                    ((CategoryPictureBookActivity) getActivity()).onPlayAudio();
                } else if (getActivity() instanceof CategoryReadRepeatActivity) {
                    ((CategoryReadRepeatActivity) getActivity()).onPlayAudio();
                }
            }
        }
        // The dialog and its own AudioPlayer are created on the first tap and reused. The dismiss
        // listener is attached only once.
        if (translateDialog == null) {
            translateAudioPlayer = new AudioPlayer();
            translateDialog = new WordTranslateDialog(getActivity(), translateAudioPlayer);
            translateDialog.setMyDismissListener(new WordTranslateDialog.MyDismissListener() {
                @Override
                public void myOnDismiss() {
                    if (!mPausedForDialog)
                        return;
                    mPausedForDialog = false;
                    if (getActivity() instanceof CategoryPictureBookActivity) {
                        ((CategoryPictureBookActivity) getActivity()).onPlayAudio();
                    } else if (getActivity() instanceof CategoryReadRepeatActivity) {
                        ((CategoryReadRepeatActivity) getActivity()).onPlayAudio();
                    }
                }
            });
        }
        // A tap while the dialog is showing closes it instead of showing the new word.
        if (translateDialog.isShowing()) {
            translateDialog.dismiss();
        } else {
            translateDialog.show(word);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the dialog's audio player and closes the dialog if it is still showing when the
        // fragment is destroyed.
        if (translateDialog!=null){
            translateDialog.releaseAudioPlayer();
            if (translateDialog.isShowing()){
                translateDialog.dismiss();
            }
        }
    }

}
