/*
 * Shows the start screen where the user picks one of two modes, opens settings or exits, and
 * builds every widget in code on a ScalableLayout. onCreate reads the screen size, forces
 * immersive fullscreen and then calls SelectMode_Control_Init, which depends on width and height
 * already being set. Both mode buttons open TrainingActivity and differ only in the value they
 * leave in the static Global.ProgramMode. The exit button closes every activity registered with
 * ActivityStacks, which this activity joins in onCreate.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.io.File;
import java.util.Locale;

public class SelectModeActivity extends Activity{

	Button BtnExit;
	Button BtnSetting;
	Button BtnGameMode;
	Button BtnTrainingMode;

	private Activity SelectModeAct;
	private ScalableLayout layoutSelectMode;
	private Context mContext;		

    private int con_X;
	private int con_Y;
	
	/**
	 * Screen size in pixels from the default display; every position below is a 1280x800 design
	 * coordinate scaled by these.
	 */
	private int width;
	private int height;
	
	private int currentApiVersion;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_selectmode);	
		SelectModeAct = this;

		((Global)getApplication()).hideStatusBar(getWindow());	
		// Registered here so that finishAllActivity, called by the exit button, also closes this
		// screen.
		ActivityStacks.getInstance().addActivity(this);
																						
		mContext = getApplicationContext();
						
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;
		
		currentApiVersion = android.os.Build.VERSION.SDK_INT;

		// Immersive sticky mode keeps the status and navigation bars hidden except for a brief
		// reveal on swipe; the LAYOUT_ flags lay content out as if the bars were absent, so
		// nothing shifts when they appear.
		final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
				| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

		getWindow().getDecorView().setSystemUiVisibility(flags);
		final View decorView = getWindow().getDecorView();
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// When the fullscreen bit gets cleared, for example after the user reveals the
				// bars, the same flags are applied again to return to fullscreen.
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
					decorView.setSystemUiVisibility(flags);
				}
			}
		});		
		
		// Must run after width and height are filled in above, since every widget size is computed
		// from them.
		SelectMode_Control_Init();				
	}
		
	private void SelectMode_Control_Init()
	{
		layoutSelectMode = (ScalableLayout)findViewById(R.id.layoutSelectMode);
		
		/* 언어설정 */
		Resources res = getResources();
		Configuration conf = res.getConfiguration();
		Locale mLocale = conf.locale;
		
		mLocale.getLanguage();		
				
		/* 저장경로 설정 및 Folder 생성*/
	   	final String dirpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "SherpaX_Results"+"/" ;
		// The results folder on external storage is created only if absent; mkdirs also creates
		// missing parents.
		File file = new File(dirpath);
		if( !file.exists())  // 원하는 경로에 폴더가 있는지 확인
			file.mkdirs();
		
		// The scale extent equals the real pixel size, so addView coordinates are effectively
		// pixels, each written as width*x/1280 or height*y/800 with the multiply first so integer
		// division loses under one pixel. On a 1920x1200 screen the game button's left edge is
		// 1920*340/1280 = 510.
		layoutSelectMode.setScaleHeight(height);
		layoutSelectMode.setScaleWidth(width);
			
		/* Title 화면 설정*/
		TextView tvSelectModeTitle = new TextView(SelectModeActivity.this);
		layoutSelectMode.addView(tvSelectModeTitle, 0,  width*(130)/(1280), width, height*(110)/(800));
		tvSelectModeTitle.setText(R.string.app_korean_title);
		tvSelectModeTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		tvSelectModeTitle.setTypeface(null, Typeface.BOLD);
		tvSelectModeTitle.setTextColor(Color.WHITE);
		layoutSelectMode.setScale_TextSize(tvSelectModeTitle, height*(80)/(800));		
		
		/* 게임모드 버튼 설정*/
		BtnGameMode = new Button(SelectModeActivity.this);
		// Width and height both use height*310/800, so the mode buttons stay square on any aspect
		// ratio; the 260/800 top padding pushes the label to the bottom of the square, below the
		// background image.
		layoutSelectMode.addView(BtnGameMode, width*(340)/(1280), height*(310)/(800), height*(310)/(800), height*(310)/(800));
		BtnGameMode.setText(R.string.mode_game);		
		BtnGameMode.setGravity(Gravity.CENTER_HORIZONTAL);
		BtnGameMode.setTypeface(null, Typeface.BOLD);
		BtnGameMode.setTextColor(Color.WHITE);		
		BtnGameMode.setBackgroundResource(R.drawable.bg_button_game_mode);
		BtnGameMode.setPadding(0, height*(260)/(800), 0, 0);
		layoutSelectMode.setScale_TextSize(BtnGameMode, ((float)width*(25)/(1280)));		
				
		/* 치료 모드 버튼 설정*/
		BtnTrainingMode = new Button(SelectModeActivity.this);
		layoutSelectMode.addView(BtnTrainingMode, width*(680)/(1280), height*(310)/(800), height*(310)/(800), height*(310)/(800));
		BtnTrainingMode.setText(R.string.mode_training);		
		BtnTrainingMode.setGravity(Gravity.CENTER_HORIZONTAL);
		BtnTrainingMode.setTypeface(null, Typeface.BOLD);		
		BtnTrainingMode.setTextColor(Color.WHITE);		
		BtnTrainingMode.setBackgroundResource(R.drawable.bg_button_training_mode);
		BtnTrainingMode.setPadding(0, height*(260)/(800), 0, 0);
		layoutSelectMode.setScale_TextSize(BtnTrainingMode, ((float)width*(25)/(1280)));		
		
		/* Seetings 화면 설정 */
		BtnSetting = new Button(SelectModeActivity.this);
		layoutSelectMode.addView(BtnSetting, width*(930)/(1280), height*(30)/(800), width*(170)/(1280), height*(80)/(800));
		// The int-only setTextAppearance overload exists from API 23; older devices need the
		// Context overload.
		if (Build.VERSION.SDK_INT < 23) {
			BtnSetting.setTextAppearance(getApplicationContext(), R.style.customSettingButton);
		} else {
			BtnSetting.setTextAppearance(R.style.customSettingButton);
		}			
		BtnSetting.setText(R.string.action_bar_title_3);
		BtnSetting.setTextColor(Color.WHITE);
		BtnSetting.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_button_setting,  0, 0, 0);	  						
		BtnSetting.setBackgroundColor(Color.TRANSPARENT);
		layoutSelectMode.setScale_TextSize(BtnSetting, ((float)width*(25)/(1280)));			
		
		/* Exit 버튼 설정*/
		BtnExit = new Button(SelectModeActivity.this);
		layoutSelectMode.addView(BtnExit, width*(1120)/(1280), height*(30)/(800), width*(150)/(1280), height*(80)/(800));
		if (Build.VERSION.SDK_INT < 23) {
			BtnExit.setTextAppearance(getApplicationContext(), R.style.customExitButton);
		} else {
			BtnExit.setTextAppearance(R.style.customExitButton);
		}		
		BtnExit.setText(R.string.action_bar_title_2);
		BtnExit.setTextColor(Color.WHITE);		
		BtnExit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_button_exit,  0,  0,  0);	    							
		BtnExit.setBackgroundColor(Color.TRANSPARENT);
		layoutSelectMode.setScale_TextSize(BtnExit, ((float)width*(25)/(1280)));		
		
		/* 게임 모드 화면 */
		BtnGameMode.setOnClickListener(new OnClickListener(){
			Intent intent;
			@Override
			public void onClick(View view){
				intent	= new Intent(SelectModeActivity.this, TrainingActivity.class);
				startActivity(intent);
				// startActivity only queues the launch, so this assignment still runs before
				// TrainingActivity is created on the main thread.
				Global.ProgramMode = false;		
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});
		
		/* 치료 모드 화면 */
		BtnTrainingMode.setOnClickListener(new OnClickListener(){
			Intent intent;
			@Override
			public void onClick(View view){
				intent	= new Intent(SelectModeActivity.this, TrainingActivity.class);
				startActivity(intent);		
				Global.ProgramMode = true;		
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			} 			
		});		
		
		/* Exit 버튼 설정*/
		BtnExit.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view){

				// Closes every registered activity, then finishes this one explicitly as well.
				ActivityStacks.getInstance().finishAllActivity();			
				finish();
			}
		});		
		
		/* Setting 설정 화면 */
		BtnSetting.setOnClickListener(new OnClickListener(){
			Intent intent;
			@Override
			public void onClick(View view){
				intent	= new Intent(SelectModeActivity.this, SettingsActivity.class);					
				startActivityForResult(intent, Global.REQUEST_SETTING);				
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});	
			
		TextView tvVersion = new TextView(SelectModeActivity.this);
		// Version label in the bottom-right corner; it is blank when getAppVersionName cannot find
		// the package.
		layoutSelectMode.addView(tvVersion, width*(1080)/(1280), height*(750)/(800), width*(200)/(1280), height*(30)/(800));		
		tvVersion.setText(getAppVersionName());		
		tvVersion.setGravity(Gravity.CENTER_HORIZONTAL);
		tvVersion.setTypeface(null, Typeface.BOLD);
		tvVersion.setTextColor(Color.WHITE);		
		layoutSelectMode.setScale_TextSize(tvVersion, ((height*(25)/(800))));					
	}
	
	// 앱 버전 이름 반환, 실패 시 빈 문자열
	public String getAppVersionName() {
	    String version = "";
	     
	    try {
	        PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
	        version = packageInfo.versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	         
	        //버전을 가져오지 못함.
	    	e.printStackTrace();
	    }
	     
	    return version;	     
	}			
	
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		switch(event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				// The back key is consumed on press, so it cannot close this screen and leaving
				// goes through the exit button; other keys fall through to the default handling.
				if(KeyCode == KeyEvent.KEYCODE_BACK) {					
					return true;
				}
		}
		return super.onKeyDown( KeyCode, event);
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();								
	}		
}
