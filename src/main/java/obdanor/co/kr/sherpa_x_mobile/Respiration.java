/*
 * Each frame's sample is appended to volumeList, and the breath state (isEnter, beginTime,
 * peakVolume) persists between calls until the volume drops. Each finished breath goes to
 * RespirationData for grading and is kept as a MaxPoint. realData then copies the live and average
 * figures into the shared arrays. clear() resets all of this for a new session.
 */
package obdanor.co.kr.sherpa_x_mobile;

import java.util.ArrayList;

/**
 * Scores breaths from the volume byte of each frame (tens of ml; one frame is 50 ms). A breath
 * starts when the volume rises over the guideline's valid line and ends when it falls back; its
 * peak volume and its inflation time are then graded.
 */
class Respiration extends Resuscitation
{
    private static final int FRAME_MS = 50;
    private boolean isEnter = false;
    private long beginTime;
    private int peakVolume;

    private final ArrayList<Byte> volumeList = new ArrayList<Byte>();
    private final ArrayList<MaxPoint> maxVolumeList = new ArrayList<MaxPoint>();

    // RespirationData Model
    private final RespirationData respirationData = new RespirationData();

    public RespirationData getRespirationData()
    {
        return respirationData;
    }

    @Override
    public void update(byte[] data, TrainingActivity.TimeInfo timeInfo, String[] msg, TrainingActivity theMain)
    {
        volumeList.add(data[0]);
        int volume = data[0] * 10;

        if (volume > guideLine.getRespValidLine()) {
            if (!isEnter) {
                isEnter = true;
                // beginTime is in timeInfo's count units, one per frame, not milliseconds.
                beginTime = timeInfo.getCount();
                peakVolume = 0;
            }
            peakVolume = Math.max(peakVolume, volume);
        } else if (isEnter) {
            isEnter = false;
            // A breath that rose at count 100 and fell at count 120 gives 20 frames times 50,
            // which is 1000 ms.
            int time = (int) (timeInfo.getCount() - beginTime) * FRAME_MS;
            boolean accurate = respirationData.addBreath(peakVolume, time, guideLine);
            // The index is the sample count including the frame that fell back. Breaths have no
            // hand position, hence -1.
            maxVolumeList.add(new MaxPoint(volumeList.size(), peakVolume, -1, time, accurate));
        }
        // realData runs on every frame, inside or outside a breath, so value[0] follows the live
        // volume.
        realData(volume);
    }

    private void realData(int volume)
    {
        value[0] = volume;
        if (value[0] > 0) {
            Global.UserMotion = false;
        }
        value[1] = respirationData.getTime();
        value[2] = -1;
        value[3] = respirationData.getCount();
        value[4] = -1;
        average[0] = respirationData.getAverageVolume();
        average[1] = respirationData.getAverageTime();
        average[2] = -1;
        average[3] = -1;
    }

    @Override
    public void clear()
    {
        // Without resetting isEnter, a breath cut off by clear would finish into the next session
        // with a stale beginTime.
        isEnter = false;
        beginTime = 0;
        peakVolume = 0;
        volumeList.clear();
        maxVolumeList.clear();
        respirationData.clear();

        for (int i = 0; i < value.length; i++) {
            value[i] = 0;
        }

        for (int i = 0; i < average.length; i++) {
            average[i] = 0;
        }
    }

    @Override
    public ArrayList<Byte> getList()
    {
        return volumeList;
    }

    @Override
    public ArrayList<MaxPoint> getMaxList()
    {
        return maxVolumeList;
    }

    @Override
    public int getAccuracy()
    {
        return respirationData.getTotalAccuracy();
    }
}
