package unnamed;

/**
 * The app's keys and addresses. The data server's address is a setting: the system property
 * server.host, such as http://localhost:8090/ for the replacement server of stubs/.
 */
public class AppKeys {

    public static final String NORMAL_DATA_SERVER_ADDRESS = System.getProperty("server.host", "");
}
