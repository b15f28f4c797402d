package com.obraren.business;

/**
 * Constants of the business layer.
 */
public interface AppConstants {

    /**
     * The protocol version the app speaks to its backend; the debug page may override it through
     * AppConfig.setDebugPversion.
     */
    Integer PVERSON = 117;
}
