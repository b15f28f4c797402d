package unnamed;

import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;

/**
 * Posted when the SDK's config changes; what 1 carries the new config.
 */
public class ConfigEvent {

    private final int what;
    private final ConfigBean data;

    public ConfigEvent(int what, ConfigBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public ConfigBean getData() {
        return data;
    }
}
