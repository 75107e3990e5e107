package com.ej.customstickers.model

import java.io.Serializable

/**
 * One sticker of a shared pack: its file name and the bytes of its image.
 */
class StickerBytes(
    val byteArray: ByteArray,
    val stickerName: String
) : Serializable
