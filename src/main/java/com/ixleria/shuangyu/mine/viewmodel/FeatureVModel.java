/*
 * Fetches a hero list and the caller's own rank for a category and a local flag, and pushes both
 * to IFeatureView. Errors from the server or the network become a toast. The request is not kept
 * in a recycler, so it is not cancelled when the view goes away.
 */
package com.ixleria.shuangyu.mine.viewmodel;

import com.ixleria.shuangyu.base.model.BaseModel;
import com.ixleria.shuangyu.mine.entity.model.FeatureModel;
import com.ixleria.shuangyu.mine.fragment.IFeatureView;
import com.ixleria.shuangyu.mine.request.HeroFeatureRequest;
import com.ixleria.shuangyu.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.CommonException;
import net.ixleria.lib.net.callback.NetworkCallback;

public class FeatureVModel {
    /**
     * Values for the type argument of getHeroFeature; they are sent as their decimal strings.
     */
    public static final int TYPE_WORK = 1;
    public static final int TYPE_LEARN = 2;
    public static final int TYPE_LIBRARY = 3;
    public static final int TYPE_SCORE = 4;

    private IFeatureView iFeatureView;
    private HeroFeatureRequest heroFeatureRequest;

    public FeatureVModel(IFeatureView iFeatureView) {
        this.iFeatureView = iFeatureView;
        heroFeatureRequest = new HeroFeatureRequest();
    }

    /**
     * Both ints are sent as strings. For example, TYPE_SCORE with local 1 sends type "4" and local
     * "1".
     */
    public void getHeroFeature(int type, int local) {
        Map<String, String> param = new HashMap<>();
        param.put("type", String.valueOf(type));
        param.put("local", String.valueOf(local));
        heroFeatureRequest.getHeroFeature("/b2b/reading/app/heroList", param, new NetworkCallback<BaseModel<FeatureModel>>() {
            @Override
            public void onSuccess(BaseModel<FeatureModel> featureModelBaseModel) {
                // On code "0", the hero list is set first and then amount and rank; any other code
                // shows a mapped toast instead.
                if (featureModelBaseModel.code.equals("0")) {
                    iFeatureView.setHeroFeature(featureModelBaseModel.obj.heroList);
                    iFeatureView.setPersonRank(featureModelBaseModel.obj.amount, featureModelBaseModel.obj.rank);
                } else {
                    iFeatureView.showToast(CommonUtils.getMsgByNetCode(featureModelBaseModel.code, featureModelBaseModel.message));
                }
            }

            @Override
            public void onFailure(CommonException e) {
                // A network failure shows the exception message as a toast.
                iFeatureView.showToast(e.getMessage());
            }
        });
    }
}
