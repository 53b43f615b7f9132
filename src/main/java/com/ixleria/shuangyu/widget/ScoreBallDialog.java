/*
 * Pops up a 120 dp window with no dimming that pulses an image by scaling and fading it. The
 * animation is built once in the constructor, started in show and ended in dismiss, so the pulse
 * runs only while the dialog is visible. Touching outside closes it.
 */
package com.ixleria.shuangyu.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.utils.DisplayUtils;

public class ScoreBallDialog extends Dialog {
    private Context context;
    private AnimatorSet animatorSet;

    public ScoreBallDialog(Context context) {
        super(context);
        this.context = context;
        initConfig();
    }

    private void initConfig() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_score_ball, null);
        ImageView animImg = (ImageView) view.findViewById(R.id.dialog_score_iv_ball);
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.dip2px(context, 120);
        lp.height = DisplayUtils.dip2px(context, 120);
        // A dim amount of zero leaves whatever is behind the dialog at full brightness.
        lp.dimAmount = 0;
        window.setAttributes(lp);
        setContentView(view);
        setScoreAnim(animImg);
    }

    private void setScoreAnim(View view) {
        animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(view,"scaleX",1f,0.8f,1.2f,1f);
        // A repeat count of 1000 gives about 1001 cycles, roughly 1001 seconds, unless dismiss
        // ends the animation first.
        objectAnimatorScaleX.setRepeatCount(1000);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(view,"scaleY",1f,0.8f,1.2f,1f);
        objectAnimatorScaleY.setRepeatCount(1000);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(view,"alpha",1f,0.7f,1f);
        objectAnimatorAlpha.setInterpolator(new DecelerateInterpolator());
        objectAnimatorAlpha.setRepeatCount(1000);
        // The set's duration overrides each child's, so every cycle lasts 1000 ms; the four scale
        // keyframes split it into thirds of about 333 ms.
        animatorSet.setDuration(1000);
        animatorSet.playTogether(objectAnimatorScaleX,objectAnimatorScaleY,objectAnimatorAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // end moves each animator to its final value, so the image is left at normal size and full
        // opacity. A cancel from an outside touch also reaches this method, because cancel calls
        // dismiss.
        animatorSet.end();
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);
        animatorSet.start();
    }
}
