/*
 * Lets the user search for a library by keyword and returns the chosen entry to the caller as an
 * activity result. Every non-empty edit of the search box, and the keyboard's search action, calls
 * searchLibrary. searchLibrary posts the keyword and refills dataList from the JSON reply.
 * dataList is the list given to ChooseLibraryAdapter; it is only cleared or appended to, and each
 * change is followed by notifyDataSetChanged. Each request's Disposable is collected in
 * mRxJavaRecycler, and onDestroy calls unSubscribe on it.
 */
package com.ixleria.shuangyu.guide.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.base.request.CommonRequestModel;
import com.ixleria.shuangyu.base.response.CommonDataResponse;
import com.ixleria.shuangyu.common.DividerItemDecoration;
import com.ixleria.shuangyu.guide.adapter.ChooseLibraryAdapter;
import com.ixleria.shuangyu.guide.entity.SearchLibraryBean;
import com.ixleria.shuangyu.utils.LimitInputTextWatcher;
import com.ixleria.shuangyu.utils.RxJavaRecycler;
import com.ixleria.shuangyu.utils.SoftKeyBoardListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

/**
 * 选择图书馆
 */
public class ChooseLibraryActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearch;
    private ImageView ivClear;
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    /**
     * Created once in initViews and never reassigned, so the list given to the adapter and the one
     * the click handler reads by position are the same object.
     */
    private List<SearchLibraryBean> dataList;
    private ChooseLibraryAdapter adapter;
    private CommonRequestModel requestModel;
    /**
     * Collects the Disposable of every search request so that onDestroy can unsubscribe them
     * together.
     */
    private RxJavaRecycler mRxJavaRecycler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_library);
        initViews();
        initSet();
    }

    /**
     * Must run before initSet, which attaches the adapter and listeners to the views and objects
     * created here.
     */
    private void initViews() {
        ivClear = (ImageView) findViewById(R.id.choose_library_iv_close);
        ivClear.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.choose_library_et_search);
        findViewById(R.id.choose_library_iv_back).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.choose_library_recyclerview);
        tvEmpty = (TextView) findViewById(R.id.choose_library_tv_empty);
        dataList = new ArrayList<>();
        adapter = new ChooseLibraryAdapter(this,dataList);
        requestModel = new CommonRequestModel();
        mRxJavaRecycler = RxJavaRecycler.build();
    }

    private void initSet() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 1, R.color.common_divide_color));
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new OnRecyclerViewItemClickListener<View>() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Hands the tapped bean back under the extra key library with RESULT_OK, then
                // closes the screen.
                Intent intent = new Intent();
                intent.putExtra("library", dataList.get(pos));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; returning false lets the editor's
                // default handling still run for every action.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    //隐藏软键盘
                    SoftKeyBoardListener.hideKeyBoard(ChooseLibraryActivity.this, etSearch);
                    String editStr = etSearch.getText().toString().trim();
                    searchLibrary(editStr);
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new LimitInputTextWatcher(etSearch, new LimitInputTextWatcher.TextWatcherCallBack() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trimmed so that input made only of spaces counts as empty and clears the results
                // instead of searching.
                String text = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    ivClear.setVisibility(View.VISIBLE);
                    // A search is sent for every non-empty change reported here, in addition to
                    // the keyboard search action.
                    searchLibrary(text);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                    tvEmpty.setVisibility(View.INVISIBLE);
                    // Empty input hides the clear icon and the empty-state text and drops any
                    // shown results; the size check skips a needless redraw when the list is
                    // already empty.
                    if(dataList!=null&&dataList.size()>0){
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
    // Passes the click to VdsAgent before the screen's own handling.
    VdsAgent.onClick(this,v);
        switch (v.getId()){
            case R.id.choose_library_iv_back:
                finish();
                break;
            case R.id.choose_library_iv_close:
                // Clearing the text fires afterTextChanged with an empty string, which hides this
                // icon and empties the list, so nothing else is reset here.
                etSearch.getText().clear();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Calls unSubscribe on the collected requests before the activity is torn down.
        if (mRxJavaRecycler != null) {
            mRxJavaRecycler.unSubscribe();
        }
        super.onDestroy();
    }

    /**
     * 搜索图书馆
     */
    private void searchLibrary(final String keywords) {
        // Guards the direct call from the editor action, where the trimmed input may be empty.
        if(TextUtils.isEmpty(keywords)){
            return;
        }

        // Keywords that are a substring of the first literal, or equal to one of the other two,
        // are treated as too broad. The empty-state text is shown, no request is sent, and
        // dataList is left as it was.
        if("图书馆".contains(keywords)||"图馆".equals(keywords)||"市".equals(keywords)){
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }

        // The list is emptied now and the adapter is notified at once; rows are refilled when the
        // request ends, in onSuccess.
        dataList.clear();
        adapter.notifyDataSetChanged();
        Map<String, String> map = new HashMap<>();
        map.put("search", keywords);
        // Posts the keyword under the key search to the library-list endpoint.
        Disposable disposable = requestModel.commonPost(map, "/b2b/common/app/register-docking-liblist", new
                NetworkCallback<String>() {
                    @Override
                    public void onSuccess(String responseResult) {
                        if (!keywords.equals(etSearch.getText().toString().trim())) {
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            CommonDataResponse<List<SearchLibraryBean>> response = gson.fromJson(responseResult, new TypeToken<CommonDataResponse<List<SearchLibraryBean>>>() {
                            }.getType());

                            // Rows are added only when the reply parses, has code 0 and carries a
                            // non-empty list. Any other reply leaves dataList empty, so the check
                            // below shows the empty-state text.
                            dataList.clear();
                            if (response != null && (0 == response.getCode()) && response.getData()!=null && response.getData().size()!=0) {
                                dataList.addAll(response.getData());
                            }
                            if (dataList==null || dataList.size()==0) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }else {
                                tvEmpty.setVisibility(View.INVISIBLE);
                            }

                            adapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("数据解析错误"+e.getClass().getName());
                        }
                    }

                    @Override
                    public void onFailure(CommonException errorResult) {
                        if (!keywords.equals(etSearch.getText().toString().trim())) {
                            return;
                        }
                        // dataList was cleared before the request, so notifying here removes the
                        // old rows before the empty-state text and error toast appear.
                        adapter.notifyDataSetChanged();
                        tvEmpty.setVisibility(View.VISIBLE);
                        showToast("搜索失败："+errorResult.getMessage());
                    }
                });
        // Registered so that onDestroy can unsubscribe a search still in flight.
        mRxJavaRecycler.add(disposable);
    }
}
