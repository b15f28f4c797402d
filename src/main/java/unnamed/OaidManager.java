package unnamed;

/**
 * Keeps whether the device ids have been asked for at this start: the OAID (answered or failed)
 * and the IMEI (after the phone permission).
 */
public final class OaidManager {

    private static final OaidManager INSTANCE = new OaidManager();

    private volatile boolean mOaidRequested;
    private volatile boolean mImeiRequested;

    private OaidManager() {
    }

    public static OaidManager getInstance() {
        return INSTANCE;
    }

    public void hasRequestOAID() {
        mOaidRequested = true;
    }

    public void hasRequestIMEI() {
        mImeiRequested = true;
    }
}
