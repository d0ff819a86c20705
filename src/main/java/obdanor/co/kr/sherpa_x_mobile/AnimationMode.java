/*
 * Builds the training animation screen in code: a ScalableLayout whose children are placed on a
 * 1280x800 design grid and scaled to the host activity's pixel size. onCreateView inflates the
 * layout and runs a one-time setup. That setup adds every image and text view and decodes all
 * eight frame animations into memory. After that, public methods let callers choose how many
 * signal rows the difficulty shows and switch among three overlapping arrow views. Other calls
 * attach a prebuilt AnimationDrawable to its view and restart it for the message, heart and
 * game-over effects. ImageViewRecycle frees the decoded bitmaps, and no animation can be shown
 * after it runs.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.app.Fragment;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.ssomai.android.scalablelayout.ScalableLayout;

import java.util.Locale;

/**
 * Fragment that owns the screen's views and prebuilt animations; every view and animation field is
 * filled only by the setup run from onCreateView, so no field may be used before the view is
 * created.
 */
public class AnimationMode extends Fragment {
    private ScalableLayout layoutAnimation;
    /**
     * Public so callers can change images directly; imgSign1 to imgSign4 sit beside the four
     * labels, and imgGoodMsgAction and imgBadMsgAction occupy exactly the same rectangle.
     */
    public ImageView  imgArrowActionBG, imgHeartAction, imgHumanAction, imgGoodMsgAction,
                         imgBadMsgAction, imgGameOverAction, imgSign1, imgSign2, imgSign3, imgSign4,
                         imgArcherAction;


    // 압박 가이드 애니메이션
    private ImageView imgArrowActionGood, imgArrowActionBad, imgArrowActionNormal;
    /**
     * One-shot arrow sequences at 30 ms per frame, each ending on its resting "init" frame, so a
     * finished playback stays on that frame.
     */
    private AnimationDrawable animArrow_good, animArrow_bad, animArrow_normal;
    /**
     * Built once during setup and reused for every playback; each is bound to its view only when
     * its action method runs, and only the game-over one loops.
     */
    private AnimationDrawable animHeart, animGoodMsg, animBadMsg, animGameOverMsg, animOopsMsg;
    /**
     * Taken from the archer view's background after archer_action is set there; public so callers
     * can start and stop it.
     */
    public AnimationDrawable animArcher;
    /**
     * Glide target wrapping imgHumanAction, kept so later loads can reuse it.
     */
    public GlideDrawableImageViewTarget gifImage;


    // 게임 난이도 Gui 초기화
    private TextView tvDepth, tvRate, tvRelaxation, tvHandLocation;

    // 애니메이션 퍼센트 표시
    public TextView tvGoodCompressionCount, tvGoodCompressionPer, tvCount, tvHandsOffTime;
    public ProgressBar GoodComp_ProgressBar;
    private View rootView;
    private Context context;

    /**
     * Host activity's pixel size; a design x on the 1280-wide grid becomes x * width / 1280 and a
     * design y becomes y * height / 800.
     */
    private int width, height;
    AssetManager assetManager;

