/*
 * Posts one user rating for a book as a JSON body to a URL formed by appending the book's guid to
 * a prefix. sendRating hands a request-building block to TokenProviderDownload with the
 * ratings-post trigger and maps its result to Unit. setPrefixUrl has to be called before that
 * block runs, because the URL is built from prefixUrl at that moment.
 */
package fi.selbenix.booklibraryui.ratings

import android.net.Uri
import fi.selbenix.booklibraryui.TokenProviderDownload
import fi.selbenix.common.Guid
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.rxjava.Single
import java.net.URL
import kotlin.text.Charsets
import org.json.JSONObject

class RatingUpload(
    private val downloadFactory: UrlDownloadFactory,
    downloadQueue: IUrlDownloadQueue,
    tokenProvider: TokenProvider
) {
    /**
     * Read inside the request block, not when sendRating is called.
     */
    private var prefixUrl: URL? = null
    private val tokenProviderDownload = TokenProviderDownload(tokenProvider, downloadQueue)

    fun sendRating(guid: Guid, rating: Int): Single<Unit> {
        return tokenProviderDownload.perform({
            // appendPath adds the guid as one extra, encoded path segment after the prefix's path.
            val url = URL(
                Uri.parse(prefixUrl.toString())
                    .buildUpon()
                    .appendPath(guid.toString())
                    .build()
                    .toString()
            )
            val download = downloadFactory.downloadToMemory(url)
            // Each request is a POST carrying JSON in its body.
            download.requestMethod = URLDownload.RequestMethod.POST
            download.contentType = "application/json"
            val json = try {
                // The body has the form {"rating":4} for a rating of 4.
                JSONObject().put("rating", rating)
            } catch (e: Exception) {
                null
            }
            download.bytesToUpload = json.toString().toByteArray(Charsets.UTF_8)
            return@perform download
        }, TokenProvider.TokenRequestTrigger.USER_RATINGS_POST)
        .map { Unit }
    }

    fun setPrefixUrl(prefixUrl: URL) {
        this.prefixUrl = prefixUrl
    }
}
