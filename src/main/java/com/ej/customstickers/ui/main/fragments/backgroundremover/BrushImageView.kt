package com.ej.customstickers.ui.main.fragments.backgroundremover

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ej.customstickers.R

/**
 * The brush indicator. The finger is at (centerx, centery); the activity works [offset] pixels
 * above it, so the brush is drawn there: a circle of radius [width] when erasing, a cross at the
 * seed point when filling ([isFiller]).
 */
class BrushImageView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    var offset = 0f
    var centerx = 0f
    var centery = 0f

    /** Radius of the brush circle. A field, so it does not clash with View.getWidth(). */
    @JvmField
    var width = 0f
    var isFiller = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = ContextCompat.getColor(context, R.color.orange)
    }

    override fun onDraw(canvas: Canvas) {
        val y = centery - offset
        canvas.drawLine(centerx, centery, centerx, y, paint)
        if (isFiller) {
            canvas.drawLine(centerx - CROSS, y, centerx + CROSS, y, paint)
            canvas.drawLine(centerx, y - CROSS, centerx, y + CROSS, paint)
        } else {
            canvas.drawCircle(centerx, y, width, paint)
        }
    }

    private companion object {
        const val CROSS = 20f
    }
}
