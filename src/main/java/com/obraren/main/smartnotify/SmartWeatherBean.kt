/*
 * Holds one weather notify option: its label, TYPE_ constant and mutable check flag.
 */
package com.obraren.main.smartnotify

data class SmartWeatherBean(val name: String, val type: Int, var check: Boolean = false)
