/*
 * Base view holder for calendar list rows that stores the entrance string passed on each bind so
 * subclasses can read it.
 */
package com.obraren.main.calendar.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** 页面入口 */
    var mActivityEntrance: String = "40022"

    open fun bindData(data: Any?, activityEntrance: String) {
        mActivityEntrance = activityEntrance
    }

}
