/*
 * Runs whole sessions against the manikin and checks the packets the app sends and what the
 * training screen shows. Each test builds a Session, starts it with a name, has the manikin press
 * or breathe, and waits with frames() before reading counts, images, chart samples and button
 * states. Pause, Stop and Exit are checked by the first byte of the last packets sent, and raw
 * frames written to the socket check how the app splits its input.
 */
package obdanor.co.kr.sherpa_x_mobile;

import static manikin.Manikin.CENTER;
import static manikin.Manikin.LEFT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * Collects the first byte of each packet, the byte these tests use to tell packets apart.
     */
    static byte[] starts(List<byte[]> packets) {
        byte[] out = new byte[packets.size()];
        for (int i = 0; i < out.length; i++) out[i] = packets.get(i)[0];
        return out;
    }

    @Test
    public void startSendsTheStartSequenceAndShowsTheName() throws Exception {
        Session s = new Session(false, 30);
        s.start("Kim");
        List<byte[]> packets = s.manikin.packets();
        assertArrayEquals(new byte[] {1, 0, 1, 0, 1, 1, 1, 1}, starts(packets));
        // game display, mm, depth 50-60, rate 100-120, volume 400-600 ml, time 0.5-1.5 s
        assertArrayEquals(new byte[] {1, 3, 0, 50, 60, 100, 120, 40, 60, 5, 15, 0, 0x37}, packets.get(7));
        assertEquals("Kim", Global.UserName);
        assertTrue(Host.texts(s.training.getWindow().getDecorView()).contains("Kim"));
        // The denominator 30 is the compression target Session stored.
        assertEquals("0 / 30", s.animation().tvCount.getText().toString());
        assertFalse(s.button("Start").isEnabled());
        assertTrue(s.button("Pause").isEnabled());
    }

    @Test
    public void anEmptyNameStartsUnderNameInit() throws Exception {
        Session s = new Session(false, 30);
        s.start("");
        assertEquals("Name", Global.UserName);
        assertTrue(Host.texts(s.training.getWindow().getDecorView()).contains("Name"));
        // Cancel still starts the session and sends the same eight packets as OK.
        assertEquals(8, s.manikin.packets().size());
    }

    @Test
    public void gameModeScoresEachCompressionUntilGameOver() throws Exception {
        // A target of 3 lets three presses finish the game.
        Session s = new Session(false, 3);
        s.start("Kim");
        AnimationMode a = s.animation();
        s.manikin.press(55, CENTER, 110);
        s.frames();
        assertEquals(R.drawable.signal_good, Session.imageOf(a.imgSign1));
        assertEquals(R.drawable.signal_good, Session.imageOf(a.imgSign2));
        assertEquals("1", a.tvGoodCompressionCount.getText().toString());
        assertEquals("1 / 3", a.tvCount.getText().toString());
        // One good press against a target of 3 gives 1 / 3 = 33.3 %.
        assertEquals("33.3 %", a.tvGoodCompressionPer.getText().toString());

        // 30 mm is below the 50 to 60 mm guideline, so the first signal turns bad and the good
        // count stays at 1.
        s.manikin.press(30, CENTER, 110);
        s.frames();
        assertEquals(R.drawable.signal_bad, Session.imageOf(a.imgSign1));
        assertEquals("1", a.tvGoodCompressionCount.getText().toString());

        // Good depth but 140 instead of 110 as the third argument: the first signal is good again,
        // only the second turns bad, and the good share stays 1 / 3.
        s.manikin.press(55, CENTER, 140);
        s.frames();
        assertEquals(R.drawable.signal_good, Session.imageOf(a.imgSign1));
        assertEquals(R.drawable.signal_bad, Session.imageOf(a.imgSign2));
        assertEquals("3 / 3", a.tvCount.getText().toString());
        assertEquals("33.3 %", a.tvGoodCompressionPer.getText().toString());
        assertEquals(View.VISIBLE, a.imgGameOverAction.getVisibility());

        Host.advance(1100);
        Host.advance(1100);
        // Two seconds after the third press the session has finished, and its last packet starts
        // with 0.
        assertEquals(0, s.manikin.packets().get(s.manikin.packets().size() - 1)[0]);
        assertTrue(s.button("Start").isEnabled());
        assertTrue(s.button("Result").isEnabled());
        assertFalse(s.button("Stop").isEnabled());
    }

    @Test
    public void trainingModeSwitchesFromCompressionToVentilationAndBack() throws Exception {
        Session s = new Session(true, 30);
        s.start("Lee");
        GraphMode g = s.training.graph_mode;
        s.manikin.press(55, CENTER, 110);
        s.manikin.press(55, LEFT, 110);
        s.frames();
        assertTrue(Global.UserMotion);
        assertEquals("2 / 30", g.tvCompCount.getText().toString());
        assertEquals("1", g.tvCenterCount.getText().toString());
        assertEquals("1", g.tvLeftCount.getText().toString());
        assertEquals(R.drawable.position_left, Session.imageOf(g.imgPosition));
        // Each press adds 11 samples to the depth chart, so two presses give 22.
        assertEquals(22, s.depthSamples());

        s.manikin.breathe(500, 1000);
        s.frames();
        // A breath switches the screen to ventilation, which shows as UserMotion going false; the
        // next press switches it back.
        assertFalse(Global.UserMotion);
        assertEquals("1 / 10", g.tvRespCount.getText().toString());
        assertEquals(R.drawable.lung_normal, Session.imageOf(g.imgCPR));
        assertEquals(R.drawable.velocity_sufficient, Session.backgroundOf(g.imgVelocity));
        // 150 ml, between 20 % and 40 % of the 400 ml minimum, lights the second pair in orange
        s.frame(0, 15);
        assertEquals(R.drawable.bar_orange, Session.backgroundOf(g.layoutGraph.getChildAt(2)));   // left bar 2
        assertEquals(R.drawable.bar_white, Session.backgroundOf(g.layoutGraph.getChildAt(3)));    // left bar 3

        s.manikin.press(55, CENTER, 110);
        s.frames();
        assertTrue(Global.UserMotion);
        assertEquals("3 / 30", g.tvCompCount.getText().toString());

        // a frame at 55 mm, inside the 50-60 mm guideline, lights five pairs of bars green
        s.frame(55, 0);
        assertEquals(R.drawable.bar_green, Session.backgroundOf(g.layoutGraph.getChildAt(5)));   // left bar 5
        assertEquals(R.drawable.bar_white, Session.backgroundOf(g.layoutGraph.getChildAt(6)));   // left bar 6
        assertEquals(R.drawable.bar_green, Session.backgroundOf(g.layoutGraph.getChildAt(7)));   // right bar 1
    }

    @Test
    public void aDragOnTheDepthChartMovesTheBreathChartTheSameWay() throws Exception {
        Session s = new Session(true, 30);
        s.start("Lee");
        long now = android.os.SystemClock.uptimeMillis();
        // A 40 px drag to the left moves the depth chart's view by -40, and the breath chart is
        // expected to move by the same amount.
        s.chart(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        s.chart(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 50, 0));
        float[] depth = new float[9], breath = new float[9];
        s.chart(0).getViewPortHandler().getMatrixTouch().getValues(depth);
        s.chart(1).getViewPortHandler().getMatrixTouch().getValues(breath);
        assertEquals(-40f, depth[Matrix.MTRANS_X], 0f);
        assertEquals(-40f, breath[Matrix.MTRANS_X], 0f);
    }

    @Test
    public void pauseDropsFramesUntilResume() throws Exception {
        Session s = new Session(true, 30);
        // The metronome is chosen before Start so the session starts with it playing.
        s.metronome(R.id.RadBtnMetronome100bpm);
        s.start("Kim");
        MediaPlayer started = ReflectionHelpers.getField(s.training, "metronomeSound");
        assertTrue(started.isPlaying());
        s.manikin.press(55, CENTER, 110);
        s.frames();
        s.click("Pause");
        Host.advance(1100);
        assertTrue(s.button("Start").isEnabled());
        assertFalse(s.button("Pause").isEnabled());
        // Pause's packets start with 2.
        assertEquals(2, s.manikin.packets().get(s.manikin.packets().size() - 1)[0]);
        assertFalse(started.isPlaying());

        s.manikin.press(55, CENTER, 110);
        s.frames();
        // Frames arriving while paused are dropped, so the chart keeps the first press's 11
        // samples.
        assertEquals(11, s.depthSamples());

        s.click("Start");
        Host.advance(1100);
        // the resumed metronome plays on a new player, and the old one is released
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(s.training, "metronomeSound").isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(started).getState());
        s.manikin.press(55, CENTER, 110);
        s.frames();
        // After resuming, one more press adds 11 samples, and the press made while paused is not
        // counted, giving 2 / 30.
        assertEquals(22, s.depthSamples());
        assertEquals("2 / 30", s.training.graph_mode.tvCompCount.getText().toString());
    }

    @Test
    public void stopResetsTheSession() throws Exception {
        Session s = new Session(false, 30);
        s.start("Kim");
        s.manikin.press(55, CENTER, 110);
        s.manikin.press(55, CENTER, 110);
        s.frames();
        assertEquals("2 / 30", s.animation().tvCount.getText().toString());
        s.click("Stop");
        Host.advance(1100);
        // Stop needs two seconds in all: one to send its packets and one more before the screen
        // resets.
        Host.advance(1100);
        assertTrue(s.button("Start").isEnabled());
        assertFalse(s.button("Pause").isEnabled());
        // The name display returns to its initial "Name".
        assertTrue(Host.texts(s.training.getWindow().getDecorView()).contains("Name"));

        s.start("Kim");
        assertEquals("0 / 30", s.animation().tvCount.getText().toString());
        s.manikin.press(55, CENTER, 110);
        s.frames();
        assertEquals("1 / 30", s.animation().tvCount.getText().toString());
        assertEquals("1", s.animation().tvGoodCompressionCount.getText().toString());
    }

    @Test
    public void framesSplitAcrossReadsAreJoinedAndABadStopByteIsDropped() throws Exception {
        Session s = new Session(true, 30);
        s.start("Kim");
        OutputStream toApp = shadowOf(s.device.createRfcommSocketToServiceRecord(UUID.randomUUID())).getInputStreamFeeder();
        byte[] frame = new byte[36];
        // 100 minus 100 gives a depth of 0 mm.
        frame[0] = 100;
        frame[35] = 0x37;
        // The first 10 bytes go alone, with a pause, so the app reads part of a frame before the
        // rest arrives.
        toApp.write(frame, 0, 10);
        toApp.flush();
        Thread.sleep(100);
        toApp.write(frame, 10, 26);
        byte[] bad = frame.clone();
        bad[35] = 0;
        // The frame with the wrong last byte is dropped, so only the joined frame and the final
        // good frame reach the chart: 2 samples.
        toApp.write(bad);
        toApp.write(frame);
        toApp.flush();
        Host.waitForLink();
        assertEquals(2, s.depthSamples());
    }

    @Test
    public void metronomeChoiceReachesTheMenu() throws Exception {
        Session s = new Session(false, 30);
        s.metronome(R.id.RadBtnMetronome110bpm);
        // The menu item is private, so it is read by reflection.
        java.lang.reflect.Field menuMetronome = TrainingActivity.class.getDeclaredField("menuMetronome");
        menuMetronome.setAccessible(true);
        assertEquals("110 bpm", ((android.view.MenuItem) menuMetronome.get(s.training)).getTitle().toString());
    }

    @Test
    public void exitSendsExitPacketsAndGoesBackToTheMainMenu() throws Exception {
        Session s = new Session(true, 30);
        s.menu(R.id.menuExit);
        // Exit sends three packets starting with 3, clears the shared connection and opens the
        // main menu.
        assertArrayEquals(new byte[] {3, 3, 3}, starts(s.manikin.packets()));
        assertNull(Global.bluetooth_commConn);
        Host.next(s.training, SelectModeActivity.class);
    }
}
