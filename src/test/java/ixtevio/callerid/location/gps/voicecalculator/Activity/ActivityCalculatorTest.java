/*
 * Robolectric tests that drive ActivityCalculator through its buttons, voice input and speech
 * toggle. They check the two display lines, the STANDARD rows in the history database and the
 * intents the activity starts. Each test gets a freshly set-up activity, and the helpers click
 * views in order, read the displays, fake a recognizer answer and read the stored lines.
 */
package ixtevio.callerid.location.gps.voicecalculator.Activity;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import ixtevio.callerid.location.gps.voicecalculator.DB.DBHelper;
import ixtevio.callerid.location.gps.voicecalculator.PreferencesValue;
import ixtevio.callerid.location.gps.voicecalculator.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityCalculatorTest {
    private ActivityController<ActivityCalculator> controller;
    private ActivityCalculator activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the views and listeners
        // exist before any click.
        controller = Robolectric.buildActivity(ActivityCalculator.class).setup();
        activity = controller.get();
    }

    private void press(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private String primary() {
        return ((TextView) activity.findViewById(R.id.display_primary)).getText().toString();
    }

    private String secondary() {
        return ((TextView) activity.findViewById(R.id.display_secondary)).getText().toString();
    }

    private void speak(String phrase) {
        activity.findViewById(R.id.voice_mic).performClick();
        // The mic must start a speech-recognition activity for a result. The test takes that
        // request and answers it with RESULT_OK and a single phrase, as a recognizer would.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList(phrase)));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private ArrayList<String> history() {
        return new DBHelper(activity).showHistory("STANDARD");
    }

    @Test
    public void buttonsCalculateAndStoreTheLine() {
        // The live value appears before equals. Equals then moves 15 to the primary line, empties
        // the secondary one and stores the line as "expression = result".
        press(R.id.button_1, R.id.button_2, R.id.button_add, R.id.button_3);
        assertEquals("15", secondary());
        press(R.id.button_equals);
        assertEquals("15", primary());
        assertEquals("", secondary());
        assertEquals(Arrays.asList("12+3 = 15"), history());
    }

    @Test
    public void percentButtonShowsThePercentage() {
        // The expectations read % as a percentage of the left operand: 20% of 200 is 40, 50 plus
        // 10% of 50 is 55, and 150 minus 10% of 150 is 135. Each is shown with its .0.
        press(R.id.button_2, R.id.button_0, R.id.button_0, R.id.button_multiply, R.id.button_2, R.id.button_0,
                R.id.button_percent);
        assertEquals("200*20%", primary());
        assertEquals("40.0", secondary());
        activity.setText("");
        press(R.id.button_5, R.id.button_0, R.id.button_add, R.id.button_1, R.id.button_0, R.id.button_percent,
                R.id.button_equals);
        assertEquals("55.0", secondary());
        assertEquals(Arrays.asList("50+10% = 55.0"), history());
        activity.setText("");
        press(R.id.button_1, R.id.button_5, R.id.button_0, R.id.button_subtract, R.id.button_1, R.id.button_0,
                R.id.button_percent);
        assertEquals("135.0", secondary());
    }

    @Test
    public void percentOfNoWholeNumberOrOfZeroShowsError() {
        // Percent after a non-whole operand, as in 2.5*10%, or after a division by zero shows
        // Error on the secondary line and stores nothing. The spoken forms show Error... on the
        // primary line.
        press(R.id.button_2, R.id.button_decimal, R.id.button_5, R.id.button_multiply, R.id.button_1,
                R.id.button_0, R.id.button_percent);
        assertEquals("Error", secondary());
        press(R.id.button_equals);
        assertEquals("Error", secondary());
        // With a percent after two subtractions, the expected outcome on equals is an empty
        // secondary line rather than Error.
        activity.setText("10-5-2%");
        press(R.id.button_equals);
        assertEquals("", secondary());
        activity.setText("10%5*3");
        press(R.id.button_percent, R.id.button_equals);
        assertEquals("Error", secondary());
        activity.setText("");
        press(R.id.button_5, R.id.button_0, R.id.button_divide, R.id.button_0, R.id.button_percent);
        assertEquals("Error", secondary());
        assertEquals(0, history().size());

        activity.setText("");
        speak("2.5 into 10 percent");
        assertEquals("Error...", primary());
        activity.setText("");
        speak("50 divide 0 percent");
        assertEquals("Error...", primary());
    }

    @Test
    public void divisionByZeroShowsInfinityAndZeroByZeroUndefined() {
        // 5/0 on equals puts Infinity on the primary line, while 0/0 is expected as Undefined on
        // the secondary line.
        press(R.id.button_5, R.id.button_divide, R.id.button_0, R.id.button_equals);
        assertEquals("Infinity", primary());
        activity.setText("0/0");
        assertEquals("Undefined", secondary());
    }

    @Test
    public void expressionRules() {
        // Traced: 3*4=12 and 6/3=2 bind first, so 2+12-2 is 12. -1.5*2 is -3, shown without .0,
        // and 0.1+0.2 keeps double rounding. Spaces are dropped, so "2 00 + 1" is 201, and a
        // trailing operator leaves the secondary line empty.
        activity.setText("2+3*4-6/3");
        assertEquals("12", secondary());
        activity.setText("-1.5*2");
        assertEquals("-3", secondary());
        activity.setText("0.1+0.2");
        assertEquals("0.30000000000000004", secondary());
        activity.setText("2 00 + 1");
        assertEquals("201", secondary());
        activity.setText("12+");
        assertEquals("", secondary());
        activity.setText("");
        // Pressing * after + replaces the +, giving "1*", and the second point is refused because
        // 2.5 already has one. After the - a new number may start with a point, and 1*2.5-.5 is 2.
        press(R.id.button_1, R.id.button_add, R.id.button_multiply, R.id.button_2, R.id.button_decimal,
                R.id.button_5, R.id.button_decimal);
        assertEquals("1*2.5", primary());
        press(R.id.button_subtract, R.id.button_decimal, R.id.button_5);
        assertEquals("1*2.5-.5", primary());
        assertEquals("2", secondary());
        // An unfinished expression stays as it is on equals.
        activity.setText("7*");
        press(R.id.button_equals);
        assertEquals("7*", primary());
    }

    @Test
    public void clearDeletesTheLastCharacterAndAllClearEverything() {
        // C removes only the last character, the +, while AC empties both the display and the
        // stored text.
        press(R.id.button_1, R.id.button_2, R.id.button_add, R.id.buttonC);
        assertEquals("12", primary());
        press(R.id.buttonAC);
        assertEquals("", primary());
        assertEquals("", activity.getText());
    }

    @Test
    public void speakerSpeaksPressesAndItsToggleIsKept() {
        press(R.id.button_add);
        assertEquals("plus", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // Turning speech off is saved under the SPEECH preference, so a newly built activity
        // starts with the off icon and does not speak the 7.
        press(R.id.speech);
        assertFalse(PreferencesValue.getbooleanItem("SPEECH", activity));

        ActivityCalculator next = Robolectric.buildActivity(ActivityCalculator.class).setup().get();
        ImageView toggle = (ImageView) next.findViewById(R.id.speech);
        assertEquals(R.drawable.ic_volume_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        next.findViewById(R.id.button_7).performClick();
        assertNotEquals("7", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void spokenCalculationIsWorkedOutStoredAndContinued() {
        speak("5 plus 3");
        assertEquals("5+3", primary());
        assertEquals("8", secondary());
        assertEquals("5+3 = 8", history().get(0));
        // A phrase that starts with an operator word continues from the current value: 8 into 2
        // gives 16, so into multiplies.
        speak("into 2");
        assertEquals("16", secondary());
    }

    @Test
    public void phraseWithUnknownWordsChangesNothing() {
        // One unknown word rejects the whole phrase: only a toast appears, with no text and no
        // stored line.
        speak("hello 5");
        assertEquals("Didn't get voice try again", ShadowToast.getTextOfLatestToast());
        assertEquals("", primary());
        assertEquals(0, history().size());
    }

    @Test
    public void historyButtonOpensTheStandardHistory() {
        press(R.id.settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityHistory.class.getName(), intent.getComponent().getClassName());
        assertEquals("STANDARD", intent.getStringExtra("calcName"));
    }

    @Test
    public void textIsKeptAcrossRecreation() {
        press(R.id.button_4, R.id.button_multiply);
        // recreate() destroys and rebuilds the activity; the unfinished 4* must survive both on
        // screen and in getText.
        activity = controller.recreate().get();
        assertEquals("4*", primary());
        assertEquals("4*", activity.getText());
    }
}
