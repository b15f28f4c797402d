package unnamed;

/**
 * Receives what a BaseNetService request gives back.
 */
public interface ResponseListener<T> {

    void onResponse(T response);
}
