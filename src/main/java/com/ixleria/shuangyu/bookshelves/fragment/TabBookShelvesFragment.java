/*
 * Shows the user's downloaded books as a three-column grid and handles opening, selecting,
 * reordering, deleting and re-downloading them. Books are loaded through BookShelfVModel into
 * bookList; every mutation of that list is followed by an adapter notify call. A long press
 * switches into edit mode, where taps toggle selection and further long presses start a drag, and
 * saving writes the new order back. Outside edit mode a tap runs a version check through
 * ProductVersionCheckVModel when online, whose callbacks either update progress and open the
 * detail screen or start a download. Two RxBus subscriptions reload the shelf or refresh progress
 * when download or reading events arrive.
 */
package com.ixleria.shuangyu.bookshelves.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.download.DownLoadEvent;
import com.ixleria.shuangyu.base.download.DownLoadVModel;
import com.ixleria.shuangyu.base.fragment.LazyFragment;
import com.ixleria.shuangyu.bookshelves.adapter.BookshelfAdapter;
import com.ixleria.shuangyu.bookshelves.component.DeletePopWindow;
import com.ixleria.shuangyu.bookshelves.component.ItemTouchHelperCallback;
import com.ixleria.shuangyu.bookshelves.component.OnRecyclerItemClickListener;
import com.ixleria.shuangyu.bookshelves.component.OnRvItemCallback;
import com.ixleria.shuangyu.bookshelves.component.RecycleItemTouchHelper;
import com.ixleria.shuangyu.bookshelves.component.RecyclerItemDecoration;
import com.ixleria.shuangyu.bookshelves.event.BookProgressEvent;
import com.ixleria.shuangyu.bookshelves.viewmodel.BookShelfVModel;
import com.ixleria.shuangyu.bookshelves.viewmodel.ProductVersionCheckVModel;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookContentEntity;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.activity.ProductDetailActivity;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.mine.activity.MyWorkActivity;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.DataHolder;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.CustomNoticeDialog;
import com.ixleria.shuangyu.widget.NoticeDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ixleria.lib.net.NetworkUtil;

/**
 * Lifecycle order matters: onCreateView binds the views, then onActivityCreated builds the view
 * models and adapter before the first load, so any method touching bookShelfVModel or bookAdapter
 * needs that setup done first.
 */
public class TabBookShelvesFragment extends LazyFragment implements View.OnClickListener, ItemTouchHelperCallback, OnRvItemCallback, IBookShelfView {
    private RecyclerView bookRV;
    private BookshelfAdapter bookAdapter;
    /**
     * Backing data for the grid; it is changed in place and never reassigned, so callers keep
     * seeing the same instance.
     */
    private List<BookEntity> bookList = new ArrayList<>();
    private RelativeLayout titleRl, editRl;
    private TextView saveTv, selectAllTv, selectBookNum;
    /**
     * True while the shelf is in edit mode; it decides whether a tap toggles selection or opens a
     * book, and whether a long press starts a drag.
     */
    private boolean isState = false;
    private BookShelfVModel bookShelfVModel;
    private ProductVersionCheckVModel productVersionCheckVModel;
    private LinearLayout defaultNoContentLl;
    private TextView bookNoContentTv;
    private LinearLayout addBookLl;

    private DownLoadVModel mDownloadVModel;
    private NoticeDialog noticeDialog;

    /**
     * Book id and grid position parked while the mobile-data notice dialog is open, so onContinue
     * can finish the download the user confirmed.
     */
    private String waitDownloadBookId = "";
    private int waitUpdatePosition = -1;

    private Disposable downloadEventDisposable;
    private Disposable bookProgressDisposable;

