package ultimate.tournament.creator.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Asks the user to rate the app. The choice goes back to the caller as the int extra
 * "buttonPressed": 0 rate now, 1 remind me later, 2 no thanks.
 */
public class AppRaterActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_rater);
		setChoice(R.id.button_rate_now, 0);
		setChoice(R.id.button_rate_later, 1);
		setChoice(R.id.button_rate_never, 2);
	}

	private void setChoice(int buttonId, final int buttonPressed) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("buttonPressed", buttonPressed);
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		});
	}
}
