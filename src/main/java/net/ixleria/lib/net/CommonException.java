/*
 * Checked exception with a message and an int code. The one-argument constructor leaves code at 0.
 */
package net.ixleria.lib.net;

/**
 * 网络请求异常：code 为 HTTP 状态码或接口错误码，message 为展示给用户的说明
 */
public class CommonException extends Exception {

    private int code;

    public CommonException(String message) {
        super(message);
    }

    public CommonException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
