/*
 * Checks the main menu's visible texts and that its Exit button finishes the screens opened from
 * it, using Host to launch screens and follow the intents they start.
 */
package obdanor.co.kr.sherpa_x_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Before
    public void setUp() {
        // Runs before each test so the permissions and the paired manikin are in place.
        Host.prepare();
    }

    @Test
    public void mainMenuShowsTitleButtonsAndVersion() {
        SelectModeActivity menu = Host.launch(SelectModeActivity.class);
        // Host.texts walks the view tree depth first, so this list follows the layout's order.
        assertEquals(java.util.Arrays.asList("CPR Trainer", "Game mode", "Training mode", "Settings", "Exit", "Version.M_3.1.1"),
                Host.texts(menu.findViewById(R.id.layoutSelectMode)));
    }

    @Test
    public void exitClosesEveryRegisteredScreen() {
        SelectModeActivity menu = Host.launch(SelectModeActivity.class);
        menu.BtnSetting.performClick();
        SettingsActivity settings = Host.next(menu, SettingsActivity.class);
        menu.BtnGameMode.performClick();
        TrainingActivity training = Host.next(menu, TrainingActivity.class);
        // Exit is expected to finish the settings and training screens too, though the menu only
        // started them.
        menu.BtnExit.performClick();
        assertTrue(menu.isFinishing());
        assertTrue(settings.isFinishing());
        assertTrue(training.isFinishing());
    }
}
