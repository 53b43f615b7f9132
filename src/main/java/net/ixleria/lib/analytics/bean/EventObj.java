/*
 * Holds one analytics event, with its time, network, sid, event id and joined parameters. The
 * fields are filled only through setters, and no getters are declared, so the object is read as a
 * whole by whatever serialises it.
 */
package net.ixleria.lib.analytics.bean;

/**
 * 一条用户行为事件；以 JSON 一行写入事件日志文件
 */
public class EventObj {
    private long timeMillis;
    private String network;
    private String sid;
    private String eventId;
    /** 事件参数，已转义后以 "," 连接 */
    private String eventParam;

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventParam(String eventParam) {
        this.eventParam = eventParam;
    }
}
