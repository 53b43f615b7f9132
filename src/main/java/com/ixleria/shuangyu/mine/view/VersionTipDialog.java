/*
 * Update prompt built from an AppVersionEntity: it shows the optional latest version and
 * description, and routes button taps to a VersionCallback. An isForcedUpdate value of 2 turns the
 * cancel button into an exit action; any other value makes it a "later" action. The confirm button
 * always hands the entity's download path to the callback. The back key and outside touches are
 * blocked, so the user must pick a button, and the callback decides whether the dialog closes.
 */
package com.ixleria.shuangyu.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;


import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.mine.entity.model.AppVersionEntity;
import com.ixleria.shuangyu.utils.DisplayUtils;

public class VersionTipDialog extends Dialog {

    public Button cancelBtn, confimBtn;
    private Context context;
    public TextView titleTv;
    private TextView lastVersionTv;
    private VersionCallback callback;
    private AppVersionEntity entity;
    public VersionTipDialog(Context context, AppVersionEntity entity, VersionCallback callback) {
        super(context);

        this.context = context;
        this.entity = entity;
        this.callback = callback;
        // Any exception while building the view, e.g. from a null entity, is logged and the dialog
        // is dismissed.
        try {
            initConfig();
        } catch (Exception e) {
            e.printStackTrace();
           dismiss();
        }


    }

    private void initConfig() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.version_tip_dialog, null);
        cancelBtn = (Button) v.findViewById(R.id.cancel_btn);
        titleTv = (TextView) v.findViewById(R.id.msg_tv);
        confimBtn = (Button) v.findViewById(R.id.confim_btn);
        lastVersionTv = (TextView) v.findViewById(R.id.last_version_tv);
        // A version such as "1.2" is shown as "v 1.2"; an empty one hides the label completely.
        if(!TextUtils.isEmpty(entity.lastVersion)){
            lastVersionTv.setText("v " + entity.lastVersion);
        }else{
            lastVersionTv.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(entity.description)){
            titleTv.setText("");
        }else{
            titleTv.setText(entity.description);
        }
        // Only the value 2 counts as forced; 0, 1 or any other value gives the optional labels.
        if(entity.isForcedUpdate == 2){
            cancelBtn.setText("退出应用");
            confimBtn.setText("现在更新");
        }else{
            cancelBtn.setText("稍后更新");
            confimBtn.setText("现在更新");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (DisplayUtils.getScreenWidth() * 0.7);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The action is chosen by comparing the button's text, so this string must stay
                // equal to the forced-update label set above.
                if(cancelBtn.getText().toString().equals("退出应用")){
                    callback.exitApp();
                }else{
                    callback.laterUpdate();
                }
            }
        });

        confimBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog does not dismiss itself here; the callback must handle that.
                callback.updateVersion(entity.downloadPath);
            }
        });
        setContentView(v);
        // With outside touches and the back key both disabled, only the buttons can end the
        // dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming back stops a forced update from being skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The host implements this to delay the update, start a download from the given url, or quit
     * the app.
     */
    public interface VersionCallback {

        void laterUpdate();
        void updateVersion(String url);
        void exitApp();

    }
}
