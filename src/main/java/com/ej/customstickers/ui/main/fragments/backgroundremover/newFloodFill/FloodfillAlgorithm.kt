package com.ej.customstickers.ui.main.fragments.backgroundremover.newFloodFill

/**
 * Supported algorithms for flood filling
 */
enum class FloodfillAlgorithm {
    /**
     * Each value selects one Floodfiller subclass in Floodfiller.create.
     */
    QUEUE,
    STACK,
    SCAN
}
