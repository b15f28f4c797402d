package unnamed;

/**
 * What /api/startUp gives: whether the app is in audit mode, and the privacy text.
 */
public class StartUpInfo {

    public boolean auditing;
    public String content;
}
