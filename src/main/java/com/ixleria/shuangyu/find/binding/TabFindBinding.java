/*
 * Static data-binding adapters that layouts call by attribute name to format and show values on
 * the find tab. They format reader counts, put A–D letters in front of exercise options, and show
 * either the text or the image part of an option. They also load product and document images from
 * the product's local folder, and set learning-status icons and counts for status codes 0, 1 and
 * 2. Each method returns early on a null view. For inputs outside the cases it handles, most
 * methods leave the view as it was.
 */
package com.ixleria.shuangyu.find.binding;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.library.glide.ImageWorker;
import com.ixleria.shuangyu.utils.DateUtil;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.FileUtils;
import com.ixleria.shuangyu.utils.Global;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * description:binding adapter,使用BindingAdapter处理一些界面需要控制的动态逻辑
 */

public class TabFindBinding {
    private static final String TAG = "TabFindBinding";

    /**
     * Counts above 10000 are shown in units of ten thousand, floored to one decimal: 12345 gives
     * 1.2345, shown as "1.2万人在读". Exactly 10000 stays "10000人在读". A negative count leaves the text
     * unchanged.
     */
    @BindingAdapter("getCompletedVolumeText")
    public static void getCompletedVolumeText(TextView textView, long readerCount) {
        if (textView == null || readerCount < 0) {
            return;
        }
        if (readerCount > 10000) {
            DecimalFormat df = new DecimalFormat("#.0");
            df.setMaximumFractionDigits(1);
            df.setGroupingSize(0);
            df.setRoundingMode(RoundingMode.FLOOR);
            textView.setText(df.format(readerCount / 10000.0) + "万人在读");
        } else {
            textView.setText(readerCount + "人在读");
        }


    }

    @BindingAdapter({"setPosition", "setExerciseItemText"})
    public static void setExerciseItemText(TextView textView, int position, String text) {
        if (textView == null) {
            return;
        }
        // Only positions 0 to 3 get a letter; any other position leaves whatever text a recycled
        // view had.
        if (position == 0) {
            textView.setText("A、" + text);
        } else if (position == 1) {
            textView.setText("B、" + text);
        } else if (position == 2) {
            textView.setText("C、" + text);
        } else if (position == 3) {
            textView.setText("D、" + text);
        }
    }

