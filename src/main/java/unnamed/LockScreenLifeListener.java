package unnamed;

/**
 * The app's view of the SDK's lock screen page, from its creation to its end.
 */
public interface LockScreenLifeListener {

    void onLockScreenCreate();

    void onLockScreenStart();

    void onLockScreenResume();

    void onLockScreenPause();

    void onLockScreenStop();

    void onLockScreenDestroy();
}
