/*
 * Extension helpers that pull Android framework objects out of a host. They get a fragment manager
 * or lifecycle owner from a Context, build layout params that match a view's parent container, and
 * obtain AndroidViewModel instances. They also convert dp and sp to pixels. No state is kept; each
 * ViewModel helper builds a ViewModelProvider over the host's ViewModelStore with an
 * application-backed factory, so repeated calls with the same class on the same host return the
 * same instance.
 */
package com.obraren.base.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

/**
 * Returns the support fragment manager when the context is a FragmentActivity, and null for any
 * context type that is not matched.
 */
fun Context.getContextFragmentManager(): FragmentManager? {
    if (this is Fragment) {
        return this.childFragmentManager
    } else if (this is FragmentActivity) {
        return this.supportFragmentManager
    } else {
        return null
    }
}

/**
 * A FragmentActivity is itself a LifecycleOwner, so it is returned as is; unmatched contexts give
 * null.
 */
fun Context.getContextLifeCycleOwner(): LifecycleOwner? {
    if (this is Fragment) {
        return this.viewLifecycleOwner
    } else if (this is FragmentActivity) {
        return this
    } else {
        return null
    }
}

fun View.generateLayoutParams(
    width: Int,
    height: Int,
    default: ((width: Int, height: Int) -> ViewGroup.LayoutParams)? = null

): ViewGroup.LayoutParams? {
    // Order matters here: the specific containers are tested before the plain ViewGroup case
    // because each of them is also a ViewGroup. A LinearLayout parent with width -1 (MATCH_PARENT)
    // and height 100 gives LinearLayout.LayoutParams(-1, 100).
    return when (parent) {
        is LinearLayout -> {
            LinearLayout.LayoutParams(width, height)
        }
        is RelativeLayout -> {
            RelativeLayout.LayoutParams(width, height)
        }
        is FrameLayout -> {
            FrameLayout.LayoutParams(width, height)
        }
        is ConstraintLayout -> {
            ConstraintLayout.LayoutParams(width, height)
        }
        is ViewGroup -> {
            ViewGroup.LayoutParams(width, height)
        }
        else -> {
            // Reached when the view has no parent or its parent is not a ViewGroup; if no default
            // is supplied, the result is null.
            default?.invoke(width, height)
        }
    }
}

fun <T : AndroidViewModel> Context.createAndroidVM(name: Class<T>): T? {
    if (this is Fragment) {
        return this.activity?.let {
            ViewModelProvider(
                this.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(it.application)
            ).get(name)
        }
    } else if (this is FragmentActivity) {
        return ViewModelProvider(
            this.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(this.application)
        ).get(name)
    }
    return null
}

/**
 * Throws when the fragment is not attached to an activity, since the factory needs the activity's
 * Application.
 */
@Throws(Exception::class)
fun <T : AndroidViewModel> Fragment.createAndroidVM(name: Class<T>): T {
    return this.activity?.let {
        ViewModelProvider(
            this.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(it.application)
        ).get(name)
    } ?: throw Exception("can't createAndroidVM ,cause activity is null !!!")
}

fun <T : AndroidViewModel> FragmentActivity.createAndroidVM(name: Class<T>): T {
    return ViewModelProvider(
        this.viewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(this.application)
    ).get(name)
}

/**
 * 根据手机分辨率从 dp 转成 px
 */
fun getDp(value: Int): Int {
    // Uses the system display metrics rather than a Context's; the float result is truncated, so
    // at density 2.75, 10 dp becomes 27.5 and then 27 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(),
        Resources.getSystem().getDisplayMetrics()
    ).toInt()
}

/**
 * 根据手机分辨率从 dp 转成 px
 */
fun getDp(value: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value,
        Resources.getSystem().getDisplayMetrics()
    )
}

/**
 * 根据手机分辨率从 sp 转成 px
 */
fun getSp(value: Int): Int {
    // SP scaling also applies the font scale held in the system metrics; the Int form truncates
    // the same way getDp does.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, value.toFloat(),
        Resources.getSystem().getDisplayMetrics()
    ).toInt()
}


/**
 * 根据手机分辨率从 sp 转成 px
 */
fun getSp(value: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, value,
        Resources.getSystem().getDisplayMetrics()
    )
}
