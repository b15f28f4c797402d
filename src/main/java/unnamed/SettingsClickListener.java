package unnamed;

/**
 * The app's handler of the lock screen's settings button.
 */
public interface SettingsClickListener {
}
