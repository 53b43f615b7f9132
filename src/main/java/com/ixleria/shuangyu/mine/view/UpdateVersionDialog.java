/*
 * Centered, non-cancelable dialog that shows download progress to the user. The caller passes a
 * percentage to updateProgress, which moves the bar and updates the status text. At 100 it closes
 * itself if its RootActivity is still alive. The back key is swallowed and outside touches are
 * ignored, so the dialog closes only through updateProgress at 100 or an outside dismiss call.
 */
package com.ixleria.shuangyu.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.RootActivity;
import com.ixleria.shuangyu.databinding.UpdateDialogBinding;
import com.ixleria.shuangyu.mine.entity.VersionBean;
import com.ixleria.shuangyu.utils.DisplayUtils;

public class UpdateVersionDialog extends Dialog {

    private Context context;
    private TextView stateTv;
    private ProgressBar progressBar;
    private VersionBean bean;
    UpdateDialogBinding binding;
    public UpdateVersionDialog(Context context) {
        super (context);

        this.context = context;
        initConfig();
    }

    private void initConfig() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.update_dialog, null);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        stateTv = (TextView) v.findViewById(R.id.down_state);
        // Initial status shown until the first positive percentage arrives.
        stateTv.setText("准备下载中");

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 70% of the screen, e.g. 1080 px gives 756; height comes from a dimension
        // resource.
        lp.width = (int) (DisplayUtils.getScreenWidth() * 0.7);
        lp.height = (int) context.getResources().getDimension(R.dimen.app_version_height);
        window.setAttributes(lp);
        setContentView(v);
        setCanceledOnTouchOutside(false);
    }


    public void updateProgress(int percent) {
        progressBar.setProgress(percent);
        // Zero or negative values only move the bar and leave the text as it is.
        if (percent > 0) {
            if (percent == 100) {
                stateTv.setText("正在安装中");
                // Dismissing only while a RootActivity is not finishing avoids dismissing a window
                // whose activity is going away; with any other context type, the dialog stays open
                // at 100.
                if(context != null && context instanceof RootActivity){
                    if(!((RootActivity) context).isFinishing()){
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }
            } else {
                stateTv.setText("双语已下载 " + percent + "%");
            }
             stateTv.invalidate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the dialog cannot be closed with it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
