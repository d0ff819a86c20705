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
 * Step-count picker like CustomNumberPicker, but its text always shows two decimal places,
 * whatever decimalPoint is.
 */
public class CustomNumberPicker_Inch extends LinearLayout {
    //region Field
    private float minimum = 0;                      // 최소값
    private float maximum = 0;                      // 최대값
    private int index;                              // 항목
    private int decimalPoint;                       // 소수점 N 째 자리

    private Button increment, decrement;            // value 값 증가 & 감소 버튼
    private TextView valueText;                     // value 값을 나타내는 텍스트 뷰
    private float value;                            // 이 객체가 가지고 있는 값

    /**
     * Bound to the constructing thread's looper, which runs the repeated steps.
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
         * One step per run, then a new runner is posted after 10 ms. The chain ends once a
         * touch-up or cancel clears both flags.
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
    public CustomNumberPicker_Inch(Context context) {
        // Leaves increment, decrement and valueText null; setValueInch would throw. Only the
        // attribute constructors build the children.
        super(context);
    }

    public CustomNumberPicker_Inch(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomNumberPicker_Inch(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    //endregion

    //region Init CustomNumberPickerInch
    // init method.
    // context는 해당뷰가 관리되는 Activity의 상태
    // attrs NumberPicker의 속성.
    private void init(final Context context, final AttributeSet attrs) {
        // Reads the CustomNumberPicker styleable, so both pickers take the same layout attributes.
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.CustomNumberPicker);

        // init NumberPicker Button UI
        LinearLayout.LayoutParams params_button = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.NP_BTN_WIDTH), (int) context.getResources().getDimension(R.dimen.NP_BTN_HEIGHT));
        params_button.gravity = Gravity.CENTER_VERTICAL;

        // Text width comes from textWidth, defaulting to 0. Read everything before recycle
        // below.
        int text_width = (int) type.getDimension(R.styleable.CustomNumberPicker_textWidth, 0);
        int text_height = (int) context.getResources().getDimension(R.dimen.NP_TXT_HEIGHT);

        // init NumberPicker TextView UI
        final LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(text_width, text_height);

        type.recycle();

        initDecrementButton(context);

        initValueTextView(context);

        initIncrementButton(context);

        // Vertical: increment above the text. Horizontal: decrement on the left. The order of
        // addView decides this.
        if (CustomNumberPicker_Inch.this.getOrientation() == VERTICAL) {
            CustomNumberPicker_Inch.this.addView(increment, params_button);
            CustomNumberPicker_Inch.this.addView(valueText, params_text);
            CustomNumberPicker_Inch.this.addView(decrement, params_button);
        } else {
            CustomNumberPicker_Inch.this.addView(decrement, params_button);
            CustomNumberPicker_Inch.this.addView(valueText, params_text);
            CustomNumberPicker_Inch.this.addView(increment, params_button);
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
                // An unconsumed long press means release still triggers onClick, adding one step
                // after auto-repeat stops.
                return false;
            }
        });

        increment.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Auto-repeat stops on ACTION_UP or ACTION_CANCEL. Returning false keeps the button's
                // normal click handling.
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && autoIncrement) {
                    autoIncrement = false;
                }

                return false;
            }
        });
    }
    //endregion

    //region TextView 설정 메소드
    private void initValueTextView(Context context) {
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
        // Compared in steps: max 2 with step 0.25 stops at 8 steps. The listener fires even if the
        // value did not move.
        if (value < maximum / step)
        {
            this.value = this.value + 1;
            updateTextInch();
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
            updateTextInch();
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
        // decimalPoint still governs min/max rounding even though the text uses two places; set it
        // first.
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

    public void setStep(float step) {
        // Existing step counts are kept, so changing step changes what getValue reports.
        this.step = step;
    }
    //endregion

    //region 값에 대한 getter setter 메소드
    public float getValue() {
        // 내부 값은 단위(step) 개수이므로 단위를 곱해 실제 값으로 반환
        return (this.value * step);
    }

    // 값을 최소/최대 범위 내로 제한한 뒤 텍스트뷰를 업데이트함
    public void setValueInch(float value) {
        // Clamps the real value, then divides by step. Off-grid inputs leave a fractional step
        // count that later steps keep.
        if (value > maximum) {
            value = maximum;
        } else if (value < minimum) {
            value = minimum;
        }

        this.value = value / step;

        updateTextInch();
    }
    //endregion

    //region 값에 대해 텍스트 업데이트 메소드 (소수점 둘째 자리까지 표시)
    private void updateTextInch() {
            // Fixed at two places; decimalPoint does not affect the display here.
            this.valueText.setText(Global.decimalText(getValue(), 2));
    }
    //endregion

    //region 자리수까지만 반환하고, round 해주는 메소드
    private float round(float value, int precision) {
        // The scale cancels out; only decimalPoint, passed to Global.decimalText, shapes the
        // returned bound.
        double scale = Math.pow(10, precision);

        String rVal = Global.decimalText((float)(value * scale / scale), decimalPoint);

        return Float.parseFloat(rVal);
    }
    //endregion

    //region OnValueChangedListener 인터페이스
    // value가 변경 되었으면 알리기 위한 리스너용 인터페이스
    public interface OnValueChangedListener {
        void onValueChanged(float value, Integer index);
    }
    //endregion
}
