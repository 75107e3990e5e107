/*
 * Lets the user trace a closed lasso with one finger, drawn as a dashed orange outline. onTouch
 * collects points while flgPathDraw is set. It closes the loop when the finger comes back near the
 * first point, or when it lifts after more than 12 points. It then hands the point list to the
 * OnFinishCrop listener, or clears itself when no listener is set. Touches with more than one
 * pointer are forwarded to the listener as zoom events instead.
 */
package com.ej.customstickers.ui.main.fragments.backgroundremover

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Paint.Style
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.ej.customstickers.R

class FreeHandView(mContext: Context, attrs: AttributeSet) : View(mContext, attrs), View.OnTouchListener {

    /**
     * 0 means idle, 1 means a single-finger stroke and 2 means multi-touch; only ACTION_DOWN
     * resets it to 1.
     */
    var MODE = 0
    private var listener: OnFinishCrop? = null
    private lateinit var mfirstpoint: Point
    var mlastpoint: Point? = null
    var DIST = 2
    var flgPathDraw = true
    private var paint: Paint? = null
    var points: MutableList<Point> = java.util.ArrayList()
    var bfirstpoint = false

    init {
        this.isFocusable = true
        this.isFocusableInTouchMode = true

        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint!!.setStyle(Style.STROKE)
        paint!!.setPathEffect(DashPathEffect(floatArrayOf(20f, 15f), 0f))
        paint!!.strokeWidth = 7f
        paint!!.setColor(ContextCompat.getColor(context, R.color.orange))
        setOnTouchListener(this)
    }

    override fun onDraw(canvas: Canvas) {
        val path = Path()
        var i = 0
        var firstLoop = true
        // Stepping by two uses each even index as a quad control point with the following point as
        // its end. With 5 points this gives moveTo p0, quadTo(p2, p3), lineTo p4. With 4 points it
        // stops after quadTo(p2, p3), so p1 never appears in the path.
        while (i < points.size) {
            val point = points[i]
            if (firstLoop) {
                firstLoop = false
                path.moveTo(point.x.toFloat(), point.y.toFloat())
            } else if (i < points.size - 1) {
                val next = points[i + 1]
                path.quadTo(point.x.toFloat(), point.y.toFloat(), next.x.toFloat(), next.y.toFloat())
            } else {
                mlastpoint = points[i]
                path.lineTo(point.x.toFloat(), point.y.toFloat())
            }
            i += 2
        }
        canvas.drawPath(path, paint!!)
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (listener != null) listener!!.onStart()
            MODE = 1
        }
        // A second pointer switches the gesture to zoom mid-stroke, and the mode stays 2 until the
        // next ACTION_DOWN.
        if (event.pointerCount != 1) MODE = 2
        if (MODE == 1) {
            val point = Point()
            point.x = event.x.toInt()
            point.y = event.y.toInt()
            if (flgPathDraw) {
                if (bfirstpoint) {
                    // Appending the stored first point rather than the touch point makes the
                    // outline end exactly where it started.
                    if (comparepoint(mfirstpoint, point)) {
                        points.add(mfirstpoint)
                        flgPathDraw = false
                        if (listener != null) listener!!.onFinished(points) else resetView()
                    } else points.add(point)
                } else points.add(point)
                // The very first touch is appended and then remembered as the anchor that later
                // points are compared against.
                if (!bfirstpoint) {
                    mfirstpoint = point
                    bfirstpoint = true
                }
            }
            invalidate()
            if (event.action == MotionEvent.ACTION_UP) {
                mlastpoint = point
                // Lifting after more than 12 points closes the loop anyway. With 12 or fewer, the
                // points are kept and the next touch extends the same stroke.
                if (flgPathDraw && points.size > 12) {
                    if (!comparepoint(mfirstpoint, mlastpoint!!)) {
                        flgPathDraw = false
                        points.add(mfirstpoint)
                        if (listener != null) listener!!.onFinished(points) else resetView()
                    }
                }
                MODE = 0
            }
        }
        if (MODE == 2) {
            // Lifting the finger after a multi-touch gesture discards the partial lasso, and the
            // event is still passed on as a zoom event.
            if (event.action == MotionEvent.ACTION_UP) resetView()
            if (listener != null) listener!!.onZooming(event)
        }
        return true
    }

    // True when the current point lies within 3px of the first point and enough points were drawn
    private fun comparepoint(first: Point, current: Point): Boolean {
        // The bounds are strict, so only offsets up to 2 px match: first.x 10 matches current.x 12
        // but not 13.
        return (current.x - 3 < first.x && first.x < current.x + 3 && current.y - 3 < first.y
                && first.y < current.y + 3 && points.size >= 10)
    }

    /**
     * Replaces the paint and the point list and clears both flags, so the next ACTION_DOWN starts
     * a fresh lasso with a new anchor point.
     */
    fun resetView() {
        points.clear()
        paint!!.setColor(Color.WHITE)
        paint!!.setStyle(Style.STROKE)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint!!.setStyle(Style.STROKE)
        paint!!.setPathEffect(DashPathEffect(floatArrayOf(20f, 15f), 0f))
        paint!!.strokeWidth = 7f
        paint!!.setColor(ContextCompat.getColor(context, R.color.orange))
        points = java.util.ArrayList()
        bfirstpoint = false
        flgPathDraw = true
        invalidate()
    }


    fun setListener(listener: OnFinishCrop) {
        this@FreeHandView.listener = listener
    }
}