    @BindingAdapter("setExerciseItemTextVisibility")
    public static void setExerciseItemTextVisibility(TextView textView, String type) {
        if (textView == null) {
            return;
        }
        // Type "img" hides the text, and any other value, null included, shows it.
        // setExerciseItemImageVisibility does the reverse for the same type, so only one of the
        // two is visible.
        if ("img".equals(type)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    @BindingAdapter("setExerciseItemImageVisibility")
    public static void setExerciseItemImageVisibility(LinearLayout textView, String type) {
        if (textView == null) {
            return;
        }
        if ("img".equals(type)) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @BindingAdapter("setExerciseItemImageOption")
    public static void setExerciseItemImageOption(TextView textView, int position) {
        if (textView == null) {
            return;
        }
        // Same lettering as setExerciseItemText but without the option text, for the image form of
        // an option; positions outside 0–3 are left unchanged.
        if (position == 0) {
            textView.setText("A、");
        } else if (position == 1) {
            textView.setText("B、");
        } else if (position == 2) {
            textView.setText("C、");
        } else if (position == 3) {
            textView.setText("D、");
        }
    }

    @BindingAdapter(value = {"setProductId", "loadLocalProductImage", "placeholder", "errorImageResId"})
    public static void loadLocalProductImage(ImageView imageView, int productId, String imagePath, int placeholder, int errorImageResId) {
        Log.d(TAG, "loadLocalProductImage==>imagePath=" + imagePath);
        if (imageView == null) {
            return;
        }
        // The extension, dot included, is taken from the incoming path. A path without a dot in
        // its file name gives an empty extension.
        String extString = "";
        if (!TextUtils.isEmpty(imagePath)) {
            extString = FileUtils.urlSuffix(imagePath);
        }
        // Example: for imagePath "x/cover.jpg" and product 7, the candidate file is the product-7
        // folder path plus "/book.jpg".
        String productPath = FileUtils.getProductPath(productId + "");
        String bookImagePath = productPath + "/book" + extString;
        File productImage = new File(bookImagePath);

        // prefer the local "book" image in the product folder when it exists
        if (productImage.exists()) {
            imagePath = bookImagePath;
        }
        Log.d(TAG, "loadLocalProductImage==>productPath=" + productPath + ", realImagePath=" + imagePath);

        // When no local book file exists, the incoming imagePath is passed to the loader
        // unchanged.
        ImageWorker.imageLoaderLocalFitCenter(imageView.getContext(), imageView, imagePath, placeholder, errorImageResId);
    }

    @BindingAdapter(value = {"setProductId", "loadLocalDocEntityImage", "placeholder", "errorImageResId"})
    public static void loadLocalDocEntityImage(ImageView imageView, int productId, String docImagePath, int placeholder, int errorImageResId) {
        Log.d(TAG, "loadLocalProductImage==>imagePath=" + docImagePath);
        if (imageView == null) {
            return;
        }
        // docImagePath is appended without a separator, so it must start with one; for example,
        // "/img/a.png" becomes productPath + "/img/a.png".
        String productPath = FileUtils.getProductPath(productId + "");
        String tempPath = productPath + docImagePath;
        Log.d(TAG, "loadLocalProductImage==>productPath=" + productPath + ", imagePath=" + docImagePath);
        ImageWorker.imageLoaderLocalFitCenter(imageView.getContext(), imageView, tempPath, placeholder, errorImageResId);

    }

    /**
     * Not a binding adapter, so it is only called from code. With isShowImage false it returns
     * before loading, and the view keeps any image it already had.
     */
    public static void loadLocalDocEntityImage(ImageView imageView, int productId, String docImagePath, int placeholder, int errorImageResId, boolean isShowImage) {
        Log.d(TAG, "loadLocalProductImage==>imagePath=" + docImagePath);
        if (imageView == null) {
            return;
        }

        if (!isShowImage) {
            return;
        }
        String productPath = FileUtils.getProductPath(productId + "");
        String tempPath = productPath + docImagePath;
        Log.d(TAG, "loadLocalProductImage==>productPath=" + productPath + ", imagePath=" + docImagePath);
        ImageWorker.imageLoaderLocalFitCenter(imageView.getContext(), imageView, tempPath, placeholder, errorImageResId);

    }

    @BindingAdapter("updateCategoryStatusImage")
    public static void updateCategoryStatusImage(ImageView statusIv, int setionStatus) {
        if (statusIv == null) {
            return;
        }
        // Status 0 and 2 set static icons and status 1 plays an animated image; any other value
        // leaves the icon as it was.
        if (setionStatus == 0) {
            statusIv.setImageResource(R.drawable.ic_learning_prepared);
        } else if (setionStatus == 1) {
            // The animated image is sized to 40 dp square, converted to pixels with the global
            // context.
            ImageWorker.gifImageLoader(statusIv, R.drawable.ic_learning_in_progress, DisplayUtils.dip2px(Global.getContext(), 40.0F), DisplayUtils.dip2px(Global.getContext(), 40.0F));
        } else if (setionStatus == 2) {
            statusIv.setImageResource(R.drawable.ic_learning_completed);
        }
    }

    @BindingAdapter({"updateCategoryStatus", "updateCategoryValue"})
    public static void updateCategoryStatusText(TextView statusTv, int setionStatus, int value) {
        if (statusTv == null) {
            return;
        }
        // Status 0 and 1 set the view visible again because a recycled view may have been hidden
        // by status 2; they differ only in text colour.
        if (setionStatus == 0) {
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setTextColor(Global.getContext().getResources().getColor(R.color.common_product_rate_text_color));
            statusTv.setText(value + "");
        } else if (setionStatus == 1) {
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setTextColor(Global.getContext().getResources().getColor(R.color.white));
            statusTv.setText(value + "");
        } else if (setionStatus == 2) {
            statusTv.setVisibility(View.GONE);
        }
    }

    @BindingAdapter({"getDateAndWeek"})
    public static void getDateAndWeek(TextView textView, long date) {
        if (textView == null) {
            return;
        }
        // The formatting of the date value is left entirely to DateUtil.getDateAndWeek.
        textView.setText(DateUtil.getDateAndWeek(date));
    }


}
