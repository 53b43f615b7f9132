/*
 * Immutable pair of a success flag and a message string, returned by every NetworkUitlity request
 * instead of throwing.
 */
package net.ixleria.lib.analytics.bean;

/**
 * 一次 HTTP 请求的结果：flag 为服务器是否成功收下（HTTP 200），msg 为响应内容或失败原因
 */
public class NetworkMessage {
    private boolean flag;
    private String msg;

    public NetworkMessage(boolean flag, String msg) {
        this.flag = flag;
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
