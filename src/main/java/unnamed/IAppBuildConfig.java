package unnamed;

/**
 * The app's build-time switches, that the app hands to ProviderRouter.
 */
public interface IAppBuildConfig {

    /**
     * Starts the SDKs that wait for the privacy agreement, if it is agreed, and tells callback once
     * they have started.
     */
    void initializationOnAgreePrivacyCheckInit(SdkInitCallback callback);

    /**
     * Whether the ad SDK has been started.
     */
    boolean initializationOnAgreePrivacyIsHasInitAdSDK();
}
