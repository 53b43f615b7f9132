/*
 * Drives the Lexile certificate through its report page against the in-process server. Each test
 * makes its own user and a finished Lexile test record through GrowSteps, then certificate() opens
 * that record's report and waits for the level. It taps through to the certificate and waits for
 * the same level there. The first test checks the library name, then follows the share dialog's
 * WeChat path, which ends in a toast with no points stored. The second gives the account an empty
 * libraryId and checks that the certificate falls back to the library name saved in SPUtils.
 */
package com.ixleria.shuangyu.find.activity;

import static com.ixleria.shuangyu.grow.GrowSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.grow.GrowSteps;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.shuangyu.widget.LexileCertShareDialog;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: the certificate of a test, from its report page, and sharing it (WeChat is not on this phone). */
@RunWith(RobolectricTestRunner.class)
public class LexileCertificateActivityTest {

    /**
     * Calls StandIn.server() once before any test, only for its side effect; the returned server
     * is discarded.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /** The report page of a test, as a row of the grow record opens it, and from it the certificate. */
    private static LexileCertificateActivity certificate(int testId, String lexile) {
        // Carries only the record's "id" extra, as a grow-record row does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LexilePracticeResultActivity.class);
        intent.putExtra("id", testId);
        LexilePracticeResultActivity report = Robolectric.buildActivity(LexilePracticeResultActivity.class, intent).setup().get();
        // Fails the test if the report's level text never becomes the expected string, e.g. "640L"
        // for a record saved with 640.
        assertTrue(Screens.waitUntil(() -> lexile.equals(text(report, R.id.tv_lexile_value))));
        report.findViewById(R.id.btn_view_certificate).performClick();
        // Screens.next takes the activity the report started; the certificate loads its level
        // separately, so it is waited on again below.
        LexileCertificateActivity cert = Screens.next(report, LexileCertificateActivity.class);
        assertTrue(Screens.waitUntil(() -> lexile.equals(text(cert, R.id.tv_lexile))));
        return cert;
    }

    @Test
    public void theCertificateShowsTheLevelAndTheLibraryAndSharingNeedsWeChat() {
        // Library id "11" is the one whose name the first assertion expects.
        Map<String, Object> user = GrowSteps.newUser("13920000501", "11");
        int id = GrowSteps.addTest(user, 640, System.currentTimeMillis());
        LexileCertificateActivity cert = certificate(id, "640L");
        assertEquals("East District Library", text(cert, R.id.tv_library_name));

        cert.findViewById(R.id.iv_share_cert).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The tap must show a LexileCertShareDialog; any other latest dialog fails the instanceof
        // check.
        assertTrue(share instanceof LexileCertShareDialog && share.isShowing());
        share.findViewById(R.id.layout_weixin).performClick();
        // The WeChat SDK finds no WeChat app here: the child is told, nothing is shared or rewarded.
        assertEquals("检测到您的手机未安装微信", ShadowToast.getTextOfLatestToast());
        // The dialog is dismissed after the WeChat check, not left open.
        assertFalse(share.isShowing());
        // No points entry is keyed by this user's id, so the failed share gave no reward.
        assertNull(StandIn.server().store.points.get(String.valueOf(user.get("userId"))));
    }

    @Test
    public void withoutALibraryOnTheServerTheCertificateNamesTheOneSavedAtLogin() {
        Map<String, Object> user = GrowSteps.newUser("13920000502", "");
        // Saved before the certificate opens, so the empty libraryId on the server has this name
        // to fall back on.
        SPUtils.putString("library_name", "West District Library");
        int id = GrowSteps.addTest(user, 210, System.currentTimeMillis());
        LexileCertificateActivity cert = certificate(id, "210L");
        assertEquals("West District Library", text(cert, R.id.tv_library_name));
    }
}
