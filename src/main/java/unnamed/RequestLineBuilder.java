/*
 * Joins request.b(), a space, a request target and " HTTP/1.1" into one line, with the target
 * picked according to the request and proxy type.
 */
package unnamed;

import com.bytedance.sdk.dp.proguard.as.d0;
import com.bytedance.sdk.dp.proguard.as.t;

import java.net.Proxy;

public final class RequestLineBuilder {
    public static String buildRequestLine(d0 request, Proxy.Type proxyType) {
        StringBuilder sb = new StringBuilder();
        sb.append(request.b());
        sb.append(' ');
        if (useAbsoluteForm(request, proxyType)) {
            sb.append(request.a());
        } else {
            sb.append(buildRequestPath(request.a()));
        }
        sb.append(" HTTP/1.1");
        return sb.toString();
    }

    /**
     * The whole request.a() is written only when request.g() is false and the proxy is HTTP. In
     * every other case only the path and query are written.
     */
    private static boolean useAbsoluteForm(d0 request, Proxy.Type proxyType) {
        return !request.g() && proxyType == Proxy.Type.HTTP;
    }

    /**
     * Example: i() "/a" with k() "x=1" gives "/a?x=1". A null k() gives "/a", and an empty one
     * gives "/a?".
     */
    public static String buildRequestPath(t t) {
        String path = t.i();
        String query = t.k();
        if (query != null)
            path = path + '?' + query;
        return path;
    }
}
