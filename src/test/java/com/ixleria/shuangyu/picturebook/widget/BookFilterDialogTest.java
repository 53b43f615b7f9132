/*
 * Builds the lexile and theme filter dialog with empty lists on a bare activity and records each
 * range its callback receives as "min-max". Four typed pairs are confirmed in turn: a missing max
 * and an equal pair are refused, while 500 to 600 passes. Two empty fields pass as 0-0, in that
 * order.
 */
package com.ixleria.shuangyu.picturebook.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.picturebook.entity.CategoryLexile;
import com.ixleria.shuangyu.picturebook.entity.CategoryTheme;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A typed lexile range is accepted only with both ends and max above min; an empty range means "none typed". */
@RunWith(RobolectricTestRunner.class)
public class BookFilterDialogTest {

    @Test
    public void okPassesOnlyACompleteRisingRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BookFilterDialog dialog = new BookFilterDialog(activity, new ArrayList<CategoryLexile>(), new ArrayList<CategoryTheme>());
        final List<String> ranges = new ArrayList<>();
        dialog.setBookFilterCallBack((lexiles, themes, min, max) -> ranges.add(min + "-" + max));
        // Shows the dialog and idles the main looper before the field lookups, so the dialog's
        // views exist when findViewById runs.
        dialog.showDialog(new ArrayList<CategoryLexile>(), new ArrayList<CategoryTheme>());
        shadowOf(Looper.getMainLooper()).idle();
        EditText min = dialog.findViewById(R.id.et_min_lexile);
        EditText max = dialog.findViewById(R.id.et_max_lexile);

        // Each pair is min then max. Both fields are overwritten before every click, so no earlier
        // pair carries into the next.
        String[][] typed = {{"500", ""}, {"500", "500"}, {"500", "600"}, {"", ""}};
        for (String[] t : typed) {
            min.setText(t[0]);
            max.setText(t[1]);
            dialog.findViewById(R.id.tv_filter_ok).performClick();
        }

        assertEquals("[500-600, 0-0]", ranges.toString());
    }
}
