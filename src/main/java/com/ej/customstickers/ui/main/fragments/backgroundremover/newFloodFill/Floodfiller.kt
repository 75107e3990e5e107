package com.ej.customstickers.ui.main.fragments.backgroundremover.newFloodFill

import android.graphics.Color
import android.graphics.Point
import java.util.ArrayDeque

/**
 * Base class for Floodfiller
 * @property pixels Int array with all pixels with their color
 * @property width Width of the Bitmap
 * @property height Height of the Bitmap
 * @property startPoint Starting point of the flood fill algorithm
 * @property color Color that will be used for the filled areas
 *
 * @constructor Creates a new floodfiller and sets the starting point
 */
abstract class Floodfiller private constructor(
    val pixels: IntArray,
    val width: Int,
    val height: Int,
    startPoint: Point,
    val color: Int,
    private val mSelectionThreshold: Double = 25.0
) {

    /**
     * Checked only between steps, so an interrupt takes effect after the current step finishes.
     */
    var interrupt: Boolean = false
    internal var currentPoint: Point
    /**
     * Read once before any step runs, because filling overwrites pixels with color and later
     * checks must still compare against the original tapped color. startPoint must lie inside the
     * image, or this indexing throws.
     */
    private var startColor = pixels[startPoint.y * width + startPoint.x]
    internal val points: ArrayDeque<Point> = ArrayDeque()
    /**
     * Every subclass init must assign this, or fill() throws on the uninitialized lateinit.
     */
    internal lateinit var mPixelsChecked: BooleanArray

    init {
        currentPoint = startPoint
    }

    /**
     * Step of the flood fill algorithm that modifies the bitmap
     */
    abstract fun step()

    /**
     * Checks if the flood fill is done
     * @return true if done, false otherwise
     */
    private fun isDone(): Boolean {
        return points.isEmpty()
    }

    /**
     * Fills the Bitmap until the flood fill algorithm is done
     */
    fun fill(): BooleanArray {
        // Reset so a previous interrupt does not stop a new fill immediately.
        interrupt = false

        while (!isDone() && !interrupt) {
            step()
        }

        if (interrupt) {
            // Pixels already recolored stay recolored, but an empty array tells the caller the
            // fill was cut short.
            mPixelsChecked = BooleanArray(0)
        }
        return mPixelsChecked
    }

    /** Is a pixel similar in color to the start/tap color? **/
    internal fun isPixelWithinColorTolerance(x: Int, y: Int): Boolean {
        val pixelColor = pixels[width * y + x]
        val r2 = Color.red(startColor)
        val r1 = Color.red(pixelColor)
        val b2 = Color.blue(startColor)
        val b1 = Color.blue(pixelColor)
        val g2 = Color.green(startColor)
        val g1 = Color.green(pixelColor)
        val a2 = Color.alpha(startColor)
        val a1 = Color.alpha(pixelColor)
        // Euclidean distance over the four 0..255 channels, at most 510. For example, start
        // (255,0,0,255) against pixel (240,10,0,255) gives sqrt(225+100) ≈ 18.0, which is below
        // 25.
        val distance = Math.sqrt((Math.pow((r1 - r2).toDouble(), 2.0)
                + Math.pow((g1 - g2).toDouble(), 2.0)
                + Math.pow((b1 - b2).toDouble(), 2.0)
                + Math.pow((a1 - a2).toDouble(), 2.0)))

        // Strict less-than, so a threshold of 0 matches nothing, not even the start pixel.
        return distance < mSelectionThreshold
    }

    /**
     * Breadth-first: a pixel can be queued up to four times, once by each neighbour.
     */
    class Queue(image: IntArray, width: Int, height: Int, startPoint: Point, color: Int) :
        Floodfiller(image, width, height, startPoint, color) {

        init {
            points.offer(startPoint)
            mPixelsChecked = BooleanArray(width * height)
        }

        override fun step() {
            if (points.isEmpty()) {
                return
            }

            currentPoint = points.poll()!!
            val x = currentPoint.x
            val y = currentPoint.y

            // Neighbours are queued without bounds checks, so out-of-range points are dropped
            // here. The != color test keeps filled pixels from being refilled when color is itself
            // within tolerance.
            if (x >= 0
                && y >= 0
                && x < width
                && y < height
                && isPixelWithinColorTolerance(x, y)
                && pixels[y * width + x] != color
            ) {
                // The returned mask holds exactly the pixels recolored here.
                mPixelsChecked[y * width + x] = true
                pixels[y * width + x] = color
                points.offer(Point(x - 1, y))
                points.offer(Point(x + 1, y))
                points.offer(Point(x, y - 1))
                points.offer(Point(x, y + 1))
            }
        }
    }

    /**
     * Depth-first counterpart of Queue; it applies the same test, only in a different visiting
     * order.
     */
    class Stack(pixels: IntArray, width: Int, height: Int, startPoint: Point, color: Int) :
        Floodfiller(pixels, width, height, startPoint, color) {

        init {
            points.push(startPoint)
            mPixelsChecked = BooleanArray(width * height)
        }

        override fun step() {
            if (points.isEmpty()) {
                return
            }

            currentPoint = points.pop()
            val x = currentPoint.x
            val y = currentPoint.y

            if (x >= 0
                && y >= 0
                && x < width
                && y < height
                && isPixelWithinColorTolerance(x, y)
                && pixels[y * width + x] != color
            ) {
                mPixelsChecked[y * width + x] = true
                pixels[y * width + x] = color
                points.push(Point(x - 1, y))
                points.push(Point(x + 1, y))
                points.push(Point(x, y - 1))
                points.push(Point(x, y + 1))
            }
        }
    }

    /**
     * Fills a whole horizontal run per step and seeds the rows above and below. It is the only
     * variant that takes a threshold.
     */
    class Scan(
        image: IntArray,
        width: Int,
        height: Int,
        startPoint: Point,
        color: Int,
        mSelectionThreshold: Double = 25.0
    ) : Floodfiller(image, width, height, startPoint, color, mSelectionThreshold) {

        init {
            // If the start already has the fill color, nothing is seeded and fill() returns an
            // all-false mask.
            if (pixels[startPoint.y * width + startPoint.x] != color) {
                points.push(startPoint)
            }
            mPixelsChecked = BooleanArray(width * height)
        }

        public override fun step() {
            if (points.isEmpty()) {
                return
            }

            currentPoint = points.pop()
            val x = currentPoint.x
            val y = currentPoint.y
            // A seed already filled is dropped, so a color within tolerance is not refilled.
            if (mPixelsChecked[y * width + x]) {
                return
            }

            val l = getLeftX(x, y)
            val r = getRightX(x, y)

            // Painted only after both scans, because both start from x; painting it first could
            // stop them at once.
            mPixelsChecked[y * width + currentPoint.x] = true
            pixels[y * width + currentPoint.x] = color

            addSeeds(l, r, y + 1)
            addSeeds(l, r, y - 1)
        }

        private fun getLeftX(x: Int, y: Int): Int {
            var x2 = x
            while (x2 >= 0 && isPixelWithinColorTolerance(x2, y)) {
                // the current point itself is filled in step()
                if (x2 != currentPoint.x) {
                    mPixelsChecked[y * width + x2] = true
                    pixels[y * width + x2] = color
                }
                x2--
            }
            // Leftmost matching column. This is x+1 when x itself does not match, which gives an
            // empty span.
            return x2 + 1
        }

        private fun getRightX(x: Int, y: Int): Int {
            var x2 = x
            while (x2 < width && isPixelWithinColorTolerance(x2, y)) {
                // the current point itself is filled in step()
                if (x2 != currentPoint.x) {
                    mPixelsChecked[y * width + x2] = true
                    pixels[y * width + x2] = color
                }
                x2++
            }
            return x2 - 1
        }

        private fun addSeeds(l: Int, r: Int, y: Int) {
            // Rows outside the image and empty spans (l > r) add no seeds.
            if (y < 0 || y >= height || l > r) {
                return
            }
            // Pushes one seed per contiguous matching run. For example, match, match, gap, match
            // from l gives seeds at l and l+3.
            var spanAdded = false
            for (x in l..r) {
                if (!isPixelWithinColorTolerance(x, y)) {
                    spanAdded = false
                } else if (!spanAdded) {
                    points.push(Point(x, y))
                    spanAdded = true
                }
            }
        }
    }

    companion object {
        /**
         * Creates a new floodfiller instance for the given image with the given start point and color and algorithm.
         */
        fun create(
            pixels: IntArray,
            width: Int,
            height: Int,
            floodNode: Point,
            targetColor: UInt,
            algorithm: FloodfillAlgorithm,
            mSelectionThreshold: Double = 25.0
        ): Floodfiller {
            // Queue and Stack ignore mSelectionThreshold and always use 25.0.
            return when (algorithm) {
                FloodfillAlgorithm.QUEUE -> Queue(pixels, width, height, floodNode, targetColor.toInt())
                FloodfillAlgorithm.STACK -> Stack(pixels, width, height, floodNode, targetColor.toInt())
                FloodfillAlgorithm.SCAN -> Scan(pixels, width, height, floodNode, targetColor.toInt(), mSelectionThreshold)
            }
        }
    }
}
