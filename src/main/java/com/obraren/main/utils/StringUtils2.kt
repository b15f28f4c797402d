/*
 * Joins strings and walks a view tree depth-first to find the first RecyclerView, logging each
 * child it passes, indented by depth.
 */
package com.obraren.main.utils

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

object StringUtils2 {

    @JvmStatic
    fun appendStrings(vararg strs:String):String{
        var stringBuilder = StringBuilder()
        for (str in strs){
            stringBuilder.append(str)
        }
        return stringBuilder.toString()
    }

    @JvmStatic
    fun findFirstRecycleView(viewGroup: ViewGroup, recursiveTimes:Int): RecyclerView? {
        var recursiveStr = StringBuilder()
        for (i in 0 until recursiveTimes){
            recursiveStr.append("——")
        }

        for (i in 0 until viewGroup.childCount) {
            if(viewGroup.getChildAt(i) is RecyclerView){
                return viewGroup.getChildAt(i) as RecyclerView
            }
            if(viewGroup.getChildAt(i) is ViewGroup){
                Log.e("breezeViewGroup", "$recursiveStr${viewGroup.getChildAt(i)}" )
                val found = findFirstRecycleView(viewGroup.getChildAt(i) as ViewGroup, recursiveTimes + 1)
                if (found != null) return found
            }else{
                Log.e("breezeViewGroup", "$recursiveStr${viewGroup.getChildAt(i)}" )
            }
        }
        // Reached when neither viewGroup nor any ViewGroup below it holds a RecyclerView,
        // including when it has no children.
        return null
    }
}
