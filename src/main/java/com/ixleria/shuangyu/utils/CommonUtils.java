/*
 * Static helpers for a picture-book reading app. They derive learning progress from
 * course-completion records and store it through ProductStatusDao and DbHelper, keyed by the
 * "user_id" value kept in SPUtils. Other helpers turn bitmaps into PNG or JPEG bytes and build
 * sampled thumbnails, read HTTP bodies and file ranges into byte arrays, post RxBus events, map
 * server error codes to messages, start APK installs and open book detail screens.
 * saveDetailLearnProgress writes the per-step status row that saveLearnProgress later reads back.
 * saveUserInfoToSP can change Constants.BOOK_LOCK_NOTICE_STR, which toChBookDetail shows when a
 * book is locked.
 */
package com.ixleria.shuangyu.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;


import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.bookshelves.event.BookProgressEvent;
import com.ixleria.shuangyu.dbhelper.DbHelper;
import com.ixleria.shuangyu.dbhelper.entity.BookEntity;
import com.ixleria.shuangyu.find.db.ProductStatusDao;
import com.ixleria.shuangyu.find.entity.CourseCompleteEntity;
import com.ixleria.shuangyu.find.entity.ProductDetailEntity;
import com.ixleria.shuangyu.find.entity.ProductEntity;
import com.ixleria.shuangyu.find.entity.ProductStatusEntity;
import com.ixleria.shuangyu.library.rxbus2.RxBus;
import com.ixleria.shuangyu.mine.entity.model.MineModel;
import com.ixleria.shuangyu.mine.event.RxUserInfoEvent;
import com.ixleria.shuangyu.picturebook.activity.ChBookDetailActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;

/**
 * Has no instance state: every member is static, and any shared state lives in SPUtils, the
 * databases and Constants.
 */
public class CommonUtils {
    private final static String TAG = "CommonUtils";

    /**
     * Counts distinct completion types, so duplicate records for one step count once. Each type is
     * worth 25% when perusal is 1 and 50% otherwise. For example, types {1, 1, 3} give 2 distinct
     * types, which is "50%" for perusal 1 and "100%" for any other perusal. A null or empty list
     * gives "0%".
     */
    public static String caculateLearnProgress(List<CourseCompleteEntity> lists, int perusal) {
        if (lists == null || lists.size() == 0) {
            return "0%";
        }
        Set<Integer> completeTypeSet = new HashSet<>();
        for (CourseCompleteEntity entity : lists) {
            completeTypeSet.add(entity.getType());
        }

        String progress = "";
        if (perusal == 1) {
            progress = String.valueOf(completeTypeSet.size() * 25) + "%";
        } else {
            progress = String.valueOf(completeTypeSet.size() * 50) + "%";
        }
        return progress;
    }

    /**
     * Each step status is 0, 1 or 2, with 2 meaning done, so summing and halving with integer
     * division counts finished steps. For perusal 1 with picture book 2, explain 1 and the rest 0,
     * the sum is 3, 3/2 = 1, and the result is "25%". With all four at 2 the sum is 8, giving
     * "100%". Any perusal other than 1 or 2 gives "0%".
     */
    public static String caculateLearnProgress(ProductStatusEntity entity) {
        String progress = "";
        switch (entity.getPerusal()) {
            case 1:
                progress = String.valueOf((entity.getExerciseStatus() + entity.getExplainStatus() + entity.getPictureBookStatus() + entity.getReadRepeatStatus()) / 2 * 25) + "%";
                break;
            case 2:
                progress = String.valueOf((entity.getPictureBookStatus() + entity.getReadRepeatStatus()) / 2 * 50) + "%";
                break;
            default:
                progress = "0%";
                break;
        }
        return progress;
    }


