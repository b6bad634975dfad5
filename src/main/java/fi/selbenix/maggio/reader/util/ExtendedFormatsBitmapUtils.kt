/*
 * Chooses an image decoder from the file extension: paths ending in ".avif" go to native decoders,
 * and all other paths go to BitmapUtils. The JvmName lets Java callers use these functions as
 * static methods of ExtendedFormatsBitmapUtils. The external functions are bound through JNI, so a
 * native library providing them must be loaded before the first AVIF call.
 */
@file:JvmName("ExtendedFormatsBitmapUtils")

package fi.selbenix.maggio.reader.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import fi.selbenix.common.IntSize
import fi.selbenix.maggio.reader.cache.BitmapUtils
import fi.selbenix.maggio.reader.cache.ImageCache
import java.io.IOException

@Throws(IOException::class)
fun decodeSizeFromBitmapFile(filePath: String): IntSize {
    return if (isAvif(filePath)) {
        decodeAVIFSize(filePath)
    } else {
        BitmapUtils.decodeSizeFromBitmapFile(filePath)
    }
}

fun decodeSampledBitmapFromFile(filePath: String, reqWidth: Int, reqHeight: Int, cache: ImageCache, optionsTemplate: BitmapFactory.Options?): Bitmap? {
    if (isAvif(filePath)) {
        // The colour config crosses JNI as an enum ordinal, and RGB_565 is the default when there
        // is no template. The AVIF path does not use the cache or the other options.
        return decodeAVIF(filePath, reqWidth, reqHeight, (optionsTemplate?.inPreferredConfig ?: Bitmap.Config.RGB_565).ordinal)
    }
    return BitmapUtils.decodeSampledBitmapFromFile(filePath, reqWidth, reqHeight, cache, optionsTemplate)
}

/**
 * The match is case-sensitive, so a name ending in ".AVIF" goes to BitmapUtils.
 */
fun isAvif(filePath: String)= filePath.endsWith(".avif")


external fun decodeAVIFSize(filePath: String): IntSize

external fun decodeAVIF(filePath: String, width: Int, height: Int, colorConfig: Int): Bitmap?
