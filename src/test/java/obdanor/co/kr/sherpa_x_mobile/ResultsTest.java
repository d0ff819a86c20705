/*
 * Checks the two result screens after a session. Training mode shows a text summary built from the
 * counted compressions and breaths; game mode stores the score in the app's database, lists it in
 * a ranking and saves a PNG of the result. Each test drives a Session, waits out the second that
 * Stop and the finish take to send their packets, then follows the Result button to the next
 * screen.
 */
package obdanor.co.kr.sherpa_x_mobile;

import static manikin.Manikin.CENTER;
import static manikin.Manikin.LEFT;
import static manikin.Manikin.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    @Test
    public void trainingResultShowsTheSessionFigures() throws Exception {
        Session s = new Session(true, 30);
        s.start("Lee");
        // Two presses and two breaths, traced: depths 55 and 45 mm average 50, with only 55 mm
        // sufficient (50 %); breaths of 500 ml over 1000 ms and 300 ml over 2000 ms average 400 ml
        // and 1500 ms, with one good.
        s.manikin.press(55, CENTER, 110);
        s.manikin.press(45, UP, 110);
        s.manikin.rest(25);
        s.manikin.breathe(500, 1000);
        s.manikin.breathe(300, 2000);
        s.frames();
        s.click("Stop");
        // Stop sends its packets for a second before acting; 2200 ms covers that and whatever it
        // does after it.
        Host.advance(2200);
        s.click("Result");
        ResultActivity result = Host.next(s.training, ResultActivity.class);
        String text = ((TextView) result.findViewById(R.id.txtResult)).getText().toString();
        assertTrue(text, text.startsWith("Lee\n"));
        assertTrue(text, text.contains("Compressions: 2\n"));
        assertTrue(text, text.contains("Good compressions: 1\n"));
        assertTrue(text, text.contains("Average depth: 50 mm\n"));
        assertTrue(text, text.contains("Depth: Sufficient 1 / Insufficient 1 / Excessive 0 (50 %)"));
        assertTrue(text, text.contains("Center 1 / Up 1 / Down 0 / Left 0 / Right 0 (50 %)"));
        assertTrue(text, text.contains("Breaths: 2\nGood: 1\n"));
        assertTrue(text, text.contains("Average volume: 400 ml (50 %)"));
        assertTrue(text, text.contains("Average time: 1500 ms (50 %)"));
        result.findViewById(R.id.btnResultBack).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void aSessionWithoutCompressionsShowsZeros() throws Exception {
        Session s = new Session(true, 30);
        s.start("Lee");
        s.click("Stop");
        Host.advance(2200);
        s.click("Result");
        String text = ((TextView) Host.next(s.training, ResultActivity.class).findViewById(R.id.txtResult)).getText().toString();
        assertTrue(text, text.contains("Compressions: 0\n"));
        assertTrue(text, text.contains("(0 %)"));
        // With no compressions, every ratio must come out as 0 rather than a division by zero
        // printed as NaN.
        assertTrue(text, text.contains("CCF: 0.00 %"));
        assertTrue(text, !text.contains("NaN"));
    }

    @Test
    public void gameResultStoresAndRanksTheScoreSavesAPngAndResets() throws Exception {
        // A game target of 2 means the two presses end the game without pressing Stop.
        Session s = new Session(false, 2);
        s.start("Kim");
        s.manikin.press(55, CENTER, 110);
        s.manikin.press(55, LEFT, 110);
        s.frames();
        Host.advance(2200);
        s.click("Result");
        GameRankActivity rank = Host.next(s.training, GameRankActivity.class);

        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("BT-SherpaX", 0, null);
        Cursor c = db.rawQuery("SELECT name, score FROM Game_Rank", null);
        assertTrue(c.moveToFirst());
        assertEquals("Kim", c.getString(0));
        // The database holds 100.0 for the player, while the ranking list below is expected to
        // show the text 99.9.
        assertEquals(100.0, c.getDouble(1), 0.0);
        c.close();
        // Only one ListView is under the capture layout, so the first match is the ranking list.
        ListView ranks = (ListView) Session.find(rank.findViewById(R.id.CaptureResult), v -> v instanceof ListView);
        assertEquals(1, ranks.getAdapter().getCount());
        assertTrue(Host.texts(rank.findViewById(R.id.CaptureResult)).contains("99.9"));
        // The private text view is read by reflection and is expected to read 1 with a single
        // stored score.
        assertEquals("1", ReflectionHelpers.<TextView>getField(rank, "tvResultLeft").getText().toString());

        // a file where the results folder goes: the save fails and says nothing of success
        File dir = new File(Environment.getExternalStorageDirectory(), "SherpaX_Results/GAME_RESULT");
        assertTrue(dir.createNewFile());
        Session.find(rank.getWindow().getDecorView(), "Save").performClick();
        assertFalse(ShadowToast.showedToast("The result was saved."));
        // With the blocking file gone, the second save can create the folder and writes one PNG
        // whose name ends with the player's name.
        assertTrue(dir.delete());
        Session.find(rank.getWindow().getDecorView(), "Save").performClick();
        assertTrue(ShadowToast.showedToast("The result was saved."));
        assertEquals(1, dir.listFiles((d, name) -> name.endsWith("_Kim.png")).length);

        // The reset button carries no text, so it is found by the drawable its background was
        // created from.
        Session.withBackground(rank.findViewById(R.id.layoutButton), R.drawable.bg_rank_reset).performClick();
        DialogQuestion question = Host.next(rank, DialogQuestion.class);
        question.findViewById(R.id.btnYes).performClick();
        // Yes in the question dialog, once its result is handed back, is expected to empty the
        // ranking list.
        Host.returnResult(rank, question);
        assertEquals(0, ranks.getAdapter().getCount());

        Session.find(rank.getWindow().getDecorView(), "Back").performClick();
        assertTrue(rank.isFinishing());
    }
}
