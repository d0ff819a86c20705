/*
 * Builds and drives a CPR training screen that plots compression depth and breath volume on two
 * stacked line charts, and shows the latest stroke as coloured bars, a speed image and count
 * texts. onCreateView inflates the layout and places each created view on a 1280 by 800 design
 * grid scaled by the host TrainingActivity's width and height. The chart set-up methods and all
 * update methods then use the views and charts made there, so they must be called only after the
 * fragment view exists. Global.UserMotion decides which updates act: the compression bars and
 * compression speed act when it is true, and the breath bars, breath speed and breath time text
 * act when it is false. Both modes paint the same twelve bar images and the same speed image, and
 * the breath bars also keep GOOD_RESP_VAL_FLAG between calls.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ssomai.android.scalablelayout.ScalableLayout;

import java.util.Locale;

/**
 * Public view fields can be read or changed by other classes. The private bars and charts are
 * reached only through the methods below.
 */
public class GraphMode extends Fragment {
    /**
     * Taken from the container in onCreateView and used to build most of the views added to
     * layoutGraph.
     */
    private Context context;
    
    /**
     * Root view inflated from fmlayout_training_graph. GraphMode_Control_Init looks up layoutGraph
     * inside it, so it must be set first.
     */
    private View v;
    
    /**
     * Screen size copied from TrainingActivity. Each position and size below is a design value on
     * a 1280 by 800 grid, multiplied by width or height and divided by 1280 or 800.
     */
    private int width;
	private int height;
	
	private int GOOD_DEPTH_FLAG = 0;
	/**
	 * Remembers the last breath band that sets it. It becomes 2 after a volume in [min, max), 1
	 * after a volume at or above max, and 0 after a volume below 1. The bands below min leave it
	 * unchanged and read it to choose green or orange.
	 */
	private int GOOD_RESP_VAL_FLAG = 0;
	
    /*
	동작 관련 Layout
	*/
	public ScalableLayout layoutGraph;
    
	/**
	 * imgCPR and imgPosition are shown from the start. imgVelocity starts hidden and is shown by
	 * the two speed methods.
	 */
	public ImageView imgCPR;
	public ImageView imgPosition;
	public ImageView imgVelocity;
	
	public TextView tvCompCount;//압박 카운트
	public TextView tvCompDepth;//압박 깊이
	public TextView tvVelocity;
	public TextView tvRespVolume;
	public TextView tvRespCount;
	
	public TextView tvUpCount;//위치
	public TextView tvDownCount;//위치
	public TextView tvLeftCount;//위치
	public TextView tvRightCount;//위치
	public TextView tvCenterCount;//위치
	
	/**
	 * Created invisible here, and no method in this class changes its visibility.
	 */
	public TextView tvHandsOffTimeGraph;

	/**
	 * The six bars on each side form a level meter. Bar 1 is nearest the centre of the screen and
	 * bar 6 is outermost, so lighting bars 1 to n fills outward from the middle. Left bars step
	 * left by 40 design units from x 230 to x 30, and right bars step right from x 1025 to x 1225.
	 */
	private ImageView imgLeftBar1;
	private ImageView imgLeftBar2;
	private ImageView imgLeftBar3;
	private ImageView imgLeftBar4;
	private ImageView imgLeftBar5;
	private ImageView imgLeftBar6;
	
	private ImageView imgRightBar1;
	private ImageView imgRightBar2;
	private ImageView imgRightBar3;
	private ImageView imgRightBar4;
	private ImageView imgRightBar5;
	private ImageView imgRightBar6;
	
	/**
	 * CompChart sits on the top strip and RespChart just under it, both to the right of imgCPR.
	 * Comp_Chart_Init and Resp_Chart_Init give each chart its data and axes.
	 */
	private LineChart CompChart;
	private LineChart RespChart;
	
