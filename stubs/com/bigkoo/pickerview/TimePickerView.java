// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no package registry serves.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels for the date and time fields that setType turns on (year, month, day, hours, minutes,
 * seconds), kept inside the range (setRangDate); submit reports the chosen moment as a Date.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar chosen = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final String[] labels;
    private final String[] valueSuffix;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.cancelText, builder.submitText, builder.cancelColor, builder.submitColor,
                builder.titleBgColor, builder.bgColor, builder.outSideCancelable);
        listener = builder.listener;
        labels = builder.labels;
        valueSuffix = builder.centerLabel ? new String[]{"", "", "", "", "", ""} : builder.labels;
        start = builder.start;
        end = builder.end;
        chosen.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++) {
            if (builder.type[i]) {
                final int field = i;
                NumberPicker picker = new NumberPicker(context);
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                picker.setWrapSelectorWheel(builder.cyclic);
                picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                        setField(field, field == 1 ? newVal - 1 : newVal);
                    }
                });
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                        context.getResources().getDisplayMetrics()));
                pickers[i] = picker;
                wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                if (builder.centerLabel && labels[i].length() > 0) {
                    TextView label = new TextView(context);
                    label.setText(labels[i]);
                    wheels.addView(label);
                }
            }
        }
        setDate(Calendar.getInstance());
    }

    /** Puts the wheels on the given moment (pulled into the range). */
    public void setDate(Calendar date) {
        chosen.setTimeInMillis(date.getTimeInMillis());
        clampAndShow();
    }

    private void setField(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // keep the day inside the new month (31 March -> 30 April)
            int day = chosen.get(Calendar.DAY_OF_MONTH);
            chosen.set(Calendar.DAY_OF_MONTH, 1);
            chosen.set(field, value);
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            chosen.set(field, value);
        }
        clampAndShow();
    }

    private void clampAndShow() {
        if (start != null && chosen.before(start)) {
            chosen.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && chosen.after(end)) {
            chosen.setTimeInMillis(end.getTimeInMillis());
        }
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            int min = bound(i, start, true);
            int max = bound(i, end, false);
            String[] shown = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                shown[v - min] = v + valueSuffix[i];
            }
            picker.setDisplayedValues(null);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setDisplayedValues(shown);
            int value = chosen.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            picker.setValue(value);
        }
    }

    /** Lowest/highest value wheel i may show, given the chosen higher fields and the range end. */
    private int bound(int i, Calendar limit, boolean lower) {
        Calendar probe = (Calendar) chosen.clone();
        int natural = lower ? probe.getActualMinimum(FIELDS[i]) : probe.getActualMaximum(FIELDS[i]);
        if (i == 0) {
            natural = lower ? 1900 : 2100;
        }
        if (limit != null) {
            boolean sameHigher = true;
            for (int j = 0; j < i; j++) {
                sameHigher &= limit.get(FIELDS[j]) == chosen.get(FIELDS[j]);
            }
            if (sameHigher) {
                natural = limit.get(FIELDS[i]);
            }
        }
        return natural + (i == 1 ? 1 : 0);
    }

    @Override
    protected void returnData(View submitView) {
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), submitView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * All six wheels are on by default in this stub, unlike the library, whose default type
         * shows only year, month and day until setType turns on the time wheels.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private String cancelText = "取消";
        private String submitText = "确定";
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int titleBgColor = 0xFFF5F5F5;
        private int bgColor = Color.WHITE;
        private Calendar start;
        private Calendar end;
        private boolean cyclic;
        private boolean centerLabel = true;
        private int textSize = 18;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Text after each value of the six wheels. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            for (int i = 0; i < 6; i++) {
                if (labels[i] == null) {
                    labels[i] = "";
                }
            }
            return this;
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

        /** Text size of the values, in sp. */
        public Builder setContentSize(int size) {
            textSize = size;
            return this;
        }

        /** The earliest and latest moment one can pick. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** True: each label stands once beside its wheel; false: it follows every value. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
