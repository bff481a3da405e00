package ultimate.tournament.creator.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;

/**
 * The Round Robin Screen Activity.  This activity is the screen that handles the logic and screen changes
 * associated with running the schedule/standings in the round robin format.
 */

public class RoundRobinScreenActivity extends Activity { 

	Team[] mTeams;
	Tournament mTournament;
	int[] mSchedule;
	View[] mButtons;
	int maxScrollY;
	int mGameIndex;
	int mSetIndex;
	boolean layoutCreated ;
	boolean[] mPlayed;
	LinearLayout mLayout;
	LinearLayout mStandingsLayout; 
	ScrollView scheduleScrollView;
	Button mPlayGames;
	Button mViewStandings;
	ViewFlipper vf;
	private AdView mAdView;
	private AdView mAdViewStandings;
	
	//On create instantiates the layouts and the adviews.  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roundrobin_screen);
		layoutCreated = false;
		
		//Get the tournament object from the intent.
		mTournament = (Tournament) getIntent().getSerializableExtra("Tournament");
		
		//Instantiate the layouts and show the loading text
		vf = (ViewFlipper) findViewById(R.id.viewFlipperR);
		mLayout = (LinearLayout) findViewById(R.id.play_games_layout);
		mStandingsLayout = (LinearLayout) findViewById(R.id.standings_linearLayout); 
		TextView generatingScheduleText= new TextView(this);
		generatingScheduleText.setText("Loading Schedule...");
		generatingScheduleText.setTextSize(32);
		generatingScheduleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		generatingScheduleText.setPadding(0,100,0,0);
		generatingScheduleText.setTextColor(getResources().getColor(R.color.darkestPurple));
		// As the first child of mLayout, this text is what removeViewAt(0) takes out once the
		// buttons are built.
		mLayout.addView(generatingScheduleText);
		
