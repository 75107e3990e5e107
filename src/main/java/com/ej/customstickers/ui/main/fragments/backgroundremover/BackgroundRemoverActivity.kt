/*
 * Lets the user remove parts of a picture: the picture named by the imageUri extra is decoded,
 * fitted to the view, and then erased with a brush stroke, cut to a freehand outline that keeps
 * only its inside, or cleared from a tapped point by a flood fill that the presenter runs. Each
 * stroke or outline is stored as a path, with its width and an outline flag, in three parallel
 * lists. bitmapMaster, the bitmap on screen, is rebuilt by replaying these lists over
 * lastEditedBitmap, which gives undo and redo for the last 30 entries. Touch points are mapped to
 * bitmap pixels through the image view's zoom and translation, and for the brush and the fill also
 * through a vertical offset. Setup is posted to the view so it runs once the view has been
 * measured, and originalBitmap must be set by then or the activity finishes. Saving rebuilds the
 * edits at the picture's own resolution, then trims, scales and writes the result as PNG and hands
 * the file to the media scanner.
 */
package com.ej.customstickers.ui.main.fragments.backgroundremover

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import com.ej.customstickers.R
import com.ej.customstickers.databinding.ActivityBackgroundRemoverBinding
import com.ej.customstickers.databinding.BackgroundSuccessDialogBinding
import com.ej.customstickers.ui.base.BaseActivity
import com.ej.customstickers.ui.main.fragments.backgroundremover.contract.BackgroundRemoverContract
import com.ej.customstickers.util.ImageUtils
import com.ej.customstickers.util.view.px
import com.ej.customstickers.util.view.toGone
import com.ej.customstickers.util.view.toVisible
import com.ej.customstickers.util.view.trim
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Vector
import kotlin.math.ceil
import org.koin.android.ext.android.inject

/**
 * Implements the contract's view side through setBitmap, setProgressVisibility and saveImage. Four
 * bitmaps are layered: originalBitmap as decoded, resizedBitmap fitted to the view,
 * lastEditedBitmap holding edits folded out of the history, and bitmapMaster, which canvasMaster
 * draws into and backgroundRemoverTiv shows.
 */
