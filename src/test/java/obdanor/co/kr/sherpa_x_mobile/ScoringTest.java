package obdanor.co.kr.sherpa_x_mobile;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoringTest {
    TrainingActivity training;
    TrainingActivity.TimeInfo time;

    @Before
    public void setUp() throws Exception {
        training = new Session(true, 30).training;
        time = training.new TimeInfo();
    }

    void breath(Respiration r, int tensOfMl, int frames) {
        for (int i = 0; i < frames + 1; i++) {
            time.setTime();
            r.update(new byte[] {(byte) (i < frames ? tensOfMl : 0), 0}, time, null, training);
        }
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
        assertEquals(2000, data.getTime());
        assertEquals(433, data.getAverageVolume());
        assertEquals(1333, data.getAverageTime());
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

    @Test
    public void compressionFiguresFromAKnownFrameSequence() {
        Compression c = new Compression();
        int[] press = {20, 40, 55, 40, 20, 0, 0, 0, 0, 0};
        for (int n = 0; n < 5; n++)
            for (int depth : press) {
                time.setTime();
                c.update(new byte[] {(byte) (100 - depth), 0}, time, null, training);
            }
        CompressionData data = c.getCompressionData();
        assertEquals(5, data.getCount());
        assertEquals(55, data.getAverageDepth());
        assertEquals(5, data.getNormalDepth());
        assertEquals(120, data.getVelocity());
        assertEquals(100, c.getAccuracy());

        for (int i = 0; i < 25; i++) {
            time.setTime();
            c.update(new byte[] {100, 0}, time, null, training);
        }
        assertEquals(0, data.getVelocity());
        assertEquals(130, data.getAverageVelocity());
        assertEquals("00:00:01", data.getHandsOffTime());     // 28 frames since the last release
        for (int i = 0; i < 20; i++) {
            time.setTime();
            c.update(new byte[] {100, 0}, time, null, training);
        }
        assertEquals("00:00:02", data.getHandsOffTime());
    }
}
