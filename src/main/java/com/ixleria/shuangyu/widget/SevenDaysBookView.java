/*
 * A RelativeLayout that inflates one book tile showing a cover, an optional lock, a day badge and
 * four stars driven by an ActiveAdDetailBookBean. setData fills cover, lock and stars from the
 * bean and keeps it for getBookBean, while setBookClickListener wires the click for the whole tile
 * and picks the day badge. The view fields are assigned only by the two-argument constructor, the
 * one used when inflating from XML.
 */
package com.ixleria.shuangyu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.mine.entity.ActiveAdDetailBookBean;

/**
 * Description:七日游书籍view
 */
public class SevenDaysBookView extends RelativeLayout {

    private ImageView book;

    private ImageView ivDay;

    private ImageView lock;

    private ImageView star1;

    private ImageView star2;

    private ImageView star3;

    private ImageView star4;

    private ActiveAdDetailBookBean bookBean;

    public SevenDaysBookView(Context context) {
        super(context);
    }

    public SevenDaysBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot true adds the inflated children directly under this layout, which is why
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.item_7_days_book, this, true);
        book = (ImageView) findViewById(R.id.item_7_days_book_img);
        lock = (ImageView) findViewById(R.id.item_7_days_book_lock);
        ivDay = (ImageView) findViewById(R.id.item_7_days_book_day);
        star1 = (ImageView) findViewById(R.id.item_7_days_book_star1);
        star2 = (ImageView) findViewById(R.id.item_7_days_book_star2);
        star3 = (ImageView) findViewById(R.id.item_7_days_book_star3);
        star4 = (ImageView) findViewById(R.id.item_7_days_book_star4);
    }

    /**
     * A null bean is stored but leaves every view as it was.
     */
    public void setData(ActiveAdDetailBookBean bookBean) {
        this.bookBean = bookBean;
        if (bookBean != null) {
            ImageWorker.loadBookIcon(getContext(), book, bookBean.getAppProductImage());
            if (bookBean.isLock()) lock.setVisibility(View.VISIBLE);
            // A perusal value of 1 reveals stars 2 and 4; any other value leaves their visibility
            // as the layout defines it.
            if (bookBean.getPerusal() == 1) {
                star2.setVisibility(View.VISIBLE);
                star4.setVisibility(View.VISIBLE);
            }
            // modelStr lists star numbers joined by underscores; each of "1" to "4" turns that
            // star blue and other parts are ignored, so "1_3" colours stars 1 and 3, while "0"
            // skips the loop altogether.
            if (!"0".equals(bookBean.getModelStr())) {
                String[] stars = bookBean.getModelStr().split("_");
                if (stars.length > 0) {
                    for (String str : stars) {
                        switch (str) {
                            case "1":
                                star1.setImageResource(R.drawable.senven_days_star_bule);
                                break;
                            case "2":
                                star2.setImageResource(R.drawable.senven_days_star_bule);
                                break;
                            case "3":
                                star3.setImageResource(R.drawable.senven_days_star_bule);
                                break;
                            case "4":
                                star4.setImageResource(R.drawable.senven_days_star_bule);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The listener is set on the whole tile, not just the cover; day values 1 to 7 choose the
     * matching badge and any other value leaves the badge unchanged.
     */
    public void setBookClickListener(OnClickListener l, int day) {
        this.setOnClickListener(l);
        switch (day) {
            case 1:
                ivDay.setImageResource(R.drawable.day1);
                break;
            case 2:
                ivDay.setImageResource(R.drawable.day2);
                break;
            case 3:
                ivDay.setImageResource(R.drawable.day3);
                break;
            case 4:
                ivDay.setImageResource(R.drawable.day4);
                break;
            case 5:
                ivDay.setImageResource(R.drawable.day5);
                break;
            case 6:
                ivDay.setImageResource(R.drawable.day6);
                break;
            case 7:
                ivDay.setImageResource(R.drawable.day7);
                break;
        }
    }

    /**
     * Returns the bean last passed to setData, which may be null.
     */
    public ActiveAdDetailBookBean getBookBean() {
        return bookBean;
    }
}
