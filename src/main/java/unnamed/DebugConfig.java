package unnamed;

/**
 * The app's debug switch: the application delegate sets it once at start, and the network,
 * logging and debug tools read it.
 */
public class DebugConfig {

    private static volatile boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
