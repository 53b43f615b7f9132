/*
 * Serializable ranking result that pairs a name, description, rank and amount with a list of
 * FeatureHeroModel rows.
 */
package com.ixleria.shuangyu.mine.entity.model;

import java.io.Serializable;
import java.util.List;

public class FeatureModel implements Serializable {
    public String heroDesc;  //介绍
    public String heroName; //名字
    public int rank;  //排名
    public List<FeatureHeroModel> heroList;
    public int amount;
}
