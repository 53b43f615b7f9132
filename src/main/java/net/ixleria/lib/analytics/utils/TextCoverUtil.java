/*
 * Escapes CSV delimiters in a string with the %-based codes listed on toConversion; null or empty
 * input yields "".
 */
package net.ixleria.lib.analytics.utils;

import android.text.TextUtils;

import net.ixleria.lib.net.utils.LogUtil;

public class TextCoverUtil {
    final static String TAG = TextCoverUtil.class.getSimpleName();

    /**
     * 为了避免用户输入的数据与csv中的分隔符冲突，所以要将数据中的分隔符转换处理：
     * 符号转换字符	原符号	新字符
     * % -> %1
     * \t -> %2
     * \n -> %3
     * , -> %4
     */
    public static String toConversion(String text) {
        LogUtil.i(TAG, "toConversion  -->" + text);
        if (!TextUtils.isEmpty(text)) {
            // % is replaced first so the % added by the later replacements is not escaped again;
            // for example "a,b%" becomes "a%4b%1".
            return text.replace("%", "%1").replace("\t", "%2")
                    .replace("\n", "%3").replace(",", "%4");
        }
        return "";
    }

}
