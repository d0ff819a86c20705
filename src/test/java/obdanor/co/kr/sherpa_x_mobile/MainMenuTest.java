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
        Host.prepare();
    }

    @Test
    public void mainMenuShowsTitleButtonsAndVersion() {
        SelectModeActivity menu = Host.launch(SelectModeActivity.class);
        assertEquals(java.util.Arrays.asList("CPR Trainer", "Game mode", "Training mode", "Settings", "Exit", "Version.M_3.1.1"),
                Host.texts(menu.findViewById(R.id.layoutSelectMode)));
    }
}
