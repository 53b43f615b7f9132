/*
 * Checks reader-card login against the StandIn server: choosing a library in the picker, then
 * logging in with a card number and password. chooseLibrary plays the system's part, since no
 * started screen runs by itself: it takes the pending start-for-result request, opens
 * ChooseLibraryActivity with that intent, waits for search results, taps the first row and hands
 * the picker's result back to the card screen. The first test logs in with two libraries in turn
 * and checks what each login saves. The second checks the picker's empty view for too-broad,
 * cleared and unmatched keywords, then each form error and a server refusal.
 */
package com.ixleria.shuangyu.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.databinding.PhoneLoginActivityBinding;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.utils.SPUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Reader-card login: search and choose the library (register-docking-liblist), then card and password (register-docking-login). */
@RunWith(RobolectricTestRunner.class)
public class ReaderCardLoginActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @After
    public void closeScreens() {
        Flow.closeAll();
    }

    private static ReaderCardLoginActivity openFromLauncher() {
        PhoneLoginActivity launcher = Flow.open(PhoneLoginActivity.class);
        // Reads the binding from the content view's first child, the same way Flow.binding does.
        View root = ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        PhoneLoginActivityBinding b = DataBindingUtil.getBinding(root);
        b.phoneLoginReaderCard.performClick();
        return Flow.follow(launcher, ReaderCardLoginActivity.class);
    }

    /** Opens the library picker from the card screen, searches the keyword and taps the first library found. */
    private static void chooseLibrary(ReaderCardLoginActivity card, String keyword, String expectedName) {
        card.findViewById(R.id.reader_card_linear_choose_library).performClick();
        // Taken from the for-result queue, as the picker is started for a result.
        ShadowActivity.IntentForResult request = shadowOf(card).getNextStartedActivityForResult();
        // Also removes that start from the plain started queue, so later checks of started screens
        // do not meet it.
        shadowOf(card).getNextStartedActivity();
        assertEquals(ChooseLibraryActivity.class.getName(), request.intent.getComponent().getClassName());
        ChooseLibraryActivity choose = Flow.open(ChooseLibraryActivity.class, request.intent);
        ((EditText) choose.findViewById(R.id.choose_library_et_search)).setText(keyword);
        RecyclerView list = choose.findViewById(R.id.choose_library_recyclerview);
        // Search results arrive asynchronously, so the list is polled until it has a row.
        Flow.until("libraries matching " + keyword, () -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals(expectedName, ((TextView) first.findViewById(R.id.item_choose_library_name)).getText().toString());
        first.performClick();
        // Tapping a row finishes the picker with its result.
        assertTrue(choose.isFinishing());
        // Delivers the picker's result code and intent to the card screen, as the system would on
        // return.
        shadowOf(card).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The chosen name now shows in the card screen's library field.
        assertEquals(expectedName, ((EditText) card.findViewById(R.id.reader_card_et_library)).getText().toString());
    }

    private static void logIn(ReaderCardLoginActivity card, String uid, String password) {
        ((EditText) card.findViewById(R.id.reader_card_read_number)).setText(uid);
        ((EditText) card.findViewById(R.id.reader_card_password)).setText(password);
        card.findViewById(R.id.reader_card_btn_login).performClick();
    }

    @Test
    public void logsInWithAReaderCardOfTheChosenLibrary() {
        ReaderCardLoginActivity card = openFromLauncher();
        // The lowercase keyword still finds the East library.
        chooseLibrary(card, "east", "East District Library");
        logIn(card, "R1001", "123456");
        Flow.started(card, MainActivity.class);
        assertTrue(card.isFinishing());
        assertEquals("East District Library_11", SPUtils.getString("reader_card_library", ""));
        assertEquals("R1001", SPUtils.getString("reader_card_number", ""));
        // A card login saves no phone number.
        assertEquals("", SPUtils.getString("user_mobile", ""));
        String userId = SPUtils.getString("user_id", "");
        assertEquals(userId, StandIn.server().store.userOf(SPUtils.getString("sid", "")));

        // after logging out (all saved data cleared): another library and card
        SPUtils.clearSharedPreferences();
        // A fresh launcher and card screen after the saved data was cleared.
        card = openFromLauncher();
        chooseLibrary(card, "West", "West District Library");
        logIn(card, "W2001", "222222");
        Flow.started(card, MainActivity.class);
        assertEquals("West District Library_12", SPUtils.getString("reader_card_library", ""));
        // The second card logs in to a different user.
        assertTrue(!userId.equals(SPUtils.getString("user_id", "")));
    }

    @Test
    public void missingFieldsTooBroadKeywordsAndAWrongPasswordAreAnswered() {
        // Opened directly to test its search on its own.
        ChooseLibraryActivity choose = Flow.open(ChooseLibraryActivity.class);
        EditText search = choose.findViewById(R.id.choose_library_et_search);
        View empty = choose.findViewById(R.id.choose_library_tv_empty);
        // The empty view shows at once, with no wait, for a keyword refused without a request.
        search.setText("图书");
        assertEquals("too broad: refused without asking", View.VISIBLE, empty.getVisibility());
        search.setText("");
        // Clearing the search hides the empty view as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, empty.getVisibility());
        search.setText("Nowhere");
        // An unmatched keyword needs the server's answer, so this one is waited for.
        Flow.until("no library found", () -> empty.getVisibility() == View.VISIBLE);

        ReaderCardLoginActivity card = openFromLauncher();
        logIn(card, "R1001", "123456");
        // Logging in before choosing a library is refused first.
        assertEquals("请选择图书馆", ShadowToast.getTextOfLatestToast());
        chooseLibrary(card, "East", "East District Library");
        // A blank card number counts as missing.
        logIn(card, " ", "123456");
        assertEquals("请输入读者证号", ShadowToast.getTextOfLatestToast());
        logIn(card, "R1001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Right card, wrong password, so only the server refuses it.
        logIn(card, "R1001", "654321");
        Flow.until("the server's refusal", () -> ShadowToast.showedToast("账号或密码错误"));
        assertNull(shadowOf(card).getNextStartedActivity());
        // A refused login saves no sid.
        assertEquals("", SPUtils.getString("sid", ""));
        chooseLibrary(card, "West", "West District Library");
        assertEquals("another library clears the card", "", ((EditText) card.findViewById(R.id.reader_card_read_number)).getText().toString());
    }
}
