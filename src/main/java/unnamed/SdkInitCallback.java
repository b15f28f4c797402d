package unnamed;

/**
 * Told once the SDKs that start after the privacy agreement have started.
 */
public interface SdkInitCallback {

    void hasInit();
}
