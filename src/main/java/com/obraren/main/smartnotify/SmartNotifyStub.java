/*
 * Declares an empty public class with no members.
 */
package com.obraren.main.smartnotify;

public class SmartNotifyStub {
}