    public static void saveLearnProgress(String productId) {
        // Integer.parseInt throws NumberFormatException when productId is not numeric. The status
        // row is looked up for the current user from SPUtils.
        ProductStatusEntity statusEntity = new ProductStatusDao(Global.getContext()).query(SPUtils.getString("user_id", ""), Integer.parseInt(productId));
        // Stores the percentage string from the status-based overload against the same user and
        // product, so DbHelper keeps a precomputed value.
        DbHelper.getInstance(Global.getContext()).updateBookProgress(CommonUtils.caculateLearnProgress(statusEntity), SPUtils.getString("user_id", ""), productId);
    }

    /**
     * Turns the server's completion list into one status row per user and product. Types 1 to 4
     * mark picture book, explain, read repeat and exercise as done (status 2). Null entries and
     * other types are ignored.
     */
    public static void saveDetailLearnProgress(ProductDetailEntity productDetailEntity) {
        if (productDetailEntity == null) {
            return;
        }
        ProductStatusDao productStatusDao = new ProductStatusDao(Global.getContext());
        List<CourseCompleteEntity> courseCompleteList = productDetailEntity.getCourseCompleteList();
        // A product with no completion records starts with the picture book as the current step
        // (1) and every other step at 0.
        if (courseCompleteList == null || courseCompleteList.isEmpty()) {
            Log.d(TAG, "initProductStatusToDb==>");
            productStatusDao.insert(SPUtils.getString("user_id", ""), productDetailEntity.getProductId(), productDetailEntity.getPerusal(), 1, 0, 0, 0);

        } else {
            Log.d(TAG, "initProductStatusToDb==>courseCompleteList size=" + courseCompleteList.size());
            int icExerciseStatus = 0;
            int pictureBookStatus = 0;
            int icExplainStatus = 0;
            int readRepeatStatus = 0;
            for (int i = 0; i < courseCompleteList.size(); i++) {
                CourseCompleteEntity entity = courseCompleteList.get(i);
                if (entity == null) {
                    continue;
                } else {
                    if (entity.getType() == 1) {
                        pictureBookStatus = 2;
                    } else if (entity.getType() == 2) {
                        icExplainStatus = 2;
                    } else if (entity.getType() == 3) {
                        readRepeatStatus = 2;
                    } else if (entity.getType() == 4) {
                        icExerciseStatus = 2;
                    }

                }
            }
            // When not every step is finished, exactly one step is marked 1 as the current one.
            // That is the picture book if it is unfinished, otherwise the first unfinished step in
            // the order explain, read repeat, exercise. When every step is finished no step is 1.
            if (productDetailEntity.getPerusal() == 1) {
                // Runs only when at least one of the four steps is unfinished.
                if (pictureBookStatus != 2 || icExplainStatus != 2 || readRepeatStatus != 2 || icExerciseStatus != 2) {
                    if (pictureBookStatus == 2) {
                        if (icExplainStatus != 2) {
                            icExplainStatus = 1;
                        } else if (readRepeatStatus != 2) {
                            readRepeatStatus = 1;
                        } else if (icExerciseStatus != 2) {
                            icExerciseStatus = 1;
                        }
                    } else {
                        pictureBookStatus = 1;
                    }
                }
            } else if (productDetailEntity.getPerusal() == 2) {
                if (pictureBookStatus != 2 || readRepeatStatus != 2) {
                    if (pictureBookStatus == 2) {
                        if (readRepeatStatus != 2) {
                            readRepeatStatus = 1;
                        }
                    } else {
                        pictureBookStatus = 1;
                    }
                }
            }


            // The arguments go in the order picture book, explain, read repeat, exercise, the same
            // order as the first-time insert above.
            productStatusDao.insert(SPUtils.getString("user_id", ""), productDetailEntity.getProductId(), productDetailEntity.getPerusal(),
                    pictureBookStatus, icExplainStatus, readRepeatStatus, icExerciseStatus);
        }
    }

