/*
 * Collects round-robin settings for the tournament passed in the "Tournament" extra, then passes
 * the same object on to team-name entry. onCreate reads the tournament first because the spinner's
 * choices depend on its team count. The confirm handler turns the checked radio button and spinner
 * position into points per win and games per team, and stores them with setAdvancedOptions before
 * starting the next activity. The banner ad is loaded on create and then paused, resumed and
 * destroyed along with the activity.
 */
package ultimate.tournament.creator.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class RoundRobinActivity extends Activity {

	private AdView mAdView;
	/**
	 * Must be read from the intent before setButtonClickListener runs, because populateList reads
	 * its team count.
	 */
	Tournament t;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roundrobin_settings);
		t = (Tournament)getIntent().getSerializableExtra("Tournament");
		setButtonClickListener();
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	/**
     * Called when leaving the activity
     */
    @Override
    protected void onPause() {
        // The ad is paused before the superclass call and resumed after it, so it runs while the
        // activity is in the foreground.
        mAdView.pause();
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
    }

    /** Called before the activity is destroyed */
    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }
    
	private void setButtonClickListener() {
		final Spinner gamesPerTeamSpinner = (Spinner) findViewById(R.id.spinner_games_per_team);
		List<String> list = new ArrayList<String>();
        list = populateList(list);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        gamesPerTeamSpinner.setAdapter(dataAdapter);
		final Button confirmSettingsButton = (Button) findViewById(R.id.button_confirm_tournament_settings);
		confirmSettingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RadioGroup ptsWinRadioGroup = (RadioGroup) findViewById(R.id.radioGroup_points_win);
				// The checked button's child index is added to 2, so the first button in the group
				// gives 2 points per win, the second gives 3, and so on.
				int ptsWin = 2+ptsWinRadioGroup.indexOfChild(findViewById(ptsWinRadioGroup.getCheckedRadioButtonId()));
				int gamesPerTeam;
				// With an odd team count the spinner lists only even values, so position p maps to
				// (p+1)*2. For 5 teams, position 1 is labelled "4" and yields 4. This keeps
				// numTeams*gamesPerTeam even, which createRR divides by two.
				if(t.getNumTeams()%2==0){
					gamesPerTeam = gamesPerTeamSpinner.getSelectedItemPosition() + 1;
				}
				else{
					gamesPerTeam = (gamesPerTeamSpinner.getSelectedItemPosition() + 1)*2;
				}
				t.setAdvancedOptions(ptsWin, gamesPerTeam);
				confirmSettings();
			}
		});
	}

	/**
	 * Builds the spinner labels. An even count gives 1 to numTeams-1, e.g. 1..5 for 6 teams. An
	 * odd count gives the even values from 2 up to numTeams-1, e.g. 2 and 4 for 5 teams. The
	 * labels must stay in step with the position arithmetic in the confirm handler.
	 */
	private List<String> populateList(List<String> list) {
    	if(t.getNumTeams()%2==0){
    		for(int i=1; i<=t.getNumTeams()-1; i++){
    			list.add(Integer.toString(i));
    		}
    		return list;
    	}
    	else{
    		for(int i=2; i<=t.getNumTeams()-1; i+=2){
    			list.add(Integer.toString(i));
    		}
    		return list;
    	}
	}

	private void confirmSettings() {
		Intent i = new Intent(RoundRobinActivity.this, EnterTeamNamesActivity.class);
		i.putExtra("Tournament", t);
		startActivity(i);
	}
	
}
