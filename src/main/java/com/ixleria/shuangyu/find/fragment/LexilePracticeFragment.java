/*
 * Renders one page of a multi-stage reading practice and moves to the next page on button press.
 * Each instance reads a practice type, its page index and a last-page index from its arguments. It
 * takes the question from the matching list in the view model owned by the host activity, shows
 * the picture or passage, the stem and up to four options, and records on the question entity
 * whether the chosen option is correct. Pressing next either hands a fresh instance with advanced
 * arguments to the activity's switchFragment, or totals the right answers and calls reqLexileSave.
 * Pretest pages (type 0) branch into group A or group B by score, and type 3 is a separate stage
 * test.
 */
package com.ixleria.shuangyu.find.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.databinding.FragmentLexilePracticeBinding;
import com.ixleria.shuangyu.find.activity.LexilePracticeActivity;
import com.ixleria.shuangyu.find.adapter.LexilePracticeBindingAdapter;
import com.ixleria.shuangyu.find.entity.LexileFoilEntity;
import com.ixleria.shuangyu.find.entity.LexilePracticeEntity;
import com.ixleria.shuangyu.find.viewmodel.LexileEvalViewModel;
import com.ixleria.shuangyu.library.glide.ImageWorker;

import java.util.ArrayList;
import java.util.List;

public class LexilePracticeFragment extends LazyFragment implements View.OnClickListener {
    private final static String TAG = "LexilePracticeFragment";

    private FragmentLexilePracticeBinding mBinding;
    /**
     * Set in onAttach by casting the context, so the host must be a LexilePracticeActivity.
     */
    private LexilePracticeActivity        mActivity;
    private LexilePracticeBindingAdapter  mAdapter;
    /**
     * Shared through the activity, so correctness flags set on its question lists survive across
     * the page instances and can be totalled on the last page.
     */
    private LexileEvalViewModel           mViewModel;
    private Button                        btnNextQuestion;
    private RecyclerView                  mTextRecyclerView;
    /**
     * Built once per page in initView; its index matches the adapter position given to the click
     * listener and the option key checked on next.
     */
    private List<LexileFoilEntity> mLexileFoilEntities = new ArrayList<>();
    private int mCurrentPageIndex;// 当前页数
    private int mTotalPageIndex;// 总页数
    private int mLexilePracticeType;//0：测前参考， 1 ：A，2 ：B,3 : 阶段性测试
    /**
     * Reflects the outcome of the latest option click and drives whether the next button is
     * enabled.
     */
    private boolean mIsSelected = false; // 是否选中

    /**
     * Stays null when the view model is missing or the page index is past the end of the chosen
     * list.
     */
    private LexilePracticeEntity mLexilePracticeEntity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (LexilePracticeActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mActivity != null) {
            // onAttach runs before onCreate, so mActivity is already set when the shared view
            // model is fetched.
            mViewModel = mActivity.getViewModel();
        }

        if (getArguments()!=null){
            // Absent keys default to 0, which means a pretest page at index 0.
            mLexilePracticeType = getArguments().getInt("lexilePracticeType",0);
            mCurrentPageIndex = getArguments().getInt("currentPageIndex",0);
            mTotalPageIndex = getArguments().getInt("totalPageIndex",0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_lexile_practice, container, false);

        initView();

        return mBinding.getRoot();
    }

