package unnamed;

import android.app.Activity;

/**
 * The splash screen's activity: the application's activity watcher leaves it out of the activity
 * stack.
 */
public class SplashActivity extends Activity {
}
