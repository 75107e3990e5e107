package com.ej.customstickers.ui.main.fragments.backgroundremover

import android.graphics.Point
import com.ej.customstickers.util.view.getPx
import kotlin.math.ceil

class BackgroundRemoverFloodFillHandler(
    private val width: Int,
    private var tempPoint: Point?,
    private val activity: BackgroundRemoverActivity
): (BooleanArray) -> Unit
{
    override fun invoke(filledPixels: BooleanArray) {
        for (i in filledPixels.indices) {
            if (filledPixels[i]) {
                // Convert the flat pixel index into image coordinates
                val x = i % width
                // Example: with width 100, index 250 gives x 50 and y 2.
                val y = (i - x) / width
                val pt = Point(x, y)
                if (tempPoint != null) {
                    // Adjacent filled pixels are joined with lineTo. Otherwise moveTo starts a new
                    // subpath, so gaps between regions are not bridged. The path runs through
                    // pixel centres, so the stroke covers each run's last pixel too.
                    if (activity.checkNeighbor(tempPoint!!, pt)) {
                        activity.drawingPath!!.lineTo(pt.x + 0.5f, pt.y + 0.5f)
                    } else {
                        activity.drawingPath!!.moveTo(pt.x + 0.5f, pt.y + 0.5f)
                    }
                } else {
                    activity.drawingPath!!.moveTo(pt.x + 0.5f, pt.y + 0.5f)
                }
                // tempPoint is a field, so the next invoke continues from the last filled pixel.
                tempPoint = Point(x, y)
            }
        }
        // The brush size is the ratio of zoom to getPx(1), rounded up and inverted when zoom is
        // smaller. For example, a zoom 2.5 times getPx(1) gives 3.
        if (activity.imageViewZoom > getPx(1)) {
            activity.updatedBrushSize = ceil((activity.imageViewZoom / getPx(1))).toInt()
        } else {
            activity.updatedBrushSize = ceil((getPx(1) / activity.imageViewZoom)).toInt()
        }
        // A new fill invalidates the redo history.
        if (activity.redoPaths.size > 0) {
            activity.resetRedoPathArrays()
        }
        activity.drawOnTouchMove()
        activity.addDrawingPathToArrayList()
        activity.setActionsDown(false)
    }
}
