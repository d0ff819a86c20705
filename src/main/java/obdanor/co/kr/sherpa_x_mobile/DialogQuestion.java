/*
 * Asks a yes/no question: the text comes from the starting intent's MESSAGE extra, and either
 * button finishes the dialog with a result code for the caller.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Dialog that shows the question given under "MESSAGE" and returns Global.YES or Global.NO.
 */
public class DialogQuestion extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_question);

		TextView txtQuestion = (TextView) findViewById(R.id.txtQuestion);
		// A missing extra leaves the question text empty.
		txtQuestion.setText(getIntent().getStringExtra(Global.MESSAGE));

		Button btnYes = (Button) findViewById(R.id.btnYes);
		btnYes.setOnClickListener(onClickListener);
		Button btnNo = (Button) findViewById(R.id.btnNo);
		btnNo.setOnClickListener(onClickListener);
	}

	// [ 버튼 동작 ] ///////////////////////////////////////////////////////////////////////////////////////////////
	private final View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any button other than btnYes counts as NO.
			setResult(v.getId() == R.id.btnYes ? Global.YES : Global.NO);
			DialogQuestion.this.finish();
		}
	};
}
