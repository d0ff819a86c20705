/*
 * Builds a settings page that inflates a ScalableLayout, places eight panels on it by scaling a
 * 1280x800 design grid to the host activity's width and height, and binds nine integer pickers and
 * four inch pickers to arrays held by SettingsActivity. onCreateView inflates the view, then
 * GuideLine_Control_Init positions the panels, calls Guideline_Init to set visibility and the
 * background, and calls GuideLine_Value_Setup to write bounds into the activity and wire the
 * pickers. Each picker change re-tightens the bounds of paired pickers and writes the new value
 * back into the activity's values3 or inch3, so those arrays hold the edited settings.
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

public class SettingsGuideLine3 extends Fragment
{
    /**
     * Inflated root; every findViewById below goes through it, so it must be assigned before
     * GuideLine_Control_Init runs.
     */
    private View v;

    private ScalableLayout layoutGuideline3;

    private LinearLayout linearLayout1_Multi;
    private LinearLayout linearLayout2_Multi_mm;
    private LinearLayout linearLayout2_Multi_in;
    private LinearLayout linearLayout3_Multi;

    private LinearLayout linearLayout8_Multi;
    private LinearLayout linearLayout9_Multi;

    private LinearLayout linearLayout12_Multi;
    private LinearLayout linearLayout13_Multi;

    private static final int LENGTH = 9;
    /**
     * Indexed in step with picker_row, step and the activity's min, max and values3.
     */
    public CustomNumberPicker[] numPickers    = new CustomNumberPicker[LENGTH];
    public CustomNumberPicker_Inch[] numberPickers_in = new CustomNumberPicker_Inch[4];

    /**
     * Starts true and is set false at the end of Guideline_Init; nothing in this class reads it.
     */
    public boolean switching = true;

    private int width, height;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        v = inflater.inflate(R.layout.fmlayout_settings_guideline3, container,
                false);

        GuideLine_Control_Init();

        return v;
    }

    private void GuideLine_Control_Init()
    {
        layoutGuideline3 = (ScalableLayout)v.findViewById(R.id.layoutGuideline3);

        Locale mLocale = getResources().getConfiguration().locale;
        String language = mLocale.getLanguage();

        // The casts here and below assume the host is SettingsActivity; any other host throws
        // ClassCastException.
        width = ((SettingsActivity)getActivity()).width;
        height = ((SettingsActivity)getActivity()).height;

        // Multiplying before dividing keeps integer precision until the end; for example, a height
        // of 800 gives a scale height of 700, and 1600 gives 1400.
        layoutGuideline3.setScaleHeight(700 * height/800);
        layoutGuideline3.setScaleWidth(width);

        linearLayout1_Multi	= (LinearLayout)v.findViewById(R.id.linearLayout1_Multi);
        linearLayout2_Multi_mm	= (LinearLayout)v.findViewById(R.id.linearLayout2_Multi_mm);
        linearLayout2_Multi_in	= (LinearLayout)v.findViewById(R.id.linearLayout2_Multi_in);
        linearLayout3_Multi	= (LinearLayout)v.findViewById(R.id.linearLayout3_Multi);

        linearLayout8_Multi	= (LinearLayout)v.findViewById(R.id.linearLayout8_Multi);
        linearLayout9_Multi	= (LinearLayout)v.findViewById(R.id.linearLayout9_Multi);

        linearLayout12_Multi	= (LinearLayout)v.findViewById(R.id.linearLayout12_Multi);
        linearLayout13_Multi	= (LinearLayout)v.findViewById(R.id.linearLayout13_Multi);

        // Each panel is detached and re-added because a ViewGroup rejects a child that already has
        // a parent. The four numbers are left, top, width and height on the 1280x800 grid scaled
        // to the screen: with width 1920, left 210 becomes 210*1920/1280 = 315.
        layoutGuideline3.removeView(linearLayout1_Multi);
        layoutGuideline3.addView(linearLayout1_Multi, 210 * width / 1280, 30 * height / 800, 350* width/1280, 200 * height / 800);

        layoutGuideline3.removeView(linearLayout2_Multi_mm);
        layoutGuideline3.addView(linearLayout2_Multi_mm, 580 * width / 1280, 30 * height / 800, 350* width/1280, 200 * height / 800);

        layoutGuideline3.removeView(linearLayout2_Multi_in);
        // Shares the mm panel's rectangle exactly; Guideline_Init shows only one of the two.
        layoutGuideline3.addView(linearLayout2_Multi_in, 580 * width / 1280, 30 * height / 800, 350* width/1280, 200 * height / 800);

        layoutGuideline3.removeView(linearLayout3_Multi);
        // Placement of this panel depends on the UI language: "en" sits at top 45, "ru" at top 10,
        // and every other language is shifted to left 930, top 50 with a narrower width of 250.
        if(language.equals("en"))
        {
            layoutGuideline3.addView(linearLayout3_Multi, 900 * width / 1280, 45 * height / 800, 300* width/1280, 200 * height / 800);
        }
        else if(language.equals("ru"))
        {
            layoutGuideline3.addView(linearLayout3_Multi, 900 * width / 1280, 10 * height / 800, 300* width/1280, 200 * height / 800);
        }
        else
        {
            layoutGuideline3.addView(linearLayout3_Multi, 930 * width / 1280, 50 * height / 800, 250* width/1280, 200 * height / 800);
        }
        layoutGuideline3.removeView(linearLayout8_Multi);
        layoutGuideline3.addView(linearLayout8_Multi, 220 * width / 1280, 270 * height / 800, 600* width/1280, 200 * height / 800);

        layoutGuideline3.removeView(linearLayout9_Multi);
        layoutGuideline3.addView(linearLayout9_Multi, 620 * width / 1280, 270 * height / 800, 600* width/1280, 200 * height / 800);

        layoutGuideline3.removeView(linearLayout12_Multi);
        layoutGuideline3.addView(linearLayout12_Multi, 420 * width / 1280, 510 * height / 800, 250* width/1280, 200 * height / 800);

        layoutGuideline3.removeView(linearLayout13_Multi);
        layoutGuideline3.addView(linearLayout13_Multi, 760 * width / 1280, 510 * height / 800, 250* width/1280, 200 * height / 800);

        // Visibility is set before the pickers are wired, so the unit-specific panel is already
        // chosen when values are bound.
        Guideline_Init();
        GuideLine_Value_Setup();

    }

    /**
     * Writes the bounds for each picker index into the activity's min/max and fmin/fmax, which
     * overwrites any earlier bounds each time this runs, then binds each picker to its id, bounds,
     * current value and step.
     */
    public void GuideLine_Value_Setup() {

        ((SettingsActivity)getActivity()).min[0] = 0;
        ((SettingsActivity)getActivity()).max[0] = 220;

        ((SettingsActivity)getActivity()).min[1] = 0;
        ((SettingsActivity)getActivity()).max[1] = 220;

        ((SettingsActivity)getActivity()).min[2] = 10;
        ((SettingsActivity)getActivity()).max[2] = 70;

        ((SettingsActivity)getActivity()).min[3] = 10;
        ((SettingsActivity)getActivity()).max[3] = 70;

        ((SettingsActivity)getActivity()).min[4] = 0;
        ((SettingsActivity)getActivity()).max[4] = 60;

        ((SettingsActivity)getActivity()).min[5] = 100;
        ((SettingsActivity)getActivity()).max[5] = 1000;

        ((SettingsActivity)getActivity()).min[6] = 100;
        ((SettingsActivity)getActivity()).max[6] = 1000;

        ((SettingsActivity)getActivity()).min[7] = 0;
        ((SettingsActivity)getActivity()).max[7] = 999;

        ((SettingsActivity)getActivity()).min[8] = 0;
        ((SettingsActivity)getActivity()).max[8] = 999;

        // inch
        ((SettingsActivity)getActivity()).fmin[0] = 0;
        ((SettingsActivity)getActivity()).fmax[0] = 3000000;

        ((SettingsActivity)getActivity()).fmin[1] = 0;
        ((SettingsActivity)getActivity()).fmax[1] = 3000000;

        ((SettingsActivity)getActivity()).fmin[2] = 0.4f;
        ((SettingsActivity)getActivity()).fmax[2] = 2.75f;

        ((SettingsActivity)getActivity()).fmin[3] = 0.4f;
        ((SettingsActivity)getActivity()).fmax[3] = 2.75f;

        // Step per picker index, for example index 0 moves in tens within 0..220 and index 2 moves
        // in ones within 10..70.
        int[] step = {10,10,1,1,1,10,10,10,1,1};
        float[] step_in = {0.1f,0.1f,0.01f,0.01f};

        int[] picker_row = {
                R.id.numberPickers1_Multi,
                R.id.numberPickers2_Multi,
                R.id.numberPickers3_Multi,
                R.id.numberPickers4_Multi,
                R.id.numberPickers5_Multi,
                R.id.numberPickers11_Multi,
                R.id.numberPickers12_Multi,
                R.id.numberPickers15_Multi,
                R.id.numberPickers16_Multi
        };

        // Inch pickers use their own index space 0..3 into fmin, fmax, inch3 and step_in.
        int[] picker_row_in = {
                R.id.numberPickers9_Multi,
                R.id.numberPickers10_Multi,
                R.id.numberPickers20_Multi,
                R.id.numberPickers21_Multi
        };

        // The loop length comes from values3, but picker_row, step, min, max and numPickers share
        // the same index, so values3 may hold at most nine entries or this throws.
        for (int i = 0; i < ((SettingsActivity)getActivity()).values3.length; i++)
        {
            numPickers[i] = (CustomNumberPicker) v.findViewById(picker_row[i]);
            numPickers[i].setIndex(i);
            // Bounds come from the arrays filled just above, and the listener is attached only
            // after setValue.
            numPickers[i].setMax(((SettingsActivity)getActivity()).max[i]);
            numPickers[i].setMin(((SettingsActivity)getActivity()).min[i]);
            numPickers[i].setValue(((SettingsActivity)getActivity()).values3[i]);
            numPickers[i].setStep(step[i]);
            // On any change, the paired bounds are recomputed first, then the new value is
            // truncated to int and stored at this picker's index in values3.
            numPickers[i].setValueChangedListener(new CustomNumberPicker.OnValueChangedListener() {
                @Override
                public void onValueChanged(float value, Integer index) {

                    // Pairs (0,1), (2,3) and (5,6) are lower/upper pairs. With step 10, if picker
                    // 0 is 50 and picker 1 is 150, picker 0's max becomes 140 and picker 1's min
                    // becomes 60.
                    setMaxRange(numPickers[0], numPickers[1]);
                    setMaxRange(numPickers[2], numPickers[3]);
                    setMaxRange(numPickers[5], numPickers[6]);

                    ((SettingsActivity)getActivity()).values3[index] = (int)value;
                }
            });

        }

        // Same rule for inch3: at most four entries, matching picker_row_in, step_in and
        // numberPickers_in.
        for (int i = 0; i < ((SettingsActivity)getActivity()).inch3.length; i++)
        {
            numberPickers_in[i] = (CustomNumberPicker_Inch) v.findViewById(picker_row_in[i]);
            numberPickers_in[i].setIndex(i);
            numberPickers_in[i].setMax(((SettingsActivity)getActivity()).fmax[i]);
            numberPickers_in[i].setMin(((SettingsActivity)getActivity()).fmin[i]);
            numberPickers_in[i].setValueInch(((SettingsActivity)getActivity()).inch3[i]);
            numberPickers_in[i].setStep(step_in[i]);
            numberPickers_in[i].setValueChangedListener(new CustomNumberPicker_Inch.OnValueChangedListener() {
                @Override
                public void onValueChanged(float value, Integer index) {

                    // Same pairing for inch pickers (0,1) and (2,3), with the value stored
                    // unrounded as a float. With step 0.01, if picker 2 is 1.0 and picker 3 is
                    // 2.0, picker 2's max becomes 1.99 and picker 3's min becomes 1.01, subject to
                    // float rounding.
                    setMaxRange_Inch(numberPickers_in[0], numberPickers_in[1]);
                    setMaxRange_Inch(numberPickers_in[2], numberPickers_in[3]);

                    ((SettingsActivity)getActivity()).inch3[index] = value;

                }
            });

        }

    }

    public void Guideline_Init()
    {
        linearLayout1_Multi.setVisibility(View.VISIBLE);

        // A System_Unit of 0 shows the mm panel and any other value shows the inch panel.
        // INVISIBLE keeps the hidden panel's space, so both panels occupy the same slot either
        // way.
        if(Global.System_Unit == 0)
        {
            linearLayout2_Multi_mm.setVisibility(View.VISIBLE);
            linearLayout2_Multi_in.setVisibility(View.INVISIBLE);
        }
        else
        {
            linearLayout2_Multi_mm.setVisibility(View.INVISIBLE);
            linearLayout2_Multi_in.setVisibility(View.VISIBLE);
        }

        linearLayout3_Multi.setVisibility(View.VISIBLE);

        linearLayout8_Multi.setVisibility(View.VISIBLE);
        linearLayout9_Multi.setVisibility(View.VISIBLE);

        linearLayout12_Multi.setVisibility(View.VISIBLE);
        linearLayout13_Multi.setVisibility(View.VISIBLE);

        layoutGuideline3.setBackgroundResource(R.drawable.guideline_setting_bg);

        switching = false;
    }

    /**
     * Keeps the lower picker at least one of its own steps below the upper one, and the upper
     * picker at least one of its own steps above the lower one, using their current values.
     */
    private void setMaxRange(CustomNumberPicker nPickerDown, CustomNumberPicker nPickerUp){
        nPickerDown.setMax(nPickerUp.getValue()-nPickerDown.getStep());
        nPickerUp.setMin(nPickerDown.getValue()+nPickerUp.getStep());
    }

    /**
     * Float counterpart of setMaxRange for the inch pickers, with the same ordering rule.
     */
    private void setMaxRange_Inch(CustomNumberPicker_Inch nPickerDown, CustomNumberPicker_Inch nPickerUp){
        nPickerDown.setMax(nPickerUp.getValue()-nPickerDown.getStep());
        nPickerUp.setMin(nPickerDown.getValue()+nPickerUp.getStep());
    }
}
