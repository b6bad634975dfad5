/*
 * Sends pending reading list edits to the sync URL and parses the server's reply. update builds an
 * in-memory download: a POST with a JSON body when there are edits, a GET otherwise. It runs that
 * download through TokenProviderDownload with the injected token trigger, then maps the response
 * body to a ReadingListResponse. Both steps use a Gson copy that adds the sync NewState and Date
 * adapters.
 */
package fi.selbenix.booklibraryui.readinglist.sync

import com.google.gson.Gson

import fi.selbenix.booklibraryui.TokenProviderDownload
import fi.selbenix.booklibraryui.readinglist.sync.ReadingListEdit.NewState
import fi.selbenix.common.Log
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.rxjava.Single

import java.net.URL
import java.util.Date

class ReadingListSyncNetworking (
  private val url: URL,
  private val downloadFactory: UrlDownloadFactory,
  tokenProvider: TokenProvider,
  private val tokenProviderRequestTrigger: TokenProvider.TokenRequestTrigger,
  downloadQueue: IUrlDownloadQueue,
  gson: Gson
) {

  /**
   * newBuilder works on a copy, so the injected Gson keeps its own adapters; a serializer and a
   * parser are both registered for Date.
   */
  private val gson = gson.newBuilder().apply {
      registerTypeAdapter(NewState::class.java, NewStateParser())
      registerTypeAdapter(Date::class.java, ReadingListSyncDateSerializer())
      registerTypeAdapter(Date::class.java, ReadingListSyncDateDeserializerFactory.create())
      }
    .create()

  private val tokenProviderDownload = TokenProviderDownload(
    tokenProvider,
    downloadQueue
  )

  fun update(identifiedEdits: List<IdentifiedReadingListEdit>): Single<ReadingListResponse> {
    return tokenProviderDownload.perform(
      {
        val download = downloadFactory.downloadToMemory(url).apply {
          requestMethod = if (identifiedEdits.isNotEmpty()) URLDownload.RequestMethod.POST else URLDownload.RequestMethod.GET
          contentType = "application/json"

          if (identifiedEdits.isNotEmpty()) {
            // Only the inner edits are sent, stamped as one batch with the current time.
            val edits = ReadingListEdits(identifiedEdits.map { it.edit }, Date())
            val json = try {
              gson.toJson(edits)
            } catch (e: Exception) {
              Log.warn(e)
              null
            }

            json?.let {
              bytesToUpload = it.toByteArray()
            }
          }
        }

        download
      },
      tokenProviderRequestTrigger
    )
      .map { gson.fromJson<ReadingListResponse>(it.responseAsUTF8String, ReadingListResponse::class.java) }
  }
}
