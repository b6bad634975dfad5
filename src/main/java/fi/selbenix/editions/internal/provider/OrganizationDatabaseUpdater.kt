/*
 * Keeps a locally stored organization catalog database current from a server URL. update() checks
 * stored metadata: if it exists, a diff keyed by its hash and generation is requested, otherwise
 * the full database is downloaded. Both downloads run on the network context and pass the response
 * to processDBResponse, which picks a path by Content-Type. Writing to disk and applying a diff
 * run on fsWriteContext, and a diff that cannot be applied falls back to a full download.
 * Exceptions from downloading or processing are logged, not thrown.
 */
package fi.selbenix.editions.internal.provider

import fi.selbenix.common.CoroutineContexts
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.coroutines.UrlAsyncFactory
import fi.selbenix.common.rx.URLDownloadMemoryResponse
import java.io.File
import kotlin.text.Charsets
import kotlinx.coroutines.withContext

internal class OrganizationDatabaseUpdater(
  val url: String,
  val requestFactory: UrlAsyncFactory,
  val organizationCatalogDatabase: OrganizationCatalogDatabase,
) {
  /**
   * Null metadata means nothing usable is stored, so only then is the whole database fetched.
   */
  suspend fun update() {
    val data = organizationCatalogDatabase.metadata()
    if (data != null) {
      startDiffCatalogUpdate(data.issuesHash, data.generation)
    } else {
      startFullCatalogUpdate()
    }
  }

  private suspend fun startFullCatalogUpdate() {
    withContext(CoroutineContexts.network) {
      try {
        val response = requestFactory.makeMemory(url)
        processDBResponse(response)
      } catch (e: Exception) {
        Log.warn("Error updating organization catalog: ${organizationCatalogDatabase.organization} - ${e.localizedMessage}")
      }
    }
  }

  // Requests a diff against the locally stored hash and generation.
  private suspend fun startDiffCatalogUpdate(hash: String, generation: String) {
    withContext(CoroutineContexts.network) {
      // Trailing slash is dropped to avoid a double slash, e.g. url "base/", hash "ab", generation
      // "3" gives "base/diff/ab?generation=3".
      val diffUrl = "${url.removeSuffix("/")}/diff/$hash?generation=$generation"
      try {
        val response = requestFactory.makeMemory(diffUrl)
        processDBResponse(response)
      } catch (e: Exception) {
        Log.warn("Error getting diff for organization catalog: ${organizationCatalogDatabase.organization} - ${e.localizedMessage}")
      }
    }
  }

  // The content type tells whether the response is a diff or a full database.
  private suspend fun processDBResponse(response: URLDownloadMemoryResponse) {
    when (responseType(response)) {
      ResponseType.DIFF -> processDiffDBResponse(response.bytes)
      ResponseType.SQLITE3 -> processFullDBResponse(response.bytes)
      // Any other content type is ignored, leaving the stored database unchanged.
      ResponseType.UNKNOWN -> Unit
    }
  }

  private suspend fun processFullDBResponse(bytes: ByteArray) = withContext(fsWriteContext) {
    // Writes the bytes to the database's path, and a failed save is only logged.
    if (!Helpers.saveBytesToDisk(File(organizationCatalogDatabase.path), bytes)) {
      Log.error("Error saving catalog DB")
    }
  }
  private suspend fun processDiffDBResponse(bytes: ByteArray) = withContext(fsWriteContext) {
    // The diff body is decoded as UTF-8 text before it is applied.
    if (!organizationCatalogDatabase.applyDiff(String(bytes, Charsets.UTF_8))) {
      // If we can't apply the diff for any reason we should fall back to full DB update
      startFullCatalogUpdate()
    }
  }

  private fun responseType(response: URLDownloadMemoryResponse): ResponseType {
    // The header must match exactly, so a value carrying parameters such as "; charset=utf-8" maps
    // to UNKNOWN.
    return when (response.responseHeader("Content-Type")) {
      "application/x-richie-sqlite-diff" -> ResponseType.DIFF
      "application/vnd.sqlite3" -> ResponseType.SQLITE3
      else -> ResponseType.UNKNOWN
    }
  }

  enum class ResponseType {
    DIFF,
    SQLITE3,
    UNKNOWN,
  }
}
