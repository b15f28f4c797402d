package com.obraren.business.net;

/**
 * The result of a backend call, on the main thread: the parsed data, or a message to show.
 */
public interface NetCallback<T> {

    void success(T t);

    void error(String message);
}
