/*
 * Keeps each sticker pack as a folder of image files under filesDir/stickersPacks, with the pack
 * list stored in contents.json beside those folders. The container field is loaded from that JSON
 * at construction, changed in memory, and written back by saveStickerPacksToJson, as
 * deleteStickerPack does. Images arrive in three ways: local URIs recompressed to 512x512 WebP,
 * downloads through Glide, or a share file. The share file holds a Java-serialized
 * StickerPackBytes that makeShareFile writes and getPackByUri reads back, checking class names and
 * paths before anything is written. Image write failures are printed and swallowed, so a listed
 * sticker may lack its file.
 */
package com.ej.customstickers.util.stickers

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ej.customstickers.model.Sticker
import com.ej.customstickers.model.StickerBytes
import com.ej.customstickers.model.StickerPack
import com.ej.customstickers.model.StickerPackBytes
import com.ej.customstickers.util.FileUtils
import com.ej.customstickers.util.ImageUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InvalidClassException
import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The Context comes from Koin rather than the constructor; analytics records failed downloads and
 * removed packs, and glide performs every download.
 */
class StickerPacksManager(
    val analytics: FirebaseAnalytics,
    val glide: RequestManager,
) : KoinComponent {

    val context by inject<Context>()
    /**
     * Built by reading contents.json during construction; getStickerPacks also creates the
     * stickersPacks folder, which the single-level mkdir calls elsewhere depend on.
     */
    var stickerPacksContainer = StickerPacksContainer(
        "https://play.google.com/store/apps/details?id=com.ej.customstickers",
        "",
        getStickerPacks()
    )
    val ONE_MEGABYTE: Long = 1024 * 1024
    var downloadProgress: Double = 0.0

    fun saveStickerPackLocally(
        id: String,
        stickersUries: List<Uri>
    ): MutableList<Sticker> {
        val directory = "${context.filesDir}/stickersPacks/$id"
        val stickers = mutableListOf<Sticker>()
        val stickerPackDirectory = File(directory)
        // mkdir creates only this last level, which works because the stickersPacks parent was
        // made when the container field was initialized.
        if (!stickerPackDirectory.exists()) {
            stickerPackDirectory.mkdir()
        }
        //process all the uries and add to the directory..
        stickersUries.forEach { stickerUri ->
            val stickerFileName = FileUtils.generateRandomIdentifier()
            // Each source gets a fresh random name, so passing the same URI twice produces two
            // distinct files; the list keeps the input order.
            val newSticker = Sticker("$stickerFileName.webp", null)
            stickers.add(newSticker)

            saveStickerFilesLocally(
                sticker = newSticker,
                stickerUri = stickerUri,
                stickerPath = directory
            )
        }
        val emptySticker = Sticker("empty_sticker.webp", null)

        // Pads short packs to three entries with the shared placeholder: one URI gives 1 + 2
        // placeholders = 3, two URIs give 2 + 1 = 3, three or more are left as they are, and an
        // empty input list stays empty.
        when (stickersUries.size) {
            1 -> {
                stickers.add(emptySticker)
                stickers.add(emptySticker)
            }

            2 -> {
                stickers.add(emptySticker)
            }
        }

        // The placeholder file is written on every call, even when no entry refers to it, so
        // padded entries always resolve to a file in the pack folder.
        val emptyStickerAsset: Uri = Uri.parse("//android_asset/empty_sticker.webp")

        //here save the sample asset image again as a sticker file.
        saveStickerFilesLocally(
            sticker = emptySticker,
            stickerUri = emptyStickerAsset,
            stickerPath = directory
        )

        return stickers
    }

    /**
     * The target is the pack folder plus the sticker's own name, so the file name stored in the
     * Sticker entry and the one on disk match.
     */
    private fun saveStickerFilesLocally(
        sticker: Sticker,
        stickerUri: Uri,
        stickerPath: String,
    ) {
        val stickerDestinationUri =
            Uri.parse("${stickerPath}/${sticker.imageFileName}")

        createStickerImageFile(
            stickerUri,
            stickerDestinationUri,
            Bitmap.CompressFormat.WEBP,
            imageFileName = sticker.imageFileName
        )
    }

    /**
     * A missing file raises FileNotFoundException, which is an IOException, so the first launch
     * logs and returns an empty list; a parser IllegalStateException is handled the same way, and
     * other exceptions propagate.
     */
    fun getStickerPacks(): MutableList<StickerPack> {
        var stickersPackList = mutableListOf<StickerPack>()
        val jsonFilePath = "${context.filesDir}/stickersPacks/contents.json"

        val jsonFile = File(jsonFilePath)
        // Every pack folder and contents.json live in this folder.
        jsonFile.parentFile?.mkdirs()
        try {
            FileInputStream(jsonFile).use { fileInputStream ->
                stickersPackList = ContentFileParser.parseStickerPacks(fileInputStream)
            }
        } catch (e: IOException) {
            Log.i("Content provider: ", "contents.json file has some issues: ${e.message}")
        } catch (e: IllegalStateException) {
            Log.i("Content provider: ", "contents.json file has some issues: ${e.message}")
        }
        return stickersPackList
    }

    /**
     * Serializes the whole container, not just its packs, and overwrites contents.json; write
     * errors are printed and not reported to the caller.
     */
    fun saveStickerPacksToJson(container: StickerPacksContainer) {
        val jsonFilePath = "${context.filesDir}/stickersPacks/contents.json"
        val gson = Gson()
        val json = gson.toJson(container)
        try {
            val jsonFile = File(jsonFilePath)
            val fileWriter = FileWriter(jsonFile)
            val bufferedWriter = BufferedWriter(fileWriter)
            bufferedWriter.write(json)
            bufferedWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The pack is handed to the provider as one JSON string under the key stickerPack.
     */
    fun insertStickerPackInContentProvider(stickerPack: StickerPack) {
        val values = ContentValues()
        values.put("stickerPack", Gson().toJson(stickerPack))

        context.contentResolver.insert(StickerContentProvider.AUTHORITY_URI, values)
    }

    private fun createStickerImageFile(
        sourceUri: Uri,
        destinationUri: Uri,
        format: Bitmap.CompressFormat,
        imageFileName: String
    ) {
        val destinationPath = destinationUri.path
        try {
            // A URI parsed from a plain absolute path has no scheme, so its path is the original
            // path string.
            val stickerImageDestination = File(destinationPath!!)
            //Compress the image
            val bitmapData = ImageUtils.compressImageToBytes(
                imageUri = sourceUri,
                quality = 70,
                width = 512,
                height = 512,
                context = context,
                format = format,
                imageFileName = imageFileName
            )

            // Only IOException is caught; a failed write leaves the caller's Sticker entry without
            // its file.
            val fos = FileOutputStream(stickerImageDestination)
            fos.write(bitmapData)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    /**
     * Handles a pack that came from a share file. It validates every path first, then rebuilds the
     * sticker list from the received names, writes each byte array unchanged, and finally reuses
     * the first sticker's bytes as the tray icon. It mutates the passed object, so getPackByUri
     * returns the pack with these new names.
     */
    private fun saveStickerBitmapFromBytes(
        stickerPackBytes: StickerPackBytes,
    ) {
        val packId = stickerPackBytes.stickerPack.identifier
        val directory = "${context.filesDir}/stickersPacks/$packId"
        val stickers = mutableListOf<Sticker>()
        val stickerPackDirectory = File(directory)
        // The checks run before mkdir or any write, so a pack identifier such as ../other, or a
        // sticker name that escapes its folder, aborts with nothing on disk.
        requireInsideFolder(File("${context.filesDir}/stickersPacks"), stickerPackDirectory)
        stickerPackBytes.stickerBytes.forEach { stickerBytes ->
            requireInsideFolder(stickerPackDirectory, File(directory, stickerBytes.stickerName))
        }
        if (!stickerPackDirectory.exists()) {
            stickerPackDirectory.mkdir()
        }
        // The received sticker list is discarded; entries are rebuilt from stickerBytes so each
        // one names a file written here.
        stickerPackBytes.stickerPack.stickers = mutableListOf()
        //process all the uries and add to the directory..
        stickerPackBytes.stickerBytes.forEach { stickerBytes ->
            val newSticker = Sticker(stickerBytes.stickerName, null)
            stickers.add(newSticker)
            val bytes = stickerBytes.byteArray
            val stickerDestinationUri =
                Uri.parse("${directory}/${newSticker.imageFileName}")

            createStickerImageFileFromBytes(
                bytes = bytes,
                destinationUri = stickerDestinationUri,
                format = Bitmap.CompressFormat.WEBP,
                imageFileName = newSticker.imageFileName
            )
        }

        stickerPackBytes.stickerPack.stickers = stickers
        //process tray bitmap, just save file with a new name and update the pack.
        val trayIconFileName = "${FileUtils.generateRandomIdentifier()}.png"
        // Requires at least one StickerBytes entry, since index 0 supplies the tray image.
        createStickerPackTrayIconFileBitmap(
            bytes = stickerPackBytes.stickerBytes[0].byteArray,
            stickerPackId = packId,
            trayIconName = trayIconFileName
        )
        stickerPackBytes.stickerPack.trayImageFile = trayIconFileName
    }

    /**
     * Appending the separator makes the test match whole folder names: with base /x/stickersPacks,
     * /x/stickersPacks/a passes but /x/stickersPacks2/a does not. canonicalPath resolves .. parts
     * before the comparison and also works for files not yet created.
     */
    private fun requireInsideFolder(base: File, target: File) {
        val basePath = base.canonicalPath + File.separator
        if (!target.canonicalPath.startsWith(basePath)) {
            throw InvalidObjectException("Invalid sticker pack entry: ${target.name}")
        }
    }

    /**
     * A null URI gives null; otherwise the stream is read, its files are written, and the updated
     * pack is returned, while read, class and path errors propagate as exceptions.
     */
    fun getPackByUri(uri: Uri?): StickerPackBytes? {
        uri?.let {
            val inputStream = context.contentResolver.openInputStream(uri)
            val objectInputStream = try {
                object : ObjectInputStream(inputStream) {
                    override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                        val isArray = desc.name.startsWith("[")
                        // Array descriptors look like [B or [Ljava.lang.String;. After stripping
                        // the brackets and the L...; wrapper, a one-letter name is a primitive
                        // array, so [B passes as B, and [Ljava.lang.String; becomes
                        // java.lang.String and passes by prefix.
                        val name = desc.name.trimStart('[').removePrefix("L").removeSuffix(";")
                        val allowed = (isArray && name.length == 1) ||
                            name.startsWith("com.ej.customstickers.model.") ||
                            name.startsWith("java.lang.") ||
                            name.startsWith("java.util.") ||
                            name.startsWith("kotlin.collections.")
                        // Any class outside the app model package and the listed JDK and Kotlin
                        // collection packages stops deserialization before super.resolveClass
                        // loads it.
                        if (!allowed) {
                            throw InvalidClassException(desc.name, "Unexpected class in sticker pack")
                        }
                        return super.resolveClass(desc)
                    }
                }
            } catch (e: IOException) {
                // Not a serialized stream: nothing else holds the raw stream to close it.
                inputStream?.close()
                throw e
            }
            // use closes the object stream and, with it, the provider stream; a payload of another
            // type fails the cast with ClassCastException.
            val stickerPackBytes = objectInputStream.use { stream ->
                stream.readObject() as StickerPackBytes
            }
            saveStickerBitmapFromBytes(
                stickerPackBytes = stickerPackBytes
            )

            return stickerPackBytes
        }
        return null
    }

    private fun createStickerImageFileFromBytes(
        bytes: ByteArray,
        destinationUri: Uri,
        format: Bitmap.CompressFormat,
        imageFileName: String
    ) {
        val destinationPath = destinationUri.path
        try {
            // The bytes are written exactly as received, without decoding or recompression.
            val stickerImageDestination = File(destinationPath!!)
            val fos = FileOutputStream(stickerImageDestination)
            fos.write(bytes)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Serves an existing file at once by calling onComplete synchronously; otherwise onComplete
     * runs later from the Glide callback, either with the copied file or with null after the
     * failure is logged.
     */
    fun saveStickerFromFB(
        imageUrl: String,
        stickerPackId: String,
        stickerName: String,
        // Gets null when the download failed.
        onComplete: (Uri?) -> Unit
    ) {
        val directory = "${context.filesDir}/stickersPacks/$stickerPackId"
        val stickerPackDirectory = File(directory)
        if (!stickerPackDirectory.exists()) {
            stickerPackDirectory.mkdir()
        }

        val file = File("$directory/$stickerName")

        if (file.exists()) {
            onComplete(Uri.fromFile(file))
        } else {
            //Download it
            glide.asFile().load(imageUrl).into(
                object : CustomTarget<File>() {
                    override fun onResourceReady(
                        resource: File,
                        transition: Transition<in File>?
                    ) {
                        // Glide returns its own cached file; overwrite true lets a file created
                        // between the exists check and now be replaced instead of making copyTo
                        // throw.
                        resource.copyTo(file, true)

                        onComplete(Uri.fromFile(file))
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        analytics.logEvent(
                            "ERROR_TO_SAVE_IMAGE_FROM_FIREBASE",
                            null
                        )
                        onComplete(null)
                    }
                }
            )
        }
    }

    /**
     * Recompresses the source to a 96x96 PNG, and PNG output ignores the quality value; the pack
     * folder must already exist, since this method does not create it.
     */
    fun createStickerPackTrayIconFile(
        sourceUri: Uri,
        stickerPackId: String,
        trayIconName: String
    ) {
        val destinationPath =
            "${context.filesDir}/stickersPacks/$stickerPackId/${trayIconName}"
        try {
            val trayImageDestination = File(destinationPath)
            //Compress the image
            val bitmapData = ImageUtils.compressImageToBytes(
                imageUri = sourceUri,
                quality = 70,
                width = 96,
                height = 96,
                context = context,
                format = Bitmap.CompressFormat.PNG,
                imageFileName = trayIconName
            )

            val fos = FileOutputStream(trayImageDestination)
            fos.write(bitmapData)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun createStickerPackTrayIconFileBitmap(
        bytes: ByteArray,
        stickerPackId: String,
        trayIconName: String
    ) {
        val destinationPath =
            "${context.filesDir}/stickersPacks/$stickerPackId/${trayIconName}"
        try {
            // The bytes are written without decoding or resizing.
            val trayImageDestination = File(destinationPath)
            val fos = FileOutputStream(trayImageDestination)
            fos.write(bytes)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing if the file already exists. Otherwise it returns before the download finishes
     * and offers no callback; the file appears only when Glide delivers the bitmap, which is
     * scaled to 96x96 and written as PNG. A failed download is only logged.
     */
    fun createStickerPackTrayIconFileFromFB(
        stickerPackId: String, trayImageName: String,
        imageUrl: String,
    ) {
        val directory = "${context.filesDir}/stickersPacks/$stickerPackId"
        val stickerPackDirectory = File(directory)
        if (!stickerPackDirectory.exists()) {
            stickerPackDirectory.mkdir()
        }

        val file = File("$directory/$trayImageName")

        if (!file.exists()) {
            //download
            glide.asBitmap().load(imageUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val trayImage = ByteArrayOutputStream()
                        val bitmap = ImageUtils.scaleBitmap(resource, 96, 96)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, trayImage)
                        val fos =
                            FileOutputStream(file)
                        fos.write(trayImage.toByteArray())
                        fos.flush()
                        fos.close()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        analytics.logEvent(
                            "ERROR_TO_SAVE_TRAY_IMAGE",
                            null
                        )
                    }
                })
        }

    }

    /**
     * Writes the sticker pack together with the bytes of its sticker images
     * into a serialized share file.
     */
    @Throws(IOException::class)
    fun makeShareFile(stickerPack: StickerPack?): File {
        context.cacheDir
        // A null pack yields stickers.cstickers holding a serialized null; any earlier file with
        // the same name is deleted first.
        val shareFile = File(context.filesDir.absolutePath, (stickerPack?.name ?: "stickers") + ".cstickers")
        shareFile.delete()
        shareFile.createNewFile()

        val stickerPackBytes: StickerPackBytes?
        val stickerBytes = mutableListOf<StickerBytes>()
        // Each sticker image is read whole into memory; a stream that cannot be opened throws
        // FileNotFoundException, which leaves the freshly created empty share file behind.
        stickerPack?.stickers?.forEach { sticker ->
            val imageUri = ImageUtils.getStickerImageAsset(
                stickerPack.identifier,
                sticker.imageFileName,
                context,
            )

            val stickerBytesData = StickerBytes(
                byteArray = context.contentResolver.openInputStream(imageUri)?.readBytes()
                    ?: throw java.io.FileNotFoundException(imageUri.toString()),
                stickerName = sticker.imageFileName
            )
            stickerBytes.add(stickerBytesData)
        }

        stickerPackBytes = stickerPack?.let {
            StickerPackBytes(
                stickerPack = it,
                stickerBytes = stickerBytes
            )
        }

        val fileOutputStream = FileOutputStream(shareFile)
        // getPackByUri reads this serialized form back; closing the object stream also closes the
        // file stream, so the second close has no further effect.
        val objectOutputStream = ObjectOutputStream(fileOutputStream)

        objectOutputStream.writeObject(stickerPackBytes)
        objectOutputStream.close()
        fileOutputStream.close()
        return shareFile
    }

    /**
     * The pack is removed from the container before saving, so the rewritten contents.json no
     * longer lists it; the folder named by its identifier is deleted in between.
     */
    fun deleteStickerPack(index: Int) {
        val stickerPackRemoved = stickerPacksContainer.removeStickerPack(index)
        val bundle = Bundle()
        bundle.putString("sticker_pack_name", stickerPackRemoved.name)
        analytics.logEvent("STICKER_PACK_REMOVED", bundle)

        //Delete the stickers from their folder
        FileUtils.deleteFolder("${context.filesDir}/stickersPacks/${stickerPackRemoved.identifier}")
        saveStickerPacksToJson(stickerPacksContainer)
    }

    /**
     * Removes the files only; the container and contents.json still list the pack.
     */
    fun deleteStickersFromFolder(stickerPackId: String) {
        //Delete the stickers from their folder
        FileUtils.deleteFolder("${context.filesDir}/stickersPacks/$stickerPackId")
    }
}
