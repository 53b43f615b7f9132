package com.ixleria.shuangyu.mine.entity.model;

import java.io.Serializable;

/**
 * The user's profile from user-info. sex is "0" unset, "1" female, "2" male; birthday is epoch
 * milliseconds in a string (empty when unset); binding tells whether a library is bound.
 */
public class UserInfoModel implements Serializable {

    public String userId;
    public String headImg;
    public String nickName;
    public String username;
    public String sex;
    public String birthday;
    public boolean binding;

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "UserInfoModel{" +
                "userId='" + userId + '\'' +
                ", headImg='" + headImg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", username='" + username + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", binding=" + binding +
                '}';
    }
}