	/**
	 * Builds every child view before returning, so v and context are set before
	 * GraphMode_Control_Init reads them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 // attachToRoot is false because the fragment framework adds the returned view to the
		 // container itself.
		 v = inflater.inflate(R.layout.fmlayout_training_graph, container, false);
		 context = container.getContext();
		 
		 GraphMode_Control_Init();
		 
		 return v;
	}
	
	/**
	 * Sizes layoutGraph and adds each view to it at scaled positions. The host activity must be a
	 * TrainingActivity, or the cast fails. Multiplying before dividing keeps integer precision:
	 * with width 1080, 230 * 1080 / 1280 gives 194, while 1080 / 1280 alone would be 0.
	 */
	private void GraphMode_Control_Init() {
		
		// layoutGraph comes from the inflated XML. Every other view is created in code and added
		// to it with an explicit left, top, width and height.
		layoutGraph = (ScalableLayout)v.findViewById(R.id.layoutGraph);
		// TrainingActivity must have set width and height before this view is created; a value of
		// 0 would shrink every scaled rectangle to zero size.
		width = ((TrainingActivity)getActivity()).width;
		height = ((TrainingActivity)getActivity()).height;
		// The scalable area is 600 of the 800 design rows high and the full width wide; for a
		// height of 1200 this gives 900 rows.
		layoutGraph.setScaleHeight(600 * height / 800);
		layoutGraph.setScaleWidth(1280 * width / 1280);
		
		//CPR 그림
		imgCPR = new ImageView(getActivity().getBaseContext());
		// Heart image in the top-left 285 by 330 cell, beside the two charts. It is built with the
		// activity's base context, unlike the views after it.
		layoutGraph.addView(imgCPR, 0, 0, 285 * width / 1280, 330 * height / 800);
		imgCPR.setBackgroundResource(R.drawable.heart_off);
		
		imgLeftBar1 = new ImageView(context);
		// The bars share y 450 and a 25 by 135 size. All start white, which is the colour the
		// update methods use for an unlit bar.
		layoutGraph.addView(imgLeftBar1, 230 * width / 1280, 450 * height / 800, 25 * width / 1280, 135 * height / 800);
		imgLeftBar1.setBackgroundResource(R.drawable.bar_white);
		
		imgLeftBar2 = new ImageView(context);
		layoutGraph.addView(imgLeftBar2, 190 * width / 1280, 450 * height / 800, 25 * width / 1280, 135 * height / 800);
		imgLeftBar2.setBackgroundResource(R.drawable.bar_white);
		
		imgLeftBar3 = new ImageView(context);
		layoutGraph.addView(imgLeftBar3, 150 * width / 1280, 450 * height / 800, 25 * width / 1280, 135 * height / 800);
		imgLeftBar3.setBackgroundResource(R.drawable.bar_white);
		
		imgLeftBar4 = new ImageView(context);
		layoutGraph.addView(imgLeftBar4, 110 * width / 1280, 450 * height / 800, 25 * width / 1280, 135 * height / 800);
		imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
		
		imgLeftBar5 = new ImageView(context);
		layoutGraph.addView(imgLeftBar5, 70 * width / 1280, 450 * height / 800, 25 * width / 1280, 135 * height / 800);
		imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
		
		imgLeftBar6 = new ImageView(context);
		layoutGraph.addView(imgLeftBar6, 30 * width / 1280, 450 * height / 800, 25 * width / 1280, 135 * height / 800);
		imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
		
		//오른쪽 bar
		imgRightBar1 = new ImageView(context);
		// The right bars mirror the left ones, with bar 1 innermost at x 1025.
		layoutGraph.addView(imgRightBar1, 1025 * width / 1280, 450 * height / 800, 25 * width / 1280, 135 * height / 800);
		imgRightBar1.setBackgroundResource(R.drawable.bar_white);
		
		imgRightBar2 = new ImageView(context);
		layoutGraph.addView(imgRightBar2, 1065 * width / 1280, 450 * height / 800, 25 * width / 1280, 135 * height / 800);
		imgRightBar2.setBackgroundResource(R.drawable.bar_white);
		
		imgRightBar3 = new ImageView(context);
		layoutGraph.addView(imgRightBar3, 1105 * width / 1280, 450 * height / 800, 25 * width / 1280, 135 * height / 800);
		imgRightBar3.setBackgroundResource(R.drawable.bar_white);
		
		imgRightBar4 = new ImageView(context);
		layoutGraph.addView(imgRightBar4, 1145 * width / 1280, 450 * height / 800, 25 * width / 1280, 135 * height / 800);
		imgRightBar4.setBackgroundResource(R.drawable.bar_white);
		
		imgRightBar5 = new ImageView(context);
		layoutGraph.addView(imgRightBar5, 1185 * width / 1280, 450 * height / 800, 25 * width / 1280, 135 * height / 800);
		imgRightBar5.setBackgroundResource(R.drawable.bar_white);
		
		imgRightBar6 = new ImageView(context);
		layoutGraph.addView(imgRightBar6, 1225 * width / 1280, 450 * height / 800, 25 * width / 1280, 135 * height / 800);
		imgRightBar6.setBackgroundResource(R.drawable.bar_white);
		
		imgVelocity = new ImageView(context);
		// The speed image starts as the insufficient picture but invisible, so nothing shows until
		// a speed method sees a value above 1.
		layoutGraph.addView(imgVelocity, 525 * width / 1280, 330 * height / 800, 230 * width / 1280, 270 * height / 800);
		imgVelocity.setBackgroundResource(R.drawable.velocity_insufficient);
		imgVelocity.setVisibility(View.INVISIBLE);
		
		imgPosition = new ImageView(context);
		// The position image covers almost the same rectangle as imgVelocity, one unit wider and
		// taller. It is added after it, so it comes later in layoutGraph's child order.
		layoutGraph.addView(imgPosition, 524 * width / 1280, 330 * height / 800, 231 * width / 1280, 271 * height / 800);
		imgPosition.setBackgroundResource(R.drawable.position_off);
		
		//왼쪽방향
		tvLeftCount = new TextView(context);
        // The five position counters form a cross: left at x 572, centre at 617 and right at 664
        // on row 432, with up at row 387 and down at row 477. Each box is 45 by 20, with white
        // text starting at zero_init.
        layoutGraph.addView(tvLeftCount, 572 * width / 1280, 432 * height / 800, 45 * width / 1280, 20 * height / 800);
        tvLeftCount.setText(R.string.zero_init);
        tvLeftCount.setGravity(Gravity.CENTER);
        tvLeftCount.setTextColor(Color.WHITE);
        layoutGraph.setScale_TextSize(tvLeftCount, 15 * height / 800);
		
        //오른쪽방향
  		tvRightCount = new TextView(context);
           layoutGraph.addView(tvRightCount, 664 * width / 1280, 432 * height / 800, 45 * width / 1280, 20 * height / 800);
           tvRightCount.setText(R.string.zero_init);
           tvRightCount.setGravity(Gravity.CENTER);
           tvRightCount.setTextColor(Color.WHITE);
           layoutGraph.setScale_TextSize(tvRightCount, 15 * height / 800);
           
      //가운데방향
  		tvCenterCount = new TextView(context);
           layoutGraph.addView(tvCenterCount, 617 * width / 1280, 432 * height / 800, 45 * width / 1280, 20 * height / 800);
           tvCenterCount.setText(R.string.zero_init);
           tvCenterCount.setGravity(Gravity.CENTER);
           tvCenterCount.setTextColor(Color.WHITE);
           layoutGraph.setScale_TextSize(tvCenterCount, 15 * height / 800);
           
      //아래방향
  		tvDownCount = new TextView(context);
           layoutGraph.addView(tvDownCount, 617 * width / 1280, 477 * height / 800, 45 * width / 1280, 20 * height / 800);
           tvDownCount.setText(R.string.zero_init);
           tvDownCount.setGravity(Gravity.CENTER);
           tvDownCount.setTextColor(Color.WHITE);
           layoutGraph.setScale_TextSize(tvDownCount, 15 * height / 800);
           
         //윗방향
     		tvUpCount = new TextView(context);
              layoutGraph.addView(tvUpCount, 617 * width / 1280, 387 * height / 800, 45 * width / 1280, 20 * height / 800);
              tvUpCount.setText(R.string.zero_init);
              tvUpCount.setGravity(Gravity.CENTER);
              tvUpCount.setTextColor(Color.WHITE);
              layoutGraph.setScale_TextSize(tvUpCount, 15 * height / 800);
        
              tvHandsOffTimeGraph = new TextView(context);
              // Wide red text over the right half at row 360, with text size 50 scaled by height.
              layoutGraph.addView(tvHandsOffTimeGraph, 800 * width / 1280, 360 * height / 800, 445 * width / 1280, 60 * height / 800);
              tvHandsOffTimeGraph.setText(R.string.run_time);
              tvHandsOffTimeGraph.setGravity(Gravity.CENTER);
              tvHandsOffTimeGraph.setTextColor(Color.RED);
              layoutGraph.setScale_TextSize(tvHandsOffTimeGraph, 50 * height / 800);
              tvHandsOffTimeGraph.setVisibility(View.INVISIBLE);
  		  //가슴압박 깊이
  		tvCompDepth = new TextView(context);
        // The depth text sits above the compression count in the left middle column. The velocity
        // text shares row 515 in the centre column, and breath volume and breath count fill the
        // right column at x 760.
        layoutGraph.addView(tvCompDepth, 290 * width / 1280, 445 * height / 800, 230 * width / 1280, 70 * height / 800);
        tvCompDepth.setText(R.string.depth_init);
        tvCompDepth.setGravity(Gravity.CENTER);
        tvCompDepth.setTextColor(Color.WHITE);
        layoutGraph.setScale_TextSize(tvCompDepth, 40 * height / 800);
        
        // The first depth text follows Global.System_Unit: 0 selects depth_init and any other
        // value selects depth_init_in.
        if(Global.System_Unit == 0)
        	tvCompDepth.setText(R.string.depth_init);
       	else
       		tvCompDepth.setText(R.string.depth_init_in);
        //압박 카운트
  		tvCompCount = new TextView(context);
        layoutGraph.addView(tvCompCount, 290 * width / 1280, 515 * height / 800, 230 * width / 1280, 70 * height / 800);
        tvCompCount.setText(R.string.count_init);
        tvCompCount.setGravity(Gravity.CENTER);
        tvCompCount.setTextColor(Color.WHITE);
        layoutGraph.setScale_TextSize(tvCompCount, 40 * height / 800);
        
        //호흡용량 표출
        tvRespVolume = new TextView(context);
         layoutGraph.addView(tvRespVolume, 760 * width / 1280, 445 * height / 800, 230 * width / 1280, 70 * height / 800);
        tvRespVolume.setText(R.string.volume_init);
        tvRespVolume.setGravity(Gravity.CENTER);
        tvRespVolume.setTextColor(Color.WHITE);
        layoutGraph.setScale_TextSize(tvRespVolume, 40 * height / 800);
        // The breath count sits under the breath volume, matching the compression count under the
        // depth.
        tvRespCount = new TextView(context);
         layoutGraph.addView(tvRespCount, 760 * width / 1280, 515 * height / 800, 230 * width / 1280, 70 * height / 800);
         tvRespCount.setText(R.string.count_init);
         tvRespCount.setGravity(Gravity.CENTER);
         tvRespCount.setTextColor(Color.WHITE);
         layoutGraph.setScale_TextSize(tvRespCount, 40 * height / 800);
        
  		tvVelocity = new TextView(context);
         layoutGraph.addView(tvVelocity, 530 * width / 1280, 515 * height / 800, 230 * width / 1280, 70 * height / 800);
         tvVelocity.setText(R.string.comp_velocity_init);
         tvVelocity.setGravity(Gravity.CENTER);
         tvVelocity.setTextColor(Color.WHITE);
         layoutGraph.setScale_TextSize(tvVelocity, 35 * height / 800);
         CompChart = new LineChart(context);
 		// Both charts show alarm_msg26 until Comp_Chart_Init or Resp_Chart_Init gives them data.
 		CompChart.setNoDataText(getResources().getString(R.string.alarm_msg26));
         // The charts start at x 285, right of the heart image, and are 995 wide, so they reach
         // the right edge at 1280. Compression takes rows 0 to 163 and respiration rows 165 to
         // 328.
         layoutGraph.addView(CompChart, 285 * width / 1280, 0, 995 * width / 1280, 163 * height / 800);
         
         //호흡 차트 그리기
  		RespChart = new LineChart(context);
  		RespChart.setNoDataText(getResources().getString(R.string.alarm_msg26));
         layoutGraph.addView(RespChart, 285 * width / 1280, 165 * height / 800, 995 * width / 1280, 163 * height / 800);
         
         if(Global.System_Unit == 0)
         	tvCompDepth.setText(R.string.depth_init);
        	else
        		tvCompDepth.setText(R.string.depth_init_in);
	}
	
	
	
	
	
