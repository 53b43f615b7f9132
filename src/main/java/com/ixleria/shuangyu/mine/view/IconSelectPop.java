/*
 * Bottom-anchored dialog for picking an avatar from the gallery or the camera and then cropping it
 * to a square. The gallery and camera labels get no listeners here, so the host wires them to
 * onClick(id). All activities are started through the host Activity, which must pass its
 * onActivityResult calls here. Gallery results are decoded, saved to storage and sent to cropping.
 * Camera results are already in mOutputFile and go straight to cropping. When cropping finishes,
 * the file path goes to iChange. mOutputFile is the file shared across these steps.
 */
package com.ixleria.shuangyu.mine.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;


import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.mine.util.IChange;
import com.ixleria.shuangyu.mine.util.SaveBMUtile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 我的个人推选择拍照或查看相册图片
 */

public class IconSelectPop extends Dialog  {
    /**
     * These request codes tell onActivityResult which of the three launched activities is
     * returning.
     */
    private static final int REQUEST_CODE_GALLARY_CROP = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 2;
    private static final int REQUEST_CODE_CLIP_PHOTO = 3;
    public TextView cacelTv;
    public TextView galleryTv;
    public TextView photosTv;
    private Context context;
    private Activity activity;
    private Bitmap bmp;
    /**
     * Set before the camera or crop step and read when that step returns, so it must survive
     * between calls.
     */
    private File mOutputFile;
    private IChange iChange;
    public IconSelectPop(Context context, IChange iChange) {
        super(context);
        this.context = context;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        this.iChange = iChange;
        initConfig();
    }

    private void initConfig() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.icon_select, null);
        cacelTv = (TextView) v.findViewById(R.id.cancel_tv);
        galleryTv = (TextView) v.findViewById(R.id.gallery_tv);
        photosTv = (TextView) v.findViewById(R.id.photo_tv);
        // Android requires window features to be requested before content is set, which happens at
        // the end of this method.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        final Window window = this.getWindow();
        // Transparent background, bottom gravity and full width with wrapped height make the
        // dialog sit as a sheet at the bottom of the screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setAttributes(lp);
        cacelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // hide keeps the dialog so it can be shown again; dismiss is not used.
                IconSelectPop.this.hide();
            }
        });
        setContentView(v);
    }


    /**
     * Hides the dialog and then starts the chosen source; any other id only hides it.
     */
    public void onClick(int id) {
        hide();
        switch (id) {
            case R.id.gallery_tv:
                getPicFromGallery();
                break;
            case R.id.photo_tv:
                getPicFromCamera();
                break;
            default:
                return;
        }

    }

    private void getPicFromGallery() {
        final Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLARY_CROP);
    }

    private void getPicFromCamera() {
        String root = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // Temporary capture target at the storage root, named by the current time in milliseconds,
        // e.g. 1700000000000.tmp.
        mOutputFile = new File(root,System.currentTimeMillis()+".tmp");
        final Intent getImageByCamera = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the camera app write to the content Uri.
            getImageByCamera.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.ixleria.shuangyu.fileprovider", mOutputFile);
        } else {
            uri = Uri.fromFile(mOutputFile);
        }
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(getImageByCamera, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * Same Uri choice as in getPicFromCamera, used for the crop input and output; null arguments
     * throw immediately.
     */
    private Uri getUriForFile(Activity context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context
                    .getApplicationContext(), "com.ixleria.shuangyu.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and mOutputFile stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLARY_CROP:
                    final Uri uri = data.getData();
                    // Without a Uri, the image is taken from the "data" extra as a Bitmap, if one
                    // is present.
                    if (uri == null) {
                        final Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            bmp = (Bitmap) bundle.get("data");
                        }
                    } else {
                        final ContentResolver cr = activity.getContentResolver();
                        InputStream in = null;
                        try {
                            in = cr.openInputStream(uri);
                            bmp = BitmapFactory.decodeStream(in);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // The picked image is copied to <external root>/tx<millis>.jpg, and that file
                    // replaces mOutputFile, so the crop step reads and writes it.
                    mOutputFile = SaveBMUtile.saveMyBitmap(bmp, "tx"+System.currentTimeMillis());
                    try {
                        clipPhoto(getUriForFile(activity, mOutputFile));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_TAKE_PHOTO:

                    try {
                        // The camera already wrote into mOutputFile, so that file is cropped
                        // directly.
                        clipPhoto(getUriForFile(activity, mOutputFile));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_CLIP_PHOTO:
                    // The crop step wrote its output back into mOutputFile, so its path is the
                    // final image.
                    iChange.getPhoto(mOutputFile.getAbsolutePath());
                    break;
            }
        }
    }

    /**
     * 裁剪图片
     */
    private void clipPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Read and write grants let the crop app open the input Uri and write the output Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio with a 400×400 output yields a square picture.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        // The output Uri points at the same file as the input, so the cropped image overwrites its
        // source.
        intent.putExtra("output",getUriForFile(activity, new File(mOutputFile.getAbsolutePath())));
        startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
    }


    /**
     * Launching through the Activity means results reach that Activity, not this dialog.
     */
    private void startActivityForResult(Intent intent, int code) {
        activity.startActivityForResult(intent, code);
    }

}
