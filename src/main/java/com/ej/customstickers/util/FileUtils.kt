package com.ej.customstickers.util

import java.io.File
import java.util.UUID

object FileUtils {

    /**
     * A random name made of letters and digits, usable as a pack identifier and as a file name.
     */
    fun generateRandomIdentifier(): String = UUID.randomUUID().toString().replace("-", "")

    fun deleteFolder(path: String) {
        File(path).deleteRecursively()
    }
}
