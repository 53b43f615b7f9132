/*
 * After each edit, strips from an EditText every character outside letters, digits, spaces and the
 * kept Chinese range. The three TextWatcher events are forwarded to an optional callback.
 */
package com.ixleria.shuangyu.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入：只保留中文、字母、数字和空格（去掉表情和特殊字符），再把事件转给回调
 */
public class LimitInputTextWatcher implements TextWatcher {

    // 不允许的字符
    private static final String REGEX = "[^a-zA-Z0-9\u4E00-\u9FA5 ]";

    public interface TextWatcherCallBack {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    private EditText et;
    private TextWatcherCallBack callBack;

    public LimitInputTextWatcher(EditText et, TextWatcherCallBack callBack) {
        this.et = et;
        this.callBack = callBack;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (callBack != null) {
            callBack.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (callBack != null) {
            callBack.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        // E.g. "ab!c" becomes "abc", and the field is reset to that text.
        String filtered = str.replaceAll(REGEX, "");
        if (!str.equals(filtered)) {
            // setText 会再次触发本监听，过滤后的文字不再变化，回调在那一次里执行
            et.setText(filtered);
            // Puts the cursor at the end of the filtered text after the replacement.
            et.setSelection(filtered.length());
            // Returning here skips the callback for the rejected text, so afterTextChanged reaches
            // callers only with filtered content, while beforeTextChanged and onTextChanged reach
            // them on both passes.
            return;
        }
        if (callBack != null) {
            callBack.afterTextChanged(editable);
        }
    }
}
