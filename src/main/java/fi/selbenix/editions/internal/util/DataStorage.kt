/*
 * Resolves file and directory locations for stored data under one root chosen by StorageOption:
 * the app's internal files directory, or a directory named after the package under the SD card
 * files directory. Every public method builds its path on that root and returns null when the root
 * is unavailable, for example EXTERNAL with no SD card, or any other option. Only newsCacheFile
 * creates a directory on disk; the other paths may not exist yet. issueDownloadDir nests inside
 * issuesCacheDir.
 */
package fi.selbenix.editions.internal.util

import android.content.Context
import fi.selbenix.common.Log
import fi.selbenix.common.StorageOption
import fi.selbenix.common.utils.RichieErrorReporting
import java.io.File

object DataStorage {
  private fun storageDir(context: Context, storageLocation: StorageOption): File? {
    return when (storageLocation) {
      StorageOption.INTERNAL -> context.filesDir
      StorageOption.EXTERNAL -> {
        val rootSdCardStorageDir = StorageOption.sdCardFilesDir(context)
        if (rootSdCardStorageDir != null) File(
            rootSdCardStorageDir,
            context.packageName
        ) else null
      }
      else -> null
    }
  }

  @JvmStatic
  fun maggioNewsDir(context: Context, storageOption: StorageOption): File? {
    return storageDir(context, storageOption)?.let { File(it, "maggionews2") }
  }

  @JvmStatic
  fun newsCacheFile(context: Context, storageOption: StorageOption): File? {
    return storageDir(context, storageOption)?.let { dataStorageDir ->
      File(dataStorageDir, "NewsCache").let { newsCacheDir ->
        if (!newsCacheDir.exists() && !newsCacheDir.mkdirs()) {
          Log.error { "Could not create news cache directory" }
          RichieErrorReporting.addBreadcrumb("Could not create news cache directory (path: ${newsCacheDir.absolutePath}")
          RichieErrorReporting.addBreadcrumb("Free space in storage dir: ${dataStorageDir.freeSpace} bytes")
          return null
        }
        return@let File(newsCacheDir, "newscache.db")
      }
    } ?: run {
      RichieErrorReporting.addBreadcrumb("Could not get general data storage dir")
      return null
    }
  }

  @JvmStatic
  fun maggioRemoteArticlesDir(context: Context, storageOption: StorageOption): File? {
    return storageDir(context, storageOption)?.let { File(it, "maggionewsremotearticles") }
  }

  @JvmStatic
  fun catalogDatabaseDir(context: Context, storageLocation: StorageOption): File? {
    return storageDir(context, storageLocation)?.let { File(it, "CatalogDB") }
  }

  @JvmStatic
  fun issuesJsonFile(context: Context, storageLocation: StorageOption): File? {
    return storageDir(context, storageLocation)?.let { File(it, "issues.json") }
  }

  @JvmStatic
  fun issuesJsonFile(context: Context, id: String, storageLocation: StorageOption): File? {
    // Example: id "abc" gives <root>/abc_issues.json, a separate file from the shared issues.json.
    return storageDir(context, storageLocation)?.let { File(it, "${id}_issues.json") }
  }

  @JvmStatic
  fun issuesCacheDir(context: Context, storageOption: StorageOption): File? {
    return storageDir(context, storageOption)?.let { File(it, "issues") }
  }

  @JvmStatic
  fun editionsCoverCacheDir(context: Context, storageOption: StorageOption): File? {
    return storageDir(context, storageOption)?.let { File(it, "EditionsCoverCache") }
  }

  @JvmStatic
  fun issueDownloadDir(
      context: Context,
      storageOption: StorageOption,
      issueId: String
  ): File? {
    return issuesCacheDir(context, storageOption)?.let { File(it, issueId) }
  }

  @JvmStatic
  fun isUsingSdCardStorageButIsNotAvailable(
      storageLocation: StorageOption,
      context: Context
  ): Boolean {
    // The non-short-circuit `and` means the SD card lookup runs even for INTERNAL.
    return (storageLocation == StorageOption.EXTERNAL) and (StorageOption.sdCardFilesDir(context) == null)
  }
}
