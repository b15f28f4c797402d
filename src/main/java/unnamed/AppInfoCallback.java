package unnamed;

/**
 * Told of the app's info once the main service provider has it (MainServiceProvider.appInfo).
 */
public interface AppInfoCallback {
}
