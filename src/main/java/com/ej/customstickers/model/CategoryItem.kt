package com.ej.customstickers.model

/**
 * A category of ready-made packs as stored in the database.
 */
data class CategoryItem(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val index: Int = 0,
    val hidden: Boolean = false,
    val isIsraeliCategory: Boolean = false
)
