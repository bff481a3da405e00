package ultimate.tournament.creator.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Works like EnterScoreActivity but rejects tied scores. It does not prefill an existing score, so
 * every entry starts from empty fields.
 */
public class EnterScorePlayoffsActivity extends Activity 
{
	//Text views
	EditText team1ScoreText;
	EditText team2ScoreText;
	
	// The ad
    private AdView mAdView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_score_playoffs);
		
		//Getting the information from sending intent
		String team1Name = getIntent().getStringExtra("team1Name"); 
		String team2Name = getIntent().getStringExtra("team2Name");
		Tournament t = (Tournament) getIntent().getSerializableExtra("Tournament");
		int buttonIndex = getIntent().getIntExtra("buttonIndex", -1);
		int team1Index = getIntent().getIntExtra("team1Index", -1);
		// A missing index extra arrives as -1 and is passed back unchanged in the result.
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
        InputFilter[] FilterArray = new InputFilter[1];
        // Three characters keep each parsed score inside int range.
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
		
		//Creates the listener to be able to execute button click
		setButtonClickListener(buttonIndex, team1Index, team2Index, t); 
	
		        // Create the adView
        mAdView = (AdView)findViewById(R.id.adView);
        // The ad view is paused, resumed and destroyed along with this activity below.
        mAdView.setAdListener(new ToastAdListener(this));
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		
	}
	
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
				public void onClick(View v) 
				{
					// An empty or non-numeric field counts as 0, so two blank fields count as a
					// 0-0 tie and are rejected.
					int team1Score = 0;
					int team2Score = 0;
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
					
					// A playoff game needs a winner, because PlayoffSeries.playGame credits nobody
					// on equal scores. On a tie no result is set and the screen stays open.
					if(team1Score!=team2Score)
					{
						//finish this activity
						Intent returnIntent = new Intent();
						returnIntent.putExtra("team1Score",team1Score);
						returnIntent.putExtra("team2Score",team2Score);
						returnIntent.putExtra("buttonIndex", buttonIndex);
						returnIntent.putExtra("team1Index", team1Index);
						returnIntent.putExtra("team2Index", team2Index);
						setResult(RESULT_OK,returnIntent);    
						finish();
					}
					else
					{
						// The screen stays open with the entered values, so the user can correct
						// them and submit again.
						Toast error = Toast.makeText(EnterScorePlayoffsActivity.this,  "Play-off Games Can't be Tied!", Toast.LENGTH_SHORT);
						error.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
						error.show();
						
					}
				}
			});
	}
}
