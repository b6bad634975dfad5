/*
 * Wraps the playlist endpoints for listing, creating, editing and deleting playlists. Each call
 * builds an in-memory download with JSON headers and passes it to TokenProviderDownload along with
 * the token request trigger, then maps the response. Listing sends a conditional GET using an ETag
 * kept in SharedPreferences, and a 304 yields an empty Optional. Create and edit share one POST
 * path that differs only in URL, and all URLs come from a UrlFactory whose prefix can change at
 * runtime.
 */
package fi.selbenix.booklibraryui.playlists

import android.content.SharedPreferences
import com.google.gson.Gson
import fi.selbenix.booklibraryui.TokenProviderDownload
import fi.selbenix.common.DebugUtils
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.RAssert
import fi.selbenix.common.appconfig.DateParser
import fi.selbenix.common.extensions.editAndApply
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.ContentType
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.common.urldownload.setAccept
import fi.selbenix.common.urldownload.setContentType
import fi.selbenix.common.urldownload.setIfNoneMatch
import fi.selbenix.rxjava.Single
import java.net.URL
import java.util.Date

/**
 * Preference key for the last listing's ETag; it is cleared on forced refresh, on any listing
 * error and by clearEtag.
 */
private const val KEY_ETAG = "playlistsetag"

class PlaylistsNetworking(
    prefixUrl: URL,
    private val downloadFactory: UrlDownloadFactory,
    tokenProvider: TokenProvider,
    private val tokenProviderRequestTrigger: TokenProvider.TokenRequestTrigger,
    downloadQueue: IUrlDownloadQueue,
    gson: Gson,
    private val preferences: SharedPreferences,
) {

    private val urlFactory = UrlFactory(prefixUrl)

    private val tokenProviderDownload = TokenProviderDownload(
        tokenProvider,
        downloadQueue
    )

    /**
     * Builds a separate Gson from the injected one with DateParser registered for Date, leaving
     * the injected instance unchanged.
     */
    private val gson = gson.newBuilder().apply {
        registerTypeAdapter(Date::class.java, DateParser())
    }.create()

    /**
     * Passing forceFullRefresh drops the stored ETag first, so the request has no If-None-Match
     * and the server must return the full list.
     */
    fun allPlaylists(forceFullRefresh: Boolean = false): Single<Optional<PlaylistsResponse>> {
        if (forceFullRefresh) {
            preferences.editAndApply {
                remove(KEY_ETAG)
            }
        }
        return tokenProviderDownload.perform({
            downloadFactory.downloadToMemory(urlFactory.allPlaylistsUrl).apply {
                requestMethod = URLDownload.RequestMethod.GET
                setContentType(ContentType.JSON)
                setAccept(ContentType.JSON)
                // If-None-Match is sent only when an earlier listing stored an ETag.
                preferences.getString(KEY_ETAG, null)?.let {
                    setIfNoneMatch(it)
                }
            }
        }, tokenProviderRequestTrigger)
            .map {
                when (it.httpStatusCode) {
                    // Not Modified maps to null, which skips the ETag update and emits an empty
                    // Optional, so callers keep their cached list.
                    304 -> null // HTTP 304 - Not Modified
                    else -> gson.fromJson(it.responseAsUTF8String, PlaylistsResponse::class.java)
                }?.apply {
                    // The new ETag is stored only when a body was parsed and the response carried
                    // one; otherwise the previous value stays.
                    it.etag?.let { etag ->
                        preferences.editAndApply {
                            putString(KEY_ETAG, etag)
                        }
                    }
                }.let { response ->
                    Optional(response)
                }
            }
            .doOnError {
                // Any failure, including a JSON parse error, clears the ETag so the next listing
                // request is unconditional.
                preferences.editAndApply {
                    remove(KEY_ETAG)
                }
            }
    }

    fun createPlaylist(edit: PlaylistEdit): Single<PlaylistResponse> {
        return playlistEdit(edit)
    }

    fun editPlaylist(playlistId: Guid, edit: PlaylistEdit): Single<PlaylistResponse> {
        // Edits require previousRevision; without it, hard assertions throw at once, otherwise the
        // error is logged with a stack trace and returned as a failed Single.
        return when (edit.previousRevision) {
            null -> {
                if (RAssert.hardAssertionsEnabled) {
                    throw AssertionError("Assertion failure!")
                }
                Log.error { "Assertion failure!" }
                DebugUtils.printStackTrace(2)
                Single.error(IllegalArgumentException("Previous revision not set"))
            }
            else -> playlistEdit(edit, playlistId)
        }
    }

    /**
     * The response body is ignored, and the Single emits Unit once the download succeeds.
     */
    fun deletePlaylist(playlistId: Guid): Single<Unit> {
        return tokenProviderDownload.perform({
            downloadFactory.downloadToMemory(urlFactory.playlistUrl(playlistId)).apply {
                requestMethod = URLDownload.RequestMethod.DELETE
                setContentType(ContentType.JSON)
                setAccept(ContentType.JSON)
            }
        }, tokenProviderRequestTrigger).map { }
    }

    /**
     * A null playlistId targets createPlaylistUrl, otherwise the playlist's own URL; both cases
     * POST the serialised edit.
     */
    private fun playlistEdit(edit: PlaylistEdit, playlistId: Guid? = null): Single<PlaylistResponse> {
        val body = gson.toJson(edit)
        val url = playlistId?.let {
            urlFactory.playlistUrl(it)
        } ?: urlFactory.createPlaylistUrl
        return tokenProviderDownload.perform({
            downloadFactory.downloadToMemory(url).apply {
                requestMethod = URLDownload.RequestMethod.POST
                setContentType(ContentType.JSON)
                setAccept(ContentType.JSON)
                // Kotlin's toByteArray encodes as UTF-8 by default, matching the JSON content
                // type.
                bytesToUpload = body.toByteArray()
            }
        }, tokenProviderRequestTrigger)
            .map {
                gson.fromJson(it.responseAsUTF8String, PlaylistResponse::class.java)
            }
    }

    /**
     * Every request method reads its URL from this UrlFactory; the stored ETag is not cleared
     * here.
     */
    fun updatePrefixUrl(prefixUrl: URL) {
        urlFactory.updatePrefixUrl(prefixUrl)
    }

    fun clearEtag() {
        preferences.editAndApply {
            remove(KEY_ETAG)
        }
    }
}
