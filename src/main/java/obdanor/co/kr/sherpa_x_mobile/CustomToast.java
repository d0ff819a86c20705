package obdanor.co.kr.sherpa_x_mobile;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast that shows a custom layout with caller-chosen text size, offset and duration.
 */
public class CustomToast extends Toast
{
    private final Context context;

    public CustomToast(final Context context)
    {
        super(context);

        this.context = context;
    }

    /**
     * Toast 메세지에 대한 폰트 사이즈와 보여지는 위치 변경 및 Toast 를 화면에 보여주기 위한 메소드
     *
     * \param message   토스트에 보여지는 메세지
     * \param fontSize  토스트에 보여지는 메세지의 폰트 사이즈
     * \param margin    토스트 메세지의 스크린 상에서의 위치
     * \param duration  토스트 메세지가 지속되는 시간
     */
    public void show(String message, float fontSize, int[] margin, int duration)
    {
        // 커스텀 레이아웃 inflate
        final LinearLayout linearLayout = (LinearLayout) View.inflate(this.context, R.layout.layout_custom_toast, null);
        final TextView txtMessage = (TextView) linearLayout.findViewById(R.id.txtMessage);
        txtMessage.setText(message);
        txtMessage.setTextSize(fontSize);

        this.setDuration(duration);
        // margin needs at least two entries: the x and then the y offset from the screen center.
        this.setGravity(Gravity.CENTER, margin[0], margin[1]);
        this.setView(linearLayout);
        // Toast's no-argument show, not a recursive call to this overload.
        this.show();
    }
}
