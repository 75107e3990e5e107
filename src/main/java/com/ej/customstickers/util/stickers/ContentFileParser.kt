/*
 * Turns a contents.json stream into a mutable list of StickerPack. The whole stream is first
 * parsed to a JSON tree, then Gson binds each element of the top-level stickerPacks array.
 * Malformed JSON, a root that is not an object and a missing array all surface as
 * IllegalStateException, so callers catch one type.
 */
package com.ej.customstickers.util.stickers

import com.ej.customstickers.model.StickerPack
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Reads the contents.json that StickerPacksManager.saveStickerPacksToJson writes.
 */
object ContentFileParser {

    @Throws(IOException::class, IllegalStateException::class)
    fun parseStickerPacks(contentsInputStream: InputStream): MutableList<StickerPack> {
        val root = try {
            // The reader is never closed here; closing the stream stays with the caller.
            JsonParser.parseReader(InputStreamReader(contentsInputStream))
        } catch (e: JsonParseException) {
            throw IllegalStateException("contents.json is not valid JSON", e)
        }
        // An empty file holds no packs.
        if (root.isJsonNull) return mutableListOf()
        // asJsonObject throws IllegalStateException when the file holds no object.
        val packs = root.asJsonObject.getAsJsonArray("stickerPacks")
            ?: throw IllegalStateException("contents.json has no stickerPacks")
        val gson = Gson()
        return packs.mapTo(mutableListOf()) { gson.fromJson(it, StickerPack::class.java) }
    }
}
