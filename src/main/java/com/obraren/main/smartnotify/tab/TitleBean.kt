/*
 * Holds a pair of mutable, nullable title strings that both default to null.
 */
package com.obraren.main.smartnotify.tab

data class TitleBean(var title: String? = null, var title2: String?=null)
