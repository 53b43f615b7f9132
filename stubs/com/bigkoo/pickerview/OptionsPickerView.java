// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no package registry serves.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/** One wheel of options (setPicker); submit reports the chosen index. */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private List<T> items;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.cancelText, builder.submitText, builder.cancelColor, builder.submitColor,
                builder.titleBgColor, builder.bgColor, builder.outSideCancelable);
        listener = builder.listener;
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(builder.cyclic);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                context.getResources().getDisplayMetrics()));
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    /** The options; each is shown by its toString(). */
    public void setPicker(List<T> options) {
        items = options;
        int size = options == null ? 0 : options.size();
        String[] shown = new String[Math.max(1, size)];
        shown[0] = "";
        for (int i = 0; i < size; i++) {
            shown[i] = String.valueOf(options.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(0);
    }

    /** Puts the wheel on the option at index (ignored when out of range). */
    public void setSelectOptions(int option1) {
        if (items != null && option1 >= 0 && option1 < items.size()) {
            wheel.setValue(option1);
        }
    }

    @Override
    protected void returnData(View submitView) {
        if (listener != null && items != null && !items.isEmpty()) {
            // Only one wheel is built here, so options2 and options3 always arrive as 0; the
            // library's OptionsPickerView can show up to three linked wheels (setPicker with two
            // or three lists) and reports the index chosen on each.
            listener.onOptionsSelect(wheel.getValue(), 0, 0, submitView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String cancelText = "取消";
        private String submitText = "确定";
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int titleBgColor = 0xFFF5F5F5;
        private int bgColor = Color.WHITE;
        /**
         * No builder setter touches cyclic or outSideCancelable in this stub, so both keep these
         * defaults; the library's builder offers setCyclic and setOutSideCancelable to change
         * them.
         */
        private boolean cyclic;
        private int textSize = 18;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        /** Text size of the options, in sp. */
        public Builder setContentTextSize(int size) {
            textSize = size;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
