/*
 * Lists the entries fetched by WonderFulActiveVModel in a RecyclerView and shows a placeholder
 * layout when there are none. onCreate binds the layout, shows progress, starts the fetch and then
 * attaches the adapter to the shared list. Results arrive through
 * IWonderfulActiveView.addActiveData, which turns each ActiveModel into an ActiveBean, appends it
 * and then refreshes the placeholder and the adapter. Errors arrive through showError.
 */
package com.ixleria.shuangyu.mine.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.WonderfulActiveActivityBinding;
import com.ixleria.shuangyu.mine.activity.iview.IWonderfulActiveView;
import com.ixleria.shuangyu.mine.adapter.WonderfulActiveAdapter;
import com.ixleria.shuangyu.mine.entity.ActiveBean;
import com.ixleria.shuangyu.mine.entity.model.ActiveModel;
import com.ixleria.shuangyu.mine.viewmodel.WonderFulActiveVModel;

import java.util.ArrayList;
import java.util.List;

public class WonderfulActiveActivity extends BaseActivity implements IWonderfulActiveView {

    private WonderfulActiveActivityBinding binding;
    private RecyclerView recyclerView;
    private LinearLayout defaultNoContentLl;
    private WonderfulActiveAdapter adapter;
    /**
     * Shared with the adapter by reference. addActiveData appends to it and then calls
     * notifyDataSetChanged, so the adapter sees new items without being given a new list.
     */
    private List<ActiveBean> list = new ArrayList<ActiveBean>();
    private WonderFulActiveVModel wonderFulActiveVModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.wonderful_active_activity);
        binding.setActivity(this);
        recyclerView =binding.recyclerview;
        defaultNoContentLl = binding.defaultNoContentLl;
        wonderFulActiveVModel = new WonderFulActiveVModel(this);
        // The progress shown here is closed by addActiveData, or by showError when isShowLoadPage
        // is true.
        showLoadingProgress();
        wonderFulActiveVModel.getActiveList();
        setListener();
    }

    /**
     * 初始化列表
     */
    private void setListener(){
        // Despite its name, this builds the adapter and the layout manager; it sets no listener.
        adapter = new WonderfulActiveAdapter(list,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 是否显示空白页
     */
    private void setDefaultNoDataPage(){
        // Visibility depends on the whole list, so once any item has arrived the placeholder stays
        // hidden, even if a later result is empty.
        if (list.size()>0){
            defaultNoContentLl.setVisibility(View.GONE);
        } else {
            defaultNoContentLl.setVisibility(View.VISIBLE);
        }
    }

    public void goBack(){
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void showError(String msg, boolean isShowLoadPage) {
        if (isShowLoadPage){
            disLoadingProgress();
        }
        showToast(msg);
    }

    @Override
    public void addActiveData(List<ActiveModel> resultModel) {
        disLoadingProgress();
        // Each call appends and keeps earlier items, so repeated calls add up; an empty result
        // adds nothing but still updates the placeholder.
        for (ActiveModel activeModel : resultModel) {
            ActiveBean bean = new ActiveBean();
            bean.adate.set(activeModel.adate);
            bean.address.set(activeModel.address);
            bean.content.set(activeModel.content);
            bean.id.set(activeModel.id);
            bean.status.set(activeModel.status);
            bean.thumb.set(activeModel.thumb);
            bean.title.set(activeModel.title);
            bean.url.set(activeModel.url);
            bean.wapUrl.set(activeModel.wapUrl);
            list.add(bean);
        }
        setDefaultNoDataPage();
        adapter.notifyDataSetChanged();
    }

}
