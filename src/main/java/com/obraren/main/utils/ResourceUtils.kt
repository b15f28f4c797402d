/*
 * Resolves color, dimension and drawable resources through the application context from
 * AppContextHolder. Each method starts from a fallback value and overwrites it only when a context
 * is found and the lookup succeeds. Any exception is swallowed, so callers get the fallback
 * instead.
 */
package com.obraren.main.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.obraren.base.utils.AppContextHolder

object ResourceUtils {

    @JvmStatic
    fun getColor(@ColorRes id:Int, @ColorInt defaultColor: Int = Color.WHITE):Int{
        var color = defaultColor
        try {
            AppContextHolder.get()?.application?.let {
                color = ContextCompat.getColor(it, id)
            }
        }catch (e: Exception){

        }
        return color
    }

    @JvmStatic
    fun getDimension(@DimenRes id:Int, defaultValue: Float):Float{
        var dimension = defaultValue

        try {
            AppContextHolder.get()?.application?.resources?.let {
                dimension = it.getDimension(id)
            }
        }catch (e: Exception){

        }

        return dimension

    }

    @JvmStatic
    fun getDrawable(@DrawableRes id:Int):Drawable?{
         var drawable:Drawable? = null

        try {
            AppContextHolder.get()?.application?.let {
                drawable = ContextCompat.getDrawable(it, id)

            }
        }catch (e: Exception){

        }

        return drawable
    }
}
