/*
 * Edits three profile fields for a new user reached from the me tab, checking each against the
 * server's user map and the screen. Sex comes from a wheel in a bottom dialog. The birthday picker
 * is confirmed untouched, so the default date it opens on is checked. The avatar path answers two
 * activity-for-result requests itself: first the gallery pick, then the crop. After that the
 * upload must store a head image and award points. FileProvider's static root cache is emptied by
 * reflection first, so file paths are resolved against this test's storage.
 */
package com.ixleria.shuangyu.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.mine.MeSteps;
import com.ixleria.shuangyu.testsupport.StandIn;

import java.util.Calendar;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Edit the profile from the me tab: sex and birthday (modify), the avatar from the gallery, cropped (saveheadimg, tjtx). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is not used; the call is made only for its effect before the test.
        StandIn.server();
    }

    /**
     * Depth-first search that returns the first NumberPicker in child order, or null when there is
     * none.
     */
    private static NumberPicker picker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = picker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void sexBirthdayAndAvatarAreSavedAndShown() {
        Map<String, Object> user = MeSteps.newUser("13900052001", "pw5201", "Bea");
        MainActivity main = MeSteps.main();
        View me = MeSteps.meTab(main);
        assertTrue(Screens.waitUntil(() -> MeSteps.text(me, "Bea") != null));
        MeSteps.tap(me, "Bea");
        UserInfoActivity info = Screens.next(main, UserInfoActivity.class);
        View screen = MeSteps.content(info);
        assertTrue(Screens.waitUntil(() -> MeSteps.text(screen, "13900052001") != null));

        // sex: the wheel's second entry, 女, is sent as "1"
        MeSteps.tap(screen, "性别");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The picker is searched inside the dialog's decor view because the sheet is its own
        // window. Value 1 is the wheel's second entry.
        picker(sheet.getWindow().getDecorView()).setValue(1);
        MeSteps.tap(sheet.getWindow().getDecorView(), "完成");
        assertTrue(Screens.waitUntil(() -> MeSteps.text(screen, "女") != null));
        assertEquals("1", user.get("sex"));

        // birthday: unset, the picker opens on January 1 of this year
        MeSteps.tap(screen, "生日");
        // 完成 is tapped without moving any wheel, so the date saved is the one the picker opened
        // on.
        MeSteps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成");
        // In a year Y the expected label is "Y-01-01", built from the current year so the check
        // holds in any year.
        String jan1 = Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
        assertTrue(Screens.waitUntil(() -> MeSteps.text(screen, jan1) != null));

        // avatar: gallery (with the storage permission), then the crop step, then the upload.
        // FileProvider keeps the roots it first resolved; each Robolectric test has its own storage directory.
        clearFileProviderRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MeSteps.tap(screen, "头像");
        // The gallery choice must start an ACTION_PICK for result. The test answers it itself with
        // a 40x40 blue bitmap in the "data" extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_tv).performClick();
        ShadowActivity shadow = shadowOf(info);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The picked image must lead to a second request, the crop, before anything is uploaded.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertNotNull(crop);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // An empty OK result ends the crop step, and the upload is expected to follow.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The wait ends only when both the head image is saved and a points entry exists for this
        // user. The entry must then be 5.
        assertTrue(Screens.waitUntil(() -> user.get("headImg") != null && StandIn.server().store.points.containsKey(user.get("userId"))));
        assertEquals(Integer.valueOf(5), StandIn.server().store.points.get(user.get("userId")));
    }

    /**
     * Empties FileProvider's private static sCache through reflection. Any reflection failure
     * becomes an IllegalStateException, so the test stops at once instead of running with stale
     * roots.
     */
    private static void clearFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
