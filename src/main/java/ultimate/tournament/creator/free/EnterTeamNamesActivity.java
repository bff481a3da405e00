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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Collects one name per team and rejects empty or repeated names. It stores the names on the
 * tournament, then opens the screen for the tournament type.
 */
public class EnterTeamNamesActivity extends Activity 
{
	//Layout for looping through team names
	LinearLayout[] mLinearLayouts;
	
	//Text to find team names
	EditText[] mTeamNames;
	
	// The interstitialAd
   private InterstitialAd mInterstitial;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_names);
		
		//Getting the information from sending intent
		Tournament t = (Tournament) getIntent().getSerializableExtra("Tournament");
		LinearLayout layout = (LinearLayout) findViewById(R.id.enter_teams_linearLayout);
		
		//Setup the editors to enter team names
		initializeTeamEditors(t.getNumTeams(), layout);
	
		//Setup the listener for when the user hits confirm
		setButtonClickListener(t, layout);
		
		// Create the interstitialAd and set the adUnitId.
	    mInterstitial = new InterstitialAd(this);
	    mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));

	    mInterstitial.setAdListener(new ToastAdListener(this) {
	    	@Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitial.show();
            }
	    });

	    AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitial.loadAd(adRequest);
		
	}
	

	
	//Creates the layouts and edit text views for each team
	private void initializeTeamEditors(int numTeams, LinearLayout layout)
	{
		// Both arrays are sized to the team count. With zero teams they stay empty, and the focus
		// request after the loop throws.
		mLinearLayouts = new LinearLayout[numTeams];
		mTeamNames = new EditText[numTeams];
		
		//Limit the number of characters the user can input
		int maxLength = 16;
        // Team names are capped at 16 characters; the same filter array is shared by every field.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
		
		for(int i = 0; i < numTeams; i++)
		{
			
			//Use the layout inflater to create an initial view
			View inflatedView = getLayoutInflater().inflate(R.layout.team_options_linear_layout, null);
			
			//Gather all of the interesting parts to change
			mLinearLayouts[i] = (LinearLayout) inflatedView.findViewById(R.id.team_options_linear_layout);
			// Index i of both arrays refers to the same team, and its hint reads "Team i+1".
			mTeamNames[i] = (EditText) inflatedView.findViewById(R.id.enter_name_text);
			
			//Set the hint text and appearance of the team name fields
			mTeamNames[i].setHint("Team " + Integer.toString(i + 1));
			mTeamNames[i].setHorizontallyScrolling(true);
			mTeamNames[i].setMaxWidth(150);
			mTeamNames[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
			
			//Use a fixed height for the name entry fields on normal-size xxhdpi screens
			if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) && (getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH))
	        {
	        	mTeamNames[i].setHeight(100);
	        }
			
			//Apply custom filter
			mTeamNames[i].setFilters(FilterArray);
			
			
			//Add this definition to the layout
			layout.addView(mLinearLayouts[i]);
		}
		
		//Set cursor focus to first team name field
		mTeamNames[0].requestFocus();
		
	}
	
	//Creates the listener to be able to execute button click
	private void setButtonClickListener(final Tournament t, final LinearLayout layout) 
	{
		Button confirmSettingsButton = (Button) findViewById(R.id.button_confirm_team_names); 		
		confirmSettingsButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				//Make sure none of the fields are empty
				boolean validate = true;
				for(int i = 0; i < t.getNumTeams(); i ++)
				{
					// Only a completely empty field is rejected; a name made of spaces passes.
					if(mTeamNames[i].getText().toString().equals(""))
						validate = false;
				}
				
				if(validate)
				{
					boolean duplicates = false;
					
					// Every pair is compared once, and the outer loop stops as soon as a duplicate
					// is found. Comparison is exact and case-sensitive, so "Hawks" and "hawks"
					// count as different.
					for(int i = 0; !duplicates && i < t.getNumTeams() - 1; i ++)
					{
						for(int j = i + 1; j < t.getNumTeams(); j++)
						{
							if(mTeamNames[i].getText().toString().equals(mTeamNames[j].getText().toString()))
								duplicates = true;
						}
					}
					
					if(!duplicates)
					{
						//Send information back to tournament object
						String[] teamNames = new String[t.getNumTeams()];
						for(int i = 0; i < t.getNumTeams(); i ++)
							teamNames[i] = mTeamNames[i].getText().toString();
						// Names are passed in field order, so team i gets the name typed in the
						// field hinted "Team i+1".
						t.createTeams(teamNames);
						
						//Start the screen for the tournament form depending on the type
						confirmSettings(t);
					}
					else
					{
						Toast error = Toast.makeText(EnterTeamNamesActivity.this, "Multiple Teams Have The Same Name", Toast.LENGTH_SHORT);
						error.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
						error.show();
					}
				}
				else
				{
					Toast error = Toast.makeText(EnterTeamNamesActivity.this, "Please Enter Team Names", Toast.LENGTH_SHORT);
					error.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
					error.show();

				}
	
			}
		});
		
		
	}
	
	//Confirms the players will like to go with their current settings. If they are good, the game
	//Will call this function to send them to the tournament scoreboard screen
	private void confirmSettings(Tournament t)
	{
			//Create the intent to naviagte into a round robin tournament
		if(t.getType() == 'r')
		
		{
			// Type 'r' opens the round robin screen; any other type goes to the playoff screen.
			Intent i = new Intent(this, RoundRobinScreenActivity.class);
			i.putExtra("Tournament", t);
			startActivity(i);
		}
		//Create an intent to connect to the playoffs screen
		else
		{
			Intent i = new Intent(this, PlayoffTier1Activity.class);
			i.putExtra("Tournament", t);
			startActivity(i);
		}
	}

}
