package unnamed;

import java.util.List;

/**
 * The hourly red packets in memory: the hours of the day that hand one out, as the server
 * configures them, and the hour whose packet can be claimed now (-1 for none).
 */
public class RedHourManager {

    private static volatile RedHourManager instance;

    private List<Integer> configList;
    private int redHour = -1;

    private RedHourManager() {
    }

    public static RedHourManager getInstance() {
        if (instance == null) {
            synchronized (RedHourManager.class) {
                if (instance == null) {
                    instance = new RedHourManager();
                }
            }
        }
        return instance;
    }

    public void setConfigList(List<Integer> configList) {
        this.configList = configList;
    }

    /**
     * The hour whose packet can be claimed now, or -1 when there is none.
     */
    public int getRedHour() {
        return redHour;
    }

    public void setRedHour(int redHour) {
        this.redHour = redHour;
    }
}