	/* 압박, 호흡 파형 LineChart 
	 * Composition
	 */
	
	public void Comp_Chart_Init() {

		// Gives CompChart an empty LineData, its legend and axes, and two green limit lines at the
		// guideline depth limits drawn below zero. Call it after onCreateView and before
		// addEntry_Comp: until setData runs, getData returns null and addEntry_Comp does nothing.
		// Both charts must already exist, because the gesture listener receives both of them.
		CompChart.setDescription("");
		CompChart.setNoDataTextDescription("You need to provide data for the chart.");
				
		// Touch, drag and scale are on, so the user can scroll back over entries that moveViewToX
		// has pushed out of view.
		CompChart.setTouchEnabled(true);
		CompChart.setDragEnabled(true);
		CompChart.setScaleEnabled(true);
		CompChart.setDrawGridBackground(false);

		CompChart.setPinchZoom(true);
				
		// add empty data
		LineData data = new LineData();

		data.setValueTextColor(Color.WHITE);
		data.setValueTextSize(20f);
				
		CompChart.setData(data);
				
		// get the legend (only possible after setting data)
		Legend l;

		// The listener gets CompChart as its source and both charts in an array. Resp_Chart_Init
		// installs the mirror pairing, with RespChart as the source.
		CompChart.setOnChartGestureListener(new CoupleChartGestureListener(CompChart, new Chart[] { CompChart, RespChart }));
		
		LimitLine up_line;
		LimitLine down_line;
		// In metric mode the limits are the guideline millimetre values negated, so a max of 60
		// puts up_line at -60 on an axis whose floor is -80.
		if(Global.System_Unit == 0) {
			up_line = new LimitLine(-(Global.guideLine.getCompDepthMax()));
			up_line.setLineColor(Color.GREEN);
			up_line.setLineWidth(2f);
			up_line.setTextSize(10f);
			up_line.setTextColor(Color.WHITE);
			
			down_line = new LimitLine(-(Global.guideLine.getCompDepthMin()));
			down_line.setLineColor(Color.GREEN);
			down_line.setLineWidth(2f);
			up_line.setTextSize(10f);
			up_line.setTextColor(Color.WHITE);
		} else {
			// In inch mode the inch limits are divided by 0.03937 to get millimetres and cast to
			// byte, which drops the fraction. For example, 2.4 inches gives 60.96, then 60, then a
			// line at -60, so both modes plot on the same millimetre scale.
			up_line = new LimitLine(-((byte)(Global.guideLine.getCompDepthMax_inch() / 0.03937)));
			up_line.setLineColor(Color.GREEN);
			up_line.setLineWidth(2f);
			up_line.setTextSize(10f);
			up_line.setTextColor(Color.WHITE);
			
			down_line = new LimitLine(-((byte)(Global.guideLine.getCompDepthMin_inch() / 0.03937)));
			down_line.setLineColor(Color.GREEN);
			down_line.setLineWidth(2f);
			up_line.setTextSize(10f);
			up_line.setTextColor(Color.WHITE);
		}

		// The legend is read after setData, because it is built from the chart's data sets.
		l = CompChart.getLegend();
				
		l.setForm(Legend.LegendForm.LINE);
		l.setTextColor(Color.WHITE);
		l.setTextSize(14f);
				
		// The x labels are transparent, so the x axis shows no visible text while keeping its
		// layout.
		XAxis xl = CompChart.getXAxis();
		xl.setTextColor(Color.TRANSPARENT);
		xl.setDrawGridLines(false);
		xl.setAvoidFirstLastClipping(true);

		// The y axis floor is fixed at -80, and its labels are drawn at size 0 in a transparent
		// colour. Only the grid lines and the two limit lines are visible.
		int nMaxDepthValue = 80;
		float fPressureSurveyScaleText = 0;
		
		YAxis yl = CompChart.getAxisLeft();
		yl.setTextSize(fPressureSurveyScaleText);
		yl.setTextColor(Color.TRANSPARENT);
		yl.setAxisMinValue(-nMaxDepthValue); //YAxis 표출 최소값
		yl.setDrawGridLines(true);
		yl.addLimitLine(down_line);
		yl.addLimitLine(up_line);
				
		YAxis yl2 = CompChart.getAxisRight();
		// The right axis is off, and Pressure_creatSet binds the data set to the left axis.
		yl2.setEnabled(false);
	}
	