    /**
     * bitmap转为PNG字节数组
     *
     * @param bitmap      源图像
     * @param needRecycle 转换后是否回收源图像
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling is done only after compress has written every byte, so the returned array
        // stays valid.
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static byte[] bmpToByteArray2(Bitmap bitmap, boolean needRecycle) {
        int width = 0;
        int height = 0;
        // Takes the shorter side as the length of a square, e.g. a 300x500 bitmap gives 300x300.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            width = bitmap.getWidth();
            height = bitmap.getWidth();
        } else {
            width = bitmap.getHeight();
            height = bitmap.getHeight();
        }
        // RGB_565 has no alpha channel, and the image is then encoded as JPEG.
        Bitmap copy = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(copy);
        // The source and destination rectangles are the same size, so the top-left square is
        // copied without scaling; the rest of the image is dropped.
        canvas.drawBitmap(bitmap
                , new Rect(0, 0, width, height)
                , new Rect(0, 0, width, height)
                , null);
        if (needRecycle) {
            bitmap.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copy.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // The copy is recycled after compress, so only the byte array outlives this method.
        copy.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            // closing a ByteArrayOutputStream has no effect
        }
        return result;
    }

    /**
     * 根据url加载html内容
     *
     * @param urlPathString 目标url
     */
    public static byte[] getHtmlByteArray(final String urlPathString) {
        URL url = null;
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        // inputStream stays null if the URL is malformed, the connection fails or the response is
        // not 200.
        try {
            url = new URL(urlPathString);
            conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }
        // With a null stream, the read in inputStreamToByte throws and is caught there, so this
        // method returns null for any failure or non-200 response.
        byte[] htmlByteArray = inputStreamToByte(inputStream);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
        return htmlByteArray;
    }

