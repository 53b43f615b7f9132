/*
 * Holds one page lifecycle record: time, network, sid, the page name and the state string. The
 * fields are filled only through setters, and no getters are declared, so the object is read as a
 * whole by its serialiser.
 */
package net.ixleria.lib.analytics.bean;

/**
 * 页面开启/关闭记录（用于在线时长与留存）；以 JSON 一行写入留存日志文件
 */
public class LiveStateObj {
    private long timeMillis;
    private String network;
    private String sid;
    /** 页面名（Activity 的类名） */
    private String activityId;
    /** onCreate / onDestory */
    private String state;

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setState(String state) {
        this.state = state;
    }
}
