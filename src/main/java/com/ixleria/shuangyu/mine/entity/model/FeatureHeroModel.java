/*
 * Serializable row of a ranking list: one user's identity fields, head image, rank and an integer
 * amount, as handed to FeatureAdapter by the ranking fragments.
 */
package com.ixleria.shuangyu.mine.entity.model;

import java.io.Serializable;

public class FeatureHeroModel implements Serializable{
    public String clientName;
    public String sex;
    public String headImg;
    public String userId;
    public int amount;//绘本分钟数
    public String nikeName; //昵称
    public int rank; //排名
}
