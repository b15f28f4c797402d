/*
 * Receives an integer status and a message.
 */
package unnamed;

public interface StatusCallback {
    void onResult(int status,String message);
}
