/*
 * Drives the settings screen under Robolectric, starting from the mode menu. Each test opens the
 * screen with the menu's settings button, changes checkboxes or number pickers on one of its
 * fragment pages, and answers the Save or Reset question dialog. It then checks the stored
 * SharedPreferences and the screen as it looks when reopened. Before each test, setUp fixes two
 * Global values, calls Host.prepare and launches SelectModeActivity into the menu field, which
 * open and the training check both use.
 */
package obdanor.co.kr.sherpa_x_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    SelectModeActivity menu;

    @Before
    public void setUp() {
        // Fixed here so each test starts from the same guideline and unit choice, whatever an
        // earlier test left in these Global fields.
        Global.GuideLines = 1;
        Global.System_Unit = 0;
        Host.prepare();
        menu = Host.launch(SelectModeActivity.class);
    }

    SettingsActivity open() {
        menu.BtnSetting.performClick();
        // Host.next gives the SettingsActivity that the click started, so each call of open yields
        // a fresh screen; the reopen checks rely on this.
        return Host.next(menu, SettingsActivity.class);
    }

    /**
     * Returns the first attached fragment of the class, or null when the page is absent, so a
     * missing page fails the test with a NullPointerException.
     */
    static <T extends Fragment> T page(SettingsActivity settings, Class<T> cls) {
        for (Fragment f : settings.getFragmentManager().getFragments())
            if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    /** Save or Reset, then the question answered with Yes or No. */
    static void confirm(SettingsActivity settings, String button, boolean yes) {
        // The button is looked up by the label passed in, "Save" or "Reset", across the window's
        // whole view tree.
        Session.find(settings.getWindow().getDecorView(), button).performClick();
        DialogQuestion question = Host.next(settings, DialogQuestion.class);
        question.findViewById(yes ? R.id.btnYes : R.id.btnNo).performClick();
        // Passes the question's result back to the settings activity; the tests check saves,
        // resets and finishing only after this step.
        Host.returnResult(settings, question);
    }

    static SharedPreferences prefs(String file) {
        // Mode 0 is Context.MODE_PRIVATE; the file names are the ones the app writes to.
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0);
    }

    static void tap(CustomNumberPicker picker, String sign, int times) {
        // findViewWithTag gives the first child tagged "+" or "-", and each click is one step of
        // the picker.
        for (int i = 0; i < times; i++) picker.findViewWithTag(sign).performClick();
    }

    @Test
    public void saveWithYesStoresTheChoicesAndReopeningShowsThem() {
        SettingsActivity settings = open();
        SettingsMain main = page(settings, SettingsMain.class);
        main.cbGameDifficultyHard.performClick();
        main.cbGuideLines3.performClick();
        main.cbFndOn.performClick();
        main.cbUnitInch.performClick();
        confirm(settings, "Save", true);
        assertTrue(settings.isFinishing());
        // Each choice is stored as an int: hard difficulty as 3, guideline 3 as 3, the on box as 2
        // and inch as 1. The default 0 makes a missing key fail.
        SharedPreferences saved = prefs("SEEM2_SET_MAIN_VALUE");
        assertEquals(3, saved.getInt("SET_MAIN_VALUE1", 0));
        assertEquals(3, saved.getInt("SET_MAIN_VALUE2", 0));
        assertEquals(2, saved.getInt("SET_MAIN_VALUE3", 0));
        assertEquals(1, saved.getInt("SET_MAIN_VALUE4", 0));

        // Reopening builds new fragment views, so the checked boxes must come from what was
        // stored.
        main = page(open(), SettingsMain.class);
        assertTrue(main.cbGameDifficultyHard.isChecked());
        assertTrue(main.cbGuideLines3.isChecked());
        assertTrue(main.cbFndOn.isChecked());
        assertTrue(main.cbUnitInch.isChecked());
    }

    @Test
    public void saveWithNoStoresNothing() {
        SettingsActivity settings = open();
        page(settings, SettingsMain.class).cbGameDifficultyHard.performClick();
        confirm(settings, "Save", false);
        assertFalse(settings.isFinishing());
        // The key is absent, not merely unchanged, so answering No wrote nothing to that file.
        assertFalse(prefs("SEEM2_SET_MAIN_VALUE").contains("SET_MAIN_VALUE1"));
    }

    @Test
    public void helpButtonsToggleTheirBalloons() {
        SettingsActivity settings = open();
        View text = Session.find(settings.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.HelpTxtGameDiff));
        // The help button is found by its background drawable inside the main page's layout, since
        // it carries no text.
        View help = Session.withBackground(settings.findViewById(R.id.layoutFragMain), R.drawable.bg_button_dlg_help);
        // The balloon starts INVISIBLE, not GONE; two clicks bring it back to that same state.
        assertEquals(View.INVISIBLE, text.getVisibility());
        help.performClick();
        assertEquals(View.VISIBLE, text.getVisibility());
        help.performClick();
        assertEquals(View.INVISIBLE, text.getVisibility());
    }

    @Test
    public void pickersStepWithinBoundsAndKeepLowerBelowUpper() {
        SettingsActivity settings = open();
        Session.find(settings.getWindow().getDecorView(), "Guideline 1").performClick();
        SettingsGuideLine1 page = page(settings, SettingsGuideLine1.class);
        tap(page.numPickers[0], "+", 1);
        // Picker 0 starts at 100, as the reset test shows, and one + gives 110, a step of 10.
        assertEquals(110f, page.numPickers[0].getValue(), 0f);
        tap(page.numPickers[4], "+", 60);
        // Sixty taps stop at 60, the picker's upper bound.
        assertEquals(60f, page.numPickers[4].getValue(), 0f);
        tap(page.numPickers[3], "-", 20);
        // Picker 3 starts at 60 (SET_TRAINING_VALUE14 when untouched) and falls by 1 a tap, but it
        // stops at 51 instead of 40. Picker 2 then rises only to 50, one below it.
        assertEquals(51f, page.numPickers[3].getValue(), 0f);
        tap(page.numPickers[2], "+", 5);
        assertEquals(50f, page.numPickers[2].getValue(), 0f);
        confirm(settings, "Save", true);
        // Picker index i is stored as SET_TRAINING_VALUE1(i+1): picker 0 under ...11 and picker 3
        // under ...14.
        assertEquals(110, prefs("SEEM2_TRAINING_VALUE1").getInt("SET_TRAINING_VALUE11", 0));
        assertEquals(51, prefs("SEEM2_TRAINING_VALUE1").getInt("SET_TRAINING_VALUE14", 0));
    }

    /** Holds a picker button until it repeats, then the gesture is cancelled; the value stops. */
    static void holdThenCancel(View button, java.util.function.Supplier<Float> value) {
        // The long click starts the picker's repeat, and moving the clock on lets that repeat run
        // before the cancel arrives.
        button.performLongClick();
        Host.advance(30);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_CANCEL, like the one a parent sends when it takes over a gesture. After
        // it, the value must stay put while the clock moves on.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        float stopped = value.get();
        Host.advance(100);
        assertEquals(stopped, value.get(), 0f);
    }

    @Test
    public void aCancelledLongPressStopsTheRepeat() {
        SettingsActivity settings = open();
        SettingsGuideLine1 page = page(settings, SettingsGuideLine1.class);
        CustomNumberPicker handsOff = page.numPickers[4];
        holdThenCancel(handsOff.findViewWithTag("+"), handsOff::getValue);
        holdThenCancel(handsOff.findViewWithTag("-"), handsOff::getValue);
        // Both signs are held on a plain picker and on the inch picker's depth field, each with
        // its own hold and cancel.
        CustomNumberPicker_Inch depth = page.numberPickers_in[1];
        holdThenCancel(depth.findViewWithTag("+"), depth::getValue);
        holdThenCancel(depth.findViewWithTag("-"), depth::getValue);
    }

    @Test
    public void aRecreatedSettingsScreenKeepsOneSetOfPages() {
        // setup() runs create, start, resume and visible. recreate() then destroys and rebuilds
        // the activity the way a configuration change does, so saved fragments are restored before
        // onCreate runs again.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().recreate().get();
        Host.idle();
        // Exactly four fragments means that only the restored set is present, with no second set
        // added on top.
        assertEquals(4, settings.getFragmentManager().getFragments().size());
        assertTrue(page(settings, SettingsMain.class).isVisible());
    }

    @Test
    public void guidelinePage2IsSavedToGuideline2AndUsedByTraining() throws Exception {
        SettingsActivity settings = open();
        page(settings, SettingsMain.class).cbGuideLines2.performClick();
        Session.find(settings.getWindow().getDecorView(), "Guideline 2").performClick();
        SettingsGuideLine2 page = page(settings, SettingsGuideLine2.class);
        tap(page.numPickers[3], "+", 5);
        confirm(settings, "Save", true);
        assertEquals(65, prefs("SEEM2_TRAINING_VALUE2").getInt("SET_TRAINING_VALUE24", 0));
        // Page 2's picker 3 rises from 60 to 65 and is saved under SEEM2_TRAINING_VALUE2, while
        // guideline 1's matching slot keeps 60, so the two pages don't share storage.
        assertEquals(60, prefs("SEEM2_TRAINING_VALUE1").getInt("SET_TRAINING_VALUE14", 0));

        assertEquals(65f, page(open(), SettingsGuideLine2.class).numPickers[3].getValue(), 0f);
        menu.BtnTrainingMode.performClick();
        Host.next(menu, TrainingActivity.class);
        // With guideline 2 checked, starting training loads that page's 65 as the maximum
        // compression depth in Global.guideLine.
        assertEquals(65, Global.guideLine.getCompDepthMax());
    }

    @Test
    public void resetRestoresAndSavesTheDefaults() {
        SettingsActivity settings = open();
        SettingsGuideLine1 page = page(settings, SettingsGuideLine1.class);
        tap(page.numPickers[0], "+", 2);
        page(settings, SettingsMain.class).cbGameDifficultyHard.performClick();
        confirm(settings, "Reset", true);
        // This is the page object fetched before the reset, so the reset changes the shown pickers
        // in place, bringing 120 back to 100.
        assertEquals(100f, page.numPickers[0].getValue(), 0f);
        assertTrue(page(settings, SettingsMain.class).cbGameDifficultyEasy.isChecked());
        assertEquals(100, prefs("SEEM2_TRAINING_VALUE1").getInt("SET_TRAINING_VALUE11", 0));
        // The defaults are also written to storage, with easy difficulty stored as 1.
        assertEquals(1, prefs("SEEM2_SET_MAIN_VALUE").getInt("SET_MAIN_VALUE1", 0));
    }
}
