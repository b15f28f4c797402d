/*
 * A Runnable that resolves a host name and probes it with a 500 ms reachability check. It swallows
 * any error and does not keep the probe's result.
 */
package unnamed;

import java.net.InetAddress;

class HostPinger implements Runnable {
    private String host;
    final NetworkChecker owner;

    public HostPinger(NetworkChecker networkChecker, String host) {

        owner = networkChecker;

        this.host = host;
    }

    @Override
    public void run() {
        try {
            InetAddress addr = InetAddress.getByName(host);
            addr.isReachable(500);
        } catch (Exception ex) {

        }
    }
}
