/*
 * Shows the end-of-session result screen for a compression game. It lays out labels, values, a pie
 * chart and a ranking list on a 1280×800 design grid, fills them from shared Global state and the
 * last received device packet, and records the player's score in a local SQLite rank table.
 * onCreate builds every view in Game_Rank_GUI_Init before Result_SetText_Gui_Action fills them;
 * that method sets todayDate before Set_Comp_PieGraph stores the rank row and showList reads the
 * table back to find the player's place. The shared Global.Save_Database flag decides whether a
 * row is inserted, and the back button sets it. The buttons save a PNG capture of the result area,
 * leave the screen, or ask through a dialog before deleting every rank row.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.ssomai.android.scalablelayout.ScalableLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class GameRankActivity extends Activity
{

    // 현재 API 버전
    private int currentApiVersion;

    /**
     * Request code for the rank-reset confirmation dialog; onActivityResult matches it to decide
     * whether to delete the rank rows.
     */
    private static final int REQUEST_DIALOG_MSG1 = 1;

    /**
     * Holds this activity. onCreate sets it and onDestroy passes the same reference to
     * ActivityStacks, so the add and remove calls refer to one object.
     */
    private Activity	     GameRankAct;
    /**
     * Application context, set in onCreate before Game_Rank_GUI_Init runs. The pre-M
     * setTextAppearance branches read it, so building the GUI any earlier would hand them null.
     */
    private Context          mContext;
    /**
     * Root scalable layout of the result area. Every result view is placed on it, and
     * SAVE_RESULT_PAPER captures its drawing cache into the PNG.
     */
    private ScalableLayout	 CaptureResult;
    /**
     * Scalable layout for the save, back and rank-reset buttons, scaled to the same screen size as
     * the result area.
     */
    private ScalableLayout   layoutButton;

    /**
     * Container in the middle column of the result area; the rank ListView is the only child added
     * to it here.
     */
    private RelativeLayout   layoutList;
    private ListView		 listRank;
    /**
     * Built in showList over UserList. DeleteList clears UserList and calls notifyDataSetChanged
     * on this adapter, so it has to exist before a delete.
     */
    private SimpleAdapter    adapter;

    private TextView tvResultName;
    private TextView tvUserName;
    private TextView tvResultSufficient;
    private TextView tvResultInSufficient;
    private TextView tvResultExcess;
    private TextView tvResultSufficientRate;
    private TextView tvResultInSufficientRate;
    private TextView tvResultExcessRate;
    private TextView tvResultComplete;
    private TextView tvResultInComplete;

    private TextView tvResultCenter;
    private TextView tvResultUp;
    private TextView tvResultDown;
    private TextView tvResultLeft;
    private TextView tvResultRight;
    private TextView tvResultDate;
    private TextView tvResultRuntime;

    /**
     * Glide target that wraps imgCharacterPose. SET_CHARACTER_POSE_ACTION loads the chosen pose
     * animation into it, replacing the bear_pose1 load made at the end of Game_Rank_GUI_Init.
     */
    public GlideDrawableImageViewTarget gifImage;
    public ImageView imgCharacterPose;

    private Button btnResultSave;
    private Button btnResultBack;
    private Button btnRankReset;

    private TextView tvResultScore;
    private TextView tvResultRank;
    private TextView tvResultHandsOffTime;
    private TextView tvResultCompressionCount;
    private TextView tvResultGoodCompressionCount;
    private TextView tvResultDepth;
	private TextView tvResultRate;
	private TextView tvCCF;

    /**
     * Date string in yyyy-MM-dd form, set in Result_SetText_Gui_Action. It names the saved PNG and
     * is stored as the rank row's date.
     */
    private String todayDate;

    /**
     * Player score as a percentage of the guide-line compression count. showList later reuses this
     * field to hold each row's score while it scans the table.
     */
    private double double_user_score = 0;
    /**
     * The score rounded to one decimal and parsed back to a number, so it equals the value stored
     * in the score column and can be compared exactly when showList looks for the player's row.
     */
    private double cut_double_user_score = 0;

    /**
     * The player's name, date and score strings are written to the table and also serve as the
     * HashMap keys of every list row and as the SimpleAdapter "from" keys, so these three must not
     * change between filling UserList and building the adapter.
     */
    private String user_name;
    private String user_score;
    private String rank_date;
    private int ID = 0;

	private Protocol pf = new Protocol();

    /**
     * Builds every view of the result screen in code. Positions and sizes are given on a 1280×800
     * design grid and scaled as value * width / 1280 horizontally and value * height / 800
     * vertically; the integer arithmetic multiplies before dividing. On a 1920×1200 screen the x
     * offset 960 becomes 1440 and the height 60 becomes 90. Text sizes scale by height / 800 the
     * same way, and the values start as placeholders that Result_SetText_Gui_Action overwrites.
     */
    private void Game_Rank_GUI_Init()
    {
        // The language code picks smaller text sizes for several labels in Italian, Czech, Polish,
        // Slovak and Russian, and alternative strings for Polish.
        Locale mLocale = getResources().getConfiguration().locale;
        String language = mLocale.getLanguage();

        CaptureResult = (ScalableLayout) findViewById(R.id.CaptureResult);
        layoutButton = (ScalableLayout) findViewById(R.id.layoutButton);

        // Display.getSize gives the display size in pixels. It sets width and height, which every
        // placement below depends on, so it must come before any addView.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        width = size.x; 		// 스크린의 넓이 구하기
        height = size.y;		// 스크린의 높이 구하기

        // Sets each ScalableLayout's coordinate space to the screen size in pixels, the same units
        // that the addView calls below compute.
        CaptureResult.setScaleHeight(height);
        CaptureResult.setScaleWidth(width);

        layoutButton.setScaleHeight(height);
        layoutButton.setScaleWidth(width);

        tvResultName = new TextView(this);
        // Title spans the full design width, 0 to 1280, across the top 60 units.
        CaptureResult.addView(tvResultName, 0 * width / 1280, 0 * height / 800, 1280 * width / 1280, 60 * height / 800);
        tvResultName.setText(R.string.menu_txt_4);                        // 게임 랭킹 제목 나타냄.
        tvResultName.setGravity(Gravity.CENTER);
        tvResultName.setTypeface(null, Typeface.BOLD);
        tvResultName.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultName, 50 * height / 800);

        tvUserName = new TextView(this);
        CaptureResult.addView(tvUserName, 90 * width / 1280, 90 * height / 800, 200 * width / 1280, 40 * height / 800);
        tvUserName.setText(R.string.user_name_init); 	// 이름을 넣으면 나오는 파라미터.
        tvUserName.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvUserName.setTypeface(null, Typeface.BOLD);
        tvUserName.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        // Single line, marquee ellipsis and focus together let a long user name scroll instead of
        // being cut off. A marquee only runs on a focused or selected view, and a repeat limit of
        // -1 keeps it scrolling.
        tvUserName.setSingleLine();
        tvUserName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvUserName.setFocusable(true);
        tvUserName.setMarqueeRepeatLimit(-1);
        tvUserName.setFocusableInTouchMode(true);
        CaptureResult.setScale_TextSize(tvUserName, 25 * height / 800);

        tvResultDate = new TextView(this);
        CaptureResult.addView(tvResultDate, 390 * width / 1280, 90 * height / 800, 200 * width / 1280, 40 * height / 800);
        tvResultDate.setText(R.string.date_init);       // 오늘 날짜
        tvResultDate.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvResultDate.setTypeface(null, Typeface.BOLD);
        tvResultDate.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureResult.setScale_TextSize(tvResultDate, 25 * height / 800);

        tvResultRuntime = new TextView(this);
        CaptureResult.addView(tvResultRuntime, 680 * width / 1280, 88 * height / 800, 200 * width / 1280, 40 * height / 800);
        tvResultRuntime.setText(R.string.run_time);          // 런타임
        tvResultRuntime.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvResultRuntime.setTypeface(null, Typeface.BOLD);
        tvResultRuntime.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureResult.setScale_TextSize(tvResultRuntime, 28 * height / 800);

        TextView tvRank = new TextView(this);
        CaptureResult.addView(tvRank, 335 * width / 1280, 180 * height / 800, 300 * width / 1280, 42 * height / 800);
        tvRank.setText(R.string.result_txt49);                  // 순위To rank
        tvRank.setGravity(Gravity.CENTER);
        tvRank.setTypeface(null, Typeface.BOLD);
        tvRank.setTextColor(getResources().getColor(R.color.COLOR_PURPLE));
        CaptureResult.setScale_TextSize(tvRank, 25 * height / 800);

        TextView tvChestComp = new TextView(this);
        CaptureResult.addView(tvChestComp, 640 * width / 1280, 180 * height / 800, 615 * width / 1280, 42 * height / 800);
        tvChestComp.setText(R.string.result_txt1);	// 가슴 압박
        tvChestComp.setGravity(Gravity.CENTER);
        tvChestComp.setTypeface(null, Typeface.BOLD);
        tvChestComp.setTextColor(getResources().getColor(R.color.COLOR_PURPLE));
        CaptureResult.setScale_TextSize(tvChestComp, 25 * height / 800);

        TextView tvScore = new TextView(this);
        CaptureResult.addView(tvScore, 24 * width / 1280, 180 * height / 800, 300 * width / 1280, 42 * height / 800);
        tvScore.setText(R.string.result_txt40);          // 점수 나타냄.
        tvScore.setGravity(Gravity.CENTER);
        tvScore.setTypeface(null, Typeface.BOLD);
        tvScore.setTextColor(getResources().getColor(R.color.COLOR_PURPLE));
        CaptureResult.setScale_TextSize(tvScore, 25 * height / 800);

        imgCharacterPose = new ImageView(this);
        CaptureResult.addView(imgCharacterPose, 23 * width / 1280, 228 * height / 800, 300 * width / 1280, 326 * height / 800);
        // Static image shown until Glide loads the animated pose into this view at the end of this
        // method, and again once the score is known.
        imgCharacterPose.setBackgroundResource(R.drawable.granma_pose1);

        TextView tvResultTxt2 = new TextView(this);
        CaptureResult.addView(tvResultTxt2, 960 * width / 1280, 230 * height / 800, 177 * width / 1280, 30 * height / 800);
        tvResultTxt2.setText(R.string.result_txt0);
        tvResultTxt2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvResultTxt2.setTypeface(null, Typeface.BOLD);
        tvResultTxt2.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultTxt2, 18 * height / 800);

        TextView tvResultTxt3 = new TextView(this);
        CaptureResult.addView(tvResultTxt3, 960 * width / 1280, 266 * height / 800, 177 * width / 1280, 30 * height / 800);
        tvResultTxt3.setText(R.string.result_txt3);	// 압박의 깊이
        tvResultTxt3.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvResultTxt3.setTypeface(null, Typeface.BOLD);
        tvResultTxt3.setTextColor(Color.GRAY);

        // The depth caption size depends on language: 15 for Italian, Czech, Polish and Slovak, 13
        // for Russian and 18 otherwise, each on the 800-high grid.
        if (language.equals("it") || language.equals("cs") || language.equals("pl") || language.equals("sk"))
        {
            CaptureResult.setScale_TextSize(tvResultTxt3, 15 * height / 800);
        }
        else if (language.equals("ru"))
        {
            CaptureResult.setScale_TextSize(tvResultTxt3, 13 * height / 800);
        }
        else
        {
            CaptureResult.setScale_TextSize(tvResultTxt3, 18 * height / 800);
        }

        // Global.System_Unit picks the unit caption here and the depth value format in
        // Result_SetText_Gui_Action. 0 means millimetres and any other value means inches, so both
        // places must use the same test.
        if (Global.System_Unit == 0)                        // mm or in 기본 Unit이 0 mm이다.
        {
            tvResultTxt3.setText(R.string.result_txt3);	// 압박의 깊이 : mm
        }
        else
        {
            tvResultTxt3.setText(R.string.result_txt_in3);	// 압박의 깊이 : in
        }

        TextView tvResultTxt4 = new TextView(this);
        CaptureResult.addView(tvResultTxt4, 960 * width / 1280, 305 * height / 800, 215 * width / 1280, 30 * height / 800);
        tvResultTxt4.setText(R.string.result_txt4);     // 압박의 속도
        tvResultTxt4.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvResultTxt4.setTypeface(null, Typeface.BOLD);
        tvResultTxt4.setTextColor(Color.GRAY);

        if (language.equals("it") || language.equals("cs") || language.equals("pl") || language.equals("sk"))
        {
            CaptureResult.setScale_TextSize(tvResultTxt4, 15 * height / 800);
        }
        else if (language.equals("ru"))
        {
            CaptureResult.setScale_TextSize(tvResultTxt4, 13 * height / 800);
        }
        else
        {
            CaptureResult.setScale_TextSize(tvResultTxt4, 18 * height / 800);
        }

        TextView tvResultTxt5 = new TextView(this);
        CaptureResult.addView(tvResultTxt5, 960 * width / 1280, 341 * height / 800, 205 * width / 1280, 30 * height / 800);
        tvResultTxt5.setText(R.string.result_txt5);
        tvResultTxt5.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvResultTxt5.setTypeface(null, Typeface.BOLD);
        tvResultTxt5.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultTxt5, 18 * height / 800);

        TextView tvResultTxt0 = new TextView(this);
        CaptureResult.addView(tvResultTxt0, 960 * width / 1280, 378 * height / 800, 177 * width / 1280, 30 * height / 800);
        tvResultTxt0.setText(R.string.result_txt55);
        tvResultTxt0.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvResultTxt0.setTypeface(null, Typeface.BOLD);
        tvResultTxt0.setTextColor(Color.GRAY);

        if( language.equals("ru"))
        {
            CaptureResult.setScale_TextSize(tvResultTxt0, 13 * height / 800);
        }
        else
        {
            CaptureResult.setScale_TextSize(tvResultTxt0, 18 * height / 800);
        }

        TextView tvResultTxt6 = new TextView(this);
        CaptureResult.addView(tvResultTxt6, 655 * width / 1280, 513 * height / 800, 152 * width / 1280, 60 * height / 800);
        tvResultTxt6.setText(R.string.result_txt6);
        tvResultTxt6.setGravity(Gravity.CENTER);
        tvResultTxt6.setTypeface(null, Typeface.BOLD);
        tvResultTxt6.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureResult.setScale_TextSize(tvResultTxt6, 22 * height / 800);

        TextView tvResultTxt7 = new TextView(this);
        CaptureResult.addView(tvResultTxt7, 655 * width / 1280, 581 * height / 800, 152 * width / 1280, 60 * height / 800);
        tvResultTxt7.setText(R.string.result_txt36);	   // 압박의 비율
        tvResultTxt7.setGravity(Gravity.CENTER);
        tvResultTxt7.setTypeface(null, Typeface.BOLD);
        tvResultTxt7.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureResult.setScale_TextSize(tvResultTxt7, 22 * height / 800);

        TextView tvResultTxt25 = new TextView(this);
        CaptureResult.addView(tvResultTxt25, 655 * width / 1280, 649 * height / 800, 152 * width / 1280, 60 * height / 800);
        tvResultTxt25.setText(R.string.result_txt7);	// 압박의 이완
        tvResultTxt25.setGravity(Gravity.CENTER);
        tvResultTxt25.setTypeface(null, Typeface.BOLD);
        tvResultTxt25.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureResult.setScale_TextSize(tvResultTxt25, 22 * height / 800);

        TextView tvResultTxt8 = new TextView(this);
        CaptureResult.addView(tvResultTxt8, 655 * width / 1280, 717 * height / 800, 152 * width / 1280, 60 * height / 800);
        tvResultTxt8.setText(R.string.result_txt8);	// 손 포지션
        tvResultTxt8.setGravity(Gravity.CENTER);
        tvResultTxt8.setTypeface(null, Typeface.BOLD);
        tvResultTxt8.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureResult.setScale_TextSize(tvResultTxt8, 22 * height / 800);

        TextView tvResultTxt9 = new TextView(this);
        CaptureResult.addView(tvResultTxt9, 959 * width / 1280, 517 * height / 800, 150 * width / 1280, 21 * height / 800);
        // Polish uses its own string for the sufficient-depth header; the rate header below does
        // the same with a second Polish string.
        if( language.equals("pl") )
        {
            tvResultTxt9.setText(R.string.result_txt9_1);	// 충분합니다
        }
        else
        {
            tvResultTxt9.setText(R.string.result_txt9);	// 충분합니다
        }
        tvResultTxt9.setGravity(Gravity.CENTER);
        tvResultTxt9.setTypeface(null, Typeface.BOLD);
        tvResultTxt9.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultTxt9, 17 * height / 800);

        TextView tvResultTxt10 = new TextView(this);
        CaptureResult.addView(tvResultTxt10, 809 * width / 1280, 517 * height / 800, 150 * width / 1280, 21 * height / 800);
        tvResultTxt10.setText(R.string.result_txt10);	// 부족합니다
        tvResultTxt10.setGravity(Gravity.CENTER);
        tvResultTxt10.setTypeface(null, Typeface.BOLD);
        tvResultTxt10.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultTxt10, 17 * height / 800);

        TextView tvResultTxt11 = new TextView(this);
        CaptureResult.addView(tvResultTxt11, 1109 * width / 1280, 517 * height / 800, 150 * width / 1280, 21 * height / 800);
        tvResultTxt11.setText(R.string.result_txt11);	// 이상입니다 Excess
        tvResultTxt11.setGravity(Gravity.CENTER);
        tvResultTxt11.setTypeface(null, Typeface.BOLD);
        tvResultTxt11.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultTxt11, 17 * height / 800);


        TextView tvResultTxt22 = new TextView(this);
        CaptureResult.addView(tvResultTxt22, 959 * width / 1280, 584 * height / 800, 150 * width / 1280, 21 * height / 800);
        if( language.equals("pl") )
        {
            tvResultTxt22.setText(R.string.result_txt9_2);	// 속도
        }
        else
        {
            tvResultTxt22.setText(R.string.result_txt9);	// 속도
        }
        tvResultTxt22.setGravity(Gravity.CENTER);
        tvResultTxt22.setTypeface(null, Typeface.BOLD);
        tvResultTxt22.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultTxt22, 17 * height / 800);


        TextView tvResultTxt23 = new TextView(this);
        CaptureResult.addView(tvResultTxt23, 809 * width / 1280, 584 * height / 800, 150 * width / 1280, 21 * height / 800);
        tvResultTxt23.setText(R.string.result_txt51);
        tvResultTxt23.setGravity(Gravity.CENTER);
        tvResultTxt23.setTypeface(null, Typeface.BOLD);
        tvResultTxt23.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultTxt23, 17 * height / 800);


        TextView tvResultTxt24 = new TextView(this);
        CaptureResult.addView(tvResultTxt24, 1109 * width / 1280, 584 * height / 800, 150 * width / 1280, 21 * height / 800);
        tvResultTxt24.setText(R.string.result_txt52);
        tvResultTxt24.setGravity(Gravity.CENTER);
        tvResultTxt24.setTypeface(null, Typeface.BOLD);
        tvResultTxt24.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultTxt24, 17 * height / 800);

        TextView tvResultTxt12 = new TextView(this);
        CaptureResult.addView(tvResultTxt12, 1034 * width / 1280, 652 * height / 800, 225 * width / 1280, 21 * height / 800);
        tvResultTxt12.setText(R.string.result_txt12);	// 완료입니다
        tvResultTxt12.setGravity(Gravity.CENTER);
        tvResultTxt12.setTypeface(null, Typeface.BOLD);
        tvResultTxt12.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultTxt12, 17 * height / 800);

        TextView tvResultTxt13 = new TextView(this);
        CaptureResult.addView(tvResultTxt13, 809 * width / 1280, 652 * height / 800, 225 * width / 1280, 21 * height / 800);
        tvResultTxt13.setText(R.string.result_txt13);	// 미완료
        tvResultTxt13.setGravity(Gravity.CENTER);
        tvResultTxt13.setTypeface(null, Typeface.BOLD);
        tvResultTxt13.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultTxt13, 17 * height / 800);

        TextView tvResultTxt15 = new TextView(this);
        CaptureResult.addView(tvResultTxt15, 809 * width / 1280, 719 * height / 800, 90 * width / 1280, 21 * height / 800);
        tvResultTxt15.setText(R.string.result_txt15);
        tvResultTxt15.setGravity(Gravity.CENTER);
        tvResultTxt15.setTypeface(null, Typeface.BOLD);
        tvResultTxt15.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultTxt15, 17 * height / 800);

        TextView tvResultTxt16 = new TextView(this);
        CaptureResult.addView(tvResultTxt16, 899 * width / 1280, 719 * height / 800, 90 * width / 1280, 21 * height / 800);
        tvResultTxt16.setText(R.string.result_txt16);	// 아래로
        tvResultTxt16.setGravity(Gravity.CENTER);
        tvResultTxt16.setTypeface(null, Typeface.BOLD);
        tvResultTxt16.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultTxt16, 17 * height / 800);

        TextView tvResultTxt14 = new TextView(this);
        CaptureResult.addView(tvResultTxt14, 989 * width / 1280, 719 * height / 800, 90 * width / 1280, 21 * height / 800);
        tvResultTxt14.setText(R.string.result_txt14);
        tvResultTxt14.setGravity(Gravity.CENTER);
        tvResultTxt14.setTypeface(null, Typeface.BOLD);
        tvResultTxt14.setTextColor(Color.GRAY);
        if( language.equals("ru"))
        {
            CaptureResult.setScale_TextSize(tvResultTxt14, 15 * height / 800);
        }
        else
        {
            CaptureResult.setScale_TextSize(tvResultTxt14, 17 * height / 800);
        }

        TextView tvResultTxt17 = new TextView(this);
        CaptureResult.addView(tvResultTxt17, 1079 * width / 1280, 719 * height / 800, 90 * width / 1280, 21 * height / 800);
        tvResultTxt17.setText(R.string.result_txt17);	// 왼쪽
        tvResultTxt17.setGravity(Gravity.CENTER);
        tvResultTxt17.setTypeface(null, Typeface.BOLD);
        tvResultTxt17.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultTxt17, 17 * height / 800);


        TextView tvResultTxt18 = new TextView(this);
        CaptureResult.addView(tvResultTxt18, 1169 * width / 1280, 719 * height / 800, 90 * width / 1280, 21 * height / 800);
        tvResultTxt18.setText(R.string.result_txt18);	// 오른쪽
        tvResultTxt18.setGravity(Gravity.CENTER);
        tvResultTxt18.setTypeface(null, Typeface.BOLD);
        tvResultTxt18.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultTxt18, 17 * height / 800);


        // Value fields start as zero placeholders in blue. Result_SetText_Gui_Action replaces each
        // one with a number computed from the session.
        tvResultCompressionCount = new TextView(this);
        CaptureResult.addView(tvResultCompressionCount, 1135 * width / 1280, 230 * height / 800, 120 * width / 1280, 30 * height / 800);
        tvResultCompressionCount.setText(R.string.zero_init); 	// 압박 [회수]
        tvResultCompressionCount.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvResultCompressionCount.setTypeface(null, Typeface.BOLD);
        tvResultCompressionCount.setTextColor(Color.BLUE);
        CaptureResult.setScale_TextSize(tvResultCompressionCount, 20 * height / 800);

        tvResultDepth = new TextView(this);
        CaptureResult.addView(tvResultDepth, 1135 * width / 1280, 267 * height / 800, 120 * width / 1280, 30 * height / 800);
        tvResultDepth.setText(R.string.zero_init); 	// 평균 압박 깊이
        tvResultDepth.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvResultDepth.setTypeface(null, Typeface.BOLD);
        tvResultDepth.setTextColor(Color.BLUE);
        CaptureResult.setScale_TextSize(tvResultDepth, 20 * height / 800);


        tvResultRate = new TextView(this);
        CaptureResult.addView(tvResultRate, 1135 * width / 1280, 304 * height / 800, 120 * width / 1280, 30 * height / 800);
        tvResultRate.setText(R.string.zero_init); 	// 압박 속도
        tvResultRate.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvResultRate.setTypeface(null, Typeface.BOLD);
        tvResultRate.setTextColor(Color.BLUE);
        CaptureResult.setScale_TextSize(tvResultRate, 20 * height / 800);


        tvResultHandsOffTime = new TextView(this);
        CaptureResult.addView(tvResultHandsOffTime, 1135 * width / 1280, 341 * height / 800, 120 * width / 1280, 35 * height / 800);
        tvResultHandsOffTime.setText(R.string.zero_init);
        tvResultHandsOffTime.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvResultHandsOffTime.setTypeface(null, Typeface.BOLD);
        tvResultHandsOffTime.setTextColor(Color.BLUE);
        CaptureResult.setScale_TextSize(tvResultHandsOffTime, 20 * height / 800);


        tvCCF = new TextView(this);
        CaptureResult.addView(tvCCF, 1135 * width / 1280, 378 * height / 800, 120 * width / 1280, 35 * height / 800);
        tvCCF.setText(R.string.percent_init);
        tvCCF.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvCCF.setTypeface(null, Typeface.BOLD);
        tvCCF.setTextColor(Color.BLUE);
        CaptureResult.setScale_TextSize(tvCCF, 20 * height / 800);

        // The depth and rate count rows share the column order of the headers above them:
        // insufficient at x 809, sufficient at 959 and excess at 1109.
        tvResultSufficient = new TextView(this);
        CaptureResult.addView(tvResultSufficient, 959 * width / 1280, 538 * height / 800, 150 * width / 1280, 32 * height / 800);
        tvResultSufficient.setText(R.string.zero_init);	// 충분합니다
        tvResultSufficient.setGravity(Gravity.CENTER);
        tvResultSufficient.setTypeface(null, Typeface.BOLD);
        tvResultSufficient.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureResult.setScale_TextSize(tvResultSufficient, 20 * height / 800);

        tvResultInSufficient = new TextView(this);
        CaptureResult.addView(tvResultInSufficient, 809 * width / 1280, 538 * height / 800, 150 * width / 1280, 32 * height / 800);
        tvResultInSufficient.setText(R.string.zero_init);	// 부족합니다
        tvResultInSufficient.setGravity(Gravity.CENTER);
        tvResultInSufficient.setTypeface(null, Typeface.BOLD);
        tvResultInSufficient.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultInSufficient, 20 * height / 800);

        tvResultExcess = new TextView(this);
        CaptureResult.addView(tvResultExcess, 1109 * width / 1280, 538 * height / 800, 150 * width / 1280, 32 * height / 800);
        tvResultExcess.setText(R.string.zero_init);	// 이상
        tvResultExcess.setGravity(Gravity.CENTER);
        tvResultExcess.setTypeface(null, Typeface.BOLD);
        tvResultExcess.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultExcess, 20 * height / 800);

        tvResultSufficientRate = new TextView(this);
        CaptureResult.addView(tvResultSufficientRate, 959 * width / 1280, 605 * height / 800, 150 * width / 1280, 32 * height / 800);
        tvResultSufficientRate.setText(R.string.zero_init);	// 정밀성
        tvResultSufficientRate.setGravity(Gravity.CENTER);
        tvResultSufficientRate.setTypeface(null, Typeface.BOLD);
        tvResultSufficientRate.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureResult.setScale_TextSize(tvResultSufficientRate, 20 * height / 800);

        tvResultInSufficientRate = new TextView(this);
        CaptureResult.addView(tvResultInSufficientRate, 809 * width / 1280, 605 * height / 800, 150 * width / 1280, 32 * height / 800);
        tvResultInSufficientRate.setText(R.string.zero_init);	// 부정확
        tvResultInSufficientRate.setGravity(Gravity.CENTER);
        tvResultInSufficientRate.setTypeface(null, Typeface.BOLD);
        tvResultInSufficientRate.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultInSufficientRate, 20 * height / 800);

        tvResultExcessRate = new TextView(this);
        CaptureResult.addView(tvResultExcessRate, 1109 * width / 1280, 605 * height / 800, 150 * width / 1280, 32 * height / 800);
        tvResultExcessRate.setText(R.string.zero_init);	// 이상(지적)
        tvResultExcessRate.setGravity(Gravity.CENTER);
        tvResultExcessRate.setTypeface(null, Typeface.BOLD);
        tvResultExcessRate.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultExcessRate, 20 * height / 800);

        tvResultComplete = new TextView(this);
        CaptureResult.addView(tvResultComplete, 1034 * width / 1280, 672 * height / 800, 225 * width / 1280, 32 * height / 800);
        tvResultComplete.setText(R.string.zero_init);	// 완전이완
        tvResultComplete.setGravity(Gravity.CENTER);
        tvResultComplete.setTypeface(null, Typeface.BOLD);
        tvResultComplete.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureResult.setScale_TextSize(tvResultComplete, 20 * height / 800);

        tvResultInComplete = new TextView(this);
        CaptureResult.addView(tvResultInComplete, 809 * width / 1280, 672 * height / 800, 225 * width / 1280, 32 * height / 800);
        tvResultInComplete.setText(R.string.zero_init);	// 불완전이완
        tvResultInComplete.setGravity(Gravity.CENTER);
        tvResultInComplete.setTypeface(null, Typeface.BOLD);
        tvResultInComplete.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultInComplete, 20 * height / 800);

        // Position counts use the header columns at y 719: up at 809, down at 899, center at 989,
        // left at 1079 and right at 1169.
        tvResultCenter = new TextView(this);
        CaptureResult.addView(tvResultCenter, 989 * width / 1280, 739 * height / 800, 90 * width / 1280, 32 * height / 800);
        tvResultCenter.setText(R.string.zero_init);	// 센터
        tvResultCenter.setGravity(Gravity.CENTER);
        tvResultCenter.setTypeface(null, Typeface.BOLD);
        tvResultCenter.setTextColor(getResources().getColor(R.color.COLOR_BLUE));
        CaptureResult.setScale_TextSize(tvResultCenter, 20 * height / 800);

        tvResultUp = new TextView(this);
        CaptureResult.addView(tvResultUp, 809 * width / 1280, 739 * height / 800, 90 * width / 1280, 32 * height / 800);
        tvResultUp.setText(R.string.zero_init);	// 위로
        tvResultUp.setGravity(Gravity.CENTER);
        tvResultUp.setTypeface(null, Typeface.BOLD);
        tvResultUp.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultUp, 20 * height / 800);

        tvResultDown = new TextView(this);
        CaptureResult.addView(tvResultDown, 899 * width / 1280, 739 * height / 800, 90 * width / 1280, 32 * height / 800);
        tvResultDown.setText(R.string.zero_init);	// 아래로
        tvResultDown.setGravity(Gravity.CENTER);
        tvResultDown.setTypeface(null, Typeface.BOLD);
        tvResultDown.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultDown, 20 * height / 800);

        tvResultLeft = new TextView(this);
        CaptureResult.addView(tvResultLeft, 1079 * width / 1280, 739 * height / 800, 90 * width / 1280, 32 * height / 800);
        tvResultLeft.setText(R.string.zero_init);	// 왼쪽
        tvResultLeft.setGravity(Gravity.CENTER);
        tvResultLeft.setTypeface(null, Typeface.BOLD);
        tvResultLeft.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultLeft, 20 * height / 800);

        tvResultRight = new TextView(this);
        CaptureResult.addView(tvResultRight, 1169 * width / 1280, 739 * height / 800, 90 * width / 1280, 32 * height / 800);
        tvResultRight.setText(R.string.zero_init);	// 오른쪽
        tvResultRight.setGravity(Gravity.CENTER);
        tvResultRight.setTypeface(null, Typeface.BOLD);
        tvResultRight.setTextColor(Color.GRAY);
        CaptureResult.setScale_TextSize(tvResultRight, 20 * height / 800);

        // 랭크 - 왼쪽 하단
        TextView tvResultTxt19 = new TextView(this);
        CaptureResult.addView(tvResultTxt19, 30 * width / 1280, 605 * height / 800, 100 * width / 1280, 40 * height / 800);
        tvResultTxt19.setText(R.string.result_txt49);           // 순위To rank : 직
        tvResultTxt19.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvResultTxt19.setTypeface(null, Typeface.BOLD);
        tvResultTxt19.setTextColor(Color.GRAY);

        // Rank and score captions shrink to 23 for Italian, Czech and Polish and to 26 for
        // Russian. The rank value shrinks for the first three, and the score value only for
        // Italian and Czech.
        if (language.equals("it") || language.equals("cs") || language.equals("pl"))
        {
            CaptureResult.setScale_TextSize(tvResultTxt19, 23 * height / 800);
        }
        else if (language.equals("ru"))
        {
            CaptureResult.setScale_TextSize(tvResultTxt19, 26 * height / 800);
        }
        else
        {
            CaptureResult.setScale_TextSize(tvResultTxt19, 30 * height / 800);
        }

        // Starts with the rank caption string. showList replaces it with the player's place only
        // when it finds a matching row, so with no match the caption text stays.
        tvResultRank = new TextView(this);
        CaptureResult.addView(tvResultRank, 220 * width / 1280, 605 * height / 800, 100 * width / 1280, 40 * height / 800);
        tvResultRank.setText(R.string.result_txt49);            // 순위
        tvResultRank.setGravity(Gravity.CENTER);
        tvResultRank.setTypeface(null, Typeface.BOLD);
        tvResultRank.setTextColor(Color.BLUE);

        if (language.equals("it") || language.equals("cs") || language.equals("pl"))
        {
            CaptureResult.setScale_TextSize(tvResultRank, 23 * height / 800);
        }
        else
        {
            CaptureResult.setScale_TextSize(tvResultRank, 30 * height / 800);
        }

        // 점수 - 왼쪽 하단
        TextView tvResultTxt20 = new TextView(this);
        CaptureResult.addView(tvResultTxt20, 30 * width / 1280, 680 * height / 800, 130 * width / 1280, 40 * height / 800);
        tvResultTxt20.setText(R.string.result_txt40);          // 점수 : 직
        tvResultTxt20.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvResultTxt20.setTypeface(null, Typeface.BOLD);
        tvResultTxt20.setTextColor(Color.GRAY);

        if (language.equals("it") || language.equals("cs") || language.equals("pl"))
        {
            CaptureResult.setScale_TextSize(tvResultTxt20, 23 * height / 800);
        }
        else if (language.equals("ru"))
        {
            CaptureResult.setScale_TextSize(tvResultTxt20, 26 * height / 800);
        }
        else
        {
            CaptureResult.setScale_TextSize(tvResultTxt20, 30 * height / 800);
        }

        // Keeps its zero placeholder unless showList finds the player's row and writes the score
        // string into it.
        tvResultScore = new TextView(this);
        CaptureResult.addView(tvResultScore, 220 * width / 1280, 680 * height / 800, 100 * width / 1280, 40 * height / 800);
        tvResultScore.setText(R.string.zero_init);	// 점수
        tvResultScore.setGravity(Gravity.CENTER);
        tvResultScore.setTypeface(null, Typeface.BOLD);
        tvResultScore.setTextColor(Color.BLUE);

        if (language.equals("it") || language.equals("cs"))
        {
            CaptureResult.setScale_TextSize(tvResultScore, 23 * height / 800);
        }
        else
        {
            CaptureResult.setScale_TextSize(tvResultScore, 30 * height / 800);
        }

        // Pie chart of good versus other compressions. The empty description and hidden legend are
        // the starting state; Add_Depth_Value sets a description once it adds a slice.
        PieChart_CompAccuracy= new PieChart(this);
        CaptureResult.addView(PieChart_CompAccuracy, 645 * width / 1280, 230 * height / 800, 280 * width / 1280, 280 * height / 800);
        PieChart_CompAccuracy.setDescription("");	  // 그래프 설명
        PieChart_CompAccuracy.getLegend().setEnabled(false);    // 그래프 색정보 안보이게 하기

        // Holds the rank ListView in the column between the character image and the pie chart,
        // 300×520 on the grid.
        layoutList = new RelativeLayout(this);
        CaptureResult.addView(layoutList, 330 * width / 1280, 230 * height / 800, 300 * width / 1280, 520 * height / 800);

        btnResultSave = new Button(this);
        layoutButton.addView(btnResultSave, 960 * width / 1280, 0 * height / 800, 200 * width / 1280, 80 * height / 800);
        btnResultSave.setBackgroundColor(Color.TRANSPARENT);
        // setTextAppearance(Context, int) is the form for levels below API 23, where the
        // single-argument form was added, so each button picks its call by SDK level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            btnResultSave.setTextAppearance(mContext, R.style.customMenuButton);
        }
        else
        {
            btnResultSave.setTextAppearance(R.style.customMenuButton);
        }
        btnResultSave.setText(R.string.menu_txt_7);
        btnResultSave.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        btnResultSave.setTypeface(null, Typeface.BOLD);
        btnResultSave.setTextColor(Color.GRAY);

        Drawable imgResultSave = getResources().getDrawable(R.drawable.ic_menu_save);
        btnResultSave.setCompoundDrawablesRelativeWithIntrinsicBounds(imgResultSave, null, null, null);
        layoutButton.setScale_TextSize(btnResultSave, 13 * width / 800);

        // Reads todayDate and Global.UserName at click time. todayDate is set by
        // Result_SetText_Gui_Action, which runs to the end inside onCreate before any click can
        // arrive.
        btnResultSave.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SAVE_RESULT_PAPER(todayDate, Global.UserName);            // Date와 UserName 이 정해진 문서 제목이 된다.
            }
        });

        btnResultBack = new Button(getApplicationContext());
        layoutButton.addView(btnResultBack, 1110 * width / 1280, 0 * height / 800, 200 * width / 1280, 80 * height / 800);
        btnResultBack.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            btnResultBack.setTextAppearance(mContext, R.style.customMenuButton);
        }
        else
        {
            btnResultBack.setTextAppearance(R.style.customMenuButton);
        }
        btnResultBack.setText(R.string.menu_txt_8);
        btnResultBack.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        btnResultBack.setTypeface(null, Typeface.BOLD);
        btnResultBack.setTextColor(Color.GRAY);

        Drawable imgResultBack = getResources().getDrawable(R.drawable.ic_menu_back_gray);
        btnResultBack.setCompoundDrawablesRelativeWithIntrinsicBounds(imgResultBack, null, null, null);
        layoutButton.setScale_TextSize(btnResultBack, 13 * width / 800);

        btnResultBack.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sets the shared flag that Set_Comp_PieGraph checks before inserting; any later
                // run of that method that still sees true adds no row.
                Global.Save_Database = true;

                finish();
            }
        });

        /*
        *
        *  랭크 초기화 버튼
        *
        */
        btnRankReset = new Button(getApplicationContext());
        layoutButton.addView(btnRankReset, 580 * width / 1280, 165 * height / 800, 72 * width / 1280, 72 * height / 800);
        btnRankReset.setBackgroundColor(Color.TRANSPARENT);
        btnRankReset.setBackground(getResources().getDrawable(R.drawable.bg_rank_reset));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            btnRankReset.setTextAppearance(mContext, R.style.customMenuButton);
        }
        else
        {
            btnRankReset.setTextAppearance(R.style.customMenuButton);
        }

        btnRankReset.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        btnRankReset.setTypeface(null, Typeface.BOLD);
        btnRankReset.setTextColor(Color.GRAY);

        // Deletes nothing here. It opens DialogQuestion with the confirmation text and waits for
        // the answer in onActivityResult under REQUEST_DIALOG_MSG1.
        btnRankReset.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(GameRankActivity.this,DialogQuestion.class);
                String message = getResources().getString(R.string.alarm_msg10);
                intent.putExtra(Global.MESSAGE,message);
                startActivityForResult(intent, REQUEST_DIALOG_MSG1);
                overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
            }
        });

        // The list is sized to fill layoutList; showList sets its adapter after reading the table.
        listRank = new ListView(this);
        AbsListView.LayoutParams Rprms = new AbsListView.LayoutParams((300 * width / 1280),
                                                                      (520 * height / 800));
        layoutList.addView(listRank, Rprms);

        // Initial bear animation; SET_CHARACTER_POSE_ACTION loads the final pose into the same
        // target once the score is known.
        gifImage = new GlideDrawableImageViewTarget(imgCharacterPose);
        Glide.with(this).load(R.drawable.bear_pose1).into(gifImage);
    }

    /**
     * Sets up the full-screen window, registers the activity with ActivityStacks, then builds and
     * fills the screen. Game_Rank_GUI_Init must run before Result_SetText_Gui_Action, because the
     * second writes into the views and the chart that the first creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rank);

        GameRankAct = this;

        mContext = getApplicationContext();

        // StatusBar와 NavigationBar 감추기
        ((Global)GameRankAct.getApplication()).hideStatusBar(GameRankActivity.this.getWindow());

        // Activity 추가
        ActivityStacks.getInstance().addActivity(GameRankAct);

        // 현재 API 버전 알아내기
        currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // 몰입 모드 플래그 (전체 화면, 내비게이션 바 숨김, sticky)
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Applying these flags on the decor view hides the status and navigation bars;
        // IMMERSIVE_STICKY lets an edge swipe show them only for a moment.
        getWindow().getDecorView().setSystemUiVisibility(flags);

        // 시스템 바가 다시 보이면 몰입 모드로 되돌린다.
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
        {
            @Override
            public void onSystemUiVisibilityChange(int visibility)
            {
                // The FULLSCREEN bit reads 0 once the system has shown the bars again, and the
                // same final flag set is then applied again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                {
                    decorView.setSystemUiVisibility(flags);
                }
            }
        });

        Game_Rank_GUI_Init();
        Result_SetText_Gui_Action();
    }

    /*******************************************************************************************
     * 결과 영역에 그리기
     *******************************************************************************************/
    private void Result_SetText_Gui_Action()
    {
        String mStr;

        // 문서 타이틀 이름 얻기 위한 날짜 표시
        long curDate = System.currentTimeMillis();
        // A fixed pattern and the Korean locale give the date the same yyyy-MM-dd shape in every
        // UI language. It is used both in the saved PNG name and as the stored rank date.
        Date date = new Date(curDate);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        todayDate = simpleDateFormat.format(date);

        tvResultDate.setText(todayDate);
        tvResultRuntime.setText(Global.mStrRuntime);

        tvUserName.setText(Global.UserName);

        // Good over total; 25 good compressions out of 30 show "25 / 30".
        mStr = String.format(Locale.KOREA, "%d / %d", Global.GoodCompCount, Global.TotalCompCount);
        tvResultCompressionCount.setText(mStr);

        // 충분함
        // The device sends each count split over two fields: value = upper * 100 + lower. Example:
        // upper 1 and lower 23 give 123.
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[0] * 100 +
                                                 Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[0]);
        tvResultSufficient.setText(mStr);

        // 부족함
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[0] * 100 +
                                                 Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[0]);
        tvResultInSufficient.setText(mStr);

        // 이상     Excess
        // Excess is whatever remains of TotalCompCount after the sufficient and insufficient depth
        // counts. Nothing clamps it, so it shows a negative number when the packet counts add up
        // to more than the total.
        mStr = String.format(Locale.KOREA, "%d", Global.TotalCompCount -
                (Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[0] * 100 +
                        Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[0] +
                        Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[0] * 100 +
                        Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[0] ));
        tvResultExcess.setText(mStr);

	    // 분당 압박속도 - TEXT_AVERAGE_COMPRESSION_RATE_VALUE
        mStr = String.format(Locale.KOREA, "%d bpm", Global.AvrBpm);
	    tvResultRate.setText(mStr);

        // 완전이완
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[0] * 100 +
                                                 Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[0]);
        tvResultComplete.setText(mStr);

        // 불완전이완
        // Incomplete relaxation is TotalCompCount minus the complete count, with no clamp at zero.
        mStr = String.format(Locale.KOREA, "%d", Global.TotalCompCount -
                                                 (Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[0] * 100 +
                                                  Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[0]));
        tvResultInComplete.setText(mStr);

        // 분당 압박 회수 충분함 시간
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[0] * 100 +
                                                 Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[0]);
        tvResultSufficientRate.setText(mStr);

		// 분당 압박 회수 부족함 시간
        mStr = String.format(Locale.KOREA, "%d", Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[0] * 100 +
                                                 Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[0]);
        tvResultInSufficientRate.setText(mStr);

        // 이상(고빠름)
        // Too-fast is TotalCompCount minus the sufficient and insufficient rate counts, with no
        // clamp at zero.
        mStr = String.format(Locale.KOREA, "%d", Global.TotalCompCount -
                                                 (Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[0] * 100 +
                                                  Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[0]) -
                                                 (Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[0] * 100 +
                                                  Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[0]));
        tvResultExcessRate.setText(mStr);

        // 중심
        // Center is the remainder after the four off-center position counts. Each count is masked
        // with 0xff, so only its low 8 bits (0–255) are used.
        mStr = String.format(Locale.KOREA, "%d", Global.TotalCompCount -
                                                 ((Global.pf.packet_bluetooth_recv_data.comp_down_position_count[0] & 0xff) +     //아래
                                                 (Global.pf.packet_bluetooth_recv_data.comp_up_position_count[0] & 0xff) +       //위
                                                 (Global.pf.packet_bluetooth_recv_data.comp_left_position_count[0] & 0xff) +    //왼쪽
                                                 (Global.pf.packet_bluetooth_recv_data.comp_right_position_count[0] & 0xff)));    //오른쪽
        tvResultCenter.setText(mStr);

        // 위
        mStr = String.format(Locale.KOREA, "%d", (Global.pf.packet_bluetooth_recv_data.comp_up_position_count[0] & 0xff));
        // Each position count is shown with the same & 0xff mask used in the center total, so the
        // five shown numbers add up to TotalCompCount.
        tvResultUp.setText(mStr);

        // 아래로
        mStr = String.format(Locale.KOREA, "%d", (Global.pf.packet_bluetooth_recv_data.comp_down_position_count[0] & 0xff));
        tvResultDown.setText(mStr);

        // 왼쪽
        mStr = String.format(Locale.KOREA, "%d", (Global.pf.packet_bluetooth_recv_data.comp_left_position_count[0] & 0xff));
        tvResultLeft.setText(mStr);

        // 오른쪽
        mStr = String.format(Locale.KOREA, "%d", (Global.pf.packet_bluetooth_recv_data.comp_right_position_count[0] & 0xff));
        tvResultRight.setText(mStr);

        // Total HandsOff Time
        tvResultHandsOffTime.setText(Global.compression.getCompressionData().getTotalHandsOffTime());

        // 총 CCF
        // "%%" prints a literal percent sign. Example: 87.5 → "87.50 %".
        mStr = String.format(Locale.KOREA, "%.2f %%", Global.CompCCF_Fraction);
        tvCCF.setText(mStr);

        // 평균 압박값
        if (Global.System_Unit == 0)                                           // 시스템 단위가 mm 일때
        {
            // Millimetres print as a whole number; an average of 52 shows "52 mm".
            mStr = String.format(Locale.KOREA, "%d mm", Global.compression.getCompressionData().getAverageDepth());
            tvResultDepth.setText(mStr);
        }
        else
        {
            // Inches multiply the millimetre value by 0.03937 and show two decimals; 50 mm gives
            // 1.9685, printed "1.97 in".
            mStr = String.format(Locale.KOREA, "%.2f in", (float)Global.compression.getCompressionData().getAverageDepth() * 0.03937);
            tvResultDepth.setText(mStr);
        }

        // Must run after todayDate is set above, because Set_Comp_PieGraph stores todayDate as the
        // rank date. Both calls also need the views created by Game_Rank_GUI_Init.
        Set_Comp_PieGraph();

        SET_CHARACTER_POSE_ACTION();
    }

    /*******************************************************************************************
     * 압박 정확도 Pie Graph 그리기
     *******************************************************************************************/
    ArrayList<Entry> CompAccuracy_entries;
    ArrayList<String> CompAccuracy_PieEntryLabels;
    PieData CompAccuracy_pieData;
    PieDataSet CompAccuracy_pieDataSet;
    /**
     * Created in Game_Rank_GUI_Init and given its data in Set_Comp_PieGraph, which must therefore
     * run after the GUI is built.
     */
    private PieChart PieChart_CompAccuracy;

    /**
     * Builds the pie chart of good versus other compressions, computes the rank score, inserts it
     * into the rank table when allowed, and then calls showList to rebuild the ranking. It needs
     * todayDate and the chart view to exist before it runs.
     */
    private void Set_Comp_PieGraph()
    {
        CompAccuracy_entries = new ArrayList<>();
        CompAccuracy_PieEntryLabels = new ArrayList<String>(); //String Type을 담을 수 있는 ArrayList 생성

        // Accuracy is GoodCompCount over TotalCompCount as a percentage; 24 of 30 gives 80 and the
        // inaccurate share 20. A total of zero makes 0/0 in float, which is NaN and is handled
        // just below.
        float AccuracyComp  = (((float)Global.GoodCompCount / (float)Global.TotalCompCount)) * 100;
        float inAccuracyComp =  100 - AccuracyComp;

        // 전체 압박 횟수가 0 이면 NaN 이 된다.
        if( Float.isNaN(AccuracyComp) )
        {
            AccuracyComp = 0;
            inAccuracyComp = 100;
        }

        // Add_Depth_Value skips any share that is not above zero, so a 100 or 0 percent result
        // gives a chart with one slice.
        Add_Depth_Value(AccuracyComp, inAccuracyComp);

        //PieDataSet은 파이차트 데이터(CompAccuracy_entries)를 담고 있는 일종의 포장그릇.
        CompAccuracy_pieDataSet= new PieDataSet(CompAccuracy_entries, "");  // 첫번째 문자열은 그래프 그룹 영역

        //파이차트 라벨과 데이터셋을 담는다.
        CompAccuracy_pieData = new PieData(CompAccuracy_PieEntryLabels, CompAccuracy_pieDataSet);

        // Colors apply in entry order, blue to the first slice and red to the second, which lines
        // up with accuracy and inaccuracy when both slices exist.
        int[] colors = {getResources().getColor(R.color.COLOR_BLUE), getResources().getColor(R.color.COLOR_RED)};	// 순서대로 BLUE, RED 값
        CompAccuracy_pieDataSet.setColors(colors);

        PieChart_CompAccuracy.setHoleColor(Color.WHITE);	// 홀 색 설정
        CompAccuracy_pieDataSet.setValueTextColor(Color.BLACK);
        PieChart_CompAccuracy.setData(CompAccuracy_pieData); // 최종 정보 입력.

        // At 0 percent accuracy the only slice is the inaccurate one, so the color list is cut to
        // red; otherwise that single slice would take the first color, blue.
        if( AccuracyComp == 0 )
        {
            CompAccuracy_pieDataSet.setColors(new int[]{getResources().getColor(R.color.COLOR_RED)});	// RED 값
            String.format(Locale.KOREA, "%.1f %%", AccuracyComp);
        }
        else
        {
            String.format(Locale.KOREA, "%.1f %%", AccuracyComp);
        }

        user_name = Global.UserName;        // 사용자 이름
        rank_date = todayDate;           // 날짜

        // 랭크 점수
        double_user_score = Global.GoodCompCount / (float)Global.guideLine.getCompCount() * 100;
        // Formatting to one decimal rounds the score, so 66.666... becomes "66.7". The Korean
        // locale keeps '.' as the decimal mark, which Float.parseFloat requires, and the parsed
        // float is the value stored, so showList can compare a row's score with it exactly.
        cut_double_user_score = Float.parseFloat(String.format(Locale.KOREAN, "%.1f", double_user_score));
        user_score = String.format(Locale.KOREA, "%.1f", double_user_score);

        // Only the shown string is capped: a full score displays as 99.9, while
        // cut_double_user_score and the stored value stay 100.0.
        if( user_score.equals("100.0"))
        {
            user_score = "99.9";
        }

	        /*
	         * Rank Database Init
	         */
        UserList = new ArrayList<>();

        try
        {
            // Opens or creates the private app database and makes sure the rank table exists
            // before any insert or query; CREATE TABLE IF NOT EXISTS leaves existing rows in
            // place.
            RankDB = this.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            // The score column's declared type contains DOUB, so SQLite gives it REAL affinity and
            // turns bound text such as "90.0" into a number, which makes the later score desc
            // ordering numeric rather than textual.
            RankDB.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                                 "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                 "name VARCHAR(20), " +
                                 "today VARCHAR(20), " +
                                 "score DOUBLE(20)" + ");");

            // A row is added only while Global.Save_Database is false. The values are bound as
            // parameters rather than joined into the SQL text, so a name containing quotes is
            // stored exactly as given.
            if( !Global.Save_Database )
            {
                RankDB.execSQL("INSERT INTO " + tableName + " (_id, name, today, score)  Values (null, ?, ?, ?);",
                               new Object[] { user_name, rank_date, String.valueOf(cut_double_user_score) });
            }

            // Closed before showList, which opens its own connection to the same file.
            RankDB.close();
        }
        catch( SQLiteException se )
        {
            // A database error shows its message as a toast and is logged; the method still goes
            // on to showList, which tries to read the table anyway.
            Toast.makeText(getApplicationContext(), se.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("", se.getMessage());
        }

        // 랭크 리스트 출력
        showList();

        // The animation starts after setData and after the ranking list is built, running 1000 ms
        // on both axes.
        PieChart_CompAccuracy.animateXY(1000, 1000); //애니메이션 넣기 (1000ms)
    }

    /*******************************************************************************************
     * 리스트 출력
     *******************************************************************************************/
    protected void showList()
    {
        int User_Rank = 0;

        try
        {
            SQLiteDatabase ReadDB = this.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            // Null columns return all of them, and score desc sorts numerically because of the
            // column's REAL affinity.
            Cursor c = ReadDB.query(tableName, null, null, null, null, null, "score desc");

            if (c != null)
            {
                if (c.moveToFirst())
                {
                    do
                    {
                        c.getString(0);

                        // Data를 가져온다.
                        String Name = c.getString(c.getColumnIndex("name"));
                        String Date = c.getString(c.getColumnIndex("today"));
                        String Score = c.getString(c.getColumnIndex("score"));

                        // Data를 Adapter로 추가한다.
                        HashMap<String, String> persons = new HashMap<String, String>();
                        // Row values go under the current player's strings as keys, the same
                        // strings passed as the adapter's "from" array below.
                        persons.put(user_name, Name);
                        persons.put(rank_date, Date);
                        persons.put(user_score, Score);

                        User_Rank += 1;			            // 랭크 순위 기준.
                        // The row score is parsed as a float, the same way cut_double_user_score
                        // was produced, so equal stored values compare equal once widened to
                        // double. This overwrites double_user_score, which no later code in this
                        // class reads.
                        double_user_score = Float.parseFloat(Score);
                        Double.toString(cut_double_user_score);

                        if( user_name.equals(Name) )
                        {
                            if( Double.compare(double_user_score, cut_double_user_score) == 0 )
                            {
                                String mStrRank = String.format(Locale.KOREA, "%d", User_Rank);
                                tvResultRank.setText(mStrRank);

                                tvResultScore.setText(user_score);
                            }
                        }

                        // Every row is added whether it matches the player or not, so the list
                        // shows the whole table in score order.
                        UserList.add(persons);
                    }
                    while (c.moveToNext());
                }
                c.close();
            }

            ReadDB.close();

            // The adapter maps each row's three keys to the name, date and score views of
            // layout_rank_list_item, in that order.
            adapter = new SimpleAdapter(GameRankActivity.this,
                                        UserList,
                                        R.layout.layout_rank_list_item,
                                        new String[] { user_name, rank_date, user_score},
                                        new int[] { R.id.txtUserName, R.id.txtDate, R.id.txtUserScore });
            listRank.setAdapter(adapter);
        }

        catch( SQLiteException se )
        {
            Toast.makeText(getApplicationContext(), se.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("", se.getMessage());
        }

        // Runs after the try block, so a database error inside it is not caught by the handler
        // above.
        QueryList();

        // Global.ResultEnable is cleared on every call, whether or not the database work
        // succeeded.
        Global.ResultEnable = false;
    }

    /**
     * Removes every row from the rank table, since the where clause is null, then empties UserList
     * and notifies the adapter so the ListView shows no items, and confirms with a custom toast.
     * It runs only after the user answers yes in the confirmation dialog.
     */
    protected void DeleteList()
    {
        // UserList stays null until Set_Comp_PieGraph has run, and until then there is no list to
        // clear.
        if( UserList == null )
            return;

        SQLiteDatabase ReadDB = this.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        ReadDB.delete (tableName, null, null);
        ReadDB.close();

        UserList.clear();
        adapter.notifyDataSetChanged();

        CustomToast customToast = new CustomToast(GameRankActivity.this);
        customToast.show(getString(R.string.alarm_msg25), 22.0f, new int[]{0,0}, Toast.LENGTH_SHORT);
    }

    /*******************************************************************************************
     * 리스트 쿼리
     *******************************************************************************************/
    protected void QueryList()
    {
        SQLiteDatabase ReadDB;

        ReadDB = this.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        ReadDB.query(tableName, null, null, null, null, null, "score desc").close();
        ReadDB.close();
    }

    /*******************************************************************************************
     * 변수들
     *******************************************************************************************/
    // ListView를 사용하기 위한 선언
    private ArrayList<HashMap<String, String>> UserList;

    /**
     * Screen size in pixels, set in Game_Rank_GUI_Init. Every layout coordinate is scaled against
     * these two fields, with 1280 and 800 as the design size.
     */
    public int width;
    // 현재 폰의 높이
    public int height;

    /**
     * Database and table names shared by the insert, query and delete calls, which all open the
     * same file through openOrCreateDatabase.
     */
    private final String dbName = "BT-SherpaX";
    private String tableName = "Game_Rank";							// 테이블 명
    private SQLiteDatabase RankDB = null;

    /**
     * Appends a slice and its label for each share above zero, so entries and labels keep the same
     * length and order, accuracy first and inaccuracy second. A zero share is dropped, so 100 and
     * 0 give one slice. Both branches set the same chart description, so any chart with a slice
     * gets it.
     */
    public void Add_Depth_Value(float Accuracy, float inAccuracy)
    {
        if( Accuracy > 0 )	// 충분함, 부족함
        {
            CompAccuracy_entries.add(new BarEntry(Accuracy, 0));
            CompAccuracy_PieEntryLabels.add(getResources().getString(R.string.HistoryValue31));
            PieChart_CompAccuracy.setDescription(getString(R.string.metronome_title_5) + "/" + getString(R.string.result_txt2));
        }

        if( inAccuracy > 0 )
        {
            CompAccuracy_entries.add(new BarEntry(inAccuracy, 0));
            CompAccuracy_PieEntryLabels.add(getResources().getString(R.string.HistoryValue32));
            PieChart_CompAccuracy.setDescription(getString(R.string.metronome_title_5) + "/" + getString(R.string.result_txt2));
        }
    }

    /**
     * Picks one of five poses by good compressions as a share of the guide-line count, in steps of
     * 20 percent; Global.AnimationTouch picks the bear set when true and the granma set when
     * false. With a guide-line count of 30, 5 good gives pose 1 (at most 6), 13 gives pose 3
     * (above 12, at most 18) and 30 gives pose 5. A count above the guide-line count matches no
     * branch, so the bear_pose1 loaded in Game_Rank_GUI_Init stays.
     */
    private void SET_CHARACTER_POSE_ACTION()
    {
        if( Global.GoodCompCount <= Global.guideLine.getCompCount() * 0.2 )
        {
            if( !Global.AnimationTouch )
                Glide.with(this).load(R.drawable.granma_pose1).into(gifImage);
            else
                Glide.with(this).load(R.drawable.bear_pose1).into(gifImage);
        }
        else if( Global.GoodCompCount <= Global.guideLine.getCompCount() * 0.4 )
        {
            if( !Global.AnimationTouch )
                Glide.with(this).load(R.drawable.granma_pose2).into(gifImage);
            else
                Glide.with(this).load(R.drawable.bear_pose2).into(gifImage);
        }
        else if( Global.GoodCompCount <= Global.guideLine.getCompCount() * 0.6 )
        {
            if( !Global.AnimationTouch )
                Glide.with(this).load(R.drawable.granma_pose3).into(gifImage);
            else
                Glide.with(this).load(R.drawable.bear_pose3).into(gifImage);
        }
        else if( Global.GoodCompCount <= Global.guideLine.getCompCount() * 0.8 )
        {
            if( !Global.AnimationTouch )
                Glide.with(this).load(R.drawable.granma_pose4).into(gifImage);
            else
                Glide.with(this).load(R.drawable.bear_pose4).into(gifImage);
        }
        else if( Global.GoodCompCount <= Global.guideLine.getCompCount() )
        {
            if( !Global.AnimationTouch )
                Glide.with(this).load(R.drawable.granma_pose5).into(gifImage);
            else
                Glide.with(this).load(R.drawable.bear_pose5).into(gifImage);
        }
    }

    /**--------------------------------------------------------------------------------------------------------------------------------
     * 결과 화면을 캡처하여 PNG 파일로 저장한다.
     ---------------------------------------------------------------------------------------------------------------------------------*/

    private void SAVE_RESULT_PAPER(String Date, String UserName)
    {
        // invalidate and buildDrawingCache prepare the cached bitmap that getDrawingCache returns,
        // built from the current on-screen content of CaptureResult.
        CaptureResult.invalidate();
        CaptureResult.buildDrawingCache();
        Bitmap resized = Bitmap.createScaledBitmap(CaptureResult.getDrawingCache(), 1280, 800, true);

        // 저장할 파일이 있는 경로 위치하기
        Locale mLocale = getResources().getConfiguration().locale;
        String dirpath;
        // Any language code containing "zh" picks the Chinese-named folder; every other language
        // uses the default results folder.
        if (mLocale.getLanguage().contains("zh"))	//중국어 모드일때
        {
            // 별도의 Directory에 저장.
            dirpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_结果//游戏结果/";
        }
        else
        {
            // Global File PATH
            dirpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SherpaX_Results//GAME_RESULT/";
        }

        File file = new File (dirpath);

        // 디렉토리 폴더가 없으면 생성
        if(!file.exists())
        {
            // mkdirs also creates missing parent folders. Its result is not checked, so a failure
            // shows up as an exception when the file is opened below.
            file.mkdirs();
        }

        // The same date and user name map to the same file, and FileOutputStream truncates an
        // existing file, so a second save by the same user on the same day replaces the first.
        File pngFile = new File( dirpath + Date + "_" + UserName + ".png");

        try
        {
            // Writing to external storage needs the storage permission. Without it the open throws
            // FileNotFoundException, which is caught and printed, and no saved message is shown.
            FileOutputStream os = new FileOutputStream(pngFile);
            // The quality argument has no effect for PNG, which is lossless.
            resized.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
            // The saved message appears only after the write and close have both finished without
            // an exception.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.alarm_msg7), Toast.LENGTH_SHORT).show();
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
    }

    /*******************************************************************************************
     * 뒤로 가기 키 입력 무시
     *******************************************************************************************/

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event)
    {
        switch (event.getAction())
        {
            case KeyEvent.ACTION_DOWN:
                switch (KeyCode)
                {
                    case KeyEvent.KEYCODE_BACK:
                        return true;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(KeyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the rank-reset dialog's request code is handled; any other code leaves the screen
        // unchanged.
        switch (requestCode)
        {
            case REQUEST_DIALOG_MSG1:

                // Only Global.YES from the dialog deletes the ranks; any other code leaves
                // them. RESULT_OK and the dialog's intent are passed on to this activity's
                // caller.
                if( resultCode == Global.YES )
                {

                    DeleteList();
                    setResult(RESULT_OK, data);
                }
                break;
        }
    }

    /**
     * Removes this activity from ActivityStacks, matching the addActivity call in onCreate.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        ActivityStacks.getInstance().removeActivity(GameRankAct);
    }
}