    /**
     * Inflates without attaching because the fragment manager adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fmlayout_training_animation, container, false);
        // The context comes from the container, so this fragment must be created with a non-null
        // container.
        context = container.getContext();
        // Setup must finish before the view is returned so every field is ready when callers use
        // the fragment.
        AnimationMode_Control_Init();
        return rootView;
    }



    /**
     * Creates all child views in add order and then decodes every animation; later children are
     * drawn above earlier ones.
     */
    private void AnimationMode_Control_Init() {

        assetManager = getResources().getAssets();

        layoutAnimation = (ScalableLayout)rootView.findViewById(R.id.layoutAnimation);
        // The host is cast to TrainingActivity, so hosting this fragment in any other activity
        // throws ClassCastException.
        width = ((TrainingActivity)getActivity()).width;
        height = ((TrainingActivity)getActivity()).height;

        // Scale height is 600/800 of the screen height and scale width is the full width; at
        // 1280x800 that gives a 1280x600 scale, which fits the tallest child at 597.
        layoutAnimation.setScaleHeight(600 * height / 800);
        layoutAnimation.setScaleWidth(width);

        ImageView imgSignalBG = new ImageView(context);
        // Multiplying before dividing keeps precision: at width 1920 the left edge is 949 * 1920 /
        // 1280 = 1423 after integer truncation, while 949 / 1280 first would give 0.
        layoutAnimation.addView(imgSignalBG, 949 * width/1280, 0, 306 * width / 1280, 597 * height/800);
        imgSignalBG.setBackgroundResource(R.drawable.bg_training_right);

        imgHumanAction = new ImageView(context);
        layoutAnimation.addView(imgHumanAction, 951 * width/1280, 248 * height/800, 300 * width / 1280 , 326 * height/800);
        // Returning false leaves touches unconsumed, so normal touch handling continues past this
        // listener.
        imgHumanAction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        gifImage = new GlideDrawableImageViewTarget(imgHumanAction);
        // Glide.with(this) ties the load to this fragment's lifecycle, and loading through the
        // stored target lets later calls reuse gifImage.
        Glide.with(this).load(R.drawable.bear_pose1).into(gifImage);

        tvDepth = new TextView(context);
        // The four labels step down by 60 units (10, 70, 130, 190), level with the signal images
        // at tops 10, 68, 126 and 184.
        layoutAnimation.addView(tvDepth, 1030 * width/1280, 10 * height / 800, width * 220/ 1280, height * 40 / 800);
        tvDepth.setText(R.string.compression_txt_1);
        tvDepth.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvDepth.setTypeface(null, Typeface.BOLD);
        tvDepth.setTextColor(Color.WHITE);
        // Text size scales from a 700-unit height: at height 800, 20 * 800 / 700 gives 22 after
        // truncation.
        layoutAnimation.setScale_TextSize(tvDepth, 20 * height/700);

        tvRate = new TextView(context);
        layoutAnimation.addView(tvRate, 1030 * width/1280, 70 * height / 800, width * 220/ 1280, height * 40 / 800);
        tvRate.setText(R.string.compression_txt_2);
        tvRate.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvRate.setTypeface(null, Typeface.BOLD);
        tvRate.setTextColor(Color.WHITE);
        layoutAnimation.setScale_TextSize(tvRate, 20 * height/700);

        tvRelaxation = new TextView(context);
        layoutAnimation.addView(tvRelaxation, 1030 * width/1280, 130 * height / 800, width * 220/ 1280, height * 40 / 800);
        tvRelaxation.setText(R.string.compression_txt_3);
        tvRelaxation.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvRelaxation.setTypeface(null, Typeface.BOLD);
        tvRelaxation.setTextColor(Color.WHITE);
        layoutAnimation.setScale_TextSize(tvRelaxation, 20 * height/700);

        tvHandLocation = new TextView(context);
        layoutAnimation.addView(tvHandLocation, 1030 * width/1280, 190 * height / 800, width * 220/ 1280, height * 40 / 800);
        tvHandLocation.setText(R.string.compression_txt_4);
        tvHandLocation.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvHandLocation.setTypeface(null, Typeface.BOLD);
        tvHandLocation.setTextColor(Color.WHITE);
        layoutAnimation.setScale_TextSize(tvHandLocation, 20 * height/700);

        imgSign1 = new ImageView(context);
        // Each signal image starts as signal_off; GameOverMsgAction sets all four back to it.
        layoutAnimation.addView(imgSign1, 960 * width/1280, 10 * height/800, 47 * width / 1280 , 47 * height/800);
        imgSign1.setBackgroundResource(R.drawable.signal_off);

        imgSign2 = new ImageView(context);
        layoutAnimation.addView(imgSign2, 960 * width/1280, 68 * height/800, 47 * width / 1280 , 47 * height/800);
        imgSign2.setBackgroundResource(R.drawable.signal_off);

        imgSign3 = new ImageView(context);
        layoutAnimation.addView(imgSign3, 960 * width/1280, 126 * height/800, 47 * width / 1280 , 47 * height/800);
        imgSign3.setBackgroundResource(R.drawable.signal_off);

        imgSign4 = new ImageView(context);
        layoutAnimation.addView(imgSign4, 960 * width/1280, 184 * height/800, 47 * width / 1280 , 47 * height/800);
        imgSign4.setBackgroundResource(R.drawable.signal_off);

        imgArrowActionBG = new ImageView(context);
        // Large background for the arrow area; it is added before the arrows and messages so they
        // are drawn over it.
        layoutAnimation.addView(imgArrowActionBG, 18 * width/1280, 0 , 925 * width / 1280, 597 * height/800);
        imgArrowActionBG.setBackgroundResource(R.drawable.cpr_animation_enable);


        tvHandsOffTime = new TextView(context);
        layoutAnimation.addView(tvHandsOffTime, 18 * width/1280, 60 * height/800, 445 * width / 1280 , 65 * height/800);
        tvHandsOffTime.setText(R.string.run_time);
        tvHandsOffTime.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvHandsOffTime.setTypeface(null, Typeface.BOLD);
        tvHandsOffTime.setTextColor(Color.RED);
        layoutAnimation.setScale_TextSize(tvHandsOffTime, 50 * height/700);
        // Starts hidden and appears only when a caller shows it.
        tvHandsOffTime.setVisibility(View.INVISIBLE);


        imgArcherAction = new ImageView(context);
        // This first background is replaced a few lines below by archer_action.
        layoutAnimation.addView(imgArcherAction, 0, 150 * height/800, width * 423 / 1280, 438 * height/800);
        imgArcherAction.setBackgroundResource(R.drawable.shoot_before_01);

        assert imgArcherAction != null;
        imgArcherAction.setBackgroundResource(R.drawable.archer_action);
        // The cast needs archer_action to be an animation-list drawable; any other drawable throws
        // ClassCastException during setup.
        animArcher = (AnimationDrawable)imgArcherAction.getBackground();
        imgArcherAction.setVisibility(View.INVISIBLE);

        imgHeartAction = new ImageView(context);
        // The heart view has no background until HeartAction binds animHeart.
        layoutAnimation.addView(imgHeartAction, 700 * width/1280, 60 * height/800, width * 186 / 1280 , height * 113/800);

        imgGoodMsgAction = new ImageView(context);
        layoutAnimation.addView(imgGoodMsgAction, 50 * width/1280, 30 * height/800, width * 405 / 1280 , height * 186/800);
        // good_msg1 is also the last frame of animGoodMsg, so the view looks the same before and
        // after a playback.
        imgGoodMsgAction.setBackgroundResource(R.drawable.good_msg1);

        imgBadMsgAction = new ImageView(context);
        // Same rectangle as the good message view; OopsMsgAction also draws into this view.
        layoutAnimation.addView(imgBadMsgAction, 50 * width/1280, 30 * height/800, width * 405 / 1280 , height * 186/800);

        imgGameOverAction = new ImageView(context);
        // Nearly covers the whole arrow area, so a game-over animation sits over the arrows and
        // messages added before it.
        layoutAnimation.addView(imgGameOverAction, 5 * width/1280, 5 * height/800, width * 925 / 1280 , height * 597/800);

        tvGoodCompressionCount = new TextView(context);
        // The count shown here and the total in tvCount sit in the same column, both 200 units
        // wide at left 720.
        layoutAnimation.addView(tvGoodCompressionCount, 720 * width/1280, 440 * height / 800, width * 200/ 1280, height * 95 / 800);
        tvGoodCompressionCount.setText(R.string.zero_init);
        tvGoodCompressionCount.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvGoodCompressionCount.setTypeface(null, Typeface.BOLD);
        tvGoodCompressionCount.setTextColor(Color.YELLOW);
        layoutAnimation.setScale_TextSize(tvGoodCompressionCount, 65 * height/700);

        tvGoodCompressionPer = new TextView(context);
        layoutAnimation.addView(tvGoodCompressionPer, 1140 * width/1280, 260 * height / 800, width * 100/ 1280, height * 33 / 800);
        tvGoodCompressionPer.setText(R.string.percent_init);
        tvGoodCompressionPer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvGoodCompressionPer.setTypeface(null, Typeface.BOLD);
        tvGoodCompressionPer.setTextColor(Color.WHITE);
        layoutAnimation.setScale_TextSize(tvGoodCompressionPer, 25 * height/700);

        tvCount = new TextView(context);
        layoutAnimation.addView(tvCount, 720 * width/1280, 540 * height / 800, width * 200/ 1280, height * 40 / 800);
        tvCount.setText(R.string.count_init);
        tvCount.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvCount.setTypeface(null, Typeface.BOLD);
        tvCount.setTextColor(Color.WHITE);
        layoutAnimation.setScale_TextSize(tvCount, 30 * height/700);

        imgArrowActionGood = new ImageView(context);
        // All three arrow views share one rectangle, and ArrowAction keeps only the chosen one
        // visible; the good and normal views start hidden.
        layoutAnimation.addView(imgArrowActionGood, 140 * width/1280, 100 * height / 800, width *509/1280, height * 512/800);
        imgArrowActionGood.setVisibility(View.INVISIBLE);


        imgArrowActionBad = new ImageView(context);
        layoutAnimation.addView(imgArrowActionBad, 140 * width/1280, 100 * height / 800, width *509/1280, height * 512/800);

        imgArrowActionNormal = new ImageView(context);
        layoutAnimation.addView(imgArrowActionNormal, 140 * width/1280, 100 * height / 800, width *509/1280, height * 512/800);
        imgArrowActionNormal.setVisibility(View.INVISIBLE);


        // Decodes 61 full-size bitmaps up front (10, 9, 9, 14, 5, 5, 5 and 4 frames), so every
        // action method and ImageViewRecycle throws NullPointerException if called before this
        // setup.
        Bad_Arrow_Action_Init();
        Good_Arrow_Action_Init();
        Normal_Arrow_Action_Init();
        Heart_Action_Init();
        GoodMsg_Action_Init();
        BadMsg_Action_Init();
        OopsMsg_Action_Init();
        GameOverMsg_Action_Init();

    }

