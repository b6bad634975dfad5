/*
 * Helpers that locate the image cache directories under the app cache dir and choose a disk cache
 * size.
 */
@file:JvmName("PicassoCronetDownloaderKt")

package fi.selbenix.common

import android.content.Context
import android.os.StatFs
import fi.selbenix.common.urldownload.ensureDirExists
import java.io.File

internal fun cacheDir(context: Context, name: String): File =
    File(context.applicationContext.cacheDir, name).also { ensureDirExists(it) }

internal fun legacyCacheDir(context: Context): File =
    File(context.applicationContext.cacheDir, PICASSO_CACHE_LEGACY)

private const val PICASSO_CACHE_LEGACY: String = "picasso-cache"
internal const val PICASSO_CACHE = "picasso-cache-2"

private const val MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024
private const val MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024
/**
 * Takes 2% of the filesystem's total size (block count times block size) and clamps it to 5–50
 * MiB; if StatFs rejects the path, the 5 MiB minimum stays. For example, 1 GiB gives about 20 MiB
 * and 8 GiB is capped at 50 MiB.
 */
internal fun calculateDiskCacheSize(dir: File): Long {
    var size = MIN_DISK_CACHE_SIZE.toLong()

    try {
        val statFs = StatFs(dir.absolutePath)
        val available = statFs.blockCountLong * statFs.blockSizeLong
        size = available / 50
    } catch (ignored: IllegalArgumentException) {
        // No-op
    }

    // Bound inside min/max size for disk cache.
    return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE.toLong()), MIN_DISK_CACHE_SIZE.toLong())
}
