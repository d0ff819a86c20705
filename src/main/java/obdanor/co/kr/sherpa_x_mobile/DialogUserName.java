/*
 * Asks for a user name. OK with non-blank text finishes with RESULT_OK and the trimmed name in the
 * result intent; every other click finishes with RESULT_CANCELED.
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Dialog that returns the typed user name under Global.USER_NAME with RESULT_OK. An empty name or
 * Cancel returns RESULT_CANCELED.
 */
public class DialogUserName extends Activity {
	EditText editUserName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_user_name);

		editUserName = (EditText) findViewById(R.id.editUserName);
		// Typing is capped at MAX_LENGTH_USER_NAME characters, and trimming only shortens, so the
		// returned name never exceeds that length.
		editUserName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Global.MAX_LENGTH_USER_NAME) });

		Button btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(onClickListener);
		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(onClickListener);
	}

	// [ 버튼 동작 ] ///////////////////////////////////////////////////////////////////////////////////////////////
	private final View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The name is trimmed before the check, so a name of only spaces counts as empty and
			// OK then cancels; leading and trailing spaces never reach the caller.
			String name = editUserName.getText().toString().trim();
			if (v.getId() == R.id.btnOk && !name.isEmpty()) {
				Intent intent = new Intent();
				intent.putExtra(Global.USER_NAME, name);
				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_CANCELED);
			}
			DialogUserName.this.finish();
		}
	};
}
