package ultimate.tournament.creator.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Edits the score of one game and hands it back through the result intent. The three indices are
 * passed back unchanged, so the caller can tell which game the scores belong to.
 */
public class EnterScoreActivity extends Activity 
{
	//Text Views
	EditText team1ScoreText;
	EditText team2ScoreText;
	
	// The ad
    private AdView mAdView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_score);

		
		//Getting the information from sending intent
		String team1Name = getIntent().getStringExtra("team1Name"); 
		String team2Name = getIntent().getStringExtra("team2Name");
		Tournament t = (Tournament) getIntent().getSerializableExtra("Tournament");
		// A missing index extra arrives as -1 and is passed back unchanged in the result.
		int buttonIndex = getIntent().getIntExtra("buttonIndex", -1);
		int team1Index = getIntent().getIntExtra("team1Index", -1);
		int team2Index = getIntent().getIntExtra("team2Index", -1);
		
		//Set team names
        TextView team1NameView = (TextView) findViewById(R.id.text_team1_name);
        team1NameView.setText(team1Name);
        team1NameView.setHorizontallyScrolling(true);   
        
        TextView team2NameView = (TextView) findViewById(R.id.text_team2_name);
        team2NameView.setText(team2Name);
        team2NameView.setHorizontallyScrolling(true); 
        
        //Limit number of characters the user can input
        int maxLength = 3;
        // A limit of three characters keeps every parsed score well inside int range, so parseInt
        // cannot overflow.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        
        //Specify the text editor for scores
        team1ScoreText = (EditText) findViewById(R.id.enter_team1_score);
        team2ScoreText = (EditText) findViewById(R.id.enter_team2_score);
        
        //Use a fixed height for the score entry fields on normal-size xxhdpi screens
        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) && (getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH))
        {
        	team1ScoreText.setHeight(100);
        	team2ScoreText.setHeight(100);
        }
        
        //Apply the filter to the score fields
        team1ScoreText.setFilters(FilterArray);
        team2ScoreText.setFilters(FilterArray);
        
        //Remove focus from the text boxes
        team1ScoreText.clearFocus();
        team2ScoreText.clearFocus();
        
        // A first-team score of -1 means the game has no score yet, so both fields are left empty.
        if(t.getScore(buttonIndex, 0) != -1)
        {
        	team1ScoreText.setText(Integer.toString(t.getScore(buttonIndex, 0)));
        	team2ScoreText.setText(Integer.toString(t.getScore(buttonIndex, 1)));
        	
        	//Update the cursor location to the end
        	team1ScoreText.setSelection(team1ScoreText.getText().length());
        	team2ScoreText.setSelection(team2ScoreText.getText().length());
        }
		
        
		
		//Creates the listener to be able to execute button click
		setButtonClickListener(buttonIndex, team1Index, team2Index, t); 
		
		        // Create the adView
        mAdView = (AdView)findViewById(R.id.adView);
        mAdView.setAdListener(new ToastAdListener(this));
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);

	}
	/**
	 * The ad view follows the activity lifecycle. It pauses before the superclass call, resumes
	 * after it, and is destroyed with the activity.
	 */
	@Override
    protected void onPause() {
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
	
	//Specifies what the button should do
		private void setButtonClickListener(final int buttonIndex, final int team1Index, final int team2Index, final Tournament t) 
		{
			//Create button and the onClickListener
			Button submitScoreButton = (Button) findViewById(R.id.button_submit_score); 		
			//Listen for changes in button status
			submitScoreButton.setOnClickListener(new View.OnClickListener() 
			{
				// Ties are accepted here; only the playoff score screen rejects them.
				public void onClick(View v) 
				{
					int team1Score = 0;
					int team2Score = 0;
					// An empty or non-numeric field counts as 0, so submitting two blank fields
					// records a 0-0 game.
					try {
					    team1Score = Integer.parseInt(team1ScoreText.getText().toString());
					} catch(NumberFormatException e) {
					   // keep the default score of 0
					}
					try {
						team2Score = Integer.parseInt(team2ScoreText.getText().toString());
					} catch(NumberFormatException e) {
					   // keep the default score of 0
					}

					//finish this activity
					Intent returnIntent = new Intent();
					// The result always carries all five extras, whatever was typed.
					returnIntent.putExtra("team1Score",team1Score);
					returnIntent.putExtra("team2Score",team2Score);
					returnIntent.putExtra("buttonIndex", buttonIndex);
					returnIntent.putExtra("team1Index", team1Index);
					returnIntent.putExtra("team2Index", team2Index);
					setResult(RESULT_OK,returnIntent);    
					finish(); 
				}
			});
	}
}
