/*
 * Declares a class with no members, so it holds no state and has no behavior.
 */
package com.obraren.main.weather.adapter;

public class EmptyAdapter {
}
