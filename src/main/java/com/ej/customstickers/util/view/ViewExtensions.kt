/*
 * Visibility helpers and dp-to-pixel conversion using the system display density. The result is
 * truncated, so 10.px at density 2.75 gives 27.
 */
package com.ej.customstickers.util.view

import android.content.res.Resources
import android.view.View

fun View.toGone() {
    visibility = View.GONE
}

fun View.toVisible() {
    visibility = View.VISIBLE
}

/**
 * Converts dp to pixels with the screen's density.
 */
fun getPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

@JvmName("dpToPx")
fun Int.getPx(): Int = getPx(this)

val Int.px: Int
    @JvmName("dpPx") get() = getPx(this)
