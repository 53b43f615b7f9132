/*
 * Shows one product's detail page and its learning-status panel. The product comes from serialized
 * intent extras or from a JSON string handed over through DataHolder. It is bound to the layout
 * and feeds the word list. Status comes from ProductStatusDao for the stored user, or, when an
 * advertising-plan bean arrived with the intent, from that plan's modelStr. A learn-complete
 * broadcast recomputes the status. Leaving through back measures time on the page, deletes
 * recording and files directories on an io thread, then finishes on the main thread, and onDestroy
 * releases the receiver and subscriptions.
 */
package com.ixleria.shuangyu.find.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.chivox.AIEngineHelper;
import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.base.activity.RootActivity;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.databinding.ActivityProductDetailBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.find.adapter.EwordBindingAdapter;
import com.ixleria.shuangyu.find.db.ProductStatusDao;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.listener.ProductDetailListener;
import com.ixleria.shuangyu.find.viewmodel.ProductDetailViewModel;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBean;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.utils.DataHolder;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.GsonUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SPUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class ProductDetailActivity extends RootActivity {
    private static final String TAG = "ProductDetailActivity";
    private ActivityProductDetailBinding mBinding;
    private ProductDetailViewModel mViewModel;
    private CommonReceiver mCommonReceiver;
    private String mProductObjStr;
    private ProductStatusDao mProductStatusDao;
    private RxJavaRecycler mRxJavaRecycler;

    /**
     * Both timestamps use the same formula, ShuangYuApplication.getTotalTime() plus milliseconds
     * elapsed since getLastMills(), so destroyTime minus createTime gives the time spent on this
     * page.
     */
    private long createTime;
    private long destroyTime;
    private RecyclerView mEwordRecyclerView;
    private EwordBindingAdapter mEwordBindingAdapter;
    /**
     * Stays null when neither the intent extra nor the JSON string is present; then footprint,
     * status lookup, adapter refresh and the data-collection entry are all skipped.
     */
    private ProductDetailEntity mProductDetailEntity;
    /**
     * 广告活动的接口bean
     */
    private ActiveAdDetailBookBean bookBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_product_detail);
        mViewModel = new ProductDetailViewModel();
        ProductDetailListener listener = new ProductDetailListener(mViewModel);
        mBinding.setListener(listener);
        // The static field is read and cleared right away, so a later page cannot pick up this
        // content; it is used only when the intent carries no serialized entity.
        mProductObjStr = DataHolder.bookContent;
        DataHolder.bookContent = null;
        Logger.i("onCreate==>mProductObjStr2=" + mProductObjStr);
        this.mProductStatusDao = new ProductStatusDao(this);
        this.mRxJavaRecycler = RxJavaRecycler.build();
        initReceiver();
        mEwordRecyclerView = mBinding.ewordRecyclerview;
        mEwordRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mEwordRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with the view model's current word list; initData later pushes the
        // loaded entity's list through setDatas, so the adapter must exist before initData runs.
        mEwordBindingAdapter = new EwordBindingAdapter<>(this, mViewModel.mProductDetailEntity.getEwordList());
        mEwordBindingAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                Log.d(TAG, "onItemClick==>");
            }
        });
        mEwordRecyclerView.setAdapter(mEwordBindingAdapter);
        initData();
        //统计Activity页面
        createTime = ShuangYuApplication.getTotalTime() + (System.currentTimeMillis() - ShuangYuApplication.getLastMills());

    }

    private void initReceiver() {
        mCommonReceiver = new CommonReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixleria.shuangyu.LEARN_COMPLETE_ACTION");
        registerReceiver(mCommonReceiver, filter);
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // The intent path takes priority and is the only source of bookBean; an entry from the
        // JSON path always has bookBean null and uses the local DAO for status.
        if (getIntent().getExtras() != null && getIntent().getSerializableExtra("productDetailEntity") != null) {
            mProductDetailEntity = (ProductDetailEntity) getIntent().getSerializableExtra("productDetailEntity");
            bookBean = (ActiveAdDetailBookBean) getIntent().getSerializableExtra("ActiveAdDetailBookBean");
        } else if(!TextUtils.isEmpty(mProductObjStr)){
            mProductDetailEntity = GsonUtils.getInstance().fromJson(mProductObjStr, ProductDetailEntity.class);
        }
        if (mProductDetailEntity != null) {
            Log.d(TAG, "productImage=" + mProductDetailEntity.getProductImage());
            mViewModel.setProductDetailEntity(mProductDetailEntity);
            mViewModel.setBookBean(bookBean);
            mBinding.setProductDetailEntity(mProductDetailEntity);
            mBinding.setVariable(BR.placeholder, R.drawable.default_book_icon);
            mBinding.setVariable(BR.errorImageResId, R.drawable.default_book_icon);
            // A footprint is saved only for plain product entries, not for ones opened with an
            // advertising-plan bean.
            if (null==bookBean){
                mViewModel.saveProductFootprint(String.valueOf(mProductDetailEntity.getPerusal()),String.valueOf(mProductDetailEntity.getProductId()));
            }
            updateProductStatus();
            //刷新单词列表
            if (mEwordBindingAdapter != null) {
                mEwordBindingAdapter.setDatas(mViewModel.mProductDetailEntity.getEwordList());
            }
            //增加进入产品详情埋点
            DbHelper.getInstance(this).addDataCollection(64022100,System.currentTimeMillis(),mProductDetailEntity.getProductId(),0);
        }
        // The callback is set even when no entity was loaded. In activeDetailSucess, bookBean is
        // replaced by the first plan with the same days value; if none matches, the old bean stays
        // and the status is still recomputed. bookBean is dereferenced there, which relies on
        // activeDetail being called only when bookBean is non-null, as in CommonReceiver.
        mViewModel.setCallBack(new ProductDetailViewModel.ResCallBack() {
            @Override
            public void onError(String msg) {
                Toast.makeText(ProductDetailActivity.this, msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void activeDetailSucess(ActiveAdDetailBean adDataBean) {
                if (adDataBean==null||adDataBean.getAdvertPlanList()==null){
                    return;
                }
                for (ActiveAdDetailBookBean bookBean1 : adDataBean.getAdvertPlanList()) {
                    if(bookBean1.getDays()==bookBean.getDays()){
                        bookBean=bookBean1;
                        break;
                    }
                }
                updateProductStatus();
            }
        });
    }

    /**
     * 更新产品学习状态
     */
    private void updateProductStatus() {
        // With a bookBean, status comes only from the plan's modelStr and the DAO is never read.
        // With no entity and no bookBean, the method returns without changes.
        if (mProductDetailEntity == null||bookBean!=null){
            if (bookBean!=null) {
                // Example: modelStr "1_3" sets picture book and read-repeat to 2. In the chain
                // below, explain is the first module not at 2, so it gets 1. A modelStr of "0"
                // skips parsing, and any token outside "1" to "4" is ignored.
                if(!"0".equals(bookBean.getModelStr())){
                    String[] modelArry = bookBean.getModelStr().split("_");
                    if (modelArry.length>0){
                        for (String model: modelArry){
                            switch (model){
                                case "1":
                                    mViewModel.mProductStatusEntity.setPictureBookStatus(2);
                                    break;
                                case "2":
                                    mViewModel.mProductStatusEntity.setExplainStatus(2);
                                    break;
                                case "3":
                                    mViewModel.mProductStatusEntity.setReadRepeatStatus(2);
                                    break;
                                case "4":
                                    mViewModel.mProductStatusEntity.setExerciseStatus(2);
                                    break;
                            }
                        }
                    }
                }
                // Only the first module in the order picture book, explain, read-repeat, exercise
                // whose status is not 2 is set to 1. Because this method never lowers a 2,
                // repeated calls can only add completed modules.
                if (mViewModel.mProductStatusEntity.getPictureBookStatus() != 2){
                    mViewModel.mProductStatusEntity.setPictureBookStatus(1);
                }else if (mViewModel.mProductStatusEntity.getExplainStatus() != 2){
                    mViewModel.mProductStatusEntity.setExplainStatus(1);
                }else if (mViewModel.mProductStatusEntity.getReadRepeatStatus() != 2){
                    mViewModel.mProductStatusEntity.setReadRepeatStatus(1);
                }else if (mViewModel.mProductStatusEntity.getExerciseStatus() != 2){
                    mViewModel.mProductStatusEntity.setExerciseStatus(1);
                }
                mBinding.setProductStatusEntity(mViewModel.mProductStatusEntity);
            }
            return;
        }
        // The lookup is keyed by the user id saved in SPUtils, with "" when absent, and the
        // product id. It replaces the view model's status entity, which the binding then observes.
        mViewModel.mProductStatusEntity = mProductStatusDao.query(SPUtils.getString("user_id", ""), mProductDetailEntity.getProductId());
        mBinding.setProductStatusEntity(mViewModel.mProductStatusEntity);
        Log.d(TAG, "updateProductStatus==>"
                        + "picturebook=" + mViewModel.mProductStatusEntity.getPictureBookStatus()
                        + ", explain=" + mViewModel.mProductStatusEntity.getExplainStatus()
                        + ", readRepeat=" + mViewModel.mProductStatusEntity.getReadRepeatStatus()
                        + ", exercise=" + mViewModel.mProductStatusEntity.getExerciseStatus());
    }

    /**
     * Called both from the back key and, presumably through the binding, from the layout's back
     * button; each call recomputes destroyTime.
     */
    public void onBackClick() {
        destroyTime = ShuangYuApplication.getTotalTime() + (System.currentTimeMillis() - ShuangYuApplication.getLastMills());
        Logger.d("时间长度=" + (destroyTime - createTime));
        // A stay of 8000 ms is not recorded; 12000 ms exceeds the 10000 ms limit and is saved as
        // the string "12000".
        if ((destroyTime - createTime) > 10 * 1000) {
            mViewModel.saveLearnDuration(String.valueOf(destroyTime - createTime));
        }
        // Cleanup runs only when the view model holds a product, because the record directory path
        // needs its product id; otherwise the page finishes at once.
        if (mViewModel != null && mViewModel.mProductDetailEntity != null) {
            Disposable disposable = Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    // The product's record directory under AIEngineHelper's files dir is removed
                    // first. Then the app's own files directory is cleared through deleteCacheDir
                    // if it exists.
                    FileUtils.deleteDir(AIEngineHelper.getFilesDir(ProductDetailActivity.this).getPath() + "/" + "record" + "/" + mViewModel.mProductDetailEntity.getProductId());
                    File cacheFile = getFilesDir();
                    String objCachePath = cacheFile.getPath();
                    Log.d(TAG, "==================================objCachePath=" + objCachePath);
                    if (cacheFile.exists()) {
                        FileUtils.deleteCacheDir(objCachePath);
                    }
                    emitter.onNext("onNext");
                    emitter.onComplete();
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    ProductDetailActivity.this.finish();
                }
            });

            // Registered so that onDestroy can dispose the subscription if the page is torn down
            // before deletion completes.
            mRxJavaRecycler.add(disposable);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        // onBackClick already starts finishing, so the back key is consumed; other keys are passed to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The view model, the receiver registered in initReceiver, and pending Rx work are all
        // released before the superclass teardown.
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
        if (mCommonReceiver != null) {
            unregisterReceiver(mCommonReceiver);
        }
        if (mRxJavaRecycler!= null) {
            mRxJavaRecycler.unSubscribe();
        }
        super.onDestroy();
    }

    private class CommonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string must match the one added to the filter in initReceiver.
            if (intent != null && "com.ixleria.shuangyu.LEARN_COMPLETE_ACTION".equals(intent.getAction())) {
                // 如果有项目广告信息
                if (bookBean != null){
                    // In advertising mode, the refresh goes through the view model; the new status
                    // arrives later through activeDetailSucess, which calls updateProductStatus.
                    mViewModel.activeDetail(bookBean.getAdvertId());
                } else {
                    // Without a plan bean, the status is re-read immediately from the DAO, or left
                    // unchanged if no product was loaded.
                    updateProductStatus();
                }
            }
        }
    }
}
