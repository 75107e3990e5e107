package com.ej.customstickers.model

/**
 * A ready-made pack as stored in the database; stickers are the image URLs.
 */
data class StickerPackDao(
    val id: String = "",
    val name: String = "",
    val author: String = "",
    val category: String = "",
    val timestamp: Long = 0,
    val hidden: Boolean = false,
    val stickers: List<String> = emptyList()
)
