package obdanor.co.kr.sherpa_x_mobile;

/**
 * One peak of a compression or a breath: the sample index where it was seen, its value, the hand
 * position (-1 where none applies), its time and whether it met the guideline.
 */
class MaxPoint {
    private final int index;
    private final int value;
    private final int position;
    private final long time;
    private final boolean accurate;

    MaxPoint(int index, int value, int position, long time, boolean accurate) {
        this.index = index;
        this.value = value;
        this.position = position;
        this.time = time;
        this.accurate = accurate;
    }
}
