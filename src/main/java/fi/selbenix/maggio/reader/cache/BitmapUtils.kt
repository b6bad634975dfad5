package fi.selbenix.maggio.reader.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import fi.selbenix.common.IntSize
import java.io.IOException

/**
 * Decoding of page images at the size they are shown.
 */
object BitmapUtils {
    /**
     * The image's size, read from its header without decoding it.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun decodeSizeFromBitmapFile(filePath: String): IntSize {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(filePath, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw IOException("Not an image: $filePath")
        }
        return IntSize(options.outWidth, options.outHeight)
    }

    /**
     * Decodes the image subsampled by the largest power of two that keeps it at least
     * [reqWidth] x [reqHeight], from [cache] when it holds it there.
     */
    @JvmStatic
    fun decodeSampledBitmapFromFile(
        filePath: String,
        reqWidth: Int,
        reqHeight: Int,
        cache: ImageCache,
        optionsTemplate: BitmapFactory.Options?,
    ): Bitmap? {
        val key = "$filePath@${reqWidth}x$reqHeight"
        cache.get(key)?.let { return it }
        val size = try {
            decodeSizeFromBitmapFile(filePath)
        } catch (e: IOException) {
            return null
        }
        var sampleSize = 1
        while (size.width / (sampleSize * 2) >= reqWidth && size.height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
            inPreferredConfig = optionsTemplate?.inPreferredConfig ?: Bitmap.Config.ARGB_8888
        }
        return BitmapFactory.decodeFile(filePath, options)?.also { cache.put(key, it) }
    }
}
