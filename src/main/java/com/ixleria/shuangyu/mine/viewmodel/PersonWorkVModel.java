/*
 * Fetches another user's dubbing works page by page and sends likes for a work, both through
 * MyWorkRequest. It uses the same list endpoint as MyWorkVModel but adds a userId parameter.
 * Results go to a PersonWorkDataListener that setDataListener can replace. A successful page
 * updates total_page, which gates later page requests, and the public totalRows, which callers can
 * read once getPersonWorkSuccess runs. A non-zero status or code and transport failures reach the
 * listener's error methods as message strings.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import android.text.TextUtils;

import com.ixleria.shuangyu.mine.entity.model.MyWorkModel;
import com.ixleria.shuangyu.mine.entity.model.WorkModel;
import com.ixleria.shuangyu.mine.entity.model.WorkSupportModel;
import com.ixleria.shuangyu.mine.request.MyWorkRequest;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class PersonWorkVModel {
    private PersonWorkDataListener dataListener;
    private MyWorkRequest myWorkRequest;

    /**
     * Starts at 10, so early pages are allowed before any server total is known.
     */
    private int total_page = 10;

    /**
     * Row count from the last successful page; it stays 0 until then.
     */
    public int totalRows;
    public PersonWorkVModel(PersonWorkDataListener listener) {
        dataListener = listener;
        myWorkRequest = new MyWorkRequest();

    }


    public void getPersonWorkDatas(final int pageNo,String userId) {
        // Pages past the known total are rejected locally with the no-more-data message and no
        // network call.
        if(pageNo > total_page){
            dataListener.getPersonWorkError("没有更多数据了");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("userId", userId);
        myWorkRequest.getMyWork( "/b2b/reading/app/dubbing-json",map, new NetworkCallback<MyWorkModel>() {
            @Override
            public void onSuccess(MyWorkModel personWorkModel) {
                Logger.i("成功了， status="+personWorkModel.status);
                if("0".equals(personWorkModel.status)){
                    total_page = Integer.parseInt(personWorkModel.totalPage);
                    // Both totals must be numeric strings; they are stored before the listener
                    // runs, so its handler sees the new values.
                    totalRows = Integer.parseInt(personWorkModel.totalRows);
                    // With a null listener the page is simply not delivered, though both totals
                    // are still updated.
                    if(dataListener!=null){
                        dataListener.getPersonWorkSuccess(personWorkModel.data);
                    }
                }else{
                    // An empty code falls back to status for the message lookup, e.g. status "1"
                    // with no code is mapped from "1".
                    if(TextUtils.isEmpty(personWorkModel.code)){
                        dataListener.getPersonWorkError(CommonUtils.getMsgByNetCode(personWorkModel.status, personWorkModel.message));
                    }else{
                        dataListener.getPersonWorkError(CommonUtils.getMsgByNetCode(personWorkModel.code, personWorkModel.message));
                    }
                }
            }

            @Override
            public void onFailure(CommonException e) {
                Logger.i("失败了");
                dataListener.getPersonWorkError(e.getMessage());
            }
        });
    }
    public void getSupport(String working_id,String userId) {
        Map<String, String> map = new HashMap<>();
        // The work id is sent under the key productId, together with the acting user's id.
        map.put("productId", working_id);
        map.put("userId", userId);
        myWorkRequest.getSupprot( "/b2b/reading/app/dubbing-like",map, new NetworkCallback<WorkSupportModel>() {
            @Override
            public void onSuccess(WorkSupportModel workSupport) {
                Logger.i("成功了， code="+workSupport.getCode());
                // Only code "0" counts as success; the listener receives the full
                // WorkSupportModel.
                if("0".equals(workSupport.getCode())){
                    dataListener.getSupportSuccess(workSupport);
                }else{
                    dataListener.getSuppotrError(CommonUtils.getMsgByNetCode(workSupport.getCode(), workSupport.getMessage()));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                Logger.i("失败了");
                dataListener.getSuppotrError(e.getMessage());
            }
        });
    }


    /**
     * Callbacks read the field when they run, so a new listener also receives results of requests
     * already in flight.
     */
    public void setDataListener(PersonWorkDataListener dataListener) {
        this.dataListener = dataListener;
    }
    /**
     * Each success method has a matching error method that receives a display message.
     */
    public interface PersonWorkDataListener {
        void getPersonWorkSuccess(List<WorkModel> datas);

        void getPersonWorkError(String msg);

        void getSupportSuccess(WorkSupportModel workSupport);

        void getSuppotrError(String msg);
    }

}
