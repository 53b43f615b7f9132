/*
 * Positions children in rows. onMeasure and onLayout walk the visible children in the same order
 * with the same rule: a child opens a new row when it would pass the right padding edge or carries
 * the line-break tag, unless it is first in its row. onMeasure sums the row heights and takes the
 * widest row, and onLayout places children from the top-left padding corner. Both setFlowLayout
 * methods replace all children with TextViews styled from the current settings, so setters must be
 * called before them to take effect.
 */
package com.ixleria.shuangyu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行。
 * setFlowLayout 把一组文字（如绘本句子的单词）逐个生成 TextView，单词后带上原句中跟在它后面的空格，
 * 文字以 "\n" 开头的（新段落）去掉换行符后从新的一行开始；
 * setFlowLayout2 生成圆角标签（搜索历史，最新的在前）。每个生成的 View 交给 OnItemFlowListener 设置点击等。
 */
public class FlowLayout extends ViewGroup {

    public interface OnItemFlowListener {
        void onItemInflated(View itemView);
    }

    /**
     * Spacings are stored in pixels, while the text paddings stay in dp and are converted as each
     * TextView is made.
     */
    private int horizontalSpacing;
    private int verticalSpacing;
    private int textPaddingH;
    private int textPaddingV;
    private int textSize = 14;
    private int textColor = Color.parseColor("#666666");

    // 标记需要另起一行的子 View
    private static final Object LINE_BREAK = new Object();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpacing = dp(10);
        verticalSpacing = dp(10);
        // 12 and 6 are dp values, converted in createTextView.
        textPaddingH = 12;
        textPaddingV = 6;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 标签横向间距（dp） */
    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = dp(spacing);
    }

    /** 行间距（dp） */
    public void setVerticalSpacing(int spacing) {
        verticalSpacing = dp(spacing);
    }

    /** 文字左右内边距（dp） */
    public void setTextPaddingH(int padding) {
        textPaddingH = padding;
    }

    /** 文字上下内边距（dp） */
    public void setTextPaddingV(int padding) {
        textPaddingV = padding;
    }

    /** 文字大小（sp） */
    public void setTextSize(int size) {
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * 文字流：每个字符串一个 TextView（后接一个空格，即原句中单词之间的空格），按顺序排列
     */
    public void setFlowLayout(List<String> list, OnItemFlowListener listener) {
        removeAllViews();
        if (list == null) {
            return;
        }
        for (String text : list) {
            boolean newLine = text.startsWith("\n");
            // The "\n" marker is dropped from the text and replaced by the tag. Example: ["Hello",
            // "\nWorld"] gives "Hello " and then "World " at the start of a new row.
            TextView tv = createTextView((newLine ? text.substring(1) : text) + " ");
            if (newLine) {
                tv.setTag(LINE_BREAK);
            }
            addView(tv);
            if (listener != null) {
                listener.onItemInflated(tv);
            }
        }
    }

    /**
     * 标签流：圆角背景的标签，列表末尾（最新）的排在最前
     */
    public void setFlowLayout2(List<String> list, OnItemFlowListener listener) {
        removeAllViews();
        if (list == null) {
            return;
        }
        // Walks backwards, so ["a", "b", "c"] shows c, b, a.
        for (int i = list.size() - 1; i >= 0; i--) {
            TextView tv = createTextView(list.get(i));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#F2F2F2"));
            // Each tag gets its own grey background with 15 dp corners.
            bg.setCornerRadius(dp(15));
            tv.setBackground(bg);
            addView(tv);
            if (listener != null) {
                listener.onItemInflated(tv);
            }
        }
    }

    private TextView createTextView(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setTextColor(textColor);
        // Multi-line text lets a word wider than the row wrap inside its own TextView, since
        // onMeasure caps each child at the row width.
        tv.setSingleLine(false);
        tv.setPadding(dp(textPaddingH), dp(textPaddingV), dp(textPaddingH), dp(textPaddingV));
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private static boolean startsNewLine(View child) {
        // Compares identity with the private marker, so only that object forces a row break.
        return child.getTag() == LINE_BREAK;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // UNSPECIFIED means no limit, so all children stay on one row unless a line-break tag
        // splits it.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        boolean firstInLine = true;
        List<View> visible = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            visible.add(child);
            // max(…, 0) keeps the spec valid when the padding is wider than the view.
            measureChild(child, MeasureSpec.makeMeasureSpec(Math.max(maxWidth, 0), MeasureSpec.AT_MOST), heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int needed = firstInLine ? cw : lineWidth + horizontalSpacing + cw;
            // Example with maxWidth 300 and spacing 30: widths 120 and 140 make a row of 120 + 30
            // + 140 = 290. A third child of 100 would need 420, so it opens a new row, and the
            // first row's height plus the spacing goes into totalHeight.
            if (!firstInLine && (needed > maxWidth || startsNewLine(child))) {
                totalHeight += lineHeight + verticalSpacing;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, ch);
            }
            firstInLine = false;
        }
        // The last row is never closed inside the loop, so its height and width are added here;
        // with no visible children the size is just the padding.
        if (!visible.isEmpty()) {
            totalHeight += lineHeight;
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // EXACTLY uses the given width. AT_MOST shrinks to the widest row plus padding but not
        // past the limit, and UNSPECIFIED keeps the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean firstInLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // x starts at the left padding, so comparing x + spacing + width with the right edge
            // is the same test as onMeasure's row width check, and the rows match what was
            // measured.
            if (!firstInLine && (x + horizontalSpacing + cw > maxRight || startsNewLine(child))) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
                firstInLine = true;
            }
            // Spacing goes only between children in the same row, never before the first one.
            if (!firstInLine) {
                x += horizontalSpacing;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
            firstInLine = false;
        }
    }
}
