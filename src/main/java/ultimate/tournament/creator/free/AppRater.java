package ultimate.tournament.creator.free;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Decides when to ask the user to rate the app, and carries out the answer. It keeps the launch
 * count and the date of the first counted launch in SharedPreferences.
 */
public class AppRater {

	private static final String PREFS_NAME = "apprater";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String FIRST_LAUNCH = "date_firstlaunch";
	private static final String DONT_SHOW_AGAIN = "dontshowagain";
	static final int LAUNCHES_UNTIL_PROMPT = 5;
	static final int DAYS_UNTIL_PROMPT = 3;

	private AppRater() {
	}

	/**
	 * Counts this launch and answers true once there have been enough launches and days since
	 * the first one, unless the user has rated the app or declined.
	 */
	public static boolean shouldShowRateDialog(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) return false;
		long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
		long firstLaunch = prefs.getLong(FIRST_LAUNCH, 0);
		long now = System.currentTimeMillis();
		if (firstLaunch == 0) firstLaunch = now;
		prefs.edit().putLong(LAUNCH_COUNT, launchCount).putLong(FIRST_LAUNCH, firstLaunch).commit();
		return launchCount >= LAUNCHES_UNTIL_PROMPT
				&& now >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000;
	}

	/**
	 * 0 opens this app's store page and stops the prompt, 1 starts the count again, 2 stops the
	 * prompt; any other value does nothing.
	 */
	public static void performRateTask(Context context, int buttonPressed) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		if (buttonPressed == 0) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
			} catch (ActivityNotFoundException anfe) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + context.getPackageName())));
			}
			editor.putBoolean(DONT_SHOW_AGAIN, true);
		} else if (buttonPressed == 1) {
			editor.remove(LAUNCH_COUNT).remove(FIRST_LAUNCH);
		} else if (buttonPressed == 2) {
			editor.putBoolean(DONT_SHOW_AGAIN, true);
		}
		editor.commit();
	}
}
