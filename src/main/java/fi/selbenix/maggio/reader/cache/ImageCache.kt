package fi.selbenix.maggio.reader.cache

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Decoded page images by file path, up to [maxBytes] of bitmap memory; the least recently used
 * go first.
 */
class ImageCache(maxBytes: Int) {
    private val bitmaps = object : LruCache<String, Bitmap>(maxBytes) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.allocationByteCount
    }

    fun get(filePath: String): Bitmap? = bitmaps.get(filePath)

    fun put(filePath: String, bitmap: Bitmap) {
        bitmaps.put(filePath, bitmap)
    }
}
