package obdanor.co.kr.sherpa_x_mobile;

/**
 * Accumulates one session's breath statistics. Every ratio divides by count and returns 0 while
 * count is 0. Volumes are in ml and times in ms.
 */
class RespirationData {
    private final int[] volumeTable = new int[3];
    // 0: NORMAL, 1: INSUFFICIENT, 2: EXCESSIVE
    private final int[] timeTable = new int[3];
    // 0: NORMAL, 1: INSUFFICIENT, 2: EXCESSIVE
    private int count;
    private int volume_sum;
    private int averageVolume;
    private int time;
    private int time_sum;
    private int averageTime;
    private int accurateCount;

    public int getCount() { return count; }
    public int getAverageVolume() { return averageVolume; }
    public int getTime() { return time; }
    public int getAverageTime() { return averageTime; }
    public int getAccurateCount() { return accurateCount; }

    /**
     * Records one finished breath: its peak volume and inflation time are graded against the
     * guideline, with inclusive bounds as for compression depth, and the averages follow. Returns
     * whether both were within bounds.
     */
    public boolean addBreath(int volume, int time, GuideLine guideLine) {
        count++;
        this.time = time;
        volume_sum += volume;
        time_sum += time;
        averageVolume = volume_sum / count;
        averageTime = time_sum / count;
        int volumeIndex = grade(volume, guideLine.getRespVolumeMin(), guideLine.getRespVolumeMax());
        int timeIndex = grade(time, guideLine.getRespTimeMin(), guideLine.getRespTimeMax());
        volumeTable[volumeIndex]++;
        timeTable[timeIndex]++;
        boolean accurate = volumeIndex == 0 && timeIndex == 0;
        if (accurate)
            accurateCount++;
        return accurate;
    }

    private static int grade(float value, float min, float max) {
        if (value < min) return 1;      // INSUFFICIENT
        else if (value > max) return 2; // EXCESSIVE
        return 0;                       // NORMAL
    }

    public int getVolumeAccuracy() {
        if (count == 0) return 0;
        return Math.round((float) volumeTable[0] / count * 100f);
    }

    public int getTimeAccuracy() {
        if (count == 0) return 0;
        return Math.round((float) timeTable[0] / count * 100f);
    }

    public int getTotalAccuracy() {
        if (count == 0) return 0;
        return Math.round((float) accurateCount / count * 100f);
    }

    public void clear() {
        for (int i = 0; i < volumeTable.length; i++) { volumeTable[i] = 0; }
        for (int i = 0; i < timeTable.length; i++) { timeTable[i] = 0; }
        count = volume_sum = averageVolume = 0;
        time = time_sum = averageTime = accurateCount = 0;
    }
}
