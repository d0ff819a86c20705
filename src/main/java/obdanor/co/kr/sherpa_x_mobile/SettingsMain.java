/*
 * Builds the settings panel of a fragment hosted by SettingsActivity entirely in code. It inflates
 * a layout holding one ScalableLayout and adds four title labels, four horizontal radio groups
 * (game difficulty, guideline, unit, FND), two small help buttons and two hidden help bubbles.
 * Each control is placed by scaling a 1280×800 reference position to the width and height taken
 * from the activity, and several sizes and offsets change with the device language code. Tapping a
 * help button or its row title flips a shared flag that shows or hides the matching bubble. Every
 * radio button reports to onClick, which reads the checked state of all ten buttons, writes the
 * matching values into static fields of Global and, for the guideline group, also calls back into
 * the activity.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.util.Locale;

public class SettingsMain extends Fragment implements View.OnClickListener {
    /**
     * Root ScalableLayout found in the inflated view; every control below is added to it with an
     * explicit left, top, width and height.
     */
    private ScalableLayout layoutFragMain;
    /**
     * Root view of the inflated layout; it must be set before Settings_Main_Control_Init runs,
     * since that method looks up layoutFragMain through it.
     */
    private View v;
    /**
     * Public, so code outside the fragment can read or set the checked state of these buttons;
     * within each group the RadioGroup keeps at most one of them checked.
     */
    public RadioButton cbGameDifficultyEasy, cbGameDifficultyNormal, cbGameDifficultyHard;
    public RadioButton cbGuideLines1, cbGuideLines2, cbGuideLines3;
    public RadioButton cbFndOn, cbFndOff;
    public RadioButton cbUnitMm, cbUnitInch;
    private RadioGroup groupGameDiff, groupGuideline, groupFND, groupUnit;
    private TextView tvSettingTitle1, tvSettingTitle2, tvSettingTitle3, tvSettingTitle4;
    private TextView tvHelpGameDiff, tvHelpFND;
    private Button btnGameHelp, btnFNDHelp;
    /**
     * Background images of the two help bubbles, shown and hidden together with tvHelpGameDiff and
     * tvHelpFND.
     */
    private ImageView HelpBG1, HelpBG3;

    /**
     * Screen size copied from SettingsActivity; every position below is computed as a reference
     * value times width/1280 or height/800.
     */
    private int width, height;
    private int con_X, con_Y;

    int currentHours = 0;

    /**
     * Visibility state of the difficulty help bubble, shared by the first title's touch listener
     * and btnGameHelp so either control flips the same state; FNDHelpMode does the same for the
     * FND bubble with the fourth title and btnFNDHelp.
     */
    private boolean GameHelpMode = false;
    private boolean FNDHelpMode = false;

    /**
     * Inflates fmlayout_settings_main without attaching it to the container, stores it in v first,
     * then builds all controls in code before returning it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fmlayout_settings_main, container, false);
        Settings_Main_Control_Init();

        return v;
    }

    /**
     * Creates controls in a fixed order: titles, groups, radio buttons, help buttons, help
     * bubbles, then click listeners. The title and help-button listeners use HelpBG1,
     * tvHelpGameDiff, HelpBG3 and tvHelpFND, which are created further down; this works because no
     * listener can run before this method returns. The bubbles are added last so they draw above
     * the groups they overlap, e.g. HelpBG1 (x 690 to 1170 of 1280) covers the right part of
     * groupGameDiff (x 280 to 1180). The host must be a SettingsActivity, since every step casts
     * getActivity() to it.
     */
    @SuppressLint("WrongConstant")
    private void Settings_Main_Control_Init() {
        layoutFragMain = (ScalableLayout) v.findViewById(R.id.layoutFragMain);
        Configuration config = getResources().getConfiguration();
        Locale mLocale = config.locale;
        // Language code of the current configuration locale, such as "ru" or "ko", compared below
        // to pick font sizes and help-button offsets.
        String language = mLocale.getLanguage();

        // Width and height must be read before any sizing, since every later position is derived
        // from them; a width or height of 0 would give every control a size of 0.
        width = ((SettingsActivity)getActivity()).width;
        height = ((SettingsActivity)getActivity()).height;

        // The scale height is 7/8 of the screen height and the scale width is the full width;
        // later positions use these same units. Integer math multiplies before dividing, so height
        // 800 gives 700 and height 1080 gives 1080*700/800 = 945.
        layoutFragMain.setScaleHeight(height * 700/800);
        layoutFragMain.setScaleWidth(width);

        tvSettingTitle1 = new TextView(((SettingsActivity)getActivity()).mContext);
        // The four titles stack in the left 200/1280 of the width at tops 0, 178, 356 and 534 of
        // 800; with width 1920 and height 1200 this first one is 1920*200/1280 = 300 wide and
        // 1200*170/800 = 255 tall.
        layoutFragMain.addView(tvSettingTitle1, 0, 0, width * 200/1280, height * 170/800);
        tvSettingTitle1.setText(R.string.menu_txt_20);
        tvSettingTitle1.setGravity(Gravity.CENTER);
        tvSettingTitle1.setTypeface(null, Typeface.BOLD);
        tvSettingTitle1.setTextColor(Color.WHITE);
        layoutFragMain.setScale_TextSize(tvSettingTitle1, height * 35/800);
        // Tapping the difficulty title toggles the same bubble as btnGameHelp; returning false
        // leaves the touch unconsumed.
        tvSettingTitle1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                GameHelpMode = !GameHelpMode;
                if(GameHelpMode == true) {
                    HelpBG1.setVisibility(View.VISIBLE);
                    tvHelpGameDiff.setVisibility(View.VISIBLE);
                }
                else {
                    HelpBG1.setVisibility(View.INVISIBLE);
                    tvHelpGameDiff.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });

        tvSettingTitle2 = new TextView(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(tvSettingTitle2, 0, height * 178/800, width * 200/1280, height * 170/800);
        tvSettingTitle2.setText(R.string.menu_txt_22);
        tvSettingTitle2.setGravity(Gravity.CENTER);
        tvSettingTitle2.setTypeface(null, Typeface.BOLD);
        tvSettingTitle2.setTextColor(Color.WHITE);
        // Russian text gets a slightly smaller font, 34 instead of 35 per 800 of height, in this
        // title only.
        if (language.equals("ru")){
            layoutFragMain.setScale_TextSize(tvSettingTitle2, height * 34/800);
        } else {
            layoutFragMain.setScale_TextSize(tvSettingTitle2, height * 35/800);
        }

        tvSettingTitle3 = new TextView(((SettingsActivity)getActivity()).mContext);
        // The third title lines up with groupUnit (top 390) and the fourth, below, with groupFND
        // (top 560), which is why the fourth title's touch toggles the FND help.
        layoutFragMain.addView(tvSettingTitle3, 0, height * 356/800, width * 200/1280, height * 140/800);
        tvSettingTitle3.setText(R.string.menu_txt_23);
        tvSettingTitle3.setGravity(Gravity.CENTER);
        tvSettingTitle3.setTypeface(null, Typeface.BOLD);
        tvSettingTitle3.setTextColor(Color.WHITE);
        layoutFragMain.setScale_TextSize(tvSettingTitle3, height * 35/800);

        tvSettingTitle4 = new TextView(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(tvSettingTitle4, 0, height * 534/800, width * 200/1280, height * 140/800);
        tvSettingTitle4.setText(R.string.menu_txt_21);
        tvSettingTitle4.setGravity(Gravity.CENTER);
        tvSettingTitle4.setTypeface(null, Typeface.BOLD);
        tvSettingTitle4.setTextColor(Color.WHITE);
        layoutFragMain.setScale_TextSize(tvSettingTitle4, height * 35/800);
        // Same toggle as btnFNDHelp: flips FNDHelpMode and shows or hides HelpBG3 together with
        // tvHelpFND.
        tvSettingTitle4.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                FNDHelpMode = !FNDHelpMode;
                if(FNDHelpMode == true) {
                    HelpBG3.setVisibility(View.VISIBLE);
                    tvHelpFND.setVisibility(View.VISIBLE);
                }
                else {
                    tvHelpFND.setVisibility(View.INVISIBLE);
                    HelpBG3.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });

        groupGameDiff = new RadioGroup(((SettingsActivity)getActivity()).mContext);
        // Each group starts at x 280 of 1280; the three-option rows are 900 wide and the
        // two-option rows 600. With width 1000, 280*1000/1280 = 218.75 truncates to 218 because
        // the product is divided last.
        layoutFragMain.addView(groupGameDiff, 280 * width/1280, 50 * height/800, 900 * width/1280, 80 * height/800);
        groupGameDiff.setOrientation(RadioGroup.HORIZONTAL);
        groupGuideline = new RadioGroup(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(groupGuideline, 280 * width/1280, 220 * height/800, 900 * width/1280, 80 * height/800);
        groupGuideline.setOrientation(RadioGroup.HORIZONTAL);
        groupUnit = new RadioGroup(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(groupUnit, 280 * width/1280, 390 * height/800, 600 * width/1280, 80 * height/800);
        groupUnit.setOrientation(RadioGroup.HORIZONTAL);
        groupFND = new RadioGroup(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(groupFND, 280 * width/1280, 560 * height/800, 600 * width/1280, 80 * height/800);
        groupFND.setOrientation(RadioGroup.HORIZONTAL);

        ((SettingsActivity)getActivity()).BtnGuideline_SetEnable();

        // The loop index only selects which difficulty button to build, in the order Easy, Normal,
        // Hard, so they appear left to right in the horizontal group.
        for(int i = 0; i< 3; i++) {

            if(i == 0) {
                cbGameDifficultyEasy = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbGameDifficultyEasy.setButtonDrawable(R.drawable.radio_btn);
                // A unique view id lets the RadioGroup track which child is checked and uncheck
                // the others when one is chosen.
                cbGameDifficultyEasy.setId(View.generateViewId());
                cbGameDifficultyEasy.setText(R.string.game_txt_1);
                // Single-argument setTextSize is in scaled pixels, so these labels follow the
                // system font scale rather than the layout scale used for the titles.
                cbGameDifficultyEasy.setTextSize(17);
                cbGameDifficultyEasy.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbGameDifficultyEasy.setTypeface(null, Typeface.BOLD);

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                );
                groupGameDiff.addView(cbGameDifficultyEasy, Rprms);
            }
            else if(i == 1) {
                cbGameDifficultyNormal = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbGameDifficultyNormal.setButtonDrawable(R.drawable.radio_btn);
                cbGameDifficultyNormal.setId(View.generateViewId());
                cbGameDifficultyNormal.setText(R.string.game_txt_2);
                cbGameDifficultyNormal.setTextSize(17);
                cbGameDifficultyNormal.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbGameDifficultyNormal.setTypeface(null, Typeface.BOLD);

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                );
                // Every button after the first in a group gets a left margin to space it from its
                // neighbour, 20 of 1280 here (30 px at width 1920); the first button has none.
                Rprms.leftMargin = 20 * width/1280;
                groupGameDiff.addView(cbGameDifficultyNormal, Rprms);
            }
            else {
                cbGameDifficultyHard = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbGameDifficultyHard.setButtonDrawable(R.drawable.radio_btn);
                cbGameDifficultyHard.setId(View.generateViewId());
                cbGameDifficultyHard.setText(R.string.game_txt_3);
                cbGameDifficultyHard.setTextSize(17);
                cbGameDifficultyHard.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbGameDifficultyHard.setTypeface(null, Typeface.BOLD);

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                );
                Rprms.leftMargin = 20 * width/1280;
                groupGameDiff.addView(cbGameDifficultyHard, Rprms);
            }
        }

        // Separate if statements rather than else-if, but each pass still matches exactly one
        // index, so the three guideline buttons are built once each and in order.
        for(int i = 0; i< 3; i++) {

            if(i == 0) {
                cbGuideLines1 = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbGuideLines1.setButtonDrawable(R.drawable.radio_btn);
                cbGuideLines1.setId(View.generateViewId());
                cbGuideLines1.setText(R.string.menu_txt_17);
                // Russian labels use 15 sp instead of 17 in all three guideline buttons.
                if (language.equals("ru")){
                    cbGuideLines1.setTextSize(15);
                }else{
                    cbGuideLines1.setTextSize(17);
                }cbGuideLines1.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbGuideLines1.setTypeface(null, Typeface.BOLD);

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                );
                groupGuideline.addView(cbGuideLines1, Rprms);
            }

            if(i == 1) {
                cbGuideLines2 = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbGuideLines2.setButtonDrawable(R.drawable.radio_btn);
                cbGuideLines2.setId(View.generateViewId());
                cbGuideLines2.setText(R.string.menu_txt_18);
                if (language.equals("ru")){
                    cbGuideLines2.setTextSize(15);
                }else{
                    cbGuideLines2.setTextSize(17);
                }
                cbGuideLines2.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbGuideLines2.setTypeface(null, Typeface.BOLD);

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                );
                Rprms.leftMargin = 20 * width/1280;
                groupGuideline.addView(cbGuideLines2, Rprms);
            }

            if(i == 2) {
                cbGuideLines3 = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbGuideLines3.setButtonDrawable(R.drawable.radio_btn);
                cbGuideLines3.setId(View.generateViewId());
                cbGuideLines3.setText(R.string.menu_txt_19);
                if (language.equals("ru")){
                    cbGuideLines3.setTextSize(15);
                }else{
                    cbGuideLines3.setTextSize(17);
                }
                cbGuideLines3.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbGuideLines3.setTypeface(null, Typeface.BOLD);

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                );
                Rprms.leftMargin = 20 * width/1280;
                groupGuideline.addView(cbGuideLines3, Rprms);
            }
        }

        // The FND row puts Off first and On second, and the second button gets a wider margin of
        // 50 of 1280.
        for(int i = 0; i< 2; i++) {

            if(i == 0) {
                cbFndOff = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbFndOff.setButtonDrawable(R.drawable.radio_btn);
                cbFndOff.setId(View.generateViewId());
                cbFndOff.setText(R.string.menu_txt_25);
                cbFndOff.setTextSize(17);
                cbFndOff.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbFndOff.setTypeface(null, Typeface.BOLD);

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                );
                groupFND.addView(cbFndOff, Rprms);
            }
            else {
                cbFndOn = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbFndOn.setButtonDrawable(R.drawable.radio_btn);
                cbFndOn.setId(View.generateViewId());
                cbFndOn.setText(R.string.menu_txt_24);
                cbFndOn.setTextSize(17);
                cbFndOn.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbFndOn.setTypeface(null, Typeface.BOLD);

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                );
                Rprms.leftMargin = 50 * width/1280;
                groupFND.addView(cbFndOn, Rprms);
            }
        }

        // Units row: millimetres on the left, inches on the right with the same 50-of-1280 margin.
        for(int i = 0; i< 2; i++) {

            if(i == 0) {
                cbUnitMm = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbUnitMm.setButtonDrawable(R.drawable.radio_btn);
                cbUnitMm.setId(View.generateViewId());
                cbUnitMm.setText(R.string.menu_txt_26);
                cbUnitMm.setTextSize(17);
                cbUnitMm.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbUnitMm.setTypeface(null, Typeface.BOLD);

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                );
                groupUnit.addView(cbUnitMm, Rprms);
            }
            else {
                cbUnitInch = new RadioButton(((SettingsActivity)getActivity()).mContext);
                cbUnitInch.setButtonDrawable(R.drawable.radio_btn);
                cbUnitInch.setId(View.generateViewId());
                cbUnitInch.setText(R.string.menu_txt_27);
                cbUnitInch.setTextSize(17);
                cbUnitInch.setTextColor(getResources().getColor(R.color.COLOR_WHITE));
                cbUnitInch.setTypeface(null, Typeface.BOLD);

                RadioGroup.LayoutParams Rprms = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                );
                Rprms.leftMargin = 50 * width/1280;
                groupUnit.addView(cbUnitInch, Rprms);
            }
        }

        btnGameHelp = new Button(((SettingsActivity)getActivity()).mContext);
        // For Korean and Chinese the difficulty help button sits at (160, 50) of 1280×800, for
        // other languages at (180, 45); it is 17 by 17 reference units either way.
        if (language.equals("ko") || language.equals("zh")){
            layoutFragMain.addView(btnGameHelp, 160 * width/1280, 50 * height/800, 17 * width/1280, 17 * height/800);
        }
        else {
            layoutFragMain.addView(btnGameHelp, 180 * width/1280, 45 * height/800, 17 * width/1280, 17 * height/800);
        }
        btnGameHelp.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        btnGameHelp.setTypeface(null, Typeface.BOLD);
        btnGameHelp.setTextColor(Color.GRAY);
        // No text is set on the help buttons, so only this background drawable shows.
        btnGameHelp.setBackgroundResource(R.drawable.bg_button_dlg_help);
        // Flips GameHelpMode and gives the image and its text the same visibility, so the two
        // parts of the bubble always appear and vanish together.
        btnGameHelp.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                GameHelpMode = !GameHelpMode;
                if(GameHelpMode == true) {
                    HelpBG1.setVisibility(View.VISIBLE);
                    tvHelpGameDiff.setVisibility(View.VISIBLE);
                }
                else {
                    HelpBG1.setVisibility(View.INVISIBLE);
                    tvHelpGameDiff.setVisibility(View.INVISIBLE);
                }
            }
        });

        btnFNDHelp = new Button(((SettingsActivity)getActivity()).mContext);
        // The FND help button's top depends on the language: 565 for Korean or Chinese, 535 for
        // Russian, 545 for English and 595 otherwise, each of 800; with height 1200, 565*1200/800
        // = 847.5 becomes 847.
        if (language.equals("ko") || language.equals("zh")) {
            layoutFragMain.addView(btnFNDHelp, 180 * width / 1280, 565 * height / 800, 17 * width / 1280, 17 * height / 800);
        } else if (language.equals("ru")) {
            layoutFragMain.addView(btnFNDHelp, 180 * width / 1280, 535 * height / 800, 17 * width / 1280, 17 * height / 800);
        }
        else if (language.equals("en")) {
        layoutFragMain.addView(btnFNDHelp, 180 * width / 1280, 545 * height / 800, 17 * width / 1280, 17 * height / 800);
    }
        else {
            layoutFragMain.addView(btnFNDHelp, 180 * width / 1280, 595 * height / 800, 17 * width / 1280, 17 * height / 800);
        }
        btnFNDHelp.setBackgroundColor(Color.TRANSPARENT);
        btnFNDHelp.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        btnFNDHelp.setTypeface(null, Typeface.BOLD);
        btnFNDHelp.setTextColor(Color.GRAY);
        btnFNDHelp.setBackgroundResource(R.drawable.bg_button_dlg_help);
        btnFNDHelp.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                FNDHelpMode = !FNDHelpMode;
                if(FNDHelpMode == true) {
                    HelpBG3.setVisibility(View.VISIBLE);
                    tvHelpFND.setVisibility(View.VISIBLE);
                }
                else {
                    tvHelpFND.setVisibility(View.INVISIBLE);
                    HelpBG3.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Difficulty bubble: an image starting invisible at (690, 5) sized 480×130, with its text
        // added after it at (720, 0) so the text draws on top.
        HelpBG1 = new ImageView(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(HelpBG1, 690 * width/1280, 5 * height/800, 480 * width/1280, 130 * height/800);
        HelpBG1.setVisibility(View.INVISIBLE);
        HelpBG1.setBackground(getResources().getDrawable(R.drawable.help_bg));

        tvHelpGameDiff = new TextView(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(tvHelpGameDiff, 720 * width/1280, 0, 455 * width/1280, 140 * height/800);
        tvHelpGameDiff.setText(R.string.HelpTxtGameDiff);
        tvHelpGameDiff.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvHelpGameDiff.setTypeface(null, Typeface.BOLD);
        tvHelpGameDiff.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
        tvHelpGameDiff.setVisibility(View.INVISIBLE);
        // Russian and Italian help text uses 16 per 800 of height instead of 18.
        if (language.equals("ru") || language.equals("it")) {
            layoutFragMain.setScale_TextSize(tvHelpGameDiff, 16 * height/800);
        }
        else{
            layoutFragMain.setScale_TextSize(tvHelpGameDiff, 18 * height/800);
        }

        // FND bubble follows the same pattern near the bottom: image at (690, 565) and text at
        // (720, 550), both hidden until toggled.
        HelpBG3 = new ImageView(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(HelpBG3, 690 * width/1280, 565 * height/800, 480 * width/1280, 130 * height/800);
        HelpBG3.setVisibility(View.INVISIBLE);
        HelpBG3.setBackground(getResources().getDrawable(R.drawable.help_bg));

        tvHelpFND = new TextView(((SettingsActivity)getActivity()).mContext);
        layoutFragMain.addView(tvHelpFND, 720 * width/1280, 550 * height/800, 435 * width/1280, 140 * height/800);
        tvHelpFND.setText(R.string.HelpTxtFND);
        tvHelpFND.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvHelpFND.setTypeface(null, Typeface.BOLD);
        tvHelpFND.setTextColor(getResources().getColor(R.color.COLOR_DEEP_PURPLE));
        tvHelpFND.setVisibility(View.INVISIBLE);
        // Unlike the difficulty help, this text keeps 18 per 800 of height for every language.
        layoutFragMain.setScale_TextSize(tvHelpFND, 18 * height/800);

        // All ten radio buttons share this fragment's onClick, registered only after every button
        // and help view exists.
        cbGameDifficultyEasy.setOnClickListener(this);
        cbGameDifficultyNormal.setOnClickListener(this);
        cbGameDifficultyHard.setOnClickListener(this);

        cbGuideLines1.setOnClickListener(this);
        cbGuideLines2.setOnClickListener(this);
        cbGuideLines3.setOnClickListener(this);

        cbFndOn.setOnClickListener(this);
        cbFndOff.setOnClickListener(this);

        cbUnitMm.setOnClickListener(this);
        cbUnitInch.setOnClickListener(this);
    }

    /**
     * Ignores which button was clicked and re-reads every group. Each group allows at most one
     * checked button, so each Global field is written at most once per call, and a group with
     * nothing checked leaves its field unchanged. The parameter v hides the field v inside this
     * method.
     */
    @Override
    public void onClick(View v) {
        // Difficulty maps Easy, Normal and Hard to 1, 2 and 3.
        if(cbGameDifficultyEasy.isChecked() == true)
        {
            Global.GameDifficulty = 1;
        }
        if(cbGameDifficultyNormal.isChecked() == true)
        {
            Global.GameDifficulty = 2;
        }
        if(cbGameDifficultyHard.isChecked() == true)
        {
            Global.GameDifficulty = 3;
        }

        // Each guideline choice stores 1, 2 or 3 in Global.GuideLines before calling the activity,
        // so BtnGuideline_SetEnable and Guideline_Init run after the new value is set; every
        // branch then resets the activity's three guideline buttons to the same labels as the
        // radio buttons here.
        if(cbGuideLines1.isChecked() == true)
        {
            Global.GuideLines = 1;
            ((SettingsActivity) getActivity()).BtnGuideline_SetEnable();
            ((SettingsActivity) getActivity()).Guideline_Init();
            ((SettingsActivity) getActivity()).btnSettingGuideLine1.setText(getResources().getString(R.string.menu_txt_17));
            ((SettingsActivity) getActivity()).btnSettingGuideLine2.setText(getResources().getString(R.string.menu_txt_18));
            ((SettingsActivity) getActivity()).btnSettingGuideLine3.setText(getResources().getString(R.string.menu_txt_19));
        }
        if(cbGuideLines2.isChecked() == true)
        {
            Global.GuideLines = 2;
            ((SettingsActivity) getActivity()).BtnGuideline_SetEnable();
            ((SettingsActivity) getActivity()).Guideline_Init();
            ((SettingsActivity) getActivity()).btnSettingGuideLine1.setText(getResources().getString(R.string.menu_txt_17));
            ((SettingsActivity) getActivity()).btnSettingGuideLine2.setText(getResources().getString(R.string.menu_txt_18));
            ((SettingsActivity) getActivity()).btnSettingGuideLine3.setText(getResources().getString(R.string.menu_txt_19));
        }
        if(cbGuideLines3.isChecked() == true)
        {
            Global.GuideLines = 3;
            ((SettingsActivity) getActivity()).BtnGuideline_SetEnable();
            ((SettingsActivity) getActivity()).Guideline_Init();
            ((SettingsActivity) getActivity()).btnSettingGuideLine1.setText(getResources().getString(R.string.menu_txt_17));
            ((SettingsActivity) getActivity()).btnSettingGuideLine2.setText(getResources().getString(R.string.menu_txt_18));
            ((SettingsActivity) getActivity()).btnSettingGuideLine3.setText(getResources().getString(R.string.menu_txt_19));
        }

        //FND
        if(cbFndOn.isChecked() == true)
        {
            // FND On stores 2 and Off stores 3.
            Global.FND_Mode = 2;
        }
        if(cbFndOff.isChecked() == true)
        {
            Global.FND_Mode = 3;
        }

        //System Unit
        if(cbUnitMm.isChecked() == true)
        {
            // Millimetres store 0 and inches store 1.
            Global.System_Unit = 0;
        }
        if(cbUnitInch.isChecked() == true)
        {
            Global.System_Unit = 1;
        }
    }

}
