/*
 * Robolectric tests of the playoff path: the setup screens, PlayoffTier1Activity's bracket for 2
 * to 8 teams, scoring series through EnterScorePlayoffsActivity, the winner screen, PlayoffSeries'
 * end rule and seeding from the standings. Button texts are compared through seeded(), which swaps
 * each team name for "S" and its seed, and expectations are built by two(), one() and none().
 */
package ultimate.tournament.creator.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ultimate.tournament.creator.free.Screens.text;

import android.widget.Button;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayoffTest {

	/**
	 * Eight names cover the largest team count tested below.
	 */
	static final String[] NAMES = {"Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel"};
	/**
	 * Index 0 is the final. A bracket of n teams uses the first n - 1 of these buttons, and the
	 * rest are absent from its layout.
	 */
	static final int[] BUTTONS = {R.id.button1vs2, R.id.button2vs3, R.id.button1vs4, R.id.button4vs5,
			R.id.button3vs6, R.id.button2vs7, R.id.button1vs8};

	@Test
	public void playoffSettingsOpenTheBracket() {
		// Spinner position 2 is best of 5.
		PlayoffTier1Activity bracket = Screens.playoffs(2, "Alpha", "Bravo", "Charlie", "Delta");
		assertEquals(5, bracket.mTournament.getBestOf());
		// With four teams both first-round series have known teams, while the final waits on both
		// of their winners.
		assertEquals(two(2, 2, 3), seeded(bracket, R.id.button2vs3));
		assertEquals(two(1, 1, 4), seeded(bracket, R.id.button1vs4));
		assertEquals(none(3, 1, 2), seeded(bracket, R.id.button1vs2));
	}

	@Test
	public void aSeriesPlayedToItsEndAdvancesItsWinner() {
		// Best of 3 with three teams: seed 1 waits for the winner of seed 2 against seed 3.
		PlayoffTier1Activity bracket = Screens.playoffs(1, "Alpha", "Bravo", "Charlie");
		Button semi = (Button) bracket.findViewById(R.id.button2vs3);
		EnterScorePlayoffsActivity enter = Screens.scoreScreen(bracket, semi, EnterScorePlayoffsActivity.class);
		// Team 1 on the score screen is seed 2, playoff team index 1.
		assertEquals(bracket.mTournament.getPlayoffTeam(1).getName(), text(enter, R.id.text_team1_name));
		// A tie is refused with a toast and the score screen stays open, so submit passes no
		// result back.
		Screens.submit(bracket, enter, 4, 4);
		assertEquals("Play-off Games Can't be Tied!", ShadowToast.getTextOfLatestToast());
		assertFalse(enter.isFinishing());
		// Game 1 goes to seed 3 (2-5) and game 2 to seed 2 (6-1), so the best of 3 stands at 1-1
		// and stays open.
		Screens.submit(bracket, enter, 2, 5);
		Screens.score(bracket, semi, EnterScorePlayoffsActivity.class, 6, 1);
		assertEquals("Series 1\n2) S2: 1\n3) S3: 1\n", seeded(bracket, R.id.button2vs3));
		assertTrue(semi.isClickable());
		// Seed 3 takes its second win, which ends the series: the button locks and the final shows
		// seed 1 against seed 3, ready to play.
		Screens.score(bracket, semi, EnterScorePlayoffsActivity.class, 1, 3);
		assertFalse(semi.isClickable());
		Button last = (Button) bracket.findViewById(R.id.button1vs2);
		assertEquals(two(2, 1, 3), seeded(bracket, R.id.button1vs2));
		assertTrue(last.isClickable() && last.hasOnClickListeners());
	}

	@Test
	public void finalOpensTheWinnerScreen() {
		PlayoffTier1Activity bracket = Screens.playoffs(0, "Alpha", "Bravo", "Charlie", "Delta");
		Screens.score(bracket, bracket.findViewById(R.id.button2vs3), EnterScorePlayoffsActivity.class, 1, 0);
		Screens.score(bracket, bracket.findViewById(R.id.button1vs4), EnterScorePlayoffsActivity.class, 0, 1);
		// No screen opens until the final is decided.
		assertNull(shadowOf(bracket).peekNextStartedActivity());
		// In the final seed 2 is listed first, so 3-9 gives the title to seed 4, playoff team
		// index 3.
		Screens.score(bracket, bracket.findViewById(R.id.button1vs2), EnterScorePlayoffsActivity.class, 3, 9);
		WinnerActivity winner = Screens.next(bracket, WinnerActivity.class);
		assertEquals(bracket.mTournament.getPlayoffTeam(3).getName(), text(winner, R.id.text_winner_name));
	}

	@Test
	public void bracketLayoutForEachTeamCount() {
		// Row n - 2 holds the texts of buttons 0 to n - 2 for n teams: two() where both teams are
		// known, one() for a seed waiting on a winner, none() where both sides wait.
		String[][] expected = {
			{two(1, 1, 2)},
			{one(2, 1, 1), two(1, 2, 3)},
			{none(3, 1, 2), two(2, 2, 3), two(1, 1, 4)},
			{none(4, 2, 3), two(3, 2, 3), one(2, 1, 1), two(1, 4, 5)},
			{none(5, 3, 4), one(4, 2, 1), one(3, 1, 2), two(2, 4, 5), two(1, 3, 6)},
			{none(6, 4, 5), none(5, 1, 2), one(4, 1, 3), two(3, 4, 5), two(2, 3, 6), two(1, 2, 7)},
			{none(7, 5, 6), none(6, 2, 3), none(5, 1, 4), two(4, 4, 5), two(3, 3, 6), two(2, 2, 7), two(1, 1, 8)}};
		for (int n = 2; n <= 8; n++) {
			Tournament t = Tournament.createNewTournament();
			t.setBasicOptions('p', n, "Cup");
			t.setAdvancedOptions(3);
			t.createTeams(NAMES);
			PlayoffTier1Activity bracket = Screens.open(PlayoffTier1Activity.class, t);
			for (int i = 0; i < 7; i++) {
				Button button = (Button) bracket.findViewById(BUTTONS[i]);
				if (i < n - 1) {
					assertEquals(n + " teams", expected[n - 2][i], seeded(bracket, BUTTONS[i]));
					// Only series whose text shows scores, meaning both teams are known, get a
					// click listener.
					assertEquals(n + " teams", expected[n - 2][i].contains(": 0"), button.hasOnClickListeners());
				} else {
					assertNull(n + " teams", button);
				}
			}
			assertEquals(n > 4, bracket.findViewById(R.id.relative_layout_quarter_finals) != null);
			ViewFlipper pages = (ViewFlipper) bracket.findViewById(R.id.viewFlipper_playoff_single);
			if (n > 4) {
				// With quarter-finals the pages are quarters 0, semis 1 and final 2; without them,
				// semis 0 and final 1.
				Screens.click(bracket, R.id.button_next_arrow_quarter_finals);
				assertEquals(1, pages.getDisplayedChild());
			}
			Screens.click(bracket, R.id.button_next_arrow_semi_finals);
			assertEquals(n > 4 ? 2 : 1, pages.getDisplayedChild());
			Screens.click(bracket, R.id.button_previous_arrow_finals);
			Screens.click(bracket, R.id.button_previous_arrow_semi_finals);
			// With two teams the semi-final page is empty, and the final's back arrow is off.
			assertEquals(n > 2 ? 0 : 1, pages.getDisplayedChild());
			// The semi-final back arrow works only when there is a quarter-final page to return
			// to.
			assertEquals(n > 4, bracket.findViewById(R.id.button_previous_arrow_semi_finals).isClickable());
		}
	}

	@Test
	public void seriesEndsWhenATeamHasWonMostOfItsLength() {
		for (int bestOf = 1; bestOf <= 7; bestOf += 2) {
			PlayoffSeries series = PlayoffSeries.createNewPlayoffSeries(bestOf, 1);
			Team high = seededTeam(1), low = seededTeam(2);
			series.addTeam(low, "Winner", 0, 1);
			series.addTeam(high, "Winner", 0, 1);
			// A tie does not count as a game of the series.
			assertFalse(series.playGame(3, 3));
			// Each side wins (bestOf + 1) / 2 - 1 games, so the next win decides: for best of 5
			// the loop gives 2 wins each and the fifth game ends it.
			for (int game = 1; game < (bestOf + 1) / 2; game++) {
				assertFalse(series.playGame(1, 0));
				assertFalse(series.playGame(0, 1));
			}
			assertFalse(series.isOver());
			// Though low was added first, the second score goes to it, so the series orders its
			// teams by seed rather than by the order they were added.
			assertTrue(series.playGame(0, 1));
			assertTrue(series.isOver());
			assertSame(low, series.getWinner());
			assertSame(high, series.getLoser());
		}
	}

	@Test
	public void seedsFollowTheStandingsOrder() {
		Tournament t = Tournament.createNewTournament();
		t.setBasicOptions('p', 4, "Cup");
		t.setAdvancedOptions(3);
		t.createTeams(NAMES);
		Team[] teams = t.getTeams();
		// Playoff teams get no points for a win; a tie is worth 1.
		teams[2].playGame(1, 1);
		teams[2].playGame(2, 2);
		teams[0].playGame(3, 3);
		teams[3].playGame(0, 4);
		// teams[2] has 2 points from two ties and teams[0] has 1. teams[1] and teams[3] both have
		// 0, and teams[1] comes first with no game played against one for teams[3].
		t.setPlayoffTeams();
		Team[] order = {teams[2], teams[0], teams[1], teams[3]};
		for (int i = 0; i < 4; i++) {
			assertSame(order[i], t.getPlayoffTeam(i));
			// Seeds are positions counted from 1.
			assertEquals(i + 1, t.getPlayoffTeam(i).getSeed());
		}
	}

	private static Team seededTeam(int seed) {
		Team team = Team.createNewTeam("S" + seed, 0);
		team.setSeed(seed);
		return team;
	}

	/** A button's text with each team name replaced by S and its seed. */
	static String seeded(PlayoffTier1Activity bracket, int id) {
		// The test names all differ and none contains another, so each replace touches only one
		// team.
		String text = text(bracket, id);
		for (int i = 0; i < bracket.mTournament.getNumPlayoffTeams(); i++) {
			text = text.replace(bracket.mTournament.getPlayoffTeam(i).getName(), "S" + (i + 1));
		}
		return text;
	}

	/**
	 * two(2, 2, 3) gives "Series 2\n2) S2: 0\n3) S3: 0\n", a series that has both teams and no
	 * games played.
	 */
	static String two(int series, int high, int low) {
		return "Series " + series + "\n" + high + ") S" + high + ": 0\n" + low + ") S" + low + ": 0\n";
	}

	private static String one(int series, int seed, int from) {
		return "Series " + series + "\n" + seed + ") S" + seed + "\nvs Winner Series " + from + "\n";
	}

	private static String none(int series, int from1, int from2) {
		return "Series " + series + "\nWinner Series " + from1 + " vs Winner Series " + from2 + "\n";
	}
}
