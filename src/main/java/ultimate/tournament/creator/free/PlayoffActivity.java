/*
 * Reads the Tournament passed in the "Tournament" extra and offers series lengths in a spinner. On
 * confirm it stores the chosen length in that tournament and sends it on to EnterTeamNamesActivity
 * under the same extra key. A banner ad is loaded in onCreate, and onPause, onResume and onDestroy
 * pass the activity's lifecycle on to it.
 */
package ultimate.tournament.creator.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Playoff settings: the length of every series ("best of"), then the team names.
 */
public class PlayoffActivity extends Activity {

	private AdView mAdView;
	Tournament t;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playoff_settings);
		// The confirm listener set up below reads t when clicked, so t has to be assigned before
		// any click can reach it.
		t = (Tournament)getIntent().getSerializableExtra("Tournament");
		setButtonClickListener();
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	@Override
	protected void onPause() {
		// The ad view follows the activity: it is paused here, resumed in onResume and released in
		// onDestroy.
		mAdView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();
	}

	@Override
	protected void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}

	private void setButtonClickListener() {
		final Spinner bestOfSpinner = (Spinner) findViewById(R.id.spinner_best_of);
		List<String> list = new ArrayList<String>();
		// Series lengths 1, 3, 5 and 7, so spinner position p is 2p + 1 games.
		for(int i=1; i<=7; i+=2){
			list.add(Integer.toString(i));
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, list);
		dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		bestOfSpinner.setAdapter(dataAdapter);
		final Button confirmSettingsButton = (Button) findViewById(R.id.button_confirm_playoff_settings);
		confirmSettingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tournament is changed before it is put in the intent, so the team-name
				// screen receives the chosen length. Position 3 gives 3 × 2 + 1 = 7 games.
				t.setAdvancedOptions(bestOfSpinner.getSelectedItemPosition()*2 + 1);
				Intent i = new Intent(PlayoffActivity.this, EnterTeamNamesActivity.class);
				i.putExtra("Tournament", t);
				startActivity(i);
			}
		});
	}
}
