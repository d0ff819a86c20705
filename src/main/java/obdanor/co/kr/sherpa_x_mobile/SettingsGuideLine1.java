/*
 * Builds the guideline-settings page as a Fragment inside SettingsActivity, placing its panels on
 * a ScalableLayout and wiring number pickers to arrays owned by that activity. onCreateView
 * inflates the layout and runs GuideLine_Control_Init, which positions the panels, then calls
 * Guideline_Init for visibility and background and GuideLine_Value_Setup for the pickers. Bounds
 * and current values live in SettingsActivity's min/max, fmin/fmax, values1 and inch1 arrays: this
 * fragment writes the bounds and copies each edited value back. Three integer picker pairs and two
 * inch pairs are kept ordered, so the first of each pair stays at least one step below the second.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.app.Fragment;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.util.Locale;

/**
 * 가이드라인 값 설정 화면.
 */

public class SettingsGuideLine1 extends Fragment{

	private ScalableLayout layoutGuideline1;
	private LinearLayout linearLayout1_Multi;
	private LinearLayout linearLayout2_Multi_mm;
	private LinearLayout linearLayout2_Multi_in;
	private LinearLayout linearLayout3_Multi;	
	private LinearLayout linearLayout8_Multi;	
	private LinearLayout linearLayout9_Multi;
	private LinearLayout linearLayout12_Multi;	
	private LinearLayout linearLayout13_Multi;	
	
	/**
	 * Root view inflated in onCreateView; the init methods find every child through it, so they
	 * must run after it is set.
	 */
	private View v;	
	/* 넘버 피커 변수 선언 */		
	public CustomNumberPicker[] numPickers = new CustomNumberPicker[9];
	public CustomNumberPicker_Inch[] numberPickers_in = new CustomNumberPicker_Inch[4];
	
	private static final int LENGTH = 9;	
	
	private int width;
	private int height;
	
	public boolean switching = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		v = inflater.inflate(R.layout.fmlayout_settings_guideline1, container, false);		
		GuideLine_Control_Init();