	/**
	 * Appends one depth sample to CompChart's first data set, creating that set on the first call,
	 * and scrolls to keep the newest samples in view. Each entry's x index is the set's entry
	 * count before adding, so samples land at 0, 1, 2 and so on.
	 */
	public void addEntry_Comp(int Depth) {

		LineData data = CompChart.getData();
		
		if (data != null) {

			// Only data set index 0 is used, so the chart holds a single line.
			LineDataSet set = (LineDataSet) data.getDataSetByIndex(0);

			if (set == null) {
				set = Pressure_creatSet();
				data.addDataSet(set);
			}

			// An empty x label is added with each sample, so the x value count grows in step with
			// the entries.
			data.addXValue("");
			data.addEntry(
					new Entry(Depth, set.getEntryCount()), 0);
			
			// The chart is told its data changed before the view range is set. At most 200 x
			// values show at once, and the view moves to the x count minus 201. After 250 samples
			// it starts at 49; before 201 samples the start is negative.
			CompChart.notifyDataSetChanged();

			// limit the number of visible entries
			CompChart.setVisibleXRange(1, 200);

			// move to the latest entry
			CompChart.moveViewToX(data.getXValCount() - 201);

		}
	}
	
	private LineDataSet Pressure_creatSet() {

		LineDataSet set;
		if(Global.System_Unit == 0)
			set = new LineDataSet(null, getResources().getString(R.string.compression_text_2));
		else
			set = new LineDataSet(null, getResources().getString(R.string.compression_text_18));
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		set.setLineWidth(3f);
		set.setCircleSize(0f);
		set.setHighLightColor(Color.rgb(237, 28, 36));
		set.setValueTextSize(2f);

		return set;
	}
	
	
	/*
	 * Respiration
	 * 호흡파형 표시차트
	 */
	
	public void Resp_Chart_Init() {

		// Sets up RespChart like CompChart, but with positive breath volume limits, a y floor of
		// 1, white x labels and a gesture listener whose source is RespChart. It must run after
		// onCreateView and before addEntry_Resp, which does nothing while the chart has no data.
		RespChart.setDescription("");
		RespChart.setNoDataTextDescription("You need to provide data for the chart.");
		
		//Touch 시 한개만 보여주고, 나머지는 연동해서 보여준다.
		RespChart.setOnChartGestureListener(new CoupleChartGestureListener(RespChart, new Chart[] { RespChart, CompChart }));
				
		RespChart.setTouchEnabled(true);
		RespChart.setDragEnabled(true);
		RespChart.setScaleEnabled(true);
		RespChart.setDrawGridBackground(false);

		RespChart.setPinchZoom(true);
				
		// add empty data
		LineData data = new LineData();

		// Unlike the compression chart, no value text size is set on this LineData.
		data.setValueTextColor(Color.WHITE);
				
		RespChart.setData(data);
		

		// The volume limits are used as given, not negated, so breath volume is plotted upward
		// from the floor of 1.
		LimitLine up_line = new LimitLine(Global.guideLine.getRespVolumeMax());
		up_line.setLineColor(Color.GREEN);
		up_line.setLineWidth(2f);
		
		LimitLine down_line = new LimitLine(Global.guideLine.getRespVolumeMin());
		down_line.setLineColor(Color.GREEN);
		down_line.setLineWidth(2f);
		
				
		// get the legend (only possible after setting data)
		Legend l;

		// The legend is read after setData, as on the compression chart, but with text size 13
		// instead of 14.
		l = RespChart.getLegend();
				
		l.setForm(Legend.LegendForm.LINE);
		l.setTextColor(Color.WHITE);
		l.setTextSize(13f);
				
		XAxis xl = RespChart.getXAxis();
		// Unlike the compression chart, the x labels are white here.
		xl.setTextColor(Color.WHITE);
		xl.setDrawGridLines(false);
		xl.setAvoidFirstLastClipping(true);

		float fPressureSurveyScaleText = 0;
		
		// The y labels are hidden the same way as on the compression chart: size 0 and
		// transparent.
		YAxis yl = RespChart.getAxisLeft();
		yl.setTextSize(fPressureSurveyScaleText);
		yl.setTextColor(Color.TRANSPARENT);
		yl.setAxisMinValue(1); //YAxis 표출 최소값
		yl.setDrawGridLines(true);
		yl.addLimitLine(down_line);
		yl.addLimitLine(up_line);
				
		YAxis yl2 = RespChart.getAxisRight();
		// The right axis is off, and Respiration_creatSet binds the set to the left axis.
		yl2.setEnabled(false);
	}
	
