package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the {@link DownloadSource} of an ad network. Each network has one source: the first call
 * for a type makes it and later calls return the same one, so the network's own download
 * listeners reach the source that {@link RewardDownloadManager} registered.
 */
public final class DownloadSourceFactory {

    private static final Map<String, DownloadSource> SOURCES = new HashMap<>();

    private DownloadSourceFactory() {
    }

    public static synchronized DownloadSource create(String sourceType) {
        DownloadSource source = SOURCES.get(sourceType);
        if (source == null) {
            source = new DownloadSource(sourceType);
            SOURCES.put(sourceType, source);
        }
        return source;
    }
}
