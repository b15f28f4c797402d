/*
 * Room entity holding one city's record of a given type, with an optional JSON payload.
 */
package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class SmartBean(@PrimaryKey(autoGenerate = true) var id: Int? = null,
                val cityCode: String, val cityName: String, val type: Int) {
    var json: String? = null
}
