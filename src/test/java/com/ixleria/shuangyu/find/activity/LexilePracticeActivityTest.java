package com.ixleria.shuangyu.find.activity;

import static com.ixleria.shuangyu.grow.GrowSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.shuangyu.MainActivity;
import com.ixleria.shuangyu.testsupport.Screens;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.entity.BabyAgeEntity;
import com.ixleria.shuangyu.grow.GrowSteps;
import com.ixleria.shuangyu.testsupport.StandIn;
import com.ixleria.shuangyu.widget.BabyAgeDialog;
import com.ixleria.shuangyu.widget.CustomNoticeDialog;
import com.ixleria.stubserver.Store;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job: the Lexile test from the grow tab: the child's age, the questions, the measured level and its report. */
@RunWith(RobolectricTestRunner.class)
public class LexilePracticeActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void freshStart() {
        StandIn.freshStart();
    }

    /** The letter of the right answer to the question on the page, from the server's question data. */
    private static char rightAnswer(View page) {
        String passage = text(page, R.id.tv_passage_text);
        Map<String, Object> q = StandIn.server().store.find("lexileQuestions", "passageText", passage);
        return Store.str(q.get("correctAnswer")).charAt(0);
    }

    private static void choose(View page, int option) {
        RecyclerView options = page.findViewById(R.id.text_recycler_view);
        GrowSteps.layOut(options);
        ((ViewGroup) options.getChildAt(option)).getChildAt(0).performClick();
    }

    /** Answers every question (right when the page number is in the given set, else wrong) until the result page. */
    private static View answerAll(LexilePracticeActivity activity, java.util.function.IntPredicate right) {
        View page = activity.findViewById(R.id.fragment_container);
        assertTrue(Screens.waitUntil(() -> page.findViewById(R.id.btn_next_question) != null));
        while (page.findViewById(R.id.btn_next_question) != null) {
            int number = Integer.parseInt(text(page, R.id.tv_cur_page));
            char answer = rightAnswer(page);
            choose(page, right.test(number) ? answer - 'A' : (answer - 'A' + 1) % 4);
            page.findViewById(R.id.btn_next_question).performClick();
            assertTrue(Screens.waitUntil(() -> page.findViewById(R.id.btn_next_question) == null
                    || !String.valueOf(number).equals(text(page, R.id.tv_cur_page))));
        }
        assertTrue(Screens.waitUntil(() -> text(page, R.id.tv_lexile_value).endsWith("L")));
        return page;
    }

    @Test
    public void pickingAnAgeAndAnsweringEveryQuestionShowsTheMeasuredLevel() {
        Map<String, Object> user = GrowSteps.newUser("13920000481", "11");
        MainActivity[] main = new MainActivity[1];
        View grow = GrowSteps.growTab(main);
        grow.findViewById(R.id.tab_grow_lexile).performClick();
        LexileEvalActivity eval = Screens.next(main[0], LexileEvalActivity.class);

        // The evaluation page asks for the child's age first (age-list), then opens the test for that age.
        eval.findViewById(R.id.btn_start_eval).performClick();
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BabyAgeDialog));
        Dialog ages = ShadowDialog.getLatestDialog();
        RecyclerView ageList = ages.findViewById(R.id.recycler_view);
        GrowSteps.layOut(ageList);
        assertEquals("[3-6岁, 7-9岁, 10岁以上]", GrowSteps.texts(ageList).toString());
        ageList.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(ages.isShowing());
        Intent intent = shadowOf(eval).getNextStartedActivity();
        assertEquals(2, ((BabyAgeEntity) intent.getSerializableExtra("babyAgeEntity")).ageType);
        LexilePracticeActivity activity = Robolectric.buildActivity(LexilePracticeActivity.class, intent).setup().get();

        // 7-9: six opening questions, all right, lead to the harder group A; all right there too.
        View page = answerAll(activity, n -> true);
        Map<String, Object> saved = StandIn.server().store.lexileTests.get(StandIn.server().store.lexileTests.size() - 1);
        assertEquals(String.valueOf(user.get("userId")), saved.get("userId"));
        assertEquals(10, saved.get("rightNum"));
        // The level of the hardest question answered (900L), its range, in the report (show-report).
        assertEquals("900L", text(page, R.id.tv_lexile_value));
        assertTrue(text(page, R.id.tv_intro_1), text(page, R.id.tv_intro_1).endsWith("800L-950L。"));
        // The learning time reads with its unit, and the highlights stay on their words.
        Spanned intro2 = (Spanned) ((TextView) page.findViewById(R.id.tv_intro_2)).getText();
        assertTrue(intro2.toString(), intro2.toString().matches("在本次阅读能力测评中，你答题的总用时一共为\\d+分钟，请继续.*"));
        List<String> lit = new ArrayList<>();
        for (ForegroundColorSpan span : intro2.getSpans(0, intro2.length(), ForegroundColorSpan.class)) {
            lit.add(intro2.subSequence(intro2.getSpanStart(span), intro2.getSpanEnd(span)).toString());
        }
        assertTrue(lit.toString(), lit.get(0).matches("你答题的总用时一共为\\d+"));
        assertEquals("并每三个月参与一次测评", lit.get(1));
        assertTrue(eval.isFinishing());
    }

    @Test
    public void theStageTestScoresTheRightAnswersAndTheRulesOfAnsweringAndLeavingHold() {
        GrowSteps.newUser("13920000482", "11");
        // A tested child whose level is due again starts without the age question (lexileStage other than 1).
        Intent evalIntent = new Intent(RuntimeEnvironment.getApplication(), LexileEvalActivity.class);
        evalIntent.putExtra("lexileStage", 2);
        LexileEvalActivity eval = Robolectric.buildActivity(LexileEvalActivity.class, evalIntent).setup().get();
        eval.findViewById(R.id.btn_start_eval).performClick();
        LexilePracticeActivity activity = Screens.next(eval, LexilePracticeActivity.class);
        View page = activity.findViewById(R.id.fragment_container);
        assertTrue(Screens.waitUntil(() -> page.findViewById(R.id.btn_next_question) != null));
        assertEquals("8", text(page, R.id.tv_total_page));

        // The back key midway asks first; "继续测评" keeps the child in the test.
        pressBack(activity);
        tapInNotice("继续测评");
        assertFalse(activity.isFinishing());

        choose(page, 0);
        assertTrue(page.findViewById(R.id.btn_next_question).isEnabled());
        choose(page, 0);
        assertFalse(page.findViewById(R.id.btn_next_question).isEnabled());

        // Three of the eight right: the third easiest question's level.
        answerAll(activity, n -> n <= 3);
        List<Map<String, Object>> tests = StandIn.server().store.lexileTests;
        assertEquals(3, tests.get(tests.size() - 1).get("rightNum"));
        assertEquals("300L", text(page, R.id.tv_lexile_value));

        // An age the server has no questions for: the no-data page; "离开" then leaves, nothing saved.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), LexilePracticeActivity.class);
        unknown.putExtra("babyAgeEntity", new BabyAgeEntity("99岁", 99, true));
        LexilePracticeActivity empty = Robolectric.buildActivity(LexilePracticeActivity.class, unknown).setup().get();
        assertTrue(Screens.waitUntil(() -> empty.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, empty.findViewById(R.id.fragment_container).getVisibility());
        pressBack(empty);
        tapInNotice("离开");
        assertTrue(empty.isFinishing());
        assertEquals(tests.size(), StandIn.server().store.lexileTests.size());
    }

    private static void pressBack(android.app.Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapInNotice(String button) {
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof CustomNoticeDialog && notice.isShowing());
        View b = notice.findViewById(button.equals("离开") ? R.id.custom_dialog_btn_left : R.id.custom_dialog_btn_right);
        assertEquals(button, ((android.widget.TextView) b).getText().toString());
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
