/*
 * Builds the training result as one block of text. It reads the compression and respiration
 * scorers and the totals Global holds, formats one line per figure through line(), and shows the
 * trimmed text with a Back button that only finishes. Global.compression and Global.respiration
 * must be set before this screen starts.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

/**
 * Training-mode result: the figures of the session that TrainingActivity left in Global.compression,
 * Global.respiration and the other Global results.
 */
public class ResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_result);

		CompressionData comp = Global.compression.getCompressionData();
		RespirationData resp = Global.respiration.getRespirationData();
		// System_Unit 0 shows millimetres; any other value converts at 0.03937 in per mm, so 50 mm
		// shows as 1.97 in.
		String depth = Global.System_Unit == 0
				? String.format(Locale.KOREA, "%d mm", comp.getAverageDepth())
				: String.format(Locale.KOREA, "%.2f in", comp.getAverageDepth() * 0.03937);
		// The CCF has no value before a compression has taken any time.
		double ccf = Double.isNaN(Global.CompCCF_Fraction) || Double.isInfinite(Global.CompCCF_Fraction) ? 0 : Global.CompCCF_Fraction;

		StringBuilder text = new StringBuilder();
		line(text, "%s", Global.UserName);
		// With no run time recorded, the run_time string is shown in its place.
		line(text, "%s", Global.mStrRuntime == null ? getString(R.string.run_time) : Global.mStrRuntime);
		line(text, "[%s]", getString(R.string.result_txt1));
		line(text, "%s: %d", getString(R.string.result_compressions), Global.TotalCompCount);
		line(text, "%s: %d", getString(R.string.result_good), Global.TrainingGoodCompCount);
		line(text, "%s: %s", getString(R.string.result_depth), depth);
		line(text, "%s: %d bpm", getString(R.string.result_txt4), Global.AvrBpm);
		// Each %% prints a literal percent sign after an accuracy figure.
		line(text, "%s: %s %d / %s %d / %s %d (%d %%)", getString(R.string.compression_txt_1),
				getString(R.string.result_txt9), comp.getNormalDepth(), getString(R.string.result_txt10), comp.getInsufficientDepth(),
				getString(R.string.result_txt11), comp.getExcessiveDepth(), comp.getDepthAccuracy());
		line(text, "%s: %s %d / %s %d / %s %d / %s %d / %s %d (%d %%)", getString(R.string.result_txt8),
				getString(R.string.result_txt14), comp.Center(), getString(R.string.result_txt15), comp.Up(),
				getString(R.string.result_txt16), comp.Down(), getString(R.string.result_txt17), comp.Left(),
				getString(R.string.result_txt18), comp.Right(), comp.getPositionAccuracy());
		line(text, "%s: %s %d / %s %d (%d %%)", getString(R.string.result_txt7),
				getString(R.string.result_txt12), comp.getCompleteRelease(), getString(R.string.result_txt13), comp.getIncompleteRelease(),
				comp.getReleaseAccuracy());
		line(text, "%s: %s", getString(R.string.result_txt5), comp.getTotalHandsOffTime());
		// The CCF is printed as it stands with two decimals; no scaling happens here, so a
		// fraction of 0 reads 0.00 %.
		line(text, "%s: %.2f %%", getString(R.string.result_txt55), ccf);
		line(text, "[%s]", getString(R.string.event_3));
		line(text, "%s: %d", getString(R.string.result_breaths), resp.getCount());
		line(text, "%s: %d", getString(R.string.metronome_title_5), resp.getAccurateCount());
		line(text, "%s: %d ml (%d %%)", getString(R.string.result_volume), resp.getAverageVolume(), resp.getVolumeAccuracy());
		line(text, "%s: %d ms (%d %%)", getString(R.string.result_time), resp.getAverageTime(), resp.getTimeAccuracy());

		TextView txtResult = (TextView) findViewById(R.id.txtResult);
		// trim drops the newline that line() left after the last row.
		txtResult.setText(text.toString().trim());

		Button btnResultBack = (Button) findViewById(R.id.btnResultBack);
		btnResultBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Locale.KOREA fixes the number format, so decimals use a period whatever the device locale
	 * is.
	 */
	private static void line(StringBuilder text, String format, Object... args) {
		text.append(String.format(Locale.KOREA, format, args)).append('\n');
	}
}
