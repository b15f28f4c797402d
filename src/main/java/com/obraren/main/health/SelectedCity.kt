package com.obraren.main.health

/**
 * 所选择的城市
 * @param cityName 所选择城市的名称
 * @param cityCode 所选择城市的code
 */
data class SelectedCity(val cityName: String, val cityCode: String) {
    /**
     * Logs show the label HealthSelectCity, not the class name.
     */
    override fun toString(): String {
        return "HealthSelectCity(cityName=$cityName, cityCode=$cityCode)"
    }
}
