/*
 * Fragment that shows a product's course tree as a flat list and tracks which video row is
 * selected and playing. On creation it reads productId and completedDegree, then asks
 * ChCourseTreeViewModel for the tree, the last played video id and a footprint record. The tree
 * callback flattens nested entities into MultipleTypeData rows and selects the last played video,
 * or the first video when that id is absent. Row taps, playCurPosition and playNextVideo hand the
 * chosen row to the MyClickCallBack, and finishCurrentVideo marks progress. curPosition,
 * resultData and the entities' select and playing flags are updated together on every path.
 */
package com.ixleria.shuangyu.picturebook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.listener.ICallBack;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.picturebook.adapter.ChBookCourseTreeAdapter;
import com.ixleria.shuangyu.picturebook.entity.ChBookCourseTreeEntity;
import com.ixleria.shuangyu.picturebook.entity.MultipleTypeData;
import com.ixleria.shuangyu.picturebook.viewmodel.ChCourseTreeViewModel;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.widget.LoadContentLayout;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ChCourseTreeFragment extends Fragment {
    private ChBookCourseTreeAdapter adapter;
    /**
     * Receives each row chosen for playing; it is set through setMyClickCallBack. If it is null,
     * the selection still moves in the list but no row is handed out.
     */
    private MyClickCallBack clickCallBack;
    /**
     * Completion value passed in as a string. Only "100" counts as already finished, both in
     * checkIsAllVideoFinished and before recording the product as finished.
     */
    private String completedDegree;
    private LoadContentLayout contentLayout;
    /**
     * Id of the last played video, from the view model. It may arrive before or after the tree.
     */
    private String lastId;
    private String productId;
    private RecyclerView recyclerView;
    /**
     * Flattened tree in display order. Its indices are the adapter positions used by curPosition
     * and by every notifyItemChanged call.
     */
    private List<MultipleTypeData> resultData = new ArrayList();
    /**
     * Index into resultData of the selected row, or NO_SELECT (-1) when nothing is selected.
     */
    private int curPosition = -1;
    /**
     * Set once any video has been played, so that a late lastId answer does not move the selection
     * away from it.
     */
    private boolean hasPlayed = false;
    private final int NO_SELECT = -1;
    private ChCourseTreeViewModel viewModel;

    public interface MyClickCallBack {
        void onItemClick(MultipleTypeData data);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ch_course_tree, container, false);
        initViews(view);
        initSet();
        return view;
    }

    private void initViews(View view) {
        this.contentLayout = (LoadContentLayout) view.findViewById(R.id.ch_course_tree_contentlayout);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.ch_course_tree_recycleview);
        if (getArguments() != null) {
            this.productId = getArguments().getString("productId", "");
            this.completedDegree = getArguments().getString("completedDegree", "");
        }
        Logger.i("传递的productId=" + this.productId);
    }

    private void initSet() {
        this.viewModel = new ChCourseTreeViewModel();
        initViewModelCallBack();
        this.viewModel.getChCourseTree(this.productId);
        // Either response may come first, so both initRecyclerView and getVideoLastIdSuccess try
        // to place the selection.
        this.viewModel.getVideoLastId(this.productId);
        this.viewModel.saveProductFootprint("4", this.productId);
    }

    private void initViewModelCallBack() {
        this.viewModel.setCallBack(new ChCourseTreeViewModel.ChBookCallBack() {
            @Override
            public void getChCourseTreeSuccess(List<ChBookCourseTreeEntity> chBookCourseTreeEntityList) {
                ChCourseTreeFragment.this.initRecyclerView(chBookCourseTreeEntityList);
                ChCourseTreeFragment.this.contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_CONTENT);
            }

            @Override
            public void onError(String errorMessage) {
                ChCourseTreeFragment.this.contentLayout.setViewState(LoadContentLayout.ContentState.VIEW_EMPTY);
            }

            @Override
            public void getVideoLastIdSuccess(String id) {
                ChCourseTreeFragment.this.lastId = id;
                // Re-places the selection only if the tree is already loaded and no video has
                // played yet. If the tree arrives later, initRecyclerView uses the stored lastId
                // instead.
                if (ChCourseTreeFragment.this.resultData.size() > 0 && !ChCourseTreeFragment.this.hasPlayed) {
                    ChCourseTreeFragment.this.initLastPlayPosition();
                }
            }
        });
    }

    /**
     * True when completedDegree is "100", or when every video row is learned; non-video rows are
     * not counted. With no video rows, both counts are 0 and the result is also true.
     */
    private boolean checkIsAllVideoFinished() {
        if (!TextUtils.isEmpty(this.completedDegree) && this.completedDegree.equals("100")) {
            return true;
        }
        int videoCount = 0;
        int videoFinishedCount = 0;
        for (MultipleTypeData mData : this.resultData) {
            if (mData.getItemType() == ChBookCourseTreeAdapter.TYPE_VIDEO) {
                videoCount++;
                ChBookCourseTreeEntity entity = (ChBookCourseTreeEntity) mData.getData();
                if (entity.isLearned()) {
                    videoFinishedCount++;
                }
            }
        }
        if (videoFinishedCount == videoCount) {
            return true;
        }
        return false;
    }

    private void initRecyclerView(List<ChBookCourseTreeEntity> courseTreeList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // Top-level entries start at level 1, and each nesting step adds one.
        this.resultData = dealData(new ArrayList(), courseTreeList, 1);
        this.adapter = new ChBookCourseTreeAdapter(getActivity(), this.resultData);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setClickListener(new ICallBack.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Only video rows react to taps; taps on other row types are ignored.
                if (ChCourseTreeFragment.this.resultData.get(pos).getItemType() == ChBookCourseTreeAdapter.TYPE_VIDEO) {
                    DbHelper.getInstance(ChCourseTreeFragment.this.getActivity()).addDataCollection(64031102, System.currentTimeMillis(), 0, 0);
                    ChCourseTreeFragment.this.playVideoAtPosition(pos);
                }
            }
        });
        // Places the selection on the lastId row if lastId has already arrived, otherwise on the
        // first video.
        initLastPlayPosition();
        // If every video is already learned but the degree passed in is not "100", the product is
        // recorded as finished now.
        if (checkIsAllVideoFinished() && !this.completedDegree.equals("100")) {
            this.viewModel.recordFinishedProduct(this.productId);
        }
    }

    /**
     * Replays the current selection and scrolls it into view. It does nothing while no row is
     * selected.
     */
    public void playCurPosition() {
        if (this.curPosition == NO_SELECT) {
            return;
        }
        playVideoAtPosition(this.curPosition);
        this.recyclerView.scrollToPosition(this.curPosition);
    }

    /**
     * Hands the row to the host first, then moves the selected and playing flags from the old row
     * to the new one and refreshes both rows. Replaying the current row skips the clearing step,
     * so its flags are simply set again.
     */
    private void playVideoAtPosition(int position) {
        if (position < 0) {
            return;
        }
        if (this.clickCallBack != null) {
            this.clickCallBack.onItemClick(this.resultData.get(position));
        }
        if (!(this.curPosition == NO_SELECT || this.curPosition == position)) {
            ChBookCourseTreeEntity oldEntity = (ChBookCourseTreeEntity) this.resultData.get(this.curPosition).getData();
            oldEntity.setSelect(false);
            oldEntity.setPlaying(false);
            this.adapter.notifyItemChanged(this.curPosition);
        }
        ChBookCourseTreeEntity newEntity = (ChBookCourseTreeEntity) this.resultData.get(position).getData();
        this.curPosition = position;
        this.hasPlayed = true;
        newEntity.setPlaying(true);
        newEntity.setSelect(true);
        this.adapter.notifyItemChanged(position);
    }

    /**
     * Scans forward from the row after curPosition for the next video row, restarting at 0 when
     * that index is past the end. Example: rows [folder, video, video] with curPosition 2 restart
     * at 0 and play row 1. The scan runs to the end of the list only once.
     */
    public void playNextVideo() {
        int startPosition = this.curPosition + 1;
        if (startPosition >= this.resultData.size()) {
            startPosition = 0;
        }
        for (int i = startPosition; i < this.resultData.size(); i++) {
            if (this.resultData.get(i).getItemType() == ChBookCourseTreeAdapter.TYPE_VIDEO) {
                playVideoAtPosition(i);
                this.recyclerView.scrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Needs a valid curPosition. It marks the current row learned and records it only the first
     * time, so later calls for the same row change nothing. When this makes every video learned
     * and the degree was not "100", it records the product as finished and broadcasts the
     * CH_BOOK_COMPLETE action.
     */
    public void finishCurrentVideo() {
        ChBookCourseTreeEntity curEntity = (ChBookCourseTreeEntity) this.resultData.get(this.curPosition).getData();
        if (!curEntity.isLearned()) {
            curEntity.setLearned(true);
            this.adapter.notifyItemChanged(this.curPosition);
            this.viewModel.recordFinishedVideo(this.productId, curEntity.getId());
            if (checkIsAllVideoFinished() && !this.completedDegree.equals("100")) {
                this.viewModel.recordFinishedProduct(this.productId);
                if (getActivity() != null) {
                    getActivity().sendBroadcast(new Intent("com.ixleria.shuangyu.CH_BOOK_COMPLETE"));
                }
            }
        }
    }

    /**
     * Clears the old selection, then scans rows for the first video and for the row whose id
     * equals lastId. Example: lastId matches row 5 and the first video is row 1, so curPosition
     * becomes 5; with an empty lastId the scan stops at row 1. The chosen row is selected but not
     * marked playing.
     */
    private void initLastPlayPosition() {
        if (this.curPosition != NO_SELECT) {
            ChBookCourseTreeEntity entity = (ChBookCourseTreeEntity) this.resultData.get(this.curPosition).getData();
            entity.setSelect(false);
            entity.setPlaying(false);
            this.adapter.notifyItemChanged(this.curPosition);
        }
        int firstVideoPosition = -1;
        int lastVideoPosition = -1;
        int i = 0;
        while (true) {
            if (i >= this.resultData.size()) {
                break;
            }
            ChBookCourseTreeEntity item = (ChBookCourseTreeEntity) this.resultData.get(i).getData();
            // stop once the first video is known and the last played one is found or not needed
            if (firstVideoPosition != -1 && (TextUtils.isEmpty(this.lastId) || lastVideoPosition != -1)) {
                break;
            }
            if (!TextUtils.isEmpty(this.lastId) && this.lastId.equals(item.getId())) {
                lastVideoPosition = i;
            }
            if (firstVideoPosition == -1 && this.resultData.get(i).getItemType() == ChBookCourseTreeAdapter.TYPE_VIDEO) {
                firstVideoPosition = i;
            }
            i++;
        }
        Logger.i("initLastPlayPosition: firstVideoPosition=" + firstVideoPosition + ", lastVideoPosition=" + lastVideoPosition + ", lastId=" + this.lastId);
        if (lastVideoPosition != -1) {
            this.curPosition = lastVideoPosition;
        } else {
            this.curPosition = firstVideoPosition;
        }
        if (this.curPosition >= 0) {
            ChBookCourseTreeEntity selected = (ChBookCourseTreeEntity) this.resultData.get(this.curPosition).getData();
            selected.setPlaying(false);
            selected.setSelect(true);
            this.adapter.notifyItemChanged(this.curPosition);
        }
    }

    /**
     * Flattens depth-first: each entity is added before its children, so rows read parent, its
     * whole subtree, then the next sibling. Type 2 entities become video rows and all other types
     * become TYPE_ONE rows. addList is filled in place and returned.
     */
    private List<MultipleTypeData> dealData(List<MultipleTypeData> addList, List<ChBookCourseTreeEntity> courseTreeList, int level) {
        for (ChBookCourseTreeEntity entity : courseTreeList) {
            MultipleTypeData typeData = new MultipleTypeData();
            if (entity.getType() == 2) {
                typeData.setItemType(ChBookCourseTreeAdapter.TYPE_VIDEO);
            } else {
                typeData.setItemType(ChBookCourseTreeAdapter.TYPE_ONE);
            }
            typeData.setItemLevel(level);
            typeData.setData(entity);
            addList.add(typeData);
            if (entity.getChildren() != null && entity.getChildren().size() > 0) {
                dealData(addList, entity.getChildren(), level + 1);
            }
        }
        return addList;
    }

    /**
     * Stores the selected row's id as the last played video before teardown, which getVideoLastId
     * can later return. The view model is destroyed afterwards.
     */
    @Override
    public void onDestroy() {
        if (this.curPosition >= 0) {
            ChBookCourseTreeEntity entity = (ChBookCourseTreeEntity) this.resultData.get(this.curPosition).getData();
            this.viewModel.recordVideoLastId(this.productId, entity.getId());
        }
        super.onDestroy();
        if (this.viewModel != null) {
            this.viewModel.onDestroy();
        }
    }

    public void setMyClickCallBack(MyClickCallBack callBack) {
        this.clickCallBack = callBack;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
