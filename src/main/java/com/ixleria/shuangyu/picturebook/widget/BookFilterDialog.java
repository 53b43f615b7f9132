/*
 * Shows a full-width sheet anchored to the bottom of the screen where the user picks lexile ranges
 * and themes from two grids, or types a minimum and maximum lexile, then confirms through
 * BookFilterCallBack. The dialog toggles selection flags on working lists that the constructor and
 * showDialog rebuild from the caller's lists through CommonUtils.deepCopy. A typed range and a
 * grid lexile selection exclude each other: typing deselects every lexile item, and tapping a
 * lexile item clears both fields. Typed values persist in SPUtils, are cleared when a dialog is
 * constructed, saved on OK and restored by showDialog.
 */
package com.ixleria.shuangyu.picturebook.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.databinding.BookFilterDialogBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.picturebook.adapter.BookLexileBindingAdapter;
import com.ixleria.shuangyu.picturebook.adapter.BookThemeBindingAdapter;
import com.ixleria.shuangyu.picturebook.entity.CategoryLexile;
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.utils.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;

public class BookFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * Cast to Activity whenever the keyboard is shown or hidden, so it must be an Activity.
     */
    private Context mContext;

    private BookFilterDialogBinding mBinding;

    private BookLexileBindingAdapter lexileAdapter;

    private BookThemeBindingAdapter themeAdapter;

    /**
     * Shared with lexileAdapter through setmDatas; grid taps and resets flip the flags on these
     * same objects, which OK hands to the callback.
     */
    private List<CategoryLexile> categoryLexileList = new ArrayList<>();

    private List<CategoryTheme> categoryThemeList = new ArrayList<>();

    /**
     * Optional; while it is null, OK still validates but saves nothing and notifies no one.
     */
    private BookFilterCallBack bookFilterCallBack;

    public BookFilterDialog(@NonNull Context context, List<CategoryLexile> categoryLexiles, List<CategoryTheme> categoryThemes) {
        super(context, R.style.Dialog_Fullscreen);
        mContext = context;
        categoryLexileList = CommonUtils.deepCopy(categoryLexiles);
        categoryThemeList = CommonUtils.deepCopy(categoryThemes);
        // Clearing the saved values means the first showDialog of a new instance starts with empty
        // fields.
        SPUtils.putString("maxLexileSaved", "");
        SPUtils.putString("minLexileSaved", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent because the root becomes the window's content below.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.book_filter_dialog, null, false);
        // Must run before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // 设置属性
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Zero decor padding together with MATCH_PARENT width and bottom gravity lets the sheet
        // span the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialog_animation);// 添加动画
        window.setContentView(mBinding.getRoot());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Depends on mBinding, so it must follow the inflate.
        init();
    }

    private void init() {
        mBinding.ivClose.setOnClickListener(this);
        mBinding.tvFilterReset.setOnClickListener(this);
        mBinding.tvFilterOk.setOnClickListener(this);
        //themeAdapter
        final GridLayoutManager themeLayoutManager = new GridLayoutManager(mContext, 3);
        mBinding.themeRecyclerView.setLayoutManager(themeLayoutManager);
        themeAdapter = new BookThemeBindingAdapter(mContext, categoryThemeList);
        mBinding.themeRecyclerView.setAdapter(themeAdapter);
        themeAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                // Records a collection event with a fixed id and the current time through
                // DbHelper.
                DbHelper.getInstance(mContext).addDataCollection(64023100, System.currentTimeMillis(), 0, 0);
                // The edits are focusable only while one is being edited, so this check means the
                // keyboard may be open; hideKeyBoard closes it and makes both non-focusable.
                if (mBinding.etMinLexile.isFocusable() || mBinding.etMaxLexile.isFocusable()) {
                    hideKeyBoard(mBinding.etMinLexile);
                }
                CategoryTheme categoryTheme = (CategoryTheme) obj;
                // Themes are multi-select: each tap flips only this item, and the payload update
                // rebinds just that row.
                if (categoryTheme != null) {
                    if (categoryTheme.isSelect()) {
                        categoryTheme.setSelect(false);
                    } else {
                        categoryTheme.setSelect(true);
                    }
                }
                themeAdapter.notifyItemChanged(position, "payload");
            }
        });

        //lexileAdapter
        final GridLayoutManager lexileLayoutManager = new GridLayoutManager(mContext, 3);
        mBinding.lexileRecyclerView.setLayoutManager(lexileLayoutManager);
        lexileAdapter = new BookLexileBindingAdapter(mContext, categoryLexileList);
        mBinding.lexileRecyclerView.setAdapter(lexileAdapter);
        int recyclerViewHeight = DisplayUtils.getHeight(mBinding.lexileRecyclerView);
        // Uses the height DisplayUtils reports for the grid as its minimum height; fixed size
        // tells RecyclerView that adapter changes don't resize it.
        mBinding.lexileRecyclerView.setMinimumHeight(recyclerViewHeight);
        mBinding.lexileRecyclerView.setHasFixedSize(true);

        lexileAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                DbHelper.getInstance(mContext).addDataCollection(64023300, System.currentTimeMillis(), 0, 0);
                // Clearing must happen before the loop because the text watcher deselects all
                // lexile items while either field holds text; clearing afterwards would wipe the
                // new selection.
                mBinding.etMinLexile.getText().clear();
                mBinding.etMaxLexile.getText().clear();
                if (mBinding.etMinLexile.isFocusable() || mBinding.etMaxLexile.isFocusable()) {
                    hideKeyBoard(mBinding.etMinLexile);
                }
                // Single-select with toggle-off. If item 2 is selected and item 4 is tapped, only
                // 4 ends up selected; tapping 4 again leaves none selected.
                for (int i = 0; i < categoryLexileList.size(); i++) {
                    CategoryLexile categoryLexile = categoryLexileList.get(i);
                    if (i == position) {
                        if (categoryLexile.isSelect()) {
                            categoryLexile.setSelect(false);
                        } else {
                            categoryLexile.setSelect(true);
                        }
                    } else {
                        categoryLexile.setSelect(false);
                    }
                }
                lexileAdapter.notifyDataSetChanged();
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shared by both fields. Any non-blank text in either one deselects every lexile
                // item, including text restored by setText in showDialog.
                if (!TextUtils.isEmpty(mBinding.etMinLexile.getText().toString().trim())
                        || !TextUtils.isEmpty(mBinding.etMaxLexile.getText().toString().trim())) {
                    resetCategoryLexile();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        mBinding.etMinLexile.addTextChangedListener(textWatcher);
        mBinding.etMaxLexile.addTextChangedListener(textWatcher);
        mBinding.etMinLexile.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DbHelper.getInstance(mContext).addDataCollection(64023200, System.currentTimeMillis(), 0, 0);
                // A tap on a non-focusable field makes it focusable, focuses it and opens the
                // keyboard; if it is already focusable, the tap only records the event.
                if (!mBinding.etMinLexile.isFocusable()) {
                    mBinding.etMinLexile.setFocusable(true);
                    mBinding.etMinLexile.setFocusableInTouchMode(true);
                    mBinding.etMinLexile.requestFocus();
                    showKeyBoard(mBinding.etMinLexile);
                }
            }
        });
        mBinding.etMaxLexile.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DbHelper.getInstance(mContext).addDataCollection(64023200, System.currentTimeMillis(), 0, 0);
                if (!mBinding.etMaxLexile.isFocusable()) {
                    mBinding.etMaxLexile.setFocusable(true);
                    mBinding.etMaxLexile.setFocusableInTouchMode(true);
                    mBinding.etMaxLexile.requestFocus();
                    showKeyBoard(mBinding.etMaxLexile);
                }
            }
        });

        mBinding.etMinLexile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // The hint is hidden while the field has focus and restored from resources when
                // focus leaves.
                if (hasFocus) {
                    mBinding.etMinLexile.setHint("");
                } else {
                    mBinding.etMinLexile.setHint(mContext.getString(R.string.min_lexile_hint));
                }
            }
        });

        mBinding.etMaxLexile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (hasFocus) {
                    mBinding.etMaxLexile.setHint("");
                } else {
                    mBinding.etMaxLexile.setHint(mContext.getString(R.string.max_lexile_hint));
                }
            }
        });
    }

    public void showDialog(List<CategoryLexile> categoryLexiles, List<CategoryTheme> categoryThemes) {
        // show() runs onCreate on the first call, which creates mBinding and both adapters;
        // touching them before this would fail with a null reference.
        show();
        VdsAgent.showDialog((Dialog) this);
        if (mBinding.etMinLexile.isFocusable() || mBinding.etMaxLexile.isFocusable()) {
            hideKeyBoard(mBinding.etMinLexile);
        }

        // The working lists are rebuilt from the caller's lists on every opening, and both
        // adapters are pointed at the new lists before refreshing.
        categoryLexileList = CommonUtils.deepCopy(categoryLexiles);
        categoryThemeList = CommonUtils.deepCopy(categoryThemes);
        themeAdapter.setmDatas(categoryThemeList);
        themeAdapter.notifyDataSetChanged();
        //重置lexile和theme的数据
        lexileAdapter.setmDatas(categoryLexileList);
        lexileAdapter.notifyDataSetChanged();
        // Restores the text saved by the last successful OK. Saved non-blank text fires the
        // watcher, so the lexile grid then shows no selection.
        String minLexileSaved = SPUtils.getString("minLexileSaved", "");
        mBinding.etMinLexile.setText(minLexileSaved);
        String maxLexileSaved = SPUtils.getString("maxLexileSaved", "");
        mBinding.etMaxLexile.setText(maxLexileSaved);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Close dismisses without notifying the callback. Reset clears both grids and both
            // fields but keeps the dialog open and saves nothing.
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_filter_reset:
                resetCategoryLexile();
                resetCategoryTheme();
                //重置输入的数据
                mBinding.etMinLexile.getText().clear();
                mBinding.etMaxLexile.getText().clear();
                break;
            case R.id.tv_filter_ok:
                String minLexileStr = mBinding.etMinLexile.getText().toString().trim();
                String maxLexileStr = mBinding.etMaxLexile.getText().toString().trim();
                // Parsing assumes both fields hold decimal digits within int range;
                // Integer.valueOf throws otherwise. The range must be strictly increasing: 500 to
                // 500 is rejected, and 300 to 800 continues to the callback below.
                if (!TextUtils.isEmpty(minLexileStr) && !TextUtils.isEmpty(maxLexileStr)) {
                    int minLexile = Integer.valueOf(minLexileStr);
                    int maxLexile = Integer.valueOf(maxLexileStr);
                    if (maxLexile <= minLexile) {
                        Toast toast = Toast.makeText(mContext, "您输入的蓝思值区间有误", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        return;
                    }
                } else if ((TextUtils.isEmpty(minLexileStr) || TextUtils.isEmpty(maxLexileStr))
                        && !TextUtils.isEmpty(minLexileStr+maxLexileStr)) {
                    Toast toast = Toast.makeText(mContext, "请输入完整的蓝思值区间", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                } else {
                    // Both fields empty: the empty strings are saved and the callback gets "0" for
                    // both bounds, so only grid selections apply.
                    if (bookFilterCallBack != null) {
                        SPUtils.putString("minLexileSaved", minLexileStr);
                        SPUtils.putString("maxLexileSaved", maxLexileStr);
                        bookFilterCallBack.filterOkListener(categoryLexileList, categoryThemeList, "0", "0");
                    }
                    return;
                }
                // Only a valid typed range reaches here. The dialog stays open, so dismissing it
                // is left to the callback.
                if (bookFilterCallBack != null) {
                    SPUtils.putString("minLexileSaved", minLexileStr);
                    SPUtils.putString("maxLexileSaved", maxLexileStr);
                    bookFilterCallBack.filterOkListener(categoryLexileList, categoryThemeList, minLexileStr, maxLexileStr);
                }
                break;
        }
    }

    /**
     * Makes both fields non-focusable whichever view is passed, so the next tap on either field
     * takes the branch that reopens the keyboard.
     */
    private void hideKeyBoard(View view) {
        SoftKeyBoardListener.hideKeyBoard((Activity) mContext, view);
        mBinding.etMinLexile.setFocusable(false);
        mBinding.etMaxLexile.setFocusable(false);
    }

    private void showKeyBoard(View view) {
        SoftKeyBoardListener.showKeyBoard((Activity) mContext, view);
    }

    /**
     * Called from the text watcher and from Reset; it redraws the whole lexile grid.
     */
    private void resetCategoryLexile() {
        //重置lexile的数据
        for (CategoryLexile categoryLexile : categoryLexileList) {
            categoryLexile.setSelect(false);
        }
        lexileAdapter.notifyDataSetChanged();
    }

    /**
     * Used only by Reset; themes are never cleared by typing.
     */
    private void resetCategoryTheme() {
        for (CategoryTheme categoryTheme : categoryThemeList) {
            categoryTheme.setSelect(false);
        }
        themeAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the working lists with their selection flags, plus the typed bounds as trimmed
     * strings, or "0" and "0" when no range was typed.
     */
    public interface BookFilterCallBack {
        void filterOkListener(List<CategoryLexile> categoryLexiles, List<CategoryTheme> categoryThemes,
                              String minLexile, String maxLexile);
    }

    /**
     * Passing null turns OK into validation only.
     */
    public void setBookFilterCallBack(BookFilterCallBack bookFilterCallBack) {
        this.bookFilterCallBack = bookFilterCallBack;
    }
}
