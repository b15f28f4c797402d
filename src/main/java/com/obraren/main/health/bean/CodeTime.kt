/*
 * Holds an immutable pair of source and time strings; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.obraren.main.health.bean

import androidx.annotation.Keep

@Keep
data class CodeTime(val source: String, val time: String)
