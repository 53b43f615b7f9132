/*
 * Shows one campaign, picked by the linkAdvertId extra, and lets the user sign up or open its
 * books. onCreate builds the views and starts the detail request through ActiveAdVModel. It then
 * registers the callbacks that answer that request, and listens for a refresh broadcast that
 * repeats it. Each successful detail load calls setView, which fills the header, the three HTML
 * sections and the join button, then picks either a calendar grid or a paged book grid from the
 * plan's apply value. Tapping a readable book fetches its product details and, on success, opens
 * CategoryReadRepeatActivity with the bean kept in curSelectBookBean.
 */
package com.ixleria.shuangyu.mine.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.base.listener.OnRecyclerViewItemClickListener;
import com.ixleria.shuangyu.find.activity.CategoryReadRepeatActivity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.mine.adapter.ActiveAdBookAdapter;
import com.ixleria.shuangyu.mine.adapter.ActiveAdDateAdapter;
import com.ixleria.shuangyu.mine.adapter.ActiveAdPagerAdapter;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;
import com.ixleria.shuangyu.mine.viewmodel.ActiveAdVModel;
import com.ixleria.shuangyu.utils.DateUtil;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.widget.CustomNoticeDialog;
import com.ixleria.shuangyu.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ActiveAdActivity extends BaseActivity {

    private Button btnJoin;
    private TextView tvJoin;
    private WebView webRule;
    private WebView webIntroduce;
    private WebView webExplanation;
    private LinearLayout layoutBook;
    /**
     * Index of the book page on screen. It is set to today's page when the pager is built, moved
     * by the arrows and by swipes, and keeps its value across refreshes.
     */
    private int currentBookPage;
    private LinearLayout layoutCalendar;

    /**
     * Holds the data that setView and its helpers read after activeAdDetailSuccess:
     * activeAdDetailBean, planDetailEnum, advertPlanList and bookList.
     */
    private ActiveAdVModel viewModel;
    private String linkAdvertId;

    private ImageView imgTop;
    private ImageView ivBookLeft;
    private ImageView ivBookRight;
    private ActiveAdReceiver mReceiver;
    /**
     * Book tapped last; getBookDetailSuccess reads it to pass it on to the reading screen.
     */
    private ActiveAdDetailBookBean curSelectBookBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_ad);
        // initViews must run first, because it creates viewModel and initSet dereferences
        // viewModel to register the callback.
        initViews();
        initSet();
        initReceiver();
    }


    private void initViews() {
        btnJoin= (Button) findViewById(R.id.active_ad_btn);
        tvJoin= (TextView) findViewById(R.id.active_ad_tv_join);

        webRule= (WebView) findViewById(R.id.active_ad_web_rule);
        webIntroduce= (WebView) findViewById(R.id.active_ad_web_introduce);
        webExplanation= (WebView) findViewById(R.id.active_ad_web_explanation);

        layoutBook= (LinearLayout) findViewById(R.id.active_ad_layout_book);
        layoutCalendar= (LinearLayout) findViewById(R.id.active_ad_layout_calendar);

        imgTop= (ImageView) findViewById(R.id.active_ad_image);

        ivBookLeft = (ImageView) findViewById(R.id.active_ad_book_left);
        ivBookRight = (ImageView) findViewById(R.id.active_ad_book_right);


        linkAdvertId=getIntent().getStringExtra("linkAdvertId");
        viewModel=new ActiveAdVModel();
        // An empty or absent id shows a blocking dialog whose confirm closes the screen, and no
        // request is made.
        if (TextUtils.isEmpty(linkAdvertId)){
            showErrorDialog("活动id数据有误~~");
        }else {
            showLoadingProgress();
            viewModel.activeAdDetail(linkAdvertId);
        }

    }

    private void initSet() {

        findViewById(R.id.active_ad_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this , view);
                finish();
            }
        });

        // Every result of a viewModel request arrives here, and each branch dismisses the progress
        // shown before its request.
        viewModel.setCallBack(new ActiveAdVModel.ActiveAdCallBack() {
            @Override
            public void activeAdDetailSuccess() {
                disLoadingProgress();
                // The apply value decides both the lower layout and the join button's behavior in
                // setView.
                setView(viewModel.planDetailEnum.getApplyValue());
            }

            @Override
            public void activeAdDetailError(String errorMsg) {
                disLoadingProgress();
                Toast toast = Toast.makeText(ActiveAdActivity.this, errorMsg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                // After the toast, the blocking dialog ends the screen, since nothing can be shown
                // without detail data.
                showErrorDialog("获取活动详情数据失败~~");
            }

            @Override
            public void activeJoinSuccess() {
                // Shows the signup locally without reloading: the button becomes a disabled label
                // with the cancel-style background.
                disLoadingProgress();
                btnJoin.setText("已报名");
                btnJoin.setEnabled(false);
                btnJoin.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnJoin.setBackgroundResource(R.drawable.clear_cache_cancel);
            }

            @Override
            public void activeJoinError(String errorMsg) {
                disLoadingProgress();
                Toast toast = Toast.makeText(ActiveAdActivity.this, errorMsg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void getBookDetailSuccess(ProductDetailEntity productDetailEntity) {
                disLoadingProgress();
                Bundle bundle=new Bundle();
                // The bean is tagged with advertType "20001" and then passed along with the
                // product id and the whole detail entity under these bundle keys.
                curSelectBookBean.setAdvertType("20001");
                bundle.putSerializable("ActiveAdDetailBookBean", curSelectBookBean);
                bundle.putInt("productId", productDetailEntity.getProductId());
                bundle.putSerializable("productDetailEntity", productDetailEntity);
                Intent intent = new Intent(ActiveAdActivity.this,
                        CategoryReadRepeatActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void getBookDetailError(String errorMsg) {
                disLoadingProgress();
                Toast toast = Toast.makeText(ActiveAdActivity.this, errorMsg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in initReceiver is unregistered here, so each registration is
        // paired with one removal.
        if (viewModel!=null)viewModel.onDestroy();
        if (mReceiver != null) unregisterReceiver(mReceiver);
    }

    private void setView(int applyValue) {
        ImageWorker.imageLoaderRoundCorner(this, imgTop, viewModel.activeAdDetailBean.getPageImg(), 16);
        ((TextView)findViewById(R.id.active_ad_tv_name)).setText(viewModel.activeAdDetailBean.getName());

        // Formatting with underscores and splitting gives [year, month, day]. The time text uses
        // only parts 1 and 2, the month and the day, of both the begin and the end date.
        String[] timeStartBeans = DateUtil.long2Str(viewModel.activeAdDetailBean.getBeginDate(), "yyyy_MM_dd").split("_");
        String[] timeEndBeans = DateUtil.long2Str(viewModel.activeAdDetailBean.getEndDate(), "yyyy_MM_dd").split("_");

        ((TextView)findViewById(R.id.active_ad_tv_time)).setText(
                String.format(getString(R.string.active_ad_time),timeStartBeans[1],timeStartBeans[2],timeEndBeans[1],timeEndBeans[2]));

        String introduceContent = getNewContent(viewModel.activeAdDetailBean.getActivityDescription());
        // A null base URL loads the HTML against about:blank, so relative links in it do not
        // resolve to a site. The VdsAgent call after it repeats the same arguments; the rules and
        // explanation sections follow the same pattern.
        webIntroduce.loadDataWithBaseURL(null,introduceContent,"text/html","UTF-8",null);
        VdsAgent.loadDataWithBaseURL(webIntroduce,null,introduceContent,"text/html","UTF-8",null);
        String ruleContent = getNewContent(viewModel.activeAdDetailBean.getActivityRules());
        webRule.loadDataWithBaseURL(null,ruleContent,"text/html","UTF-8",null);
        VdsAgent.loadDataWithBaseURL(webRule,null,ruleContent,"text/html","UTF-8",null);
        String explanationContent = getNewContent(viewModel.activeAdDetailBean.getActivityExplanation());
        webExplanation.loadDataWithBaseURL(null,explanationContent,"text/html","UTF-8",null);
        VdsAgent.loadDataWithBaseURL(webExplanation,null,explanationContent,"text/html","UTF-8",null);

        // Text and enabled state come from planDetailEnum first; the switch below may then recolor
        // the button for specific values.
        btnJoin.setText(viewModel.planDetailEnum.getApplyButtonText());
        if (viewModel.planDetailEnum.isApplyDisabled()){
            btnJoin.setEnabled(false);
            btnJoin.setTextColor(getResources().getColor(R.color.text_gray));
            btnJoin.setBackgroundResource(R.drawable.clear_cache_cancel);
        }else {
            btnJoin.setEnabled(true);
            btnJoin.setTextColor(getResources().getColor(R.color.white));
            btnJoin.setBackgroundResource(R.drawable.clear_cache_ensure);
        }
        // Example: applyValue 3 or 8 shows the calendar with the days until the begin date. Values
        // 5, 6 and 7, and anything above 8, show the book pager with the days until the end date.
        // Html.fromHtml lets the format strings carry markup.
        if (applyValue<5||applyValue==8){ //日历
            initCalendarView();
            String str= String.format(getString(R.string.active_ad_start_days),String.valueOf(viewModel.activeAdDetailBean.getDistanceBeginDays()));
            tvJoin.setText(Html.fromHtml(str));
        }else {//书籍
            initBookActiveView();
            String str= String.format(getString(R.string.active_ad_finish_days),String.valueOf(viewModel.activeAdDetailBean.getDistanceEndDays()));
            tvJoin.setText(Html.fromHtml(str));
        }

        // Only value 1 attaches a join click listener, which sends the id with "15". Values 2, 3
        // and 5 recolor the text, and 5 also swaps in the cancel background. Value 7 hides the
        // countdown text but keeps its space, and any other value keeps the styling chosen above.
        switch (applyValue){
            case 1:
                btnJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this , view);
                        showLoadingProgress();
                        viewModel.activeJoin(linkAdvertId,"15");
                    }
                });
                break;
            case 2:
                btnJoin.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 3:
                btnJoin.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 5:
                btnJoin.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnJoin.setBackgroundResource(R.drawable.clear_cache_cancel);

                break;
            case 7:
                tvJoin.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Passes the HTML to Jsoup.a, calls b with width 100% and height auto on each element that
     * doc.w returns for "img", and returns doc.toString(). Any exception returns the input text
     * unchanged.
     */
    public String getNewContent(String htmltext){

        try {
            Document doc= Jsoup.parse(htmltext);
            for(Element element:doc.getElementsByTag("img")){
                element.attr("width","100%").attr("height","auto");
            }

            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }

    }

    /**
     * Shows the month grid in place of the book pager. The month name and the year come from the
     * begin date only.
     */
    private void initCalendarView(){
        layoutCalendar.setVisibility(View.VISIBLE);
        layoutBook.setVisibility(View.GONE);

        TextView tvMonth= (TextView) findViewById(R.id.active_ad_tv_month);
        TextView tvYear= (TextView) findViewById(R.id.active_ad_tv_year);

        String[] monthText = getResources().getStringArray(R.array.all_month);

        String[] timeStartBeans = DateUtil.long2Str(viewModel.activeAdDetailBean.getBeginDate(), "yyyy_MM_dd").split("_");
        int month = Integer.valueOf(timeStartBeans[1]);
        tvYear.setText(timeStartBeans[0]);
        // The two-digit month becomes 1 to 12 and indexes all_month from zero. For example, "03"
        // gives 3 and entry 2, so the array needs twelve entries.
        tvMonth.setText(monthText[Integer.valueOf(month - 1)]);

        RecyclerView recyclerView= (RecyclerView) findViewById(R.id.active_ad_date_recyclerview);
        // Seven columns, one per weekday, filled from advertPlanList by ActiveAdDateAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this,7));

        ActiveAdDateAdapter dateAdapter=new ActiveAdDateAdapter(this,viewModel.advertPlanList);
        recyclerView.setAdapter(dateAdapter);

        // The minimum height is whatever DisplayUtils.getHeight reports for this list, so the grid
        // keeps at least that space.
        recyclerView.setMinimumHeight(DisplayUtils.getHeight(recyclerView));

    }

    private void initBookActiveView(){
        layoutCalendar.setVisibility(View.GONE);
        layoutBook.setVisibility(View.VISIBLE);

        final ViewPagerIndicator indicator = (ViewPagerIndicator) findViewById(R.id.active_ad_indicator);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.active_ad_viewpager);
        LayoutInflater inflater=LayoutInflater.from(this);
        List<View> pagerList=new ArrayList<>();

        // bookList is read directly. An empty list gives zero pages, an empty pager and hidden
        // arrows.
        final List<ActiveAdDetailBookBean> bookBeanList=viewModel.bookList;

        String currentTime=DateUtil.date2Str(new Date((System.currentTimeMillis())),"yyyy-MM-dd");

        // Books go three to a page, rounded up. Seven books give 7/3 = 2 with remainder 1, so 3
        // pages holding books 0-2, 3-5 and 6.
        final int pageSize;
        if (bookBeanList.size()%3==0){
            pageSize=bookBeanList.size()/3;
        }else {
            pageSize=bookBeanList.size()/3+1;
        }

        for (int i=0;i<pageSize;i++){
            View inflate = inflater.inflate(R.layout.recycler_view, null, false);
            RecyclerView recy = (RecyclerView) inflate.findViewById(R.id.recycler_view);
            recy.setLayoutManager(new GridLayoutManager(this, 3));

            // Up to three books go on this page. The first always exists because i < pageSize; the
            // other two are added only when their index is still inside the list.
            final List<ActiveAdDetailBookBean> list = new ArrayList<>();

            list.add(bookBeanList.get(3*i));
            String tempTime=DateUtil.date2Str(new Date(bookBeanList.get(3*i).getPlanDate()),"yyyy-MM-dd");
            // A book whose plan date formats to today's yyyy-MM-dd text makes this page the start
            // page. If several books match, the last one wins; if none match, currentBookPage
            // keeps its previous value.
            if (tempTime.equals(currentTime))currentBookPage=i;
            if ((3*i+1)<bookBeanList.size()){
                list.add(bookBeanList.get(3*i+1));
                tempTime=DateUtil.date2Str(new Date(bookBeanList.get(3*i+1).getPlanDate()),"yyyy-MM-dd");
                if (tempTime.equals(currentTime))currentBookPage=i;
            }
            if ((3*i+2)<bookBeanList.size()){
                list.add(bookBeanList.get(3*i+2));
                tempTime=DateUtil.date2Str(new Date(bookBeanList.get(3*i+2).getPlanDate()),"yyyy-MM-dd");
                if (tempTime.equals(currentTime))currentBookPage=i;
            }


            final ActiveAdBookAdapter bookAdapter=new ActiveAdBookAdapter(this,list);
            bookAdapter.setClickListener(new OnRecyclerViewItemClickListener<View>() {
                @Override
                public void onItemClick(View view, int position) {
                    // Unread books are blocked with a message chosen by the apply value: 7, 5 and
                    // 6 each have their own text, and any other value gets a generic one.
                    if (!bookAdapter.getData().get(position).isRead()){
                        Toast toast;
                        switch (viewModel.planDetailEnum.getApplyValue()){
                            case 7:
                                toast = Toast.makeText(ActiveAdActivity.this, "活动已结束~", Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                                break;
                            case 5:
                                toast = Toast.makeText(ActiveAdActivity.this, "再忍忍~", Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                                break;
                            case 6:
                                toast = Toast.makeText(ActiveAdActivity.this, "您未报名~", Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                                break;
                            default:
                                toast = Toast.makeText(ActiveAdActivity.this, "暂时不可阅读", Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                                break;
                        }
                    }else {
                        // Readable books fetch their product details, and the tapped bean is kept
                        // so getBookDetailSuccess can hand it to the next screen.
                        showLoadingProgress();
                        viewModel.getBookDetail(list.get(position).getProductId() , false);
                        curSelectBookBean = list.get(position);
                    }
                }
            });
            recy.setAdapter(bookAdapter);

            pagerList.add(inflate);
        }

        ActiveAdPagerAdapter adPagerAdapter=new ActiveAdPagerAdapter(pagerList);

        viewPager.setAdapter(adPagerAdapter);
        indicator.setViewPager(viewPager);

        // Opens on the page found above, or on page 0 when no book matched and the field was never
        // set.
        viewPager.setCurrentItem(currentBookPage);

        ivBookRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this , view);
                // Each arrow steps one page and keeps currentBookPage between 0 and pageSize - 1;
                // at either end a tap does nothing.
                if((currentBookPage+1)<pageSize){
                    viewPager.setCurrentItem(currentBookPage+1);
                    currentBookPage++;
                }
            }
        });

        ivBookLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this , view);
                if((currentBookPage-1)>=0){
                    viewPager.setCurrentItem(currentBookPage-1);
                    currentBookPage--;
                }

            }
        });

        // With zero or one page there is nowhere to move, so both arrows are hidden.
        if (pageSize<2) {
            ivBookLeft.setVisibility(View.INVISIBLE);
            ivBookRight.setVisibility(View.INVISIBLE);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Tracking the position while scrolling keeps currentBookPage in step with swipes,
                // so the arrows move from the page actually shown.
                currentBookPage=position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The dialog is not cancelable, so back or outside taps cannot dismiss it. Only the confirm
     * button does, and that closes the activity.
     */
    private void showErrorDialog(String message) {
        CustomNoticeDialog customDialog = new CustomNoticeDialog(ActiveAdActivity.this, message, "",
                "我知道了", new CustomNoticeDialog.DialogBtnClickListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {
            }
        });
        customDialog.setCancelable(false);
        customDialog.show();
        VdsAgent.showDialog((Dialog) customDialog);
    }



    private void initReceiver() {
        mReceiver = new ActiveAdReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Same action string that onReceive checks; any broadcast carrying it reloads the detail.
        intentFilter.addAction("com.ixleria.shuangyu.ACTIVE_AD_DETAIL_REFRESH");
        registerReceiver(mReceiver, intentFilter);
    }

    private class ActiveAdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (intent != null) {
                String action = intent.getAction();
                if ("com.ixleria.shuangyu.ACTIVE_AD_DETAIL_REFRESH".equals(action)){
                    showLoadingProgress();
                    // Requests again with the same id; a success runs setView again and rebuilds
                    // the whole layout.
                    viewModel.activeAdDetail(linkAdvertId);
                }
            }
        }
    }

}
