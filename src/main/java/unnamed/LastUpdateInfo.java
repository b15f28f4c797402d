package unnamed;

/**
 * The newest app version, as /api/commonUpdate/getLastUpdate gives it.
 */
public class LastUpdateInfo {

    /**
     * A newer version than this one exists.
     */
    public boolean flag;
    public boolean forceUpdate;
    public String url;
    public String version;
}
