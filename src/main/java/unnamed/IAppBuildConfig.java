package unnamed;

/**
 * The app's build-time switches, that the app hands to ProviderRouter.
 */
public interface IAppBuildConfig {
}
