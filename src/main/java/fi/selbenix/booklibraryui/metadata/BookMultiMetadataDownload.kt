/*
 * Fetches metadata for many guids in one POST request, saves each returned item's JSON to its own
 * file, and builds a lookup map. download sends the guids to the metadata endpoint and checks the
 * HTTP status. It then parses the response on the IO scheduler and delivers the result on the UI
 * scheduler. processAndSaveJsonMetadataList turns each JSON array into typed items and writes each
 * one to the file that metadataFileProvider gives for its guid. guids collects the identifiers the
 * response lists as not found.
 */
package fi.selbenix.booklibraryui.metadata

import android.net.Uri

import com.google.gson.Gson

import fi.selbenix.booklibraryui.feed.PodcastEpisode
import fi.selbenix.common.Guid
import fi.selbenix.common.Helpers
import fi.selbenix.common.rx.URLDownloadRequest
import fi.selbenix.common.rx.URLSingleFactory
import fi.selbenix.common.rx.UiScheduler
import fi.selbenix.common.urldownload.ContentType
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.schedulers.Schedulers

import java.io.File
import java.net.URL

import org.json.JSONArray
import org.json.JSONObject

class BookMultiMetadataDownload(
    private val urlSingleFactory: URLSingleFactory,
    private val prefixUrl: URL,
    private val guids: Collection<Guid>,
    private val gson: Gson,
    private val metadataFileProvider: (Guid) -> File
) {
    /**
     * Adds a "metadata" path segment to prefixUrl, so a prefix path of /api becomes /api/metadata.
     */
    val url = URL(
        Uri.parse(prefixUrl.toString()).buildUpon().appendPath("metadata").build().toString()
    )

    /**
     * POSTs the guids as JSON and gives a map of parsed metadata by guid plus the guids that were
     * not found.
     */
    fun download(): Single<MultiMetadataDownloadResult> {
        return urlSingleFactory.makeMemorySingle(
            URLDownloadRequest(
                url,
                method = URLDownload.RequestMethod.POST,
                contentType = ContentType.JSON,
                bytesToUpload = gson.toJson(MultiMetadataDownloadRequest(guids = guids)).toByteArray(),
            )
        )
            .map {
                // A status outside 200–299 fails the Single, and the body is never parsed.
                if (it.statusCode !in 200..299) {
                    throw Exception("invalid status code: ${it.statusCode}")
                }

                it.bytes.toString(Charsets.UTF_8)
            }
            .observeOn(Schedulers.io())
            .map {
                // This runs on the IO scheduler because parsing also writes files. getJSONObject
                // and getJSONArray throw if any expected key is missing, which fails the Single.
                val data = JSONObject(it).getJSONObject("data")
                val books = processAndSaveJsonMetadataList(data.getJSONArray("books"), BookMetadata::class.java)
                val albums = processAndSaveJsonMetadataList(data.getJSONArray("albums"), BookMetadata::class.java)
                val playlists = processAndSaveJsonMetadataList(data.getJSONArray("playlists"), BookMetadata::class.java)

                val podcastEpisodes = processAndSaveJsonMetadataList(
                    data.getJSONArray("podcast_episodes"),
                    PodcastEpisode::class.java
                )

                // associateBy keeps the last item for a repeated guid. Because podcast episodes
                // are added last, an episode would replace a book that has the same guid.
                val metadata = (books + albums + playlists + podcastEpisodes)
                    .associateBy { it.guid }

                val notFound = guids(data.getJSONArray("not_found"))

                MultiMetadataDownloadResult(metadata, notFound)
            }
            .observeOn(UiScheduler.scheduler)
    }

    /**
     * Each item is saved to disk while it is parsed, so a failure partway through leaves the
     * earlier items saved.
     */
    private fun processAndSaveJsonMetadataList(jsonMetadataList: JSONArray, metadataClass: Class<out Metadata>): Collection<Metadata> {
        val metadata = mutableListOf<Metadata>()

        for (i in 0 until jsonMetadataList.length()) {
            val metadataJsonString = jsonMetadataList.getJSONObject(i).toString()
            val metadataItem = gson.fromJson(metadataJsonString, metadataClass)
            metadata.add(metadataItem)
            // The string written to disk is the same one Gson parsed, stored under the file chosen
            // for the item's guid.
            Helpers.saveStringToDisk(metadataFileProvider(metadataItem.guid), metadataJsonString)
        }

        return metadata
    }

    private fun guids(jsonGuidList: JSONArray): Collection<Guid> {
        val guids = mutableListOf<Guid>()

        for (i in 0 until jsonGuidList.length()) {
            val guidString = jsonGuidList.getString(i)
            // Strings for which Guid.newGuid returns null are skipped without error.
            val guid = Guid.newGuid(guidString)
            guid?.let {
                guids.add(guid)
            }
        }

        return guids
    }
}
