/*
 * Stores edition covers as files named by the lowercase edition UUID in an optional cache folder.
 * It decodes their sizes and bitmaps, reads raw bytes and saves new covers. Construction starts a
 * purge on fsExecutor that trims the folder toward maxSize, oldest first, sparing covers that
 * keepInCachePolicy keeps. With a null cacheFolder every method does nothing or returns null.
 */
package fi.selbenix.editions.internal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import fi.selbenix.common.Helpers
import fi.selbenix.common.IntSize
import fi.selbenix.common.Log
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executor

internal class EditionsCoverCache(
    private val cacheFolder: File?,
    private val fsExecutor: Executor,
    private val keepInCachePolicy: (UUID) -> Boolean
) {
    /**
     * This is 104,857,600 bytes, and purge compares the summed file lengths against it.
     */
    private val maxSize: Int = 1024 * 1024 * 100

    init { purge() }

    fun coverSizeForEdition(editionId: UUID): IntSize? {
        val folder = cacheFolder ?: return null
        val file = File(folder, editionId.toString().lowercase(Locale.ENGLISH))

        val options = BitmapFactory.Options().apply {
            // Only the image header is decoded, so no pixel memory is allocated. A missing or
            // undecodable file leaves the width or height below 1, which yields null.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(file.absolutePath, options)

        return if (options.outWidth >= 1 && options.outHeight >= 1) IntSize(options.outWidth, options.outHeight)
        else null
    }

    fun coverForEdition(editionId: UUID): Bitmap? {
        val folder = cacheFolder ?: return null
        val file = File(folder, editionId.toString().lowercase(Locale.ENGLISH))

        val options = BitmapFactory.Options().apply {
            // RGB_565 stores 2 bytes per pixel with no alpha, which is half of what ARGB_8888
            // needs.
            inPreferredConfig = Bitmap.Config.RGB_565
        }

        return BitmapFactory.decodeFile(file.absolutePath, options)
    }

    @Throws(IOException::class)
    fun coverBytesForEdition(editionId: UUID): ByteArray? {
        val folder = cacheFolder ?: return null
        val file = File(folder, editionId.toString().lowercase(Locale.ENGLISH))
        // Unlike the decode methods, this throws IOException for a missing file instead of
        // returning null.
        return file.readBytes()
    }

    fun saveCoverForEdition(editionId: UUID, imageBytes: ByteArray) {
        val folder = cacheFolder ?: return
        val file = File(folder, editionId.toString().lowercase(Locale.ENGLISH))
        Helpers.saveBytesToDisk(file, imageBytes)
    }

    // Deletes the oldest covers not kept by the policy until the cache fits within maxSize.
    private fun purge() {
        val folder = cacheFolder ?: return
        fsExecutor.execute {
            try {
                val allFiles = folder.listFiles() ?: return@execute
                if (allFiles.size > 1) {
                    allFiles.sortBy { it.lastModified() }
                }
                val currentSize = allFiles.sumOf { it.length() }
                if (currentSize <= maxSize) return@execute
                // For example, 110 MiB on disk gives 10 MiB to delete. The oldest unkept files are
                // deleted until at least that much is gone, so kept files can leave the folder
                // over the limit.
                var sizeToBeDeleted = currentSize - maxSize

                for (file in allFiles) {
                    if (sizeToBeDeleted <= 0) break
                    // A file name that does not parse as a UUID throws here and ends the whole
                    // purge through the catch below.
                    val uuid = UUID.fromString(file.name)
                    if (!keepInCachePolicy(uuid)) {
                        sizeToBeDeleted -= file.length()
                        file.delete()
                    }
                }
            } catch (ex: Exception) {
                Log.error(ex.localizedMessage)
            }
        }
    }
}