    /**
     * 将一个输入流转为byte数组
     *
     * @param input 输入流
     */
    public static byte[] inputStreamToByte(InputStream input) {
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            while ((ch = input.read()) != -1) {
                bytestream.write(ch);
            }
            byte imgdata[] = bytestream.toByteArray();
            bytestream.close();
            return imgdata;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 从指定文件的指定位置读取指定长度的二进制数据。
     *
     * @param file   文件路径
     * @param offset 读取位置偏移
     * @param len    读取长度
     * @return 成功则返回二进制数据；失败返回null。
     */
    public static byte[] readFromFile(String file, int offset, int len) {
        if (file == null) {
            return null;
        }
        File ffile = new File(file);
        if (!ffile.exists()) {
            Log.i(TAG, "readFromFile: file not found");
            return null;
        }
        // A len of -1 means read the whole file from offset, before the range checks below.
        if (len == -1) {
            len = (int) ffile.length();

        }
        // The end position must not pass the file length. For example, offset 10 and len 20 on a
        // 25-byte file gives 30 > 25, so the result is null.
        int newLen = offset + len;
        Log.d(TAG, "readFromFile : offset = " + offset + " len = " + len + " offset + len = " + newLen);
        if (offset < 0) {
            Log.e(TAG, "readFromFile invalid offset:" + offset);
            return null;
        }
        if (len <= 0) {
            Log.e(TAG, "readFromFile invalid len:" + len);
            return null;
        }
        if (newLen > (int) ffile.length()) {
            Log.e(TAG, "readFromFile invalid file len:" + ffile.length());
            return null;
        }
        byte[] b = null;
        try {
            RandomAccessFile in = new RandomAccessFile(file, "r");
            b = new byte[len]; // 创建读取长度大小的数组
            in.seek(offset);
            // readFully fills the whole array or throws, and the end position was already checked
            // against the file length above.
            in.readFully(b);
            in.close();

        } catch (Exception e) {
            Log.e(TAG, "readFromFile : errMsg = " + e.getMessage());
            e.printStackTrace();
        }
        return b;

    }

    /**
     * 按照参数要求生成缩略图
     *
     * @param imagePath   图像的路径
     * @param height      指定输出图像的高度
     * @param width       指定输出图像的宽度
     * @param crop        是否需要剪裁，填充屏幕
     * @return 生成的缩略图
     */
    public static Bitmap extractThumbNail(final String imagePath, final int height, final int width, final boolean crop) {
        // Fails with a JUnit AssertionFailedError when the path is null or empty or when either
        // dimension is not positive.
        Assert.assertTrue(imagePath != null && !imagePath.equals("") && height > 0 && width > 0);

        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        try {
            // The first pass decodes only the bounds, filling outWidth and outHeight without
            // keeping pixels.
            options.inJustDecodeBounds = true;
            // 获取这个图片的宽和高
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            Log.d(TAG, "extractThumbNail: round=" + width + "x" + height + ", crop=" + crop);
            // beX and beY are how many times larger the source is than the target on each axis.
            final double beX = options.outWidth * 1.0 / width;
            final double beY = options.outHeight * 1.0 / height;
            Log.d(TAG, "extractThumbNail: extract beX = " + beX + ", beY = " + beY);
            // For crop the smaller ratio is used, so the image still covers the target and can
            // then be trimmed. Otherwise the larger ratio is used, so it fits inside the target.
            // For a 4000x3000 source and a 200x200 target, beX = 20 and beY = 15, so crop uses 15
            // and the other case uses 20.
            options.inSampleSize = (int) (crop ? (beY > beX ? beX : beY) : (beY < beX ? beX : beY));
            // 缩放的比例，缩放是很难按准备的比例进行缩放的
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }
            // Raises the sample size until the pixel area divided by it fits
            // MAX_DECODE_PICTURE_SIZE. For example, 4000x3000 is 12,000,000, and 12,000,000/5 =
            // 2,400,000 ≤ 2,764,800, so a sample size of 1 would grow to 5.
            while (options.outHeight * options.outWidth / options.inSampleSize > MAX_DECODE_PICTURE_SIZE) {
                options.inSampleSize++;
            }
            int newHeight = height;
            int newWidth = width;
            // Keeps the source aspect ratio by fixing one target side. For 4000x3000 into 200x200,
            // crop gives 266x200, while no crop gives 200x150.
            if (crop) {
                if (beY > beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            } else {
                if (beY < beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            }
            // The second pass decodes real pixels using the sample size found above.
            options.inJustDecodeBounds = false;
            Log.i(TAG, "bitmap required size=" + newWidth + "x" + newHeight + ", orig=" + options.outWidth + "x" + options.outHeight + ", sample=" + options.inSampleSize);
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (bitmap == null) {
                Log.e(TAG, "bitmap decode failed");
                return null;
            }
            Log.i(TAG, "bitmap decoded size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            if (scaledBitmap != null) {
                bitmap.recycle();
                bitmap = scaledBitmap;
            }
            if (crop) {
                // Trims the scaled bitmap evenly from both sides to exactly width x height. For
                // the 266x200 case, the x offset is (266-200)>>1 = 33 and the y offset is 0.
                final Bitmap cropedBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) >> 1, (bitmap.getHeight() - height) >> 1, width, height);
                if (cropedBitmap != null) {
                    bitmap.recycle();
                    bitmap = cropedBitmap;
                    Log.i(TAG, "bitmap croped size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
                }
            }
        } catch (final OutOfMemoryError e) {
            Log.e(TAG, "decode bitmap failed: " + e.getMessage());
            options = null;
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 发送MainTab广播事件
     *
     * @param itemIndex tab索引
     */
    public static void sendMainTabAction(int itemIndex) {
        // Action 3 carries the tab index as a string value in a user-info event posted on the
        // default RxBus.
        RxUserInfoEvent rxUserInfoEvent = new RxUserInfoEvent();
        rxUserInfoEvent.setAction(3);
        rxUserInfoEvent.setValue(String.valueOf(itemIndex));
        RxBus.getDefault().post(rxUserInfoEvent);
    }

    /**
     * Pixel-area ceiling used by extractThumbNail when choosing the sample size: 1920 * 1440 =
     * 2,764,800.
     */
    private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;

    /**
     * An empty code returns msg unchanged. Otherwise the code must parse as an int, or
     * Integer.parseInt throws NumberFormatException. Known codes get a fixed message.
     */
    public static String getMsgByNetCode(String code, String msg) {
        if(TextUtils.isEmpty(code)){
            return msg;
        }
        int intCode = Integer.parseInt(code);
        switch (intCode) {
            case 9701:
                return "根据appid查找secretkey失败";
            case 9702:
                return "用户不存在";
            case 9703:
                return "未登录";
            case 9705:
                return "达到最大绑定设备数量";
            case 9706:
                return "账号或密码错误";
            case 9707:
                return "用户已经存在";
            case 9708:
                return "sid无效,请重新登录";
            case 9709:
                return "手机验证码错误";
            case 9710:
                return "未绑定该手机";
            case 9711:
                return "视频不存在";
            case 9712:
                return "视频格式错误";
            case 9713:
                return "旧密码错误";
            case 9714:
                return "账户未绑定";
            case 9715:
                return "调用接口返回的返回码不正确";
            case 9716:
                return "该号码已绑定";
            case 9717:
                return "手机号不存在";
            case 9718:
                return "用户账户过期";
            case 9719:
                return "删除失败";
            case 9720:
                return "插入失败";
            case 9721:
                return "用户信息不存在";
            case 9722:
                return "邮箱已存在";
            case 9723:
                return "产品不存在";
            case 9724:
                return "验证码错误";
            case 9725:
                return "暂无使用权限";
            case 9734:
                return "请先绑定手机号再解绑";
            case 9735:
                return "该账号已绑定其他账户";
            case 9739:
                return "密码中有非法字符";
            case 9740:
                return "密码必须在6-16个字之间";
            case 9743:
                return "该账号属于教培用户，请更换账号";
            case 9762:
                return "账户组过期";
            case 9801:
                return "请求参数为空";
            case 9802:
                return "请求参数非法";
            case 9730:
                return "姓名输入有误";
            case 9999:
                return "系统内部错误";
            default:
                // Unknown codes keep the server message only if it is non-empty and at most 30
                // characters. For example, code "1234" with a 40-character msg gives "发生错误(1234)".
                if (!TextUtils.isEmpty(msg)&&msg.length() <= 30) {
                    return msg;
                }
                return "发生错误(" + code + ")";
        }

    }

    public static void sendUpdateProgressEvent(String bookId) {
        BookProgressEvent progressEvent = new BookProgressEvent();
        progressEvent.setBookId(bookId);
        // Posted as a sticky event on the default RxBus, carrying only the book id.
        RxBus.getDefault().postSticky(progressEvent);
    }


    public static void install(String cacheFile, Context mContext) {
        Log.d(TAG, "apk安装路径：" + cacheFile);
        File file = new File(cacheFile);
        // The file is made executable before the existence check, which only logs.
        file.setExecutable(true);
        if (file.exists()) {
            Log.e("TAG", "apk文件存在");
        } else {
            Log.e("TAG", "apk文件不存在");
        }

        Uri uri;
        Log.d(TAG, "install==>sdk int=" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(Global.getContext(), Global.getContext().getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // mContext must be able to start activities. The intent targets the system package
        // installer through the APK MIME type.
        mContext.startActivity(intent);
    }

    /**
     * Returns true only when one of the current user's books returned for productId has a bookId
     * equal to productId. An empty id or no rows gives false.
     */
    public static boolean hasDownload2(String productId) {
        boolean hasDownload = false;

        if (TextUtils.isEmpty(productId)) {
            return false;
        }

        List<BookEntity> tmpBookList = DbHelper.getInstance(Global.getContext()).getBookByProductId(SPUtils.getString("user_id", ""), productId);
        if (tmpBookList == null || tmpBookList.size() == 0) {
            return false;
        }

        for (int j = 0; j < tmpBookList.size(); j++) {
            if (tmpBookList.get(j).getBookId().equals(productId)) {
                hasDownload = true;
                break;
            }
        }
        return hasDownload;
    }

    public static boolean hasDownload(String productId, Map<String, String> downloadList) {
        List<BookEntity> tmpBookList = DbHelper.getInstance(Global.getContext()).getBookByProductId(SPUtils.getString("user_id", ""), productId);
        // True only when the current user has at least one stored book for productId and
        // downloadList holds a non-null value for that key. A null map gives false.
        return (tmpBookList == null || tmpBookList.size() == 0) ? false : downloadList == null ? false : downloadList.get(productId) == null ? false : true;
    }

    public static void toChBookDetail(Context context, ProductEntity entity) {
        // A locked product shows Constants.BOOK_LOCK_NOTICE_STR instead of opening the detail
        // screen. VdsAgent.showToast is called after the toast is shown.
        if (entity.lock) {
            Toast toast = Toast.makeText(context, Constants.BOOK_LOCK_NOTICE_STR, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } else {
            Intent intent = new Intent(context, ChBookDetailActivity.class);
            // Every extra is passed as a String, including the numeric product id and completion
            // degree.
            intent.putExtra("productName", entity.getProductName());
            intent.putExtra("productId", String.valueOf(entity.getProductId()));
            intent.putExtra("completedDegree", String.valueOf(entity.getCompletedDegree()));
            context.startActivity(intent);
        }
    }

    /**
     * mineModel, its userInfo and its library must all be non-null. Each value goes into SPUtils
     * under a fixed key.
     */
    public static void saveUserInfoToSP(MineModel mineModel){
        SPUtils.putString("user_head", mineModel.userInfo.headImg);
        SPUtils.putString("user_name", mineModel.userInfo.nickName);
        SPUtils.putString("libraryId", mineModel.library.getId());
        SPUtils.putString("library_name", mineModel.library.getClientName());
        SPUtils.putString("library_code", mineModel.library.getName());
        SPUtils.putBoolean("library_bind", mineModel.userInfo.binding);
        SPUtils.putBoolean("library_out_date", mineModel.library.isAccountExpired());
        // An expired library changes the global lock notice, which toChBookDetail then shows for
        // locked books.
        if (mineModel.library.isAccountExpired()) {
            Constants.BOOK_LOCK_NOTICE_STR = "图书馆已过期";
        }
    }


    /**
     * 判断是否有网络
     */
    public static boolean isNetworkConnected() {
        // Locks on the class, the same monitor the static synchronized checkPermissions uses. Java
        // monitors are reentrant, so the nested call does not block.
        synchronized (CommonUtils.class) {
            boolean flag = checkPermissions(Manifest.permission.INTERNET);
            if (flag) {
                ConnectivityManager mgr = (ConnectivityManager) ShuangYuApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
                // True only when the app holds INTERNET and there is an active network that
                // reports itself available. Without the permission the result is false.
                NetworkInfo activeNetInfo = mgr.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 是否有该权限
     *
     * @param permission 权限名
     */
    public static synchronized boolean checkPermissions(String permission) {
        try {
            // Checks the permission for this app's own package. Any exception gives false.
            return ShuangYuApplication.getInstance().getPackageManager().checkPermission(permission, ShuangYuApplication.getInstance().getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies by serializing the whole list and reading it back, so the list and every element must
     * be Serializable. Any failure returns a new empty ArrayList. A null src is written and read
     * back as null.
     */
    public static<T> List<T> deepCopy(List<T> src){
        List<T> dest = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest =  (List<T>) in.readObject();

        } catch (Exception e) {
            e.printStackTrace();
            dest = new ArrayList<T>();
        }

        return dest;
    }
}
