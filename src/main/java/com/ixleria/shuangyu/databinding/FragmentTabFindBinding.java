/*
 * Holds references to the twenty-two views of the find-tab layout so fragment code can reach them
 * directly. These include the notice bar, the pull-to-refresh container, the auto banner and two
 * RecyclerViews. Twenty-one views are found by id through sViewsWithIds, and the root LinearLayout
 * occupies slot 0. A TabFindFragmentViewModel can be attached through setVariable or setViewModel.
 * However, executeBindings evaluates no expressions and only clears the dirty flags, so the view
 * model is held for callers and pushes nothing into the views. The static inflate and bind
 * factories create instances after checking the root tag.
 */
package com.ixleria.shuangyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.BR;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.viewmodel.TabFindFragmentViewModel;
import com.ixleria.shuangyu.widget.CommonTitlebar;
import com.ixleria.shuangyu.widget.autobanner.AutoBannerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentTabFindBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id-to-slot map for mapBindings. Slots 1 to 21 follow the order listed here and must
        // match the casts in the constructor, where a mismatch would throw ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_find_top, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.relative_library_notice, 3);
        sViewsWithIds.put(R.id.library_notice_tv, 4);
        sViewsWithIds.put(R.id.iv_close_notice, 5);
        sViewsWithIds.put(R.id.pull_to_refresh_scrollview, 6);
        sViewsWithIds.put(R.id.root_layout, 7);
        sViewsWithIds.put(R.id.auto_banner_layout, 8);
        sViewsWithIds.put(R.id.layout_lexile_eval, 9);
        sViewsWithIds.put(R.id.iv_lexile_eval, 10);
        sViewsWithIds.put(R.id.tv_lexile_eval, 11);
        sViewsWithIds.put(R.id.layout_picture_reading, 12);
        sViewsWithIds.put(R.id.layout_ranking, 13);
        sViewsWithIds.put(R.id.layout_competition_area, 14);
        sViewsWithIds.put(R.id.iv_lexile_category_tip, 15);
        sViewsWithIds.put(R.id.tv_lexile_recommand, 16);
        sViewsWithIds.put(R.id.tv_lexile_more, 17);
        sViewsWithIds.put(R.id.reading_recyclerview, 18);
        sViewsWithIds.put(R.id.iv_competitive_category_tip, 19);
        sViewsWithIds.put(R.id.tv_theme_recommand, 20);
        sViewsWithIds.put(R.id.theme_recyclerview, 21);
    }
    @NonNull
    public final AutoBannerLayout autoBannerLayout;
    @NonNull
    public final ImageView ivCloseNotice;
    @NonNull
    public final ImageView ivCompetitiveCategoryTip;
    @NonNull
    public final ImageView ivLexileCategoryTip;
    @NonNull
    public final ImageView ivLexileEval;
    @NonNull
    public final LinearLayout layoutCompetitionArea;
    @NonNull
    public final LinearLayout layoutLexileEval;
    @NonNull
    public final LinearLayout layoutPictureReading;
    @NonNull
    public final LinearLayout layoutRanking;
    @NonNull
    public final TextView libraryNoticeTv;
    /**
     * The root view at slot 0; callers reach it through getRoot rather than this field.
     */
    @NonNull
    private final LinearLayout rootLinearLayout;
    @NonNull
    public final SmartRefreshLayout pullToRefreshScrollview;
    @NonNull
    public final RecyclerView readingRecyclerview;
    @NonNull
    public final RelativeLayout relativeLibraryNotice;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tabFindTop;
    @NonNull
    public final RecyclerView themeRecyclerview;
    @NonNull
    public final CommonTitlebar titleBar;
    @NonNull
    public final TextView tvLexileEval;
    @NonNull
    public final TextView tvLexileMore;
    @NonNull
    public final TextView tvLexileRecommand;
    @NonNull
    public final TextView tvThemeRecommand;
    /**
     * Held for getViewModel and for callers; no view reads from it during executeBindings.
     */
    @Nullable
    private TabFindFragmentViewModel mViewModel;
    /**
     * All-ones until the constructor's invalidateAll writes 0x2, the only bit this class ever
     * sets.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTabFindBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 22 covers the root plus the 21 id-mapped views. Only the root's tag is cleared,
        // since the others are matched by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.autoBannerLayout = (AutoBannerLayout) bindings[8];
        this.ivCloseNotice = (ImageView) bindings[5];
        this.ivCompetitiveCategoryTip = (ImageView) bindings[19];
        this.ivLexileCategoryTip = (ImageView) bindings[15];
        this.ivLexileEval = (ImageView) bindings[10];
        this.layoutCompetitionArea = (LinearLayout) bindings[14];
        this.layoutLexileEval = (LinearLayout) bindings[9];
        this.layoutPictureReading = (LinearLayout) bindings[12];
        this.layoutRanking = (LinearLayout) bindings[13];
        this.libraryNoticeTv = (TextView) bindings[4];
        this.rootLinearLayout = (LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        this.pullToRefreshScrollview = (SmartRefreshLayout) bindings[6];
        this.readingRecyclerview = (RecyclerView) bindings[18];
        this.relativeLibraryNotice = (RelativeLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[7];
        this.tabFindTop = (TextView) bindings[1];
        this.themeRecyclerview = (RecyclerView) bindings[21];
        this.titleBar = (CommonTitlebar) bindings[2];
        this.tvLexileEval = (TextView) bindings[11];
        this.tvLexileMore = (TextView) bindings[17];
        this.tvLexileRecommand = (TextView) bindings[16];
        this.tvThemeRecommand = (TextView) bindings[20];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Apart from the clear in executeBindings, this is the only write to the flags. It
                // schedules a pass that has nothing to apply.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and after each invalidateAll
            // until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id. The cast throws
     * ClassCastException if the value is not a TabFindFragmentViewModel; a null value is stored as
     * null.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TabFindFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TabFindFragmentViewModel ViewModel) {
        // Stores the reference without setting a dirty bit, notifying or requesting a rebind, so
        // attaching a view model changes no view.
        this.mViewModel = ViewModel;
    }
    @Nullable
    public TabFindFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock is the whole pass. Afterwards hasPendingBindings
            // is false until the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentTabFindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabFindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root when asked, and returns this
        // binding for it.
        return (FragmentTabFindBinding)DataBindingUtil.<FragmentTabFindBinding>inflate(inflater, com.ixleria.shuangyu.R.layout.fragment_tab_find, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTabFindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabFindBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root comes back detached; bind then checks its tag and wraps
        // it.
        return bind(inflater.inflate(R.layout.fragment_tab_find, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTabFindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabFindBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted. Otherwise RuntimeException is
        // thrown, naming the tag found, before any cast.
        if (!"layout/fragment_tab_find_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTabFindBinding(bindingComponent, view);
    }
}
