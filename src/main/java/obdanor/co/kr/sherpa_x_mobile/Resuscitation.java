package obdanor.co.kr.sherpa_x_mobile;

import java.util.ArrayList;

/**
 * Base of the compression and respiration scorers. Each is fed one sample per received frame.
 * value[] holds the live figures and average[] the session averages; -1 marks a slot the mode
 * does not report.
 */
abstract class Resuscitation {
    GuideLine guideLine = Global.guideLine;
    final int[] value = new int[5];
    final int[] average = new int[4];

    public abstract void update(byte[] data, TrainingActivity.TimeInfo timeInfo, String[] msg, TrainingActivity theMain);

    public abstract void clear();

    public abstract ArrayList<Byte> getList();

    public abstract ArrayList<MaxPoint> getMaxList();

    public abstract int getAccuracy();
}
