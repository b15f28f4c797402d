/*
 * Gson TypeToken for List<Int>, used to parse stored hour lists.
 */
package com.obraren.main.weather.holder

import com.google.gson.reflect.TypeToken

class HourListCountDownTypeToken:TypeToken<List<Int>>()