    /**
     * Listener shared by the single lazily built notice dialog; it replays the same steps
     * downLoadBook takes on Wi-Fi, then clears the isNoticeWifi preference so later downloads on
     * mobile data skip the prompt.
     */
    private NoticeDialog.OnNoticeDialogListener onNoticeDialogListener = new NoticeDialog.OnNoticeDialogListener() {
        @Override
        public void onContinue() {
            updateProduct(waitUpdatePosition);
            productVersionCheckVModel.deleteBookData(waitDownloadBookId);
            mDownloadVModel.requestBookDetail(waitDownloadBookId, false);
            SPUtils.putBoolean("isNoticeWifi", false);
        }

        @Override
        public void onLeave() {

        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_book_shelves, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Sizes the tv_top spacer to the status bar height so the title content starts below it; the
     * cast requires tv_top's parent in the layout to be a RelativeLayout.
     */
    private void initView(View rootView) {
        bookRV = rootView.findViewById(R.id.book_rv);
        titleRl = rootView.findViewById(R.id.title_rl);
        editRl = rootView.findViewById(R.id.edit_rl);
        saveTv = rootView.findViewById(R.id.select_save_tv);
        selectAllTv = rootView.findViewById(R.id.select_all_tv);
        selectBookNum = rootView.findViewById(R.id.select_book_tv);
        defaultNoContentLl = rootView.findViewById(R.id.default_no_content_ll);
        addBookLl = rootView.findViewById(R.id.add_book_ll);
        bookNoContentTv = (TextView) rootView.findViewById(R.id.book_no_content_tv);
        int statusHeight = DisplayUtils.getStatusHeight(getActivity());
        TextView tv_top = (TextView) rootView.findViewById(R.id.tv_top);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_top.getLayoutParams();
        lp.height = statusHeight;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tv_top.setLayoutParams(lp);
    }

    /**
     * Called on the first long press after that book is already marked selected, so
     * setSelectedBook counts it and the header reads one selected book.
     */
    private void switchEditState() {
        isState = true;
        setSelectedBook();
        titleRl.setVisibility(View.INVISIBLE);
        editRl.setVisibility(View.VISIBLE);
        bookAdapter.setEditState(true);
        bookAdapter.notifyDataSetChanged();
        popWindow.showPopupWindow(null);
    }

    @Override
    public void showError(String msg, boolean isShowErrorView) {

    }

    /**
     * setListener must run before initData, because initData calls bookShelfVModel, which
     * setListener creates.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 编辑，保存，全选
     */
    private void setListener() {
        waitObserveUserInfo();
        waitObserveBookProgress();
        bookShelfVModel = new BookShelfVModel(this);
        productVersionCheckVModel = new ProductVersionCheckVModel(this);
        bookAdapter = new BookshelfAdapter(getContext(), bookList, this);
        // Three columns; the item decoration draws the shelf background behind each row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        RecyclerView.ItemDecoration decoration = new RecyclerItemDecoration(getContext(), R.drawable.bookshelf_bg);
        bookRV.addItemDecoration(decoration);
        bookRV.setLayoutManager(layoutManager);
        bookRV.setAdapter(bookAdapter);

        RecycleItemTouchHelper rth = new RecycleItemTouchHelper(this);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(rth);
        itemTouchHelper.attachToRecyclerView(bookRV);

        bookRV.addOnItemTouchListener(new OnRecyclerItemClickListener(bookRV) {
            @Override
            public void onItemLOngClick(RecyclerView.ViewHolder vh) {
                if (!isState) {
                    bookList.get(vh.getAdapterPosition()).isSelect = true;
                    switchEditState();
                    DbHelper.getInstance(getActivity()).addDataCollection(62040000, System.currentTimeMillis(), 0, 0);
                } else {
                    itemTouchHelper.startDrag(vh);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }
        });

        selectAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                // The button's own label decides the action: while it shows the select-all text it
                // selects everything, otherwise it clears the selection; setSelectedBook keeps the
                // label in step.
                if (selectAllTv.getText().toString().trim().equals(getResources().getString(R.string.all_select_str))) {
                    onSelectAllBook(view);
                } else {
                    clearBookSelectedState();
                }
            }
        });

        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                onSaveBook(view);
            }
        });

        // The delete popup is built here and later read unconditionally by switchEditState,
        // onSaveBook and onDestroy.
        popWindow = new DeletePopWindow(getActivity());
        popWindow.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                confirmDelete();
            }
        });
        addBookLl.setOnClickListener(this);
        bookNoContentTv.setOnClickListener(this);
        mDownloadVModel = new DownLoadVModel();
    }

    DeletePopWindow popWindow;

    /**
     * Deletion only happens when the user confirms the dialog; cancel leaves the selection and
     * edit mode untouched.
     */
    private void confirmDelete() {
        CustomNoticeDialog dialog = new CustomNoticeDialog(getActivity(), "确认删除选中的绘本吗？", "取消", "确认", new CustomNoticeDialog.DialogBtnClickListener() {
            @Override
            public void confirm() {
                removeSelectBooks();
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 保存当前，并退出编辑状态
     */
    public void onSaveBook(View view) {
        // Selection is cleared before changeBookSort so the saved entities carry no selection
        // flags, and the sort values are taken from the order left by any drags.
        isState = false;
        clearBookSelectedState();
        changeBookSort();
        titleRl.setVisibility(View.VISIBLE);
        editRl.setVisibility(View.GONE);
        bookAdapter.setEditState(false);
        bookAdapter.notifyDataSetChanged();
        popWindow.dissPopWindow();
    }

    /**
     * 全选所有书籍
     */
    public void onSelectAllBook(View view) {
        for (BookEntity bookEntity : bookList) {
            bookEntity.isSelect = true;
        }
        setSelectedBook();
        bookAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the view model for the shelf; the answer arrives later in initDataResult, so the grid
     * is not updated here.
     */
    private void initData() {
        bookShelfVModel.requestBookShelves();
    }

    @Override
    public void initDataResult(List<BookEntity> books) {
        // Clearing first means a null or empty result leaves an empty shelf and shows the
        // empty-state page.
        bookList.clear();
        if (books != null && books.size() > 0) {
            bookList.addAll(books);
        }
        setDefaultNoDataPage();
        setSelectedBook();
        bookAdapter.notifyDataSetChanged();
    }

    private void setDefaultNoDataPage() {
        if (bookList.size() > 0) {
            defaultNoContentLl.setVisibility(View.GONE);
        } else {
            defaultNoContentLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adjacent swaps shift the dragged book one slot at a time, so the books in between keep their
     * order; with pre 1 and cur 4 the swaps are (1,2), (2,3), (3,4), leaving the dragged book at 4
     * and the others moved back one place.
     */
    @Override
    public void onMove(int pre, int cur) {
        if (pre < cur) {
            for (int i = pre; i < cur; i++) {
                Collections.swap(bookList, i, i + 1);
            }
        } else {
            for (int i = pre; i > cur; i--) {
                Collections.swap(bookList, i, i - 1);
            }
        }
        bookAdapter.notifyItemMoved(pre, cur);
    }

    /**
     * Sort values count down from the list size so the first book gets the highest value; with
     * five books, positions 0 to 4 get 5, 4, 3, 2, 1. The count is stored under
     * download_book_count before the whole list is sent to the view model.
     */
    public void changeBookSort() {
        int size = bookList.size();
        SPUtils.putInt("download_book_count", size);
        for (int i = 0; i < bookList.size(); i++) {
            bookList.get(i).sort = size - i;
        }
        bookShelfVModel.updateBookShelfSort(bookList);
    }

    /**
     * 拖动时筛选书架
     */
    public List<Integer> findBookshelf(int pre, int cur) {
        List<Integer> bookSelfPositions = new ArrayList<>();
        if (pre < cur) {
            for (int i = pre + 1; i < cur; i++) {
                if ((i + 1) % 4 == 0) {
                    bookSelfPositions.add(i - 1);
                }
            }
        } else if (pre > cur) {
            for (int i = pre - 1; i > cur; i--) {
                if ((i + 1) % 4 == 0) {
                    bookSelfPositions.add(i + 1);
                }
            }
        }
        return bookSelfPositions;
    }

    @Override
    public void onItemDelete(int position) {
        Log.e("error", "onDelete:" + "Position:" + position);
    }

    @Override
    public void onDestroy() {
        // Both subscriptions are disposed so the bus stops delivering into a destroyed fragment;
        // the popup and view models are shut down in the same pass.
        super.onDestroy();
        if (downloadEventDisposable != null)
            downloadEventDisposable.dispose();
        if (bookProgressDisposable != null)
            bookProgressDisposable.dispose();
        if (popWindow.isShowing())
            popWindow.dissPopWindow();
        if (productVersionCheckVModel != null)
            productVersionCheckVModel.onDestroy();
        if (mDownloadVModel != null)
            mDownloadVModel.onDestroy();
    }

    //批量删除操作
    @Override
    public void onClick(int position) {

        if (bookList.get(position).isSelect) {
            bookList.get(position).isSelect = false;
        } else {
            bookList.get(position).isSelect = true;
        }
        setSelectedBook();
        bookAdapter.notifyItemChanged(position);
    }

    /**
     * 点击 打开一本书 或者 当前选中
     */
    @Override
    public void onItemClick(int position) {
        // Positions outside bookList, such as the -1 a holder reports after its item left the
        // adapter, are ignored before any list access.
        if (position >= bookList.size() || position <= -1) {
            return;
        }

        if (isState) {
            if (bookList.get(position).isSelect) {
                bookList.get(position).isSelect = false;
            } else {
                bookList.get(position).isSelect = true;
            }
            setSelectedBook();
            bookAdapter.notifyItemChanged(position);
        } else {
            // Locked books only show a toast; online books go through a version check whose
            // callback is given the position back, while offline books open straight from local
            // content.
            if (bookList.get(position).isLock) {
                showToast(getString(R.string.library_out_date));
            } else {
                if (NetworkUtil.isNetworkAvailable(Global.getContext())) {
                    //当前有网络，需要检查版本
                    BookEntity bookEntity = bookList.get(position);
                    productVersionCheckVModel.checkProductVersion(bookEntity.bookId, true, position);
                } else {
                    //当前没有网络，直接去详情页
                    gotoDetail(position);
                }
            }
            // Integer.valueOf parses bookId, so this line expects the id to be numeric text.
            DbHelper.getInstance(getActivity()).addDataCollection(62010000, System.currentTimeMillis(), Integer.valueOf(bookList.get(position).bookId), 0);
        }
    }

    /**
     * 处理书籍选中后的UI变化
     */
    public void setSelectedBook() {
        // Counts selected books to set the header; an empty list counts as all selected, because 0
        // equals a size of 0, so the label switches to the unselect text. Any exception here is
        // printed and swallowed.
        try {
            int selectedNum = 0;
            for (BookEntity bookEntity : bookList) {
                if (bookEntity.isSelect) {
                    selectedNum = selectedNum + 1;
                }
            }
            if (selectedNum == bookList.size()) {
                selectAllTv.setText(getResources().getString(R.string.all_unselect_str));
            } else {
                selectAllTv.setText(getResources().getString(R.string.all_select_str));
            }
            selectBookNum.setText("已选择" + String.valueOf(selectedNum) + "本");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存，退出编辑的时候，清空读本选中状态
     */
    public void clearBookSelectedState() {
        for (BookEntity bookEntity : bookList) {
            if (bookEntity.isSelect) {
                bookEntity.isSelect = false;
            }
        }
        setSelectedBook();
        bookAdapter.notifyDataSetChanged();
    }

    /**
     * Selected books are gathered first and removed afterwards, since removing while iterating
     * would throw ConcurrentModificationException; onSaveBook(null) then leaves edit mode and
     * re-sorts and saves the books that remain.
     */
    public void removeSelectBooks() {
        List<BookEntity> removeBooks = new ArrayList<>();
        for (BookEntity bookEntity : bookList) {
            if (bookEntity.isSelect) {
                removeBooks.add(bookEntity);
            }
        }
        bookList.removeAll(removeBooks);
        bookShelfVModel.deleteBooks(removeBooks);
        setDefaultNoDataPage();
        onSaveBook(null);
    }

    /**
     * 添加图书
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The add-book entry opens MyWorkActivity; the empty-state text instead asks the main
        // screen to switch tab through CommonUtils.
        switch (v.getId()) {
            case R.id.add_book_ll:
                startActivity(new Intent(getActivity(), MyWorkActivity.class));
                DbHelper.getInstance(getActivity()).addDataCollection(62030000, System.currentTimeMillis(), 0, 0);
                break;
            case R.id.book_no_content_tv:
                CommonUtils.sendMainTabAction(3);
                break;
        }
    }

    /**
     * 下载完成后重新加载书架
     */
    public void waitObserveUserInfo() {
        // Reloads the whole shelf when a download event reports state 2; other states are ignored.
        // Delivery is moved to the main thread because initData ends in view updates.
        downloadEventDisposable = RxBus.getDefault().ofStickyType(DownLoadEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DownLoadEvent>() {
                    @Override
                    public void accept(DownLoadEvent downloadEvent) throws Exception {
                        int curDownloadState = downloadEvent.getDownload_state();
                        if (curDownloadState == 2) {
                            //当前书籍信息加载
                            initData();
                        }
                    }
                });
    }

    /**
     * 阅读进度变化时更新对应书籍
     */
    public void waitObserveBookProgress() {
        bookProgressDisposable = RxBus.getDefault().ofStickyType(BookProgressEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookProgressEvent>() {
                    @Override
                    public void accept(BookProgressEvent bookProgressEvent) throws Exception {

                        // The stored record is read again by book id and matched by _id, so every
                        // visible entry of that book gets the saved progress and only those cells
                        // are redrawn.
                        String bookId = bookProgressEvent.bookId;
                        BookEntity storedBook = bookShelfVModel.getBookData(bookId);
                        for (int i = 0; i < bookList.size(); i++) {
                            BookEntity bookEntity = bookList.get(i);
                            if (bookEntity != null && storedBook != null && bookEntity._id == storedBook._id) {
                                bookEntity.progress = storedBook.progress;
                                bookAdapter.notifyItemChanged(i);
                            }
                        }

                    }
                });
    }

    @Override
    public void showToast(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * Version-check callback: a progress of "0" leaves the item unchanged, and the detail screen
     * opens in every case.
     */
    @Override
    public void updateProgressToItem(String progress, int position) {
        if (!"0".equals(progress)) {
            bookList.get(position).progress = progress;
            bookAdapter.notifyItemChanged(position);
        }
        gotoDetail(position);
    }

    @Override
    public void updateProduct(int position) {
        // Marks the book with state 1 and redraws its cell before the download request goes out,
        // so the shelf reflects it at once.
        bookList.get(position).state = 1;
        bookAdapter.notifyItemChanged(position);
    }

    @Override
    public void downLoadBook(String bookId, int position) {
        // Offline shows a toast. Online downloads start right away on Wi-Fi or when the user has
        // already accepted mobile data; otherwise the dialog is shown and the request is parked in
        // the wait fields.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            DbHelper.getInstance(getActivity()).addDataCollection(64021000, System.currentTimeMillis(), Integer.valueOf(bookId), 0);
            if (NetworkUtil.isWifi(getActivity()) || !SPUtils.getBoolean("isNoticeWifi", true)) {
                updateProduct(position);
                productVersionCheckVModel.deleteBookData(bookId);
                mDownloadVModel.requestBookDetail(bookId, false);
            } else {
                if (noticeDialog == null)
                    noticeDialog = new NoticeDialog(getActivity(), getString(R.string.no_wifi_download), onNoticeDialogListener);
                waitUpdatePosition = position;
                waitDownloadBookId = bookId;
                noticeDialog.show();
                VdsAgent.showDialog(noticeDialog);
            }
        } else {
            Toast toast = Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    /**
     * The book's content is fetched from the local store by bookId and passed to
     * ProductDetailActivity through the static DataHolder field rather than the intent, so it must
     * be set before startActivity.
     */
    private void gotoDetail(int position) {
        BookContentEntity bookContentEntity = bookShelfVModel.getBookContent(bookList.get(position).bookId);
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        DataHolder.bookContent = bookContentEntity.content;
        startActivity(intent);
    }
}
