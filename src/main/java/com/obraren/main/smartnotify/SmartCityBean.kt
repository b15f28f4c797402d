/*
 * Holds one selectable city: its display name, city code and mutable check flag.
 */
package com.obraren.main.smartnotify

data class SmartCityBean(val name: String, val cityCode: String, var check: Boolean = false)