	/**
	 * Runs the same steps as addEntry_Comp on RespChart. It creates the first data set lazily,
	 * appends the volume at an x index equal to the current entry count with an empty x label, and
	 * keeps the last 200 x values in view.
	 */
	public void addEntry_Resp(int Volume) {

		LineData data = RespChart.getData();
		
		if (data != null) {

			LineDataSet set = (LineDataSet) data.getDataSetByIndex(0);

			if (set == null) {
				set = Respiration_creatSet();
				data.addDataSet(set);
			}

			data.addXValue("");
			data.addEntry(
					new Entry(Volume, set.getEntryCount()), 0);
			
			// As in addEntry_Comp, the view start is the x count minus 201.
			RespChart.notifyDataSetChanged();

			// limit the number of visible entries
			RespChart.setVisibleXRange(1, 200);

			// move to the latest entry
			RespChart.moveViewToX(data.getXValCount() - 201);

		}
	}
	
	/**
	 * Builds the breath data set, labelled respiration_text_2 in both unit modes. It is drawn on
	 * the left axis, 3 wide, with no circles, a pink highlight and value text size 0.
	 */
	private LineDataSet Respiration_creatSet() {

		LineDataSet set;

		set = new LineDataSet(null, getResources().getString(R.string.respiration_text_2));
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		set.setLineWidth(3f);
		set.setCircleSize(0f);
		set.setHighLightColor(Color.rgb(244, 117, 177));
		set.setValueTextSize(0f);

		return set;
	}
	
	/**
	 * Writes the latest compression depth into tvCompDepth. With System_Unit 0 the integer is
	 * printed as is. Otherwise it is converted to inches with 0.03937, stored in the shared
	 * Global.inch and printed with two decimals, so 50 becomes 1.9685 and shows as 1.97.
	 * Locale.KOREA fixes the number format whatever the device locale.
	 */
	public void CHEST_COMP_DEPTH(int depth) {	
		String mStrPressureDepth_Avr;
		if(Global.System_Unit == 0)
			mStrPressureDepth_Avr = String.format(Locale.KOREA, "%d 2131624244", depth);
		else {
			Global.inch = depth * 0.03937;
			mStrPressureDepth_Avr = String.format(Locale.KOREA, "%.2f 2131624243", Global.inch);
		}
		tvCompDepth.setText(mStrPressureDepth_Avr);
	}
	
