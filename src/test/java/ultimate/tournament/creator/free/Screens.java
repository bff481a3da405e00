package ultimate.tournament.creator.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app's screens the way a person would, following the intents they start. */
final class Screens {

	private Screens() {
	}

	/** Opens the activity that the given one started last, and checks its class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controller.windowFocusChanged(true);
		return controller.get();
	}

	static <T extends Activity> T open(Class<T> type, Tournament t) {
		ActivityController<T> controller = Robolectric.buildActivity(type,
				new Intent().putExtra("Tournament", t)).setup();
		controller.windowFocusChanged(true);
		return controller.get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Start screen, then a name, the type (radio index) and the team count. */
	static Activity newTournament(int typeIndex, int teams) {
		MainLoadActivity main = Robolectric.buildActivity(MainLoadActivity.class).setup().get();
		click(main, R.id.start_new_button);
		SelectTournamentTypeActivity select = next(main, SelectTournamentTypeActivity.class);
		type(select, R.id.editText_enter_tournament_name, "Cup");
		RadioGroup types = (RadioGroup) select.findViewById(R.id.radioGroup_tournament_type);
		types.check(types.getChildAt(typeIndex).getId());
		((Spinner) select.findViewById(R.id.spinner_number_teams)).setSelection(teams - 3);
		click(select, R.id.button_confirm_tournament_type);
		return select;
	}

	/** Fills the team name fields with the given names and confirms them. */
	static EnterTeamNamesActivity enterNames(Activity from, String... names) {
		EnterTeamNamesActivity enter = next(from, EnterTeamNamesActivity.class);
		confirmNames(enter, names);
		return enter;
	}

	static void confirmNames(EnterTeamNamesActivity enter, String... names) {
		LinearLayout rows = (LinearLayout) enter.findViewById(R.id.enter_teams_linearLayout);
		for (int i = 0; i < names.length; i++) {
			((EditText) rows.getChildAt(i).findViewById(R.id.enter_name_text)).setText(names[i]);
		}
		click(enter, R.id.button_confirm_team_names);
	}

	/** Round robin through every setup screen: radio index for points per win, spinner position. */
	static RoundRobinScreenActivity roundRobin(int ptsIndex, int gamesPosition, String... names) {
		Activity select = newTournament(0, names.length);
		RoundRobinActivity settings = next(select, RoundRobinActivity.class);
		RadioGroup points = (RadioGroup) settings.findViewById(R.id.radioGroup_points_win);
		points.check(points.getChildAt(ptsIndex).getId());
		((Spinner) settings.findViewById(R.id.spinner_games_per_team)).setSelection(gamesPosition);
		click(settings, R.id.button_confirm_tournament_settings);
		return next(enterNames(settings, names), RoundRobinScreenActivity.class);
	}

	/** Playoffs through every setup screen, with the series length's spinner position. */
	static PlayoffTier1Activity playoffs(int bestOfPosition, String... names) {
		Activity select = newTournament(1, names.length);
		PlayoffActivity settings = next(select, PlayoffActivity.class);
		((Spinner) settings.findViewById(R.id.spinner_best_of)).setSelection(bestOfPosition);
		click(settings, R.id.button_confirm_playoff_settings);
		return next(enterNames(settings, names), PlayoffTier1Activity.class);
	}

	/** Scrolls the schedule down, as far as it goes, until every game has its button. */
	static void scrollSchedule(RoundRobinScreenActivity screen) {
		ScrollView scroll = (ScrollView) screen.findViewById(R.id.schedule_scroll_view);
		for (int i = 0; i < 100 && screen.mGameIndex < screen.mButtons.length; i++) {
			ShadowLooper.idleMainLooper();
			scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
			ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
		}
	}

	/** Clicks a game or series button and opens the score screen that it starts. */
	static <T extends Activity> T scoreScreen(Activity screen, View button, Class<T> type) {
		button.performClick();
		return next(screen, type);
	}

	/** Types a score and submits it; a finished score screen hands its result back. */
	static void submit(Activity screen, Activity enter, int score1, int score2) {
		type(enter, R.id.enter_team1_score, Integer.toString(score1));
		type(enter, R.id.enter_team2_score, Integer.toString(score2));
		click(enter, R.id.button_submit_score);
		if (enter.isFinishing()) {
			shadowOf(screen).receiveResult(enter.getIntent(), shadowOf(enter).getResultCode(), shadowOf(enter).getResultIntent());
		}
	}

	static void score(Activity screen, View button, Class<? extends Activity> type, int score1, int score2) {
		submit(screen, scoreScreen(screen, button, type), score1, score2);
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
