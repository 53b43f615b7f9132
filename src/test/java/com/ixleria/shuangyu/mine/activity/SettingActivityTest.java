/*
 * Checks the settings screen reached from the me tab. A 3 MiB file is written into the app cache
 * before the screen starts, so the size shown is not "0K". Clearing through the confirm dialog
 * must delete the file and show "0K". The version check must toast that the app is current, and
 * 关于我们 must start AboutMeActivity.
 */
package com.ixleria.shuangyu.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.mine.MeSteps;
import com.ixleria.shuangyu.testsupport.StandIn;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the me tab's settings, clear the cache, check the version (latest_ver) and open About. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is not used; the call is made only for its effect before the test.
        StandIn.server();
    }

    @Test
    public void theCacheIsClearedTheVersionCheckedAndAboutOpens() throws Exception {
        MeSteps.newUser("13900056001", "pw5601", "Ivy");
        MainActivity main = MeSteps.main();
        // The file is written before the settings screen starts, so the size it shows already
        // includes these 3 * 1024 * 1024 zero bytes.
        File cached = new File(main.getCacheDir(), "covers.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        MeSteps.tap(MeSteps.meTab(main), "设置");
        SettingActivity settings = Screens.next(main, SettingActivity.class);
        View screen = MeSteps.content(settings);
        assertTrue(MeSteps.text(screen, "0K") == null);

        MeSteps.tap(screen, "清除缓存");
        MeSteps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // The file is checked right after the dialog tap with no wait, so clearing is expected to
        // finish synchronously.
        assertFalse(cached.exists());
        assertNotNull(MeSteps.text(screen, "0K"));

        MeSteps.tap(screen, "检查更新");
        // The server's version answer arrives asynchronously, so the toast text is polled rather
        // than read once.
        assertTrue(Screens.waitUntil(() -> "您已是最新版本！".equals(ShadowToast.getTextOfLatestToast())));

        MeSteps.tap(screen, "关于我们");
        AboutMeActivity about = Screens.next(settings, AboutMeActivity.class);
        assertNotNull(about.findViewById(android.R.id.content));
    }
}
