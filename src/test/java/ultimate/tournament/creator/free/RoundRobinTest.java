/*
 * Robolectric tests of the round-robin flow: setup through Screens.roundRobin, the schedule whose
 * game buttons appear as it scrolls, entering and editing scores, standings, the winner screen,
 * pairings for every team count and every offered games-per-team value, Team.betterThan's order,
 * and the name checks on the setup screens. Helpers at the end build teams from score lists and
 * read cells and stat strings.
 */
package ultimate.tournament.creator.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ultimate.tournament.creator.free.Screens.text;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RoundRobinTest {

	@Test
	public void setupScreensOpenTheSchedule() {
		// 3 points per win (second radio), 7 games per team (spinner position 6).
		RoundRobinScreenActivity screen = Screens.roundRobin(1, 6, "A", "B", "C", "D", "E", "F", "G", "H");
		assertEquals(3, screen.mTournament.getPtsPerWin());
		assertEquals(7, screen.mTournament.getGamesPerTeam());
		LinearLayout schedule = (LinearLayout) screen.findViewById(R.id.play_games_layout);
		// Round headers before games 0, 4 and 8, then the first 10 games.
		assertEquals(13, schedule.getChildCount());
		assertEquals("Round 1", ((TextView) schedule.getChildAt(0)).getText().toString());
		Screens.scrollSchedule(screen);
		// After scrolling, 8 teams × 7 games / 2 gives 28 games, plus one header for each of the 7
		// rounds.
		assertEquals(28 + 7, schedule.getChildCount());
		// Each round is a header followed by 4 games, so round 7's header sits at 6 × 5 = 30.
		assertEquals("Round 7", ((TextView) schedule.getChildAt(30)).getText().toString());
	}

	@Test
	public void enteringAndEditingAScore() {
		RoundRobinScreenActivity screen = Screens.roundRobin(0, 1, "A", "B", "C", "D");
		View game = screen.mButtons[0];
		String home = text(game, R.id.textView_team1);
		String away = text(game, R.id.textView_team2);
		Screens.score(screen, game, EnterScoreActivity.class, 5, 3);
		assertEquals(home + ": 5", text(game, R.id.textView_team1));
		assertEquals(away + ": 3", text(game, R.id.textView_team2));
		// The stats fit one game, a 5-3 win with 2 points for it under the first points radio, 5
		// scored and 3 conceded.
		assertStats(screen, home, "1", "1", "0", "0", "2", "5", "3");

		EnterScoreActivity edit = Screens.scoreScreen(screen, game, EnterScoreActivity.class);
		assertEquals("5", text(edit, R.id.enter_team1_score));
		assertEquals("3", text(edit, R.id.enter_team2_score));
		Screens.submit(screen, edit, 4, 4);
		assertEquals(home + ": 4", text(game, R.id.textView_team1));
		// The tie replaces the win instead of adding to it.
		assertStats(screen, home, "1", "0", "0", "1", "1", "4", "4");
		assertStats(screen, away, "1", "0", "0", "1", "1", "4", "4");
		// Editing a score replaces the game, so the total stays at 1.
		assertEquals(1, screen.mTournament.getTotalGamesPlayed());
	}

	@Test
	public void standingsFollowTheResultsAndFlipWithTheSchedule() {
		RoundRobinScreenActivity screen = Screens.roundRobin(1, 1, "A", "B", "C", "D");
		String loser = text(screen.mButtons[0], R.id.textView_team1);
		String winner = text(screen.mButtons[0], R.id.textView_team2);
		Screens.score(screen, screen.mButtons[0], EnterScoreActivity.class, 1, 7);
		Screens.score(screen, screen.mButtons[1], EnterScoreActivity.class, 2, 2);

		ViewFlipper flipper = (ViewFlipper) screen.findViewById(R.id.viewFlipperR);
		// The schedule's standings icon flips to page 1, and the standings page's schedule icon
		// flips back to page 0.
		Screens.click(screen, R.id.standings_icon_schedule);
		assertEquals(1, flipper.getDisplayedChild());
		LinearLayout standings = (LinearLayout) screen.findViewById(R.id.standings_linearLayout);
		assertEquals(4, standings.getChildCount());
		// Column 5 holds points: the 1-7 winner has 3, the two teams of the 2-2 game have 1 each,
		// and the loser has 0 and comes last.
		assertEquals(winner, cell(standings, 0, 0));
		assertEquals("3", cell(standings, 0, 5));
		assertEquals("1", cell(standings, 1, 5));
		assertEquals("1", cell(standings, 2, 5));
		assertEquals(loser, cell(standings, 3, 0));
		assertEquals("0", cell(standings, 3, 5));
		Screens.click(screen, R.id.schedule_icon_standings);
		assertEquals(0, flipper.getDisplayedChild());
	}

	@Test
	public void winnerOpensWhenEveryGameHasAScore() {
		RoundRobinScreenActivity screen = Screens.roundRobin(0, 0, "A", "B", "C");
		// A wins both its games; the other game is a tie.
		for (int i = 0; i < 3; i++) {
			// The winner screen must not open before the last game has a score.
			assertNull(shadowOf(screen).peekNextStartedActivity());
			View game = screen.mButtons[i];
			boolean aHome = text(game, R.id.textView_team1).equals("A");
			boolean aAway = text(game, R.id.textView_team2).equals("A");
			// A home team that is A wins 5-0, an away A wins 0-5, and the game without A is a 1-1
			// tie.
			Screens.score(screen, game, EnterScoreActivity.class, aHome ? 5 : aAway ? 0 : 1, aAway ? 5 : aHome ? 0 : 1);
		}
		WinnerActivity winner = Screens.next(screen, WinnerActivity.class);
		assertEquals("A", text(winner, R.id.text_winner_name));
	}

	@Test
	public void everyTeamPlaysItsGamesAndNoPairMeetsTwice() {
		for (int n = 3; n <= 8; n++) {
			Tournament t = Tournament.createNewTournament();
			t.setBasicOptions('r', n, "Cup");
			// The games-per-team values come from the settings screen's spinner, so only offered
			// values are tested.
			Spinner offered = (Spinner) Screens.open(RoundRobinActivity.class, t).findViewById(R.id.spinner_games_per_team);
			for (int p = 0; p < offered.getCount(); p++) {
				int games = Integer.parseInt((String) offered.getItemAtPosition(p));
				String[] names = new String[n];
				for (int i = 0; i < n; i++) names[i] = "T" + i;
				Tournament round = Tournament.createNewTournament();
				round.setBasicOptions('r', n, "Cup");
				round.setAdvancedOptions(2, games);
				round.createTeams(names);
				RoundRobinScreenActivity screen = Screens.open(RoundRobinScreenActivity.class, round);
				// Buttons appear as the schedule scrolls, so every game has to be scrolled in
				// before mButtons can be walked.
				Screens.scrollSchedule(screen);
				int[] played = new int[n];
				Set<String> pairs = new HashSet<String>();
				String label = n + " teams, " + games + " games";
				for (int g = 0; g < screen.mButtons.length; g++) {
					assertNotNull(label, screen.mButtons[g]);
					int a = screen.mTournament.getTeamIndex(g, 0), b = screen.mTournament.getTeamIndex(g, 1);
					// The key puts the lower index first, so A v B and B v A count as one pair,
					// and HashSet.add returns false for a pair seen twice.
					assertTrue(label, a != b && pairs.add(Math.min(a, b) + "-" + Math.max(a, b)));
					played[a]++;
					played[b]++;
				}
				// Every team has to play exactly the chosen number of games.
				for (int i = 0; i < n; i++) assertEquals(label, games, played[i]);
			}
		}
	}

	@Test
	public void betterThanRanksByPointsThenFewerGamesThenDifferenceThenWins() {
		// played() passes 2 to createNewTeam, and with that a win is worth 2 points: a win beats a
		// loss; a win (2) beats two 0-0 ties (2) by having fewer games; 9-0 beats 1-0 on
		// difference; a win and a loss (2, difference 0) beat two 3-3 ties (2, difference 0) on
		// wins. Equal records rank neither team higher.
		assertBetter(new int[] {1, 0}, new int[] {0, 1});
		assertBetter(new int[] {1, 0}, new int[] {0, 0, 0, 0});
		assertBetter(new int[] {9, 0}, new int[] {1, 0});
		assertBetter(new int[] {5, 0, 0, 5}, new int[] {3, 3, 3, 3});
		Team a = played(new int[] {2, 1}), b = played(new int[] {2, 1});
		assertFalse(a.betterThan(b) || b.betterThan(a));
	}

	@Test
	public void emptyAndRepeatedNamesAreRefused() {
		MainLoadActivity main = Robolectric.buildActivity(MainLoadActivity.class).setup().get();
		Screens.click(main, R.id.start_new_button);
		SelectTournamentTypeActivity select = Screens.next(main, SelectTournamentTypeActivity.class);
		// With no tournament name typed, confirming only shows a toast.
		Screens.click(select, R.id.button_confirm_tournament_type);
		assertEquals("Please Enter Tournament Name", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(select).getNextStartedActivity());

		// Round robin with three teams, with the settings confirmed at their defaults.
		RoundRobinActivity settings = Screens.next(Screens.newTournament(0, 3), RoundRobinActivity.class);
		Screens.click(settings, R.id.button_confirm_tournament_settings);
		EnterTeamNamesActivity names = Screens.enterNames(settings, "A", "", "C");
		assertEquals("Please Enter Team Names", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(names).getNextStartedActivity());
		Screens.confirmNames(names, "A", "B", "A");
		assertEquals("Multiple Teams Have The Same Name", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(names).getNextStartedActivity());
	}

	/**
	 * Each pair of entries is one game: the team's score, then the opponent's.
	 */
	private static Team played(int[] scores) {
		Team team = Team.createNewTeam("T", 2);
		for (int i = 0; i < scores.length; i += 2) team.playGame(scores[i], scores[i + 1]);
		return team;
	}

	private static void assertBetter(int[] better, int[] worse) {
		assertTrue(played(better).betterThan(played(worse)));
		assertFalse(played(worse).betterThan(played(better)));
	}

	private static String cell(LinearLayout standings, int row, int column) {
		return ((TextView) ((LinearLayout) standings.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	/**
	 * Compares each expected value with getStatString at the same index, and fails if no team has
	 * that name.
	 */
	private static void assertStats(RoundRobinScreenActivity screen, String name, String... stats) {
		for (Team team : screen.mTournament.getTeams()) {
			if (team.getName().equals(name)) {
				for (int i = 0; i < stats.length; i++) assertEquals(name + " " + i, stats[i], team.getStatString(i));
				return;
			}
		}
		throw new AssertionError(name);
	}
}
