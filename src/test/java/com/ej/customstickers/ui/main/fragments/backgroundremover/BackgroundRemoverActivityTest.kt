/*
 * Each test calls open, which writes the test picture once, picks it through MainActivity and
 * builds the remover from the intent MainActivity starts. The lateinit activity that open sets is
 * the shared state, and binding and image read through it on every access. stroke turns image
 * fractions into screen touches. fill and saved wait for the background work, and alpha reads
 * pixels back, so every check goes through the UI.
 */
package com.ej.customstickers.ui.main.fragments.backgroundremover

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ej.customstickers.R
import com.ej.customstickers.app
import com.ej.customstickers.idleUntil
import com.ej.customstickers.model.FloodFillType
import com.ej.customstickers.ui.main.MainActivity
import com.ej.customstickers.ui.main.fragments.backgroundremover.impl.BackgroundRemoverPresenter
import java.io.File
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The background remover started as MainActivity starts it, on a picture that is red on its left
 * half and blue on its right, with a nearly transparent dark patch in its top right corner; pixels
 * are read from the image the remover shows and edits.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackgroundRemoverActivityTest {

    private lateinit var activity: BackgroundRemoverActivity
    private val binding get() = activity.binding
    private val image get() = (binding.backgroundRemoverTiv.drawable as BitmapDrawable).bitmap
    private val savedDir
        get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Custom Stickers")

    @After
    fun tearDown() {
        // Koin's context is global, so stopping it here leaves none for the next test.
        stopKoin()
    }

    @Test
    fun brushStrokeErasesAndUndoRedoReplayIt() {
        open()
        binding.brushContainer.performClick()
        // Eleven points run from x 0.2 to 0.8 in steps of 0.06 at mid-height, crossing the
        // red-blue border at 0.5; the brush offset is added to each touch's y.
        stroke(binding.backgroundRemoverTiv, (0..10).map { 0.2f + it * 0.06f to 0.5f }, binding.backgroundRemoverBiv.offset)

        assertEquals(0, alpha(0.3f, 0.5f))
        assertEquals(0, alpha(0.7f, 0.5f))
        assertEquals(255, alpha(0.5f, 0.05f))
        binding.backgroundRemoverUndo.performClick()
        assertEquals(255, alpha(0.3f, 0.5f))
        assertEquals(255, alpha(0.7f, 0.5f))
        binding.backgroundRemoverRedo.performClick()
        assertEquals(0, alpha(0.3f, 0.5f))
        assertEquals(0, alpha(0.7f, 0.5f))
    }

    @Test
    fun autoFillClearsTheTappedColourWithEveryFiller() {
        open()
        binding.autoContainer.performClick()
        // presenter is a by-lazy property stored in the field presenter$delegate; reading value
        // creates the presenter if needed, and renaming the property breaks this lookup.
        val delegate = BackgroundRemoverActivity::class.java.getDeclaredField("presenter\$delegate")
            .apply { isAccessible = true }.get(activity) as Lazy<*>
        val presenter = delegate.value as BackgroundRemoverPresenter
        // The undos close each pass, so every type starts from the original picture.
        for (type in FloodFillType.values()) {
            presenter.floodFillType = type
            fill(0.75f, 0.5f) // the blue half

            assertEquals("$type", 0, alpha(0.75f, 0.5f))
            // Fraction 1, 1 is the bottom-right pixel, so the fill must cross the whole blue half.
            assertEquals("$type: up to the corner", 0, alpha(1f, 1f))
            assertEquals("$type", 255, alpha(0.25f, 0.5f))
            binding.backgroundRemoverUndo.performClick()
            assertEquals("$type", 255, alpha(0.75f, 0.5f))

            // The patch lies within the threshold of the transparent colour it is filled with.
            fill(0.95f, 0.05f)
            // For a 1200 by 800 image this is pixel 1139, 39, inside the patch at x 1080–1200, y
            // 0–80.
            assertEquals("$type", 0, alpha(0.95f, 0.05f))
            binding.backgroundRemoverUndo.performClick()
        }
    }

    @Test
    fun lassoKeepsOnlyItsInside() {
        open()
        binding.gestureContainer.performClick()
        // An open ring of 15 of 16 steps around the middle; lifting the finger closes it.
        val ring = (0 until 15).map { 0.5f + 0.25f * cos(it * PI / 8).toFloat() to 0.5f + 0.25f * sin(it * PI / 8).toFloat() }
        // The ring spans 0.25–0.75 each way over angles 0 to 14π/8, and it goes to the lasso view
        // with no brush offset.
        stroke(binding.backgroundRemoverFhv, ring, 0f)

        assertEquals(255, alpha(0.4f, 0.5f))
        assertEquals(255, alpha(0.6f, 0.5f))
        // 0.15 and 0.85 lie outside that span and 0.1 lies above it, so all three are cleared.
        assertEquals(0, alpha(0.15f, 0.5f))
        assertEquals(0, alpha(0.85f, 0.5f))
        assertEquals(0, alpha(0.5f, 0.1f))

        // Thirty strokes more, in a corner, fold the lasso into the base image, and an undo
        // replays from there.
        binding.brushContainer.performClick()
        // The corner is outside the lasso and already clear, so these strokes change no checked
        // pixel.
        repeat(30) { stroke(binding.backgroundRemoverTiv, listOf(0.05f to 0.95f, 0.07f to 0.95f), binding.backgroundRemoverBiv.offset) }
        binding.backgroundRemoverUndo.performClick()
        assertEquals(255, alpha(0.4f, 0.5f))
        assertEquals(0, alpha(0.15f, 0.5f))
    }

    @Test
    fun saveWritesATrimmedPngThroughTheDialogThenStraightAway() {
        open()
        binding.autoContainer.performClick()
        // Clears the red half; the faint patch lies in the blue half that remains.
        fill(0.25f, 0.5f)
        binding.backgroundRemoverSave.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.requireViewById<View>(R.id.background_success_dialog_checkbox_container).performClick()
        dialog.requireViewById<View>(R.id.background_remover_success_save_btn).performClick()

        val picture = saved()
        assertTrue(maxOf(picture.width, picture.height) <= 512)
        // The blue half is 600 by 800; scaled to fit 512 it would be 384 by 512.
        assertTrue("only the blue half is left", picture.width < picture.height)
        val visible = { x: Int, y: Int -> Color.alpha(picture.getPixel(x, y)) != 0 }
        // Each edge row and column holds a pixel with alpha above 0, so no clear border is left.
        assertTrue("trimmed", (0 until picture.height).any { visible(0, it) } &&
                (0 until picture.height).any { visible(picture.width - 1, it) } &&
                (0 until picture.width).any { visible(it, 0) } &&
                (0 until picture.width).any { visible(it, picture.height - 1) })
        assertTrue(savedDir.listFiles()!!.single().delete())

        open()
        binding.backgroundRemoverSave.performClick()
        // The latest dialog is still the first one, so none opened; the box ticked earlier made
        // the save go straight through.
        assertSame("no dialog once don't-show-again is set", dialog, ShadowDialog.getLatestDialog())
        val again = saved()
        assertTrue(maxOf(again.width, again.height) <= 512)
    }

    @Test
    fun aPictureThatIsNotReadOrSavedEndsInNoSuccess() {
        // Text under a .png name cannot be decoded, so the remover finishes at once.
        open(File(app.cacheDir, "notes.png").apply { writeText("notes") })
        assertTrue(activity.isFinishing)

        open()
        // A plain file occupies the folder's path, so the save cannot write there.
        savedDir.apply { parentFile!!.mkdirs() }.writeText("a file in the folder's place")
        binding.backgroundRemoverSave.performClick()
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.background_remover_success_save_btn).performClick()
        // The failure shows as a fragment tagged "message" while the remover stays open.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("message") != null }
        assertFalse(activity.isFinishing)
    }

    /** Opens the picture from MainActivity's background-remover control, as a user does. */
    private fun open(file: File = File(app.cacheDir, "picture.png")) {
        // An existing file, like the text one above, is used as it stands.
        if (!file.exists()) {
            val picture = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888)
            Canvas(picture).apply {
                drawColor(Color.RED)
                // clipRect intersects the current clip: blue fills x 600–1200, and the next clip
                // narrows that to the 120 by 80 top-right patch.
                clipRect(600, 0, 1200, 800)
                drawColor(Color.BLUE)
                clipRect(1080, 0, 1200, 80)
                // SRC replaces the blue with pixels of alpha 10; blending instead would leave them
                // opaque.
                drawColor(Color.argb(10, 0, 0, 0), PorterDuff.Mode.SRC)
            }
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.main_activity_background_remover_container).performClick()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Uri.fromFile(file).toString(), intent.getStringExtra("imageUri"))
        activity = Robolectric.buildActivity(BackgroundRemoverActivity::class.java, intent).setup().get()
        shadowOf(getMainLooper()).idle()
    }

    /** Alpha of the shown image at a fraction of its width and height. */
    private fun alpha(fx: Float, fy: Float) =
        Color.alpha(image.getPixel((fx * (image.width - 1)).toInt(), (fy * (image.height - 1)).toInt()))

    /** One finger down, along and up over image fractions, [lift] pixels below them as the brush offset asks. */
    private fun stroke(view: View, points: List<Pair<Float, Float>>, lift: Float) {
        val tiv = binding.backgroundRemoverTiv
        // The actions are DOWN, one MOVE per later point, then UP; repeating the last point pairs
        // UP with it, and a single point makes a tap.
        val actions = listOf(MotionEvent.ACTION_DOWN) + List(points.size - 1) { MotionEvent.ACTION_MOVE } + MotionEvent.ACTION_UP
        (points + points.last()).zip(actions) { (fx, fy), action ->
            val x = tiv.transForm.x + fx * image.width * tiv.currentZoom
            val y = tiv.transForm.y + fy * image.height * tiv.currentZoom + lift
            val event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(getMainLooper()).idle()
    }

    /** Taps in auto mode and waits for the fill's background work. */
    private fun fill(fx: Float, fy: Float) {
        stroke(binding.backgroundRemoverTiv, listOf(fx to fy), binding.backgroundRemoverBiv.offset)
        idleUntil { binding.backgroundRemoverProgress.visibility == View.GONE }
    }

    /** Waits for the save, which finishes the activity, and reads the one picture written. */
    private fun saved(): Bitmap {
        idleUntil { activity.isFinishing }
        val file = savedDir.listFiles()!!.single()
        assertTrue(file.name.endsWith(".png"))
        return file.inputStream().use { BitmapFactory.decodeStream(it) }
    }
}
