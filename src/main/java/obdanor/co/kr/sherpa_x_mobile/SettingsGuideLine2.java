/*
 * Android fragment that lays out the guideline settings panels on a ScalableLayout, sized from the
 * host SettingsActivity's screen width and height, and binds number pickers to range and value
 * arrays held by that activity. onCreateView inflates the view, and GuideLine_Control_Init places
 * each panel, then calls Guideline_Init to set visibility and then GuideLine_Value_Setup to
 * configure the pickers. Picker listeners write each change back into the activity's values2 or
 * inch2 array and keep paired pickers ordered so the lower one stays below the upper one. The host
 * activity must be a SettingsActivity, since every access casts getActivity() to it.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.util.Locale;

public class SettingsGuideLine2 extends Fragment{
    /**
     * Equals the number of ids in picker_row, so numPickers has one slot per integer picker.
     */
    private static final int LENGTH				= 9;

    /**
     * Sized to match picker_row; values2 in SettingsActivity must not hold more than LENGTH
     * entries, or the setup loop runs past this array.
     */
    public CustomNumberPicker numPickers[]			= new CustomNumberPicker[LENGTH];
    /**
     * Sized to match picker_row_in; inch2 must not hold more than four entries.
     */
    public CustomNumberPicker_Inch numberPickers_in[] = new CustomNumberPicker_Inch[4];

    private ScalableLayout layoutGuideline2;
    private int width, height;
    private View v;

    /**
     * Starts true and is set false at the end of Guideline_Init; this class only writes it.
     */
    public boolean switching = true;



    /**
     * The mm and in panels are placed at the same rectangle, and only one of them is visible,
     * chosen by Global.System_Unit.
     */
    private LinearLayout linearLayout12_Multi, linearLayout13_Multi, linearLayout2_Multi_mm, linearLayout2_Multi_in;

    private LinearLayout linearLayout1_Multi,  linearLayout3_Multi, linearLayout8_Multi, linearLayout9_Multi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // v must be assigned before GuideLine_Control_Init runs, because every view lookup there
        // goes through it.
        v = inflater.inflate(R.layout.fmlayout_settings_guideline2, container, false);

        GuideLine_Control_Init();

        return v;
    }

    private void GuideLine_Control_Init(){

        layoutGuideline2 = (ScalableLayout) v.findViewById(R.id.layoutGuideline2);
        // mCountry holds the language code (for example "en"), which only picks where the third
        // panel is placed.
        Locale mLocale = getResources().getConfiguration().locale;
        String mCountry = mLocale.getLanguage();

        width = ((SettingsActivity)getActivity()).width;
        height =  ((SettingsActivity)getActivity()).height;
        // Coordinates below are written for a 1280x800 reference and scaled by the real size;
        // multiplying before dividing keeps integer precision, e.g. width 1920 gives 210*1920/1280
        // = 315, and height 800 gives a scale height of 700.
        layoutGuideline2.setScaleHeight(700*height/800);
        layoutGuideline2.setScaleWidth(width);
        // linearlayout
        linearLayout1_Multi= (LinearLayout)v.findViewById(R.id.linearLayout1_Multi);
        linearLayout2_Multi_mm= (LinearLayout)v.findViewById(R.id.linearLayout2_Multi_mm);
        linearLayout2_Multi_in= (LinearLayout)v.findViewById(R.id.linearLayout2_Multi_in);
        linearLayout3_Multi= (LinearLayout)v.findViewById(R.id.linearLayout3_Multi);
        linearLayout8_Multi= (LinearLayout)v.findViewById(R.id.linearLayout8_Multi);
        linearLayout9_Multi= (LinearLayout)v.findViewById(R.id.linearLayout9_Multi);
        linearLayout12_Multi= (LinearLayout)v.findViewById(R.id.linearLayout12_Multi);
        linearLayout13_Multi= (LinearLayout)v.findViewById(R.id.linearLayout13_Multi);

        // Each panel is removed before being re-added with its scaled rectangle; adding a view
        // that still has a parent makes Android's ViewGroup throw IllegalStateException.
        layoutGuideline2.removeView(linearLayout1_Multi);
        layoutGuideline2.addView(linearLayout1_Multi, 210*width/1280, 30*height/800, 350*width/1280, 200*height/800);

        layoutGuideline2.removeView(linearLayout2_Multi_mm);
        layoutGuideline2.addView(linearLayout2_Multi_mm, 580*width/1280, 30*height/800, 350*width/1280, 200*height/800);

        layoutGuideline2.removeView(linearLayout2_Multi_in);
        layoutGuideline2.addView(linearLayout2_Multi_in, 580*width/1280, 30*height/800, 350*width/1280, 200*height/800);

        layoutGuideline2.removeView(linearLayout3_Multi);
        // English and Russian get a wider panel (300) at x 900 with different vertical offsets;
        // every other language uses x 930 and width 250.
        if(mCountry.equals("en")){
            layoutGuideline2.addView(linearLayout3_Multi, 900*width/1280, 45*height/800, 300*width/1280, 200*height/800);
        }else if(mCountry.equals("ru")){
            layoutGuideline2.addView(linearLayout3_Multi, 900*width/1280, 10*height/800, 300*width/1280, 200*height/800);
        }else{
            layoutGuideline2.addView(linearLayout3_Multi, 930*width/1280, 50*height/800, 250*width/1280, 200*height/800);
        }


        layoutGuideline2.removeView(linearLayout8_Multi);
        layoutGuideline2.addView(linearLayout8_Multi, 220*width/1280, 270*height/800, 600*width/1280, 200*height/800);

        layoutGuideline2.removeView(linearLayout9_Multi);
        layoutGuideline2.addView(linearLayout9_Multi, 620*width/1280, 270*height/800, 600*width/1280, 200*height/800);

        layoutGuideline2.removeView(linearLayout12_Multi);
        layoutGuideline2.addView(linearLayout12_Multi, 420*width/1280, 510*height/800, 250*width/1280, 200*height/800);

        layoutGuideline2.removeView(linearLayout13_Multi);
        layoutGuideline2.addView(linearLayout13_Multi, 760*width/1280, 510*height/800, 250*width/1280, 200*height/800);

        // Visibility is set before the pickers are configured, and both run only after all panels
        // are placed.
        Guideline_Init();
        GuideLine_Value_Setup();
    }

    /**
     * Stores per-picker limits in the activity: integer indices 0 to 8 and float indices 0 to 3,
     * where pairs (0,1), (2,3), (5,6) and inch pairs (0,1), (2,3) share a range and are linked as
     * lower and upper bounds.
     */
    public void GuideLine_Value_Setup() {
        ((SettingsActivity)getActivity()).min[0] = 0;	    ((SettingsActivity)getActivity()).max[0] = 220;
        ((SettingsActivity)getActivity()).min[1] = 0;	    ((SettingsActivity)getActivity()).max[1] = 220;
        ((SettingsActivity)getActivity()).min[2] = 10;	    ((SettingsActivity)getActivity()).max[2] = 70;
        ((SettingsActivity)getActivity()).min[3] = 10;	    ((SettingsActivity)getActivity()).max[3] = 70;
        ((SettingsActivity)getActivity()).min[4] = 0;	    ((SettingsActivity)getActivity()).max[4] = 60;
        ((SettingsActivity)getActivity()).min[5] = 100;	    ((SettingsActivity)getActivity()).max[5] = 1000;
        ((SettingsActivity)getActivity()).min[6] = 100;	    ((SettingsActivity)getActivity()).max[6] = 1000;
        ((SettingsActivity)getActivity()).min[7] = 0;	    ((SettingsActivity)getActivity()).max[7] = 999;
        ((SettingsActivity)getActivity()).min[8] = 0;	    ((SettingsActivity)getActivity()).max[8] = 999;

        ((SettingsActivity)getActivity()).fmin[0] = 0;	    ((SettingsActivity)getActivity()).fmax[0] = 3000000;
        ((SettingsActivity)getActivity()).fmin[1] = 0;	    ((SettingsActivity)getActivity()).fmax[1] = 3000000;
        ((SettingsActivity)getActivity()).fmin[2] = 0.4f;	((SettingsActivity)getActivity()).fmax[2] = 2.75f;
        ((SettingsActivity)getActivity()).fmin[3] = 0.4f;	((SettingsActivity)getActivity()).fmax[3] = 2.75f;

        // Holds ten steps although picker_row has nine ids; only the first values2.length entries
        // are read.
        int[] step = {10, 10, 1, 1, 1, 10, 10, 10, 1, 1};
        final float[] step_in = {0.1f, 0.1f, 0.01f, 0.01f};

        int picker_row[] = {
                R.id.numberPickers1_Multi,	R.id.numberPickers2_Multi,	R.id.numberPickers3_Multi,
                R.id.numberPickers4_Multi,	R.id.numberPickers5_Multi,	R.id.numberPickers11_Multi,
                R.id.numberPickers12_Multi,	R.id.numberPickers15_Multi, R.id.numberPickers16_Multi
        };
        int picker_row_in[] = {
                R.id.numberPickers9_Multi,	R.id.numberPickers10_Multi
                ,R.id.numberPickers20_Multi, R.id.numberPickers21_Multi
        };

        // Each picker takes its max, min, starting value and step from the activity arrays at the
        // same index i.
        for(int i = 0; i < ((SettingsActivity)getActivity()).values2.length; i++) {
            numPickers[i] = (CustomNumberPicker) v.findViewById(picker_row[i]);
            numPickers[i].setIndex(i);
            numPickers[i].setMax(((SettingsActivity)getActivity()).max[i]);
            numPickers[i].setMin(((SettingsActivity)getActivity()).min[i]);
            numPickers[i].setValue(((SettingsActivity)getActivity()).values2[i]);
            numPickers[i].setStep(step[i]);

            // Any change re-links all three integer pairs, not only the pair of the changed
            // picker, then stores the value truncated to int at the index the listener receives.
            numPickers[i].setValueChangedListener(new CustomNumberPicker.OnValueChangedListener() {
                @Override
                public void onValueChanged(float value, Integer index) {
                    setMaxRange(numPickers[0], numPickers[1]);
                    setMaxRange(numPickers[2], numPickers[3]);
                    setMaxRange(numPickers[5], numPickers[6]);
                    ((SettingsActivity)getActivity()).values2[index] = (int) value;
                }
            });
        }

        // Same setup for the float pickers, whose values are stored in inch2 without truncation.
        for(int i = 0; i < ((SettingsActivity)getActivity()).inch2.length; i++) {
            numberPickers_in[i] = (CustomNumberPicker_Inch) v.findViewById(picker_row_in[i]);
            numberPickers_in[i].setIndex(i);
            numberPickers_in[i].setMax(((SettingsActivity)getActivity()).fmax[i]);
            numberPickers_in[i].setMin(((SettingsActivity)getActivity()).fmin[i]);
            numberPickers_in[i].setValueInch(((SettingsActivity)getActivity()).inch2[i]);
            numberPickers_in[i].setStep(step_in[i]);

            numberPickers_in[i].setValueChangedListener(new CustomNumberPicker_Inch.OnValueChangedListener() {
                @Override
                public void onValueChanged(float value, Integer index) {
                    // Both inch pairs are re-linked on every change before the new value is
                    // stored.
                    setMaxRange_Inch(numberPickers_in[0], numberPickers_in[1]);
                    setMaxRange_Inch(numberPickers_in[2], numberPickers_in[3]);
                    ((SettingsActivity)getActivity()).inch2[index] = value;
                }
            });
        }
    }

    /**
     * Sets which panels show, applies the background drawable and clears switching.
     */
    public void Guideline_Init(){
        // INVISIBLE keeps the panel's space in the layout.
        linearLayout1_Multi.setVisibility(View.VISIBLE);

        // A unit value of 0 shows the mm panel; any other value shows the inch panel instead.
        if(Global.System_Unit == 0){
            linearLayout2_Multi_mm.setVisibility(View.VISIBLE);
            linearLayout2_Multi_in.setVisibility(View.INVISIBLE);
        }else{
            linearLayout2_Multi_mm.setVisibility(View.INVISIBLE);
            linearLayout2_Multi_in.setVisibility(View.VISIBLE);
        }
        linearLayout3_Multi.setVisibility(View.VISIBLE);
        linearLayout8_Multi.setVisibility(View.VISIBLE);
        linearLayout9_Multi.setVisibility(View.VISIBLE);
        linearLayout12_Multi.setVisibility(View.VISIBLE);
        linearLayout13_Multi.setVisibility(View.VISIBLE);

        layoutGuideline2.setBackgroundResource(R.drawable.guideline_setting_bg);
        switching = false;
    }

    /**
     * Keeps the lower picker at least one step below the upper one, using each picker's own step
     * and current value; e.g. down 50, up 120, step 10 gives down a max of 110 and up a min of 60.
     */
    private void setMaxRange(CustomNumberPicker nPickerDown, CustomNumberPicker nPickerUp){
        nPickerDown.setMax(nPickerUp.getValue() - nPickerDown.getStep());
        nPickerUp.setMin(nPickerDown.getValue() + nPickerUp.getStep());
    }

    /**
     * Float version of setMaxRange; e.g. down 0.4, up 2.0, step 0.01 gives down a max near 1.99
     * and up a min near 0.41, subject to float rounding.
     */
    private void setMaxRange_Inch(CustomNumberPicker_Inch nPickerDown, CustomNumberPicker_Inch nPickerUp){
        nPickerDown.setMax(nPickerUp.getValue() - nPickerDown.getStep());
        nPickerUp.setMin(nPickerDown.getValue() + nPickerUp.getStep());
    }
}