class BackgroundRemoverActivity :
    BaseActivity<ActivityBackgroundRemoverBinding>(), BackgroundRemoverContract.View {

    override fun getViewBinding(): ActivityBackgroundRemoverBinding {
        return ActivityBackgroundRemoverBinding.inflate(layoutInflater)
    }

    /**
     * Resolved by Koin on first use and attached in onCreate before any other presenter call made
     * in this class.
     */
    private val presenter by inject<BackgroundRemoverContract.Presenter>()

    /**
     * Set only when the interstitial load succeeds, so showAd does nothing before that and after a
     * failed load.
     */
    private var ad: InterstitialAd? = null

    private var timer: Disposable? = null

    /**
     * Number of move events after which a stroke is kept even if a second finger lands;
     * lineTopoint counts them and sets isMultipleTouchErasing on the twentieth.
     */
    private val initialDrawingCountLimit = 20
    /**
     * Width in bitmap pixels of the entry being built. moveTopoint derives it as brushSize divided
     * by the zoom, truncated, so brushSize 70 gives 35 at zoom 2 and 93 at zoom 0.75.
     */
    var updatedBrushSize = 0
    /**
     * Vertical screen distance in pixels between the finger and the point that is erased or
     * filled. The offset bar sets it from 0 to 350, and it starts at 250. It is subtracted from
     * the touch y before mapping, except for outlines drawn in gesture mode.
     */
    private var offset = 250
    /**
     * Most entries kept in the history; when a new entry would exceed it, the oldest is folded
     * into lastEditedBitmap.
     */
    private val undoLimit = 30
    /**
     * Touch state: 1 while a single-finger tool gesture runs, 2 once more than one pointer has
     * taken over for zooming, and 0 otherwise. Every up event resets it to 0.
     */
    private var MODE = 0
    private var lastX = 0
    private var imageViewWidth = 0
    private var imageViewHeight = 0
    var drawingPath: Path? = null
    /**
     * True in gesture mode. It marks new entries as outlines and stops getProjectY from
     * subtracting the offset.
     */
    private var gestureEnabled = false
    /**
     * True in auto mode: a release starts a flood fill instead of a stroke, and the size bar edits
     * selectionThreshold.
     */
    private var filler = false
    /**
     * Last finger position from a move event, reused to place the brush indicator when a fill
     * starts.
     */
    private var currentx = 0f
    private var currenty = 0f
    /**
     * Brush diameter on screen, 20 plus the size bar's progress, so 20 to 170; the starting value
     * 70 matches progress 50.
     */
    private var brushSize = 70f
    /**
     * Colour tolerance passed to the presenter's flood fill, 0 to 50 from the same bar in auto
     * mode.
     */
    private var selectionThreshold = 25.0
    /**
     * Set once a stroke has run for initialDrawingCountLimit moves; after that, extra pointers no
     * longer cancel the stroke.
     */
    private var isMultipleTouchErasing = false
    /**
     * Move events counted in the current stroke. If a second finger lands after at least one
     * counted move, the partial stroke is rolled back by a replay.
     */
    private var initialDrawingCount = 0
    /**
     * History kept as three parallel lists: index i of paths, brushSizes and gesturePaths
     * describes one edit. Every add or remove touches all three at the same index, and replay runs
     * the entries in list order.
     */
    private val paths = ArrayList<Path>()
    private val brushSizes =
        Vector<Int>()
    private val gesturePaths =
        Vector<Boolean>()
    /**
     * Undone entries in the same three-list layout, used as a stack: redo takes the last one
     * added. A new brush stroke or outline clears them.
     */
    val redoPaths = ArrayList<Path>()
    private val redoBrushSizes = Vector<Int>()
    private val redoGesturePaths = Vector<Boolean>()
    private var zoomEnabled = false
    private var lastY = 0
    /**
     * Display size from onCreate; its x becomes imageViewWidth, and its centre is the brush
     * indicator's first position.
     */
    private var mainViewSize: Point? = null
    private var originalBitmap // This is the base image
            : Bitmap? = null
    private var lastEditedBitmap // Holds the edits that can no longer be undone
            : Bitmap? = null
    private var resizedBitmap // The original bitmap fitted to the view size
            : Bitmap? = null
    private var bitmapMaster // This is an resizedBitMap which drawing and update on it
            : Bitmap? = null
    /**
     * Draws into bitmapMaster; setBitMap recreates it together with that bitmap.
     */
    private var canvasMaster: Canvas? = null
    /**
     * Built by makeHighResolutionOutput right before each save and written by the background task.
     */
    private var highResolutionOutput: Bitmap? = null
    /**
     * True only when resizeBitmapByCanvas drew a smaller copy; makeHighResolutionOutput then
     * scales the edits back up to the original size.
     */
    private var isImageResized = false
    /**
     * Reset on each brush down and set once any point of the stroke falls strictly inside
     * bitmapMaster. A stroke that never does is not stored.
     */
    private var isTouchOnBitmap = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached first, so every later presenter call in this class comes after it.
        presenter.onAttach(this)
        readyAd()
        // The entry under construction; addDrawingPathToArrayList hands it to the history and
        // replaces it with a new Path.
        drawingPath = Path()
        mainViewSize = Point()
        // Fills mainViewSize with the display size in pixels.
        windowManager.defaultDisplay.getSize(mainViewSize!!)
        // Starts at the lowest zoom allowed, 0.75, so imageViewZoom begins below 1, and every
        // mapping divides touches by it.
        binding.backgroundRemoverTiv.minZoom = 0.75f
        binding.backgroundRemoverTiv.zoom = 0.75f

        // Posted so that it runs after backgroundViewController has been measured; initViews reads
        // that view's measured height for imageViewHeight.
        binding.backgroundViewController.post {
            initViews()
            // Starts with the brush tool highlighted, which matches filler, gestureEnabled and
            // zoomEnabled all being false.
            checkViews(binding.brushContainer)
            presenter.checkFloodFillType()
            // A picture that could not be read or decoded leaves nothing to edit.
            if (originalBitmap == null) return@post finish()
            // Fits originalBitmap and builds the editing bitmaps; this needs initViews first, for
            // the view size.
            setBitMap()
            // Puts the brush indicator at the screen centre.
            updateBrush(
                (mainViewSize!!.x / 2).toFloat(),
                (mainViewSize!!.y / 2).toFloat()
            )
        }

    }

    /**
     * On IOException, also for a picture that does not decode, originalBitmap keeps its previous
     * value. When scaled is set, scaleSize is passed to ImageUtils.scaleBitmap for both sides.
     */
    override fun setBitmap(scaled: Boolean, scaleSize: Int) {
        val uri = Uri.parse(intent.getStringExtra("imageUri"))

        try {
            // use closes the stream. A null from decodeStream becomes FileNotFoundException, which
            // is an IOException, so the catch below handles it.
            var bitmap = contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
                ?: throw FileNotFoundException("$uri: not an image")
            if (scaled) {
                bitmap = ImageUtils.scaleBitmap(
                    bitmap,
                    scaleSize,
                    scaleSize
                )
            }
            originalBitmap = bitmap

        } catch (e: IOException) {
            e.printStackTrace()

        }
    }

    fun initViews() {
        // Fitting bounds for resizeBitmapByCanvas: the display width and the measured height of
        // the view container.
        imageViewWidth = mainViewSize!!.x
        imageViewHeight = binding.backgroundViewController.measuredHeight
        binding.backgroundRemoverUndo.setOnClickListener { undo() }
        binding.backgroundRemoverRedo.setOnClickListener { redo() }
        binding.backgroundRemoverSave.setOnClickListener {
            presenter.saveImage()
        }
        // Auto mode: a release fills from a point, and the bar is reused for the threshold with
        // range 0 to 50.
        binding.autoContainer.setOnClickListener {
            checkViews(it)
            // Set first, so the bar's changes below go to selectionThreshold, not brushSize.
            filler = true
            binding.backgroundRemoverMeasure.max = 50
            binding.backgroundRemoverBiv.toVisible()
            binding.backgroundRemoverFhv.toGone()
            binding.backgroundRemoverMeasure.progress = selectionThreshold.toInt()
            binding.backgroundRemoverBiv.isFiller = true
            binding.backgroundRemoverBiv.invalidate()
            zoomEnabled = false
            gestureEnabled = false
        }

        // Brush mode: strokes erase, and the bar goes back to 0 to 150 for brushSize. The
        // indicator shows half of brushSize, as in updateBrushWidth.
        binding.brushContainer.setOnClickListener {
            checkViews(it)
            binding.backgroundRemoverBiv.toVisible()
            binding.backgroundRemoverFhv.toGone()
            binding.backgroundRemoverMeasure.max = 150
            binding.backgroundRemoverBiv.isFiller = false
            binding.backgroundRemoverBiv.width = brushSize / 2
            binding.backgroundRemoverBiv.invalidate()
            filler = false
            zoomEnabled = false
            gestureEnabled = false
        }
        // Gesture mode: backgroundRemoverFhv takes the touches, and the listener set below applies
        // its finished outline.
        binding.gestureContainer.setOnClickListener {
            checkViews(it)
            binding.backgroundRemoverFhv.toVisible()
            binding.backgroundRemoverBiv.toGone()
            filler = false
            gestureEnabled = true
            zoomEnabled = false
        }
        // Zoom mode: a down event no longer sets MODE to 1, so single-finger moves draw nothing.
        // Both overlays are hidden.
        binding.zoomContainer.setOnClickListener {
            checkViews(it)
            MODE = 0
            filler = false
            binding.backgroundRemoverFhv.toGone()
            binding.backgroundRemoverBiv.toGone()
            zoomEnabled = true
            gestureEnabled = false
        }

        // Toggles between the size bar, stretched to the parent's end, and the collapsed row,
        // where the offset control shows again. The delayed transition animates the constraint
        // change.
        binding.backgroundRemoverSize.setOnClickListener {
            binding.backgroundRemoverSize.isSelected = !binding.backgroundRemoverSize.isSelected
            TransitionManager.beginDelayedTransition(binding.backgroundRemoverFirstContainer)
            if (binding.backgroundRemoverSize.isSelected) {
                binding.backgroundRemoverOffsetContainer.toGone()
                binding.backgroundRemoverMeasure.toVisible()
                binding.backgroundRemoverMeasureText.toVisible()
                val set = ConstraintSet()
                set.clone(binding.backgroundRemoverFirstContainer)
                set.connect(
                    binding.backgroundRemoverSizeContainer.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
                )
                set.applyTo(binding.backgroundRemoverFirstContainer)
            } else {
                binding.backgroundRemoverOffsetContainer.toVisible()
                binding.backgroundRemoverMeasure.toGone()
                binding.backgroundRemoverMeasureText.toGone()
                val set = ConstraintSet()
                set.clone(binding.backgroundRemoverFirstContainer)
                set.clear(binding.backgroundRemoverSizeContainer.id, ConstraintSet.END)
                set.applyTo(binding.backgroundRemoverFirstContainer)
            }
        }

        // Same toggle for the offset bar. When selected, its container spans from the size
        // container's start to the parent's end while the size container is gone. Otherwise it
        // loses its end constraint and sits 10.px after the size container.
        binding.backgroundRemoverOffsetIv.setOnClickListener {
            binding.backgroundRemoverOffsetIv.isSelected =
                !binding.backgroundRemoverOffsetIv.isSelected
            TransitionManager.beginDelayedTransition(binding.backgroundRemoverFirstContainer)
            if (binding.backgroundRemoverOffsetIv.isSelected) {
                binding.backgroundRemoverSizeContainer.toGone()
                binding.backgroundRemoverOffset.toVisible()
                binding.backgroundRemoverOffsetText.toVisible()
                val set = ConstraintSet()
                set.clone(binding.backgroundRemoverFirstContainer)
                set.connect(
                    binding.backgroundRemoverOffsetContainer.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
                )
                set.connect(
                    binding.backgroundRemoverOffsetContainer.id,
                    ConstraintSet.START,
                    binding.backgroundRemoverSizeContainer.id,
                    ConstraintSet.START,
                    0
                )
                set.connect(
                    binding.backgroundRemoverOffsetContainer.id,
                    ConstraintSet.LEFT,
                    binding.backgroundRemoverSizeContainer.id,
                    ConstraintSet.LEFT,
                    0
                )
                set.applyTo(binding.backgroundRemoverFirstContainer)
            } else {
                binding.backgroundRemoverSizeContainer.toVisible()
                binding.backgroundRemoverOffset.toGone()
                binding.backgroundRemoverOffsetText.toGone()
                val set = ConstraintSet()
                set.clone(binding.backgroundRemoverFirstContainer)
                set.clear(binding.backgroundRemoverOffsetContainer.id, ConstraintSet.END)
                set.connect(
                    binding.backgroundRemoverOffsetContainer.id,
                    ConstraintSet.START,
                    binding.backgroundRemoverSizeContainer.id,
                    ConstraintSet.END,
                    10.px
                )
                set.connect(
                    binding.backgroundRemoverOffsetContainer.id,
                    ConstraintSet.LEFT,
                    binding.backgroundRemoverSizeContainer.id,
                    ConstraintSet.RIGHT,
                    10.px
                )
                set.applyTo(binding.backgroundRemoverFirstContainer)
            }
        }

        // Outline tool callbacks: the actions bar hides while an outline is drawn, zoom gestures
        // pass on to the image view, and a finished outline becomes one history entry.
        binding.backgroundRemoverFhv.setListener(object : OnFinishCrop {
            override fun onStart() {
                setActionsDown(true)
            }

            override fun onZooming(event: MotionEvent) {
                binding.backgroundRemoverTiv.dispatchTouchEvent(event)
            }

            override fun onFinished(points: List<Point>) {
                var i = 0
                // Reads backgroundRemoverFhv.points and maps each screen point to bitmap pixels,
                // with no offset because gestureEnabled is true here. The first point starts the
                // path, and each later one joins it with a line.
                for (point in binding.backgroundRemoverFhv.points) {
                    val x = getProjectX(point.x.toFloat())
                    val y = getProjectY(point.y.toFloat())
                    if (i == 0)
                        drawingPath!!.moveTo(x.toFloat(), y.toFloat()) else drawingPath!!.lineTo(
                        x.toFloat(),
                        y.toFloat()
                    )
                    i++
                }
                // The ratio between zoom and 1.px, taken the way round that is at least 1, then
                // rounded up. With zoom 0.75 and 1.px equal to 2, this is ceil(2 / 0.75) =
                // ceil(2.67) = 3.
                updatedBrushSize =
                    ceil(if (imageViewZoom > 1.px) (imageViewZoom / 1.px) else (1.px / imageViewZoom)).toInt()
                // A new entry makes undone entries unreachable, so they are dropped.
                if (redoPaths.size > 0) {
                    resetRedoPathArrays()
                }
                // Applies the outline to bitmapMaster before the path is stored, because storing
                // replaces drawingPath with an empty one.
                gestureMove()
                addDrawingPathToArrayList()
                // The outline view is reset and the actions bar is shown again.
                binding.backgroundRemoverFhv.resetView()
                setActionsDown(false)
            }
        })

        binding.backgroundRemoverTiv.setOnTouchListener(OnTouchListner())
        binding.backgroundRemoverMeasure.max = 150
        // The bar starts at brushSize - 20 = 50 with max 150, which matches the 20-based mapping
        // in OnWidthSeekbarChangeListner.
        binding.backgroundRemoverMeasure.progress = (brushSize - 20f).toInt()
        binding.backgroundRemoverMeasure.setOnSeekBarChangeListener(OnWidthSeekbarChangeListner())
        // Offset bar runs from 0 to 350 and starts at offset 250.
        binding.backgroundRemoverOffset.max = 350
        binding.backgroundRemoverOffset.progress = offset
        binding.backgroundRemoverOffset.setOnSeekBarChangeListener(OnOffsetSeekbarChangeListner())
    }

    /**
     * Highlights exactly one of the four tool buttons, the one whose id matches v. The bar is
     * labelled as threshold for auto mode and as size for every other tool.
     */
    fun checkViews(v: View) {
        binding.backgroundRemoverMeasureText.text =
            getString(if (v.id == binding.autoContainer.id) R.string.threshold else R.string.size)
        binding.brushContainer.isSelected = v.id == binding.brushContainer.id
        binding.brushIv.isSelected = v.id == binding.brushContainer.id
        binding.brushText.isEnabled = v.id == binding.brushContainer.id
        binding.autoContainer.isSelected = v.id == binding.autoContainer.id
        binding.autoIv.isSelected = v.id == binding.autoContainer.id
        binding.autoText.isEnabled = v.id == binding.autoContainer.id
        binding.gestureContainer.isSelected = v.id == binding.gestureContainer.id
        binding.gestureIv.isSelected = v.id == binding.gestureContainer.id
        binding.gestureText.isEnabled = v.id == binding.gestureContainer.id
        binding.zoomContainer.isSelected = v.id == binding.zoomContainer.id
        binding.zoomIv.isSelected = v.id == binding.zoomContainer.id
        binding.zoomText.isEnabled = v.id == binding.zoomContainer.id
    }

    /**
     * Empties both histories and disables undo and redo. setBitMap calls it because a new base
     * bitmap replaces the one the stored paths were drawn on.
     */
    fun resetPathArrays() {
        binding.backgroundRemoverUndo.isEnabled = false
        binding.backgroundRemoverRedo.isEnabled = false
        paths.clear()
        gesturePaths.clear()
        brushSizes.clear()
        redoPaths.clear()
        redoBrushSizes.clear()
        redoGesturePaths.clear()
    }

    /**
     * Drops undone entries once a new edit starts, and disables redo.
     */
    fun resetRedoPathArrays() {
        binding.backgroundRemoverRedo.isEnabled = false
        redoPaths.clear()
        redoBrushSizes.clear()
        redoGesturePaths.clear()
    }

    /**
     * Moves the newest entry from each history list to the redo lists and replays the rest with
     * updateCanvas. Example: with 3 entries, undo leaves 2 entries and 1 redo; undo is disabled
     * when the last entry goes. An empty history is ignored.
     */
    fun undo() {
        val size = paths.size
        if (size != 0) {
            if (size == 1) {
                binding.backgroundRemoverUndo.isEnabled = false
            }
            redoPaths.add(paths.removeAt(size - 1))
            redoBrushSizes.add(brushSizes.removeAt(size - 1))
            redoGesturePaths.add(gesturePaths.removeAt(size - 1))
            if (!binding.backgroundRemoverRedo.isEnabled) {
                binding.backgroundRemoverRedo.isEnabled = true
            }
            updateCanvas()
        }
    }

    /**
     * Inverse of undo: moves the last undone entry back to the end of the history and replays.
     * Redo is disabled when its list empties.
     */
    fun redo() {
        val size = redoPaths.size
        if (size != 0) {
            if (size == 1) {
                binding.backgroundRemoverRedo.isEnabled = false
            }
            paths.add(redoPaths.removeAt(size - 1))
            brushSizes.add(redoBrushSizes.removeAt(size - 1))
            gesturePaths.add(redoGesturePaths.removeAt(size - 1))
            if (!binding.backgroundRemoverUndo.isEnabled) {
                binding.backgroundRemoverUndo.isEnabled = true
            }
            updateCanvas()
        }
    }

    /**
     * Rebuilds the editing bitmaps from originalBitmap. It fits the picture, then copies it into a
     * mutable ARGB_8888 lastEditedBitmap, which undo-limit folds can draw on. That copy is drawn
     * onto a blank bitmapMaster of the same size, which the image view shows. Earlier resized and
     * master bitmaps are recycled first, and the history is cleared.
     */
    fun setBitMap() {
        // Cleared here; resizeBitmapByCanvas sets it again only if it scales.
        isImageResized = false
        if (resizedBitmap != null) {
            resizedBitmap!!.recycle()
            resizedBitmap = null
        }
        if (bitmapMaster != null) {
            bitmapMaster!!.recycle()
            bitmapMaster = null
        }
        canvasMaster = null
        resizedBitmap = resizeBitmapByCanvas()
        lastEditedBitmap = resizedBitmap!!.copy(Bitmap.Config.ARGB_8888, true)
        bitmapMaster = Bitmap.createBitmap(
            lastEditedBitmap!!.width,
            lastEditedBitmap!!.height,
            Bitmap.Config.ARGB_8888
        )
        canvasMaster = Canvas(bitmapMaster!!)
        canvasMaster!!.drawBitmap(lastEditedBitmap!!, 0f, 0f, null)
        binding.backgroundRemoverTiv.setImageBitmap(bitmapMaster)
        resetPathArrays()
        binding.backgroundRemoverBiv.invalidate()
    }

    /**
     * Scales originalBitmap to fit the view: by width when it is wider than tall, by height
     * otherwise. It never scales up: if either new side exceeds the original, originalBitmap
     * itself is returned, and resizedBitmap is then the same object. Example: 2000x1000 in a
     * 1080-wide view gives 1080x540; 800x600 gives 1080 > 800, so no copy is made.
     */
    fun resizeBitmapByCanvas(): Bitmap {
        val width = originalBitmap!!.width.toFloat()
        val height = originalBitmap!!.height.toFloat()
        val newWidth: Float
        val newHeight: Float
        if (width > height) {
            newWidth = imageViewWidth.toFloat()
            newHeight = imageViewWidth * height / width
        } else {
            newHeight = imageViewHeight.toFloat()
            newWidth = imageViewHeight * width / height
        }
        if (newWidth > width || newHeight > height) {
            return originalBitmap!!
        }
        val resizedBitmap =
            Bitmap.createBitmap(newWidth.toInt(), newHeight.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resizedBitmap)
        // One scale is used for both axes. In both branches newHeight equals height times ratioX,
        // so ratioY and middleY come to zero, apart from float rounding, and the picture is drawn
        // from the top-left corner.
        val ratioX = newWidth / width
        val ratioY = newHeight - height * ratioX
        val middleY = ratioY / 2
        val scaleMatrix = Matrix()
        scaleMatrix.postTranslate(0f, middleY)
        scaleMatrix.preScale(ratioX, ratioX)
        val paint = Paint()
        // Filtering smooths the downscaled picture.
        paint.isFilterBitmap = true
        canvas.drawBitmap(originalBitmap!!, scaleMatrix, paint)
        isImageResized = true
        return resizedBitmap
    }

    /**
     * Starts a brush stroke. Screen-to-bitmap mapping: take y minus offset, subtract the view's
     * translation, divide by zoom and truncate. Example: touch (540, 1200), offset 250,
     * translation (0, 100) and zoom 2 give x 270 and y (950 - 100) / 2 = 425. It also clears redo
     * and fixes updatedBrushSize for the whole stroke.
     */
    private fun moveTopoint(startx: Float, starty: Float) {
        val imageViewZoom = imageViewZoom
        val y = starty - offset
        if (redoPaths.size > 0) {
            resetRedoPathArrays()
        }
        val transForm = imageViewTranslation
        val x: Int = ((startx - transForm.x).toDouble() / imageViewZoom).toFloat().toInt()
        val y2: Int = ((y - transForm.y).toDouble() / imageViewZoom).toFloat().toInt()
        drawingPath!!.moveTo(x.toFloat(), y2.toFloat())
        updatedBrushSize =
            (brushSize / imageViewZoom).toInt()
    }

    /**
     * Extends the stroke using the same mapping as moveTopoint and counts moves toward
     * initialDrawingCountLimit. It marks the stroke as touching the bitmap once a point lies
     * strictly inside bm, so an x or y of exactly 0 does not count.
     */
    private fun lineTopoint(bm: Bitmap?, startx: Float, starty: Float) {
        if (initialDrawingCount < initialDrawingCountLimit) {
            ++initialDrawingCount
            if (initialDrawingCount == initialDrawingCountLimit) {
                isMultipleTouchErasing = true
            }
        }
        val imageViewZoom = imageViewZoom
        val y = starty - offset
        val transForm = imageViewTranslation
        val x: Int = ((startx - transForm.x).toDouble() / imageViewZoom).toFloat().toInt()
        val y2: Int = ((y - transForm.y).toDouble() / imageViewZoom).toFloat().toInt()
        if (!isTouchOnBitmap && x > 0 && x < bm!!.width && y2 > 0 && y2 < bm.height) {
            isTouchOnBitmap = true
        }
        drawingPath!!.lineTo(x.toFloat(), y2.toFloat())
    }

    /**
     * Appends drawingPath with updatedBrushSize and the current mode flag, then gives drawingPath
     * a new Path so the stored one stays unchanged. At undoLimit, the oldest entry is first folded
     * into lastEditedBitmap and removed from all three lists, so replay still reproduces it. When
     * the history was empty, undo is enabled and redo disabled.
     */
    fun addDrawingPathToArrayList() {
        if (paths.size >= undoLimit) {
            updateLastEditedBitmapForUndoLimit()
            paths.removeAt(0)
            brushSizes.removeAt(0)
            gesturePaths.removeAt(0)
        }
        if (paths.size == 0) {
            binding.backgroundRemoverUndo.isEnabled = true
            binding.backgroundRemoverRedo.isEnabled = false
        }
        brushSizes.add(updatedBrushSize)
        gesturePaths.add(gestureEnabled)
        paths.add(drawingPath!!)
        drawingPath = Path()
    }

    /**
     * Erases the stroke so far from bitmapMaster. SRC mode writes the paint's colour, here fully
     * transparent, over the destination instead of blending, so pixels under the round-capped
     * stroke lose their alpha. The whole path is redrawn on each move, which gives the same result
     * as drawing only the new segment.
     */
    fun drawOnTouchMove() {
        val paint = Paint()
        paint.strokeWidth = updatedBrushSize.toFloat()
        paint.color = Color.TRANSPARENT
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.xfermode =
            PorterDuffXfermode(PorterDuff.Mode.SRC)
        canvasMaster!!.drawPath(drawingPath!!, paint)
        binding.backgroundRemoverTiv.invalidate()
    }

    /**
     * Keeps only the part of bitmapMaster inside the outline. A copy is taken, the canvas is
     * cleared, and the path is drawn with the Paint's default opaque colour and fill style. The
     * copy is then drawn back with SRC_IN, which keeps copy pixels only where the filled path left
     * alpha. The copy is recycled afterwards.
     */
    private fun gestureMove() {
        val paint = Paint()
        paint.strokeWidth = updatedBrushSize.toFloat()
        val resultBitmap = bitmapMaster!!.copy(bitmapMaster!!.config, true)
        canvasMaster!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvasMaster!!.drawPath(drawingPath!!, paint)
        paint.xfermode =
            PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvasMaster!!.drawBitmap(resultBitmap, 0f, 0f, paint)
        binding.backgroundRemoverTiv.invalidate()
        resultBitmap.recycle()
    }

    /**
     * Marks drawingPath on bitmapMaster with a translucent red round stroke, blended over the
     * pixels with SRC_OVER rather than erasing them.
     */
    private fun addBeforeDelete() {
        val paint = Paint()
        paint.strokeWidth = updatedBrushSize.toFloat()
        paint.color = Color.argb(100, 255, 0, 0)
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.xfermode =
            PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        canvasMaster!!.drawPath(drawingPath!!, paint)
        binding.backgroundRemoverTiv.invalidate()
    }

    /**
     * Called just before the oldest entry is dropped at the undo limit. The entry, a lasso or an
     * erase stroke, is written into lastEditedBitmap so that later replays, which start from that
     * bitmap, still include it.
     */
    fun updateLastEditedBitmapForUndoLimit() {
        val canvas = Canvas(lastEditedBitmap!!)
        // Reads index 0 of each list, so it must run before those entries are removed. The two
        // branches apply the same recipes as updateCanvas, but to lastEditedBitmap.
        val size = brushSizes[0]
        val isInGesture = gesturePaths[0]
        val paint = Paint()
        paint.strokeWidth = size.toFloat()
        if (isInGesture) {
            val resultBitmap = lastEditedBitmap!!.copy(lastEditedBitmap!!.config, true)
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            canvas.drawPath(paths[0], paint)
            paint.xfermode =
                PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(resultBitmap, 0f, 0f, paint)
            binding.backgroundRemoverTiv.invalidate()
            resultBitmap.recycle()
        } else {
            paint.color = Color.TRANSPARENT
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
            paint.xfermode =
                PorterDuffXfermode(PorterDuff.Mode.SRC)
            canvas.drawPath(paths[0], paint)
        }
    }

    /**
     * Rebuilds bitmapMaster from lastEditedBitmap and replays every entry in order. Outlines use
     * the copy, clear, fill and SRC_IN steps of gestureMove; strokes use the transparent SRC paint
     * of drawOnTouchMove. Order matters, since an outline keeps only what earlier entries left.
     * Undo, redo and a cancelled multi-touch stroke all rely on this full replay.
     */
    fun updateCanvas() {
        canvasMaster!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvasMaster!!.drawBitmap(lastEditedBitmap!!, 0f, 0f, null)
        for (i in paths.indices) {
            val size = brushSizes[i]
            val isInGesture = gesturePaths[i]
            val paint = Paint()
            paint.strokeWidth = size.toFloat()
            if (isInGesture) {
                val resultBitmap = bitmapMaster!!.copy(bitmapMaster!!.config, true)
                canvasMaster!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                canvasMaster!!.drawPath(paths[i], paint)
                paint.xfermode =
                    PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvasMaster!!.drawBitmap(resultBitmap, 0f, 0f, paint)
                binding.backgroundRemoverTiv.invalidate()
                resultBitmap.recycle()
            } else {
                paint.color = Color.TRANSPARENT
                paint.isAntiAlias = true
                paint.style = Paint.Style.STROKE
                paint.strokeJoin = Paint.Join.ROUND
                paint.strokeCap = Paint.Cap.ROUND
                paint.xfermode =
                    PorterDuffXfermode(PorterDuff.Mode.SRC)
                canvasMaster!!.drawPath(paths[i], paint)
            }
        }
        binding.backgroundRemoverTiv.invalidate()
    }

    /**
     * Sets the indicator's width to half of brushSize, the same value used when the brush tool is
     * chosen.
     */
    fun updateBrushWidth() {
        binding.backgroundRemoverBiv.width = brushSize / 2
        binding.backgroundRemoverBiv.invalidate()
    }

    /**
     * Moves the indicator by the change in offset, then records the new offset. Example: a change
     * from 250 to 300 shifts centery by 50.
     */
    fun updateBrushOffset() {
        val offsetChange = offset - binding.backgroundRemoverBiv.offset
        binding.backgroundRemoverBiv.centery += offsetChange
        binding.backgroundRemoverBiv.offset = offset.toFloat()
        binding.backgroundRemoverBiv.invalidate()
    }

    /**
     * Places the indicator at the touch point with the current offset. In auto mode its width is
     * left as it is.
     */
    fun updateBrush(x: Float, y: Float) {
        binding.backgroundRemoverBiv.offset = offset.toFloat()
        binding.backgroundRemoverBiv.centerx = x
        binding.backgroundRemoverBiv.centery = y
        if (!filler) {
            binding.backgroundRemoverBiv.width = brushSize / 2
        }
        binding.backgroundRemoverBiv.invalidate()
    }

    /**
     * Drives brush, fill and zoom touches on the image view. It always returns true, so it
     * receives the rest of each gesture.
     */
    private inner class OnTouchListner : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val action = event.action
            // More than one pointer before the stroke reached initialDrawingCountLimit: the stroke
            // is abandoned by replaying history and clearing the path. The event goes to the image
            // view for zooming, and MODE 2 keeps later moves from drawing.
            if (event.pointerCount != 1 && !isMultipleTouchErasing) {
                if (initialDrawingCount > 0) {
                    updateCanvas()
                    drawingPath!!.reset()
                    initialDrawingCount = 0
                }
                binding.backgroundRemoverTiv.onTouchEvent(event)
                MODE = 2
            } else if (action == MotionEvent.ACTION_DOWN) {
                // Down hides the actions bar, even in zoom mode. Outside zoom mode it starts a
                // tool gesture. For the brush, it resets stroke state, forwards the down event to
                // the image view and begins the path at the mapped point.
                setActionsDown(true)
                if (!zoomEnabled) {
                    MODE = 1
                    if (!filler) {
                        isTouchOnBitmap = false
                        binding.backgroundRemoverTiv.onTouchEvent(event)
                        initialDrawingCount = 0
                        isMultipleTouchErasing = false
                        moveTopoint(event.x, event.y)
                    }
                    updateBrush(event.x, event.y)
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Moves draw only while MODE is 1: they move the indicator and, for the brush,
                // extend the stroke and erase.
                if (MODE == 1) {
                    currentx = event.x
                    currenty = event.y
                    updateBrush(currentx, currenty)
                    if (!filler) {
                        lineTopoint(bitmapMaster, currentx, currenty)
                        drawOnTouchMove()
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                // Fill on the last finger up: bitmapMaster's pixels are copied row by row, with
                // the width as stride, and the release point is mapped with the offset. The fill
                // starts from there only if the point is inside the bitmap and not transparent.
                if (filler && event.pointerCount == 1 && MODE == 1) {
                    val shapeArray = IntArray(bitmapMaster!!.width * bitmapMaster!!.height)
                    bitmapMaster!!.getPixels(
                        shapeArray,
                        0,
                        bitmapMaster!!.width,
                        0,
                        0,
                        bitmapMaster!!.width,
                        bitmapMaster!!.height
                    )
                    updateBrush(currentx, currenty)
                    val x = getProjectX(event.x)
                    val y = getProjectY(event.y)
                    val point = Point(x, y)
                    var colorToReplace = Color.TRANSPARENT
                    // getPixel throws for points outside the bitmap. The exception leaves
                    // colorToReplace transparent, and the check below then ends the gesture
                    // without filling.
                    try {
                        colorToReplace = bitmapMaster!!.getPixel(point.x, point.y)
                    } catch (e: IllegalArgumentException) {
                    }
                    // A seed that is already fully transparent is not filled.
                    if (point.x < 0 || point.x >= bitmapMaster!!.width || point.y >= bitmapMaster!!.height || point.y < 0 || colorToReplace == Color.TRANSPARENT) {
                        setActionsDown(false)
                    } else {
                        startFloodFill(shapeArray, point, colorToReplace)
                    }
                } else {
                    setActionsDown(false)
                    // A stroke joins the history only if a single-finger draw was running and some
                    // point landed on the bitmap.
                    if (MODE == 1 && isTouchOnBitmap) {
                        addDrawingPathToArrayList()
                    }
                    // Stroke state is reset for the next down.
                    isMultipleTouchErasing = false
                    initialDrawingCount = 0
                    MODE = 0
                }
            }
            // Every up ends the gesture, including the fill branch, which skips the reset above.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                MODE = 0
            }
            return true
        }
    }

    /**
     * In auto mode the bar sets selectionThreshold directly. Otherwise brushSize becomes 20 plus
     * progress, so progress 50 gives 70, and the indicator is resized.
     */
    private inner class OnWidthSeekbarChangeListner : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (filler) {
                selectionThreshold = progress.toDouble()
            } else {
                brushSize = 20f + progress.toFloat()
                updateBrushWidth()
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /**
     * Offset follows the bar's progress directly, from 0 to 350, and the indicator moves by the
     * difference.
     */
    private inner class OnOffsetSeekbarChangeListner : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            offset = progress
            updateBrushOffset()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /**
     * Replays the history once more, then recycles each bitmap still held and nulls its field,
     * including highResolutionOutput from the last save.
     */
    override fun onDestroy() {
        super.onDestroy()

        updateCanvas()
        if (lastEditedBitmap != null) {
            lastEditedBitmap!!.recycle()
            lastEditedBitmap = null
        }
        if (originalBitmap != null) {
            originalBitmap!!.recycle()
            originalBitmap = null
        }
        if (resizedBitmap != null) {
            resizedBitmap!!.recycle()
            resizedBitmap = null
        }
        if (bitmapMaster != null) {
            bitmapMaster!!.recycle()
            bitmapMaster = null
        }
        if (highResolutionOutput != null) {
            highResolutionOutput!!.recycle()
            highResolutionOutput = null
        }
    }

    /**
     * On true, hides the actions bar by moving its top to the parent's bottom. On false, pins its
     * bottom there again. The delayed transition animates both changes.
     */
    fun setActionsDown(isDown: Boolean) {
        if (isDown) {
            TransitionManager.beginDelayedTransition(binding.backgroundRemoverContainer)
            val set = ConstraintSet()
            set.clone(binding.backgroundRemoverContainer)
            set.clear(binding.backgroundRemoverActions.id, ConstraintSet.BOTTOM)
            set.connect(
                binding.backgroundRemoverActions.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            set.applyTo(binding.backgroundRemoverContainer)
        } else {
            TransitionManager.beginDelayedTransition(binding.backgroundRemoverContainer)
            val set = ConstraintSet()
            set.clone(binding.backgroundRemoverContainer)
            set.clear(binding.backgroundRemoverActions.id, ConstraintSet.TOP)
            set.connect(
                binding.backgroundRemoverActions.id, ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            set.applyTo(binding.backgroundRemoverContainer)
        }
    }

    /**
     * The progress view's visibility also gates startFloodFill, which starts a fill only while
     * this view is gone.
     */
    override fun setProgressVisibility(isProgress: Boolean) {
        if (isProgress) {
            binding.backgroundRemoverProgress.toVisible()
        } else {
            binding.backgroundRemoverProgress.toGone()
        }
    }

    /**
     * Passes the pixel copy, the bitmap size, the seed point, Color.TRANSPARENT, the seed colour
     * and selectionThreshold to the presenter's floodFill, together with a handler built from the
     * width and this activity. A release while the progress view is visible starts nothing.
     */
    private fun startFloodFill(pixels: IntArray, point: Point, colorToReplace: Int) {

        if (binding.backgroundRemoverProgress.visibility == View.GONE) {
            presenter.floodFill(
                pixels,
                bitmapMaster!!.width,
                bitmapMaster!!.height,
                point,
                Color.TRANSPARENT,
                colorToReplace,
                selectionThreshold,
                BackgroundRemoverFloodFillHandler(bitmapMaster!!.width, null, this)
            )
        }

    }

    /**
     * Maps a screen x to a bitmap column: subtract the view's x translation, divide by zoom,
     * truncate. Example: x 600, translation 100 and zoom 2 give 250.
     */
    private fun getProjectX(x: Float): Int {
        return ((x - imageViewTranslation.x).toDouble() / imageViewZoom).toFloat().toInt()
    }

    /**
     * Same mapping for y. The offset is subtracted except in gesture mode, where outline points
     * are mapped at the finger. Example: y 900, offset 250, translation 50 and zoom 0.75 give (650
     * - 50) / 0.75 = 800.
     */
    private fun getProjectY(y: Float): Int {
        var y2: Float = y
        if (!gestureEnabled) {
            y2 -= offset
        }

        return ((y2 - imageViewTranslation.y).toDouble() / imageViewZoom).toFloat().toInt()
    }

    /**
     * True when pointItem is one of the four points sharing an edge with tempPoint; diagonal
     * points and the point itself give false. Example: (5,5) with (6,5) is true, but (5,5) with
     * (6,6) is false.
     */
    fun checkNeighbor(tempPoint: Point, pointItem: Point): Boolean {
        return tempPoint.x - 1 == pointItem.x && tempPoint.y == pointItem.y ||
                tempPoint.x + 1 == pointItem.x && tempPoint.y == pointItem.y ||
                tempPoint.x == pointItem.x && tempPoint.y - 1 == pointItem.y ||
                tempPoint.x == pointItem.x && tempPoint.y + 1 == pointItem.y
    }

    /**
     * With dontShowAgain, the ad is shown and the save starts at once. Otherwise a dialog offers
     * save or cancel, and saving with its checkbox ticked asks the presenter to skip the dialog
     * next time. The output must be built before the task starts, because the task only writes
     * highResolutionOutput.
     */
    override fun saveImage(dontShowAgain: Boolean) {
        if (dontShowAgain) {
            showAd()
            makeHighResolutionOutput()
            imageSaveByAsync().execute()
        } else {
            val builder = AlertDialog.Builder(this, R.style.DialogSizeTheme)
            // This local binding shadows the activity's, so the names below refer to the dialog's
            // views.
            val binding =
                BackgroundSuccessDialogBinding.inflate(LayoutInflater.from(this))
            builder.setView(binding.root)
            val dialog = builder.create()
            binding.backgroundRemoverSuccessSaveBtn.setOnClickListener {
                showAd()
                makeHighResolutionOutput()
                imageSaveByAsync().execute()
                if (binding.backgroundSuccessDialogCheckbox.isChecked) {
                    presenter.setDontShowAgain(true)
                }
                dialog.dismiss()
            }
            binding.backgroundRemoverSuccessCancelBtn.setOnClickListener {
                dialog.dismiss()
            }
            // Tapping the row around the checkbox also toggles the checkbox.
            binding.backgroundSuccessDialogCheckboxContainer.setOnClickListener {
                binding.backgroundSuccessDialogCheckbox.isChecked =
                    !binding.backgroundSuccessDialogCheckbox.isChecked
            }
            // A transparent window background lets the dialog layout's own shape show.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }
    }

    /**
     * Loads one interstitial with the ad unit id from resources; only a successful load stores it
     * in ad.
     */
    private fun readyAd() {
        InterstitialAd.load(this, getString(R.string.i_ad), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(adMob: InterstitialAd) {
                    ad = adMob
                }
            })
    }

    private fun showAd() {
        ad?.show(this)
    }

    /**
     * Transfers the edits to full size. bitmapMaster is stretched over a white mask the size of
     * originalBitmap with DST_OUT, which leaves mask alpha where the master was erased. That mask
     * is then cut out of a copy of originalBitmap, again with DST_OUT. Example: an erased pixel
     * with alpha 0 leaves the mask opaque and removes the original pixel; an untouched one leaves
     * the mask clear and keeps the pixel. Without resizing, bitmapMaster is copied.
     */
    private fun makeHighResolutionOutput() {
        if (isImageResized) {
            val erasedBitmap = Bitmap.createBitmap(
                originalBitmap!!.width, originalBitmap!!.height,
                originalBitmap!!.config
            )
            val erasedCanvas = Canvas(erasedBitmap)
            val erasedPaint = Paint()
            erasedPaint.color = Color.WHITE
            val source = Rect(0, 0, bitmapMaster!!.width, bitmapMaster!!.height)
            val destination =
                Rect(0, 0, originalBitmap!!.width, originalBitmap!!.height)
            erasedCanvas.drawRect(destination, erasedPaint)
            erasedPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            erasedCanvas.drawBitmap(bitmapMaster!!, source, destination, erasedPaint)
            highResolutionOutput = Bitmap.createBitmap(
                originalBitmap!!.width,
                originalBitmap!!.height, originalBitmap!!.config
            )
            val finalCanvas = Canvas(highResolutionOutput!!)
            finalCanvas.drawBitmap(originalBitmap!!, 0f, 0f, null)
            val finalPaint = Paint()
            finalPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            finalCanvas.drawBitmap(erasedBitmap, 0f, 0f, finalPaint)
            if (!erasedBitmap.isRecycled) erasedBitmap.recycle()
        } else {
            highResolutionOutput = bitmapMaster!!.copy(bitmapMaster!!.config, true)
        }
    }


    /**
     * Touches are blocked while saving. The activity finishes after a save that succeeded; after a
     * failed one it stays, with a message.
     */
    private inner class imageSaveByAsync :
        AsyncTask<String?, Void?, Boolean>() {
        override fun onPreExecute() {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }

        /**
         * Any exception while saving, including an IOException from savePhoto, turns into false.
         */
        override fun doInBackground(vararg params: String?): Boolean {
            try {
                savePhoto(highResolutionOutput!!)

            } catch (e: Exception) {
                return false
            }
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // Comparing with true also treats a null result as a failure.
            if (result == true) {
                presenter.imageSavedClicked()
                finish()
            } else {
                MessageDialogFragment.newInstance(0, getString(R.string.save_picture_failed))
                    .show(supportFragmentManager, "message")
            }
        }
    }

    /**
     * The output is trimmed and passed through ImageUtils.scaleBitmap with 512 for both sides
     * before being written as PNG. A failed write throws.
     */
    fun savePhoto(bitmap: Bitmap) {
        val bmp = ImageUtils.scaleBitmap(
            bitmap.trim(),
            512,
            512
        )
        // Files go to a Custom Stickers folder under the public pictures directory. mkdir creates
        // it when missing, and its result is not checked.
        val mediaStorageDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Custom Stickers"
        )
        mediaStorageDir.mkdir()
        val c = Calendar.getInstance()
        // The name joins month, day, year, hour, minute and second with no padding or separators;
        // Calendar.MONTH counts from 0.
        val dateTime = "" + c[Calendar.MONTH] + c[Calendar.DAY_OF_MONTH] +
                c[Calendar.YEAR] + c[Calendar.HOUR_OF_DAY] + c[Calendar.MINUTE] +
                c[Calendar.SECOND]
        val imageFile = File(mediaStorageDir, "$dateTime.png")
        // use closes the stream on every path, and the rethrow below lets the task report failure.
        try {
            FileOutputStream(imageFile).use { bmpStream ->
                if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, bmpStream)) {
                    throw IOException("$imageFile: the picture was not written")
                }
                bmpStream.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        // Recycled only after a successful write; the file path is then passed to the scanner.
        if (!bmp.isRecycled) bmp.recycle()
        val imageFileName = imageFile.toString()
        scanPhoto(imageFileName)
    }

    /**
     * Shared with ScanPhotoConnection, whose callbacks use it; each call to scanPhoto replaces it.
     */
    private var msConn: MediaScannerConnection? = null
    fun scanPhoto(imageFileName: String) {
        // Bound to the application, as the activity finishes before the scan completes.
        msConn = MediaScannerConnection(
            applicationContext,
            ScanPhotoConnection(imageFileName)
        )
        msConn!!.connect()
    }

    /**
     * Scans the saved file once connected, with a null MIME type so that the scanner goes by the
     * file extension, and disconnects when the scan completes.
     */
    inner class ScanPhotoConnection(val imageFileName: String) :
        MediaScannerConnection.MediaScannerConnectionClient {
        override fun onMediaScannerConnected() {
            msConn!!.scanFile(imageFileName, null)
        }

        override fun onScanCompleted(path: String, uri: Uri?) {
            msConn!!.disconnect()
        }
    }

    /**
     * Read from the image view on every access, so each mapping uses the zoom and translation at
     * the moment of the touch.
     */
    val imageViewZoom: Float
        get() = binding.backgroundRemoverTiv.currentZoom
    val imageViewTranslation: PointF
        get() = binding.backgroundRemoverTiv.transForm
}
