/*
 * Shows one user's recorded works in a two-column grid, with pull-to-refresh, paging,
 * one-at-a-time audio playback and liking. The user comes from the "data" extra. initView reads
 * it, builds the view model whose callbacks fill the shared list, and asks for page 0. initSet
 * then wires the header, refresh, reload and player listeners. The adapter and every callback
 * share the single list instance, so rows are changed in place and the adapter is then notified.
 * curPlayingPosition and curSupportPosition carry a row index from a click to a later player or
 * network callback.
 */
package com.ixleria.shuangyu.mine.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.ActivityPersonWorkBinding;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.mine.adapter.PersonWorkAdapter;
import com.ixleria.shuangyu.mine.entity.model.FeatureHeroModel;
import com.ixleria.shuangyu.mine.entity.model.WorkModel;
import com.ixleria.shuangyu.mine.entity.model.WorkSupportModel;
import com.ixleria.shuangyu.mine.viewmodel.PersonWorkVModel;
import com.ixleria.shuangyu.utils.AnimUtils;
import com.ixleria.shuangyu.utils.AudioPlayer;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.widget.LoadContentLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.ixleria.lib.net.NetworkUtil;

/**
 * 个人作品列表界面
 */
public class PersonWorkActivity extends BaseActivity {

    private ActivityPersonWorkBinding binding;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LoadContentLayout contentLayout;
    private TextView tvTitle;

