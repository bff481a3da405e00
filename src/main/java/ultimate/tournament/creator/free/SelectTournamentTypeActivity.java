/*
 * Starts tournament setup by reading a Tournament from the "NewTournament" extra. The user names
 * it, picks a type and chooses 3 to 8 teams. The confirm handler validates the name and stores the
 * choices with setBasicOptions. confirmSettings then opens the round-robin or playoff settings
 * screen, passing the tournament under the "Tournament" extra that those screens read. The banner
 * ad follows the activity lifecycle as in the other settings screen.
 */
package ultimate.tournament.creator.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class SelectTournamentTypeActivity extends Activity {

	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_tournament_type);
		Tournament t = (Tournament)getIntent().getSerializableExtra("NewTournament");
		setButtonClickListener(t);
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
	
	/**
	 * The click handler captures this tournament, so the object configured on confirm is the one
	 * onCreate read from the intent.
	 */
	private void setButtonClickListener(final Tournament t) {
		final EditText tournamentNameEditText = (EditText) findViewById(R.id.editText_enter_tournament_name);
		// A single length filter caps names at 14 characters, which fits inside the 21-character
		// name column of the standings text.
		int maxLength = 14;
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(maxLength);
		tournamentNameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		// Normal-size screens at extra-extra-high density give the text box a fixed height of 100
		// pixels; all other screens keep the layout's height.
		if(((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 
				Configuration.SCREENLAYOUT_SIZE_NORMAL) && (getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH)){
			tournamentNameEditText.setHeight(100);
		}
		tournamentNameEditText.setFilters(FilterArray);
		final Spinner numberTeamsSpinner = (Spinner) findViewById(R.id.spinner_number_teams);
		List<String> listNumberTeams = new ArrayList<String>();
        // The labels run from "3" to "8", so position 0 means 3 teams. That is why fewestTeams is
        // added to the selected position below; for example, position 2 gives 5 teams.
        for(int i=3; i<=8; i++){
        	listNumberTeams.add(Integer.toString(i));
        }
        final int fewestTeams = 3;
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, listNumberTeams);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        numberTeamsSpinner.setAdapter(dataAdapter);
		final Button confirmSettingsButton = (Button) findViewById(R.id.button_confirm_tournament_type);
		confirmSettingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tournamentName = tournamentNameEditText.getText().toString();
				RadioGroup tournamentTypeGroup = (RadioGroup) findViewById(R.id.radioGroup_tournament_type);
				// Index 0, the first radio button, selects round robin ('r'); any other index
				// selects playoffs ('p').
				int index = tournamentTypeGroup.indexOfChild(findViewById(tournamentTypeGroup.getCheckedRadioButtonId()));
				char type;
				if(index ==0){
					type = 'r';
				}
				else{
					type = 'p';
				}
				int numberTeams = fewestTeams+numberTeamsSpinner.getSelectedItemPosition();
				// An empty name shows a centred toast and keeps the user on this screen, and
				// nothing is written to the tournament.
				if(tournamentName.equals("")){
					Toast error = Toast.makeText(SelectTournamentTypeActivity.this, "Please Enter Tournament Name", Toast.LENGTH_SHORT);
					error.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
					error.show();
				}
				else{
					t.setBasicOptions(type, numberTeams, tournamentName);
					confirmSettings(t, type);
				}
			}
		});
	}
	
	/**
	 * Only 'r' and 'p' start an activity, and these are the only values the click handler
	 * produces.
	 */
	private void confirmSettings(Tournament t, char type) {
		if(type =='r'){
			Intent i = new Intent(SelectTournamentTypeActivity.this, RoundRobinActivity.class);
			i.putExtra("Tournament", t);
			startActivity(i);
		}
		else if(type =='p'){
			Intent i = new Intent(SelectTournamentTypeActivity.this, PlayoffActivity.class);
			i.putExtra("Tournament", t);
			startActivity(i);
		}
	}
	
}
