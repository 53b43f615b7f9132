// Stand-in for the CalendarView library (com.haibin.calendarview), which no package registry serves.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one month as a grid of weeks (Sunday first): today's date in the accent colour, marked
 * days (setSchemeDate) on a disc of their scheme colour, the selected day on a ring. A tap on a
 * day selects it and reports it (isClick true); a horizontal swipe or scrollToNext/scrollToPre
 * moves a month within the range and reports the new month. getCurYear/Month/Day are today.
 */
public class CalendarView extends View {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar today = new Calendar();
    private int shownYear;
    private int shownMonth;
    private int minYear = 1971;
    private int minMonth = 1;
    private int maxYear = 2055;
    private int maxMonth = 12;
    private final List<Calendar> schemes = new ArrayList<>();
    private Calendar selected;
    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangeListener monthChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final GestureDetector gestures;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        selected = copy(today);
        paint.setTextAlign(Paint.Align.CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    select(day);
                }
                return day != null;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                if (velocityX < 0) {
                    scrollToNext(true);
                } else {
                    scrollToPre(true);
                }
                return true;
            }
        });
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    /** Limits the months one can move to (months counted from 1); the shown month is pulled inside. */
    public void setRange(int minYear, int minYearMonth, int maxYear, int maxYearMonth) {
        this.minYear = minYear;
        this.minMonth = minYearMonth;
        this.maxYear = maxYear;
        this.maxMonth = maxYearMonth;
        int shown = shownYear * 12 + shownMonth - 1;
        int clamped = Math.max(minYear * 12 + minYearMonth - 1, Math.min(maxYear * 12 + maxYearMonth - 1, shown));
        if (clamped != shown) {
            showMonth(clamped);
        }
        invalidate();
    }

    /** The marked days (a copy of the list is kept). */
    public void setSchemeDate(List<Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.addAll(schemeDates);
        }
        invalidate();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Draws the month again (after the marks or colours changed). */
    public void refresh() {
        invalidate();
    }

    /**
     * The smoothScroll argument is ignored here, and the month changes at once; the CalendarView
     * library animates the page change when it is true.
     */
    public void scrollToNext(boolean smoothScroll) {
        moveMonths(1);
    }

    /**
     * As with scrollToNext, smoothScroll is ignored and the month changes without the animation
     * the library plays when it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        moveMonths(-1);
    }

    private void moveMonths(int delta) {
        int target = shownYear * 12 + shownMonth - 1 + delta;
        if (target < minYear * 12 + minMonth - 1 || target > maxYear * 12 + maxMonth - 1) {
            return;
        }
        showMonth(target);
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
    }

    private void showMonth(int monthIndex) {
        shownYear = monthIndex / 12;
        shownMonth = monthIndex % 12 + 1;
        invalidate();
    }

    private void select(Calendar day) {
        Calendar marked = schemeOf(day);
        if (marked != null) {
            day.setScheme(marked.getScheme());
            day.setSchemeColor(marked.getSchemeColor());
        }
        selected = day;
        invalidate();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(day, true);
        }
    }

    private Calendar schemeOf(Calendar day) {
        for (Calendar c : schemes) {
            if (c.isSameDay(day)) {
                return c;
            }
        }
        return null;
    }

    private static Calendar copy(Calendar c) {
        Calendar out = new Calendar();
        out.setYear(c.getYear());
        out.setMonth(c.getMonth());
        out.setDay(c.getDay());
        return out;
    }

    // ---- the grid ----

    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float headerHeight() {
        return 32 * density;
    }

    private float rowHeight() {
        return Math.max(1f, (getHeight() - headerHeight()) / 6f);
    }

    /** The day under (x, y), or null outside this month's days. */
    private Calendar dayAt(float x, float y) {
        if (y < headerHeight() || getWidth() == 0) {
            return null;
        }
        int col = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - headerHeight()) / rowHeight());
        int day = row * 7 + col - firstWeekday() + 1;
        if (col < 0 || col > 6 || day < 1 || day > daysInMonth()) {
            return null;
        }
        Calendar c = new Calendar();
        c.setYear(shownYear);
        c.setMonth(shownMonth);
        c.setDay(day);
        return c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (headerHeight() + 6 * 44 * density);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float rowHeight = rowHeight();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), headerHeight() / 2f + textSize / 3f, paint);
        }
        int first = firstWeekday();
        int days = daysInMonth();
        float discRadius = Math.min(cellWidth, rowHeight) * 0.38f;
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float cy = headerHeight() + rowHeight * (cell / 7 + 0.5f);
            Calendar c = new Calendar();
            c.setYear(shownYear);
            c.setMonth(shownMonth);
            c.setDay(day);
            Calendar marked = schemeOf(c);
            int textColor = 0xFF333333;
            if (marked != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(marked.getSchemeColor() != 0 ? marked.getSchemeColor() : 0xFF2ACEB1);
                canvas.drawCircle(cx, cy, discRadius, paint);
                textColor = Color.WHITE;
            } else if (c.isSameDay(today)) {
                textColor = 0xFF2ACEB1;
            }
            if (c.isSameDay(selected)) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1.5f * density);
                paint.setColor(0xFF2ACEB1);
                canvas.drawCircle(cx, cy, discRadius + 2 * density, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            canvas.drawText(String.valueOf(day), cx, cy + textSize / 3f, paint);
        }
    }
}
