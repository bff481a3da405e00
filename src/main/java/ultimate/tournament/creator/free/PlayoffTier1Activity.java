/*
 * Runs a single-elimination playoff bracket for 2 to 8 teams. onCreate reads a Tournament from the
 * launching Intent and then either seeds new PlayoffSeries (setButtons) or reloads the saved ones
 * (resetButtons). Game button i always shows series i: index 0 leads to the winner screen, 1 and 2
 * feed it, and 3 to 6 feed those. An enabled button sends its pairing to
 * EnterScorePlayoffsActivity, and onActivityResult applies the returned score; a finished series
 * passes its winner up through finalizeSeries until series 0 ends and WinnerActivity opens.
 * mSeries is handed to the Tournament, and the whole Tournament is written to external storage
 * after each change.
 */
package ultimate.tournament.creator.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class PlayoffTier1Activity extends Activity {

	/**
	 * Seven slots, one for each series an 8-team bracket can have; slot i always displays
	 * mSeries[i], and slots from getNumPlayoffTeams()-1 upward are removed from the layout.
	 */
	Button[] mGameButtons;
	Tournament mTournament;
	ViewFlipper viewFlipper;
	/**
	 * Holds getNumPlayoffTeams()-1 series, one per team that must be eliminated, so 8 teams give
	 * 7; autoSaveTournament hands this array to the Tournament, so it must be assigned before the
	 * first save.
	 */
	PlayoffSeries[] mSeries;
	Button[] printTournament, saveTournament;

	/**
	 * The quarter-final banner is set up only with more than 4 teams and otherwise stays null, so
	 * onPause, onResume and onDestroy repeat the same test before touching it.
	 */
	private AdView mAdViewFinals, mAdViewSemiFinal, mAdViewQuarterFinal;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playoff_tier_w);
        
        // The caller must supply a Tournament extra; without it mTournament is null and the next
        // line throws.
        mTournament = (Tournament) getIntent().getSerializableExtra("Tournament");
        if (!mTournament.isPOCreated()) mTournament.setPlayoffTeams();

        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper_playoff_single);
        
        setNextPreviousFlippers();
        
        // A first visit seeds brand-new series; a later visit rebuilds the buttons around the
        // series the Tournament already holds.
        if (!mTournament.isPOCreated()) setButtons();
        else resetButtons();
        
        // resetButtons enables the first-round buttons for the team count whatever their state, so
        // this pass must come after it and correct each button from the saved series: finished
        // series show their result and lock, full ones become playable, and ones still waiting for
        // a team lock. With 4 teams and both of series 1 and 2 over, buttons 1 and 2 lock and
        // button 0 opens.
        if (mTournament.isPOCreated()) {
        	for (int i = mSeries.length - 1; i >= 0; i--) {
        		if (mSeries[i].isOver()) {
        			mGameButtons[i].setText(mSeries[i].toString(1));
        			mGameButtons[i].setClickable(false);
        			mGameButtons[i].setLongClickable(false);
        		} else if (mSeries[i].getTeamsAdded() == 2) {
        			mGameButtons[i].setClickable(true);
        			setGameButtonClickListener(i);
        		} else mGameButtons[i].setClickable(false);
        	}
        } else mTournament.createPO();
        
        // Saves at once, so the freshly seeded or reloaded bracket is on disk before any score is
        // entered.
        autoSaveTournament();
        
    	// BANNER AD
		mAdViewFinals = (AdView) findViewById(R.id.adView_finals);
		mAdViewFinals.setAdListener(new ToastAdListener(this));
		AdRequest adRequestFinals = new AdRequest.Builder().build();
		mAdViewFinals.loadAd(adRequestFinals);
		mAdViewSemiFinal = (AdView) findViewById(R.id.adView_semi_finals);
		mAdViewSemiFinal.setAdListener(new ToastAdListener(this));
		AdRequest adRequestSF = new AdRequest.Builder().build();
		mAdViewSemiFinal.loadAd(adRequestSF);
		// Same more-than-4 test as in the lifecycle methods; with fewer teams this AdView is never
		// assigned.
		if (mTournament.getNumPlayoffTeams() > 4) {
			mAdViewQuarterFinal = (AdView) findViewById(R.id.adView_quarter_finals);
			mAdViewQuarterFinal.setAdListener(new ToastAdListener(this));
			AdRequest adRequestQF = new AdRequest.Builder().build();
			mAdViewQuarterFinal.loadAd(adRequestQF);
		}
    }
    
    @Override
    protected void onPause() {
    	mAdViewFinals.pause();
    	mAdViewSemiFinal.pause();
    	if (mTournament.getNumPlayoffTeams() > 4) mAdViewQuarterFinal.pause();
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	mAdViewFinals.resume();
    	mAdViewSemiFinal.resume();
    	if (mTournament.getNumPlayoffTeams() > 4) mAdViewQuarterFinal.resume();
    }
    
    @Override
    protected void onDestroy() {
    	mAdViewFinals.destroy();
    	mAdViewSemiFinal.destroy();
    	if (mTournament.getNumPlayoffTeams() > 4) mAdViewQuarterFinal.destroy();
    	super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    	// super is not called, so the default back behaviour is replaced by opening
    	// MainLoadActivity.
    	Intent i = new Intent(this, MainLoadActivity.class);
    	startActivity(i);
    }
    
    private void setButtons() {
    	// Sized for the largest bracket regardless of team count. The method handles 2 to 8 teams;
    	// more would need more series than there are buttons when the label loop below runs.
    	mGameButtons = new Button[7];
    	mSeries = new PlayoffSeries[mTournament.getNumPlayoffTeams() - 1];
    	
    	Button button1vs2 = (Button) findViewById(R.id.button1vs2);
    	mGameButtons[0] = button1vs2;
    	Button button2vs3 = (Button) findViewById(R.id.button2vs3);
    	mGameButtons[1] = button2vs3;
    	Button button1vs4 = (Button) findViewById(R.id.button1vs4);
    	mGameButtons[2] = button1vs4;
    	Button button4vs5 = (Button) findViewById(R.id.button4vs5);
    	mGameButtons[3] = button4vs5;
    	Button button3vs6 = (Button) findViewById(R.id.button3vs6);
    	mGameButtons[4] = button3vs6;
    	Button button2vs7 = (Button) findViewById(R.id.button2vs7);
    	mGameButtons[5] = button2vs7;
    	Button button1vs8 = (Button) findViewById(R.id.button1vs8);
    	mGameButtons[6] = button1vs8;
    	
    	for (int i = 0; i < 7; i++) {
    		mGameButtons[i].setTextColor(getResources().getColor(R.color.white));
    		mGameButtons[i].setTextSize(getResources().getDimension(R.dimen.playoff_series_textSize));
    		// Normal-size screens at xxhdpi density replace the text size just set with a separate
    		// dimension.
    		if ((getResources().getConfiguration().screenLayout & 
    				Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL
    				&& getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH)
    			mGameButtons[i].setTextSize(getResources().getDimension(R.dimen.playoff_series_textSize_galaxys4));
    	}
    	
    	// Series i gets getNumPlayoffTeams()-1-i as its second argument, so the numbers count down
    	// from series 0: with 8 teams, series 0 gets 7 and series 6 gets 1.
    	for (int i = 0; i < mTournament.getNumPlayoffTeams() - 1; i++) {
    		mSeries[i] = PlayoffSeries.createNewPlayoffSeries(mTournament.getBestOf(), mTournament.getNumPlayoffTeams() - 1 - i);
    	}

    	// Add seeds to appropriate games
    	if (mTournament.getNumPlayoffTeams() == 2) {
    		// Two teams: the single series is the last one and is playable at once.
    		mSeries[0].addTeam(mTournament.getPlayoffTeam(0), "Winner", 0, 1);
    		mSeries[0].addTeam(mTournament.getPlayoffTeam(1), "Winner", 0, 1);
    		mGameButtons[0].setClickable(true);
    		setGameButtonClickListener(0);
    	} else if (mTournament.getNumPlayoffTeams() == 3) {
    		// Three teams: team 0 goes straight into series 0, while teams 1 and 2 play series 1
    		// for the other place. Every team placed past the first round, here and below, gets a
    		// non-zero third argument; first-round teams get 0.
    		mSeries[0].addTeam(mTournament.getPlayoffTeam(0), "Winner", 1, 1);
    		mSeries[1].addTeam(mTournament.getPlayoffTeam(1), "Winner", 0, 1);
    		mSeries[1].addTeam(mTournament.getPlayoffTeam(2), "Winner", 0, 1);
    		mGameButtons[1].setClickable(true);
    		setGameButtonClickListener(1);
    	} else if (mTournament.getNumPlayoffTeams() == 4) {
    		// Four teams: 0 plays 3 in series 2 and 1 plays 2 in series 1; both are open and
    		// series 0 waits for their winners.
    		mSeries[2].addTeam(mTournament.getPlayoffTeam(0), "Winner", 0, 1);
    		mSeries[1].addTeam(mTournament.getPlayoffTeam(1), "Winner", 0, 1);
    		mSeries[1].addTeam(mTournament.getPlayoffTeam(2), "Winner", 0, 1);
    		mSeries[2].addTeam(mTournament.getPlayoffTeam(3), "Winner", 0, 1);
    		mGameButtons[1].setClickable(true);
    		setGameButtonClickListener(1);
    		mGameButtons[2].setClickable(true);
    		setGameButtonClickListener(2);
    	} else if (mTournament.getNumPlayoffTeams() == 5) {
    		// Five teams: team 0 waits in series 2 for the winner of 3 against 4 in series 3,
    		// while 1 and 2 play series 1.
    		mSeries[2].addTeam(mTournament.getPlayoffTeam(0), "Winner", 1, 1);
    		mSeries[1].addTeam(mTournament.getPlayoffTeam(1), "Winner", 0, 1);
    		mSeries[1].addTeam(mTournament.getPlayoffTeam(2), "Winner", 0, 1);
    		mSeries[3].addTeam(mTournament.getPlayoffTeam(3), "Winner", 0, 1);
    		mSeries[3].addTeam(mTournament.getPlayoffTeam(4), "Winner", 0, 1);
    		mGameButtons[1].setClickable(true);
    		setGameButtonClickListener(1);
    		mGameButtons[3].setClickable(true);
    		setGameButtonClickListener(3);
    	} else if (mTournament.getNumPlayoffTeams() == 6) {
    		// Six teams: teams 0 and 1 wait in series 2 and 1. They meet the winners of 3 against
    		// 4 (series 3) and 2 against 5 (series 4).
    		mSeries[2].addTeam(mTournament.getPlayoffTeam(0), "Winner", 2, 1);
    		mSeries[1].addTeam(mTournament.getPlayoffTeam(1), "Winner", 1, 1);
    		mSeries[4].addTeam(mTournament.getPlayoffTeam(2), "Winner", 0, 1);
    		mSeries[3].addTeam(mTournament.getPlayoffTeam(3), "Winner", 0, 1);
    		mSeries[3].addTeam(mTournament.getPlayoffTeam(4), "Winner", 0, 1);
    		mSeries[4].addTeam(mTournament.getPlayoffTeam(5), "Winner", 0, 1);
    		mGameButtons[3].setClickable(true);
    		setGameButtonClickListener(3);
    		mGameButtons[4].setClickable(true);
    		setGameButtonClickListener(4);
    	} else if (mTournament.getNumPlayoffTeams() == 7) {
    		// Seven teams: only team 0 skips the first round and waits in series 2. The other six
    		// pair off as 3 against 4, 2 against 5 and 1 against 6 in series 3, 4 and 5.
    		mSeries[2].addTeam(mTournament.getPlayoffTeam(0), "Winner", 3, 1);
    		mSeries[5].addTeam(mTournament.getPlayoffTeam(1), "Winner", 0, 1);
    		mSeries[4].addTeam(mTournament.getPlayoffTeam(2), "Winner", 0, 1);
    		mSeries[3].addTeam(mTournament.getPlayoffTeam(3), "Winner", 0, 1);
    		mSeries[3].addTeam(mTournament.getPlayoffTeam(4), "Winner", 0, 1);
    		mSeries[4].addTeam(mTournament.getPlayoffTeam(5), "Winner", 0, 1);
    		mSeries[5].addTeam(mTournament.getPlayoffTeam(6), "Winner", 0, 1);
    		mGameButtons[3].setClickable(true);
    		setGameButtonClickListener(3);
    		mGameButtons[4].setClickable(true);
    		setGameButtonClickListener(4);
    		mGameButtons[5].setClickable(true);
    		setGameButtonClickListener(5);
    	} else if (mTournament.getNumPlayoffTeams() == 8) {
    		// Eight teams: four first-round series pair team k with team 7-k, matching the seed
    		// numbers in the ids of buttons 3 to 6.
    		mSeries[6].addTeam(mTournament.getPlayoffTeam(0), "Winner", 0, 1);
    		mSeries[5].addTeam(mTournament.getPlayoffTeam(1), "Winner", 0, 1);
    		mSeries[4].addTeam(mTournament.getPlayoffTeam(2), "Winner", 0, 1);
    		mSeries[3].addTeam(mTournament.getPlayoffTeam(3), "Winner", 0, 1);
    		mSeries[3].addTeam(mTournament.getPlayoffTeam(4), "Winner", 0, 1);
    		mSeries[4].addTeam(mTournament.getPlayoffTeam(5), "Winner", 0, 1);
    		mSeries[5].addTeam(mTournament.getPlayoffTeam(6), "Winner", 0, 1);
    		mSeries[6].addTeam(mTournament.getPlayoffTeam(7), "Winner", 0, 1);
    		mGameButtons[3].setClickable(true);
    		setGameButtonClickListener(3);
    		mGameButtons[4].setClickable(true);
    		setGameButtonClickListener(4);
    		mGameButtons[5].setClickable(true);
    		setGameButtonClickListener(5);
    		mGameButtons[6].setClickable(true);
    		setGameButtonClickListener(6);
    	}
    	
    	// For every team count from 2 to 8, the seeding above fills each quarter-final that
    	// exists, so only series 0 to 2 can be empty here. An empty one gets a placeholder naming
    	// its two feeder slots, using the same numbers finalizeSeries later passes when each
    	// winner arrives. With 8 teams, series 0 uses 8-1-2 = 5 and 8-1-1 = 6.
    	for (int i = 0; i < mTournament.getNumPlayoffTeams() - 1; i++) {
    		if (mSeries[i].getTeamsAdded() != 0) mGameButtons[i].setText(mSeries[i].toString(1));
    		else {
    			if (i == 0) mGameButtons[i].setText
        				(mSeries[i].toString(1, "Winner", mTournament.getNumPlayoffTeams() - 1 - 2, 1, "Winner", mTournament.getNumPlayoffTeams() - 1 - 1, 1));
    			else if (i == 1) mGameButtons[i].setText
    					(mSeries[i].toString(1, "Winner", mTournament.getNumPlayoffTeams() - 1 - 5, 1, "Winner", mTournament.getNumPlayoffTeams() - 1 - 4, 1));
    			else if (i == 2) mGameButtons[i].setText
    					(mSeries[i].toString(1, "Winner", mTournament.getNumPlayoffTeams() - 1 - 6, 1, "Winner", mTournament.getNumPlayoffTeams() - 1 - 3, 1));
    					
    		}
    	}
    	
    	// Drops buttons for series that do not exist: with 4 teams, indices 3 to 6 are removed.
    	for (int i = mTournament.getNumPlayoffTeams() - 1; i < 7; i++)
    		((ViewManager) mGameButtons[i].getParent()).removeView(mGameButtons[i]);

        // With fewer than 5 teams there are no quarter-finals, so that whole section is removed.
        if (mTournament.getNumPlayoffTeams() < 5) { 
        	RelativeLayout qfView = (RelativeLayout) findViewById(R.id.relative_layout_quarter_finals);
        	((ViewManager) qfView.getParent()).removeView(qfView);
        }
    }
    
    /**
     * Same layout work as setButtons, but the series come from the saved Tournament instead of
     * being seeded. It enables the first-round buttons for the team count, and onCreate then
     * corrects each button from the saved state.
     */
    private void resetButtons() {
    	mGameButtons = new Button[7];
    	// The saved array must still hold getNumPlayoffTeams()-1 series, since the label loop
    	// below indexes it that far.
    	mSeries = mTournament.getSeries();
    	
    	Button button1vs2 = (Button) findViewById(R.id.button1vs2);
    	mGameButtons[0] = button1vs2;
    	Button button2vs3 = (Button) findViewById(R.id.button2vs3);
    	mGameButtons[1] = button2vs3;
    	Button button1vs4 = (Button) findViewById(R.id.button1vs4);
    	mGameButtons[2] = button1vs4;
    	Button button4vs5 = (Button) findViewById(R.id.button4vs5);
    	mGameButtons[3] = button4vs5;
    	Button button3vs6 = (Button) findViewById(R.id.button3vs6);
    	mGameButtons[4] = button3vs6;
    	Button button2vs7 = (Button) findViewById(R.id.button2vs7);
    	mGameButtons[5] = button2vs7;
    	Button button1vs8 = (Button) findViewById(R.id.button1vs8);
    	mGameButtons[6] = button1vs8;
    	
    	for (int i = 0; i < 7; i++) {
    		mGameButtons[i].setTextColor(getResources().getColor(R.color.white));
    		mGameButtons[i].setTextSize(getResources().getDimension(R.dimen.playoff_series_textSize));
    		if ((getResources().getConfiguration().screenLayout & 
    				Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL
    				&& getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH)
    			mGameButtons[i].setTextSize(getResources().getDimension(R.dimen.playoff_series_textSize_galaxys4));
    	}
    	
    	// Go into appropriate games
    	if (mTournament.getNumPlayoffTeams() == 2) {
    		mGameButtons[0].setClickable(true);
    		setGameButtonClickListener(0);
    	} else if (mTournament.getNumPlayoffTeams() == 3) {
    		mGameButtons[1].setClickable(true);
    		setGameButtonClickListener(1);
    	} else if (mTournament.getNumPlayoffTeams() == 4) {
    		mGameButtons[1].setClickable(true);
    		setGameButtonClickListener(1);
    		mGameButtons[2].setClickable(true);
    		setGameButtonClickListener(2);
    	} else if (mTournament.getNumPlayoffTeams() == 5) {
    		mGameButtons[1].setClickable(true);
    		setGameButtonClickListener(1);
    		mGameButtons[3].setClickable(true);
    		setGameButtonClickListener(3);
    	} else if (mTournament.getNumPlayoffTeams() == 6) {
    		mGameButtons[3].setClickable(true);
    		setGameButtonClickListener(3);
    		mGameButtons[4].setClickable(true);
    		setGameButtonClickListener(4);
    	} else if (mTournament.getNumPlayoffTeams() == 7) {
    		mGameButtons[3].setClickable(true);
    		setGameButtonClickListener(3);
    		mGameButtons[4].setClickable(true);
    		setGameButtonClickListener(4);
    		mGameButtons[5].setClickable(true);
    		setGameButtonClickListener(5);
    	} else if (mTournament.getNumPlayoffTeams() == 8) {
    		mGameButtons[3].setClickable(true);
    		setGameButtonClickListener(3);
    		mGameButtons[4].setClickable(true);
    		setGameButtonClickListener(4);
    		mGameButtons[5].setClickable(true);
    		setGameButtonClickListener(5);
    		mGameButtons[6].setClickable(true);
    		setGameButtonClickListener(6);
    	}
    	
    	// Same labelling as setButtons: series with teams show their state, and empty ones among 0
    	// to 2 show placeholders.
    	for (int i = 0; i < mTournament.getNumPlayoffTeams() - 1; i++) {
    		if (mSeries[i].getTeamsAdded() != 0) mGameButtons[i].setText(mSeries[i].toString(1));
    		else {
    			if (i == 0) mGameButtons[i].setText
        				(mSeries[i].toString(1, "Winner", mTournament.getNumPlayoffTeams() - 1 - 2, 1, "Winner", mTournament.getNumPlayoffTeams() - 1 - 1, 1));
    			else if (i == 1) mGameButtons[i].setText
    					(mSeries[i].toString(1, "Winner", mTournament.getNumPlayoffTeams() - 1 - 5, 1, "Winner", mTournament.getNumPlayoffTeams() - 1 - 4, 1));
    			else if (i == 2) mGameButtons[i].setText
    					(mSeries[i].toString(1, "Winner", mTournament.getNumPlayoffTeams() - 1 - 6, 1, "Winner", mTournament.getNumPlayoffTeams() - 1 - 3, 1));
    					
    		}
    	}
    	
    	// The layout is inflated fresh in each onCreate, so the unused buttons and sections have
    	// to be removed again on every visit.
    	for (int i = mTournament.getNumPlayoffTeams() - 1; i < 7; i++)
    		((ViewManager) mGameButtons[i].getParent()).removeView(mGameButtons[i]);

        if (mTournament.getNumPlayoffTeams() < 5) { 
        	RelativeLayout qfView = (RelativeLayout) findViewById(R.id.relative_layout_quarter_finals);
        	((ViewManager) qfView.getParent()).removeView(qfView);
        }
    }
    
    /**
     * mSeries[buttonIndex] is read when the button is clicked, not when the listener is set, so
     * teams added to the series later are the ones sent.
     */
    private void setGameButtonClickListener(final int buttonIndex) {
    	mGameButtons[buttonIndex].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PlayoffTier1Activity.this, EnterScorePlayoffsActivity.class);
				i.putExtra("team1Name", mSeries[buttonIndex].getHighSeed().getName());
				i.putExtra("team2Name", mSeries[buttonIndex].getLowSeed().getName());
				// The child receives its own marshalled copy of the Tournament. Scores come back
				// only through the result extras, which onActivityResult applies to this
				// activity's mSeries.
				i.putExtra("Tournament", mTournament);
				i.putExtra("buttonIndex", buttonIndex);
				// Request code 1 is the only one onActivityResult handles.
				startActivityForResult(i, 1);
			}
		});
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
    		case(1):
    			if (resultCode == RESULT_OK) {
    				// The reply must carry buttonIndex; the default of -1 would index mSeries out
    				// of bounds.
    				int buttonIndex = data.getIntExtra("buttonIndex", -1);
    				int team1Score = data.getIntExtra("team1Score", -1);
    				int team2Score = data.getIntExtra("team2Score", -1);
    				// playGame reports whether this game decided the series.
    				boolean seriesOver = mSeries[buttonIndex].playGame(team1Score, team2Score);
    				mGameButtons[buttonIndex].setText(mSeries[buttonIndex].toString(1));
    				// This save keeps the game result; the second save, after finalizeSeries, also
    				// keeps the winner's move into the next series.
    				autoSaveTournament();
    				if (seriesOver) {
    					mGameButtons[buttonIndex].setClickable(false);
    					mGameButtons[buttonIndex].setLongClickable(false);
    					finalizeSeries(buttonIndex);
    				}
    				autoSaveTournament();
    			}
    			break;
    	}
    }
    
    private void autoSaveTournament() {
    	// The series array is written back into the Tournament first, so the serialized object
    	// holds the current state of every series.
    	mTournament.setSeries(mSeries);
    	// The path is the same on every call, so each save overwrites the previous one.
    	File tournamentFile = new File(Environment.getExternalStorageDirectory().getPath(), "UTCFreeSave.sav");
    	// Both streams are closed when the try ends, whether or not the write failed.
    	try (FileOutputStream fileStream = new FileOutputStream(tournamentFile);
    			ObjectOutputStream save = new ObjectOutputStream(fileStream)) {
    		// Any exception, not only an unmounted card, reaches the catch and shows the same
    		// message; play continues without that save.
    		save.writeObject(mTournament);
    	} catch (Exception e) {Toast.makeText(this, "Unable to save tournament. External SD card not mounted", Toast.LENGTH_LONG).show(); e.printStackTrace(); }
    }
    
    /**
     * Moves the winner of series index into the next series: 1 and 2 feed 0, 4 and 5 feed 1, 3 and
     * 6 feed 2, and 0 ends the playoffs. The third addTeam argument equals the one in that slot's
     * placeholder label; with 8 teams, index 3 passes 8-1-6 = 1 and index 6 passes 8-1-3 = 4.
     */
    private void finalizeSeries(int index) {
    	if (index == 0) goToWinnerScreen(mSeries[0].getWinner());
    	else if (index == 1) {
    		mSeries[0].addTeam(mSeries[1].getWinner(), "Winner", mTournament.getNumPlayoffTeams() - 1 - 2, 1);
    		mGameButtons[0].setText(mSeries[0].toString(1));
    		// The next series is enabled only when shouldInitialize reports true; otherwise it
    		// stays locked and only its label changes.
    		if (mSeries[0].shouldInitialize()) {
    			mGameButtons[0].setClickable(true);
    			setGameButtonClickListener(0);
    		}
    	} else if (index == 2) {
    		mSeries[0].addTeam(mSeries[2].getWinner(), "Winner", mTournament.getNumPlayoffTeams() - 1 - 1, 1);
    		mGameButtons[0].setText(mSeries[0].toString(1));
    		if (mSeries[0].shouldInitialize()) {
    			mGameButtons[0].setClickable(true);
    			setGameButtonClickListener(0);
    		}
    	} else if (index == 3) {
    		mSeries[2].addTeam(mSeries[3].getWinner(), "Winner", mTournament.getNumPlayoffTeams() - 1 - 6, 1);
    		mGameButtons[2].setText(mSeries[2].toString(1));
    		if (mSeries[2].shouldInitialize()) {
    			mGameButtons[2].setClickable(true);
    			setGameButtonClickListener(2);
    		}
    	} else if (index == 4) {
    		mSeries[1].addTeam(mSeries[4].getWinner(), "Winner", mTournament.getNumPlayoffTeams() - 1 - 5, 1);
    		mGameButtons[1].setText(mSeries[1].toString(1));
    		if (mSeries[1].shouldInitialize()) {
    			mGameButtons[1].setClickable(true);
    			setGameButtonClickListener(1);
    		}
    	} else if (index == 5) {
    		mSeries[1].addTeam(mSeries[5].getWinner(), "Winner", mTournament.getNumPlayoffTeams() - 1 - 4, 1);
    		mGameButtons[1].setText(mSeries[1].toString(1));
    		if (mSeries[1].shouldInitialize()) {
    			mGameButtons[1].setClickable(true);
    			setGameButtonClickListener(1);
    		}
    	} else if (index == 6) {
    		mSeries[2].addTeam(mSeries[6].getWinner(), "Winner", mTournament.getNumPlayoffTeams() - 1 - 3, 1);
    		mGameButtons[2].setText(mSeries[2].toString(1));
    		if (mSeries[2].shouldInitialize()) {
    			mGameButtons[2].setClickable(true);
    			setGameButtonClickListener(2);
    		}
    	}
    }

    
    /**
     * Goes to the Winner Activity with a given Team is the winner
     * @param winningTeam winning team
     */
    private void goToWinnerScreen(Team winningTeam) {
    	// Reached only when series 0 ends; this activity is not finished here.
    	Intent i = new Intent(this, WinnerActivity.class);
    	i.putExtra("Team", winningTeam);
    	startActivity(i);
    }
        
    /**
     * Each arrow is wired only when the page it leads to has content; otherwise it is made
     * unclickable and its background is cleared.
     */
    private void setNextPreviousFlippers() {
    	final Button nextQF = (Button) findViewById(R.id.button_next_arrow_quarter_finals);
    	// Only brackets of more than 4 teams have quarter-finals.
    	if (mTournament.getNumPlayoffTeams() > 4) {
	    	nextQF.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					viewFlipper.showNext();
				}
			});
    	} else {
    		nextQF.setClickable(false);
    		nextQF.setLongClickable(false);
    		nextQF.setBackgroundResource(0);
    	}
    	
    	final Button nextSF = (Button) findViewById(R.id.button_next_arrow_semi_finals);
    	// Every team count the seeding handles is above 1, so this arrow is wired in all of them.
    	if (mTournament.getNumPlayoffTeams() > 1) {
	    	nextSF.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					viewFlipper.showNext();
				}
			});
    	} else {
    		nextSF.setClickable(false);
    		nextSF.setLongClickable(false);
    		nextSF.setBackgroundResource(0);
    	}
    	
    	final Button previousSF = (Button) findViewById(R.id.button_previous_arrow_semi_finals);
    	// The arrow back to the quarter-finals works only when they exist.
    	if (mTournament.getNumPlayoffTeams() > 4) {
	    	previousSF.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					viewFlipper.showPrevious();
				}
			});
    	} else {
    		previousSF.setClickable(false);
    		previousSF.setLongClickable(false);
    		previousSF.setBackgroundResource(0);
    	}
    	
    	final Button previousF = (Button) findViewById(R.id.button_previous_arrow_finals);
    	// With 2 teams, buttons 1 and 2 are removed and there is nothing to go back to, so this
    	// arrow needs more than 2.
    	if (mTournament.getNumPlayoffTeams() > 2) {
	    	previousF.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					viewFlipper.showPrevious();
				}
			});
    	} else {
    		previousF.setClickable(false);
    		previousF.setLongClickable(false);
    		previousF.setBackgroundResource(0);
    	}
    }
}