		//Instantiate the ads for the screen.
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));		
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdViewStandings = (AdView) findViewById(R.id.adView_standings);
		mAdViewStandings.setAdListener(new ToastAdListener(this));		
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdViewStandings.loadAd(adRequest1);
		
		createStandings(); //create the standings screen.

		mTeams = mTournament.getTeams(); //get the teams.
		
		setSwitchListener();//set the switch listener for the flipper.
		
		setScrollViewListener(); //set the listener of the scroll view of the schedule.
	}		
	
	//When the screen pauses the ads pause.
	@Override
	protected void onPause() {
		// Ads pause before the superclass call and resume after it.
		mAdView.pause();
		mAdViewStandings.pause();
		super.onPause();
	}
	
	//When the screen resumes the ads resume.
	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();
		mAdViewStandings.resume();
	}
	//When the screen is destroyed the ads are destroyed.
	@Override
	protected void onDestroy() {
	    mAdView.destroy();
	    mAdViewStandings.destroy();
	    super.onDestroy();
	}
	
	//When the window gains focus the layout of the schedule screen is created.
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Focus can change many times, so the schedule is built only on the first change.
		if(!layoutCreated)
		{
			// A tournament that is already created, such as one loaded from a save, keeps its
			// state and is not set up again.
			if(!mTournament.isCreated())
			{
				mTournament.createRR();
			} 
			
			// The schedule must be loaded before buttons are built, because the button positions
			// index into mSchedule.
			generateSchedule();
			createGameButtons();
			//remove the loading text from the schedule.
			mLayout.removeViewAt(0);
			if(mTournament.isCreated())
			{
				for(int i = 0; i < mButtons.length; i++)
				{
					
					
				}				
			}
			// The first save happens only after every game on the schedule has been given team
			// indexes.
			autoSaveTournament(); //save the tournament, in case there is an interruption to the program
			layoutCreated = true;
		}
		
		
	}
	
	//On back pressed goes back to the main load screen.
    @Override
    public void onBackPressed() {
    	// finish() is never called here, so this activity stays beneath MainLoadActivity.
    	Intent i = new Intent(RoundRobinScreenActivity.this, MainLoadActivity.class);
    	startActivity(i);
    }
	
    //Creates the standings layout. 
	private void createStandings() {
		//Clear all views that currently exist on the standings layout.
		mStandingsLayout.removeAllViews();
		LinearLayout layoutToStay = (LinearLayout) findViewById(R.id.header_scored_linearLayout);
		LinearLayout layoutToRemove = (LinearLayout) findViewById(R.id.header_unscored_linearLayout);
		RelativeLayout standingsLayout = (RelativeLayout) findViewById(R.id.standings_relativeLayout);
		//remove the unscored standings layout, keep the scored standings layout.
		standingsLayout.removeView(layoutToRemove);
		ScrollView standingsScrollView = (ScrollView) findViewById(R.id.standings_scroll_view);
		//Add the standings scroll view under the layout and above the ad layout.
		RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams (
		        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The standings list sits between the kept header and the standings ad.
		newParams.addRule(RelativeLayout.BELOW, layoutToStay.getId());
		newParams.addRule(RelativeLayout.ABOVE, mAdViewStandings.getId());
		standingsScrollView.setLayoutParams(newParams);
		
		// Teams must be ordered before getOrderedTeam is read below.
		mTournament.orderTeams(); //Order the teams of the tournament.
		//Create a new linear layout view for each team.
		for(int i = 0; i < mTournament.getNumTeams(); i++)
		{
			//set the orientation of the layout.
			LinearLayout newLayout = new LinearLayout(this);
			newLayout.setOrientation(LinearLayout.HORIZONTAL); 
			//set the text of the first section to be the team's name and set the size, text size, color, etc.
			TextView newTeam = new TextView(this);
			newTeam.setText(mTournament.getOrderedTeam(i).getName());
			newTeam.setTextSize(getResources().getDimension(R.dimen.standings_team_textSize));
			// Normal-size screens at exactly 480 dpi use a separate text size.
			if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			==	Configuration.SCREENLAYOUT_SIZE_NORMAL) && 
		             	(getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH)) //Galaxy S4 configuration
				newTeam.setTextSize(getResources().getDimension(R.dimen.standings_team_textSize_galaxys4));
			newTeam.setTextColor(getResources().getColor(R.color.white));
			// The name takes weight 11 of 29 in the row; the five short stats take 2 each and the
			// last two take 4 each.
			newTeam.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 11));
			newTeam.setGravity(Gravity.CENTER_VERTICAL);
			float scale = getResources().getDisplayMetrics().density;
			// 5 dp in pixels, rounded to nearest: at density 3.0, 15.5 becomes 15.
			int dpAsPixels = (int) (5*scale + 0.5f);
			newTeam.setPadding(dpAsPixels,0,0,0);
			newLayout.addView(newTeam); 
			
			//For each statistic that needs to be added create a new text view, set the text size, text color, and the layout gravity.
			for(int j = 0; j < 7; j++)
			{
				TextView newStats = new TextView(this);
				newStats.setText(mTournament.getOrderedTeam(i).getStatString(j));
				newStats.setTextSize(getResources().getDimension(R.dimen.standings_team_textSize));
				if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
				==	Configuration.SCREENLAYOUT_SIZE_NORMAL) && 
		             	(getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH)) //Code for galaxy s4 screen
				newStats.setTextSize(getResources().getDimension(R.dimen.standings_team_textSize_galaxys4));
				newStats.setTextColor(getResources().getColor(R.color.white));
				if(j<5)
					newStats.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
				else
					newStats.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4));
				newStats.setGravity(Gravity.CENTER);
				newLayout.addView(newStats);
			}
			//set the background, for a visual breakdown of the standings section, and add the layout to the mainstandingslayout.
			newLayout.setBackgroundResource(R.drawable.schedule_standings_cell);
			mStandingsLayout.addView(newLayout);
		}
	}
	
	//Creates the game buttons for the schedule layout.
	private void createGameButtons() {
		int setIndex = 1;//Index of the set of games.  For example set 1, set 2, ...
		int ati, hti; //away team index, home team index.  These are the indexes that are in relation to the mSchedule schedule.
		//initialize the teams that have played.
		mButtons = new View[mTournament.getNumTeams() * mTournament.getGamesPerTeam() / 2]; 
		// Both arrays cover every game, but only the first 10 buttons are built here; the scroll
		// listener builds the rest, so entries past the built count stay null and false.
		mPlayed = new boolean[mTournament.getNumTeams() * mTournament.getGamesPerTeam() / 2];
		//iterate through the first playable games (at most 10), create each game layout.
		for(int gameIndex = 0; gameIndex < (mTournament.getNumTeams() * mTournament.getGamesPerTeam() / 2) && gameIndex < 10; gameIndex++)
		{
			//Check to see if a set of games has finished.  If it has increment the set index and add the text to the layout.
			if(mTournament.getNumTeams() != 3 && gameIndex % (mTournament.getNumTeams() / 2) == 0) {
				// A new round starts every numTeams/2 games; 6 teams give a header before games 0,
				// 3, 6 and so on. With 3 teams the divisor is 1, so round headers are left out
				// there.
				insertText(setIndex); 
				setIndex++;
			}
			
			//if this is the remainder of an odd set of games
			if(mTournament.getNumTeams() % 2 == 1 && (gameIndex / ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) / 2) + 1) >
				mTournament.getGamesPerTeam() / (mTournament.getNumTeams() - 1))
			{
				// Taken only for an odd team count in the last, partial cycle. With 5 teams and 6
				// games per team, a cycle is 10 games and 6/4 = 1 full cycle fits, so games 10 to
				// 14 come here; (6%4)*4/2 = 4 of them use this branch and the fifth uses the else
				// branch.
				if((gameIndex % ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) / 2)) < (mTournament.getGamesPerTeam() %
					(mTournament.getNumTeams() - 1)) * (mTournament.getNumTeams() - 1) / 2)
				{
					// Here a schedule entry counted back from position n(n-1) selects a block of
					// n-1 positions, and the game's offset within that block picks the pair. The
					// result is still a position; it is turned into a team number below.
					ati = (mSchedule[((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) 
							- ((gameIndex % ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) / 2)) / 
							((mTournament.getNumTeams() - 1) / 2) + 1))] - 1) * (mTournament.getNumTeams() - 1) + 
							((gameIndex % ((mTournament.getNumTeams() - 1) / 2 )) * 2 + 0);
					hti = (mSchedule[((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) 
							- ((gameIndex % ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) / 2)) / 
							((mTournament.getNumTeams() - 1) / 2 ) + 1))] - 1) * (mTournament.getNumTeams() - 1) + 
							((gameIndex % ((mTournament.getNumTeams() - 1) / 2 )) * 2 + 1);
				}
				else
				{
					// With 5 teams and 6 games per team, game 14 gives 20 - 2 + (4%4)*2 = 18, so
					// it reads positions 18 and 19.
					ati = (mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) + 0 - 
							(mTournament.getGamesPerTeam() % (mTournament.getNumTeams() - 1)) + 
							((gameIndex % ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) 
							/ 2)) % (mTournament.getNumTeams() - 1)) * 2;
					hti = (mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) + 1 - 
							(mTournament.getGamesPerTeam() % (mTournament.getNumTeams() - 1)) +
							((gameIndex % ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) 
							/ 2)) % (mTournament.getNumTeams() - 1)) * 2;
				}
			}
			else
			{
				// In a full cycle, game k reads its two teams from schedule positions 2k and 2k+1;
				// the modulo restarts the same pairs for each later cycle. With 4 teams a cycle is
				// 6 games, so game 7 reads positions 2 and 3.
				ati = ((gameIndex % ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) / 2)) * 2 + 0);
				hti = ((gameIndex % ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) / 2)) * 2 + 1);
			}
			// Every branch above yields schedule positions; these lines turn them into 1-based
			// team numbers, which createButton turns into 0-based indexes.
			ati = mSchedule[ati];
			hti = mSchedule[hti];
			// The last argument is the cycle number, gameIndex divided by n(n-1)/2 games per full
			// cycle; only cycle 1 makes createButton swap home and away. With 4 teams, game 7 is
			// in cycle 7/6 = 1, so it is shown reversed.
			createButton(ati, hti, gameIndex, gameIndex / ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) / 2));
			// The scroll listener continues from these values.
			mGameIndex = gameIndex + 1; //set the next game index to create
			mSetIndex = setIndex; //set the next set index to create.
		}
	}
	
	//Generates the schedule for the given setup.
	private void generateSchedule() {

		/*Read in new schedule*/
		String scheduleAge = "new";
		// With 6 teams this is "newSchedule6.txt" from the app assets.
		String fileName = scheduleAge + "Schedule" + Integer.toString(mTournament.getNumTeams()) + ".txt";
		try {	
            InputStreamReader newFileReader = new InputStreamReader(getAssets().open(fileName));
            BufferedReader newBufferedReader = new BufferedReader(newFileReader);

            // Only the first line is read: the text after the first three-space separator, split
            // on commas. A line without that separator, or a non-numeric entry, throws out of this
            // method, since only IOException is caught.
            String[] inputStringArray = newBufferedReader.readLine().split("   ")[1].split(",");
            newBufferedReader.close();
            mSchedule = new int[inputStringArray.length];        
            
            for(int i = 0; i < inputStringArray.length; i++){
                    mSchedule[i] = Integer.parseInt(inputStringArray[i]);
            }
		} catch (IOException ioe){
			// On a read failure mSchedule keeps its previous value.
			ioe.printStackTrace();
		}
	}
	
	//Sets the scroll view listener for the scroll view of the schedule
	private void setScrollViewListener() {
		maxScrollY = 0;
		scheduleScrollView = (ScrollView) findViewById(R.id.schedule_scroll_view);
		scheduleScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			
			@Override
			public void onScrollChanged() {
				int currentScrollY = scheduleScrollView.getScrollY();//get the current scroll position
				// A step used when the screen size class matches none of the branches below.
				int scrollHeightIncrement = 35; //scroll increments by xdp, so at every xdp a new button will be drawn to the screen.
				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
				==	Configuration.SCREENLAYOUT_SIZE_LARGE)
			    	scrollHeightIncrement = 66;
		        else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
				==	Configuration.SCREENLAYOUT_SIZE_NORMAL)
		        	scrollHeightIncrement = 41;
		        else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
				==	Configuration.SCREENLAYOUT_SIZE_SMALL)
		        	scrollHeightIncrement = 35;	
		        else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
				==	Configuration.SCREENLAYOUT_SIZE_XLARGE)
		        	scrollHeightIncrement = 102;
		        
				// Adds one game for each multiple of the step crossed since the last call, so a
				// fling can add several. From 0 to 90 with a step of 41, games are added at 41 and
				// 82.
				for(int i = maxScrollY + 1; i <= currentScrollY; i++) {
					// Stops once every one of numTeams * gamesPerTeam / 2 games has a button.
					if(((i % scrollHeightIncrement) == 0) && mGameIndex < ((mTournament.getNumTeams() * mTournament.getGamesPerTeam() / 2))) //scroll position has been incremented
					{
						// mSetIndex already holds the next round number, because createGameButtons
						// increments after inserting.
						if(mTournament.getNumTeams() != 3 && mGameIndex % (mTournament.getNumTeams() / 2) == 0) 
							insertText(mSetIndex++); //insert the current set number and then increment it.
						// This position arithmetic must stay identical to createGameButtons, or
						// games added while scrolling will not match the first ten.
						int ati, hti;
						//if this is the remainder of an odd set of games
						if(mTournament.getNumTeams() % 2 == 1 && (mGameIndex / ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) / 2) + 1) >
							mTournament.getGamesPerTeam() / (mTournament.getNumTeams() - 1))
						{
							if((mGameIndex % ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) / 2)) < (mTournament.getGamesPerTeam() %
								(mTournament.getNumTeams() - 1)) * (mTournament.getNumTeams() - 1) / 2)
							{
								ati = (mSchedule[((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) 
										- ((mGameIndex % ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) / 2)) / 
										((mTournament.getNumTeams() - 1) / 2) + 1))] - 1) * (mTournament.getNumTeams() - 1) + 
										((mGameIndex % ((mTournament.getNumTeams() - 1) / 2 )) * 2 + 0);
								hti = (mSchedule[((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) 
										- ((mGameIndex % ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) / 2)) / 
										((mTournament.getNumTeams() - 1) / 2 ) + 1))] - 1) * (mTournament.getNumTeams() - 1) + 
										((mGameIndex % ((mTournament.getNumTeams() - 1) / 2 )) * 2 + 1);
							}
							else
							{
								ati = (mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) + 0 - 
										(mTournament.getGamesPerTeam() % (mTournament.getNumTeams() - 1)) + 
										((mGameIndex % ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) 
										/ 2)) % (mTournament.getNumTeams() - 1)) * 2;
								hti = (mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) + 1 - 
										(mTournament.getGamesPerTeam() % (mTournament.getNumTeams() - 1)) +
										((mGameIndex % ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) 
										/ 2)) % (mTournament.getNumTeams() - 1)) * 2;
							}
						}
						else
						{
							ati = ((mGameIndex % ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) / 2)) * 2 + 0);
							hti = ((mGameIndex % ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) / 2)) * 2 + 1);
						}
						ati = mSchedule[ati];
						hti = mSchedule[hti];
						createButton(ati, hti, mGameIndex, mGameIndex / ((mTournament.getNumTeams() * (mTournament.getNumTeams() - 1)) / 2));
						mGameIndex++; //increment the game index.
					}
				}
				// The next call only looks at positions past the deepest one reached, so scrolling
				// back up and down again adds no game.
				maxScrollY = Math.max(maxScrollY, currentScrollY);//Set the new max scroll position reached by the scroll.				
			}
		});
	}


	//Creates the button for the two given teams.
	private void createButton(int ati, int hti, int buttonIndex, int swap) { 
		// Team indexes are stored 0-based, in the same order the button shows them.
		if(swap != 1)
			mTournament.setTeamIndex(ati-1, hti-1, buttonIndex); //Set tournament indexes to keep track of game
		else
			mTournament.setTeamIndex(hti-1, ati-1, buttonIndex); //Set tournament indexes to keep track of game
		if(swap != 1)
		{
			View inflatedView = getLayoutInflater().inflate(R.layout.schedule_game_relative_layout, null);
			//text views for the button
			TextView team1Text = (TextView) inflatedView.findViewById(R.id.textView_team1);
			TextView vsText = (TextView) inflatedView.findViewById(R.id.textView_vs);
			TextView team2Text = (TextView) inflatedView.findViewById(R.id.textView_team2);
			
			RelativeLayout relLayout = (RelativeLayout) inflatedView.findViewById(R.id.schedule_game_relative_layout);
		   
		    //set the text of the relevant fields.
		    team1Text.setText(mTeams[ati-1].getName());
			vsText.setText(" vs ");
			team2Text.setText(mTeams[hti-1].getName());
			relLayout.setBackgroundResource(R.drawable.schedule_standings_cell);
			mLayout.addView(inflatedView);
			mButtons[buttonIndex] = inflatedView;
			//set the on click listener of the button	
			setGameButtonClickListener(ati - 1, hti - 1, buttonIndex);
				
		}
		else
		{
			View inflatedView = getLayoutInflater().inflate(R.layout.schedule_game_relative_layout, null);
			//text views for the button
			TextView team1Text = (TextView) inflatedView.findViewById(R.id.textView_team1);
			TextView vsText = (TextView) inflatedView.findViewById(R.id.textView_vs);
			TextView team2Text = (TextView) inflatedView.findViewById(R.id.textView_team2);
			
			RelativeLayout relLayout = (RelativeLayout) inflatedView.findViewById(R.id.schedule_game_relative_layout);
		   
		    //set the text of the relevant fields.
		    team1Text.setText(mTeams[hti-1].getName());
			vsText.setText(" vs ");
			team2Text.setText(mTeams[ati-1].getName());
			relLayout.setBackgroundResource(R.drawable.schedule_standings_cell);
			mLayout.addView(inflatedView);
			mButtons[buttonIndex] = inflatedView;
			setGameButtonClickListener(hti - 1, ati - 1, buttonIndex);
		}
		
		// A score of -1 marks an unplayed game. A stored result is shown again when the button is
		// rebuilt.
		if(mTournament.getScore(buttonIndex, 0) != -1) //A game has been played between these teams
		{
			
			TextView team1Text = (TextView) mButtons[buttonIndex].findViewById(R.id.textView_team1);
			TextView vsText = (TextView) mButtons[buttonIndex].findViewById(R.id.textView_vs);
			TextView team2Text = (TextView) mButtons[buttonIndex].findViewById(R.id.textView_team2);
			//add the scores to the button.
			team1Text.setText(mTournament.getTeam(mTournament.getTeamIndex(buttonIndex, 0)).getName() + ": " + Integer.toString(mTournament.getScore(buttonIndex, 0)));
			vsText.setText("    ");
			team2Text.setText(mTournament.getTeam(mTournament.getTeamIndex(buttonIndex, 1)).getName() + ": " + Integer.toString(mTournament.getScore(buttonIndex, 1)));
			if(mTournament.getScore(buttonIndex, 0) > mTournament.getScore(buttonIndex, 1))
			{
				
			}
			else if (mTournament.getScore(buttonIndex, 0) > mTournament.getScore(buttonIndex, 1))
			{
				
			}
			mPlayed[buttonIndex] = true;
			//set the on click listener for the button
			setGameButtonClickListener(mTournament.getTeamIndex(buttonIndex, 0), mTournament.getTeamIndex(buttonIndex, 1),buttonIndex);	
			// Games not yet built still count as unplayed in mPlayed, so the winner screen cannot
			// open before every game has a button.
			goToWinnerScreenIfAllPlayed();
			// createStandings clears and rebuilds the whole table each time it is called.
			createStandings();
		}
		
	}
	
	//inserts the set text into the layout
	private void insertText(int set) {
			TextView newRound = new TextView(this);
			newRound.setText("Round " + Integer.toString(set));
			newRound.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			newRound.setTextColor(getResources().getColor(R.color.white));
			newRound.setTextSize(getResources().getDimension(R.dimen.schedule_round_textSize));
			if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
			==	Configuration.SCREENLAYOUT_SIZE_NORMAL) && 
	             	(getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH)) //Code for GALAXY S4 screen
					newRound.setTextSize(getResources().getDimension(R.dimen.schedule_round_textSize_galaxys4));
			newRound.setBackgroundResource(R.drawable.schedule_standings_cell);
			mLayout.addView(newRound);		
	}

	

	//sets the game buttons click listener.
	private void setGameButtonClickListener(int team1Index, int team2Index, int buttonIndex) {

		// Unplayed games open score entry with request 1 and played games with request 2, which
		// onActivityResult reads as new score and edit score.
		if(!mPlayed[buttonIndex])
		{
			mButtons[buttonIndex].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//Open the score entry screen for a new score.
					Intent i = new Intent(RoundRobinScreenActivity.this, EnterScoreActivity.class);
					i.putExtra("team1Name", mTournament.getTeam(team1Index).getName());
					i.putExtra("team2Name", mTournament.getTeam(team2Index).getName());
					i.putExtra("Tournament", mTournament);
					i.putExtra("type", 'r');
					i.putExtra("buttonIndex", buttonIndex);
					i.putExtra("team1Index", team1Index);
					i.putExtra("team2Index", team2Index);
					startActivityForResult(i, 1);           		
				}
				
			});	
		}
		else
		{
			mButtons[buttonIndex].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(RoundRobinScreenActivity.this, EnterScoreActivity.class);
					i.putExtra("team1Name", mTournament.getTeam(team1Index).getName());
					i.putExtra("team2Name", mTournament.getTeam(team2Index).getName());
					i.putExtra("Tournament", mTournament);
					i.putExtra("type", 'r');
					i.putExtra("buttonIndex", buttonIndex);
					i.putExtra("team1Index", team1Index);
					i.putExtra("team2Index", team2Index);
					startActivityForResult(i, 2);             		
				}
				
			});	
		}

	}
	
	//When the activity returns the game button will update and serialize everything.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 1: //new score
            	if(resultCode == RESULT_OK) {
            		// The -1 defaults are not checked; the result must carry all five extras.
            		int buttonIndex = data.getIntExtra("buttonIndex", -1);
            		int team1Index = data.getIntExtra("team1Index", -1);
            		int team2Index = data.getIntExtra("team2Index", -1);
            		int team1Score = data.getIntExtra("team1Score", -1);
            		int team2Score = data.getIntExtra("team2Score", -1);			
            		//Update the current button's layout
            		TextView team1Text = (TextView) mButtons[buttonIndex].findViewById(R.id.textView_team1);
        			TextView vsText = (TextView) mButtons[buttonIndex].findViewById(R.id.textView_vs);
        			TextView team2Text = (TextView) mButtons[buttonIndex].findViewById(R.id.textView_team2);
        			//add the scores to the button.
        			team1Text.setText(mTournament.getTeam(team1Index).getName() + ": " + Integer.toString(team1Score));
        			vsText.setText("    ");
        			team2Text.setText(mTournament.getTeam(team2Index).getName() + ": " + Integer.toString(team2Score));

            		// Set before the listener is reattached, so later clicks use request 2.
            		mPlayed[buttonIndex] = true;
                    //set the on click listener for the button	
            		setGameButtonClickListener(team1Index, team2Index, buttonIndex);
        			

                    // Stats are updated before the winner check and the standings rebuild, which
                    // both read them.
                    mTournament.playGame(team1Index, team2Index, team1Score, team2Score, buttonIndex);
        			goToWinnerScreenIfAllPlayed();  			        			
            		createStandings();  
            		autoSaveTournament(); //SAVE
            	}
            

                break;
            case 2: //edit score
            	if(resultCode == RESULT_OK) {
            		int buttonIndex = data.getIntExtra("buttonIndex", -1);
            		int team1Index = data.getIntExtra("team1Index", -1);
            		int team2Index = data.getIntExtra("team2Index", -1);
            		int team1Score = data.getIntExtra("team1Score", -1);
            		int team2Score = data.getIntExtra("team2Score", -1);			
            		//Update the current button's layout
            		TextView team1Text = (TextView) mButtons[buttonIndex].findViewById(R.id.textView_team1);
        			TextView vsText = (TextView) mButtons[buttonIndex].findViewById(R.id.textView_vs);
        			TextView team2Text = (TextView) mButtons[buttonIndex].findViewById(R.id.textView_team2);
        			//add the scores to the button.
        			team1Text.setText(mTournament.getTeam(team1Index).getName() + ": " + Integer.toString(team1Score));
        			vsText.setText("    ");
        			team2Text.setText(mTournament.getTeam(team2Index).getName() + ": " + Integer.toString(team2Score));
        			//update the game, change stats
                    mTournament.unPlayGame(buttonIndex);
                    // Follows unPlayGame, so the old result leaves the stats before the new one is
                    // counted.
                    mTournament.playGame(team1Index, team2Index, team1Score, team2Score, buttonIndex);
        			goToWinnerScreenIfAllPlayed();  			        			
            		createStandings();   
            		autoSaveTournament();
            	}
            	break;
            default:
            	break;
        }
    }
    
    //Auto saves the tournament to the SD card with the default name, UTCFreeSave.sav.
    private void autoSaveTournament()
	{
        File mSaveFile;
		
		// One fixed file in the external storage root; each save overwrites the last.
		mSaveFile = new File (Environment.getExternalStorageDirectory().getPath(), "UTCFreeSave.sav");
		// Both streams are closed when the try ends, whether or not the write failed.
		try(FileOutputStream saveFile = new FileOutputStream(mSaveFile);
			ObjectOutputStream save = new ObjectOutputStream(saveFile))
		{
			save.writeObject(mTournament);
		}
		catch (Exception e) 
		{
			// Any failure, not only a missing card, shows this message.
			Toast.makeText(this, "Unable to save tournament. External SD card not mounted", Toast.LENGTH_LONG).show();
			Log.d("Error", e.toString());
			e.printStackTrace();
		}
	}    
	
	//When all games have been played and the tournament is a round robin only tournament,
	//this method goes to the winner screen with the first seed.
	private void goToWinnerScreenIfAllPlayed() { 
		boolean allGamesPlayed = true;
		for(int i = 0; i < mButtons.length; i++)
		{
			if (mPlayed[i] == false)
			{
				allGamesPlayed = false; //Not all games have been played.
			}
		}			
		// Only a round-robin-only tournament ('r') ends here, with the first seed as winner.
		if (allGamesPlayed && mTournament.getType() == 'r')
		{
			goToWinnerScreen(mTournament.getFirstSeed());
		}
	}
	
	//Shows the winner screen for the given team.
	private void goToWinnerScreen(Team winningTeam)
	{
		Intent i = new Intent(RoundRobinScreenActivity.this, WinnerActivity.class);
		i.putExtra("Team", winningTeam);
		startActivity(i);
	}
	
	//Sets the listener for the flipper on the round robin screen, between schedule and standings.
	private void setSwitchListener() { 
		//Link the class variables to the switch buttons on the schedule and standings screens.
		mViewStandings = (Button) findViewById(R.id.standings_icon_schedule);
		mPlayGames = (Button) findViewById(R.id.schedule_icon_standings);
		// Both buttons call showNext, which wraps from the last child back to the first.
		mViewStandings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			vf.showNext();
			}
			
		});	 
		mPlayGames.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			vf.showNext();
			}
			
		});
		
	}

}
