package net.keep;

import android.app.Activity;

/**
 * Stand-in for the net.keep keep-alive library, which no registry serves: only what the app uses.
 * The library's one-pixel activity; the app only checks for it, so it is a plain activity.
 */
public class OnePActivity extends Activity {
}
