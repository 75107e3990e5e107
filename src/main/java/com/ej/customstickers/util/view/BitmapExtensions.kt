/*
 * Crops the bitmap to the bounding box of its non-transparent pixels, found in one pass over a
 * full pixel copy. The same instance is returned when nothing is visible or the box already spans
 * the whole bitmap.
 */
package com.ej.customstickers.util.view

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Cuts away the fully transparent rows and columns around the picture. A bitmap with nothing
 * visible comes back as it is.
 */
fun Bitmap.trim(): Bitmap {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    var left = width
    var top = height
    var right = -1
    var bottom = -1
    for (y in 0 until height) for (x in 0 until width) {
        if (Color.alpha(pixels[y * width + x]) != 0) {
            if (x < left) left = x
            if (x > right) right = x
            if (y < top) top = y
            // Rows are scanned in increasing order, so the last row with a hit is the bottom.
            bottom = y
        }
    }
    if (right < 0 || (left == 0 && top == 0 && right == width - 1 && bottom == height - 1)) return this
    return Bitmap.createBitmap(this, left, top, right - left + 1, bottom - top + 1)
}
