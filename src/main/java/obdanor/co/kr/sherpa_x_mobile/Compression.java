/*
 * Turns a stream of chest-compression sensor frames into running CPR figures held in a
 * CompressionData model. Each update call turns the frame into a depth and counts one compression
 * per peak, where a peak is depth falling after a rise at or above the guide's valid line. At each
 * peak it updates the depth and position tables, a velocity over the last five peaks and the
 * graph's maximum depth. When depth stays below the line long enough it logs a stop, and
 * calcHandsOffTime derives pause times from the alternating start/stop log. realData then copies
 * the results into the inherited value and average arrays, and clear resets all of it.
 */
package obdanor.co.kr.sherpa_x_mobile;

import java.util.ArrayList;
import java.util.Collections;

class Compression extends Resuscitation
{
    /**
     * True while depth is at or above the valid line; it makes a crossing act only once per
     * direction.
     */
    private boolean aboveValidLine = false;
    /**
     * Set once a peak is counted, so the frames that follow as depth keeps falling do not count
     * the same peak again.
     */
    private boolean peakCounted = false;
    private long beginTime;
    private long endTime;
    /**
     * True while a run of compressions is open; it pairs each logged start with one logged stop.
     */
    private boolean isEnter;
    /**
     * Running maximum of the current stroke; it is lowered to the current depth on each fall, so
     * the next rise is measured from the trough.
     */
    private int tempDepth = 0;
    private int tempIncompleteRelease = 0;
    private final ArrayList<Long> velocityList = new ArrayList<Long>();
    private long totalEndTime;
    private int delay = 0; // 딜레이를 줘서 정확한 중단 시간값을 도출해낸다.
    /**
     * Start and stop frame counts in turn: even indexes are run starts, odd indexes are run stops.
     */
    private final ArrayList<Long> beginTimeList = new ArrayList<Long>();
    private final ArrayList<Long> beginTimeCount = new ArrayList<Long>();

    private final ArrayList<Byte> depthList = new ArrayList<Byte>();
    private final ArrayList<MaxPoint> maxDepthList = new ArrayList<MaxPoint>();

    // CompressionData Model
    private final CompressionData compressionData = new CompressionData();

    public CompressionData getCompressionData()
    {
        return compressionData;
    }

    ArrayList<Integer> peakDepths = new ArrayList<>(); // 그래프 연산을 위한 조건 리스트

