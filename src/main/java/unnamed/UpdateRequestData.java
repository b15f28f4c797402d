package unnamed;

import java.util.Map;

/**
 * The request that asks the server for the newest version: its URL, HTTP method and form
 * parameters.
 */
public class UpdateRequestData {

    private final String url;
    private final String method;
    private final Map<String, String> params;

    public UpdateRequestData(String url, String method, Map<String, String> params) {
        this.url = url;
        this.method = method;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
