/*
 * Shows one shared, non-cancelable loading dialog that holds only a progress bar. The dialog is
 * built on the first showLoading call and reused by later calls, even if they pass another
 * context; hideLoading dismisses it and drops the reference, so the next show builds a fresh
 * dialog on the context it is given.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class CDialog
{
    private static Dialog m_loadingDiaolog = null;
    public static void showLoading(Context context)
    {
        if(m_loadingDiaolog == null)
        {
            m_loadingDiaolog = new Dialog(context, R.style.TransDialog);
            ProgressBar pb = new ProgressBar(context);
            ViewGroup.LayoutParams sub_param = new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            m_loadingDiaolog.addContentView(pb, sub_param);
            m_loadingDiaolog.setCancelable(false);
        }
        m_loadingDiaolog.show();
    }

    public static void hideLoading()
    {
        if(m_loadingDiaolog != null)
        {
            m_loadingDiaolog.dismiss();
            // Nulling here makes the next showLoading create a new dialog rather than show this
            // dismissed one.
            m_loadingDiaolog = null;
        }
    }
}
