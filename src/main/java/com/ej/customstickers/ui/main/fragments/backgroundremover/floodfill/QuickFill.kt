/*
 * Fills the region connected to a seed pixel whose colours lie within an RGBA distance of a
 * reference colour. It paints that region into the bitmap in place and returns a mask of the
 * filled pixels. fill works scanline by scanline: it expands left and right from each queued
 * point, writes the span back, then queues matching pixels above and below the span. The one
 * tolerance test guards the seed, each span step and each queued neighbour. setPixels needs a
 * mutable bitmap.
 */
package com.ej.customstickers.ui.main.fragments.backgroundremover.floodfill

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point

import java.util.LinkedList
import kotlin.math.pow

class QuickFill(private val _bmp: Bitmap, private val _oldColor: Int, private val _newColor: Int,
    private val mSelectionThreshold: Double) {

    /**
     * Width and height are read once, so the bitmap must not be resized while a fill runs.
     */
    private val _bmpWidth: Int = _bmp.width
    private val _bmpHeight: Int = _bmp.height

    private fun isPixelWithinColorTolerance(color: Int): Boolean {
        val rChannel = Color.red(_oldColor)
        val pR = Color.red(color)

        val bChannel= Color.blue(_oldColor)
        val pB = Color.blue(color)

        val gChannel = Color.green(_oldColor)
        val pG = Color.green(color)

        val aChannel = Color.alpha(_oldColor)
        val pA = Color.alpha(color)

        // Euclidean distance over four 0–255 channels, so it ranges from 0 to 510. For old
        // (255,0,0,255) and pixel (250,10,0,255), the distance is sqrt(25+100) ≈ 11.18.
        val distance = Math.sqrt((pR - rChannel).toDouble().pow(2.0)
                + (pG - gChannel).toDouble().pow(2.0)
                + (pB - bChannel).toDouble().pow(2.0)
                + (pA - aChannel).toDouble().pow(2.0))

        // The comparison is strict, so a threshold of 0 matches no pixel, not even the exact
        // colour.
        return distance < mSelectionThreshold
    }

    // Scanline flood fill starting at (x, y); the result marks the filled pixels, index y * width + x.
    fun fill(x: Int, y: Int): BooleanArray {
        // poll takes from the head of the queue, so points are handled in FIFO order.
        val pointsToCheck = LinkedList<Point>()
        // A single reusable buffer holds one bitmap row.
        val rowPixels = IntArray(_bmpWidth)
        val filledPixels = BooleanArray(_bmpWidth * _bmpHeight)

        // A seed that fails the test leaves the bitmap untouched and returns an all-false mask. x
        // and y must lie inside the bitmap.
        if (isPixelWithinColorTolerance(_bmp.getPixel(x, y))) {
            pointsToCheck.add(Point(x, y))

            while (pointsToCheck.isNotEmpty()) {
                val point = pointsToCheck.poll()

                // Points can be queued more than once. A repeat of a pixel already filled is
                // dropped here, also when _newColor lies within tolerance.
                if (!filledPixels[point.y * _bmpWidth + point.x] && isPixelWithinColorTolerance(_bmp.getPixel(point.x, point.y))) {
                    var xCoord = point.x
                    var xCoord2 = point.x + 1

                    _bmp.getPixels(rowPixels, 0, _bmpWidth, 0, point.y, _bmpWidth, 1)

                    // Afterwards xCoord sits one left of the span, or at -1.
                    while (xCoord >= 0 && isPixelWithinColorTolerance(rowPixels[xCoord])) {
                        rowPixels[xCoord] = _newColor
                        filledPixels[point.y * _bmpWidth + xCoord] = true
                        xCoord--
                    }

                    // Afterwards xCoord2 sits one past the span. For a seed at 5 with stops at 2
                    // and 9, pixels 3..8 are filled and span = 6.
                    while (xCoord2 < _bmpWidth && isPixelWithinColorTolerance(rowPixels[xCoord2])) {
                        rowPixels[xCoord2] = _newColor
                        filledPixels[point.y * _bmpWidth + xCoord2] = true
                        xCoord2++
                    }

                    val span = xCoord2-xCoord-1
                    if (span > 0)
                        _bmp.setPixels(rowPixels, xCoord+1, _bmpWidth, xCoord+1, point.y, span, 1)

                    // Neighbours are tested against the bitmap after this row's write, so the
                    // queue may hold duplicates. These are pruned at poll.
                    for (i in xCoord+1 until xCoord2) {
                        if (point.y-1 >= 0) {
                            if (isPixelWithinColorTolerance(_bmp.getPixel(i, point.y-1))){
                                pointsToCheck.add(Point(i, point.y-1))
                            }
                        }

                        if (point.y+1 < _bmpHeight) {
                            if (isPixelWithinColorTolerance(_bmp.getPixel(i, point.y+1))){
                                pointsToCheck.add(Point(i, point.y+1))
                            }
                        }
                    }

                }

            }
        }

        return filledPixels
    }

}
