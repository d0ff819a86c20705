/*
 * Runs a full-screen settings screen with four tabs: a main page and three guideline pages. All
 * four pages share one container, and the screen shows one page while hiding the rest. onCreate
 * turns on immersive mode. Settings_Control_Init then builds every button from 1280x800 design
 * coordinates scaled to the screen, adds the four page fragments and opens the main tab. onStart
 * loads stored values from SharedPreferences into the public arrays, some Global fields and the
 * pages' widgets. Reset and Save each ask for confirmation through DialogQuestion, and
 * onActivityResult then restores the defaults or saves and closes.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.util.Locale;

public class SettingsActivity extends Activity {

    /**
     * Number of integer values on each guideline page. It sizes values1, values2, values3, min and
     * max, so the loops in onStart, update and the reset read this many entries from
     * Global.DEFAULT_VALUES.
     */
    private static final int LENGTH = 9;
    /**
     * Request codes given to startActivityForResult. onActivityResult uses them to tell the reset
     * confirmation (1) from the save confirmation (2).
     */
    private static final int REQUEST_DIALOG_MSG1  = 1;
    private static final int REQUEST_DIALOG_MSG2  = 2;

  public Context mContext;
  /**
   * Screen size in pixels, read once in onCreate. Every position and text size below is scaled
   * from these two values.
   */
  public int width;
  public int height;
    Button btnExit;

  private ScalableLayout layoutSetting;
  private int currentApiVersion;

  private Activity SettingsAct;
  //------------------------------------------------------------------------------------------
  Button btnSettingMain;
  /**
   * The three guideline tabs are placed in one shared slot. BtnGuideline_SetEnable makes the tab
   * matching Global.GuideLines visible and the other two invisible.
   */
  Button btnSettingGuideLine1;
  Button btnSettingGuideLine2;
  Button btnSettingGuideLine3;

  private int Page = 1;

  FrameLayout fmLayoutSettingsMode;

  /**
   * Page fragments created in Settings_Control_Init and all added to fmLayoutSettingsMode. The tab
   * actions show one page and hide the others instead of swapping them, so each page keeps its
   * widgets.
   */
  private SettingsMain settingsMain;
  private SettingsGuideLine1 settingsGuideLine1;
  private SettingsGuideLine2 settingsGuideLine2;
  private SettingsGuideLine3 settingsGuideLine3;

  Button btnResetMulti;
  Button btnSaveMulti;

    /**
     * Main settings by index: 0 is game difficulty (1-3), 1 is the guideline page (1-3), 2 is FND
     * mode (2 on, 3 off) and 3 is the unit (0 mm, 1 inch). update refills each slot from the
     * matching Global field.
     */
    public int[] main_values = new int[4];

  /**
   * Per-page settings: nine integers and four inch floats for each guideline page. Each array has
   * its own preferences file and is pushed into that page's pickers.
   */
  public int[] values1 = new int[LENGTH];
  public float[] inch1 = new float[4];

  public int[] values2 = new int[LENGTH];
  public float[] inch2 = new float[4];

  public int[] values3 = new int[LENGTH];
  public float[] inch3 = new float[4];

  public int[] min = new int[LENGTH];
  public int[] max = new int[LENGTH];

  public float[] fmin = new float[4];
  public float[] fmax = new float[4];

  private boolean ViewMode = true;
  //-------------------------------------------------------------------------------------------
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The pages are added afresh below into a container whose id is generated anew, so saved
    // pages are not restored.
    super.onCreate(null);
      // setContentView must run before Settings_Control_Init, which looks up R.id.layoutSetting in
      // this layout.
      setContentView(R.layout.activity_settings);
    SettingsAct = this;

      Global global = (Global) getApplication();
      global.hideStatusBar(getWindow()); // 상태 바 숨김

      ActivityStacks.getInstance().addActivity(this);
      /**
       *하단바 숨기는 초기화 작업
       */
      mContext = getApplicationContext();

      // The display size is read before Settings_Control_Init, which divides every position by the
      // 1280x800 design size.
      final Display display = getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      width = size.x;
      height = size.y;

      currentApiVersion = android.os.Build.VERSION.SDK_INT;

      // Hides the status and navigation bars. With IMMERSIVE_STICKY a swipe shows them for a
      // moment, and the listener below hides them again once the fullscreen flag clears.
      getWindow().getDecorView()
              .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                      View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


      final View decorView = getWindow().getDecorView();
      decorView
              .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                  @Override
                  public void onSystemUiVisibilityChange(int visibility) {
                      // Re-apply immersive mode once the system bars become visible again
                      if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                          decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                  | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                  | View.SYSTEM_UI_FLAG_FULLSCREEN
                                  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                  | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                      }
                  }
              });
      /**
       *하단바 숨기는 초기화 작업 종료
       */

    Settings_Control_Init();
  }
  //-----------------------------------------------------------------------------------------
  private void Settings_Control_Init() {
    /**
     * 설정모드-시작
     */
    layoutSetting = (ScalableLayout) findViewById(R.id.layoutSetting);
    // The language code gives smaller text to three guideline tabs and the Save button when it is
    // "ru". Every other language uses the default sizes.
    Locale mLocale = getResources().getConfiguration().locale;
    String language = mLocale.getLanguage();

    // Gives the layout the screen size as its scale before any child is added, to match the
    // positions computed below from width and height.
    layoutSetting.setScaleHeight(height);
    layoutSetting.setScaleWidth(width);

    /**
     * 설정 메뉴 선택 - Main
     **/
    btnSettingMain = new Button(this);
    // Design units scaled to the screen with integer division. On a 1920x1080 screen this tab is
    // 1920*205/1280 = 307 pixels wide (307.5 truncated) and 1080*100/800 = 135 pixels tall.
    layoutSetting.addView(btnSettingMain, 0, 0, width * 205 / 1280, height * 100 / 800);
    btnSettingMain.setText(R.string.menu_txt_16);
    btnSettingMain.setGravity(Gravity.CENTER);
    btnSettingMain.setTypeface(null, Typeface.BOLD);
    btnSettingMain.setTextColor(Color.WHITE);
    btnSettingMain.setBackgroundResource(R.drawable.select_btn_off);
    // Top padding of 20/800 of the height moves the label down, which is 20 pixels on an
    // 800-pixel-tall screen.
    btnSettingMain.setPadding(0,  height * 20 / 800,0, 0);
    layoutSetting.setScale_TextSize(btnSettingMain, height * 35 / 800);
    btnSettingMain.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Main_Settings_Action();
      }
    });
    /**
     * 설정 메뉴 선택 - 가이드라인1
     **/
    btnSettingGuideLine1 = new Button(this);
    // Starts at 206/1280, just past the main tab's 205/1280 width. Guideline tabs 2 and 3 use this
    // same slot.
    layoutSetting.addView(btnSettingGuideLine1, width * 206 / 1280, 0, width * 205 / 1280, height * 100 / 800);
    btnSettingGuideLine1.setText(R.string.menu_txt_17);
    btnSettingGuideLine1.setGravity(Gravity.CENTER);
    btnSettingGuideLine1.setTypeface(null, Typeface.BOLD);
    btnSettingGuideLine1.setTextColor(Color.WHITE);
    btnSettingGuideLine1.setBackgroundResource(R.drawable.select_btn_off);
    btnSettingGuideLine1.setPadding(0,  height * 20 / 800,0, 0);
    if(language.equals("ru")) {
      layoutSetting.setScale_TextSize(btnSettingGuideLine1, height * 30 / 800);
    } else {
      layoutSetting.setScale_TextSize(btnSettingGuideLine1, height * 35 / 800);
    }
    btnSettingGuideLine1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        GuideLine1_Settings_Action();
      }
    });
    /**
     * 설정 메뉴 선택 - 가이드라인2
     **/
    btnSettingGuideLine2 = new Button(this);
    layoutSetting.addView(btnSettingGuideLine2, width * 206 / 1280, 0, width * 205 / 1280, height * 100 / 800);
    btnSettingGuideLine2.setText(R.string.menu_txt_18);
    btnSettingGuideLine2.setGravity(Gravity.CENTER);
    btnSettingGuideLine2.setTypeface(null, Typeface.BOLD);
    btnSettingGuideLine2.setTextColor(Color.WHITE);
    btnSettingGuideLine2.setBackgroundResource(R.drawable.select_btn_off);
    btnSettingGuideLine2.setPadding(0,  height * 20 / 800,0, 0);
    if(language.equals("ru")) {
      layoutSetting.setScale_TextSize(btnSettingGuideLine2, height * 30 / 800);
    } else {
      layoutSetting.setScale_TextSize(btnSettingGuideLine2, height * 35 / 800);
    }
    btnSettingGuideLine2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        GuideLine2_Settings_Action();
      }
    });
    /**
     * 설정 메뉴 선택 - 가이드라인3
     **/
    btnSettingGuideLine3 = new Button(this);
    layoutSetting.addView(btnSettingGuideLine3, width * 206 / 1280, 0, width * 205 / 1280, height * 100 / 800);
    btnSettingGuideLine3.setText(R.string.menu_txt_19);
    btnSettingGuideLine3.setGravity(Gravity.CENTER);
    btnSettingGuideLine3.setTypeface(null, Typeface.BOLD);
    btnSettingGuideLine3.setTextColor(Color.WHITE);
    btnSettingGuideLine3.setBackgroundResource(R.drawable.select_btn_off);
    btnSettingGuideLine3.setPadding(0,  height * 20 / 800,0, 0);
    if(language.equals("ru")) {
      layoutSetting.setScale_TextSize(btnSettingGuideLine3, height * 30 / 800);
    } else {
      layoutSetting.setScale_TextSize(btnSettingGuideLine3, height * 35 / 800);
    }
    btnSettingGuideLine3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        GuideLine3_Settings_Action();
      }
    });


    // A generated id gives the container a unique id so the fragment transactions below can target
    // it. It spans the full width, starts at y 100/800 below the tab row and is 700/800 tall.
    fmLayoutSettingsMode = new FrameLayout(this);
      fmLayoutSettingsMode.setId(View.generateViewId());
    layoutSetting.addView(fmLayoutSettingsMode, 0, height * 100 / 800, width * 1280 / 1280, height * 700 / 800);

    //----------------------------------------------------------------------------------------
    btnResetMulti = new Button(this);
    // Right-hand column at x 1180/1280, 100/1280 wide and 100/800 tall: Exit at y 100, Save at y
    // 240 and Reset at y 380 in design units.
    layoutSetting.addView(btnResetMulti, width * 1180 / 1280, height * 380 / 800, width * 100 / 1280, height * 100 / 800);
    // setTextAppearance(int) exists only from API 23 (M). Older versions need the overload that
    // takes a Context.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      btnResetMulti.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
    } else {
      btnResetMulti.setTextAppearance(R.style.customSmallButton);
    }
    btnResetMulti.setText(R.string.menu_txt_6);
    btnResetMulti.setGravity(Gravity.CENTER_HORIZONTAL);
    btnResetMulti.setTypeface(null, Typeface.BOLD);
    btnResetMulti.setTextColor(Color.WHITE);
    btnResetMulti.setBackgroundResource(R.drawable.bg_setting_initialize);
    // Top padding of 60/800 of the height puts the label in the lower part of the 100/800-high
    // button, below the background drawable's top area.
    btnResetMulti.setPadding(0,  height * 60 / 800,0, 0);
    // Float division keeps the fraction: at a height of 1080 the size is 1080*22/800 = 29.7.
    layoutSetting.setScale_TextSize(btnResetMulti, height * 22.0F / 800.0F);
    btnResetMulti.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The reset itself happens only after the dialog returns Global.YES to onActivityResult
        // under REQUEST_DIALOG_MSG1.
        Intent dialogMessage = new Intent(SettingsActivity.this,DialogQuestion.class);
          String message = getResources().getString(R.string.alarm_msg1);

          dialogMessage.putExtra(Global.MESSAGE,  message);
          startActivityForResult(dialogMessage, REQUEST_DIALOG_MSG1);
          overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

      }//onClick
    });
    //---------------------------------------------------------------
    btnSaveMulti = new Button(this);
    layoutSetting.addView(btnSaveMulti, width * 1180 / 1280,  height * 240 / 800, width * 100 / 1280, height * 100 / 800);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      btnSaveMulti.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
    } else {
      btnSaveMulti.setTextAppearance(R.style.customSmallButton);
    }
    btnSaveMulti.setText(R.string.menu_txt_7);
    btnSaveMulti.setGravity(Gravity.CENTER_HORIZONTAL);
    btnSaveMulti.setTypeface(null, Typeface.BOLD);
    btnSaveMulti.setTextColor(Color.WHITE);
    btnSaveMulti.setBackgroundResource(R.drawable.bg_setting_save);
    btnSaveMulti.setPadding(0,  height * 60 / 800,0, 0);
    if(language.equals("ru")) {
      layoutSetting.setScale_TextSize(btnSaveMulti, height * 18.0F / 800.0F);
    } else {
      layoutSetting.setScale_TextSize(btnSaveMulti, height * 22.0F / 800.0F);
    }
    btnSaveMulti.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Save only asks for confirmation here. The write happens in onActivityResult under
        // REQUEST_DIALOG_MSG2.
        Intent dialogMessage = new Intent(SettingsActivity.this,DialogQuestion.class);
          String message = getResources().getString(R.string.alarm_msg3);

          dialogMessage.putExtra(Global.MESSAGE,  message);
          startActivityForResult(dialogMessage, REQUEST_DIALOG_MSG2);
          overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
      }//onClick
    });
    //---------------------------------------------------------------
    btnExit = new Button(this);
    layoutSetting.addView(btnExit, width * 1180 / 1280, height * 100 / 800, width * 100 / 1280, height * 100 / 800);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      btnExit.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
    } else {
      btnExit.setTextAppearance(R.style.customSmallButton);
    }
    btnExit.setText(R.string.exit);
    btnExit.setGravity(Gravity.CENTER_HORIZONTAL);
    btnExit.setTypeface(null, Typeface.BOLD);
    btnExit.setTextColor(Color.WHITE);
    btnExit.setBackgroundResource(R.drawable.bg_setting_exit);
    btnExit.setPadding(0,  height * 60 / 800,0, 0);
    layoutSetting.setScale_TextSize(btnExit, height * 22.0F / 800.0F);
    btnExit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          // onKeyDown consumes the hardware back key, so this button is the way out. Nothing is
          // written to preferences on this path.
          onBackPressed();
      }//onClick
    });

    //----------------------------------------------------------------------------------------
      settingsMain = (SettingsMain) getFragmentManager().findFragmentById(fmLayoutSettingsMode.getId());
      settingsGuideLine1 = (SettingsGuideLine1) getFragmentManager().findFragmentById(fmLayoutSettingsMode.getId());
      settingsGuideLine2 = (SettingsGuideLine2) getFragmentManager().findFragmentById(fmLayoutSettingsMode.getId());
      settingsGuideLine3 = (SettingsGuideLine3) getFragmentManager().findFragmentById(fmLayoutSettingsMode.getId());

      // Each page gets its own add transaction into the same container. commit only schedules the
      // transaction, and the hide/show transactions that Main_Settings_Action queues afterwards
      // run after these adds, in commit order.
      settingsMain = new SettingsMain();
    FragmentManager fm1 = getFragmentManager();
    FragmentTransaction fragmentTransaction1 = fm1.beginTransaction();
      fragmentTransaction1.add(fmLayoutSettingsMode.getId(), settingsMain);
    fragmentTransaction1.commit(); // save the changes

      settingsGuideLine1 = new SettingsGuideLine1();
    FragmentManager fm2 = getFragmentManager();
    FragmentTransaction fragmentTransaction2 = fm2.beginTransaction();
      fragmentTransaction2.add(fmLayoutSettingsMode.getId(), settingsGuideLine1);
    fragmentTransaction2.commit(); // save the changes

      settingsGuideLine2 = new SettingsGuideLine2();
    FragmentManager fm3 = getFragmentManager();
    FragmentTransaction fragmentTransaction3 = fm3.beginTransaction();
      fragmentTransaction3.add(fmLayoutSettingsMode.getId(), settingsGuideLine2);
    fragmentTransaction3.commit(); // save the changes

      settingsGuideLine3 = new SettingsGuideLine3();
    FragmentManager fm4 = getFragmentManager();
    FragmentTransaction fragmentTransaction4 = fm4.beginTransaction();
      fragmentTransaction4.add(fmLayoutSettingsMode.getId(), settingsGuideLine3);
    fragmentTransaction4.commit(); // save the changes

        // Opens on the main tab with the three guideline pages hidden.
        Main_Settings_Action();

  }
    //--------------------------------------------------------------------------------------
  public void BtnGuideline_SetEnable()
    {
    // A value outside 1-3 changes no visibility, so the three tabs keep whatever state they
    // already had.
    if(Global.GuideLines == 1)
    {
      btnSettingGuideLine1.setVisibility(View.VISIBLE);
      btnSettingGuideLine2.setVisibility(View.INVISIBLE);
      btnSettingGuideLine3.setVisibility(View.INVISIBLE);
    }
    else if(Global.GuideLines == 2)
    {
      btnSettingGuideLine1.setVisibility(View.INVISIBLE);
      btnSettingGuideLine2.setVisibility(View.VISIBLE);
      btnSettingGuideLine3.setVisibility(View.INVISIBLE);
    }
      else if(Global.GuideLines == 3)
    {
      btnSettingGuideLine1.setVisibility(View.INVISIBLE);
      btnSettingGuideLine2.setVisibility(View.INVISIBLE);
      btnSettingGuideLine3.setVisibility(View.VISIBLE);
    }
  }
  //--------------------------------------------------------------------------------------
  private void Main_Settings_Action()
  {
    // Sets all four backgrounds and all four fragments every time, so no earlier selection stays
    // highlighted or visible.
    btnSettingMain.setBackgroundResource(R.drawable.select_btn_on);
    btnSettingGuideLine1.setBackgroundResource(R.drawable.select_btn_off);
    btnSettingGuideLine2.setBackgroundResource(R.drawable.select_btn_off);
    btnSettingGuideLine3.setBackgroundResource(R.drawable.select_btn_off);

    // Each helper below commits its own transaction, one per fragment.
    replaceFragment_SettingsMain(true);
    replaceFragment_SettingsGuideLine1(false);
    replaceFragment_SettingsGuideLine2(false);
    replaceFragment_SettingsGuideLine3(false);

  }
  //--------------------------------------------------------------------------------------
  public void Guideline_Init()
  {
    // Calls every page's Guideline_Init, so opening any guideline tab resets all three pages, not
    // only the one being shown.
    ViewMode = true;

      settingsGuideLine1.Guideline_Init();
      settingsGuideLine2.Guideline_Init();
      settingsGuideLine3.Guideline_Init();
  }
  //--------------------------------------------------------------------------------------
  private void GuideLine1_Settings_Action()
  {
    // Page records which guideline tab was opened last (1 here; 2 and 3 in the two actions below).
    Page = 1;
    btnSettingMain.setBackgroundResource(R.drawable.select_btn_off);
    btnSettingGuideLine1.setBackgroundResource(R.drawable.select_btn_on);
    btnSettingGuideLine2.setBackgroundResource(R.drawable.select_btn_off);
    btnSettingGuideLine3.setBackgroundResource(R.drawable.select_btn_off);

      Guideline_Init();
      replaceFragment_SettingsMain(false);
      replaceFragment_SettingsGuideLine1(true);
      replaceFragment_SettingsGuideLine2(false);
      replaceFragment_SettingsGuideLine3(false);

      // Runs after the reset and after the page is shown, so it is the last call that touches page
      // 1 during the switch.
      settingsGuideLine1.GuideLine_Value_Setup();

  }
  //--------------------------------------------------------------------------------------
  private void GuideLine2_Settings_Action()
  {
    Page = 2;
    btnSettingMain.setBackgroundResource(R.drawable.select_btn_off);
    btnSettingGuideLine1.setBackgroundResource(R.drawable.select_btn_off);
    btnSettingGuideLine2.setBackgroundResource(R.drawable.select_btn_on);
    btnSettingGuideLine3.setBackgroundResource(R.drawable.select_btn_off);

      Guideline_Init();
      replaceFragment_SettingsMain(false);
      replaceFragment_SettingsGuideLine1(false);
      replaceFragment_SettingsGuideLine2(true);
      replaceFragment_SettingsGuideLine3(false);

      settingsGuideLine2.GuideLine_Value_Setup();

  }
  //--------------------------------------------------------------------------------------
  private void GuideLine3_Settings_Action()
  {
    Page = 3;
    btnSettingMain.setBackgroundResource(R.drawable.select_btn_off);
    btnSettingGuideLine1.setBackgroundResource(R.drawable.select_btn_off);
    btnSettingGuideLine2.setBackgroundResource(R.drawable.select_btn_off);
    btnSettingGuideLine3.setBackgroundResource(R.drawable.select_btn_on);

      Guideline_Init();
      replaceFragment_SettingsMain(false);
      replaceFragment_SettingsGuideLine1(false);
      replaceFragment_SettingsGuideLine2(false);
      replaceFragment_SettingsGuideLine3(true);

      settingsGuideLine3.GuideLine_Value_Setup();

  }
  //--------------------------------------------------------------------------------------
    private void replaceFragment_SettingsMain(boolean isPlay)
    {
        // Nothing is replaced here: isPlay true shows settingsMain and false hides it, and its
        // view stays in the container either way.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        if(isPlay == false)
        {
            fragmentTransaction.hide(settingsMain);
        }
        else
        {
            fragmentTransaction.show(settingsMain);
        }

        fragmentTransaction.commit();
    }
    //--------------------------------------------------------------------------------------
    private void replaceFragment_SettingsGuideLine1(boolean isPlay)
    {
        // Same show/hide toggle as replaceFragment_SettingsMain, for guideline page 1. The page 2
        // and page 3 helpers below follow the same pattern.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        if(isPlay == false)
        {
            fragmentTransaction.hide(settingsGuideLine1);
        }
        else
        {
            fragmentTransaction.show(settingsGuideLine1);
        }

        fragmentTransaction.commit();
    }
    //--------------------------------------------------------------------------------------
    private void replaceFragment_SettingsGuideLine2(boolean isPlay)
    {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        if(isPlay == false)
        {
            fragmentTransaction.hide(settingsGuideLine2);
        }
        else
        {
            fragmentTransaction.show(settingsGuideLine2);
        }

        fragmentTransaction.commit();
    }
    //--------------------------------------------------------------------------------------
    private void replaceFragment_SettingsGuideLine3(boolean isPlay)
    {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        if(isPlay == false)
        {
            fragmentTransaction.hide(settingsGuideLine3);
        }
        else
        {
            fragmentTransaction.show(settingsGuideLine3);
        }

        fragmentTransaction.commit();
    }

  //--------------------------------------------------------------------------------------
  @Override
  public void onStart() {
    super.onStart();
      // Read user preferences
      for(int i=0; i < main_values.length; i++)
      {
          // A missing key falls back to Global.MAIN_SETTINGS_VALUES[i]. Each key is the prefix
          // plus i + 1, so index 0 reads the prefix followed by "1".
          main_values[i] =
                  getSharedPreferences(Global.FILE_SET_MAIN_SETTING_VALUE, Context.MODE_PRIVATE).getInt
                          (String.format("%s%d", Global.CONTENT_SET_MAIN_VALUE, i + 1), Global.MAIN_SETTINGS_VALUES[i]);
          // These checks sit inside the loop, so they run on every pass. On the first pass only
          // index 0 has been loaded, and the last pass (i = 3) sees all four stored values.
          if (main_values[0]==1) {
              settingsMain.cbGameDifficultyEasy.setChecked(true);
          }
          else if (main_values[0] == 2) {
              settingsMain.cbGameDifficultyNormal.setChecked(true);
          }
          else if (main_values[0] == 3) {
              settingsMain.cbGameDifficultyHard.setChecked(true);
          }

          // Opens the stored guideline tab first so that page is reset and set up, then goes back
          // to the main tab. BtnGuideline_SetEnable then leaves only the matching tab button
          // visible.
          if(main_values[1]==1)
          {
              Global.GuideLines = 1;
              GuideLine1_Settings_Action();
              Main_Settings_Action();
              BtnGuideline_SetEnable();
              settingsMain.cbGuideLines1.setChecked(true);
          }
          else if(main_values[1]==2)
          {
              Global.GuideLines = 2;
              GuideLine2_Settings_Action();
              Main_Settings_Action();
              BtnGuideline_SetEnable();
              settingsMain.cbGuideLines2.setChecked(true);
          }
          else if(main_values[1]==3)
          {
              Global.GuideLines = 3;
              GuideLine3_Settings_Action();
              Main_Settings_Action();
              BtnGuideline_SetEnable();
              settingsMain.cbGuideLines3.setChecked(true);
          }

          // FND mode uses 2 for on and 3 for off. Any other stored value ticks neither box.
          if (main_values[2] == 2) {
              settingsMain.cbFndOn.setChecked(true);
          }else if (main_values[2] == 3) {
              settingsMain.cbFndOff.setChecked(true);
          }

          // The unit sets both the checkbox and Global.System_Unit: 0 means mm and 1 means inch.
          // Any other value changes neither.
          if (main_values[3] == 0) {
              settingsMain.cbUnitMm.setChecked(true);
              Global.System_Unit= 0;
          }
          else if (main_values[3] == 1) {
              settingsMain.cbUnitInch.setChecked(true);
              Global.System_Unit= 1;
          }
      }

    for(int i=0; i < values1.length; i++)
    {
      // Each of the nine values goes straight into the matching picker on page 1. A missing key
      // falls back to Global.DEFAULT_VALUES[i].
      values1[i] =
              getSharedPreferences(Global.FILE_SET_EVALUATION_VALUE1, Context.MODE_PRIVATE).getInt
                      (String.format("%s%d", Global.CONTENT_SET_EVALUATION_VALUE1, i + 1), Global.DEFAULT_VALUES[i]);
        settingsGuideLine1.numPickers[i].setValue(values1[i]);
    }

    for(int i=0; i < inch1.length; i++)
    {
      // Inch keys come from i + 0.01 formatted with two decimals, so index 0 uses the prefix plus
      // "0.01" and index 3 the prefix plus "3.01". String.format follows the default locale's
      // decimal separator, and update builds the keys the same way.
      inch1[i] =
              getSharedPreferences(Global.FILE_SET_INCH_VALUE1, Context.MODE_PRIVATE).getFloat
                      (String.format("%s%.2f", Global.CONTENT_SET_INCH_VALUE1, i + 0.01f), Global.DEFAULT_INCH_VALUE[i]);
        settingsGuideLine1.numberPickers_in[i].setValueInch(inch1[i]);

    }


    // Page 2 repeats page 1's loading with its own files and keys. Page 3 below does the same.
    for(int i=0; i < values2.length; i++) {
      values2[i] =
              getSharedPreferences(Global.FILE_SET_EVALUATION_VALUE2, Context.MODE_PRIVATE).getInt
                      (String.format("%s%d", Global.CONTENT_SET_EVALUATION_VALUE2, i + 1), Global.DEFAULT_VALUES[i]);
        settingsGuideLine2.numPickers[i].setValue(values2[i]);
    }

    for(int i=0; i < inch2.length; i++) {
      inch2[i] =
              getSharedPreferences(Global.FILE_SET_INCH_VALUE2, Context.MODE_PRIVATE).getFloat
                      (String.format("%s%.2f", Global.CONTENT_SET_INCH_VALUE2, i + 0.01f), Global.DEFAULT_INCH_VALUE[i]);
        settingsGuideLine2.numberPickers_in[i].setValueInch(inch2[i]);

    }

      for(int i=0; i < values3.length; i++) {
          values3[i] =
                  getSharedPreferences(Global.FILE_SET_EVALUATION_VALUE3, Context.MODE_PRIVATE).getInt
                          (String.format("%s%d", Global.CONTENT_SET_EVALUATION_VALUE3, i + 1), Global.DEFAULT_VALUES[i]);
          settingsGuideLine3.numPickers[i].setValue(values3[i]);
      }

      for(int i=0; i < inch3.length; i++) {
          inch3[i] =
                  getSharedPreferences(Global.FILE_SET_INCH_VALUE3, Context.MODE_PRIVATE).getFloat
                          (String.format("%s%.2f", Global.CONTENT_SET_INCH_VALUE3, i + 0.01f), Global.DEFAULT_INCH_VALUE[i]);
          settingsGuideLine3.numberPickers_in[i].setValueInch(inch3[i]);

      }
  }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }
    //-----------------------------------------------------------------------------------------
    private void update() {
        // These are the same files onStart reads.
        SharedPreferences pref_main = getSharedPreferences (Global.FILE_SET_MAIN_SETTING_VALUE, Context.MODE_PRIVATE); // "name" -> 빈 껍데기 파일 이름, 0 -> File mode 읽기/쓰기 권한 부여

        // One preferences file per array: pref1 and pref2 hold page 1's values and inches, pref3
        // and pref4 page 2's, and pref5 and pref6 page 3's.
        SharedPreferences pref1 = getSharedPreferences (Global.FILE_SET_EVALUATION_VALUE1, Context.MODE_PRIVATE); // "name" -> 빈 껍데기 파일 이름, 0 -> File mode 읽기/쓰기 권한 부여
        SharedPreferences pref2 = getSharedPreferences (Global.FILE_SET_INCH_VALUE1, Context.MODE_PRIVATE); // "name" -> 빈 껍데기 파일 이름, 0 -> File mode 읽기/쓰기 권한 부여

        SharedPreferences pref3 = getSharedPreferences (Global.FILE_SET_EVALUATION_VALUE2, Context.MODE_PRIVATE); // "name" -> 빈 껍데기 파일 이름, 0 -> File mode 읽기/쓰기 권한 부여
        SharedPreferences pref4 = getSharedPreferences (Global.FILE_SET_INCH_VALUE2, Context.MODE_PRIVATE); // "name" -> 빈 껍데기 파일 이름, 0 -> File mode 읽기/쓰기 권한 부여

        SharedPreferences pref5 = getSharedPreferences (Global.FILE_SET_EVALUATION_VALUE3, Context.MODE_PRIVATE); // "name" -> 빈 껍데기 파일 이름, 0 -> File mode 읽기/쓰기 권한 부여
        SharedPreferences pref6 = getSharedPreferences (Global.FILE_SET_INCH_VALUE3, Context.MODE_PRIVATE); // "name" -> 빈 껍데기 파일 이름, 0 -> File mode 읽기/쓰기 권한 부여

        SharedPreferences.Editor main_edit = pref_main.edit();

        SharedPreferences.Editor edit1 = pref1.edit();
        SharedPreferences.Editor edit2 = pref2.edit();

        SharedPreferences.Editor edit3 = pref3.edit();
        SharedPreferences.Editor edit4 = pref4.edit();

        SharedPreferences.Editor edit5 = pref5.edit();
        SharedPreferences.Editor edit6 = pref6.edit();

      // main_values is refilled from the Global fields before writing, so the saved main settings
      // are whatever Global holds now, not what onStart read.
      for(int i = 0; i < main_values.length; i++) {
          if(i==0) {
              main_values[0] = Global.GameDifficulty;
          }
          else if(i==1) {
              main_values[1] = Global.GuideLines;
          }
          else if (i == 2) {
              main_values[2] = Global.FND_Mode;
          }else if (i == 3) {
        main_values[3] = Global.System_Unit;
        }

          // Same key scheme as onStart: the prefix plus i + 1.
          main_edit.putInt(String.format("%s%d", Global.CONTENT_SET_MAIN_VALUE, i + 1), main_values[i]);
      }

      for(int i = 0; i < values1.length; i++)
      {
          edit1.putInt(String.format("%s%d", Global.CONTENT_SET_EVALUATION_VALUE1, i+1), values1[i]);
      }
      for(int i = 0; i < inch1.length; i++)
      {
          // Keys must match onStart's exactly; for example, i = 2 writes the prefix plus "2.01".
          // If either format changes, values already stored can no longer be read back.
          edit2.putFloat(String.format("%s%.2f", Global.CONTENT_SET_INCH_VALUE1, i+0.01f), inch1[i]);
      }

      for(int i = 0; i < values2.length; i++)
      {
          edit3.putInt(String.format("%s%d", Global.CONTENT_SET_EVALUATION_VALUE2, i+1), values2[i]);
      }
      for(int i = 0; i < inch2.length; i++)
      {
          edit4.putFloat(String.format("%s%.2f", Global.CONTENT_SET_INCH_VALUE2, i+0.01f), inch2[i]);
      }

      for(int i = 0; i < values3.length; i++)
      {
          edit5.putInt(String.format("%s%d", Global.CONTENT_SET_EVALUATION_VALUE3, i+1), values3[i]);
      }
      for(int i = 0; i < inch3.length; i++)
      {
          edit6.putFloat(String.format("%s%.2f", Global.CONTENT_SET_INCH_VALUE3, i+0.01f), inch3[i]);
      }

        // apply() updates each file's in-memory copy at once and writes it to disk in the
        // background, so the next getSharedPreferences read already sees the new values.
        main_edit.apply(); //완료한다.
        edit1.apply(); //완료한다.
        edit2.apply(); //완료한다.

        edit3.apply(); //완료한다.
        edit4.apply(); //완료한다.

        edit5.apply(); //완료한다.
        edit6.apply(); //완료한다.

    }

  //--------------------------------------------------------------------------------------
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data){
      // Only Global.YES from DialogQuestion acts here. RESULT_OK (-1) and RESULT_CANCELED (0)
      // leave everything unchanged.
      switch(requestCode){
          case REQUEST_DIALOG_MSG1:
              // Reset: copies the defaults into the arrays, the checkboxes and the Global fields,
              // then saves them at once through update.
              if (resultCode==Global.YES)
              {
                  //========================================
                  for(int i=0; i < main_values.length; i++) {
                      // Copies one default per pass. As in onStart, the checks run on every pass,
                      // and the last pass sees all four defaults.
                      main_values[i] = Global.MAIN_SETTINGS_VALUES[i];
                      if (main_values[0] == 1) {
                          settingsMain.cbGameDifficultyEasy.setChecked(true);
                          Global.GameDifficulty = 1;
                      }
                      else if (main_values[0] == 2) {
                          settingsMain.cbGameDifficultyNormal.setChecked(true);
                          Global.GameDifficulty = 2;
                      }
                      else if (main_values[0] == 3) {
                          settingsMain.cbGameDifficultyHard.setChecked(true);
                          Global.GameDifficulty = 3;
                      }

                      if(main_values[1]==1)
                      {
                          settingsMain.cbGuideLines1.setChecked(true);
                          Global.GuideLines =1;
                      }
                      else if(main_values[1]==2)
                      {
                          settingsMain.cbGuideLines2.setChecked(true);
                          Global.GuideLines=2;
                      }
                      else if(main_values[1]==3)
                      {
                          settingsMain.cbGuideLines3.setChecked(true);
                          Global.GuideLines=3;
                      }

                      if (main_values[2] == 2) {
                          settingsMain.cbFndOn.setChecked(true);
                          Global.FND_Mode = 2;
                      }else if (main_values[2] == 3) {
                          settingsMain.cbFndOff.setChecked(true);
                          Global.FND_Mode = 3;
                      }

                      if (main_values[3] == 0) {
                          settingsMain.cbUnitMm.setChecked(true);
                          Global.System_Unit = 0;
                      }
                      else if (main_values[3] == 1) {
                          settingsMain.cbUnitInch.setChecked(true);
                          Global.System_Unit = 1;
                      }

                  }

                  // Every guideline page and its pickers go back to the defaults, not only the
                  // page being shown.
                  for(int i=0; i < values1.length; i++) {
                      values1[i] = Global.DEFAULT_VALUES[i];
                      settingsGuideLine1.numPickers[i].setValue(values1[i]);
                  }

                  for(int i=0; i < inch1.length; i++) {
                      inch1[i] = Global.DEFAULT_INCH_VALUE[i];
                      settingsGuideLine1.numberPickers_in[i].setValueInch(inch1[i]);

                  }


                  for(int i=0; i < values2.length; i++) {
                      values2[i] = Global.DEFAULT_VALUES[i];
                      settingsGuideLine2.numPickers[i].setValue(values2[i]);
                  }

                  for(int i=0; i < inch2.length; i++) {
                      inch2[i] = Global.DEFAULT_INCH_VALUE[i];
                      settingsGuideLine2.numberPickers_in[i].setValueInch(inch2[i]);

                  }

                  for(int i=0; i < values3.length; i++) {
                      values3[i] = Global.DEFAULT_VALUES[i];
                      settingsGuideLine3.numPickers[i].setValue(values3[i]);
                  }

                  for(int i=0; i < inch3.length; i++) {
                      inch3[i] = Global.DEFAULT_INCH_VALUE[i];
                      settingsGuideLine3.numberPickers_in[i].setValueInch(inch3[i]);

                  }

                  //========================================
                  CustomToast mToast = new CustomToast(this);
                  mToast.show(getResources().getString(R.string.alarm_msg2), 22.0F, new int[]{0, 0}, Toast.LENGTH_SHORT);
                  // update reads the Global fields set above, so these defaults are what gets
                  // written to the preferences files.
                  update();
                  // The screen stays open after a reset. RESULT_OK is only recorded for the caller
                  // to receive when the activity later finishes.
                  setResult(Activity.RESULT_OK,data);
              }
              break;
          case REQUEST_DIALOG_MSG2:
              // Save: setResult runs before finish so the caller receives RESULT_OK. update writes
              // the current arrays and Global values before the screen closes.
              if(resultCode==Global.YES)
              {
                  setResult(Activity.RESULT_OK,data);
                  update();
                  finish();
              }
              break;
          default:
              break;
      }
  }
  //--------------------------------------------------------------------------------------
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Returning true for the back key-down without calling super stops the hardware back key from
    // closing the screen. Other keys still reach the default handling.
    if ((event.getAction()==KeyEvent.ACTION_DOWN)&&(keyCode==KeyEvent.KEYCODE_BACK)) {
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

}
