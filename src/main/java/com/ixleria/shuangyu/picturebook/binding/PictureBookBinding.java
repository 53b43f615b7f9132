/*
 * Data-binding adapters that turn picture-book fields into view state. A numeric show order or
 * color-label id picks one of the prepared drawables, and a theme entry from a CategoryTheme list
 * becomes a bordered text tag. A reading-mode code becomes a labelled outline, and a download
 * status drives an animated or static icon. The adapters share no state and each works only on the
 * view it is given; the three theme adapters all go through setThemeText, so their tags share one
 * style.
 */
package com.ixleria.shuangyu.picturebook.binding;

import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.Global;

import java.util.List;

public class PictureBookBinding {
    private static final String TAG = "PictureBookBinding";

    /**
     * Maps show orders 0 to 11 to ic_color_showorder_0 through ic_color_showorder_11. An order
     * above 11, or a negative one, leaves the image as it already was, so a recycled ImageView
     * keeps its previous picture.
     */
    @BindingAdapter({"getFilterColorImage"})
    public static void getFilterColorImage(ImageView colorImage, int showOrder) {
        if (colorImage == null || showOrder < 0) {
            return;
        }
        if (showOrder == 0) {
            colorImage.setImageResource(R.drawable.ic_color_showorder_0);
        } else if (showOrder == 1) {
            colorImage.setImageResource(R.drawable.ic_color_showorder_1);
        } else if (showOrder == 2) {
            colorImage.setImageResource(R.drawable.ic_color_showorder_2);
        } else if (showOrder == 3) {
            colorImage.setImageResource(R.drawable.ic_color_showorder_3);
        } else if (showOrder == 4) {
            colorImage.setImageResource(R.drawable.ic_color_showorder_4);
        } else if (showOrder == 5) {
            colorImage.setImageResource(R.drawable.ic_color_showorder_5);
        } else if (showOrder == 6) {
            colorImage.setImageResource(R.drawable.ic_color_showorder_6);
        } else if (showOrder == 7) {
            colorImage.setImageResource(R.drawable.ic_color_showorder_7);
        } else if (showOrder == 8) {
            colorImage.setImageResource(R.drawable.ic_color_showorder_8);
        } else if (showOrder == 9) {
            colorImage.setImageResource(R.drawable.ic_color_showorder_9);
        } else if (showOrder == 10) {
            colorImage.setImageResource(R.drawable.ic_color_showorder_10);
        } else if (showOrder == 11) {
            colorImage.setImageResource(R.drawable.ic_color_showorder_11);
        }
    }

    /**
     * Both attributes must be set on the view for this adapter to run. It binds the theme at
     * position index: with a list of 2 themes, index 1 shows the second theme, while index 2 fails
     * the size check and hides the view.
     */
    @BindingAdapter({"setBookTheme", "setIndex"})
    public static void setBookTheme(TextView tv, List<CategoryTheme> list, int index) {
        if (tv == null) {
            return;
        }
        if (list != null && list.size() > index) {
            CategoryTheme entity = list.get(index);
            if (entity != null) {
                setThemeText(tv, entity.getName(), entity.getFontColor(), entity.getColor());
                return;
            }
            // View.GONE is used for hiding everywhere in this class.
            tv.setVisibility(View.GONE);
            return;
        }
        tv.setVisibility(View.GONE);
    }

    @BindingAdapter({"setBookTheme3"})
    public static void setBookTheme3(TextView tv, ProductEntity productEntity) {
        if (tv == null || productEntity == null) {
            return;
        }
        // Only perusal code 4 shows a tag, and it always uses the third theme entry (index 2). A
        // missing list, or one with 2 or fewer entries, hides the view instead.
        List<CategoryTheme> list = productEntity.getThemeColorList();
        if (productEntity.getPerusal().intValue() == 4 && list != null && list.size() > 2) {
            CategoryTheme entity = list.get(2);
            setThemeText(tv, entity.getName(), entity.getFontColor(), entity.getColor());
            return;
        }
        tv.setVisibility(View.GONE);
    }

