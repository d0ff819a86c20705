package obdanor.co.kr.sherpa_x_mobile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Up/down picker whose value is held as a count of steps; getValue returns that count times step.
 */
public class CustomNumberPicker extends LinearLayout {
    //region Field
    private float minimum = 0;                      // 최소값
    private float maximum = 0;                      // 최대값
    private int index;                              // 항목
    private int decimalPoint;                       // 소수점 N 째 자리

    private Button increment, decrement;            // value 값 증가 & 감소 버튼
    private TextView valueText;                     // value 값을 나타내는 텍스트 뷰
    private float value;                            // 이 객체가 가지고 있는 값

    /**
     * Bound to the looper of the thread that builds the view, so repeat steps run on that thread.
     */
    private final Handler repeatUpdateHandler = new Handler();

    private boolean autoIncrement = false;
    private boolean autoDecrement = false;

    private OnValueChangedListener onValueChangedListener = null;

    private float step = 1;
    //endregion

    //region RepetitiveUpdater Class
    private class RepetitiveUpdater implements Runnable {
        /**
         * Each run applies one step, then schedules a fresh runner 10 ms later. The chain ends on
         * the first run after the touch listener clears the flag.
         */
        public void run() {
            int REPEAT_DELAY = 10;
            if (autoIncrement) {
                increment(increment);
                repeatUpdateHandler.postDelayed(new RepetitiveUpdater(), REPEAT_DELAY);
            } else if (autoDecrement) {
                decrement(decrement);
                repeatUpdateHandler.postDelayed(new RepetitiveUpdater(), REPEAT_DELAY);
            }
        }
    }
    //endregion

    //region Constructor
    public CustomNumberPicker(Context context) {
        // No child views are built here, so valueText stays null and setValue would throw. Only
        // the attribute constructors give a usable picker.
        super(context);
    }

