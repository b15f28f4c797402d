package unnamed;

/**
 * Sends the update check request over some HTTP client and returns the answer's body.
 */
public abstract class UpdateRequester {

    protected abstract String sendRequest(UpdateRequestData updateRequestData) throws Exception;
}
