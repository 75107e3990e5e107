/*
 * Runs the sticker-pack storage under Robolectric. createPack writes a pack, and the tests then
 * read it back through the contents file, round-trip it through a share file, feed hand-made share
 * files to the import and query the content provider that WhatsApp reads. Each test gets a fresh
 * application, and Koin is stopped afterwards.
 */
package com.ej.customstickers.util.stickers

import android.graphics.BitmapFactory
import android.net.Uri
import com.ej.customstickers.BuildConfig
import com.ej.customstickers.app
import com.ej.customstickers.createPack
import com.ej.customstickers.manager
import com.ej.customstickers.model.StickerBytes
import com.ej.customstickers.model.StickerPackBytes
import com.ej.customstickers.packFolder
import java.io.File
import java.io.FileNotFoundException
import java.io.InvalidClassException
import java.io.InvalidObjectException
import java.io.ObjectOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerPacksTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun savedPacksReadBackWithTheirStickers() {
        val pack = createPack("Cats", "cat1.png", "cat2.png")

        val json = File(app.filesDir, "stickersPacks/contents.json")
        val read = json.inputStream().use { ContentFileParser.parseStickerPacks(it) }

        // The parsed list equals the created pack, so every field survives both the write and the
        // read.
        assertEquals(listOf(pack), read)
        // Two pictures are padded to WhatsApp's minimum of three with the empty sticker.
        assertEquals(listOf(false, false, true), read[0].stickers!!.map { it.imageFileName == "empty_sticker.webp" })
        read[0].stickers!!.forEach {
            val sticker = BitmapFactory.decodeFile(File(packFolder(pack), it.imageFileName).path)
            // Every sticker, the empty one included, is 512 pixels wide.
            assertEquals(512, sticker.width)
        }
        val tray = BitmapFactory.decodeFile(File(packFolder(pack), pack.trayImageFile).path)
        assertEquals(96, tray.width)
        assertEquals(96, tray.height)
    }

    @Test
    fun aBrokenContentsFileIsAnError() {
        assertThrows(IllegalStateException::class.java) {
            // The first input is a top-level array instead of an object and the second is a
            // document cut off mid-array; both give IllegalStateException.
            ContentFileParser.parseStickerPacks("[1, 2]".byteInputStream())
        }
        assertThrows(IllegalStateException::class.java) {
            ContentFileParser.parseStickerPacks("{\"stickerPacks\": [".byteInputStream())
        }
    }

    @Test
    fun aSharedPackImportsAsANewCopy() {
        val pack = createPack("Dogs", "dog.png")
        val shareFile = manager.makeShareFile(pack)
        // Index 0 is the only pack; deleting it removes its folder, so the import must write every
        // file anew.
        manager.deleteStickerPack(0)
        assertFalse(packFolder(pack).exists())

        val imported = manager.getPackByUri(Uri.fromFile(shareFile))!!.stickerPack

        // The import keeps the identifier and writes the files back into the same folder.
        assertEquals(pack.identifier, imported.identifier)
        assertEquals(pack.stickers, imported.stickers)
        imported.stickers!!.forEach { assertTrue(File(packFolder(pack), it.imageFileName).exists()) }
        assertTrue(File(packFolder(pack), imported.trayImageFile).exists())
    }

    private fun shareFileHolding(content: Any): Uri {
        val file = File(app.cacheDir, "bad.cstickers")
        // Uses Java serialisation of any object, so the import meets content that no real share
        // file holds.
        ObjectOutputStream(file.outputStream()).use { it.writeObject(content) }
        return Uri.fromFile(file)
    }

    @Test
    fun aShareFileWithForeignClassesIsRefused() {
        // File is serialisable but is no pack class, and the import refuses it with
        // InvalidClassException.
        val uri = shareFileHolding(File("/etc/passwd"))

        assertThrows(InvalidClassException::class.java) { manager.getPackByUri(uri) }
    }

    @Test
    fun aShareFileLeadingOutOfThePackFolderIsRefused() {
        val pack = createPack("Birds", "bird.png")
        val outside = File(app.filesDir, "evil.webp")
        // A sticker name of ../../evil.webp would resolve outside the pack folder, so the import
        // must throw before writing it.
        val uri = shareFileHolding(
            StickerPackBytes(pack, listOf(StickerBytes(byteArrayOf(1, 2), "../../evil.webp")))
        )

        assertThrows(InvalidObjectException::class.java) { manager.getPackByUri(uri) }
        assertFalse(outside.exists())
    }

    @Test
    fun theProviderServesInsertedPacksToWhatsApp() {
        val pack = createPack("Fish", "fish.png")
        val authority = "content://${BuildConfig.CONTENT_PROVIDER_AUTHORITY}"
        val resolver = app.contentResolver

        // The metadata row carries the pack's identifier, name and tray file.
        resolver.query(Uri.parse("$authority/metadata"), null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(pack.identifier, it.getString(it.getColumnIndexOrThrow("sticker_pack_identifier")))
            assertEquals("Fish", it.getString(it.getColumnIndexOrThrow("sticker_pack_name")))
            assertEquals(pack.trayImageFile, it.getString(it.getColumnIndexOrThrow("sticker_pack_icon")))
        }
        val names = resolver.query(Uri.parse("$authority/stickers/${pack.identifier}"), null, null, null, null)!!.use {
            // Collects column 0 of every row until moveToNext returns false.
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
        }
        // Names come back in the pack's own order.
        assertEquals(pack.stickers!!.map { it.imageFileName }, names)

        val sticker = Uri.parse("$authority/stickers_asset/${pack.identifier}/${names[0]}")
        val bytes = resolver.openInputStream(sticker)!!.use { it.readBytes() }
        // The asset URI serves the sticker file byte for byte.
        assertTrue(bytes.contentEquals(File(packFolder(pack), names[0]).readBytes()))
        // Only the files that the pack names are served.
        val other = Uri.parse("$authority/stickers_asset/${pack.identifier}/..%2Fcontents.json")
        // %2F is an encoded slash, so the name is ../contents.json, which the pack does not list.
        assertThrows(FileNotFoundException::class.java) { resolver.openInputStream(other) }
    }
}