    public CustomNumberPicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomNumberPicker(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    //endregion

    //region Init CustomNumberPicker
    // init method.
    // context는 해당뷰가 관리되는 Activity의 상태
    // attrs NumberPicker의 속성.
    private void init(final Context context, final AttributeSet attrs) {
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.CustomNumberPicker);

        // init NumberPicker Button UI
        LinearLayout.LayoutParams params_button = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.NP_BTN_WIDTH), (int) context.getResources().getDimension(R.dimen.NP_BTN_HEIGHT));
        params_button.gravity = Gravity.CENTER_VERTICAL;

        // Text width comes from the textWidth attribute, or 0 if it is absent; height comes
        // from NP_TXT_HEIGHT. All attribute reads must happen before recycle.
        int text_width = (int) type.getDimension(R.styleable.CustomNumberPicker_textWidth, 0);
        int text_height = (int) context.getResources().getDimension(R.dimen.NP_TXT_HEIGHT);

        // init NumberPicker TextView UI
        final LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(text_width, text_height);

        type.recycle();

        initDecrementButton(context);

        initValueTextView(context);

        initIncrementButton(context);

        // The order of addView, not creation order, decides placement. Vertical puts increment on
        // top; horizontal puts decrement on the left.
        if (CustomNumberPicker.this.getOrientation() == VERTICAL) {
            CustomNumberPicker.this.addView(increment, params_button);
            CustomNumberPicker.this.addView(valueText, params_text);
            CustomNumberPicker.this.addView(decrement, params_button);
        } else {
            CustomNumberPicker.this.addView(decrement, params_button);
            CustomNumberPicker.this.addView(valueText, params_text);
            CustomNumberPicker.this.addView(increment, params_button);
        }
    }
    //endregion

    //region 증가 버튼 설정 메소드
    private void initIncrementButton(final Context context) {
        increment = new Button(context);
        increment.setTag("+");
        increment.setBackgroundResource(R.drawable.bg_setting_up);
        increment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                increment(v);
            }
        });

        increment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                autoIncrement = true;
                repeatUpdateHandler.post(new RepetitiveUpdater());
                // Returning false leaves the long press unconsumed, so the click listener still
                // fires on release and adds one more step.
                return false;
            }
        });

        increment.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP or ACTION_CANCEL ends auto-repeat. Returning false lets the button keep
                // handling its own click and long-press events.
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && autoIncrement) {
                    autoIncrement = false;
                }

                return false;
            }
        });
    }
    //endregion

    //region TextView 설정 메소드
    public void initValueTextView(Context context) {
        this.value = 0;
        valueText = new TextView(context);
        valueText.setTextSize(15);
        valueText.setTextColor(Color.WHITE);
        valueText.setGravity(Gravity.CENTER);
    }

    public void setTextSize(float textSize) {
        if (valueText != null) {
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize / Global.DENSITY);
        }
    }
    //endregion

    //region 감소 버튼 설정 메소드
    private void initDecrementButton(final Context context) {
        decrement = new Button(context);
        decrement.setTag("-");
        decrement.setBackgroundResource(R.drawable.bg_setting_down);
        decrement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                decrement(v);
            }
        });

        // 버튼을 길게 클릭 할 경우.
        decrement.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                autoDecrement = true;
                repeatUpdateHandler.post(new RepetitiveUpdater());
                return false;
            }
        });

        decrement.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && autoDecrement) {
                    autoDecrement = false;
                }
                return false;
            }
        });
    }
    //endregion

    //region valueChange 에 대한 리스너 설정 메소드
    public void setValueChangedListener(OnValueChangedListener valueChangedListener) {
        this.onValueChangedListener = valueChangedListener;
    }
    //endregion

    //region 값을 증가시키는 메소드
    private void increment(View view) {
        // Bounds are compared in step units: max 5 with step 0.5 allows up to 10 steps. The
        // listener is notified even when a bound blocks the change.
        if (value < maximum / step)
        {
            this.value = this.value + 1;
            updateText();
        }

        if (onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(getValue(), index);
        }
    }
    //endregion

    //region 값을 감소 시키는 메소드
    private void decrement(View view) {
        if (value > minimum / step)
        {
            this.value = this.value - 1;
            updateText();
        }
        if (onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(getValue(), index);
        }
    }
    //endregion

    //region 항목 값에 대한 getter setter 메소드
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
    //endregion

    //region 소수점을 설정하는 메소드
    public int getDecimalPoint() {
        return decimalPoint;
    }

    public void setDecimalPoint(int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }
    //endregion

    //region min max 값에 대한 getter setter 메소드
    public float getMin() {
        return minimum;
    }

    public void setMin(float min) {
        // Rounds with the current decimalPoint, so setDecimalPoint must be called first.
        this.minimum = round(min, decimalPoint);
    }

    public float getMax() {
        return maximum;
    }

    public void setMax(float max) {
        this.maximum = round(max, decimalPoint);
    }
    //endregion

    //region 단위 값에 대한 getter setter 메소드
    public float getStep() {
        return this.step;
    }

    /**
     * The stored step count is not rescaled. Ten steps at 0.5 read as 5; after setStep(1) they
     * read as 10.
     */
    public void setStep(float step) {
        this.step = step;
    }
    //endregion

    //region 값에 대한 getter setter 메소드
    public float getValue() {
        // 내부 값은 단위(step) 개수이므로 단위를 곱해 실제 값으로 반환
        return (this.value * step);
    }

    // 값을 최소/최대 범위 내로 제한한 뒤 텍스트뷰를 업데이트함
    public void setValue(float value) {
        // Clamps the real value, then converts it to steps. A value off the step grid stays
        // fractional: 1.3 with step 0.5 is 2.6 steps, and one increment gives 1.8.
        if (value > maximum) {
            value = maximum;
        } else if (value < minimum) {
            value = minimum;
        }

        this.value = value / step;

        updateText();
    }
    //endregion

    //region 값에 대해 텍스트 업데이트 메소드
    private void updateText() {
        this.valueText.setText(Global.decimalText(getValue(), decimalPoint));
    }
    //endregion

    //region 자리수까지만 반환하고, round 해주는 메소드
    private float round(float value, int precision) {
        // Multiplying and dividing by scale cancel out, so the result depends on decimalPoint
        // passed to Global.decimalText, not on precision. The parsed text becomes the bound.
        double scale = Math.pow(10, precision);

        String rVal = Global.decimalText((float)(value * scale / scale), decimalPoint);

        return Float.parseFloat(rVal);
    }
    //endregion

    //region OnValueChangedListener 인터페이스
    // value가 변경 되었으면 알리기 위한 리스너용 인터페이스
    public interface OnValueChangedListener {
        /**
         * Receives the real value (step count times step) and the picker's index.
         */
        void onValueChanged(float value, Integer index);
    }
    //endregion
}
