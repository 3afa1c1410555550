/*
 * Robolectric tests for ActivityHistory. Its list shows the stored lines of the calculator named
 * in the launching intent, and clearing asks a yes/no question before deleting only that
 * calculator's lines. Rows are read straight from the ListView's adapter and joined with
 * semicolons for comparison.
 */
package ixtevio.callerid.location.gps.voicecalculator.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ixtevio.callerid.location.gps.voicecalculator.DB.DBHelper;
import ixtevio.callerid.location.gps.voicecalculator.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityHistoryTest {

    private ActivityHistory open(Intent intent) {
        return Robolectric.buildActivity(ActivityHistory.class, intent).setup().get();
    }

    private String rows(ActivityHistory history) {
        ListView list = (ListView) history.findViewById(R.id.listView);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(list.getAdapter().getItem(i)).append(';');
        }
        return rows.toString();
    }

    private void clearAnswering(ActivityHistory history, int button) {
        history.findViewById(R.id.tv_clear).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to clear history?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the button click posted, so the list is checked
        // after the dialog has done its work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsCalculationsAndClearsOnlyTheirsAfterYes() {
        ActivityCalculator calculator = Robolectric.buildActivity(ActivityCalculator.class).setup().get();
        // 1+1 and equals leave 2, so the following *3 continues from it and stores 2*3 = 6. The
        // settings button then opens the history, and its intent is reused below.
        for (int id : new int[]{R.id.button_1, R.id.button_add, R.id.button_1, R.id.button_equals,
                R.id.button_multiply, R.id.button_3, R.id.button_equals, R.id.settings}) {
            calculator.findViewById(id).performClick();
        }
        DBHelper dbHelper = new DBHelper(calculator);
        // A SCIENTIFIC line is written directly to show that it neither appears in the STANDARD
        // history nor is cleared with it.
        dbHelper.insert("SCIENTIFIC", "2^3 = 8");
        ActivityHistory history = open(shadowOf(calculator).getNextStartedActivity());
        assertEquals("1+1 = 2;2*3 = 6;", rows(history));

        clearAnswering(history, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1+1 = 2;2*3 = 6;", rows(history));
        clearAnswering(history, DialogInterface.BUTTON_POSITIVE);
        // The placeholder text, with its two spaces, is the single row of an empty list.
        assertEquals("There is  no history yet;", rows(history));
        assertEquals(0, dbHelper.showHistory("STANDARD").size());
        assertEquals(1, dbHelper.showHistory("SCIENTIFIC").size());
    }

    @Test
    public void emptyHistoryShowsThePlaceholderAndBackCloses() {
        ActivityHistory history = open(new Intent(RuntimeEnvironment.getApplication(), ActivityHistory.class)
                .putExtra("calcName", "STANDARD"));
        assertEquals("There is  no history yet;", rows(history));
        // The back arrow only finishes the activity.
        history.findViewById(R.id.iv_back).performClick();
        assertTrue(history.isFinishing());
    }
}