		return v;
	}

	private void GuideLine_Control_Init(){			
		
		String strLang;
		
		/* 언어설정 */
		Resources res = getResources();
		Configuration conf = res.getConfiguration();
		Locale mLocale = conf.locale;
		
		// Language code such as "en" or "ru", used only to choose where linearLayout3_Multi is
		// placed.
		strLang = mLocale.getLanguage();
		
		layoutGuideline1 = (ScalableLayout)v.findViewById(R.id.layoutGuideline1);			
					
		// Screen size is read from the host, so this fragment must be attached to
		// SettingsActivity; any other host throws ClassCastException on the cast.
		width = ((SettingsActivity)getActivity()).width;
		height = ((SettingsActivity)getActivity()).height;		
		
		// Only 700/800 of the screen height is given to this page while widths keep the full
		// screen; child heights still use height*y/800, so at 1200 px the scale height is 1050 and
		// a 200/800 panel is 300 px tall.
		layoutGuideline1.setScaleHeight(height*(700)/(800));
		layoutGuideline1.setScaleWidth(width);	
		
		/* Multi Layout 설정 */
		linearLayout1_Multi = (LinearLayout)v.findViewById(R.id.linearLayout1_Multi);
		linearLayout2_Multi_mm = (LinearLayout)v.findViewById(R.id.linearLayout2_Multi_mm);
		linearLayout2_Multi_in = (LinearLayout)v.findViewById(R.id.linearLayout2_Multi_in);
		linearLayout3_Multi = (LinearLayout)v.findViewById(R.id.linearLayout3_Multi);
		linearLayout8_Multi = (LinearLayout)v.findViewById(R.id.linearLayout8_Multi);
		linearLayout9_Multi = (LinearLayout)v.findViewById(R.id.linearLayout9_Multi);
		linearLayout12_Multi = (LinearLayout)v.findViewById(R.id.linearLayout12_Multi);
		linearLayout13_Multi = (LinearLayout)v.findViewById(R.id.linearLayout13_Multi);		
				
		// Each panel is detached from the inflated layout and added back through
		// ScalableLayout.addView to get a scaled position and size; adding it without removing
		// would throw, because the view would still have a parent.
		layoutGuideline1.removeView(linearLayout1_Multi);										
		layoutGuideline1.addView(linearLayout1_Multi, width*(210)/(1280), height*(30)/(800), width*(350)/(1280), height*(200)/(800));				
		
		layoutGuideline1.removeView(linearLayout2_Multi_mm);										
		layoutGuideline1.addView(linearLayout2_Multi_mm, width*(580)/(1280), height*(30)/(800), width*(350)/(1280), height*(200)/(800));				
				
		// The inch panel occupies the same rectangle as the millimetre panel; Guideline_Init shows
		// only one of them.
		layoutGuideline1.removeView(linearLayout2_Multi_in);										
		layoutGuideline1.addView(linearLayout2_Multi_in, width*(580)/(1280), height*(30)/(800), width*(350)/(1280), height*(200)/(800));				
				
		layoutGuideline1.removeView(linearLayout3_Multi);										
		// English and Russian each get their own placement for this panel; every other language
		// uses the narrower 250-wide slot at x 930.
		if(strLang.equals("en"))layoutGuideline1.addView(linearLayout3_Multi, width*(900)/(1280), height*(45)/(800), width*(300)/(1280), height*(200)/(800));				
		else if(strLang.equals("ru"))layoutGuideline1.addView(linearLayout3_Multi, width*(900)/(1280), height*(10)/(800), width*(300)/(1280), height*(200)/(800));				
		else layoutGuideline1.addView(linearLayout3_Multi, width*(930)/(1280), height*(50)/(800), width*(250)/(1280), height*(200)/(800));				
		
		layoutGuideline1.removeView(linearLayout8_Multi);										
		layoutGuideline1.addView(linearLayout8_Multi, width*(220)/(1280), height*(270)/(800), width*(600)/(1280), height*(200)/(800));			
		
		layoutGuideline1.removeView(linearLayout9_Multi);										
		layoutGuideline1.addView(linearLayout9_Multi, width*(620)/(1280), height*(270)/(800), width*(600)/(1280), height*(200)/(800));		

		layoutGuideline1.removeView(linearLayout12_Multi);										
		layoutGuideline1.addView(linearLayout12_Multi, width*(420)/(1280), height*(510)/(800), width*(250)/(1280), height*(200)/(800));		
		
		layoutGuideline1.removeView(linearLayout13_Multi);										
		layoutGuideline1.addView(linearLayout13_Multi, width*(760)/(1280), height*(510)/(800), width*(250)/(1280), height*(200)/(800));		
						
		Guideline_Init();
	
		GuideLine_Value_Setup();		
		
	}
	
    /**
     * Bounds go into the activity's arrays first because the loops below read them back for setMax
     * and setMin. Integer slots 0-1 span 0 to 220 in steps of 10, 2-3 span 10 to 70 in steps of 1,
     * and 5-6 span 100 to 1000 in steps of 10; inch slots 0-1 step by 0.1 and 2-3 by 0.01.
     */
    public void GuideLine_Value_Setup(){		    	
    	
        ((SettingsActivity)getActivity()).min[0] = 0;		/* 최소값 설정 */
    	((SettingsActivity)getActivity()).max[0] = 220;	/* 최대값 설정 */
        ((SettingsActivity)getActivity()).min[1] = 0;		/* 최소값 설정 */
    	((SettingsActivity)getActivity()).max[1] = 220;	/* 최대값 설정 */
    	((SettingsActivity)getActivity()).min[2] = 10;	/* 최소값 설정 */
    	((SettingsActivity)getActivity()).max[2] = 70;	/* 최대값 설정 */
    	((SettingsActivity)getActivity()).min[3] = 10;	/* 최소값 설정 */
    	((SettingsActivity)getActivity()).max[3] = 70;	/* 최대값 설정 */
   	
    	((SettingsActivity)getActivity()).min[4] = 0;		/* 최소값 설정 */
    	((SettingsActivity)getActivity()).max[4] = 60;	/* 최대값 설정 */
   	
    	((SettingsActivity)getActivity()).min[5] = 100;		/* 최소값 설정 */
    	((SettingsActivity)getActivity()).max[5] = 1000;	/* 최대값 설정 */    	
    	((SettingsActivity)getActivity()).min[6] = 100;		/* 최소값 설정 */
    	((SettingsActivity)getActivity()).max[6] = 1000;	/* 최대값 설정 */    	
    	
    	((SettingsActivity)getActivity()).min[7] = 0;		/* 최소값 설정 */
    	((SettingsActivity)getActivity()).max[7] = 999;	/* 최대값 설정 */    	
    	((SettingsActivity)getActivity()).min[8] = 0;		/* 최소값 설정 */
    	((SettingsActivity)getActivity()).max[8] = 999;	/* 최대값 설정 */    	
    	
    	/* inch 단위 */
    	((SettingsActivity)getActivity()).fmin[0] = 0.0f;		/* 최소값 설정 */
    	((SettingsActivity)getActivity()).fmax[0] = 3000000.0f;	/* 최대값 설정 */
    	((SettingsActivity)getActivity()).fmin[1] = 0.0f;		/* 최소값 설정 */
    	((SettingsActivity)getActivity()).fmax[1] = 3000000.0f;	/* 최대값 설정 */	    	 
    	((SettingsActivity)getActivity()).fmin[2] = 0.4f;	/* 최소값 설정 */
    	((SettingsActivity)getActivity()).fmax[2] = 2.75f;	/* 최대값 설정 */
    	((SettingsActivity)getActivity()).fmin[3] = 0.4f;	/* 최소값 설정 */
    	((SettingsActivity)getActivity()).fmax[3] = 2.75f;	/* 최대값 설정 */	    	
  	  	    	
    	int step[] = new int[LENGTH];
    	step[0] = 10;	
    	step[1] = 10;	
    	step[2] = 1;	
    	step[3] = 1;	
    	step[4] = 1;	
    	step[5] = 10;	
    	step[6] = 10;	    	
    	step[7] = 10;	    	
    	step[8] = 1;	    	
    	
   	
    	float step_in[] = new float[4] ;
    	step_in[0] = 0.1f;
    	step_in[1] = 0.1f; 
     	step_in[2] = 0.01f;
   	  	step_in[3] = 0.01f;	
     	
    	// Picker view ids in slot order; the id numbering skips, so slot 5 is
    	// numberPickers11_Multi.
    	int numberPickerResId[] = new int[LENGTH]; 
    	numberPickerResId[0] = R.id.numberPickers1_Multi;			
    	numberPickerResId[1] = R.id.numberPickers2_Multi;			
    	numberPickerResId[2] = R.id.numberPickers3_Multi;    
    	numberPickerResId[3] = R.id.numberPickers4_Multi;    	
    	numberPickerResId[4] = R.id.numberPickers5_Multi;    	
    	numberPickerResId[5] = R.id.numberPickers11_Multi;
    	numberPickerResId[6] = R.id.numberPickers12_Multi;
    	numberPickerResId[7] = R.id.numberPickers15_Multi;
    	numberPickerResId[8] = R.id.numberPickers16_Multi;   	 
    	
    	int numberPickerResId2[] = new int[4]; 
    	
    	numberPickerResId2[0] = R.id.numberPickers9_Multi;
    	numberPickerResId2[1] = R.id.numberPickers10_Multi;
    	numberPickerResId2[2] = R.id.numberPickers20_Multi;
    	numberPickerResId2[3] = R.id.numberPickers21_Multi;
    	
    	// The loop length comes from values1, not LENGTH; each picker gets its slot index, max and
    	// min, current value and step.
    	for(int i =0; i< ((SettingsActivity)getActivity()).values1.length; i++) { 		
    		numPickers[i] = (CustomNumberPicker)v.findViewById(numberPickerResId[i]);
    		numPickers[i].setIndex(i);
    		numPickers[i].setMax(((SettingsActivity)getActivity()).max[i]);
    		numPickers[i].setMin(((SettingsActivity)getActivity()).min[i]);		    			    		
    		numPickers[i].setValue(((SettingsActivity)getActivity()).values1[i]);
    		numPickers[i].setStep(step[i]);
    			    		
    		// Every integer picker shares this body: any change recomputes the limits of all three
    		// ordered pairs, then stores newVal, cast to int, into values1 at param. The pair
    		// limits first take effect on the first change; until then each picker has only its
    		// fixed bounds.
    		numPickers[i].setValueChangedListener(new CustomNumberPicker.OnValueChangedListener() {
        			@Override    			
        			public void onValueChanged(float newVal, Integer param) {
        				setMaxRange(numPickers[0], numPickers[1]);
				        setMaxRange(numPickers[2], numPickers[3]);
				        setMaxRange(numPickers[5], numPickers[6]);  
				        ((SettingsActivity)getActivity()).values1[param] = (int) newVal;
        			}
        		});    			
    	}
    	
       	// Inch pickers follow the same pattern with float bounds; values reach inch1 without
       	// truncation, and only pairs 0-1 and 2-3 are linked.
       	for(int i =0; i< ((SettingsActivity)getActivity()).inch1.length; i++) { 		
       		numberPickers_in[i] = (CustomNumberPicker_Inch)v.findViewById(numberPickerResId2[i]);
       		numberPickers_in[i].setIndex(i);
       		numberPickers_in[i].setMax(((SettingsActivity)getActivity()).fmax[i]);
       		numberPickers_in[i].setMin(((SettingsActivity)getActivity()).fmin[i]);		    			    	
       		numberPickers_in[i].setValueInch(((SettingsActivity)getActivity()).inch1[i]);
       		numberPickers_in[i].setStep(step_in[i]);
    		    		
       		numberPickers_in[i].setValueChangedListener(new CustomNumberPicker_Inch.OnValueChangedListener() {
    			@Override    			
    			public void onValueChanged(float newVal, Integer param) {
    				setMaxRange_Inch(numberPickers_in[0], numberPickers_in[1]);
    				setMaxRange_Inch(numberPickers_in[2], numberPickers_in[3]);
    				((SettingsActivity)getActivity()).inch1[param] = newVal;   				
    			}
    		});
       	}   	
    }	

	public void Guideline_Init(){		
	
		/* visibility 설정*/
		linearLayout1_Multi.setVisibility(View.VISIBLE);
		
		// System_Unit 0 shows the millimetre panel and any other value the inch panel; INVISIBLE
		// keeps the hidden panel's space, which both share.
		if(Global.System_Unit == 0) {
			linearLayout2_Multi_mm.setVisibility(View.VISIBLE);
			linearLayout2_Multi_in.setVisibility(View.INVISIBLE);
		}else {
			linearLayout2_Multi_mm.setVisibility(View.INVISIBLE);
			linearLayout2_Multi_in.setVisibility(View.VISIBLE);
		}
		linearLayout3_Multi.setVisibility(View.VISIBLE);		
		
		linearLayout8_Multi.setVisibility(View.VISIBLE);
		linearLayout9_Multi.setVisibility(View.VISIBLE);				
		linearLayout12_Multi.setVisibility(View.VISIBLE);		
		linearLayout13_Multi.setVisibility(View.VISIBLE);					
		
		layoutGuideline1.setBackgroundResource(R.drawable.guideline_setting_bg);
		
		switching = false;			
						
	}			
	
	/**
	 * Keeps nPickerDown at least one step below nPickerUp by narrowing both bounds from their
	 * current values. With up at 150, down at 50 and steps of 10, down's max becomes 140 and up's
	 * min becomes 60.
	 */
	private void setMaxRange(CustomNumberPicker nPickerDown, CustomNumberPicker nPickerUp) {		
        nPickerDown.setMax(nPickerUp.getValue() - nPickerDown.getStep());        
        nPickerUp.setMin(nPickerDown.getValue() + nPickerUp.getStep());
   }
	
	/**
	 * Same rule with float steps: with up at 2.00, down at 0.50 and steps of 0.01, down's max
	 * becomes 1.99 and up's min becomes 0.51.
	 */
	private void setMaxRange_Inch(CustomNumberPicker_Inch nPickerDown, CustomNumberPicker_Inch nPickerUp) {		
        nPickerDown.setMax(nPickerUp.getValue() - nPickerDown.getStep());        
        nPickerUp.setMin(nPickerDown.getValue() + nPickerUp.getStep());
   }    						
}