    /**
     * Difficulty 1 shows the first two signal and label rows, 2 shows three, and 3 shows all four;
     * any other value changes nothing, so the rows keep their last visibility.
     */
    public void Game_Difficulty_Gui_Init(int Difficulty) {
        // Signals and labels change together so each visible label always has its signal beside
        // it.
        if(Difficulty == 1) {
            imgSign1.setVisibility(View.VISIBLE);
            imgSign2.setVisibility(View.VISIBLE);
            imgSign3.setVisibility(View.INVISIBLE);
            imgSign4.setVisibility(View.INVISIBLE);

            tvDepth.setVisibility(View.VISIBLE);
            tvRate.setVisibility(View.VISIBLE);
            tvRelaxation.setVisibility(View.INVISIBLE);
            tvHandLocation.setVisibility(View.INVISIBLE);

        }else if(Difficulty == 2) {
            imgSign1.setVisibility(View.VISIBLE);
            imgSign2.setVisibility(View.VISIBLE);
            imgSign3.setVisibility(View.VISIBLE);
            imgSign4.setVisibility(View.INVISIBLE);

            tvDepth.setVisibility(View.VISIBLE);
            tvRate.setVisibility(View.VISIBLE);
            tvRelaxation.setVisibility(View.VISIBLE);
            tvHandLocation.setVisibility(View.INVISIBLE);

        }else if(Difficulty == 3) {
            imgSign1.setVisibility(View.VISIBLE);
            imgSign2.setVisibility(View.VISIBLE);
            imgSign3.setVisibility(View.VISIBLE);
            imgSign4.setVisibility(View.VISIBLE);

            tvDepth.setVisibility(View.VISIBLE);
            tvRate.setVisibility(View.VISIBLE);
            tvRelaxation.setVisibility(View.VISIBLE);
            tvHandLocation.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Writes the compression count as "done / required"; for example cnt 25 with a GuideLine count
     * of 30 shows "25 / 30", and a null guide throws NullPointerException.
     */
    public void SetGameOverAction(int cnt,GuideLine guide) {
        // A fixed locale keeps the %d formatting independent of the device's locale.
        String count = String.format(Locale.KOREA,"%d / %d", cnt,guide.getCompCount()); // 압박 횟수
        tvCount.setText(count);
    }

    /**
     * Releases all eight animations frame by frame; a recycled bitmap cannot be drawn again, so
     * this must run only after the views stop showing these drawables, and it must not be followed
     * by any action method.
     */
    public void ImageViewRecycle() {
        // Each frame's bitmap is recycled, then its callback is cleared so the frame keeps no
        // reference to the drawable that hosted it.
        for(int i=0; i< animArrow_bad.getNumberOfFrames(); i++)  {
            Drawable d = animArrow_bad.getFrame(i);
            if(d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable)d).getBitmap();
                b.recycle();
            }
            d.setCallback(null);
        }
        // Clearing the animation's own callback drops its reference to the view it was bound to.
        animArrow_bad.setCallback(null);

        for(int i=0; i< animArrow_good.getNumberOfFrames(); i++)  {
            Drawable d = animArrow_good.getFrame(i);
            if(d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable)d).getBitmap();
                b.recycle();
            }
            d.setCallback(null);
        }
        animArrow_good.setCallback(null);

        for(int i=0; i< animArrow_normal.getNumberOfFrames(); i++)  {
            Drawable d = animArrow_normal.getFrame(i);
            if(d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable)d).getBitmap();
                b.recycle();
            }
            d.setCallback(null);
        }
        animArrow_normal.setCallback(null);

        // heart_00 was decoded twice, giving two separate bitmaps, so recycling both frames here
        // does not recycle one bitmap twice.
        for(int i=0; i< animHeart.getNumberOfFrames(); i++)  {
            Drawable d = animHeart.getFrame(i);
            if(d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable)d).getBitmap();
                b.recycle();
            }
            d.setCallback(null);
        }
        animHeart.setCallback(null);

        for(int i=0; i< animGoodMsg.getNumberOfFrames(); i++)  {
            Drawable d = animGoodMsg.getFrame(i);
            if(d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable)d).getBitmap();
                b.recycle();
            }
            d.setCallback(null);
        }
        animGoodMsg.setCallback(null);

        for(int i=0; i< animBadMsg.getNumberOfFrames(); i++)  {
            Drawable d = animBadMsg.getFrame(i);
            if(d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable)d).getBitmap();
                b.recycle();
            }
            d.setCallback(null);
        }
        animBadMsg.setCallback(null);

        // The bad and oops messages both end on bad_msg0, but each decoded its own bitmap, so each
        // copy is recycled once.
        for(int i=0; i< animOopsMsg.getNumberOfFrames(); i++)  {
            Drawable d = animOopsMsg.getFrame(i);
            if(d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable)d).getBitmap();
                b.recycle();
            }
            d.setCallback(null);
        }
        animOopsMsg.setCallback(null);

        for(int i=0; i< animGameOverMsg.getNumberOfFrames(); i++)  {
            Drawable d = animGameOverMsg.getFrame(i);
            if(d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable)d).getBitmap();
                b.recycle();
            }
            d.setCallback(null);
        }
        animGameOverMsg.setCallback(null);
    }


    /**
     * Decodes a drawable resource at full size into a BitmapDrawable for use as an animation
     * frame; if decoding or scaling throws, the trace is printed and null is returned.
     */
    protected BitmapDrawable drawBigImage(int id)
    {
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888: a 500x500 frame
        // takes 500,000 bytes instead of 1,000,000.
        bfo.inPreferredConfig = Bitmap.Config.RGB_565;
        // A sample size of 1 decodes at full resolution without downsampling.
        bfo.inSampleSize = 1;
        bfo.inPurgeable = true;

        BitmapDrawable bd = null;
        Bitmap bimg;
        try
        {
            bimg =  BitmapFactory.decodeResource(getResources(), id, bfo);
            // outWidth and outHeight are filled by the decode with the decoded size, so the scale
            // target equals the source size.
            bimg = Bitmap.createScaledBitmap( bimg, bfo.outWidth, bfo.outHeight, true);
            bd  = new BitmapDrawable(bimg);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return bd;
    }

    /**
     * Five one-shot frames of 100 ms play for 500 ms and end on good_msg1, the same image the view
     * shows before any playback.
     */
    private void GoodMsg_Action_Init()
    {
        BitmapDrawable frMsgGood1, frMsgGood2, frMsgGood3, frMsgGood4, frMsgGood5;
        frMsgGood1 = drawBigImage(R.drawable.good_msg2);
        frMsgGood2 = drawBigImage(R.drawable.good_msg3);
        frMsgGood3 = drawBigImage(R.drawable.good_msg4);
        frMsgGood4 = drawBigImage(R.drawable.good_msg5);
        frMsgGood5 = drawBigImage(R.drawable.good_msg1);

        int duration = 100;

        animGoodMsg = new AnimationDrawable();
        animGoodMsg.setOneShot(true);

        animGoodMsg.addFrame(frMsgGood1, duration);
        animGoodMsg.addFrame(frMsgGood2,  duration);
        animGoodMsg.addFrame(frMsgGood3,  duration);
        animGoodMsg.addFrame(frMsgGood4,  duration);
        animGoodMsg.addFrame(frMsgGood5,  duration);
    }

    /**
     * Five one-shot frames of 100 ms (500 ms), ending on bad_msg0 so the view rests on that image.
     */
    private void BadMsg_Action_Init()
    {
        BitmapDrawable frMsgBad1, frMsgBad2, frMsgBad3, frMsgBad4, frMsgBad5;
        frMsgBad1 = drawBigImage(R.drawable.bad_msg1);
        frMsgBad2 = drawBigImage(R.drawable.bad_msg2);
        frMsgBad3 = drawBigImage(R.drawable.bad_msg3);
        frMsgBad4 = drawBigImage(R.drawable.bad_msg4);
        frMsgBad5 = drawBigImage(R.drawable.bad_msg0);

        int duration = 100;

        animBadMsg = new AnimationDrawable();
        animBadMsg.setOneShot(true);

        animBadMsg.addFrame(frMsgBad1, duration);
        animBadMsg.addFrame(frMsgBad2,  duration);
        animBadMsg.addFrame(frMsgBad3,  duration);
        animBadMsg.addFrame(frMsgBad4,  duration);
        animBadMsg.addFrame(frMsgBad5,  duration);
    }

    /**
     * Four frames of 300 ms make a 1200 ms cycle; setOneShot is never called here, so unlike the
     * other animations this one loops until stopped.
     */
    private void GameOverMsg_Action_Init() {
        BitmapDrawable frMsgGameOver1, frMsgGameOver2, frMsgGameOver3, frMsgGameOver4;
        frMsgGameOver1 = drawBigImage(R.drawable.gameover_msg1);
        frMsgGameOver2 = drawBigImage(R.drawable.gameover_msg2);
        frMsgGameOver3 = drawBigImage(R.drawable.gameover_msg3);
        frMsgGameOver4 = drawBigImage(R.drawable.gameover_msg0);

        int duration = 300;

        animGameOverMsg = new AnimationDrawable();

        animGameOverMsg.addFrame(frMsgGameOver1, duration);
        animGameOverMsg.addFrame(frMsgGameOver2,  duration);
        animGameOverMsg.addFrame(frMsgGameOver3,  duration);
        animGameOverMsg.addFrame(frMsgGameOver4,  duration);
    }

    /**
     * Same timing as the bad message and the same final bad_msg0 frame, so both leave the shared
     * view on one resting image.
     */
    private void OopsMsg_Action_Init()
    {
        BitmapDrawable frMsgOops1, frMsgOops2, frMsgOops3, frMsgOops4, frMsgOops5;
        frMsgOops1 = drawBigImage(R.drawable.oops_msg1);
        frMsgOops2 = drawBigImage(R.drawable.oops_msg2);
        frMsgOops3 = drawBigImage(R.drawable.oops_msg3);
        frMsgOops4 = drawBigImage(R.drawable.oops_msg4);
        frMsgOops5 = drawBigImage(R.drawable.bad_msg0);

        int duration = 100;

        animOopsMsg = new AnimationDrawable();
        animOopsMsg.setOneShot(true);

        animOopsMsg.addFrame(frMsgOops1, duration);
        animOopsMsg.addFrame(frMsgOops2,  duration);
        animOopsMsg.addFrame(frMsgOops3,  duration);
        animOopsMsg.addFrame(frMsgOops4,  duration);
        animOopsMsg.addFrame(frMsgOops5,  duration);
    }


    /**
     * Fourteen one-shot frames of 50 ms play for 700 ms; heart_00 is both the first and last
     * frame, so each beat starts and ends on the resting heart.
     */
    private void Heart_Action_Init()
    {
        BitmapDrawable frHeart0, frHeart1, frHeart2, frHeart3, frHeart4, frHeart5, frHeart6, frHeart7;
        BitmapDrawable frHeart8, frHeart9, frHeart10, frHeart11, frHeart12, frHeart13;
        frHeart0 = drawBigImage(R.drawable.heart_00);
        frHeart1 = drawBigImage(R.drawable.heart_01);
        frHeart2 = drawBigImage(R.drawable.heart_02);
        frHeart3 = drawBigImage(R.drawable.heart_03);
        frHeart4 = drawBigImage(R.drawable.heart_04);
        frHeart5 = drawBigImage(R.drawable.heart_05);
        frHeart6 = drawBigImage(R.drawable.heart_06);
        frHeart7 = drawBigImage(R.drawable.heart_07);
        frHeart8 = drawBigImage(R.drawable.heart_08);
        frHeart9 = drawBigImage(R.drawable.heart_09);
        frHeart10 = drawBigImage(R.drawable.heart_10);
        frHeart11 = drawBigImage(R.drawable.heart_11);
        frHeart12 = drawBigImage(R.drawable.heart_12);
        frHeart13 = drawBigImage(R.drawable.heart_00);

        int duration = 50;

        animHeart = new AnimationDrawable();
        animHeart.setOneShot(true);

        animHeart.addFrame(frHeart0, duration);
        animHeart.addFrame(frHeart1,  duration);
        animHeart.addFrame(frHeart2,  duration);
        animHeart.addFrame(frHeart3,  duration);
        animHeart.addFrame(frHeart4,  duration);
        animHeart.addFrame(frHeart5,  duration);
        animHeart.addFrame(frHeart6,  duration);
        animHeart.addFrame(frHeart7,  duration);
        animHeart.addFrame(frHeart8,  duration);
        animHeart.addFrame(frHeart9,  duration);
        animHeart.addFrame(frHeart10,  duration);
        animHeart.addFrame(frHeart11,  duration);
        animHeart.addFrame(frHeart12,  duration);
        animHeart.addFrame(frHeart13,  duration);
    }


    /**
     * Ten one-shot frames of 30 ms play for 300 ms, and the last frame is the resting
     * arrow_bad_init image.
     */
    private void Bad_Arrow_Action_Init()
    {
        BitmapDrawable frBad3, frBad4, frBad5, frBad6, frBad7, frBad8, frBad9, frBad10, frBad11, frBad12;
        frBad3 = drawBigImage(R.drawable.arrow_bad_03);
        frBad4 = drawBigImage(R.drawable.arrow_bad_04);
        frBad5 = drawBigImage(R.drawable.arrow_bad_05);
        frBad6 = drawBigImage(R.drawable.arrow_bad_06);
        frBad7 = drawBigImage(R.drawable.arrow_bad_07);
        frBad8 = drawBigImage(R.drawable.arrow_bad_08);
        frBad9 = drawBigImage(R.drawable.arrow_bad_09);
        frBad10 = drawBigImage(R.drawable.arrow_bad_10);
        frBad11 = drawBigImage(R.drawable.arrow_bad_11);
        frBad12 = drawBigImage(R.drawable.arrow_bad_init);

        int duration = 30;

        animArrow_bad = new AnimationDrawable();
        animArrow_bad.setOneShot(true);

        animArrow_bad.addFrame(frBad3, duration);
        animArrow_bad.addFrame(frBad4,  duration);
        animArrow_bad.addFrame(frBad5,  duration);
        animArrow_bad.addFrame(frBad6,  duration);
        animArrow_bad.addFrame(frBad7,  duration);
        animArrow_bad.addFrame(frBad8,  duration);
        animArrow_bad.addFrame(frBad9,  duration);
        animArrow_bad.addFrame(frBad10,  duration);
        animArrow_bad.addFrame(frBad11,  duration);
        animArrow_bad.addFrame(frBad12,  duration);

    }

    /**
     * Nine one-shot frames of 30 ms play for 270 ms, ending on arrow_good_init.
     */
    private void Good_Arrow_Action_Init()
    {
        BitmapDrawable frGood3, frGood4, frGood5, frGood6, frGood7, frGood8, frGood9, frGood10, frGood11;
        frGood3 = drawBigImage(R.drawable.arrow_good_03);
        frGood4 = drawBigImage(R.drawable.arrow_good_04);
        frGood5 = drawBigImage(R.drawable.arrow_good_05);
        frGood6 = drawBigImage(R.drawable.arrow_good_06);
        frGood7 = drawBigImage(R.drawable.arrow_good_07);
        frGood8 = drawBigImage(R.drawable.arrow_good_08);
        frGood9 = drawBigImage(R.drawable.arrow_good_09);
        frGood10 = drawBigImage(R.drawable.arrow_good_10);
        frGood11 = drawBigImage(R.drawable.arrow_good_init);

        int duration = 30;

        animArrow_good = new AnimationDrawable();
        animArrow_good.setOneShot(true);

        animArrow_good.addFrame(frGood3, duration);
        animArrow_good.addFrame(frGood4,  duration);
        animArrow_good.addFrame(frGood5,  duration);
        animArrow_good.addFrame(frGood6,  duration);
        animArrow_good.addFrame(frGood7,  duration);
        animArrow_good.addFrame(frGood8,  duration);
        animArrow_good.addFrame(frGood9,  duration);
        animArrow_good.addFrame(frGood10,  duration);
        animArrow_good.addFrame(frGood11,  duration);

    }

    /**
     * Nine one-shot frames of 30 ms play for 270 ms, ending on arrow_normal_init.
     */
    private void Normal_Arrow_Action_Init()
    {
        BitmapDrawable frNormal3, frNormal4, frNormal5, frNormal6, frNormal7, frNormal8, frNormal9, frNormal10, frNormal11;
        frNormal3 = drawBigImage(R.drawable.arrow_normal_03);
        frNormal4 = drawBigImage(R.drawable.arrow_normal_04);
        frNormal5 = drawBigImage(R.drawable.arrow_normal_05);
        frNormal6 = drawBigImage(R.drawable.arrow_normal_06);
        frNormal7 = drawBigImage(R.drawable.arrow_normal_07);
        frNormal8 = drawBigImage(R.drawable.arrow_normal_08);
        frNormal9 = drawBigImage(R.drawable.arrow_normal_09);
        frNormal10 = drawBigImage(R.drawable.arrow_normal_10);
        frNormal11 = drawBigImage(R.drawable.arrow_normal_init);

        int duration = 30;

        animArrow_normal = new AnimationDrawable();
        animArrow_normal.setOneShot(true);

        animArrow_normal.addFrame(frNormal3, duration);
        animArrow_normal.addFrame(frNormal4,  duration);
        animArrow_normal.addFrame(frNormal5,  duration);
        animArrow_normal.addFrame(frNormal6,  duration);
        animArrow_normal.addFrame(frNormal7,  duration);
        animArrow_normal.addFrame(frNormal8,  duration);
        animArrow_normal.addFrame(frNormal9,  duration);
        animArrow_normal.addFrame(frNormal10,  duration);
        animArrow_normal.addFrame(frNormal11,  duration);


    }

    /**
     * Binds the good-message animation and replays it from the start.
     */
    public void GoodMsgAction() {

        imgGoodMsgAction.setBackground(animGoodMsg);

        // setVisible(true, true) resets to the first frame; without it a one-shot animation that
        // already finished would stay on its last frame when started again.
        animGoodMsg.setVisible(true, true);
        animGoodMsg.start();
    }

    /**
     * Binds the bad-message animation to the shared message view, replacing any oops animation set
     * there.
     */
    public void BadMsgAction() {

        imgBadMsgAction.setBackground(animBadMsg);

        animBadMsg.setVisible(true, true);
        animBadMsg.start();
    }

    /**
     * Uses the bad-message view, so an oops message and a bad message cannot show at the same
     * time; the later call replaces the earlier background.
     */
    public void OopsMsgAction() {

        imgBadMsgAction.setBackground(animOopsMsg);

        animOopsMsg.setVisible(true, true);
        animOopsMsg.start();
    }

    /**
     * Binds the looping game-over animation and turns all four signal images off before starting
     * it.
     */
    public void GameOverMsgAction() {

        imgGameOverAction.setBackground(animGameOverMsg);

        imgSign1.setBackgroundResource((R.drawable.signal_off));
        imgSign2.setBackgroundResource((R.drawable.signal_off));
        imgSign3.setBackgroundResource((R.drawable.signal_off));
        imgSign4.setBackgroundResource((R.drawable.signal_off));

        animGameOverMsg.setVisible(true, true);
        animGameOverMsg.start();
    }

    /**
     * Replays the 700 ms heart beat from its first frame each call.
     */
    public void HeartAction() {

        imgHeartAction.setBackground(animHeart);

        animHeart.setVisible(true, true);
        animHeart.start();
    }

    /**
     * 1 plays the good arrow, 2 the normal arrow and 3 the bad arrow, hiding the other two views;
     * any other value changes nothing.
     */
    public void ArrowAction(int Arrow) {
        if(Arrow == 1) {

            // Rebinding on every call is harmless, since the same drawable object is reused each
            // time.
            imgArrowActionGood.setBackground(animArrow_good);
            imgArrowActionGood.setVisibility(View.VISIBLE);
            imgArrowActionNormal.setVisibility(View.INVISIBLE);
            imgArrowActionBad.setVisibility(View.INVISIBLE);

            // Restarts from frame one so repeated calls each play the full 270 ms sequence.
            animArrow_good.setVisible(true, true);
            animArrow_good.start();

        }else if(Arrow == 2) {
            imgArrowActionNormal.setBackground(animArrow_normal);
            imgArrowActionGood.setVisibility(View.INVISIBLE);
            imgArrowActionNormal.setVisibility(View.VISIBLE);
            imgArrowActionBad.setVisibility(View.INVISIBLE);

            animArrow_normal.setVisible(true, true);
            animArrow_normal.start();

        }else if(Arrow == 3) {
            imgArrowActionBad.setBackground(animArrow_bad);
            imgArrowActionGood.setVisibility(View.INVISIBLE);
            imgArrowActionNormal.setVisibility(View.INVISIBLE);
            imgArrowActionBad.setVisibility(View.VISIBLE);

            // Restarts from frame one so repeated calls each play the full 300 ms sequence.
            animArrow_bad.setVisible(true, true);
            animArrow_bad.start();

        }
    }

}