    private PersonWorkAdapter adapter;
    private AudioPlayer audioPlayer;
    private PersonWorkVModel personWorkVModel;
    /**
     * Sentinel for curPlayingPosition meaning no row is playing; the audio listeners compare
     * against it too.
     */
    private final int NO_PLAYING = -1;
    /**
     * Index in list of the one row whose isPlaying is true. Starting a new row always clears the
     * previous one, so at most one row is marked playing.
     */
    private int curPlayingPosition = NO_PLAYING;
    /**
     * Set just before getSupport so getSupportSuccess knows which row to update; it holds -1 until
     * the first like request.
     */
    private int curSupportPosition = -1;
    /**
     * The same instance is handed to the adapter in setRecyclerView, so it is never reassigned,
     * only cleared and appended to.
     */
    private List<WorkModel> list = new ArrayList<>();
    /**
     * Zero-based page sent with every request: refresh resets it to 0, load-more increments it
     * before asking, and reload reuses it unchanged.
     */
    private int currentPage = 0;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(PersonWorkActivity.this, R.layout.activity_person_work);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // initView must run first because it assigns audioPlayer, refreshLayout and contentLayout,
        // which initSet uses directly.
        initView();
        initSet();
    }

    private void initView() {
        tvTitle = binding.personWorkTvTitle;
        recyclerView = binding.personWorkRecycler;
        refreshLayout = binding.personWorkSmartRefresh;
        contentLayout = binding.personWorkLoadlayout;
        audioPlayer = new AudioPlayer();

        Intent intent = getIntent();
        // The extra must be a FeatureHeroModel under the key "data"; its userId is sent with every
        // list and like request.
        FeatureHeroModel data = (FeatureHeroModel) intent.getSerializableExtra("data");
        userId = data.userId;
        Logger.i("userId=" + userId);
        binding.personWorkTvLibrary.setText(data.clientName);
        binding.personWorkTvName.setText(data.nikeName);
        binding.personWorkTvTitle.setText(data.nikeName);
        Glide.with(PersonWorkActivity.this).load(data.headImg).into(binding.personWorkImgHead);

        personWorkVModel = new PersonWorkVModel(new PersonWorkVModel.PersonWorkDataListener() {
            @Override
            public void getPersonWorkSuccess(List<WorkModel> list) {
                // While the content layout is still in its loading state, the result counts as the
                // initial load. An empty or null list shows the empty view; otherwise the rows are
                // appended and the content view is shown.
                if (contentLayout.getViewState().equals(LoadContentLayout.ContentState.VIEW_LOADING)) {
                    if (list == null || list.size() == 0) {
                        contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_EMPTY);
                    } else {
                        PersonWorkActivity.this.list.addAll(list);
                        contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_CONTENT);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Otherwise the response comes from pull-to-refresh or load-more. Page 0
                    // replaces all rows. A later page appends its rows, and an empty later page
                    // only closes the footer.
                    if (currentPage == 0) {
                        PersonWorkActivity.this.list.clear();
                        PersonWorkActivity.this.list.addAll(list);
                        refreshLayout.finishRefresh();
                        adapter.notifyDataSetChanged();
                    } else {
                        if (currentPage > 0 && list.size() > 0) {
                            PersonWorkActivity.this.list.addAll(list);
                            refreshLayout.finishLoadMore();
                            adapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
                // The count label is rebuilt after every successful load from the view model's
                // totalRows, not from the size of the list.
                String counttext = String.format(getString(R.string.person_work_count), personWorkVModel.totalRows);
                binding.personWorkTvCount.setText(counttext);
            }

            @Override
            public void getPersonWorkError(String error) {
                // On the first load the error view replaces the content. Otherwise the code closes
                // whichever of the header or footer is running, judged by the current
                // RefreshState.
                if (contentLayout.getViewState().equals(LoadContentLayout.ContentState.VIEW_LOADING)) {
                    contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_ERROR);
                } else {
                    if (currentPage > 0) {
                        currentPage--;
                    }
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    } else if (refreshLayout.getState() == RefreshState.Loading) {
                        refreshLayout.finishLoadMore();
                    }
                }
                // Matched as a substring of the error text; the toast below still shows the
                // message.
                if (error.contains("没有更多数据")) {
                    refreshLayout.setEnableLoadMore(false);
                }
                Toast toast = Toast.makeText(PersonWorkActivity.this, error, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void getSupportSuccess(WorkSupportModel model) {
                // A true result means the like was recorded, so the row is marked liked and its
                // count is raised by one locally, redrawing only that row. A false result only
                // shows the already-liked toast.
                if (model.getData()) {
                    list.get(curSupportPosition).likesed = true;
                    list.get(curSupportPosition).likes += 1;
                    adapter.notifyItemChanged(curSupportPosition);
                } else {
                    Toast toast = Toast.makeText(PersonWorkActivity.this, "已点赞", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }

            @Override
            public void getSuppotrError(String error) {
                Toast toast = Toast.makeText(PersonWorkActivity.this, error, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
        // First request; currentPage is still 0 at this point.
        personWorkVModel.getPersonWorkDatas(currentPage, userId);
        refreshLayout.setEnableRefresh(false);
    }

    private void initSet() {
        binding.personWorkAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title shows only when the bar is fully collapsed. For example, with a scroll
                // range of 300, an offset of -300 shows it, while -150 or 0 hides it.
                if (verticalOffset == 0) {
                    tvTitle.setVisibility(View.INVISIBLE);
                } else {
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        tvTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvTitle.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        binding.personWorkIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

        setRecyclerView();

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(PersonWorkActivity.this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The page resets to 0, so the success callback replaces the whole list.
                // finishRefresh(10000) closes the header after 10 seconds if no callback has
                // closed it sooner.
                currentPage = 0;
                personWorkVModel.getPersonWorkDatas(currentPage, userId);
                refreshlayout.finishRefresh(10000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the request, lowered again on an error, and kept on an
                // empty result. The 10000 ms finishLoadMore closes the footer if no callback does.
                currentPage++;
                personWorkVModel.getPersonWorkDatas(currentPage, userId);
                refreshlayout.finishLoadMore(10000);
            }
        });

        contentLayout.setReLoad(new LoadContentLayout.LoadingListener() {
            @Override
            public void load() {
                // Retry from the error view with the same page and user.
                personWorkVModel.getPersonWorkDatas(currentPage, userId);
            }
        });

        audioPlayer.setOnAudioCompletionListener(new AudioPlayer.OnAudioCompletionListener() {
            @Override
            public void onCompletion() {
                // Completion and error both clear the playing row. The guard keeps resetPlay from
                // indexing an empty list or position -1.
                if (null != list && !list.isEmpty() && curPlayingPosition != NO_PLAYING) {
                    resetPlay();
                }
            }
        });
        audioPlayer.setOnAudioErrorListener(new AudioPlayer.OnAudioErrorListener() {
            @Override
            public void onError() {
                if (null != list && !list.isEmpty() && curPlayingPosition != NO_PLAYING) {
                    resetPlay();
                }
            }
        });
    }

    private void setRecyclerView() {
        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(PersonWorkActivity.this, 2);
        recyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new PersonWorkAdapter(this, list);
        adapter.setClickListener(new PersonWorkAdapter.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click is written to the local database with the work's productId before any
                // check, so it is recorded even when offline or when the work is blocked below.
                DbHelper.getInstance(PersonWorkActivity.this).addDataCollection(66051100,
                        System.currentTimeMillis(),
                        Integer.valueOf(list.get(position).productId),
                        0);
                AnimUtils.clickSacleAnim(view);
                if (!NetworkUtil.isNetworkAvailable(Global.getContext())) {
                    Toast toast = Toast.makeText(PersonWorkActivity.this, "请检查网络链接", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // A value of 1 blocks playback: a toast shows, and any row already playing is
                // stopped and cleared.
                if (list.get(position).isPublic == 1) {
                    Toast toast = Toast.makeText(PersonWorkActivity.this, "作品未公开", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    if (curPlayingPosition != NO_PLAYING) {
                        audioPlayer.stop();
                        list.get(curPlayingPosition).isPlaying = false;
                        adapter.notifyItemChanged(curPlayingPosition);
                        curPlayingPosition = NO_PLAYING;
                    }
                    return;
                }
                // Tapping the playing row stops it. Tapping another row unmarks the previous one,
                // resets the player and loads this row's recordUrl. If loading throws IOException,
                // the row stays not playing and the position returns to NO_PLAYING.
                if (list.get(position).isPlaying) {
                    list.get(position).isPlaying = false;
                    audioPlayer.stop();
                    curPlayingPosition = NO_PLAYING;
                    adapter.notifyItemChanged(position);
                } else {
                    if (curPlayingPosition != NO_PLAYING) {
                        list.get(curPlayingPosition).isPlaying = false;
                        adapter.notifyItemChanged(curPlayingPosition);
                    }
                    audioPlayer.reset();
                    try {
                        audioPlayer.setDataSourse(list.get(position).recordUrl);
                        curPlayingPosition = position;
                        list.get(position).isPlaying = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast toast = Toast.makeText(PersonWorkActivity.this, getString(R.string.audio_is_wrong), Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        list.get(position).isPlaying = false;
                        audioPlayer.stop();
                        curPlayingPosition = NO_PLAYING;
                    }
                    // The row is redrawn on both success and failure so its icon matches
                    // isPlaying.
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onSupportBtnClick(View view, int position) {
                AnimUtils.clickSacleAnim(view);
                if (!NetworkUtil.isNetworkAvailable(Global.getContext())) {
                    Toast toast = Toast.makeText(PersonWorkActivity.this, "请检查网络链接", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // A row already liked only shows a toast and sends no request.
                if (list.get(position).likesed) {
                    Toast toast = Toast.makeText(PersonWorkActivity.this, "已点赞", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    curSupportPosition = position;
                    personWorkVModel.getSupport(list.get(position).productId, userId);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Precondition: curPlayingPosition must be a valid index into list. Every caller checks it
     * against NO_PLAYING first.
     */
    private void resetPlay() {
        list.get(curPlayingPosition).isPlaying = false;
        adapter.notifyItemChanged(curPlayingPosition);
        curPlayingPosition = NO_PLAYING;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops when the screen leaves the foreground, and the row is cleared, but only
        // if the player reports that it is playing.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            if (curPlayingPosition != NO_PLAYING) {
                resetPlay();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop and then release; the player is not used after this.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
        }
    }
}
