package wendu.dsbridge;

/**
 * Stand-in for DSBridge-Android 2.x's CompletionHandler (wendu.dsbridge), which no registry
 * serves. An asynchronous bridge method gets one and answers the page's callback through it:
 * setProgressData may answer any number of times, complete answers a last time and frees the
 * callback.
 */
public interface CompletionHandler {

    void complete(String retValue);

    void complete();

    void setProgressData(String value);
}
