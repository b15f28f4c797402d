/*
 * Declares the binding id constant _all, with the value 0.
 */
package com.obraren.main;

public class BindingIds {

  public static final int _all = 0;
}
