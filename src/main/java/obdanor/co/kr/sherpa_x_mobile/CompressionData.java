/*
 * Accumulates statistics for a run of chest compressions and turns them into ratios and
 * whole-number percentage scores measured against a GuideLine. Callers feed each compression's
 * depth, position, velocity and release into the fields and tables, and keep the total count
 * current with setCount. Most ratios divide by that count and return 0 while it is 0. Depth and
 * accuracy tallies read the stored depth, position and count, so those setters must run first.
 * Hands-off times are stored in 50 ms ticks: 20 ticks make a second, and the string getters format
 * them as HH:mm:ss.
 */
package obdanor.co.kr.sherpa_x_mobile;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

class CompressionData {

    private int[] depthTable      = null;
    private int[] positionTable   = null;
    private int[] releaseTable    = null;

    private int depth;
    private int velocity;
    private int averageVelocity;

    private long handsOffTime;
    private long totalHandsOffTime;
    private long averageHandsOffTime;
    private int depth_sum;
    private int averageDepth;
    private int position;

    private int count;
    private int accurateCount;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);

    public CompressionData() {
        // UTC keeps the formatted ticks an elapsed duration, so the local offset is not added.
        // Durations of 24 hours or more wrap around.
        dateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        depthTable = new int[3];
        // 0: NORMAL, 1: INSUFFICIENT, 2: EXCESSIVE

        positionTable = new int[5];
        // 0: CENTER, 1: UP, 2: DOWN, 3: LEFT, 4: RIGHT

        releaseTable = new int[2];
        // 0: ENOUGH, 1: INSUFFICIENT
    }

    public int[] getDepthTable() { return depthTable; }

    /**
     * The depth argument picks the bucket, and values equal to the min or max count as NORMAL. The
     * running sum adds the stored depth field and divides by the stored count with integer
     * division, so setDepth and setCount should come first. For example, sums 48, 98 and 150 over
     * counts 1, 2 and 3 give averages 48, 49 and 50.
     */
    public void setDepthTable(int depth, GuideLine guideLine) {
        if(guideLine.getCompDepthMin() > depth)
            depthTable[1]++;    // INSUFFICIENT
        else if(guideLine.getCompDepthMax() < depth)
            depthTable[2]++;    // EXCESSIVE
        else
            depthTable[0]++;    // NORMAL

        depth_sum += getDepth();
        if( getCount() != 0 ) {
            averageDepth = depth_sum / getCount();
        }
    }

    public int getInsufficientDepth()   { return depthTable[1]; }
    public int getNormalDepth()         { return depthTable[0]; }
    public int getExcessiveDepth()      { return depthTable[2]; }

    /**
     * Index 0, 1 or 2 selects NORMAL, INSUFFICIENT or EXCESSIVE. Any other index throws.
     */
    public float getDepthRatio(int index) {
        if( getCount() == 0 ) return 0;
        return ((float)depthTable[index] / getCount());
    }
    public int getDepthAccuracy() { return Math.round(getDepthRatio(0) * 100f); }

    public int getDepth()   { return depth; }
    public void setDepth(int depth) { this.depth = depth; }

    public int getAverageDepth()  { return averageDepth; }
    /**
     * The caller supplies the sum, and the quotient is truncated. With a count of 0 the previous
     * average is kept.
     */
    public void setAverageDepth(int sum) {
        if( getCount() != 0 ) {
            averageDepth = sum / getCount();
        }
    }

    public int[] getPositionTable() { return positionTable; }

    /**
     * Indexes 5 or higher are ignored without error, and negative indexes throw.
     */
    public void setPositionTable(int index) {
        if(index < positionTable.length)
            positionTable[index]++;
    }

    public int getPosition()   { return position; }
    public void setPosition(int position) { this.position = position; }

    public int Center() { return positionTable[Global.CENTER]; }
    public int Up()     {   return positionTable[Global.UP];  }
    public int Down()   {   return positionTable[Global.DOWN];  }
    public int Left()   {   return positionTable[Global.LEFT];  }
    public int Right()  {   return positionTable[Global.RIGHT];  }

    public float getPositionRatio(int index) {
        if( getCount() == 0 ) return 0;
        return ((float)positionTable[index] / getCount());
    }
    /**
     * Only CENTER compressions count toward position accuracy, so 8 of 10 gives 80.
     */
    public int getPositionAccuracy() {
        return Math.round(getPositionRatio(Global.CENTER) * 100f);
    }

    public int[] getReleaseTable() { return releaseTable; }
    public void setReleaseTable(int index) {
        // COMPLETE counts one complete release. Any other index recomputes the incomplete count as
        // count minus complete instead of incrementing it, so it is current only when called after
        // setCount. Indexes above INCOMPLETE throw.
        if(index == Global.COMPLETE)
            releaseTable[index]++;
        else
            releaseTable[index] = getCount() - getCompleteRelease();
    }
    public int getCompleteRelease()     { return releaseTable[Global.COMPLETE]; }
    public int getIncompleteRelease()   { return releaseTable[Global.INCOMPLETE]; }
    public float getReleaseRatio(int index) {
        if( getCount() == 0 ) return 0;
        // The ratio is capped at 1 when the table entry exceeds the count.
        if(releaseTable[index] > getCount()) return 1;
        return ((float)releaseTable[index] / getCount());
    }
    public int getReleaseAccuracy() { return Math.round(getReleaseRatio(Global.COMPLETE) * 100f); }

    public int getCount()   { return count; }
    public void setCount(int count) { this.count = count;  }

    /**
     * Falling short is scored proportionally, and overshooting loses the excess fraction, down to
     * zero at twice the target. With a target of 30, a count of 24 gives 0.8, 36 gives 1 - 6/30 =
     * 0.8, and anything above 60 gives 0.
     */
    public float getCountRatio(GuideLine guideLine) {
        if( getCount() == 0 ) return 0;
        else if(guideLine.getCompCount() >= getCount())
            return (float) getCount() / guideLine.getCompCount();
        else if(guideLine.getCompCount()*2 >= getCount())
            return (1 - (((float)getCount()-guideLine.getCompCount())) / guideLine.getCompCount());
        else return 0;
    }
    public int getCountAccuracy(GuideLine guideLine) {
        return Math.round(getCountRatio(guideLine) * 100f);
    }
    /**
     * Integer percentage of the target with no upper cap. A count of 45 against 30 gives 150, and
     * a target of 0 throws.
     */
    public int getCompleteProgress(GuideLine guideLine) { return ((getCount() * 100) / guideLine.getCompCount()); }

    public int getAccurateCount() { return accurateCount; }

    public void setAccurateCount(GuideLine guideLine) {
        // Reads the stored depth and position fields, so setDepth and setPosition must precede the
        // call.
        if (depth >= guideLine.getCompDepthMin() && depth <= guideLine.getCompDepthMax()
                && position == Global.CENTER) {
            this.accurateCount++;
        }
    }

    /**
     * Share of compressions that met both the depth range and the CENTER position, rounded. For
     * example, 7 of 9 gives 78.
     */
    public int getTotalAccuracy() {
        if( getCount() != 0 ) {
            return Math.round(((float)getAccurateCount() / getCount()) * 100f);
        }else{
            return 0;
        }
    }

    public int getVelocity() { return velocity; }
    public void setVelocity(int velocity) {
        // Values at or above the limit (220) are stored as the limit.
        if(velocity < Global.COMP_VELOCITY_LIMIT)
            this.velocity = velocity;
        else
            this.velocity = Global.COMP_VELOCITY_LIMIT;    }

    public int getAverageVelocity() { return averageVelocity; }
    public void setAverageVelocity(int averageVelocity) { this.averageVelocity = averageVelocity; }
    public float getVelocityRatio(GuideLine guideLine) {
        // Averages outside 0..COMP_VELOCITY_LIMIT (220) score 0. Inside that range, the gap is
        // scaled by the bound it misses. With min 100 and max 120, 80 gives 1 - 20/100 = 0.8 and
        // 150 gives 1 - 30/120 = 0.75.
        if(averageVelocity >= 0 && averageVelocity <= Global.COMP_VELOCITY_LIMIT) {
            if(averageVelocity < guideLine.getCompVelocityMin())
                return (1 - (((float) guideLine.getCompVelocityMin() - averageVelocity)) / guideLine.getCompVelocityMin());
            else if(averageVelocity > guideLine.getCompVelocityMax())
                return ( 1 - ((float)averageVelocity - guideLine.getCompVelocityMax()) / guideLine.getCompVelocityMax());
            else
                return 1;
        }else{
            return 0;
        }
    }
    public int getVelocityAccuracy(GuideLine guideLine) {
        return Math.round(getVelocityRatio(guideLine) * 100f);
    }

    /**
     * Ticks times 50 gives milliseconds. For example, 1300 ticks becomes 65000 ms and formats as
     * 00:01:05.
     */
    public String getHandsOffTime() { return dateFormat.format(new Date(handsOffTime * 100 / 2)); }

    public void setHandsOffTime(long handsOffTime) { this.handsOffTime = handsOffTime; }

    public long getHandsOffTimeSec() { return handsOffTime/20; }

    public String getTotalHandsOffTime() { return dateFormat.format(new Date(totalHandsOffTime * 100 / 2)); }
    public long getTotalHandsOffTime_Long() { return totalHandsOffTime/20; }
    public void setTotalHandsOffTime(long totalHandsOffTime) { this.totalHandsOffTime = totalHandsOffTime; }

    public String getAverageHandsOffTime() { return dateFormat.format(new Date(averageHandsOffTime * 100 / 2)); }

    public long getAverageHandsOffSec() { return averageHandsOffTime/20; }

    public void setAverageHandsOffTime(long averageHandsOffTime) { this.averageHandsOffTime = averageHandsOffTime; }

    public float getHandsOffTimeRatio(GuideLine guideLine) {
        // The average converts to whole seconds with truncation. With a guideline of 10 s, up to
        // 10 s scores 1. 15 s scores (20 - 15) / 10 = 0.5, and above 20 s scores 0.
        int sec = (int) averageHandsOffTime / 20;
        if(sec <= guideLine.getHandsOffTime()) {
            return 1;
        }else if(sec <= guideLine.getHandsOffTime() * 2){
            return ((guideLine.getHandsOffTime() * 2) - (float) sec) / guideLine.getHandsOffTime();
        }else{
            return 0;
        }
    }
    public int getHandsOffTimeAccuracy(GuideLine guideLine) {
        return Math.round(getHandsOffTimeRatio(guideLine) * 100f);
    }

    /**
     * Every counter, table entry and stored measurement returns to zero. The arrays and the
     * formatter are reused, not replaced.
     */
    public void clear() {
        for(int i = 0; i < depthTable.length; i ++) { depthTable[i] = 0; }
        for(int i = 0; i < positionTable.length; i ++) { positionTable[i] = 0; }
        for(int i = 0; i < releaseTable.length; i ++) { releaseTable[i] = 0; }
        this.depth = 0;
        this.depth_sum = 0;
        this.averageDepth = 0;

        this.position = 0;
        this.velocity = 0;
        this.averageVelocity = 0;
        this.handsOffTime = 0;
        this.totalHandsOffTime = 0;
        this.averageHandsOffTime = 0;

        this.count = 0;
        this.accurateCount = 0;
    }
}
