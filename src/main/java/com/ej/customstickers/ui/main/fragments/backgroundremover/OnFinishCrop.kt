/*
 * Callbacks for a crop interaction: its start, zoom motion events and the final list of points.
 */
package com.ej.customstickers.ui.main.fragments.backgroundremover

import android.graphics.Point
import android.view.MotionEvent

interface OnFinishCrop {
    fun onStart()
    fun onZooming(event: MotionEvent)
    fun onFinished(points: List<Point>)
}