    private void initView(){
        if (mLexilePracticeType==0){
            // Page labels are 1-based, so index 0 shows "1".
            mBinding.tvCurPage.setText( mCurrentPageIndex + 1 + "");
        }else if (mLexilePracticeType ==3) { // 阶段性测试试题页数
            mBinding.tvCurPage.setText( mCurrentPageIndex + 1+ "");

            // totalPageIndex is the last zero-based index, so the page whose index equals it shows
            // the submit text instead of next.
            if (mCurrentPageIndex == mTotalPageIndex){
                mBinding.btnNextQuestion.setText(mActivity.getResources().getString(R.string.lexile_practice_submit));
            }
        }else if ((mLexilePracticeType==1 || mLexilePracticeType ==2) && mViewModel!=null){
            // Groups A and B continue numbering after the pretest: with 10 pretest questions, A/B
            // index 0 shows "11".
            mBinding.tvCurPage.setText((mCurrentPageIndex + mViewModel.mLexilePracticeTenList.size()+1) +"");

            if (mCurrentPageIndex + mViewModel.mLexilePracticeTenList.size() == mTotalPageIndex){
                mBinding.btnNextQuestion.setText(mActivity.getResources().getString(R.string.lexile_practice_submit));
            }
        }
        // Shown as last index plus one, so a totalPageIndex of 19 displays "20"; for groups A and
        // B this total includes the pretest pages.
        mBinding.tvTotalPage.setText((mTotalPageIndex + 1) +"");
        btnNextQuestion = mBinding.btnNextQuestion;
        btnNextQuestion.setOnClickListener(this);

        if (mViewModel!=null ) {
            // Each branch picks the list for the practice type, and its bounds check leaves the
            // entity null instead of throwing on an out-of-range index.
            if (mLexilePracticeType == 0 && mCurrentPageIndex < mViewModel.mLexilePracticeTenList.size()) {
                mLexilePracticeEntity = mViewModel.mLexilePracticeTenList.get(mCurrentPageIndex);
            } else if (mLexilePracticeType == 1 && mCurrentPageIndex < mViewModel.mLexilePracticeAList.size()) {
                mLexilePracticeEntity = mViewModel.mLexilePracticeAList.get(mCurrentPageIndex);
            } else if (mLexilePracticeType == 2 && mCurrentPageIndex < mViewModel.mLexilePracticeBList.size()) {
                mLexilePracticeEntity = mViewModel.mLexilePracticeBList.get(mCurrentPageIndex);
            } else if (mLexilePracticeType ==3 && mCurrentPageIndex < mViewModel.mLexilePracticeStageList.size()){
                mLexilePracticeEntity = mViewModel.mLexilePracticeStageList.get(mCurrentPageIndex);
            }

            if (mLexilePracticeEntity != null) {
                // For picture items the passage text is passed to the image loader with a corner
                // value of 5, and the text passage and stem are hidden.
                if (!TextUtils.isEmpty(mLexilePracticeEntity.getItemType()) && "Picture".equals(mLexilePracticeEntity.getItemType())){
                    mBinding.ivPractice.setVisibility(View.VISIBLE);
                    mBinding.tvPassageText.setVisibility(View.GONE);
                    mBinding.layoutStem.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mLexilePracticeEntity.getPassageText())){
                        ImageWorker.imageLoaderRoundCorner(getActivity(), mBinding.ivPractice, mLexilePracticeEntity.getPassageText(),5);
                    }
                }else {
                    mBinding.ivPractice.setVisibility(View.GONE);
                    //文章字段显示
                    if (!TextUtils.isEmpty(mLexilePracticeEntity.getPassageText())) {
                        mBinding.tvPassageText.setVisibility(View.VISIBLE);
                        mBinding.tvPassageText.setText(mLexilePracticeEntity.getPassageText());
                    } else {
                        mBinding.tvPassageText.setVisibility(View.GONE);
                    }
                    //问题字段显示
                    if (!TextUtils.isEmpty(mLexilePracticeEntity.getStem())) {
                        mBinding.layoutStem.setVisibility(View.VISIBLE);
                        // Group A and B stems are renumbered after the pretest count, as in the
                        // page label, while pretest and stage-test stems use the entity's own item
                        // number.
                        if (mLexilePracticeType != 0 && mLexilePracticeType != 3) {
                            mBinding.tvStemNumber.setText((mCurrentPageIndex + 1 + mViewModel.mLexilePracticeTenList.size()) + ".");
                        } else {
                            mBinding.tvStemNumber.setText(mLexilePracticeEntity.getItemNumber() + ".");
                        }
                        mBinding.tvStem.setText(mLexilePracticeEntity.getStem());
                    } else {
                        mBinding.layoutStem.setVisibility(View.GONE);
                    }
                }

                //选项字段显示
                if (!TextUtils.isEmpty(mLexilePracticeEntity.getFoilA())) {
                    mLexileFoilEntities.add(new LexileFoilEntity("A", "A. " + mLexilePracticeEntity.getFoilA(),false));
                }
                if (!TextUtils.isEmpty(mLexilePracticeEntity.getFoilB())) {
                    mLexileFoilEntities.add(new LexileFoilEntity("B", "B. " + mLexilePracticeEntity.getFoilB(),false));
                }
                if (!TextUtils.isEmpty(mLexilePracticeEntity.getFoilC())) {
                    mLexileFoilEntities.add(new LexileFoilEntity("C", "C. " + mLexilePracticeEntity.getFoilC(),false));
                }
                if (!TextUtils.isEmpty(mLexilePracticeEntity.getFoilD())) {
                    mLexileFoilEntities.add(new LexileFoilEntity("D", "D. " + mLexilePracticeEntity.getFoilD(),false));
                }
            }
        }

        mTextRecyclerView = mBinding.textRecyclerView;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mTextRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter receives this same list instance, so changes to the select flags appear once
        // notifyDataSetChanged runs.
        mAdapter = new LexilePracticeBindingAdapter<LexileFoilEntity>(mBinding.getRoot().getContext(), mLexileFoilEntities);

        mTextRecyclerView.setAdapter(mAdapter);
        /**
         * 选项点击事件
         */
        mAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // Single-choice toggle: clicking the selected option clears it, and clicking
                // another selects it and clears the rest. With B selected, clicking C leaves only
                // C selected; clicking C again leaves none.
                if (!mLexileFoilEntities.isEmpty()) {
                    for (int i = 0; i < mLexileFoilEntities.size(); i++) {
                        LexileFoilEntity lexileFoilEntity = mLexileFoilEntities.get(i);
                        if (lexileFoilEntity!=null){
                            if (i == position) {
                                if (lexileFoilEntity.isSelect()) {
                                    lexileFoilEntity.setSelect(false);
                                    mIsSelected = false;
                                } else {
                                    lexileFoilEntity.setSelect(true);
                                    mIsSelected = true;
                                }
                            } else {
                                lexileFoilEntity.setSelect(false);
                            }
                        }
                    }

                    // The next button is enabled and marked selected only while an option is
                    // chosen, so it cannot be pressed with nothing chosen once any click has
                    // cleared the selection.
                    if (mIsSelected){
                        mBinding.btnNextQuestion.setSelected(true);
                        mBinding.btnNextQuestion.setEnabled(true);
                    }else {
                        mBinding.btnNextQuestion.setSelected(false);
                        mBinding.btnNextQuestion.setEnabled(false);
                    }
                    /* 更新列表 */
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to the analytics instrumentation before any handling.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id==R.id.btn_next_question){
            // Without the activity or the shared view model there is no list to read and no way to
            // switch pages, so the click does nothing.
            if (mActivity==null || mViewModel==null){
                return;
            }

            // Scans options in order: a selected option whose key equals the correct answer sets
            // the entity right and stops the scan, and every other option visited sets it wrong.
            // With answer "C" and C selected, A and B set false, then C sets true and the loop
            // breaks.
            if (mLexileFoilEntities!=null && !mLexileFoilEntities.isEmpty()){
                for (int i = 0; i < mLexileFoilEntities.size(); i++) {
                    LexileFoilEntity lexileFoilEntity = mLexileFoilEntities.get(i);
                    Log.d(TAG,"xxxxxxxxxxx===>i=" + i +", getFoilOption=" + lexileFoilEntity.getFoilOption() + ", getCorrectAnswer=" + mLexilePracticeEntity.getCorrectAnswer() );
                    if (lexileFoilEntity!=null && lexileFoilEntity.isSelect() && lexileFoilEntity.getFoilOption()!=null &&
                            lexileFoilEntity.getFoilOption().equals(mLexilePracticeEntity.getCorrectAnswer())){
                        mLexilePracticeEntity.setAnswerRight(true);
                        break;
                    }else {
                        mLexilePracticeEntity.setAnswerRight(false);
                    }
                }
            }

            // Pretest branch: every page it creates stays type 0 unless this is the last pretest
            // question.
            if (mLexilePracticeType==0 && mCurrentPageIndex < mViewModel.mLexilePracticeTenList.size()){//测前参考

                int rightNum = 0; // 答对的数目
                LexilePracticeFragment lexilePracticeFragment = new LexilePracticeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("lexilePracticeType",0);

                // On the last pretest page the right answers across the whole pretest list are
                // counted: 6 or more right leads to group A (type 1), 5 or fewer to group B (type
                // 2). Either group starts at index 0.
                if (mCurrentPageIndex == (mViewModel.mLexilePracticeTenList.size()-1)){// 最后一题测前参考开始计算A、B题组
                    for (int i = 0; i < mViewModel.mLexilePracticeTenList.size(); i++) {
                        LexilePracticeEntity lexilePracticeEntity = mViewModel.mLexilePracticeTenList.get(i);
                        if (lexilePracticeEntity!=null && lexilePracticeEntity.isAnswerRight()){
                            rightNum = rightNum + 1;
                        }
                    }
                    //判断rightNum ，解析下一个Fragmet类型 1：A  2: B
                    mCurrentPageIndex = 0;
                    if (rightNum>5){

                        bundle.putInt("lexilePracticeType",1);
                    }else{
                        bundle.putInt("lexilePracticeType",2);
                    }
                    bundle.putInt("currentPageIndex",mCurrentPageIndex);
                }else {
                    // Not the last pretest question, so the same type continues at the next index.
                    bundle.putInt("currentPageIndex",mCurrentPageIndex + 1);
                }
                // The last-page index is passed on unchanged for every page.
                bundle.putInt("totalPageIndex",mTotalPageIndex);
                lexilePracticeFragment.setArguments(bundle);
                // Each page is a new fragment instance, and the activity's switchFragment replaces
                // the current one.
                mActivity.switchFragment(lexilePracticeFragment);
            }else if (mLexilePracticeType==3 && mCurrentPageIndex < mViewModel.mLexilePracticeStageList.size()){//阶段性测试

                // The stage test advances while the index is below the last-page index; the page
                // at the last index, which shows submit, saves instead.
                if (mCurrentPageIndex < mTotalPageIndex){//测试试题没有结束，切换到下一题
                    LexilePracticeFragment lexilePracticeFragment = new LexilePracticeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("lexilePracticeType",mLexilePracticeType);
                    bundle.putInt("currentPageIndex",mCurrentPageIndex + 1);
                    bundle.putInt("totalPageIndex",mTotalPageIndex);

                    lexilePracticeFragment.setArguments(bundle);
                    mActivity.switchFragment(lexilePracticeFragment);
                }else {//阶段性测试结束
                    int rightNum = 0; // 答对的数目
                    for (int i = 0; i < mViewModel.mLexilePracticeStageList.size(); i++) {
                        LexilePracticeEntity lexilePracticeEntity = mViewModel.mLexilePracticeStageList.get(i);
                        if (lexilePracticeEntity!=null && lexilePracticeEntity.isAnswerRight()){
                            rightNum = rightNum + 1;
                        }
                    }
                    // The loading indicator is shown before the save request, and the response
                    // handling lives in the view model and activity.
                    mActivity.showLoadingProgress();
                    // The stage-test save passes 0 as its first argument, the form id and the
                    // stage-test right count.
                    mViewModel.reqLexileSave(0,mViewModel.mFormId,rightNum);
                }
            }else {
                // Reached by types 1 and 2, and also by a type 0 or type 3 page whose index lies
                // past the end of its list.
                Log.d(TAG,"else====>mLexilePracticeType=" + mLexilePracticeType + ", mCurrentPageIndex=" + mCurrentPageIndex);
                // The group index is offset by the pretest size: with 10 pretest questions and a
                // last index of 19, group indexes 0 to 8 advance and index 9 saves.
                if ((mCurrentPageIndex + mViewModel.mLexilePracticeTenList.size()) < mTotalPageIndex){//测试试题没有结束，切换到下一题

                    LexilePracticeFragment lexilePracticeFragment = new LexilePracticeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("lexilePracticeType",mLexilePracticeType);
                    bundle.putInt("currentPageIndex",mCurrentPageIndex + 1);
                    bundle.putInt("totalPageIndex",mTotalPageIndex);

                    lexilePracticeFragment.setArguments(bundle);
                    mActivity.switchFragment(lexilePracticeFragment);
                }else {//A、B题组测试结束

                    // The final score is the pretest right count plus the right count of whichever
                    // group was taken.
                    int rightNum = 0; // 答对的数目
                    for (int i = 0; i < mViewModel.mLexilePracticeTenList.size(); i++) {
                        LexilePracticeEntity lexilePracticeEntity = mViewModel.mLexilePracticeTenList.get(i);
                        if (lexilePracticeEntity!=null && lexilePracticeEntity.isAnswerRight()){
                            rightNum = rightNum + 1;
                        }
                    }

                    if (mLexilePracticeType==1){//A 题组最后一题
                        for (int i = 0; i < mViewModel.mLexilePracticeAList.size(); i++) {
                            LexilePracticeEntity lexilePracticeEntity = mViewModel.mLexilePracticeAList.get(i);
                            if (lexilePracticeEntity!=null && lexilePracticeEntity.isAnswerRight()){
                                rightNum = rightNum + 1;
                            }
                        }
                    }else if (mLexilePracticeType==2){//B 题组最后一题
                        for (int i = 0; i < mViewModel.mLexilePracticeBList.size(); i++) {
                            LexilePracticeEntity lexilePracticeEntity = mViewModel.mLexilePracticeBList.get(i);
                            if (lexilePracticeEntity!=null && lexilePracticeEntity.isAnswerRight()){
                                rightNum = rightNum + 1;
                            }
                        }
                    }
                    //不管怎么样都可以结束了
                    if (mActivity.getBabyAgeEntity()!=null){
                        Log.d(TAG,"----------rightNum=" + rightNum +", formId=" + mViewModel.mFormId + ", ageType=" + mActivity.getBabyAgeEntity().ageType);
                        mActivity.showLoadingProgress();
                        mViewModel.reqLexileSave(mActivity.getBabyAgeEntity().ageType,mViewModel.mFormId,rightNum);
                    }
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
