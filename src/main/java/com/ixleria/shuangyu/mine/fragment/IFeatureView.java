/*
 * View contract for ranking screens: one call delivers the ranked rows, the other delivers a
 * separate amount and rank pair.
 */
package com.ixleria.shuangyu.mine.fragment;

import com.ixleria.shuangyu.base.activity.IBaseView;
import com.ixleria.shuangyu.mine.entity.model.FeatureHeroModel;

import java.util.List;

public interface IFeatureView extends IBaseView {

    void setHeroFeature(List<FeatureHeroModel> list);

    void setPersonRank(int amount,int rank);
}
