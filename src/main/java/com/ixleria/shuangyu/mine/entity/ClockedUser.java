package com.ixleria.shuangyu.mine.entity;

import java.io.Serializable;

/**
 * A user who has clocked in today (today-check-in), shown as a head in the clock-in screen and as
 * a row in the clocked-people list. signTime is epoch milliseconds.
 */
public class ClockedUser implements Serializable {

    private String userId;
    private String headImg;
    private String nickName;
    private String clientName;
    private long signTime;
    private int sustainDay;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public int getSustainDay() {
        return sustainDay;
    }

    public void setSustainDay(int sustainDay) {
        this.sustainDay = sustainDay;
    }
}
