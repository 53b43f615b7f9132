package com.ixleria.shuangyu.mine.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The change-password button opens only for a new password of 6 to 16 characters typed twice alike. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void confirmButtonFollowsTheNewPasswordRule() {
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        List<View> views = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), views);
        List<EditText> fields = new ArrayList<>();
        Button button = null;
        for (View v : views) {
            if (v instanceof EditText) fields.add((EditText) v);
            else if (v instanceof Button) button = (Button) v;
        }
        EditText oldPwd = fields.get(0), newPwd = fields.get(1), confirm = fields.get(2);

        oldPwd.setText("old123");
        newPwd.setText("abc12");
        confirm.setText("abc12");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("5 characters are too short", button.isEnabled());

        newPwd.setText("abc123");
        confirm.setText("abc124");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the two entries differ", button.isEnabled());

        confirm.setText("abc123");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(button.isEnabled());
    }
}