	/**
	 * Lights both six-bar meters for one compression. The depth band sets how many bars light from
	 * the centre outward, and the guideline range sets their colour: orange below min, green from
	 * min to max inclusive, red above max. Unlit bars turn white. The bands light (0,10) 1 bar,
	 * [10,20) 2, [20,30) and [30,40) 3 each, [40,50) 4, [50,60) 5, and 60 or more all 6. For
	 * example, 45 with min 50 and max 60 lights four orange bars per side.
	 */
	public void Comp_Depth_Bar_Gui_Action(int Depth, GuideLine guideLine) {
		double DepthVal = 0;
		
		double CompDepthMin, CompDepthMax;
		double stage1, stage2, stage3, stage4, stage5, stage6;

		// In inch mode the depth and the band edges are all scaled by 0.03937, and the guideline
		// limits come in inches, so the band edges match the metric ones. For example, 25 becomes
		// 0.98, between stage2 at 0.79 and stage3 at 1.18, and still lights 3 bars.
		if(Global.System_Unit == 0) {
			CompDepthMin = guideLine.getCompDepthMin();
			CompDepthMax = guideLine.getCompDepthMax();
			DepthVal = Depth;
			stage1 = 10;
			stage2 = 20;
			stage3 = 30;
			stage4 = 40;
			stage5 = 50;
			stage6 = 60;
		}
		else {
			DepthVal = Depth * 0.03937;
			CompDepthMin = guideLine.getCompDepthMin_inch();
			CompDepthMax = guideLine.getCompDepthMax_inch();
			stage1 = 0.03937 * 10;
			stage2 = 0.03937 * 20;
			stage3 = 0.03937 * 30;
			stage4 = 0.03937 * 40;
			stage5 = 0.03937 * 50;
			stage6 = 0.03937 * 60;
		}
		// 압박 동작일 때만 bar 표시
		if(Global.UserMotion != true) {
			return;
		}
		
		// Each band repeats the same three colour tests; only the number of lit bars differs.
		if(DepthVal > 0 && DepthVal < stage1) {
			if(DepthVal < CompDepthMin) {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar2.setBackgroundResource(R.drawable.bar_white);
				imgRightBar3.setBackgroundResource(R.drawable.bar_white);
				imgRightBar4.setBackgroundResource(R.drawable.bar_white);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
			else if(DepthVal >= CompDepthMin && DepthVal <= CompDepthMax) {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_green);
				imgRightBar2.setBackgroundResource(R.drawable.bar_white);
				imgRightBar3.setBackgroundResource(R.drawable.bar_white);
				imgRightBar4.setBackgroundResource(R.drawable.bar_white);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
			else {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_red);
				imgRightBar2.setBackgroundResource(R.drawable.bar_white);
				imgRightBar3.setBackgroundResource(R.drawable.bar_white);
				imgRightBar4.setBackgroundResource(R.drawable.bar_white);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
		} else if(DepthVal >= stage1 && DepthVal < stage2) {
			if(DepthVal < CompDepthMin) {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar2.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar3.setBackgroundResource(R.drawable.bar_white);
				imgRightBar4.setBackgroundResource(R.drawable.bar_white);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
			else if(DepthVal >= CompDepthMin && DepthVal <= CompDepthMax) {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_green);
				imgRightBar2.setBackgroundResource(R.drawable.bar_green);
				imgRightBar3.setBackgroundResource(R.drawable.bar_white);
				imgRightBar4.setBackgroundResource(R.drawable.bar_white);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
			else {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_red);
				imgRightBar2.setBackgroundResource(R.drawable.bar_red);
				imgRightBar3.setBackgroundResource(R.drawable.bar_white);
				imgRightBar4.setBackgroundResource(R.drawable.bar_white);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
		}
		else if(DepthVal >= stage2 && DepthVal  < stage3) {
			if(DepthVal < CompDepthMin) {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar2.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar3.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar4.setBackgroundResource(R.drawable.bar_white);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
			else if(DepthVal >= CompDepthMin && DepthVal <= CompDepthMax) {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_green);
				imgRightBar2.setBackgroundResource(R.drawable.bar_green);
				imgRightBar3.setBackgroundResource(R.drawable.bar_green);
				imgRightBar4.setBackgroundResource(R.drawable.bar_white);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
			else {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_red);
				imgRightBar2.setBackgroundResource(R.drawable.bar_red);
				imgRightBar3.setBackgroundResource(R.drawable.bar_red);
				imgRightBar4.setBackgroundResource(R.drawable.bar_white);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
		} 
		else if(DepthVal >= stage3 && DepthVal  < stage4) {
			// The 30 to 40 band lights three bars, the same count as the 20 to 30 band.
			if(DepthVal < CompDepthMin) {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar2.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar3.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar4.setBackgroundResource(R.drawable.bar_white);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
			else if(DepthVal >= CompDepthMin && DepthVal <= CompDepthMax) {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_green);
				imgRightBar2.setBackgroundResource(R.drawable.bar_green);
				imgRightBar3.setBackgroundResource(R.drawable.bar_green);
				imgRightBar4.setBackgroundResource(R.drawable.bar_white);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
			else {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_red);
				imgRightBar2.setBackgroundResource(R.drawable.bar_red);
				imgRightBar3.setBackgroundResource(R.drawable.bar_red);
				imgRightBar4.setBackgroundResource(R.drawable.bar_white);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
		}
		else if(DepthVal >= stage4 && DepthVal  < stage5) {
			if(DepthVal < CompDepthMin) {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar2.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar3.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar4.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
			else if(DepthVal >= CompDepthMin && DepthVal <= CompDepthMax) {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_green);
				imgRightBar2.setBackgroundResource(R.drawable.bar_green);
				imgRightBar3.setBackgroundResource(R.drawable.bar_green);
				imgRightBar4.setBackgroundResource(R.drawable.bar_green);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
			else {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_red);
				imgRightBar2.setBackgroundResource(R.drawable.bar_red);
				imgRightBar3.setBackgroundResource(R.drawable.bar_red);
				imgRightBar4.setBackgroundResource(R.drawable.bar_red);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
		}
		
		else if(DepthVal >= stage5 && DepthVal  < stage6) {
			if(DepthVal < CompDepthMin) {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar2.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar3.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar4.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar5.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
				
			}
			else if(DepthVal >= CompDepthMin && DepthVal <= CompDepthMax) {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_green);
				imgRightBar2.setBackgroundResource(R.drawable.bar_green);
				imgRightBar3.setBackgroundResource(R.drawable.bar_green);
				imgRightBar4.setBackgroundResource(R.drawable.bar_green);
				imgRightBar5.setBackgroundResource(R.drawable.bar_green);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
			else {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_red);
				imgRightBar2.setBackgroundResource(R.drawable.bar_red);
				imgRightBar3.setBackgroundResource(R.drawable.bar_red);
				imgRightBar4.setBackgroundResource(R.drawable.bar_red);
				imgRightBar5.setBackgroundResource(R.drawable.bar_red);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
			}
		}
		else if(DepthVal >= stage6) {
			// A depth at or above the last band edge lights all six bars on each side.
			if(DepthVal < CompDepthMin) {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_orange);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar1.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar2.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar3.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar4.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar5.setBackgroundResource(R.drawable.bar_orange);
				imgRightBar6.setBackgroundResource(R.drawable.bar_orange);
			}
			else if(DepthVal >= CompDepthMin && DepthVal <= CompDepthMax) {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_green);
				imgRightBar1.setBackgroundResource(R.drawable.bar_green);
				imgRightBar2.setBackgroundResource(R.drawable.bar_green);
				imgRightBar3.setBackgroundResource(R.drawable.bar_green);
				imgRightBar4.setBackgroundResource(R.drawable.bar_green);
				imgRightBar5.setBackgroundResource(R.drawable.bar_green);
				imgRightBar6.setBackgroundResource(R.drawable.bar_green);
			}
			else {
				imgLeftBar1.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar6.setBackgroundResource(R.drawable.bar_red);
				imgRightBar1.setBackgroundResource(R.drawable.bar_red);
				imgRightBar2.setBackgroundResource(R.drawable.bar_red);
				imgRightBar3.setBackgroundResource(R.drawable.bar_red);
				imgRightBar4.setBackgroundResource(R.drawable.bar_red);
				imgRightBar5.setBackgroundResource(R.drawable.bar_red);
				imgRightBar6.setBackgroundResource(R.drawable.bar_red);
			}
		}
		else {
			// Reached only when the depth is 0 or less; all twelve bars go white.
			imgLeftBar1.setBackgroundResource(R.drawable.bar_white);
			imgLeftBar2.setBackgroundResource(R.drawable.bar_white);
			imgLeftBar3.setBackgroundResource(R.drawable.bar_white);
			imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
			imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
			imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
			imgRightBar1.setBackgroundResource(R.drawable.bar_white);
			imgRightBar2.setBackgroundResource(R.drawable.bar_white);
			imgRightBar3.setBackgroundResource(R.drawable.bar_white);
			imgRightBar4.setBackgroundResource(R.drawable.bar_white);
			imgRightBar5.setBackgroundResource(R.drawable.bar_white);
			imgRightBar6.setBackgroundResource(R.drawable.bar_white);
		}
	}
	
	/**
	 * Lights the same twelve bars for one breath when UserMotion is false, and does nothing in
	 * compression mode. The bands are fractions of the guideline minimum: [1, 0.2 min) lights 1
	 * bar per side, [0.2, 0.6) 2, [0.6, 0.8) 3, [0.8, 1.0) 4, [min, max) 5 green, and max or more
	 * all 6 red. Below-min bands are green when GOOD_RESP_VAL_FLAG is 2 and orange otherwise. For
	 * example, with min 500, a volume of 350 falls in [300, 400) and lights 3 bars.
	 */
	public void Resp_Volume_Bar_Gui_Action(int Volume, GuideLine guideLine) {
		
		if(!Global.UserMotion) {
			if (Volume >= 1 && Volume < guideLine.getRespVolumeMin()*0.2) {
				// The below-min bands only read the flag. After a breath in range, later weak
				// breaths show green until a breath at or above max, or below 1, changes the flag.
				if(GOOD_RESP_VAL_FLAG == 2) {
					imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
					imgRightBar6.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
					imgRightBar5.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
					imgRightBar4.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar3.setBackgroundResource(R.drawable.bar_white);
					imgRightBar3.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar2.setBackgroundResource(R.drawable.bar_white);
					imgRightBar2.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar1.setBackgroundResource(R.drawable.bar_green);
					imgRightBar1.setBackgroundResource(R.drawable.bar_green);
				} else {
					imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
					imgRightBar6.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
					imgRightBar5.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
					imgRightBar4.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar3.setBackgroundResource(R.drawable.bar_white);
					imgRightBar3.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar2.setBackgroundResource(R.drawable.bar_white);
					imgRightBar2.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar1.setBackgroundResource(R.drawable.bar_orange);
					imgRightBar1.setBackgroundResource(R.drawable.bar_orange);
				}
			} else if (Volume >= guideLine.getRespVolumeMin() * 0.2
					&& Volume < guideLine.getRespVolumeMin() * 0.6) {
				if(GOOD_RESP_VAL_FLAG == 2) {
					imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
					imgRightBar6.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
					imgRightBar5.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
					imgRightBar4.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar3.setBackgroundResource(R.drawable.bar_white);
					imgRightBar3.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar2.setBackgroundResource(R.drawable.bar_green);
					imgRightBar2.setBackgroundResource(R.drawable.bar_green);
					imgLeftBar1.setBackgroundResource(R.drawable.bar_green);
					imgRightBar1.setBackgroundResource(R.drawable.bar_green);
				} else {
					imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
					imgRightBar6.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
					imgRightBar5.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
					imgRightBar4.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar3.setBackgroundResource(R.drawable.bar_white);
					imgRightBar3.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar2.setBackgroundResource(R.drawable.bar_orange);
					imgRightBar2.setBackgroundResource(R.drawable.bar_orange);
					imgLeftBar1.setBackgroundResource(R.drawable.bar_orange);
					imgRightBar1.setBackgroundResource(R.drawable.bar_orange);
				}
			} else if (Volume >= guideLine.getRespVolumeMin() * 0.6
					&& Volume < guideLine.getRespVolumeMin() * 0.8) {
				if(GOOD_RESP_VAL_FLAG == 2) {
					imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
					imgRightBar6.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
					imgRightBar5.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
					imgRightBar4.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar3.setBackgroundResource(R.drawable.bar_green);
					imgRightBar3.setBackgroundResource(R.drawable.bar_green);
					imgLeftBar2.setBackgroundResource(R.drawable.bar_green);
					imgRightBar2.setBackgroundResource(R.drawable.bar_green);
					imgLeftBar1.setBackgroundResource(R.drawable.bar_green);
					imgRightBar1.setBackgroundResource(R.drawable.bar_green);
				} else {
					imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
					imgRightBar6.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
					imgRightBar5.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
					imgRightBar4.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar3.setBackgroundResource(R.drawable.bar_orange);
					imgRightBar3.setBackgroundResource(R.drawable.bar_orange);
					imgLeftBar2.setBackgroundResource(R.drawable.bar_orange);
					imgRightBar2.setBackgroundResource(R.drawable.bar_orange);
					imgLeftBar1.setBackgroundResource(R.drawable.bar_orange);
					imgRightBar1.setBackgroundResource(R.drawable.bar_orange);
				}
			} else if (Volume >= guideLine.getRespVolumeMin() * 0.8
					&& Volume < guideLine.getRespVolumeMin()) {
				if(GOOD_RESP_VAL_FLAG == 2) {
					imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
					imgRightBar6.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
					imgRightBar5.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar4.setBackgroundResource(R.drawable.bar_green);
					imgRightBar4.setBackgroundResource(R.drawable.bar_green);
					imgLeftBar3.setBackgroundResource(R.drawable.bar_green);
					imgRightBar3.setBackgroundResource(R.drawable.bar_green);
					imgLeftBar2.setBackgroundResource(R.drawable.bar_green);
					imgRightBar2.setBackgroundResource(R.drawable.bar_green);
					imgLeftBar1.setBackgroundResource(R.drawable.bar_green);
					imgRightBar1.setBackgroundResource(R.drawable.bar_green);
				} else {
					imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
					imgRightBar6.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
					imgRightBar5.setBackgroundResource(R.drawable.bar_white);
					imgLeftBar4.setBackgroundResource(R.drawable.bar_orange);
					imgRightBar4.setBackgroundResource(R.drawable.bar_orange);
					imgLeftBar3.setBackgroundResource(R.drawable.bar_orange);
					imgRightBar3.setBackgroundResource(R.drawable.bar_orange);
					imgLeftBar2.setBackgroundResource(R.drawable.bar_orange);
					imgRightBar2.setBackgroundResource(R.drawable.bar_orange);
					imgLeftBar1.setBackgroundResource(R.drawable.bar_orange);
					imgRightBar1.setBackgroundResource(R.drawable.bar_orange);
				}
			} else if (Volume >= guideLine.getRespVolumeMin()
					&& Volume < guideLine.getRespVolumeMax()) {
				// A breath in range sets the flag to 2 and lights five green bars, leaving bar 6
				// white.
				GOOD_RESP_VAL_FLAG = 2;
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_green);
				imgRightBar5.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_green);
				imgRightBar4.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_green);
				imgRightBar3.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_green);
				imgRightBar2.setBackgroundResource(R.drawable.bar_green);
				imgLeftBar1.setBackgroundResource(R.drawable.bar_green);
				imgRightBar1.setBackgroundResource(R.drawable.bar_green);

			} else if (Volume >= guideLine.getRespVolumeMax()) {
				// At or above max the flag drops to 1, so later below-min breaths show orange
				// again.
				GOOD_RESP_VAL_FLAG = 1;
				imgLeftBar6.setBackgroundResource(R.drawable.bar_red);
				imgRightBar6.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_red);
				imgRightBar5.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_red);
				imgRightBar4.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_red);
				imgRightBar3.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_red);
				imgRightBar2.setBackgroundResource(R.drawable.bar_red);
				imgLeftBar1.setBackgroundResource(R.drawable.bar_red);
				imgRightBar1.setBackgroundResource(R.drawable.bar_red);
			} else {
				// Reached for volumes below 1, such as 0, which clear every bar and reset the
				// flag.
				GOOD_RESP_VAL_FLAG = 0;
				imgLeftBar6.setBackgroundResource(R.drawable.bar_white);
				imgRightBar6.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar5.setBackgroundResource(R.drawable.bar_white);
				imgRightBar5.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar4.setBackgroundResource(R.drawable.bar_white);
				imgRightBar4.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar3.setBackgroundResource(R.drawable.bar_white);
				imgRightBar3.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar2.setBackgroundResource(R.drawable.bar_white);
				imgRightBar2.setBackgroundResource(R.drawable.bar_white);
				imgLeftBar1.setBackgroundResource(R.drawable.bar_white);
				imgRightBar1.setBackgroundResource(R.drawable.bar_white);
			}
		}
	}

	/**
	 * Shows the compression speed picture, in compression mode only. Speeds above 1 and below the
	 * guideline minimum show velocity_insufficient, speeds from the minimum up to but not
	 * including the maximum show velocity_sufficient, and speeds at or above the maximum show
	 * velocity_excess. Speeds of 1 or less hide the image. The limits come from Global.guideLine,
	 * not from a parameter.
	 */
	public void Compression_Velocity_Gui_Action(CompressionData compressionData) {
		
		if(Global.UserMotion) {
			if (compressionData.getVelocity() > 1 && compressionData.getVelocity() < Global.guideLine.getCompVelocityMin()) {
				imgVelocity.setVisibility(View.VISIBLE);
				imgVelocity.setBackgroundResource(R.drawable.velocity_insufficient);
			}
			else if (compressionData.getVelocity() >= Global.guideLine.getCompVelocityMin() && compressionData.getVelocity() < Global.guideLine.getCompVelocityMax()) {
				imgVelocity.setVisibility(View.VISIBLE);
				imgVelocity.setBackgroundResource(R.drawable.velocity_sufficient);
			}
			else if (compressionData.getVelocity() >= Global.guideLine.getCompVelocityMax()) {
				imgVelocity.setVisibility(View.VISIBLE);
				imgVelocity.setBackgroundResource(R.drawable.velocity_excess);
			}
			else
				imgVelocity.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Acts only when UserMotion is false and classifies the breath time against the respiration
	 * time limits, with the same bands as the compression speed. It reuses imgVelocity, so
	 * whichever mode updates last decides what the image shows. A time of 1 or less hides it.
	 */
	public void Respiration_Velocity_Gui_Action(RespirationData respirationData) {
		
		if(!Global.UserMotion) {
			if (respirationData.getTime() > 1 && respirationData.getTime() < Global.guideLine.getRespTimeMin()) {
				imgVelocity.setVisibility(View.VISIBLE);
				imgVelocity.setBackgroundResource(R.drawable.velocity_insufficient);
			}
			else if (respirationData.getTime() >= Global.guideLine.getRespTimeMin() && respirationData.getTime() < Global.guideLine.getRespTimeMax()) {
				imgVelocity.setVisibility(View.VISIBLE);
				imgVelocity.setBackgroundResource(R.drawable.velocity_sufficient);
			}
			else if (respirationData.getTime() >= Global.guideLine.getRespTimeMax()) {
				imgVelocity.setVisibility(View.VISIBLE);
				imgVelocity.setBackgroundResource(R.drawable.velocity_excess);
			}
			else
				imgVelocity.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Shows the running compression count from Global.TotalCompCount over the guideline target,
	 * for example 12 / 30.
	 */
	public void Set_Comp_Text_Action(GuideLine guideLine){
		String mStrCount = String.format(Locale.KOREA, "%d / %d", Global.TotalCompCount, guideLine.getCompCount());
		tvCompCount.setText(mStrCount);
	}
	/**
	 * Shows the running breath count over the guideline target. In breath mode it also writes the
	 * breath time into tvVelocity.
	 */
	public void Set_Resp_Text_Action(GuideLine guideLine){
			

			// The count text is written in both modes; only the time text depends on UserMotion.
			String mStrCount = String.format(Locale.KOREA, "%d / %d", Global.TotalRespCount, guideLine.getRespCount());
			tvRespCount.setText(mStrCount);
			
			if(!Global.UserMotion) {
				// resp_time[0], read through Global.pf, is divided by 10 and printed with one
				// decimal, so 12 shows as 1.2.
				String mStrVelocity = String.format(Locale.KOREA, "%.1f 2131624245", Global.pf.packet_bluetooth_recv_data.resp_time[0] / 10.0f);
				tvVelocity.setText(mStrVelocity);
			}
	}
}
