package com.obraren.outsidead.ui.view

import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Each channel tab of the outside news page: the channel's name, in the active colour when
 * selected.
 */
internal class TabConfigStrategy(private val view: OutsideViewStyle2) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabTextView = TextView(view.context)
        tabTextView.gravity = Gravity.CENTER_HORIZONTAL
        tabTextView.text = view.mChannelNameList[position]
        tabTextView.textSize = 14f
        tabTextView.setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(view.activeColor, view.normalColor)
            )
        )
        tab.customView = tabTextView
    }
}
