/*
 * Runs a CPR training session against a Bluetooth device and shows feedback in an animation
 * fragment (game mode) or a graph fragment (program mode), both stacked in one container. Packets
 * arrive through Training_Handler, which advances TimeInfo and feeds Compression and Respiration.
 * It then calls Bluetooth_Message_Read_Action, which grades each new compression or ventilation by
 * comparing the device's category counters with the values last seen. Buttons and menu items act
 * through two CountDownTimers that resend the settings packet on each tick and perform the action
 * in onFinish. Action_Flag picks that action and, when 1, lets packets through; results reach
 * other screens through static fields of Global.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ssomai.android.scalablelayout.ScalableLayout;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TrainingActivity extends Activity {

    // Training Timer
    public CountDownTimer VENTILATION_INIT_TIMER;
    public static long mHandsOffTime = 0;
    /**
     * These are static, so they keep their values across instances for as long as the process
     * lives, and onDestroy kills the process. mStartTime is stamped at the first new compression
     * while compFirst is false, and mFinishTime at every new compression. Their difference is the
     * elapsed time used for the compression fraction.
     */
    public static long mStartTime = 0;
    public static long mFinishTime = 0;
    public static boolean compFirst = false;
    /**
     * Started when the depth returns to zero after a press. After one second it calls
     * AnimationMode_Action_Init, which restarts the hands-off counter. A new press cancels it, so
     * hands-off counting starts only after a full second at rest.
     */
    private CountDownTimer INIT_TEXT_TIMER;

    // Training width/height
    public int width;
    /**
     * Screen size in pixels, read in TrainingActivity_Control_Init. Views are placed on a 1280 by
     * 800 design grid scaled by these values, multiplying before dividing so integer division
     * loses little: on a 1920-pixel-wide screen, x 90 becomes 90*1920/1280 = 135.
     */
    public int height;

    // Training Layout
    private ScalableLayout layoutTraining;

    // Training Fragment
    private FrameLayout fmLayoutTrainingMode;
    /**
     * Both fragments are added to the same container and only one is shown, chosen by
     * Global.ProgramMode, but the code writes to the views of both while a session runs.
     */
    private AnimationMode animation_mode;
    public GraphMode graph_mode;

    // Training Button
    private Button btnStart, btnPause, btnStop, btnResult, btnUserName;

    // Training TextView
    private TextView tvRunTime, tvUserName;

    // Training message result (Hands-off time) value
    public long HANDS_OFF_TIME = 0;
    /**
     * Has two uses. In the hands-off handler it flips between 0 and 1 to blink the text once the
     * time passes 10 s. In Compression_Gui_Action, 0 marks that the next rise in depth is the
     * first of a press, which resets the hands-off time.
     */
    public int HANDS_OFF_TIME_FLAG = 0;
    public int HANDS_OFF_TIME_SET_FLAG = 0;
    /**
     * Set to 1 by the first rise in depth after rest, so that the next zero-depth packet starts
     * INIT_TEXT_TIMER once rather than on every zero-depth packet that follows.
     */
    public int INIT_TEXT_FLAG = 0;

    /**
     * Depth from the previous packet. Comparing against it tells Compression_Gui_Action whether
     * the chest is going down (pressed image) or coming back up (idle image).
     */
    private int tempDepth = 0;

    // Training message result value
    public int TrainingGoodCompCount = 0;
    /**
     * GoodCompCount is counted here: one for each new compression that passed every criterion for
     * the difficulty. TrainingGoodCompCount and the two totals are instead read from the device
     * packet.
     */
    public int GoodCompCount = 0;
    public int TotalCompCount = 0;
    public int TotalRespCount = 0;

    // Training Compression Mode mode value
    private int InsufficientRateCnt = 0, SufficientRateCnt = 0, ExcessiveRateCnt = 0;
    /**
     * Each pair holds the device's running count for a category and the Temp value seen at the
     * last grading. Between two gradings only one compression arrives, so the category whose count
     * moved is the one the newest compression fell into. The Temp copy is updated so the same
     * change is not counted twice.
     */
    private int TempInsufficientRateCnt = 0, TempSufficientRateCnt = 0, TempExcessiveRateCnt = 0;
    private int InsufficientDepthCnt = 0, SufficientDepthCnt = 0, ExcessiveDepthCnt = 0;
    private int TempInsufficientDepthCnt = 0, TempSufficientDepthCnt = 0, TempExcessiveDepthCnt = 0;
    /**
     * Total compression count at the previous grading. A packet is graded only when the device
     * total differs from this value.
     */
    public int TempTotalCompCount = 0;
    private int CompleteRelaxationCnt = 0, IncompleteRelaxationCnt = 0;
    private int TempCompleteRelaxationCnt = 0, TempIncompleteRelaxationCnt = 0;
    private int CompPositionUpCnt = 0, CompPositionDownCnt = 0, CompPositionLeftCnt = 0, CompPositionRightCnt = 0, CompPositionCenterCnt = 0;
    private int TempCompPositionUpCnt = 0, TempCompPositionDownCnt = 0, TempCompPositionLeftCnt = 0, TempCompPositionRightCnt = 0, TempCompPositionCenterCnt = 0;

    // Training Ventilation Mode mode value
    public int TempTotalRespCount = 0;
    /**
     * Same counter scheme as the compression fields, applied to the volume and inflation time of
     * each breath.
     */
    private int InsufficientVolumeCnt = 0, SufficientVolumeCnt = 0, ExcessiveVolumeCnt = 0;
    private int TempInsufficientVolumeCnt = 0, TempSufficientVolumeCnt = 0, TempExcessiveVolumeCnt = 0;
    private int InsufficientTimeCnt = 0, SufficientTimeCnt = 0, ExcessiveTimeCnt = 0;
    private int TempInsufficientTimeCnt = 0, TempSufficientTimeCnt = 0, TempExcessiveTimeCnt = 0;

    // Compression message result value
    private boolean action1 = false;
    /**
     * One flag per animation pose stage. Each stops Glide from reloading the same image on every
     * compression within a stage, and StopEvent clears them all.
     */
    private boolean action2 = false;
    private boolean action3 = false;
    private boolean action4 = false;
    private boolean action5 = false;

    // Training Button Action value
    private boolean Pause = false;

    /**
     * Metronome choice from DialogMetronomeSetting, held as a string. "1" to "3" loop a metronome
     * track, "4" plays the heart sound at start and after each good compression, and "5" is off.
     * It is parsed with Integer.parseInt when a session starts or resumes.
     */
    private String Metronome_Select = "5"; // Metronome Number

    /**
     * Counts received packets to produce the run time shown in tvRunTime.
     */
    private TimeInfo timeInfo = null;
    private Training_Handler mTraining_Handler = null;
    private Compression compression = null;
    private Respiration respiration = null;
    /**
     * The activity itself, kept for the anonymous timers and as the context for
     * MediaPlayer.create.
     */
    private Activity Training_Act;

    // Training Guide Line
    private GuideLine guideLine;

    // Training Metronome
    private MediaPlayer metronomeSound = null;

    // Training Halt. menu bluetooth/metronome
    private MenuItem menuBluetooth = null, menuMetronome = null;
    /**
     * Timestamps in milliseconds bounding the interval between successive compressions. calTime is
     * the rate in compressions per minute derived from them.
     */
    private double firstTime = 0, secondTime = 0, calTime = 0;
    private boolean firstTap = false;

    // Training Handler Value
    private boolean BluetoothStatus = false;
    private String connectedDeviceName = null; // Connected device name
    /**
     * Number of criteria a compression must pass to count as good. It is 2 for difficulty 1 (rate
     * and depth), 3 for difficulty 2 (adds relaxation), and 4 for difficulty 3 or program mode
     * (adds hand position). Any other difficulty value leaves it at 0.
     */
    private int Game_Value = 0;
    /**
     * Set to Game_Value for each packet and lowered once for each failed criterion.
     * Compression_Animation_Action compares it with Game_Value to choose between good, oops and
     * bad.
     */
    private int GoodCheck = 0;
    /**
     * Send_Count and Etc_Count are the tick indexes of SEND_BLE_TIMER and ETC_BLE_TIMER. Each
     * timer's onFinish sets its own index back to 0, so the next run starts again from the first
     * packet pattern.
     */
    private int Send_Count = 0; // Command Send Retry Count
    private int Etc_Count = 0; // Command Send Retry Count
    /**
     * Selects the action ETC_BLE_TIMER performs on finish: 1 resume, 2 stop, 3 pause, 4 exit, 5
     * Bluetooth connect or disconnect. Value 1 is also a condition Training_Handler checks before
     * handling a packet, so setting any of 2 to 5 stops packet processing.
     */
    private int Action_Flag = 0; // ETC_TIMER ACTION FLAG

    /* BPM MEAN */
    List<Integer> CompRate = new ArrayList<>();


    /* PERMISSION */
    private final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 0;
    private final int PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1;
    private final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 2;
    private final int PERMISSIONS_REQUEST[] = {PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE, PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION};
    /**
     * Requested together in checkPermission on API 23 and above, or one at a time below it.
     */
    private final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE
    };

    /* Training Bluetooth Scan Finish Timer */
    private CountDownTimer SEND_BLE_TIMER = new CountDownTimer( 1000, 100 )
    {
        // Runs once the user name dialog returns. Over one second it ticks roughly every 100 ms,
        // and the first eight ticks send the settings packet with start bytes 1, 0, 1, 0, 1, 1, 1,
        // 1, so the last of them carries 1. Ticks past the eighth send nothing. The display byte
        // is 0x03 in game mode and Global.FND_Mode in program mode.
        public void onTick(long millisUntilFinished)
        {
            // Called on every tick, while hideLoading is called once in onFinish.
            CDialog.showLoading(Training_Act);

            if(Send_Count == 0) {
                if(!Global.ProgramMode) {
                    updateSetting( (byte)0x01, (byte)0x03 );
                } else {
                    updateSetting( (byte)0x01, (byte)Global.FND_Mode );
                }
            }

            if(Send_Count == 1) {
                if(!Global.ProgramMode) {
                    updateSetting( (byte)0x00, (byte)0x03 );
                } else {
                    updateSetting( (byte)0x00, (byte)Global.FND_Mode );
                }
            }

            if(Send_Count == 2) {
                if(!Global.ProgramMode) {
                    updateSetting( (byte)0x01, (byte)0x03 );
                } else {
                    updateSetting( (byte)0x01, (byte)Global.FND_Mode );
                }
            }

            if(Send_Count == 3) {
                if(!Global.ProgramMode) {
                    updateSetting( (byte)0x00, (byte)0x03 );
                } else {
                    updateSetting( (byte)0x00, (byte)Global.FND_Mode );
                }
            }


            if(Send_Count == 4) {
                if(!Global.ProgramMode) {
                    updateSetting( (byte)0x01, (byte)0x03 );
                } else {
                    updateSetting( (byte)0x01, (byte)Global.FND_Mode );
                }
            }

            if(Send_Count == 5) {
                if(!Global.ProgramMode) {
                    updateSetting( (byte)0x01, (byte)0x03 );
                } else {
                    updateSetting( (byte)0x01, (byte)Global.FND_Mode );
                }
            }

            if(Send_Count == 6) {
                if(!Global.ProgramMode) {
                    updateSetting( (byte)0x01, (byte)0x03 );
                } else {
                    updateSetting( (byte)0x01, (byte)Global.FND_Mode );
                }
            }

            if(Send_Count == 7) {
                if(!Global.ProgramMode) {
                    updateSetting( (byte)0x01, (byte)0x03 );
                } else {
                    updateSetting( (byte)0x01, (byte)Global.FND_Mode );
                }
            }

            Send_Count++;

        }

        // Resets the tick index, then starts the session through Start_Action_Init, which sets
        // Action_Flag to 1. The packet gate in Training_Handler needs that flag as well as a start
        // byte of 1, and the flag is set here, after the ticks.
        public void onFinish() {

            Send_Count = 0;

            Start_Action_Init();

            CDialog.hideLoading();

        }
    };

    /* Training Bluetooth ETC Finish Timer */
    private CountDownTimer ETC_BLE_TIMER = new CountDownTimer( 1000, 250 )
    {
        // Ticks about every 250 ms over one second and resends the settings packet for the chosen
        // action. Resume, stop and pause send start byte 1, 0 and 2 on the first two ticks, using
        // the same display byte rule as SEND_BLE_TIMER. Exit and Bluetooth send start byte 0x03
        // with display 0x02 on the first three ticks. Because the packet gate needs a start byte
        // of 1, pause and stop close it at the first tick, before onFinish runs.
        public void onTick(long millisUntilFinished)
        {
            CDialog.showLoading(Training_Act);

            if(Action_Flag == 1) {
                if(Etc_Count == 0) {
                    if(!Global.ProgramMode) {
                        updateSetting( (byte)0x01, (byte)0x03 );
                    } else {
                        updateSetting( (byte)0x01, (byte)Global.FND_Mode );
                    }
                }

                if(Etc_Count == 1) {
                    if(!Global.ProgramMode) {
                        updateSetting( (byte)0x01, (byte)0x03 );
                    } else {
                        updateSetting( (byte)0x01, (byte)Global.FND_Mode );
                    }
                }
            } else if(Action_Flag == 2) {
                if(Etc_Count == 0) {
                    if(!Global.ProgramMode) {
                        updateSetting( (byte)0x00, (byte)0x03 );
                    } else {
                        updateSetting( (byte)0x00, (byte)Global.FND_Mode );
                    }
                }

                if(Etc_Count == 1) {
                    if(!Global.ProgramMode) {
                        updateSetting( (byte)0x00, (byte)0x03 );
                    } else {
                        updateSetting( (byte)0x00, (byte)Global.FND_Mode );
                    }
                }
            } else if(Action_Flag == 3) {
                if(Etc_Count == 0) {
                    if(!Global.ProgramMode) {
                        updateSetting( (byte)0x02, (byte)0x03 );
                    } else {
                        updateSetting( (byte)0x02, (byte)Global.FND_Mode );
                    }
                }

                if(Etc_Count == 1) {
                    if(!Global.ProgramMode) {
                        updateSetting( (byte)0x02, (byte)0x03 );
                    } else {
                        updateSetting( (byte)0x02, (byte)Global.FND_Mode );
                    }
                }
            } else if(Action_Flag == 4) {
                if(Etc_Count == 0) {
                    updateSetting( (byte)0x03, (byte)0x02 );
                }

                if(Etc_Count == 1) {
                    updateSetting( (byte)0x03, (byte)0x02 );
                }

                if(Etc_Count == 2) {
                    updateSetting( (byte)0x03, (byte)0x02 );
                }
            } else if(Action_Flag == 5) {
                if(Etc_Count == 0) {
                    updateSetting( (byte)0x03, (byte)0x02 );
                }

                if(Etc_Count == 1) {
                    updateSetting( (byte)0x03, (byte)0x02 );
                }

                if(Etc_Count == 2) {
                    updateSetting( (byte)0x03, (byte)0x02 );
                }
            }

            Etc_Count++;

        }

        // Performs the chosen action once its packets have been sent. The stop branch waits a
        // further second through a Handler before calling StopEvent, so a stop completes about two
        // seconds after the click.
        public void onFinish() {

            // Resume restores the views the same way Start_Action_Init does, but leaves the
            // counters, charts and TimeInfo untouched, so the session continues from where it
            // paused.
            if(Action_Flag == 1) {
                /* START BUTTON ACTION */
                /* GAMEOVER MESSAGE GONE ACTION */
                animation_mode.imgGameOverAction.setVisibility(View.INVISIBLE);
                /* Hands-off Time Text GONE ACTION */
                graph_mode.tvHandsOffTimeGraph.setVisibility(View.INVISIBLE);
                /* Initialize Count TextView */
                String strCount = String.format(Locale.KOREA, "%d / %d", TotalCompCount, guideLine.getCompCount() );
                animation_mode.tvCount.setText(strCount);
                /* Chest Compression Depth Text VIEW INIT ACTION */
                graph_mode.tvCompDepth.setText(R.string.depth_init);
                /* Chest Compression Volume Text VIEW INIT ACTION */
                graph_mode.tvRespVolume.setText(R.string.volume_init);
                Main_Button_Action(false,true,true,false,true);
                Metronome_Sound_Action(Integer.parseInt(Metronome_Select));
            } else if(Action_Flag == 2) {
                final Handler handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        StopEvent();
                    }
                };
                handler.sendEmptyMessageDelayed(0, 1000);
            } else if(Action_Flag == 3) {
                // Pause is set only here, about a second after the click. From then on
                // Training_Handler drops packets and the hands-off counter stops adding time.
                Pause = true;
                btnStart.setEnabled(true);
                btnPause.setEnabled(false);
            } else if(Action_Flag == 4) {
                // Exit opens the mode selection screen and stops the Bluetooth connection through
                // clear.
                Intent intent = new Intent(TrainingActivity.this, SelectModeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                clear();
            }
            else if(Action_Flag == 5) {
                // Bluetooth_Control disconnects when connected and otherwise opens the device
                // list.
                Bluetooth_Control();
            }

            // Reset so the next action's ticks start again from the first packet.
            Etc_Count = 0;
            // Resume (Action_Flag 1) keeps the metronome it has just started.
            if(Action_Flag != 1)
                Metronome_Sound_Action(5);

            CDialog.hideLoading();
        }
    };

    /**
     * Both one-second timers do nothing on tick and act only in onFinish. The first resets the
     * lung image, and the second restarts the hands-off counter.
     */
    public TrainingActivity() {
        /* VENTILATION ARROW ACTION INIT Timer */
        VENTILATION_INIT_TIMER = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                VENTILATION_ACTION_INIT();
            }
        };

        /* INIT TEXT ACTION INIT Timer */
        INIT_TEXT_TIMER = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                AnimationMode_Action_Init();
            }
        };
    }

    /* Hands-off Time Counter Action */
    private Handler HANDS_OFF_TIME_HANDLER = new Handler() {
        // Hands-off counter loop. Each message adds 500 ms unless paused and reposts itself 500 ms
        // later, so the loop runs until removeMessages(0) in Compression_Gui_Action or StopEvent.
        // After 20 messages the time reaches 10000 ms, and from then on the text alternates
        // between hidden and shown every 500 ms, a one-second blink. The displayed text comes from
        // the compression data, not from HANDS_OFF_TIME.
        public void handleMessage(Message msg) {

            SimpleDateFormat ssdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
            ssdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

            /* Hands-off Time Plus */
            if(!Pause) {
                HANDS_OFF_TIME += 500;
            }

            if(HANDS_OFF_TIME >= 10000) { // Check Hands off Time >= Hands off Time Set
                if(HANDS_OFF_TIME_FLAG == 0){
                    animation_mode.tvHandsOffTime.setVisibility(View.INVISIBLE);
                    graph_mode.tvHandsOffTimeGraph.setVisibility(View.INVISIBLE);
                    HANDS_OFF_TIME_FLAG = 1;
                } else if(HANDS_OFF_TIME_FLAG == 1) {
                    animation_mode.tvHandsOffTime.setVisibility(View.VISIBLE);
                    graph_mode.tvHandsOffTimeGraph.setVisibility(View.VISIBLE);
                    HANDS_OFF_TIME_FLAG = 0;
                }
            } else {
                animation_mode.tvHandsOffTime.setVisibility(View.VISIBLE);
                graph_mode.tvHandsOffTimeGraph.setVisibility(View.VISIBLE);
            }

            animation_mode.tvHandsOffTime.setText(compression.getCompressionData().getHandsOffTime());
            graph_mode.tvHandsOffTimeGraph.setText(compression.getCompressionData().getHandsOffTime());

            // While the counter runs, firstTap is cleared, so the first compression after a gap
            // starts a new interval instead of spanning the gap.
            firstTap = false;

            HANDS_OFF_TIME_HANDLER.sendEmptyMessageDelayed(0,500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The permission request comes first, TrainingActivity_Control_Init
        // builds the views and fragments that later callbacks use, and the activity is registered
        // in ActivityStacks last.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_training);

        Training_Act = this;

        /* PERMISSION CHECK */
        checkPermission();

        /* TRAINING INITIALIZE */
        TrainingActivity_Control_Init();

        /* Hide Status Bar */
        ((Global)Training_Act.getApplication()).hideStatusBar(getWindow());

        ActivityStacks.getInstance().addActivity(this);

    }

    /* Training Contol INIT */
    private void TrainingActivity_Control_Init() {

        // Builds the whole screen in code on a 1280 by 800 grid scaled to the display. It then
        // loads the guideline and creates the data objects and fragments. The four main buttons
        // and the user name controls are left disabled until a Bluetooth connection enables Start.
        layoutTraining = (ScalableLayout) findViewById(R.id.layoutTraining);

        Locale mLocale = getResources().getConfiguration().locale;
        String language = mLocale.getLanguage();

        // Get Screen Resolution
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;

        // The scale height is 710/800 of the screen height, which is 710 on an 800-pixel-tall
        // screen, and the scale width is the full width.
        layoutTraining.setScaleHeight(710*height/800);
        layoutTraining.setScaleWidth(width);

        // [MENU] START BUTTON
        btnStart = new Button(this);
        layoutTraining.addView(btnStart, 0 ,0 ,110*width/1280, 110*height/800);

        // The Context form of setTextAppearance is used below API 23, where the single-argument
        // form does not exist.
        if(Build.VERSION.SDK_INT < 23)
            btnStart.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        else
            btnStart.setTextAppearance(R.style.customSmallButton);

        btnStart.setText(R.string.menu_txt_1);
        btnStart.setGravity(Gravity.CENTER_HORIZONTAL);
        btnStart.setTypeface(null, Typeface.BOLD);
        btnStart.setBackgroundResource(R.drawable.bg_start);
        btnStart.setPadding(0, 60*height/800,0,0);

        // Japanese labels get a smaller size: 18*height/700 instead of 22*height/700, which is 18
        // against 22 at a height of 700.
        if(language.equals("ja")) {
            layoutTraining.setScale_TextSize(btnStart, 18*height/700);
        } else {
            layoutTraining.setScale_TextSize(btnStart, 22*height/700);
        }

        // btnStart Click Event
        btnStart.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                // When not paused, this is a new session. The name is reset to the placeholder and
                // written to tvUserName, so the comparison below holds and the name dialog opens;
                // its result in onActivityResult starts SEND_BLE_TIMER. When paused, the session
                // resumes through ETC_BLE_TIMER with Action_Flag 1.
                if (!Pause) {
                    Global.UserName = getResources().getString(R.string.name_init); // User Name Get
                    tvUserName.setText(Global.UserName);

                    if (tvUserName.getText().toString().equals(getResources().getString(R.string.name_init)))
                    {
                        Intent intent = new Intent (TrainingActivity.this, DialogUserName.class);
                        startActivityForResult(intent, Global.REQUEST_USERNAME);
                        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    }

                } else {

                    // Pause is cleared at once, so packets are handled again as soon as the first
                    // tick sends start byte 1.
                    Action_Flag = 1;
                    ETC_BLE_TIMER.start();
                    Pause = false;

                }
            }

        });

        // [MENU] PAUSE BUTTON
        btnPause = new Button(this);
        layoutTraining.addView(btnPause,90*width/1280 , 0 ,110*width/1280 ,110*height/800);
        if(Build.VERSION.SDK_INT < 23)
            btnPause.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        else
            btnPause.setTextAppearance(R.style.customSmallButton);

        btnPause.setText(R.string.menu_txt_2);
        btnPause.setGravity(Gravity.CENTER_HORIZONTAL);
        btnPause.setTypeface(null, Typeface.BOLD);
        btnPause.setBackgroundResource(R.drawable.bg_pause);
        btnPause.setPadding(0, 60*height/800,0,0);

        if(language.equals("ja")) {
            layoutTraining.setScale_TextSize(btnPause, 18*height/700);
        } else {
            layoutTraining.setScale_TextSize(btnPause, 22*height/700);
        }

        // btnPause Click Event
        btnPause.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                // The pause itself happens in ETC_BLE_TIMER.onFinish about a second later, and the
                // button states change only then.
                Action_Flag = 3;
                ETC_BLE_TIMER.start();
            }
        });

        // [MENU] STOP BUTTON
        btnStop = new Button(this);
        layoutTraining.addView(btnStop,180*width/1280 , 0 ,110*width/1280 ,110*height/800);
        if(Build.VERSION.SDK_INT < 23)
            btnStop.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        else
            btnStop.setTextAppearance(R.style.customSmallButton);

        btnStop.setText(R.string.menu_txt_3);
        btnStop.setGravity(Gravity.CENTER_HORIZONTAL);
        btnStop.setTypeface(null, Typeface.BOLD);
        btnStop.setBackgroundResource(R.drawable.bg_stop);
        btnStop.setPadding(0, 60*height/800,0,0);

        if(language.equals("ja")) {
            layoutTraining.setScale_TextSize(btnStop, 18*height/700);
        } else {
            layoutTraining.setScale_TextSize(btnStop, 22*height/700);
        }

        // btnStop Click Event
        btnStop.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                // StopEvent runs about two seconds after this click: one second of ticks, then a
                // one-second delay.
                Action_Flag = 2;
                ETC_BLE_TIMER.start();
            }
        });

        // [MENU] SHOW RESULT BUTTON
        btnResult = new Button(this);
        layoutTraining.addView(btnResult,270*width/1280 , 0 ,110*width/1280 ,110*height/800);
        if(Build.VERSION.SDK_INT < 23)
            btnResult.setTextAppearance(getApplicationContext(), R.style.customSmallButton);
        else
            btnResult.setTextAppearance(R.style.customSmallButton);

        btnResult.setText(R.string.menu_txt_4);
        btnResult.setGravity(Gravity.CENTER_HORIZONTAL);
        btnResult.setTypeface(null, Typeface.BOLD);
        btnResult.setBackgroundResource(R.drawable.bg_result);
        btnResult.setPadding(0, 60*height/800,0,0);

        if(language.equals("ru")) {
            layoutTraining.setScale_TextSize(btnResult, 20*height/700);
        } else if(language.equals("ja")) {
            layoutTraining.setScale_TextSize(btnResult, 18*height/700);
        } else {
            layoutTraining.setScale_TextSize(btnResult, 22*height/700);
        }

        // btnResult Click Event
        btnResult.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                // Shares the live data objects with the result screens through Global.
                Global.compression = compression;
                Global.respiration = respiration;

                int sum = 0;
                int avg = 0;
                int cnt = 0;

                // Averages only positive rates. Entries [100, 0, 120] give cnt 2, sum 220 and an
                // integer average of 110. If no entry is positive, sum stays 0 and the average is
                // 0, so the division never runs with cnt at 0.
                if(CompRate.size() > 0) {
                    for(int i = 0; i < CompRate.size(); i++) {
                        if(CompRate.get(i) > 0) {
                            cnt++;
                            sum += CompRate.get(i);
                        }
                    }
                    if(sum != 0) {
                        avg = sum / cnt;
                        Global.AvrBpm = avg;
                    } else {
                        Global.AvrBpm = 0;
                    }
                } else {
                    Global.AvrBpm = 0;
                }

                // Game mode goes to the ranking screen, and program mode goes to the detailed
                // result screen.
                if(!Global.ProgramMode) {

                    Intent intent = new Intent(TrainingActivity.this, GameRankActivity.class);

                    startActivity(intent);

                } else {

                    Intent intent = new Intent(TrainingActivity.this, ResultActivity.class);

                    startActivity(intent);

                }

            }

        });

        // [MENU] Training Run Time TEXTVIEW
        tvRunTime = new TextView(this);
        // Placed at the origin across the full width with its text centred horizontally.
        layoutTraining.addView(tvRunTime,0 ,0 ,width ,90*height/800);
        tvRunTime.setText(R.string.run_time);
        tvRunTime.setGravity(Gravity.CENTER_HORIZONTAL);
        tvRunTime.setTypeface(null, Typeface.BOLD);
        tvRunTime.setTextColor(Color.WHITE);
        layoutTraining.setScale_TextSize(tvRunTime, 60*height/800);

        // [MENU] User Name Button
        btnUserName = new Button(this);
        layoutTraining.addView(btnUserName,1030*width/1280 , 25*height/800 ,72*width/1280 ,72*height/800);
        btnUserName.setTextAppearance(this, R.style.customSmallButton);
        btnUserName.setGravity(Gravity.CENTER_HORIZONTAL);
        btnUserName.setTypeface(null, Typeface.BOLD);
        btnUserName.setTextColor(Color.WHITE);
        btnUserName.setBackgroundResource(R.drawable.bg_user_name);
        layoutTraining.setScale_TextSize(btnUserName, 22*height/700);

        // [MENU] User Name TEXTVIEW
        tvUserName = new TextView(this);
        layoutTraining.addView(tvUserName,1060*width/1280 , 25*height/800 ,178*width/1280 ,72*height/800);
        tvUserName.setText(R.string.user_name_init);
        tvUserName.setGravity(Gravity.CENTER);
        tvUserName.setTypeface(null, Typeface.BOLD);
        tvUserName.setTextColor(Color.WHITE);
        tvUserName.setBackgroundResource(R.drawable.tv_bg);
        layoutTraining.setScale_TextSize(tvUserName, 22*height/700);

        // Training Mode Fragment Layout Make Action
        fmLayoutTrainingMode = new FrameLayout(this);
        // A generated id lets the fragment transactions below target this container, which exists
        // only in code.
        fmLayoutTrainingMode.setId(View.generateViewId());
        layoutTraining.addView(fmLayoutTrainingMode, 0, 100*height/700, 1280*width/1280, 600*height/800);

        // TimeInfo is created before updateGuideline, and compression and respiration after it.
        // The null check in updateGuideline therefore skips them on this first call, and onStart
        // calls updateGuideline again once they exist.
        timeInfo = new TimeInfo();

        updateGuideline();

        compression = new Compression(); // compression class 객체 만듬
        respiration = new Respiration(); // Respiration class 객체 만듬

        mTraining_Handler = new Training_Handler(this);
        animation_mode = (AnimationMode) getFragmentManager().findFragmentById(fmLayoutTrainingMode.getId());
        graph_mode = (GraphMode) getFragmentManager().findFragmentById(fmLayoutTrainingMode.getId());

        // Both fragments go into the same container in separate transactions, then one is hidden
        // according to the mode: game mode shows the animation and program mode shows the graph.
        animation_mode = new AnimationMode();
        FragmentManager fmAnimation=getFragmentManager();
        FragmentTransaction fmTransAnimation=fmAnimation.beginTransaction();
        fmTransAnimation.add(fmLayoutTrainingMode.getId(), animation_mode);
        fmTransAnimation.commit();

        graph_mode = new GraphMode();
        FragmentManager fmGraph=getFragmentManager();
        FragmentTransaction fmTransGraph=fmGraph.beginTransaction();
        fmTransGraph.add(fmLayoutTrainingMode.getId(), graph_mode);
        fmTransGraph.commit();

        if(!Global.ProgramMode) {
            replaceFragment_AnimationMode(true);
            replaceFragment_GraphMode(false);
        } else {
            replaceFragment_AnimationMode(false);
            replaceFragment_GraphMode(true);
        }

        // Get local Bluetooth adapter
        Global.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // If the adapter is null, then Bluetooth is not supported
        if (Global.mBluetoothAdapter == null)
        {
            finish();
            return;
        }

        // The main buttons start disabled, and the STATE_CONNECTED message in Training_Handler
        // enables Start.
        btnStart.setEnabled(false);
        btnStop.setEnabled(false);
        btnPause.setEnabled(false);
        btnResult.setEnabled(false);

        btnUserName.setEnabled(false);
        tvUserName.setEnabled(false);
        tvUserName.setText(getResources().getString(R.string.name_init));
        tvUserName.setSingleLine(true);

        // Created up front so that the stop option of Metronome_Sound_Action, which calls
        // isPlaying on the current player, has a player before any sound has been chosen.
        metronomeSound = MediaPlayer.create(Training_Act, R.raw.metronome_100bpm);

        // Game Setting to Game_Value
        if(!Global.ProgramMode) {
            if(Global.GameDifficulty == 1) {
                Game_Value = 2;
            } else if(Global.GameDifficulty == 2) {
                Game_Value = 3;
            } else if(Global.GameDifficulty == 3) {
                Game_Value = 4;
            }
        } else {
            Game_Value = 4; // Free Mode
        }

    }

    /* Receive Bluetooth Value Action */
    public void Bluetooth_Message_Read_Action(int val, byte Buffer[]) {

        // Copies one 36-byte packet into slot val of the shared receive buffers, then grades it.
        // Byte 18 is stored as the right position count and byte 19 as the left.
        Global.pf.packet_bluetooth_recv_data.depth[val] = Buffer[0];
        Global.pf.packet_bluetooth_recv_data.hand_position[val] = Buffer[1];
        Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[val] = Buffer[2];
        Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[val] = Buffer[3];
        Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[val] = Buffer[4];
        Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[val] = Buffer[5];
        Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[val] = Buffer[6];
        Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[val] = Buffer[7];
        Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[val] = Buffer[8];
        Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[val] = Buffer[9];
        Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[val] = Buffer[10];
        Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[val] = Buffer[11];
        Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[val] = Buffer[12];
        Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[val] = Buffer[13];
        Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[val] = Buffer[14];
        Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[val] = Buffer[15];
        Global.pf.packet_bluetooth_recv_data.comp_up_position_count[val] = Buffer[16];
        Global.pf.packet_bluetooth_recv_data.comp_down_position_count[val] = Buffer[17];
        Global.pf.packet_bluetooth_recv_data.comp_left_position_count[val] = Buffer[19];
        Global.pf.packet_bluetooth_recv_data.comp_right_position_count[val] = Buffer[18];
        Global.pf.packet_bluetooth_recv_data.resp_volume[val] = Buffer[20];
        Global.pf.packet_bluetooth_recv_data.resp_time[val] = Buffer[21];
        Global.pf.packet_bluetooth_recv_data.resp_good_count_lower[val] = Buffer[22];
        Global.pf.packet_bluetooth_recv_data.resp_good_count_upper[val] = Buffer[23];
        Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[val] = Buffer[24];
        Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[val] = Buffer[25];
        Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[val] = Buffer[26];
        Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[val] = Buffer[27];
        Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[val] = Buffer[28];
        Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[val] = Buffer[29];
        Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[val] = Buffer[30];
        Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[val] = Buffer[31];
        Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[val] = Buffer[32];
        Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[val] = Buffer[33];
        Global.pf.packet_bluetooth_recv_data.resp_send_byte_flag[val] = Buffer[34];
        Global.pf.packet_bluetooth_recv_data.stop_byte[val] = Buffer[35];

        // Updated from the compression data on every packet. The Result button overwrites it with
        // the average of CompRate.
        Global.AvrBpm = compression.getCompressionData().getAverageVelocity();

        // Compression Value Update
        TotalCompCount = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[val]*100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[val];
        TrainingGoodCompCount = Global.pf.packet_bluetooth_recv_data.comp_good_count_upper[val]*100 + Global.pf.packet_bluetooth_recv_data.comp_good_count_lower[val];
        Global.TotalCompCount = TotalCompCount;
        Global.TotalRespCount = TotalRespCount = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[val]*100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[val];

        // Global.UserMotion selects compression grading. When it is false, the ventilation branch
        // below runs and these compression counters are zeroed instead.
        if(Global.UserMotion) {

            // Each grading starts from full marks and loses one for each failed criterion.
            GoodCheck = Game_Value;

            // Grades only when the device total has changed, that is, once per new compression.
            // Repeated packets with the same total only refresh the stored device counts above.
            if(TotalCompCount != 0 && TempTotalCompCount != TotalCompCount) {

                if(compFirst == false){
                    mStartTime = System.currentTimeMillis();
                    compFirst=true;
                }

                // The velocity at this compression is stored for the average computed by the
                // Result button.
                CompRate.add(compression.getCompressionData().getVelocity() );

                InsufficientRateCnt = Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_upper[val]*100 + Global.pf.packet_bluetooth_recv_data.comp_rate_insufficient_lower[val];
                SufficientRateCnt = Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[val]*100 + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[val];
                // Excessive is whatever is neither insufficient nor sufficient: a total of 10 with
                // 2 insufficient and 7 sufficient gives 3.
                ExcessiveRateCnt = TotalCompCount - (InsufficientRateCnt + SufficientRateCnt);

                // The first category whose count changed since the last grading decides the light,
                // checked in the order insufficient, sufficient, excessive. Only the two bad
                // outcomes lower GoodCheck.
                if(TempInsufficientRateCnt != InsufficientRateCnt) {
                    TempInsufficientRateCnt = InsufficientRateCnt;
                    animation_mode.imgSign2.setImageResource(R.drawable.signal_bad);
                    GoodCheck--;
                } else if(TempSufficientRateCnt != SufficientRateCnt) {
                    TempSufficientRateCnt = SufficientRateCnt;
                    animation_mode.imgSign2.setImageResource(R.drawable.signal_good);
                } else if(TempExcessiveRateCnt != ExcessiveRateCnt) {
                    TempExcessiveRateCnt = ExcessiveRateCnt;
                    animation_mode.imgSign2.setImageResource(R.drawable.signal_bad);
                    GoodCheck--;
                }

                InsufficientDepthCnt = Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_upper[val]*100 + Global.pf.packet_bluetooth_recv_data.comp_depth_insufficient_lower[val];
                SufficientDepthCnt = Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[val]*100 + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[val];
                ExcessiveDepthCnt = TotalCompCount - (InsufficientDepthCnt + SufficientDepthCnt);

                if(TempInsufficientDepthCnt != InsufficientDepthCnt) {
                    TempInsufficientDepthCnt = InsufficientDepthCnt;
                    animation_mode.imgSign1.setImageResource(R.drawable.signal_bad);
                    GoodCheck--;
                } else if(TempSufficientDepthCnt != SufficientDepthCnt) {
                    TempSufficientDepthCnt = SufficientDepthCnt;
                    animation_mode.imgSign1.setImageResource(R.drawable.signal_good);
                } else if(TempExcessiveDepthCnt != ExcessiveDepthCnt) {
                    TempExcessiveDepthCnt = ExcessiveDepthCnt;
                    animation_mode.imgSign1.setImageResource(R.drawable.signal_bad);
                    GoodCheck--;
                }

                CompleteRelaxationCnt = Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[val]*100 + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[val];
                IncompleteRelaxationCnt = TotalCompCount - CompleteRelaxationCnt;

                // Complete relaxation lights good. Incomplete relaxation lowers GoodCheck in
                // program mode, and in game mode only at difficulty 2 or above, which matches
                // Game_Value counting relaxation from difficulty 2.
                if(TempCompleteRelaxationCnt != CompleteRelaxationCnt) {
                    TempCompleteRelaxationCnt = CompleteRelaxationCnt;
                    if(!Global.ProgramMode) {
                        if(Global.GameDifficulty > 1)
                            animation_mode.imgSign3.setImageResource(R.drawable.signal_good);
                    }
                } else if(TempIncompleteRelaxationCnt != IncompleteRelaxationCnt) {
                    TempIncompleteRelaxationCnt = IncompleteRelaxationCnt;
                    if(!Global.ProgramMode) {
                        if(Global.GameDifficulty > 1) {
                            animation_mode.imgSign3.setImageResource(R.drawable.signal_bad);
                            GoodCheck--;
                        }
                    } else {
                        GoodCheck--;
                    }
                }

                // Position counts are single bytes masked with 0xff, so a raw byte of -1 reads as
                // 255.
                CompPositionUpCnt = Global.pf.packet_bluetooth_recv_data.comp_up_position_count[val]&0xff;
                CompPositionDownCnt = Global.pf.packet_bluetooth_recv_data.comp_down_position_count[val]&0xff;
                CompPositionLeftCnt = Global.pf.packet_bluetooth_recv_data.comp_left_position_count[val]&0xff;
                CompPositionRightCnt = Global.pf.packet_bluetooth_recv_data.comp_right_position_count[val]&0xff;
                // The centre count is derived like the excessive counts: a total of 20 with up 1,
                // down 2, left 0 and right 3 gives 14.
                CompPositionCenterCnt = TotalCompCount - (CompPositionUpCnt + CompPositionDownCnt + CompPositionLeftCnt + CompPositionRightCnt);

                // Centre is checked first and is the good outcome. Up, down, left and right count
                // against GoodCheck in program mode, and in game mode only from difficulty 3.
                if(TempCompPositionCenterCnt != CompPositionCenterCnt) {
                    TempCompPositionCenterCnt = CompPositionCenterCnt;
                    graph_mode.imgPosition.setImageResource(R.drawable.position_center);
                    if(!Global.ProgramMode) {
                        if(Global.GameDifficulty > 2)
                            animation_mode.imgSign4.setImageResource(R.drawable.signal_good);
                    }
                } else if(TempCompPositionUpCnt != CompPositionUpCnt) {
                    TempCompPositionUpCnt = CompPositionUpCnt;
                    graph_mode.imgPosition.setImageResource(R.drawable.position_up);
                    if(!Global.ProgramMode) {
                        if(Global.GameDifficulty > 2) {
                            animation_mode.imgSign4.setImageResource(R.drawable.signal_bad);
                            GoodCheck--;
                        }
                    } else {
                        GoodCheck--;
                    }
                } else if(TempCompPositionDownCnt != CompPositionDownCnt) {
                    TempCompPositionDownCnt = CompPositionDownCnt;
                    graph_mode.imgPosition.setImageResource(R.drawable.position_down);
                    if(!Global.ProgramMode) {
                        if(Global.GameDifficulty > 2) {
                            animation_mode.imgSign4.setImageResource(R.drawable.signal_bad);
                            GoodCheck--;
                        }
                    } else {
                        GoodCheck--;
                    }
                } else if(TempCompPositionLeftCnt != CompPositionLeftCnt) {
                    TempCompPositionLeftCnt = CompPositionLeftCnt;
                    graph_mode.imgPosition.setImageResource(R.drawable.position_left);
                    if(!Global.ProgramMode) {
                        if(Global.GameDifficulty > 2) {
                            animation_mode.imgSign4.setImageResource(R.drawable.signal_bad);
                            GoodCheck--;
                        }
                    } else {
                        GoodCheck--;
                    }
                } else if(TempCompPositionRightCnt != CompPositionRightCnt) {
                    TempCompPositionRightCnt = CompPositionRightCnt;
                    graph_mode.imgPosition.setImageResource(R.drawable.position_right);
                    if(!Global.ProgramMode) {
                        if(Global.GameDifficulty > 2) {
                            animation_mode.imgSign4.setImageResource(R.drawable.signal_bad);
                            GoodCheck--;
                        }
                    } else {
                        GoodCheck--;
                    }
                }

                String mStrLeftCount = String.format(Locale.KOREA, "%d", CompPositionLeftCnt);
                String mStrRightCount = String.format(Locale.KOREA, "%d", CompPositionRightCnt);
                String mStrCenterCount = String.format(Locale.KOREA, "%d", CompPositionCenterCnt);
                String mStrDownCount = String.format(Locale.KOREA, "%d", CompPositionDownCnt);
                String mStrUpCount = String.format(Locale.KOREA, "%d", CompPositionUpCnt);

                graph_mode.tvLeftCount.setText(mStrLeftCount);
                graph_mode.tvRightCount.setText(mStrRightCount);
                graph_mode.tvCenterCount.setText(mStrCenterCount);
                graph_mode.tvDownCount.setText(mStrDownCount);
                graph_mode.tvUpCount.setText(mStrUpCount);

                // Shows the good, oops or bad feedback from GoodCheck and may increment
                // GoodCompCount, which is why it runs before the good count text is formatted.
                Compression_Animation_Action(guideLine);

                animation_mode.SetGameOverAction(TotalCompCount, guideLine);

                String mStrGoodCompCount = String.format(Locale.KOREA, "%d", GoodCompCount);

                animation_mode.tvGoodCompressionCount.setText(mStrGoodCompCount);

                Global.TrainingGoodCompCount = TrainingGoodCompCount;

                // Records the total so that the next packet with the same total is not graded
                // again.
                TempTotalCompCount = TotalCompCount;

                mFinishTime =  System.currentTimeMillis();


                final double RealCompTime = mFinishTime - mStartTime;
                final double HandsOffTime = compression.getCompressionData().getTotalHandsOffTime_Long();

                // Compression fraction as a percentage: the milliseconds elapsed since the first
                // compression, minus the hands-off total times 1000, divided by the elapsed time.
                // With 60000 elapsed and a hands-off total of 6, it gives (60000 - 6000) / 60000 *
                // 100 = 90.
                Global.CompCCF_Fraction = (RealCompTime - HandsOffTime * 1000)/RealCompTime * 100;


                if(!Global.ProgramMode) {

                    // In game mode the session ends when the total reaches the guideline count:
                    // the game-over image appears and ETC_BLE_TIMER runs the stop action. Setting
                    // Action_Flag to 2 also closes the packet gate at once.
                    if(TotalCompCount == guideLine.getCompCount()) {
                        animation_mode.imgGameOverAction.setVisibility(View.VISIBLE);
                        animation_mode.GameOverMsgAction();
                        Action_Flag = 2;

                        ETC_BLE_TIMER.start();
                    }

                }

            }

        } else {

            // In ventilation mode every compression counter is held at zero, so switching back
            // starts the comparisons from scratch.
            TempInsufficientRateCnt = 0; InsufficientRateCnt = 0; TempSufficientRateCnt = 0; SufficientRateCnt = 0; TempExcessiveRateCnt = 0; ExcessiveRateCnt = 0;
            TempInsufficientDepthCnt = 0; InsufficientDepthCnt = 0; TempSufficientDepthCnt = 0; SufficientDepthCnt = 0; TempExcessiveDepthCnt = 0; ExcessiveDepthCnt = 0;
            TempCompleteRelaxationCnt = 0; CompleteRelaxationCnt = 0; TempIncompleteRelaxationCnt = 0; IncompleteRelaxationCnt = 0;
            TempCompPositionUpCnt = 0; CompPositionUpCnt = 0; TempCompPositionDownCnt = 0; CompPositionDownCnt = 0; TempCompPositionLeftCnt = 0; CompPositionLeftCnt = 0; TempCompPositionRightCnt = 0; CompPositionRightCnt = 0; TempCompPositionCenterCnt = 0; CompPositionCenterCnt = 0;
            TempTotalCompCount = 0;

        }

        if(!Global.UserMotion) {

            // Ventilation has two criteria, volume and inflation time, so a breath is good only if
            // GoodCheck is still 2 after both checks.
            GoodCheck = 2;

            // Each new breath is graded once, the same way as compressions.
            if(TotalRespCount != 0 && TempTotalRespCount != TotalRespCount) {

                InsufficientVolumeCnt = Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_upper[val]*100 + Global.pf.packet_bluetooth_recv_data.resp_volume_insufficient_lower[val];
                SufficientVolumeCnt = Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[val]*100 + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[val];
                ExcessiveVolumeCnt = TotalRespCount - (InsufficientVolumeCnt + SufficientVolumeCnt);

                if(TempInsufficientVolumeCnt != InsufficientVolumeCnt) {
                    TempInsufficientVolumeCnt = InsufficientVolumeCnt;
                    GoodCheck--;
                } else if(TempSufficientVolumeCnt != SufficientVolumeCnt) {
                    TempSufficientVolumeCnt = SufficientVolumeCnt;
                } else if(TempExcessiveVolumeCnt != ExcessiveVolumeCnt) {
                    TempExcessiveVolumeCnt = ExcessiveVolumeCnt;
                    GoodCheck--;
                }

                InsufficientTimeCnt = Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_upper[val]*100 + Global.pf.packet_bluetooth_recv_data.resp_time_insufficient_lower[val];
                SufficientTimeCnt = Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[val]*100 + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[val];
                ExcessiveTimeCnt = TotalRespCount - (InsufficientTimeCnt + SufficientTimeCnt);

                if(TempInsufficientTimeCnt != InsufficientTimeCnt) {
                    TempInsufficientTimeCnt = InsufficientTimeCnt;
                    GoodCheck--;
                } else if(TempSufficientTimeCnt != SufficientTimeCnt) {
                    TempSufficientTimeCnt = SufficientTimeCnt;
                } else if(TempExcessiveTimeCnt != ExcessiveTimeCnt) {
                    TempExcessiveTimeCnt = ExcessiveTimeCnt;
                    GoodCheck--;
                }

                // A good breath shows the normal lung image and adds to Global.GoodRespCount.
                // VENTILATION_INIT_TIMER later replaces either image with lung_off.
                if(GoodCheck == 2) {
                    graph_mode.imgCPR.setImageResource(R.drawable.lung_normal);
                    Global.GoodRespCount++;
                } else {
                    graph_mode.imgCPR.setImageResource(R.drawable.lung_excessive);
                }

                VENTILATION_INIT_TIMER.start();

                TempTotalRespCount = TotalRespCount;

            }

        } else {

            // In compression mode the ventilation counters are zeroed, mirroring the branch above.
            InsufficientVolumeCnt = 0; TempInsufficientVolumeCnt = 0; SufficientVolumeCnt = 0; TempSufficientVolumeCnt = 0; ExcessiveVolumeCnt = 0; TempExcessiveVolumeCnt = 0;
            InsufficientTimeCnt = 0; TempInsufficientTimeCnt = 0; SufficientTimeCnt = 0; TempSufficientTimeCnt = 0; ExcessiveTimeCnt = 0; TempExcessiveTimeCnt = 0;
            TempTotalRespCount = 0;

        }

    }

    /* Metronome Sound Select Action */
    public void Metronome_Sound_Action(int Action)
    {

        // Options 1 to 3 loop a metronome, 4 plays the heart sound once, and 5 stops whatever is
        // playing. Each start releases the previous player, then creates a new one in its place.
        if (Action >= 1 && Action <= 4 && metronomeSound != null)
            metronomeSound.release();

        // 100 BPM
        if (Action == 1) {
            metronomeSound = MediaPlayer.create(Training_Act, R.raw.metronome_100bpm);
            metronomeSound.setLooping(true);
            metronomeSound.start();
        } else if (Action == 2) { // 110 BPM
            metronomeSound = MediaPlayer.create(Training_Act, R.raw.metronome_110bpm);
            metronomeSound.setLooping(true);
            metronomeSound.start();
        } else if (Action == 3) { // 120 BPM
            metronomeSound = MediaPlayer.create(Training_Act, R.raw.metronome_120bpm);
            metronomeSound.setLooping(true);
            metronomeSound.start();
        }  else if (Action == 4) { // Heart sound
            metronomeSound = MediaPlayer.create(Training_Act, R.raw.heart_sound);
            metronomeSound.start();
        }  else if (Action == 5) { // Stop
            // Stopping needs an existing player, which onCreate creates. Values outside 1 to 5
            // change nothing.
            if(metronomeSound.isPlaying()) {
                metronomeSound.stop();
            }
        }

    }

    /* Training Stop Event */
    public void StopEvent()
    {
        // Ends a session. It resets the pause and interval state, hides the hands-off text,
        // enables only Start and Result, stops the hands-off loop and its restart timer, and
        // zeroes every grading counter so the next session compares from zero.
        Pause = false;
        firstTap = false;

        animation_mode.tvHandsOffTime.setVisibility(View.INVISIBLE);
        graph_mode.tvHandsOffTimeGraph.setVisibility(View.INVISIBLE);

        graph_mode.imgPosition.setBackgroundResource(R.drawable.position_off);
        graph_mode.imgCPR.setBackgroundResource(R.drawable.heart_off);

        // Enabling Start also enables the metronome menu through Main_Button_Action. Both menu
        // items must already exist, which means onCreateOptionsMenu must have run.
        Main_Button_Action(true,false,false,true,true);
        menuBluetooth.setEnabled(true);

        action1 = false; action2 = false; action3 = false; action4 = false; action5 = false;

        GoodCompCount = 0;
        TotalCompCount = 0;

        HANDS_OFF_TIME_FLAG = 0;
        HANDS_OFF_TIME_SET_FLAG = 0;
        INIT_TEXT_TIMER.cancel(); // 1초 뒤 텍스트 초기화 기능을 가진 타이머 종료
        HANDS_OFF_TIME_HANDLER.removeMessages( 0 );
        tvUserName.setText(getResources().getString(R.string.name_init));

        TempInsufficientRateCnt = 0; InsufficientRateCnt = 0; TempSufficientRateCnt = 0; SufficientRateCnt = 0; TempExcessiveRateCnt = 0; ExcessiveRateCnt = 0;
        TempInsufficientDepthCnt = 0; InsufficientDepthCnt = 0; TempSufficientDepthCnt = 0; SufficientDepthCnt = 0; TempExcessiveDepthCnt = 0; ExcessiveDepthCnt = 0;
        TempCompleteRelaxationCnt = 0; CompleteRelaxationCnt = 0; TempIncompleteRelaxationCnt = 0; IncompleteRelaxationCnt = 0;
        TempCompPositionUpCnt = 0; CompPositionUpCnt = 0; TempCompPositionDownCnt = 0; CompPositionDownCnt = 0; TempCompPositionLeftCnt = 0; CompPositionLeftCnt = 0; TempCompPositionRightCnt = 0; CompPositionRightCnt = 0; TempCompPositionCenterCnt = 0; CompPositionCenterCnt = 0;
        TempTotalCompCount = 0;
        InsufficientVolumeCnt = 0; TempInsufficientVolumeCnt = 0; SufficientVolumeCnt = 0; TempSufficientVolumeCnt = 0; ExcessiveVolumeCnt = 0; TempExcessiveVolumeCnt = 0;
        InsufficientTimeCnt = 0; TempInsufficientTimeCnt = 0; SufficientTimeCnt = 0; TempSufficientTimeCnt = 0; ExcessiveTimeCnt = 0; TempExcessiveTimeCnt = 0;
        TempTotalRespCount = 0;

    }

    /* Training Main Activity Button Action */
    private void Main_Button_Action(boolean btnStart_Enable, boolean btnPause_Enable, boolean btnStop_Enable, boolean btnResult_Enable, boolean btnRotate_Enable) {

        // The metronome menu follows the Start button, so the sound can be changed only while a
        // session can be started.
        btnStart.setEnabled(btnStart_Enable);
        btnPause.setEnabled(btnPause_Enable);
        btnStop.setEnabled(btnStop_Enable);
        btnResult.setEnabled(btnResult_Enable);

        menuMetronome.setEnabled(btnStart_Enable);

    }

    private void replaceFragment_AnimationMode(boolean isPlay){
        // Each show or hide is its own transaction and is committed immediately.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // Show or hide the animation fragment
        if(isPlay)
            fragmentTransaction.show(animation_mode);
        else
            fragmentTransaction.hide(animation_mode);

        // Commit the transaction
        fragmentTransaction.commit();

    }

    private void replaceFragment_GraphMode(boolean isPlay){
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // Show or hide the graph fragment
        if(isPlay)
            fragmentTransaction.show(graph_mode);
        else
            fragmentTransaction.hide(graph_mode);

        // Commit the transaction
        fragmentTransaction.commit();

    }

    /* Ventilation Arrow Image Timer Action*/
    private void VENTILATION_ACTION_INIT() {

        // In compression mode the image shows the heart, so only ventilation mode resets it here.
        // The lung result is the foreground image, so it is cleared to show lung_off.
        if(!Global.UserMotion) {
            graph_mode.imgCPR.setImageDrawable(null);
            graph_mode.imgCPR.setBackgroundResource(R.drawable.lung_off);
        }

    }

    /* 1초 뒤 Compression Init 타이머 Action */
    private void AnimationMode_Action_Init() {

        // Runs one second after the depth returned to zero. It clears the press flags so the next
        // press resets the hands-off time, and turns the lights and images off until the next
        // compression.
        INIT_TEXT_FLAG = 0;
        HANDS_OFF_TIME_FLAG = 0;

        // sendEmptyMessage starts the hands-off loop at once, and each message then reposts itself
        // every 500 ms.
        HANDS_OFF_TIME_HANDLER.sendEmptyMessage(0); // Start Hand-off Time

        animation_mode.imgSign1.setImageResource(R.drawable.signal_off);
        animation_mode.imgSign2.setImageResource(R.drawable.signal_off);
        animation_mode.imgSign3.setImageResource(R.drawable.signal_off);
        animation_mode.imgSign4.setImageResource(R.drawable.signal_off);
        graph_mode.imgVelocity.setVisibility(View.INVISIBLE);
        graph_mode.imgPosition.setImageResource(R.drawable.position_off);
        graph_mode.imgCPR.setBackgroundResource(R.drawable.heart_off);
    }

    /* Compression Gui Action*/
    private void Compression_Gui_Action(int Depth, GuideLine guideLine) {

        // Depth is plotted negated so that presses go downward on the chart.
        graph_mode.addEntry_Comp(-Depth); // Add Entry
        graph_mode.Comp_Depth_Bar_Gui_Action(Depth,guideLine); // Compression Depth Bar
        graph_mode.Compression_Velocity_Gui_Action(compression.getCompressionData());  // Compression Velocity
        graph_mode.Set_Comp_Text_Action(guideLine); // Compression depth position RedText

        /* Compression init Action */
        if(Global.startEnable == 1 && Depth == 0) {

            // At zero depth while the start state is 1, the first zero after a press starts the
            // one-second timer that begins hands-off counting. INIT_TEXT_FLAG keeps later
            // zero-depth packets from restarting it.
            if(INIT_TEXT_FLAG == 1) {

                HANDS_OFF_TIME_SET_FLAG = 0;
                HANDS_OFF_TIME_FLAG = 0;
                INIT_TEXT_TIMER.start();
                INIT_TEXT_FLAG = 0;

            }

            tempDepth = 0;

        } else if(Depth > tempDepth) {

            if(!Global.ArrowBGTouch) {
                animation_mode.imgArrowActionBG.setBackgroundResource(R.drawable.cpr_animation_pressed);
            }

            // The first rise after rest resets the hands-off time to 0, hides its text, stops the
            // counter loop and cancels any pending restart. Setting HANDS_OFF_TIME_FLAG to 1 keeps
            // the rest of the press from repeating this.
            if(HANDS_OFF_TIME_FLAG == 0) {

                HANDS_OFF_TIME_SET_FLAG = 1;
                HANDS_OFF_TIME = 0; // Hands-off Time Init
                animation_mode.tvHandsOffTime.setVisibility(View.INVISIBLE);
                graph_mode.tvHandsOffTimeGraph.setVisibility(View.INVISIBLE);

                HANDS_OFF_TIME_HANDLER.removeMessages( 0 ); // Hands-off Time Stop
                HANDS_OFF_TIME_FLAG = 1;
                INIT_TEXT_FLAG = 1;
                INIT_TEXT_TIMER.cancel(); // 1초 뒤 텍스트 초기화 기능을 가진 타이머 종료

            }

            tempDepth = Depth;

        } else if(Depth < tempDepth) {

            // Falling depth means the chest is coming back up, so the arrow background returns to
            // its idle image unless ArrowBGTouch is set.
            if(!Global.ArrowBGTouch)
                animation_mode.imgArrowActionBG.setBackgroundResource(R.drawable.cpr_animation_enable);
            tempDepth = Depth;

        }

    }

    /* Ventilation Gui Action */
    private void Respiration_Gui_Action(int Volume, byte Upper, byte Lower, GuideLine guideLine, Respiration respiration) {

        graph_mode.addEntry_Resp(Volume); // Add Entry
        graph_mode.Resp_Volume_Bar_Gui_Action(Volume,guideLine); // Respiration Volume Bar
        graph_mode.Respiration_Velocity_Gui_Action(respiration.getRespirationData());
        graph_mode.Set_Resp_Text_Action(guideLine); // Respiration Time, Volume Red Text

    }

    /* Training Chest compression Action */
    public void Compression_Velocity_Action() {

        // Calculating Velocity
        if(!firstTap) {
            // firstTap is cleared by the hands-off handler and by StopEvent, so the first call
            // after either one only records the time.
            firstTime = System.currentTimeMillis();
            firstTap = true;
            return;
        } else {
            secondTime = System.currentTimeMillis();
        }

        // Rate from the gap between two calls: a 600 ms gap gives 60000 / 600 = 100 bpm. firstTime
        // then moves to secondTime, so each call measures from the one before.
        calTime = 1000 * 60 / (secondTime - firstTime); // 1 Minute Conversion
        firstTime = secondTime;

        String mStrBpm = String.format(Locale.KOREA, "%d bpm", (int)calTime);
        graph_mode.tvVelocity.setText(mStrBpm);

    }

    /* Training Chest compression Action */
    public void Compression_Animation_Action(GuideLine guideLine) {

        // Plays the feedback for one graded compression and moves the character through five
        // poses. With Game_Value 3, a GoodCheck of 3 is good, 1 or 2 is oops, and 0 or below is
        // bad. Only a good compression increases GoodCompCount and plays heart sound option "4".
        if(Global.ArrowBGTouch) {

            if(animation_mode.animArcher.isRunning())
                animation_mode.animArcher.stop();

            animation_mode.animArcher.start();
        }
        // Animation Action
        if(GoodCheck == Game_Value) {
            if(Metronome_Select.equals("4"))
                Metronome_Sound_Action(4);

            if(Global.ArrowBGTouch) {
                animation_mode.ArrowAction(1); // Arrow Blue Good
            }
            graph_mode.imgCPR.setBackgroundResource(R.drawable.heart_normal); // Blue Heart
            animation_mode.HeartAction(); // Heart Animation
            animation_mode.GoodMsgAction(); // Good Message Animation

            GoodCompCount++;
            Global.GoodCompCount = GoodCompCount;


        } else if (GoodCheck < Game_Value && GoodCheck > 0) {

            if(Global.ArrowBGTouch) {
                animation_mode.ArrowAction(2); // Arrow Red Excessive

            }
            graph_mode.imgCPR.setBackgroundResource(R.drawable.heart_excessive);
            animation_mode.OopsMsgAction(); // Oops Message Animation

        } else {

            if(Global.ArrowBGTouch) {
                animation_mode.ArrowAction(3); // Arrow Red No Good

            }
            graph_mode.imgCPR.setBackgroundResource(R.drawable.heart_excessive);
            animation_mode.BadMsgAction(); // Bad Message Animation

        }

        // Pose thresholds are fractions of the guideline count. For 30 compressions, pose 1 covers
        // up to 6 good, pose 2 up to 12, pose 3 up to 18, pose 4 up to 24, and pose 5 anything
        // below 30. At 30 or more none of these branches runs. AnimationTouch picks the bear_
        // images over the granma_ ones.
        if(GoodCompCount <= guideLine.getCompCount() * 0.2) {

            if (!action1) {

                if(!Global.AnimationTouch)
                    Glide.with(this).load(R.drawable.granma_pose1).into(animation_mode.gifImage);
                else
                    Glide.with(this).load(R.drawable.bear_pose1).into(animation_mode.gifImage);

                action1 = true;
            }

        } else if(GoodCompCount <= guideLine.getCompCount() * 0.4) {

            if(!action2) {

                if(!Global.AnimationTouch)
                    Glide.with(this).load(R.drawable.granma_pose2).into(animation_mode.gifImage);
                else
                    Glide.with(this).load(R.drawable.bear_pose2).into(animation_mode.gifImage);

                action2 = true;

            }

        } else if(GoodCompCount <= guideLine.getCompCount() * 0.6) {

            if(!action3) {

                if(!Global.AnimationTouch)
                    Glide.with(this).load(R.drawable.granma_pose3).into(animation_mode.gifImage);
                else
                    Glide.with(this).load(R.drawable.bear_pose3).into(animation_mode.gifImage);

                action3 = true;

            }

        } else if(GoodCompCount <= guideLine.getCompCount() * 0.8) {

            if(!action4) {

                if(!Global.AnimationTouch)
                    Glide.with(this).load(R.drawable.granma_pose4).into(animation_mode.gifImage);
                else
                    Glide.with(this).load(R.drawable.bear_pose4).into(animation_mode.gifImage);

                action4 = true;

            }

        }  else if(GoodCompCount < guideLine.getCompCount()) {

            if(!action5) {

                if(!Global.AnimationTouch)
                    Glide.with(this).load(R.drawable.granma_pose5).into(animation_mode.gifImage);
                else
                    Glide.with(this).load(R.drawable.bear_pose5).into(animation_mode.gifImage);

                action5 = true;

            }

        }


        // Good Compression %
        float mfloat = ((float)GoodCompCount/(float)guideLine.getCompCount())*100;
        // Good compressions as a percentage of the guideline count, with one decimal: 15 of 30
        // gives "50.0 %".
        String mStrGoodCompPer = String.format(Locale.KOREA, "%.1f %%", mfloat);
        animation_mode.tvGoodCompressionPer.setText(mStrGoodCompPer);

    }

    /* Training Activity Status Action */
    private void setStatus(int resId)
    {

        // The subtitle is set only when the activity has an action bar.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.setSubtitle(resId);
        }

    }

    /* Training Activity Status Action */
    private void setStatus(CharSequence subTitle) {

        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.setSubtitle(subTitle);
        }
    }

    /* Training Activity Bluetooth Connect Action */
    private void connectDevice(Intent data, boolean secure) {
        // Reads the address chosen in DeviceList, connects to it and saves it so that onStart can
        // reconnect next time. Nothing happens when there is no connection object, and any
        // exception is swallowed.
        try {
            // Get the device MAC address
            String address = data.getExtras().getString(DeviceList.EXTRA_DEVICE_ADDRESS); // DeviceList Activity에서 받은 Info 값 저장
            // Get the BluetoothDevice object
            BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(address);
            // Attempt to connect to the device
            if(Global.bluetooth_commConn != null) {
                Global.bluetooth_commConn.connect(device, secure); // Bluetooth 서비스 클래스의 디바이스 연결하는 메서드 호출.
                SharedPreferences pref = getSharedPreferences(Global.FILE_BLUETOOTH_ID, MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putString(Global.CONTENT_BLUETOOTH_ID, address);
                edit.apply();
            }
        } catch(Exception e) {
        }
    }

    /* Training Activity initialize Bluetooth Comm Activity */
    private void SETUP_BLUETOOTH_COMM() {
        // The connection is given the current mTraining_Handler, which is why Bluetooth_Control
        // makes a new handler before calling this.
        try {
            // Initialize the Blutooth Chat services
            Global.bluetooth_commConn = new BluetoothComm_Conn(this, mTraining_Handler); // BluetoothChat 클래스의 함수가 돌아갈 장소를 여기라고 지정하는 개념임
            // Inicialize Out String Buffer
            Global.mOutStringBuffer = new StringBuffer(""); // 스트링 전송할 버퍼 만듬
        } catch (Exception e) {

        }
    }

    /* Send Starting to Bluetooth initialize Action*/
    private void initialize(byte enable) {

        // Sets the shared start state, clears TimeInfo when enabling, and sends a freshly
        // initialised packet without the guideline fields that updateSetting fills.
        Global.startEnable = enable;

        if(enable == 1)
            timeInfo.clear();

        Global.pf.packet_bluetooth_send_data.initPacket();
        Global.pf.packet_bluetooth_send_data.Send_Packet(enable, (byte)0x00);

    }

    /* Training Activity Bluetooth Connect Control */
    private void Bluetooth_Control() {
        // Toggles the connection. When connected it stops the link; otherwise it makes a new
        // handler and connection object, disables the Bluetooth menu and opens DeviceList, whose
        // result arrives in onActivityResult.
        if(BluetoothStatus) {
            clear();
        } else {

            mTraining_Handler = new Training_Handler(this);
            SETUP_BLUETOOTH_COMM();

            // MenuBluetooth Button Action False
            menuBluetooth.setEnabled(false);

            // Make Bluetooth Activity "ON"
            setProgressBarIndeterminateVisibility(true);
            // Bluetooth Device List Activity
            Intent intent = new Intent(this, DeviceList.class);
            startActivityForResult(intent, Global.REQUEST_CONNECT_DEVICE_SECURE);
        }
    }

    /* Training Activity Clear Bluetooth Comm Activity */
    private void clear() {
        // Stops and drops the shared connection. The handler reference is dropped too, so
        // Bluetooth_Control creates a fresh one before reconnecting.
        if(Global.bluetooth_commConn != null) {
            Global.bluetooth_commConn.stop();
            Global.bluetooth_commConn = null;
        }
        if(mTraining_Handler != null) {
            mTraining_Handler = null;
        }
    }

    /* Training Activity Update Bluetooth Device */
    private void updateSetting(byte isStarted, byte DisplayMode) {

        // Now Bluetooth Training Starting
        Global.startEnable = isStarted;

        // Builds the settings packet from the guideline. Volume is divided by 10 and breath time
        // by 100 so each fits in one byte: 600 becomes 60 and 1000 becomes 10. The byte casts keep
        // only the low eight bits.
        Global.pf.packet_bluetooth_send_data.initPacket();
        Global.pf.packet_bluetooth_send_data.init = isStarted; // Send Start to Byte
        Global.pf.packet_bluetooth_send_data.display_mode = DisplayMode; // Display mode

        // Global.System_Unit is sent as the unit byte and also picks the getters: 0 uses the plain
        // depth values, and any other value uses the inch values converted below.
        Global.pf.packet_bluetooth_send_data.depth_unit = (byte)Global.System_Unit; // Guardline info

        if(Global.System_Unit == 0) {
            Global.pf.packet_bluetooth_send_data.min_depth = (byte)(guideLine.getCompDepthMin()); //  Guardline info
            Global.pf.packet_bluetooth_send_data.max_depth = (byte)(guideLine.getCompDepthMax()); //  Guardline info
        } else {
            // Inch limits are divided by 0.03937: 2.0 gives about 50.8, which the cast truncates
            // to 50.
            Global.pf.packet_bluetooth_send_data.min_depth = (byte)((guideLine.getCompDepthMin_inch()) / 0.03937); //  Guardline info
            Global.pf.packet_bluetooth_send_data.max_depth = (byte)((guideLine.getCompDepthMax_inch()) / 0.03937); //  Guardline info
        }

        Global.pf.packet_bluetooth_send_data.min_comp_velocity = (byte)(guideLine.getCompVelocityMin()); //  Guardline info
        Global.pf.packet_bluetooth_send_data.max_comp_velocity = (byte)(guideLine.getCompVelocityMax()); //  Guardline info
        Global.pf.packet_bluetooth_send_data.min_volume = (byte)(guideLine.getRespVolumeMin()/10); // Mililiter
        Global.pf.packet_bluetooth_send_data.max_volume = (byte)(guideLine.getRespVolumeMax()/10); // Mililiter
        Global.pf.packet_bluetooth_send_data.min_resp_time = (byte)(guideLine.getRespTimeMin()/100);
        Global.pf.packet_bluetooth_send_data.max_resp_time = (byte)(guideLine.getRespTimeMax()/100);

        // Global.startEnable and the packet's init field both hold isStarted, and Training_Handler
        // requires init to be 1 before it handles packets.
        Global.pf.packet_bluetooth_send_data.Send_Packet(isStarted, (byte)0x00);

    }

    /* Permission Check Action */
    private void checkPermission() {
        // Below API 23 each denied permission is requested separately, with its index as the
        // request code. From API 23 on, all six are requested in a single call with code 1000.
        if (Build.VERSION.SDK_INT < 23) {
            for (int i = 0; i < permissions.length; i++)
                if (ContextCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_DENIED)
                    ActivityCompat.requestPermissions(this, new String[]{permissions[i]}, i);
        }else {
            requestPermissions(permissions, 1000);
        }
    }

    /* Handler Value Setting */
    private class Training_Handler extends Handler
    {

        /**
         * The activity is held weakly and read into theMain in handleMessage. Any exception,
         * including one from a cleared reference, is swallowed.
         */
        final WeakReference<TrainingActivity> mMainAct;

        Training_Handler(TrainingActivity mMainActRef)
        {
            mMainAct = new WeakReference<TrainingActivity>(mMainActRef);
        }

        public void handleMessage(Message msg)
        {

            try {
                TrainingActivity theMain = mMainAct.get();
                switch (msg.what) {
                    case Global.MESSAGE_STATE_CHANGE: // 상태 바뀐걸 체크
                        switch (msg.arg1) {
                            // On connection the Start button and the metronome menu are enabled,
                            // the subtitle shows the device name, and the Bluetooth icon switches
                            // to connected.
                            case BluetoothComm_Conn.STATE_CONNECTED: // Connected
                                // 연결된 후 어댑터를 설정함
                                Main_Button_Action(true,false,false,false,true);
                                menuMetronome.setEnabled(true);
                                setStatus(theMain.getString(R.string.bluetooth_state_2) + " " + theMain.connectedDeviceName);
                                setProgressBarIndeterminateVisibility(false);

                                BluetoothStatus = true;

                                menuBluetooth.setIcon(getResources().getDrawable(R.drawable.bg_ic_bluetooth));
                                menuBluetooth.setEnabled(true);

                                break;
                            case BluetoothComm_Conn.STATE_CONNECTING: // 연결 시작 중이면
                                setStatus(R.string.bluetooth_state_1);
                                setProgressBarIndeterminateVisibility(true);

                                // Training Smartphone Bluetooth Button Off
                                menuBluetooth.setEnabled(false);

                                break;
                            // Listen and none both mean there is no link. All buttons are
                            // disabled, the icon switches to disconnected, and restoreBluetooth
                            // re-enables the Bluetooth menu after three seconds.
                            case BluetoothComm_Conn.STATE_LISTEN: // Listen
                            case BluetoothComm_Conn.STATE_NONE: // None
                                // Main Button Action
                                Main_Button_Action(false,false,false,false,false);
                                menuMetronome.setEnabled(false);

                                setStatus(R.string.bluetooth_state_3);
                                setProgressBarIndeterminateVisibility(false);

                                // MenuBluetooth Button Action True
                                menuBluetooth.setEnabled(true);

                                BluetoothStatus = false;

                                menuBluetooth.setIcon(getResources().getDrawable(R.drawable.bg_ic_bluetooth_disconn));

                                // 연결 끊기면 다시 블루투스 연결 활성화.
                                restoreBluetooth(theMain);
                                break;
                        }
                        break;
                    case Global.MESSAGE_READ: // Read
                        // Packets are dropped while paused. Otherwise they are handled only when
                        // the last settings packet carried start byte 1 and Action_Flag is 1.
                        if (Pause) {
                            break;
                        }

                        if (Global.pf.packet_bluetooth_send_data.init == 1 && Action_Flag == 1 ) {
                            byte[] readBuf = (byte[]) msg.obj;

                            // Full 36-byte packet with stop byte
                            if (msg.arg1 == Global.DATA_LENGTH && readBuf[35] == Global.STOP_BIT) {

                                // The count is advanced first so that the compression and
                                // respiration updates see this packet's time.
                                timeInfo.setTime();

                                // Each packet counts as 50 ms of run time, as computed in
                                // TimeInfo.getTime.
                                Global.mStrRuntime = timeInfo.getTime(timeInfo.getCount());
                                tvRunTime.setText(Global.mStrRuntime);

                                // The device sends 100 minus the depth: a raw 100 gives depth 0
                                // and a raw 60 gives 40.
                                final int Depth =100 - readBuf[0];


                                // Compression receives bytes 0 and 1 and respiration bytes 20 and
                                // 14, each along with the string resources to report and the
                                // activity.
                                theMain.compression.update( new byte[] { readBuf[0], readBuf[1] }, theMain.timeInfo,
                                        new String [] { theMain.getResources().getText(R.string.event_1).toString(), theMain.getResources().getText(R.string.event_2).toString() }, theMain);
                                theMain.respiration.update(new byte[]{readBuf[20], readBuf[14]}, theMain.timeInfo,
                                        new String[]{theMain.getResources().getText(R.string.event_3).toString()}, theMain);

                                // Grading runs after both updates, so it reads the compression
                                // data as already updated by this packet.
                                theMain.Bluetooth_Message_Read_Action(0, readBuf);

                                Compression_Gui_Action( Depth,guideLine );

                                // The volume byte is scaled by 10 for the chart: 50 gives 500.
                                Respiration_Gui_Action(readBuf[20] * 10, readBuf[13], readBuf[12], guideLine, theMain.respiration);
                            }

                        }

                        break;
                    case Global.MESSAGE_DEVICE_NAME: // Device name
                        // 연결된 Device 이름 얻고 Toast 메시지 출력
                        theMain.connectedDeviceName = msg.getData().getString(Global.KEY_DEVICE_NAME);
                        CustomToast customToast_message_device = new CustomToast(theMain.getApplicationContext());
                        customToast_message_device.show(String.format("%s %s", theMain.getString(R.string.bluetooth_state_2), theMain.connectedDeviceName), 16, new int[]{0,0}, Toast.LENGTH_SHORT);
                        // falls through to the connection info toast
                    case Global.MESSAGE_CONNECTION_INFO: // Toast
                        CustomToast customToast_message_write = new CustomToast(theMain.getApplicationContext());
                        customToast_message_write.show(theMain.getResources().getText(msg.getData().getInt(Global.KEY_CONNECTION_INFO)).toString(), 16, new int[]{0,0}, Toast.LENGTH_SHORT);
                        break;
                }
            } catch(Exception e) {

            }

        }

    };

    /* Re-enables the Bluetooth menu button 3 seconds after a disconnect */
    private static void restoreBluetooth(final TrainingActivity theMain) {
        // Static, so the activity is passed in. When an adapter exists, it waits three seconds
        // before re-enabling the Bluetooth menu, using a Handler on the calling thread's looper.
        try {
            BluetoothAdapter adapter = Global.mBluetoothAdapter;
            if(adapter != null) {

                Handler mHandler = new Handler();

                Runnable mRunnable = new Runnable() {
                    public void run() {
                        if (theMain.menuBluetooth != null) {
                            theMain.menuBluetooth.setEnabled(true);
                        }
                    }
                };

                mHandler.postDelayed(mRunnable, 3000);
            }
        } catch(Exception e) {
            Toast.makeText(theMain, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /* Initialize Menu */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Items are taken by position, so the menu resource must list Bluetooth, metronome and
        // exit in that order. menuBluetooth and menuMetronome stay null until this runs, and
        // several methods use them directly.
        getMenuInflater().inflate(R.menu.menu_sherpa_plus_training, menu);

        menuBluetooth = menu.getItem(0);
        menuBluetooth.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        menuMetronome = menu.getItem(1);
        menuMetronome.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        MenuItem menuExit = menu.getItem(2);
        menuExit.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return true;
    }

    /* Call Activity Result for Bluetooth Request */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) {
            case Global.REQUEST_METRONOME : // Metronome Setting
                if(resultCode == Activity.RESULT_OK) {
                    // The selection string also decides the sound when the next session starts or
                    // resumes, and "5" shows the off icon.
                    Metronome_Select = data.getStringExtra(Global.METRONOME_SELECT);
                    switch(Metronome_Select) {
                        case "1" :
                            menuMetronome.setIcon(R.drawable.bg_ic_metronome_on);
                            menuMetronome.setTitle(R.string.metronome_title_2);
                            break;
                        case "2" :
                            menuMetronome.setIcon(R.drawable.bg_ic_metronome_on);
                            menuMetronome.setTitle(R.string.metronome_title_3);
                            break;
                        case "3" :
                            menuMetronome.setIcon(R.drawable.bg_ic_metronome_on);
                            menuMetronome.setTitle(R.string.metronome_title_4);
                            break;
                        case "4" :
                            menuMetronome.setIcon(R.drawable.bg_ic_metronome_on);
                            menuMetronome.setTitle(R.string.metronome_title_5);
                            break;
                        case "5" :
                            menuMetronome.setIcon(R.drawable.bg_ic_metronome_off);
                            menuMetronome.setTitle(R.string.metronome_title_1);
                            break;
                    }
                }
                break;

            case Global.REQUEST_CONNECT_DEVICE_SECURE:
                // A cancelled device choice turns off the progress indicator and re-enables the
                // Bluetooth menu that Bluetooth_Control had disabled.
                if (resultCode == Activity.RESULT_OK) {
                    // When DeviceListActivity returns, with the selecting of a Device
                    connectDevice(data, true);
                } else {
                    // Make Bluetooth Activity "OFF"
                    setProgressBarIndeterminateVisibility(false);
                    menuBluetooth.setEnabled(true);
                }
                break;

            case Global.REQUEST_CONNECT_DEVICE_INSECURE:
                if (resultCode == Activity.RESULT_OK) {
                    // When DeviceListActivity returns, with the selecting of a Device
                    connectDevice(data, false);
                } else {
                    // Make Bluetooth Activity "OFF"
                    setProgressBarIndeterminateVisibility(false);
                    menuBluetooth.setEnabled(true);
                }
                break;

            case Global.REQUEST_ENABLE_BT:
                // If the user refuses to turn Bluetooth on, a toast is shown and the screen
                // closes.
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth was enabled, start the Bluetooth service
                    SETUP_BLUETOOTH_COMM();
                } else {
                    // Bluetooth was not enabled, close the activity
                    CustomToast customToast_message = new CustomToast(this);
                    customToast_message.show(getResources().getText(R.string.bluetooth_msg_1).toString(), 22, new int[]{0,0}, Toast.LENGTH_SHORT);
                    finish();
                }
                break;

            case Global.REQUEST_USERNAME :
                // Both outcomes start SEND_BLE_TIMER. On cancel, Global.UserName keeps the
                // placeholder set by the Start button.
                if (resultCode == Activity.RESULT_OK) {
                    Global.UserName = data.getStringExtra(Global.USER_NAME);


                    SEND_BLE_TIMER.start();

                } else {

                    SEND_BLE_TIMER.start();

                }
                break;

            default:
                break;
        }
    }

    /* When the user presses the item of menu */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Bluetooth and exit go through ETC_BLE_TIMER, so their packets are sent before the action
        // runs. Returning false for unknown items leaves them to default handling.
        switch(item.getItemId())
        {

            case R.id.menuBluetooth: // Command BUTTON
            {
                try {
                    Action_Flag = 5;
                    ETC_BLE_TIMER.start();

                } catch (Exception e) {

                }
                return true;
            }

            case R.id.menuMetronome: // Metronome Setting
            {

                try {
                    Intent intent = new Intent (TrainingActivity.this, DialogMetronomeSetting.class);
                    startActivityForResult(intent, Global.REQUEST_METRONOME);

                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                } catch (Exception e) {

                }

                return true;
            }

            case R.id.menuExit: // Exit
            {
                Action_Flag = 4;
                ETC_BLE_TIMER.start();
                return true;
            }

        }

        return false;

    }

    /* Load main settings and guide line values */
    private void updateGuideline() {

        // Reads the four main settings, then the nine integer and four inch guideline values of
        // the selected set, and builds a new GuideLine shared through Global. A GuideLines value
        // outside 1 to 3 leaves every value at 0.
        final int[] values =  new int [9];
        final float[] inch = new float[4];
        final int[] main_values = new int[4];
        /* load main settings */
        for(int i = 0; i < main_values.length; i++) {
            //SharedPreferences의 getInt 메써드는 설정한 값을 가져오며,
            //	두 번째 매개변수는 가져올 설정이 없을 때 지정할 기본값이다.
            main_values[i] = getSharedPreferences(Global.FILE_SET_MAIN_SETTING_VALUE, MODE_PRIVATE).getInt(String.format("%s%d", Global.CONTENT_SET_MAIN_VALUE, i+1), Global.MAIN_SETTINGS_VALUES[i] );
            // Index 0 holds the difficulty, 1 the guideline set, 2 the FND mode and 3 the unit.
            // Each key is the prefix plus 1 to 4, falling back to MAIN_SETTINGS_VALUES.
            if(i == 0)
                Global.GameDifficulty = main_values[0];
            else if(i == 1)
                Global.GuideLines = main_values[1];
            else if(i == 2)
                Global.FND_Mode = main_values[2];
            else if(i == 3)
                Global.System_Unit = main_values[3];


        }
        SharedPreferences pref;
        if(Global.GuideLines == 1) {
            pref = getSharedPreferences(Global.FILE_SET_EVALUATION_VALUE1, MODE_PRIVATE);
            getSharedPreferences(Global.FILE_SET_INCH_VALUE1, MODE_PRIVATE);
            for (int i = 0; i < values.length; i++) {
                values[i] = pref.getInt(String.format(Locale.KOREA, "%s%d", Global.CONTENT_SET_EVALUATION_VALUE1, i+1), Global.DEFAULT_VALUES[i]);
            }
            for (int j = 0; j < inch.length; j++) {
                // Inch keys end in j + 0.01 formatted with two decimals in the default locale:
                // 0.01, 1.01, 2.01, 3.01.
                inch[j] = getSharedPreferences(Global.FILE_SET_INCH_VALUE1, MODE_PRIVATE).getFloat(String.format("%s%.2f", Global.CONTENT_SET_INCH_VALUE1, j+0.01f), Global.DEFAULT_INCH_VALUE[j]);
            }
        } else if(Global.GuideLines == 2) {
            pref = getSharedPreferences(Global.FILE_SET_EVALUATION_VALUE2, MODE_PRIVATE);
            for (int i = 0; i < values.length; i++) {
                values[i] = pref.getInt(String.format(Locale.KOREA, "%s%d", Global.CONTENT_SET_EVALUATION_VALUE2, i+1), Global.DEFAULT_VALUES[i]);
            }
            for (int j = 0; j < inch.length; j++) {
                inch[j] = getSharedPreferences(Global.FILE_SET_INCH_VALUE2, MODE_PRIVATE).getFloat(String.format("%s%.2f", Global.CONTENT_SET_INCH_VALUE2, j+0.01f), Global.DEFAULT_INCH_VALUE[j]);
            }
        } else if(Global.GuideLines == 3) {
            pref = getSharedPreferences(Global.FILE_SET_EVALUATION_VALUE3, MODE_PRIVATE);
            for (int i = 0; i < values.length; i++) {
                values[i] = pref.getInt(String.format(Locale.KOREA, "%s%d", Global.CONTENT_SET_EVALUATION_VALUE3, i+1), Global.DEFAULT_VALUES[i]);
            }
            for (int j = 0; j < inch.length; j++) {
                inch[j] = getSharedPreferences(Global.FILE_SET_INCH_VALUE3, MODE_PRIVATE).getFloat(String.format("%s%.2f", Global.CONTENT_SET_INCH_VALUE3, j+0.01f), Global.DEFAULT_INCH_VALUE[j]);
            }
        }
        // The first two inch values are multiplied by 1000 and the last two are passed unscaled,
        // with the fixed values 10, 1000 and 100 placed between the settings.
        Global.guideLine = guideLine = new GuideLine(values[0], values[1], values[2], values[3], 10, values[4], inch[0]*1000, inch[1]*1000, values[5], values[6], 1000, 100, values[7], values[8], inch[2], inch[3]);

        // On the first call from TrainingActivity_Control_Init, compression and respiration do not
        // exist yet. Later calls, such as the one from onStart, hand them the new guideline.
        if(compression != null && respiration != null) {
          // 변경되면 다시 값 받아와하니까 guideline을 새롭게 받아옴
            compression.guideLine = guideLine;
            respiration.guideLine = guideLine;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // If BT is not on, request that it be enabled.
        // SETUP_BLUETOOTH_COMM() will then be called during onActivityResult

        try {
            // With Bluetooth off, the system enable dialog is shown and SETUP_BLUETOOTH_COMM runs
            // later from onActivityResult. Otherwise a missing connection is created and connected
            // to the saved address, or to a default string when none was saved.
            if (!Global.mBluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, Global.REQUEST_ENABLE_BT);
            } // When the services is called
            else {

                if (Global.bluetooth_commConn == null) { // Bluetooth communication class가 없다면
                    SETUP_BLUETOOTH_COMM(); // 해당 클래스를 생성해라.
                    SharedPreferences pref = getSharedPreferences(Global.FILE_BLUETOOTH_ID, MODE_PRIVATE);
                    String ID = pref.getString(Global.CONTENT_BLUETOOTH_ID, "00:00:00:00:00:00");
                    BluetoothDevice device = Global.mBluetoothAdapter.getRemoteDevice(ID);
                    Global.bluetooth_commConn.connect(device,true);
                }
            }

            /* load guard line settings */
            updateGuideline();
            // This sits in the same try block as the connection code, so an exception there skips
            // the guideline reload.
            animation_mode.Game_Difficulty_Gui_Init(Global.GameDifficulty);
        } catch(Exception e) {

        }

    }

    private void Start_Action_Init() {

        // Setting Action_Flag to 1 opens the packet gate, given that the last settings packet
        // carried start byte 1. Time, data objects, charts, Global state and CompRate are reset,
        // Pause and Stop are enabled, the Bluetooth menu is disabled, and the chosen metronome
        // starts.
        Action_Flag = 1;
        timeInfo.clear();

        compression.clear();
        respiration.clear();

        tvUserName.setText(Global.UserName);

        graph_mode.Comp_Chart_Init(); // Chart Init
        graph_mode.Resp_Chart_Init(); // Chart Init
        animation_mode.Game_Difficulty_Gui_Init(Global.GameDifficulty);

        ((Global)Training_Act.getApplication()).init();

        /* START BUTTON ACTION */
        /* GAMEOVER MESSAGE GONE ACTION */
        animation_mode.imgGameOverAction.setVisibility(View.INVISIBLE);
        /* Hands-off Time Text GONE ACTION */
        animation_mode.tvHandsOffTime.setVisibility(View.INVISIBLE);
        graph_mode.tvHandsOffTimeGraph.setVisibility(View.INVISIBLE);
        /* Initialize Count TextView */
        String strCount = String.format(Locale.KOREA, "%d / %d", TotalCompCount, guideLine.getCompCount() );
        animation_mode.tvCount.setText(strCount);
        /* Initialize Good Compression Count and Good Compression % TextView */
        animation_mode.tvGoodCompressionCount.setText(R.string.zero_init);
        animation_mode.tvGoodCompressionPer.setText("0 %");
        /* Chest Compression Depth Text VIEW INIT ACTION */
        if(Global.System_Unit == 0)
            graph_mode.tvCompDepth.setText(R.string.depth_init);
        else
            graph_mode.tvCompDepth.setText(R.string.depth_init_in);
        /* Chest Compression Volume Text VIEW INIT ACTION */
        graph_mode.tvRespVolume.setText(R.string.volume_init);
        Main_Button_Action(false,true,true,false,true);
        menuBluetooth.setEnabled(false);
        /* load metronome sound setting */
        Metronome_Sound_Action(Integer.parseInt(Metronome_Select));

        CompRate.clear();

    }

    /* Press the Button(keyboard), Action */
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event)
    {
        // Back is consumed, so the screen can be left only through the exit menu item.
        if ( event.getAction() == KeyEvent.ACTION_DOWN )
        {
            if ( KeyCode == KeyEvent.KEYCODE_BACK )
            {
                return true;
            }
        }
        return super.onKeyDown(KeyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Restarts the connection only from STATE_NONE, so a connection that is already
            // listening or connected is left alone.
            if (Global.bluetooth_commConn != null) {
                // Only if the state is STATE_NONE, do we know that we haven't started already
                if (Global.bluetooth_commConn.getState() == BluetoothComm_Conn.STATE_NONE) {
                    // Start the Bluetooth Chat services
                    Global.bluetooth_commConn.start();
                }
            }
        } catch(Exception e) {

        }

    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onDestroy()
    {
        // After stopping the connection, the task is moved to the back and the process is killed,
        // so all static state, including Global and compFirst, starts over on the next launch.
        System.gc();
        super.onDestroy();
        if (Global.bluetooth_commConn != null)
            Global.bluetooth_commConn.stop();
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /* TimeInfo Class, 메트로놈 카운트를 세는 클래스임 */
    class TimeInfo {
        /**
         * Number of packets received since the last clear, each standing for 50 ms.
         */
        private long count = 0;

        private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        TimeInfo() {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
            clear();
        }

        long getCount() {
            return count;
        }

        String getTime(long count) {
            // The count becomes milliseconds as 1000 * count / 10 / 2, which is 50 ms per count:
            // 1200 counts give 60000 ms, shown as 00:01:00. The UTC time zone makes the format
            // behave as a duration, which wraps after 24 hours.
            return simpleDateFormat.format(new Date(1000 * count / 10 / 2));
        }

        void setTime() {
            // Global.metronomeCount advances together with the local count, but clear does not
            // reset it.
            Global.metronomeCount++;
            count++;
        }

        /*
        * 기준이 되는 시간 간격(파라미터)에서 현재 내부에 누적된 시간을 빼주면서
        * 남은 시간을 출력함
        * */
        String message(String name, int time, boolean visible) {

            String message;

            // Shows the time elapsed past the given offset, or zero before it: count 300 with time
            // 100 leaves 200 counts, shown as 00:00:10.
            if(count > time)
                message = String.format("%s  %s", name, getTime(count - time));
            else
                message = String.format("%s  %s", name, getTime(0));

            // When visible is true, the message is also shown as a toast.
            if(visible) {
                //팝업으로 나타내는 부분
                CustomToast customToast = new CustomToast(TrainingActivity.this);
                customToast.show(message, 18, new int[]{0, 0}, Toast.LENGTH_SHORT);
            }

            return message;
        }

        void clear() {
            count = 0;
        }
    }

}
