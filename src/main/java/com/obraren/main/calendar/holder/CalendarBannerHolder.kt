/*
 * Feeds the banner carousel with the Banner elements of the bound list and drops all other
 * elements.
 */
package com.obraren.main.calendar.holder

import android.view.View
import com.obraren.main.R
import com.obraren.main.calendar.bean.Banner
import com.obraren.main.calendar.view.CarouselBannerView
import java.util.ArrayList

class CalendarBannerHolder(contentView: View) : BaseHolder(contentView) {

    init {
        initView()
    }

    private fun initView() {


    }

    override fun bindData(data: Any?, activityEntrance: String) {
        super.bindData(data, activityEntrance)

        try {

            // Null and non-Banner elements are skipped, so [Banner, "x", null] yields one banner.
            // Non-list data gives an empty list, which is still passed to the carousel.
            val typeBanner = ArrayList<Banner>()
            (data as? List<*>)?.mapNotNullTo(typeBanner) {
                it as? Banner
            }

            itemView.findViewById<CarouselBannerView>(R.id.banner_carousel_view)?.apply {
                setData(typeBanner)
            }
        } catch (e: Exception) {

        }

    }
}
