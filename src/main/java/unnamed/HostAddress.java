/*
 * Pairs a URL with the IP address of its host. The address is resolved once by DNS in the
 * constructor, so construction blocks until the lookup ends.
 */
package unnamed;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.URL;

public final class HostAddress {
    private String ip;
    private String url;

    public HostAddress(String url) {
        this.url = url;
        this.ip = this.resolveHost(url);
    }

    private String resolveHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                URL parsed = new URL(url);
                return InetAddress.getByName(parsed.getHost()).getHostAddress();
            } catch (Exception e) {
            }
        }

        // Empty, malformed or unresolvable URLs all yield an empty IP instead of an exception.
        return "";
    }

    public String getUrl() {
        return this.url;
    }

    public String getIp() {
        return this.ip;
    }
}
