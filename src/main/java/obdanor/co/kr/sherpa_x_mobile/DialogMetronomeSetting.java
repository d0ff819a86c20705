/*
 * Shows a metronome choice dialog and hands the pick back through the activity result. onCreate
 * binds five radio buttons and routes both buttons to one listener; OK turns the checked button
 * into a code "1" to "5" under Global.METRONOME_SELECT with RESULT_OK, and either button then
 * closes the dialog.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class DialogMetronomeSetting extends Activity {
	RadioGroup metronomeGroup;
	RadioButton RadBtnMetronome100bpm;
	RadioButton RadBtnMetronome110bpm;
	RadioButton RadBtnMetronome120bpm;
	RadioButton RadBtnMetronome_GOOD;
	RadioButton RadBtnMetronome_OFF;
	/**
	 * Empty until OK is pressed; if no radio button is checked, the extra carries "".
	 */
	String mStrMetronome="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_metronome_select);

		metronomeGroup = (RadioGroup) findViewById(R.id.metronomeGroup);
		RadBtnMetronome100bpm = (RadioButton) findViewById(R.id.RadBtnMetronome100bpm);
		RadBtnMetronome110bpm = (RadioButton) findViewById(R.id.RadBtnMetronome110bpm);
		RadBtnMetronome120bpm = (RadioButton) findViewById(R.id.RadBtnMetronome120bpm);
		RadBtnMetronome_GOOD = (RadioButton) findViewById(R.id.RadBtnMetronome_GOOD);
		RadBtnMetronome_OFF = (RadioButton) findViewById(R.id.RadBtnMetronome_OFF);
		
		Button btnOk = (Button)findViewById(R.id.btnOk);
		btnOk.setOnClickListener(onClickListener);
		Button btnCancel = (Button)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(onClickListener);
		
	}
	
	// [ 버튼 동작 ] ///////////////////////////////////////////////////////////////////////////////////////////////
	private final View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			// Each checked test overwrites the code, so the last checked button in the order 100,
			// 110, 120, GOOD, OFF wins, e.g. 120 bpm gives "3".
			case R.id.btnOk:
				// 메트로놈 설정
				if(RadBtnMetronome100bpm.isChecked() == true)
				{
					mStrMetronome = "1";
				}
				if(RadBtnMetronome110bpm.isChecked() == true)
				{
					mStrMetronome = "2";
				}
				if(RadBtnMetronome120bpm.isChecked() == true)
				{
					mStrMetronome = "3";
				}
				if(RadBtnMetronome_GOOD.isChecked() == true)
				{
					mStrMetronome = "4";
				}
				
				if(RadBtnMetronome_OFF.isChecked() == true)
				{
					mStrMetronome = "5";
				}
				
				//Intent Metronome Setting
				Intent intent = new Intent();
				intent.putExtra(Global.METRONOME_SELECT, mStrMetronome);//Set Metronome
				setResult(RESULT_OK, intent);
			// OK has no break and falls into this case, so both buttons reach finish(); Cancel
			// sets no result, leaving the default RESULT_CANCELED.
			case R.id.btnCancel:
				break;
			}
			DialogMetronomeSetting.this.finish();
		}
	};
	
	
}
