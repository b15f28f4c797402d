package unnamed;

/**
 * The SDK's log switch, on in debug builds.
 */
public class LogConfig {

    public static boolean NEED_LOG;
}
