package com.ej.customstickers.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException

object ImageUtils {

    /**
     * Reads the image (a content or file URI, or //android_asset/name for an asset), fits it
     * centred into a transparent width x height canvas and encodes it in the given format.
     */
    fun compressImageToBytes(
        imageUri: Uri,
        quality: Int,
        width: Int,
        height: Int,
        context: Context,
        format: Bitmap.CompressFormat,
        imageFileName: String
    ): ByteArray {
        val input = if (imageUri.authority == "android_asset") {
            context.assets.open(imageUri.path!!.removePrefix("/"))
        } else {
            context.contentResolver.openInputStream(imageUri)
        } ?: throw FileNotFoundException(imageUri.toString())
        val source = input.use { BitmapFactory.decodeStream(it) }
            ?: throw FileNotFoundException("$imageFileName: not an image")
        val scaled = scaleBitmap(source, width, height)
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(
            scaled,
            ((width - scaled.width) / 2).toFloat(),
            ((height - scaled.height) / 2).toFloat(),
            null
        )
        val output = ByteArrayOutputStream()
        result.compress(format, quality, output)
        return output.toByteArray()
    }

    /**
     * Scales the bitmap to fit maxWidth x maxHeight, keeping its aspect ratio.
     */
    fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val ratio = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        val width = (bitmap.width * ratio).toInt().coerceAtLeast(1)
        val height = (bitmap.height * ratio).toInt().coerceAtLeast(1)
        if (width == bitmap.width && height == bitmap.height) return bitmap
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /**
     * The file of a sticker (or tray image) of a pack saved in the app's files.
     */
    fun getStickerImageAsset(stickerPackId: String, imageFileName: String, context: Context): Uri =
        Uri.fromFile(File(context.filesDir, "stickersPacks/$stickerPackId/$imageFileName"))
}
