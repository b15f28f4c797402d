package com.obraren.business.net;

/**
 * The NetCallback under the name some screens use for it: the parsed data, or a message to show.
 */
public interface XMNetCallback<T> extends NetCallback<T> {
}
