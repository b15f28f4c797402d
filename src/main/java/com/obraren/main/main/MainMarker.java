/*
 * Empty interface: it declares no methods, constants or types.
 */
package com.obraren.main.main;

public interface MainMarker {
}
