package net.ixleria.lib.net.utils;

/**
 * 字符串判断
 */
public class TextUtil {

    /**
     * null 或长度为 0 时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
