package fi.selbenix.booklibraryui.playlists

import com.google.gson.Gson
import fi.selbenix.booklibraryui.TokenProviderDownload
import fi.selbenix.booklibraryui.feed.AudioItem
import fi.selbenix.booklibraryui.feed.AudioItems
import fi.selbenix.common.Guid
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.ContentType
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.common.urldownload.setAccept
import fi.selbenix.common.urldownload.setContentType
import fi.selbenix.rxjava.Single
import java.io.IOException
import java.net.URL

/**
 * Fetches the metadata of playlist tracks: posts their guids ([TrackMetadataBody]) to the track
 * metadata URL of the appconfig and reads back the audio items.
 */
class TrackMetadataNetworking(
    private val trackMetadataUrl: URL,
    private val networking: UrlDownloadFactory,
    checksumNetworking: IUrlDownloadQueue,
    cachedTokenProvider: TokenProvider,
    private val tokenRequestTrigger: TokenProvider.TokenRequestTrigger,
    private val gson: Gson,
) {
    private val tokenProviderDownload = TokenProviderDownload(cachedTokenProvider, checksumNetworking)

    /**
     * The items the server knows, in its order; fails on an HTTP error or an unreadable answer.
     */
    fun trackMetadata(trackGuids: List<Guid>): Single<List<AudioItem>> {
        val body = gson.toJson(TrackMetadataBody(trackGuids))
        return tokenProviderDownload.perform({
            networking.downloadToMemory(trackMetadataUrl).apply {
                requestMethod = URLDownload.RequestMethod.POST
                setContentType(ContentType.JSON)
                setAccept(ContentType.JSON)
                bytesToUpload = body.toByteArray()
            }
        }, tokenRequestTrigger).map {
            val response = gson.fromJson(it.responseAsUTF8String, AudioItems::class.java)
                ?: throw IOException("Empty track metadata response")
            response.items.orEmpty()
        }
    }
}
