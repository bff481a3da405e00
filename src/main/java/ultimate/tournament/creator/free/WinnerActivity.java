package ultimate.tournament.creator.free;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the team that won the tournament, passed as the Serializable extra "Team".
 */
public class WinnerActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winner);
		Team winner = (Team) getIntent().getSerializableExtra("Team");
		TextView winnerText = (TextView) findViewById(R.id.text_winner_name);
		winnerText.setText(winner.winnerToString());
	}
}
