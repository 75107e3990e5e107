package com.ej.customstickers.model

/**
 * The auto-fill algorithm the background remover uses, chosen by remote config `fill_type`.
 */
enum class FloodFillType {
    NEW_SCAN,
    NEW_STACK,
    NEW_QUEUE,
    OLD_FLOODFILL
}
