package com.ej.customstickers.util.stickers

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.ej.customstickers.BuildConfig
import com.ej.customstickers.model.StickerPack
import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Serves the packs to WhatsApp: every pack's metadata, one pack's metadata, one pack's stickers
 * and each sticker or tray file. It holds the packs of contents.json and those given to insert.
 */
class StickerContentProvider : ContentProvider() {

    /**
     * The read is deferred to the first access. Packs saved to contents.json before then are
     * picked up; later changes to the file are not, and only insert changes the list afterwards.
     */
    private val stickerPacks: MutableList<StickerPack> by lazy { readContentFile() }

    override fun onCreate(): Boolean = true

    /**
     * Any read or parse failure yields an empty list, so the provider answers with empty cursors
     * instead of crashing. A missing file throws FileNotFoundException, which is an IOException
     * and lands in the first branch.
     */
    private fun readContentFile(): MutableList<StickerPack> {
        val file = File(context!!.filesDir, "stickersPacks/contents.json")
        return try {
            FileInputStream(file).use { ContentFileParser.parseStickerPacks(it) }
        } catch (e: IOException) {
            mutableListOf()
        } catch (e: IllegalStateException) {
            mutableListOf()
        }
    }

    /**
     * An unknown or null identifier gives null. The callers turn that into an empty cursor or a
     * FileNotFoundException.
     */
    @Synchronized
    private fun getPack(identifier: String?): StickerPack? = stickerPacks.firstOrNull { it.identifier == identifier }

    /**
     * The pack arrives as JSON under the key stickerPack; without that key nothing changes and the
     * result is null. Removing by identifier before adding keeps identifiers unique, so inserting
     * the same pack twice leaves one entry, moved to the end. The returned URI is the
     * metadata/<identifier> form that query understands.
     */
    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val json = values?.getAsString("stickerPack") ?: return null
        val stickerPack = Gson().fromJson(json, StickerPack::class.java)
        stickerPacks.removeAll { it.identifier == stickerPack.identifier }
        stickerPacks.add(stickerPack)
        return Uri.withAppendedPath(AUTHORITY_URI, "$METADATA/${stickerPack.identifier}")
    }

    @Synchronized
    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? = when (MATCHER.match(uri)) {
        METADATA_CODE -> packsCursor(stickerPacks)
        // An unknown identifier gives an empty cursor rather than null.
        METADATA_SINGLE_PACK_CODE -> packsCursor(listOfNotNull(getPack(uri.lastPathSegment)))
        STICKERS_CODE -> MatrixCursor(arrayOf(STICKER_FILE_NAME, STICKER_EMOJI)).apply {
            getPack(uri.lastPathSegment)?.stickers?.forEach {
                // Emojis are joined with commas, so the list [a, b] becomes "a,b". A sticker
                // without emojis gets an empty string, never null.
                addRow(arrayOf<Any>(it.imageFileName, it.emojis?.joinToString(",") ?: ""))
            }
        }
        else -> throw IllegalArgumentException("Unknown URI: $uri")
    }

    /**
     * Values follow PACK_COLUMNS position by position. The last three columns get "1" for
     * image_data_version and 0 for the caching and animated flags.
     */
    private fun packsCursor(packs: List<StickerPack>) = MatrixCursor(PACK_COLUMNS).apply {
        packs.forEach {
            addRow(arrayOf<Any?>(
                it.identifier, it.name, it.publisher, it.trayImageFile, it.androidPlayStoreLink,
                it.iosAppStoreLink, it.publisherEmail, it.publisherWebsite, it.privacyPolicyWebsite,
                it.licenseAgreementWebsite, "1", 0, 0
            ))
        }
    }

    /**
     * Opens only files that the pack names, its stickers and its tray image.
     */
    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor {
        val segments = uri.pathSegments
        if (MATCHER.match(uri) != STICKERS_ASSET_CODE) {
            throw IllegalArgumentException("Unknown URI: $uri")
        }
        val identifier = segments[1]
        val fileName = segments[2]
        // The allowed names are the pack's sticker file names plus its tray image. Only a name
        // found in that list is joined onto the pack folder.
        val names = getPack(identifier)?.let { pack ->
            pack.stickers.orEmpty().map { it.imageFileName } + pack.trayImageFile
        }
        if (names == null || fileName !in names) throw FileNotFoundException("Not a file of a pack: $uri")
        val file = File(context!!.filesDir, "stickersPacks/$identifier/$fileName")
        // Offset 0 and UNKNOWN_LENGTH hand over the whole file.
        return AssetFileDescriptor(
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
            0,
            AssetFileDescriptor.UNKNOWN_LENGTH
        )
    }

    override fun getType(uri: Uri): String? = when (MATCHER.match(uri)) {
        METADATA_CODE -> "vnd.android.cursor.dir/vnd.${BuildConfig.CONTENT_PROVIDER_AUTHORITY}.$METADATA"
        METADATA_SINGLE_PACK_CODE -> "vnd.android.cursor.item/vnd.${BuildConfig.CONTENT_PROVIDER_AUTHORITY}.$METADATA"
        STICKERS_CODE -> "vnd.android.cursor.dir/vnd.${BuildConfig.CONTENT_PROVIDER_AUTHORITY}.$STICKERS"
        // The type is chosen by extension alone: tray.png gives image/png, and any other name,
        // such as a.webp, gives image/webp.
        STICKERS_ASSET_CODE -> if (uri.lastPathSegment!!.endsWith(".png")) "image/png" else "image/webp"
        else -> null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        val AUTHORITY_URI: Uri = Uri.parse("content://${BuildConfig.CONTENT_PROVIDER_AUTHORITY}")

        /**
         * These segment names form the URI paths. MATCHER and getType build on them, and insert
         * builds its returned URI from METADATA.
         */
        const val METADATA = "metadata"
        const val STICKERS = "stickers"
        const val STICKERS_ASSET = "stickers_asset"
        const val STICKER_FILE_NAME = "sticker_file_name"
        const val STICKER_EMOJI = "sticker_emoji"

        private const val METADATA_CODE = 1
        private const val METADATA_SINGLE_PACK_CODE = 2
        private const val STICKERS_CODE = 3
        private const val STICKERS_ASSET_CODE = 4

        /**
         * This order must match the order of the values in packsCursor, because rows are added by
         * position.
         */
        private val PACK_COLUMNS = arrayOf(
            "sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher",
            "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website",
            "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website",
            "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"
        )

        /**
         * Each * matches exactly one segment, so metadata/a/b matches nothing and query throws
         * IllegalArgumentException for it.
         */
        private val MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            val authority = BuildConfig.CONTENT_PROVIDER_AUTHORITY
            addURI(authority, METADATA, METADATA_CODE)
            addURI(authority, "$METADATA/*", METADATA_SINGLE_PACK_CODE)
            addURI(authority, "$STICKERS/*", STICKERS_CODE)
            addURI(authority, "$STICKERS_ASSET/*/*", STICKERS_ASSET_CODE)
        }
    }
}
