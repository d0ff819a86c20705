/*
 * Unit-checks the scoring classes Respiration and Compression by feeding them two-byte frames
 * directly, without the Bluetooth link. A TimeInfo from a real training screen is stamped before
 * each frame, and the screen is passed in so the figures it shows can be read back. The tests
 * trace known frame sequences through counts, averages, accuracies, rate and hands-off time.
 */
package obdanor.co.kr.sherpa_x_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScoringTest {
    TrainingActivity training;
    TrainingActivity.TimeInfo time;

    @Before
    public void setUp() throws Exception {
        training = new Session(true, 30).training;
        // TimeInfo is an inner class of TrainingActivity, so it needs the screen instance to be
        // built.
        time = training.new TimeInfo();
    }

    /**
     * Sends the given number of frames at one volume, then one zero frame that ends the breath.
     */
    void breath(Respiration r, int tensOfMl, int frames) {
        for (int i = 0; i < frames + 1; i++) {
            time.setTime();
            // Byte 0 carries the breath volume in tens of ml, so 50 means 500 ml.
            r.update(new byte[] {(byte) (i < frames ? tensOfMl : 0), 0}, time, null, training);
        }
    }

    /** One compression frame of the given depth in mm. */
    void frame(Compression c, int depth) {
        time.setTime();
        // Byte 0 carries 100 minus the depth, so a 55 mm press is sent as 45.
        c.update(new byte[] {(byte) (100 - depth), 0}, time, null, training);
    }

    @Test
    public void respirationGradesVolumeAndTimeAgainstTheGuideline() {
        Respiration r = new Respiration();
        breath(r, 30, 20);      // 300 ml for 1 s: too small
        breath(r, 50, 20);      // 500 ml for 1 s: good
        breath(r, 50, 40);      // 500 ml for 2 s: too long
        RespirationData data = r.getRespirationData();
        assertEquals(3, data.getCount());
        assertEquals(1, data.getAccurateCount());
        // Averages traced: volumes (300 + 500 + 500) / 3 = 433 ml and times (1000 + 1000 + 2000) /
        // 3 = 1333 ms.
        assertEquals(2000, data.getTime());
        assertEquals(433, data.getAverageVolume());
        assertEquals(1333, data.getAverageTime());
        // Two of the three breaths fall inside the volume range and two inside the time range,
        // giving 67 % each, while only the second breath passes both, giving 33 % overall.
        assertEquals(67, data.getVolumeAccuracy());
        assertEquals(67, data.getTimeAccuracy());
        assertEquals(33, r.getAccuracy());
        assertEquals(3, r.getMaxList().size());

        r.clear();
        assertEquals(0, r.getRespirationData().getCount());
        assertEquals(0, r.getAccuracy());
    }

    @Test
    public void aBreathUnderTheValidLineIsNotCounted() {
        Respiration r = new Respiration();
        breath(r, 10, 20);      // 100 ml, at the valid line
        assertEquals(0, r.getRespirationData().getCount());
    }

    /** One press half a second after the last one; returns the rate the training screen shows. */
    String pressAfterHalfASecond(Compression c) throws InterruptedException {
        // The rate comes from real time between presses: 500 ms apart is 60000 / 500 = 120 bpm,
        // and the 90 to 120 check leaves room for sleep overhead.
        Thread.sleep(500);
        for (int depth : new int[] {20, 40, 55, 40, 20, 0}) frame(c, depth);
        return training.graph_mode.tvVelocity.getText().toString();
    }

    static void assertAbout120Bpm(String text) {
        int bpm = Integer.parseInt(text.replace(" bpm", ""));
        assertTrue(text, bpm >= 90 && bpm <= 120);
    }

    @Test
    public void theRateAfterAHandsOffGapSpansOnlyTheNewPresses() throws Exception {
        Compression c = new Compression();
        pressAfterHalfASecond(c);
        assertAbout120Bpm(pressAfterHalfASecond(c));
        // the hands-off counter runs, which starts a new interval
        ReflectionHelpers.<Handler>getField(training, "HANDS_OFF_TIME_HANDLER").sendEmptyMessage(0);
        Host.idle();
        assertAbout120Bpm(pressAfterHalfASecond(c));
        assertAbout120Bpm(pressAfterHalfASecond(c));
    }

    @Test
    public void compressionFiguresFromAKnownFrameSequence() {
        Compression c = new Compression();
        // Each press is ten frames, five going down and back up and five at rest.
        int[] press = {20, 40, 55, 40, 20, 0, 0, 0, 0, 0};
        for (int n = 0; n < 5; n++)
            for (int depth : press) frame(c, depth);
        CompressionData data = c.getCompressionData();
        assertEquals(5, data.getCount());
        assertEquals(55, data.getAverageDepth());
        assertEquals(5, data.getNormalDepth());
        // Ten frames a press at 50 ms a frame, as the breath comments imply, is 500 ms per press,
        // so 120 per minute.
        assertEquals(120, data.getVelocity());
        assertEquals(100, c.getAccuracy());

        for (int i = 0; i < 25; i++) frame(c, 0);
        assertEquals(0, data.getVelocity());
        assertEquals(130, data.getAverageVelocity());
        // At 50 ms a frame, 28 frames is 1.4 s, shown truncated to whole seconds; 20 more frames
        // makes 2.4 s, shown as 00:00:02.
        assertEquals("00:00:01", data.getHandsOffTime());     // 28 frames since the last release
        for (int i = 0; i < 20; i++) frame(c, 0);
        assertEquals("00:00:02", data.getHandsOffTime());
    }
}
