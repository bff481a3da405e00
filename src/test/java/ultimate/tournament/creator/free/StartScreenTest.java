/*
 * Robolectric tests of MainLoadActivity and what it starts: Start New, Continue only once a save
 * exists, reopening a saved round robin or bracket, refusing a save whose root is a foreign class,
 * the upgrade store link, and AppRater's prompt and its choices. save() writes an object straight
 * to the save file, and backdate() moves the first counted launch back past the prompt's wait.
 */
package ultimate.tournament.creator.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ultimate.tournament.creator.free.Screens.text;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import ultimate.tournament.creator.free.foreign.Trap;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	private static MainLoadActivity start() {
		return Robolectric.buildActivity(MainLoadActivity.class).setup().get();
	}

	@Test
	public void startNewOpensSetupAndContinueAppearsOnceASaveExists() throws Exception {
		// The controller is kept so the test can pause and resume the screen later.
		ActivityController<MainLoadActivity> controller = Robolectric.buildActivity(MainLoadActivity.class).setup();
		MainLoadActivity main = controller.get();
		Button continueButton = (Button) main.findViewById(R.id.continue_button);
		// With no save, Continue shows no text and a click starts nothing.
		assertEquals("", continueButton.getText().toString());
		continueButton.performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		Screens.click(main, R.id.start_new_button);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectTournamentTypeActivity.class.getName(), next.getComponent().getClassName());
		// The new tournament travels to the setup screen as the "NewTournament" extra.
		assertNotNull(next.getSerializableExtra("NewTournament"));
		// A save written while the screen was away shows Continue again when it comes back.
		Tournament t = Tournament.createNewTournament();
		t.setBasicOptions('p', 3, "Cup");
		save(t);
		controller.pause().resume();
		assertEquals("Continue Tournament", continueButton.getText().toString());
		assertNotNull(continueButton.getBackground());
		continueButton.performClick();
		// A saved tournament of type 'p' reopens in the bracket screen.
		assertEquals(PlayoffTier1Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void continueReopensASavedRoundRobin() {
		// Game index 2 ends 8-6, so its home team leads with 2 points under the first points
		// radio.
		RoundRobinScreenActivity first = Screens.roundRobin(0, 1, "A", "B", "C", "D");
		String home = text(first.mButtons[2], R.id.textView_team1);
		Screens.score(first, first.mButtons[2], EnterScoreActivity.class, 8, 6);

		// A new start screen has to find the state saved after that score, with no state shared
		// with the first screen.
		MainLoadActivity main = start();
		Screens.click(main, R.id.continue_button);
		RoundRobinScreenActivity screen = Screens.next(main, RoundRobinScreenActivity.class);
		assertEquals(home + ": 8", text(screen.mButtons[2], R.id.textView_team1));
		LinearLayout top = (LinearLayout) ((LinearLayout) screen.findViewById(R.id.standings_linearLayout)).getChildAt(0);
		assertEquals(home, ((TextView) top.getChildAt(0)).getText().toString());
		assertEquals("2", ((TextView) top.getChildAt(5)).getText().toString());
		// The game opens as an edit, with its score filled in.
		EnterScoreActivity edit = Screens.scoreScreen(screen, screen.mButtons[2], EnterScoreActivity.class);
		assertEquals("8", text(edit, R.id.enter_team1_score));
	}

	@Test
	public void continueReopensASavedBracket() {
		// Best of 1 with three teams: seed 2 wins 7-2, which decides its series and sends it to
		// the final against seed 1.
		PlayoffTier1Activity first = Screens.playoffs(0, "Alpha", "Bravo", "Charlie");
		Screens.score(first, first.findViewById(R.id.button2vs3), EnterScorePlayoffsActivity.class, 7, 2);

		MainLoadActivity main = start();
		Screens.click(main, R.id.continue_button);
		PlayoffTier1Activity bracket = Screens.next(main, PlayoffTier1Activity.class);
		assertEquals("Series 1\n2) S2: 1\n3) S3: 0\n", PlayoffTest.seeded(bracket, R.id.button2vs3));
		assertFalse(bracket.findViewById(R.id.button2vs3).isClickable());
		assertEquals(PlayoffTest.two(2, 1, 2), PlayoffTest.seeded(bracket, R.id.button1vs2));
		assertTrue(bracket.findViewById(R.id.button1vs2).isClickable());
		// The final's second team is seed 2, so 0-4 makes playoff team index 1 the winner.
		Screens.score(bracket, bracket.findViewById(R.id.button1vs2), EnterScorePlayoffsActivity.class, 0, 4);
		assertEquals(bracket.mTournament.getPlayoffTeam(1).getName(),
				text(Screens.next(bracket, WinnerActivity.class), R.id.text_winner_name));
	}

	@Test
	public void continueRefusesASaveHoldingAForeignClass() throws Exception {
		save(new Trap());
		MainLoadActivity main = start();
		Screens.click(main, R.id.continue_button);
		// Trap.read stays false and no screen is started.
		assertFalse(Trap.read);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void upgradeOpensThePaidAppsStorePage() {
		MainLoadActivity main = start();
		Screens.click(main, R.id.button_upgrade);
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Upgrade links to the package without ".free", while rating links to this app's own
		// package.
		assertEquals("market://details?id=ultimate.tournament.creator", store.getDataString());
	}

	@Test
	public void ratePromptOpensAndRateNowOpensThisAppsStorePage() {
		Context context = RuntimeEnvironment.getApplication();
		// One launch short of the threshold, so the start screen's own launch reaches it once the
		// days have passed.
		context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
				.putLong("launch_count", AppRater.LAUNCHES_UNTIL_PROMPT - 1).commit();
		backdate(context);
		MainLoadActivity main = start();
		AppRaterActivity rater = Screens.next(main, AppRaterActivity.class);
		Screens.click(rater, R.id.button_rate_now);
		// Robolectric does not deliver the rater's result by itself, so it is handed back to the
		// start screen here.
		shadowOf(main).receiveResult(rater.getIntent(), shadowOf(rater).getResultCode(), shadowOf(rater).getResultIntent());
		assertEquals("market://details?id=ultimate.tournament.creator.free", shadowOf(main).getNextStartedActivity().getDataString());
		backdate(context);
		// After Rate now the prompt never returns, even with the days passed again.
		assertFalse(AppRater.shouldShowRateDialog(context));
	}

	@Test
	public void ratePromptWaitsForLaunchesAndDaysAndHonoursEachChoice() {
		Context context = RuntimeEnvironment.getApplication();
		// Launches 1 to 5 reach the count, but the first launch is now, so none of them prompts
		// until backdate; the sixth call then does.
		for (int launch = 1; launch <= AppRater.LAUNCHES_UNTIL_PROMPT; launch++) {
			assertFalse(AppRater.shouldShowRateDialog(context));
		}
		backdate(context);
		assertTrue(AppRater.shouldShowRateDialog(context));
		// Any value other than 0, 1 or 2 changes nothing, so the next launch still prompts.
		AppRater.performRateTask(context, -1);
		assertTrue(AppRater.shouldShowRateDialog(context));
		// Later: the count starts again.
		AppRater.performRateTask(context, 1);
		// Choice 1 clears the count and first launch, so this call counts launch 1 and starts a
		// new first launch from now.
		assertFalse(AppRater.shouldShowRateDialog(context));
		backdate(context);
		// Counts launches 2 to 4, and the next call, launch 5, prompts since the days are already
		// backdated.
		for (int launch = 2; launch < AppRater.LAUNCHES_UNTIL_PROMPT; launch++) {
			assertFalse(AppRater.shouldShowRateDialog(context));
		}
		assertTrue(AppRater.shouldShowRateDialog(context));
		// No thanks: never again.
		AppRater.performRateTask(context, 2);
		assertFalse(AppRater.shouldShowRateDialog(context));
		// Only Rate now opens a store page, so neither choice started an activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * Writes straight to the file that Continue reopens in the tests above, so any object can
	 * become the save's root.
	 */
	private static void save(Object root) throws Exception {
		ObjectOutputStream save = new ObjectOutputStream(new FileOutputStream(
				new File(Environment.getExternalStorageDirectory().getPath(), "UTCFreeSave.sav")));
		save.writeObject(root);
		save.close();
	}

	/** Moves the first counted launch back past the days the prompt waits for. */
	private static void backdate(Context context) {
		// Sets the first launch 3 days and one second back: (3 × 86400 + 1) × 1000 = 259201000 ms
		// earlier, just past the wait.
		context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putLong("date_firstlaunch",
				System.currentTimeMillis() - (AppRater.DAYS_UNTIL_PROMPT * 24L * 60 * 60 + 1) * 1000).commit();
	}
}