    /**
     * Shows the view, sets the name and draws a 4dp-radius outline with a 1dp stroke in the same
     * color as the text. Colors arrive without a leading '#', so a font color of "FF6600" becomes
     * "#FF6600" before parsing. Color.parseColor throws IllegalArgumentException for text it
     * cannot parse.
     */
    private static void setThemeText(TextView tv, String themeName, String textColor, String bgColor) {
        // Needed because an earlier bind of a recycled view may have hidden it.
        tv.setVisibility(View.VISIBLE);
        tv.setText(themeName);
        String color = "#" + textColor;
        tv.setTextColor(Color.parseColor(color));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.dip2px(tv.getContext(), 4.0f));
        drawable.setStroke(DisplayUtils.dip2px(tv.getContext(), 1.0f), Color.parseColor(color));
        tv.setBackgroundDrawable(drawable);
    }

    /**
     * Applies the same rule as setBookTheme3, but reads from a ProductDetailEntity, so a detail
     * page gets the same tag as the list item.
     */
    @BindingAdapter({"setBookDetailTheme3"})
    public static void setBookDetailTheme3(TextView tv, ProductDetailEntity productEntity) {
        if (tv == null || productEntity == null) {
            return;
        }
        List<CategoryTheme> list = productEntity.getThemeColorList();
        if (productEntity.getPerusal().intValue() == 4 && list != null && list.size() > 2) {
            CategoryTheme entity = list.get(2);
            setThemeText(tv, entity.getName(), entity.getFontColor(), entity.getColor());
            return;
        }
        tv.setVisibility(View.GONE);
    }

    /**
     * Perusal 1 and perusal 2 each get their own label, with text and stroke in a matching color
     * given as an ARGB int. Any other value clears the text but still installs the rounded
     * background, which then has no stroke.
     */
    @BindingAdapter({"setBookPerusal"})
    public static void setBookPerusal(TextView tv, int perusal) {
        if (tv == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.dip2px(tv.getContext(), 4.0f));
        if (perusal == 1) {
            tv.setText("精读");
            tv.setTextColor(-9263361);
            drawable.setStroke(DisplayUtils.dip2px(tv.getContext(), 1.0f), -9263361);
        } else if (perusal == 2) {
            tv.setText("泛读");
            tv.setTextColor(-26472);
            drawable.setStroke(DisplayUtils.dip2px(tv.getContext(), 1.0f), -26472);
        } else {
            tv.setText("");
        }
        tv.setBackgroundDrawable(drawable);
    }

    /**
     * Color label ids 1 to 11 map to ic_color_label_1 through ic_color_label_11. Zero, negative
     * ids and ids above 11 leave the current image unchanged.
     */
    @BindingAdapter({"getProductColorLabelImage"})
    public static void getProductColorLabelImage(ImageView colorImage, int colorLabelId) {
        if (colorImage == null || colorLabelId < 0) {
            return;
        }
        if (colorLabelId == 1) {
            colorImage.setImageResource(R.drawable.ic_color_label_1);
        } else if (colorLabelId == 2) {
            colorImage.setImageResource(R.drawable.ic_color_label_2);
        } else if (colorLabelId == 3) {
            colorImage.setImageResource(R.drawable.ic_color_label_3);
        } else if (colorLabelId == 4) {
            colorImage.setImageResource(R.drawable.ic_color_label_4);
        } else if (colorLabelId == 5) {
            colorImage.setImageResource(R.drawable.ic_color_label_5);
        } else if (colorLabelId == 6) {
            colorImage.setImageResource(R.drawable.ic_color_label_6);
        } else if (colorLabelId == 7) {
            colorImage.setImageResource(R.drawable.ic_color_label_7);
        } else if (colorLabelId == 8) {
            colorImage.setImageResource(R.drawable.ic_color_label_8);
        } else if (colorLabelId == 9) {
            colorImage.setImageResource(R.drawable.ic_color_label_9);
        } else if (colorLabelId == 10) {
            colorImage.setImageResource(R.drawable.ic_color_label_10);
        } else if (colorLabelId == 11) {
            colorImage.setImageResource(R.drawable.ic_color_label_11);
        }
    }

    /**
     * Order 0 shows a fixed string resource, read through the application-wide context from Global
     * rather than the view's context. Any other non-negative order shows categoryName as given.
     */
    @BindingAdapter({"getFilterColorTextShowOrder", "getFilterColorTextCategoryName"})
    public static void getFilterColorText(TextView colorText, int showOrder, String categoryName) {
        if (colorText == null || showOrder < 0) {
            return;
        }
        if (showOrder == 0) {
            colorText.setText(Global.getContext().getResources().getString(R.string.filter_color_text_0));
        } else {
            colorText.setText(categoryName);
        }
    }

    /**
     * Order 0 shows the full range label. Other orders prefix the description, so a desc of
     * "400L-500L" becomes "Lexile: 400L-500L".
     */
    @BindingAdapter({"getFilterLexileShowOrder", "getFilterLexileDesc"})
    public static void getFilterLexileText(TextView tv, int showOrder, String desc) {
        if (tv == null || showOrder < 0) {
            return;
        }
        if (showOrder == 0) {
            tv.setText("Lexile: BR*-1200L");
        } else {
            tv.setText("Lexile: " + desc);
        }
    }

    /**
     * Status 1 shows the download_anim frame animation, 2 shows the finished icon and 3 hides the
     * view. Any other status leaves visibility as it was.
     */
    @BindingAdapter({"updateProductDownloadState"})
    public static void updateProductDownloadState(ImageView view, int status) {
        if (view == null) {
            return;
        }
        // setBackground exists only from API 16 (JELLY_BEAN). Clearing both layers first means a
        // status outside 1 to 3 shows an empty view rather than the previous state's icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(null);
            view.setImageDrawable(null);
        }
        Log.d(TAG, "updateProductDownloadState==>downloadState=" + status);
        if (status == 1) {
            Log.d(TAG, "xxxxxxxxxxxxxxxxxxxxxxxxxxx....1");
            view.setVisibility(View.VISIBLE);
            view.clearAnimation();
            // After this call the background is an AnimationDrawable built from download_anim,
            // which the next line casts. The frames only advance once start() is called on it.
            view.setBackgroundResource(R.drawable.download_anim);
            ((AnimationDrawable) view.getBackground()).start();
        } else if (status == 2) {
            Log.d(TAG, "xxxxxxxxxxxxxxxxxxxxxxxxxxx....2");
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.ic_book_down_success);
        } else if (status == 3) {
            view.setVisibility(View.GONE);
        }
    }
}