    @Override
    public void update(byte[] data, TrainingActivity.TimeInfo timeInfo, String[] msg, TrainingActivity theMain)
    {
        try {
            depthList.add(data[0]);

            // The raw byte is inverted, e.g. data[0] = 60 gives depth 40; data[0] = 100 gives
            // depth 0 and clears the peak list used for the graph.
            int depth = 100 - data[0];
            if (depth == 0) {
                peakDepths.clear();
            }
            int position = data[1];

            // aboveValidLine holds while depth stays at or above the valid line. The first crossing
            // also opens a run, logging its start into beginTimeList.
            if (depth >= guideLine.getCompValidLine() && !aboveValidLine) {
                compressionData.setReleaseTable(Global.COMPLETE);
                if (!isEnter) {
                    beginTime = timeInfo.getCount();
                    beginTimeList.add(beginTime - 1);
                    beginTimeCount.add((long) compressionData.getCount());
                    isEnter = true;
                    peakDepths.clear();
                }
                aboveValidLine = true;
            } else if (depth < guideLine.getCompValidLine() && aboveValidLine) {
                aboveValidLine = false;
                delay = depthList.size();
            }
            // max값 group을 지정하는 용도
            if (depth >= guideLine.getCompValidLine() && tempDepth < depth) {
                tempDepth = depth;
                peakCounted = false;
            } else if (tempDepth > depth) {
                if (!peakCounted) {
                    delay = depthList.size(); // depthList가 계속 커지므로 delay가 커진다.
                    compressionData.setCount(compressionData.getCount() + 1);
                    compressionData.setDepth(tempDepth);
                    compressionData.setDepthTable(compressionData.getDepth(), guideLine);
                    theMain.Compression_Velocity_Action();
                    peakDepths.add(compressionData.getDepth());
                    compressionData.setPosition(position);
                    compressionData.setPositionTable(position);
                    compressionData.setReleaseTable(Global.INCOMPLETE);
                    if (tempIncompleteRelease != compressionData.getIncompleteRelease()) {
                        // If the incomplete-release count changed since the last peak, the new
                        // point goes in just before the last recorded one and is flagged false;
                        // otherwise the compression is counted as accurate and appended with the
                        // flag true.
                        maxDepthList.add(maxDepthList.size() - 1,
                                new MaxPoint(depthList.size(), compressionData.getDepth(), position, -1, false));
                    } else {
                        compressionData.setAccurateCount(guideLine);
                        maxDepthList.add(new MaxPoint(depthList.size(), compressionData.getDepth(), position, -1, true));
                    }
                    tempIncompleteRelease = compressionData.getIncompleteRelease();
                    calcVelocity(timeInfo.getCount());
                    // 그래프에 표시할 최대 깊이를 구한다.
                    int size = peakDepths.size();
                    int max_depth=0;
                    if(size>0){
                        max_depth = Collections.max(peakDepths);
                    }
                    theMain.graph_mode.CHEST_COMP_DEPTH(max_depth);
                    peakCounted = true;
                }
                tempDepth = depth;
            }

            // delay holds the list size at the last peak or downward crossing, so this fires once
            // 21 or more frames have passed since then with depth below the line.
            if (depthList.size() > 20 + delay && !aboveValidLine) {
                // 압축이 멈추면 현재 깊이와 속도를 초기화한다.
                compressionData.setDepth(0);
                compressionData.setVelocity(0);

                velocityList.clear();
                delay = 0;
                if (isEnter) {
                    // The 20-frame wait before a stop is detected is taken off, both from the run
                    // length and from the logged stop time.
                    endTime = timeInfo.getCount() - beginTime - 20; // Compression이 중단되었을 때 그 시간을 구한다.
                    beginTimeList.add(timeInfo.getCount() - 20);
                    beginTimeCount.add((long) compressionData.getCount());
                    totalEndTime += endTime;
                    // Compressions per run time scaled by 1200, e.g. 100 compressions over a total
                    // of 1000 counts gives 120.
                    compressionData.setAverageVelocity((int) (compressionData.getCount() * 12 * 100 / totalEndTime));
                    isEnter = false;
                }
            }
            calcHandsOffTime(timeInfo);
            realData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void calcVelocity(long count)
    {
        velocityList.add(count);
        if(velocityList.size() == 5)
        {
            // Four intervals across the last five peak counts; e.g. counts 0, 50, 100, 150, 200
            // give 4800 / 200 = 24. The division is done in whole numbers before rounding, and the
            // oldest count is then dropped so the window slides.
            compressionData.setVelocity(Math.round(12 * 100 * (5 - 1) / (velocityList.get(5 - 1) - velocityList.get(0))));
            velocityList.remove(0);
        }
    }

    private void calcHandsOffTime(TrainingActivity.TimeInfo timeInfo)
    {
        // 총 중단 시간을 구한다.
        if(beginTimeList.size() > 1)
        {
            long handsOffTime = 0;
            // Only odd indexes add: each adds the gap from a stop to the next start, e.g. [9, 100,
            // 150, 300, 340] gives 50 + 40 = 90.
            for(int i = 0; i < beginTimeList.size() - 1; i++) {
                if (i % 2 != 0) {
                    handsOffTime += beginTimeList.get(i + 1) - beginTimeList.get(i);
                }
            }

            compressionData.setTotalHandsOffTime(handsOffTime);
            // An odd size means a run is open; in the example the average is 90 / 2 = 45.
            if(beginTimeList.size()%2 != 0){
                compressionData.setAverageHandsOffTime(handsOffTime/(beginTimeList.size()/2));
            }


            // 마지막으로 기록된 시점부터 현재까지의 중단 시간
            compressionData.setHandsOffTime(timeInfo.getCount() - beginTimeList.get(beginTimeList.size() - 1));
        }
    }

    private void realData()
    {
        // Global.UserMotion is set true on any positive depth and is not reset here.
        value[0] = compressionData.getDepth();
        if(value[0]>0){
            Global.UserMotion = true;
        }
        value[1] = compressionData.getVelocity();
        // Slots set to -1 have no compression value.
        value[2] = -1;
        value[3] = compressionData.getCount();
        value[4] = compressionData.getIncompleteRelease();
        average[0] = compressionData.getAverageDepth();// 평균 Depth
        average[1] = compressionData.getAverageVelocity();
        average[2] = -1;
        average[3] = -1;
    }

    @Override
    public void clear()
    {
        aboveValidLine = false;
        peakCounted = false;
        isEnter = false;
        tempDepth = 0;
        tempIncompleteRelease = 0;
        velocityList.clear();
        beginTime = 0;
        endTime = 0;
        totalEndTime = 0;
        delay = 0;
        depthList.clear();
        maxDepthList.clear();
        // peakDepths is not reset here; update clears it when depth reaches 0 or a new run opens.
        compressionData.clear();
        beginTimeList.clear();
        beginTimeCount.clear();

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
        // Returns the live list, so callers see every frame added after this call.
        return depthList;
    }

    @Override
    public ArrayList<MaxPoint> getMaxList()
    {
        return maxDepthList;
    }

    @Override
    public int getAccuracy()
    {
        return compressionData.getTotalAccuracy();
    }
}
