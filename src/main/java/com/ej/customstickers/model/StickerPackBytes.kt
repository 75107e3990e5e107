package com.ej.customstickers.model

import java.io.Serializable

/**
 * What a .cstickers file holds: the pack and the bytes of each of its stickers.
 */
class StickerPackBytes(
    val stickerPack: StickerPack,
    val stickerBytes: List<StickerBytes>
) : Serializable
