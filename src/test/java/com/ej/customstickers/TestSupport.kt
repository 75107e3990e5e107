/*
 * Helpers shared by Robolectric tests: they reach the app's Koin graph and drive background work
 * through the main looper. createPack goes through the real presenter, then finds the pack by name
 * in StickerPacksManager, so it needs Koin running and expects pack names to be unique.
 * pictureFile writes solid-colour PNGs into the cache dir, which tests pass on as file URIs.
 */
package com.ej.customstickers

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.ui.main.contracts.MainContract
import com.ej.customstickers.util.stickers.StickerPacksManager
import java.io.File
import java.util.ArrayList
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

val app: CustomStickersApp get() = ApplicationProvider.getApplicationContext()

inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

/**
 * This is a getter, so every use fetches the manager from the Koin context that is current at that
 * moment.
 */
val manager: StickerPacksManager get() = koin()

/** Runs the main looper until the condition holds, giving background work time to finish. */
fun idleUntil(condition: () -> Boolean) {
    // 500 rounds with a 10 ms sleep cap the wait at about five seconds; after that the final
    // assertion fails the test.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    assertTrue("condition not reached", condition())
}

/** A picture file of one solid colour, as a user would pick it. */
fun pictureFile(name: String, color: Int = Color.RED, width: Int = 300, height: Int = 200): File {
    val file = File(app.cacheDir, name)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(color)
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** Creates a pack the way the create-pack dialog does, through MainPresenter. */
fun createPack(name: String, vararg pictures: String): StickerPack {
    val uris = ArrayList(pictures.map { Uri.fromFile(pictureFile(it)) })
    koin<MainContract.Presenter>().createStickerPack(uris, name, "Tester")
    return manager.stickerPacksContainer.stickerPacks.first { it.name == name }
}

fun packFolder(pack: StickerPack) = File(app.filesDir, "stickersPacks/${pack.identifier}")
