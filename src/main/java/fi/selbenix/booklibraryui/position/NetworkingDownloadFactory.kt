/*
 * Builds URLDownload requests for the position-sync endpoints, each by appending one path segment
 * to baseURL and asking the injected UrlDownloadFactory for an in-memory download. Every request
 * declares JSON as both content type and accepted type. The device and position POSTs upload a
 * message the caller has already serialized, as UTF-8 bytes. The positions GET adds the user key
 * as a query parameter and an optional If-None-Match tag. baseURL is a var, so each call reads its
 * current value.
 */
package fi.selbenix.booklibraryui.position

import android.net.Uri

import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.urldownload.ContentType
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.common.urldownload.setAccept
import fi.selbenix.common.urldownload.setContentType
import fi.selbenix.common.urldownload.setIfNoneMatch

import java.net.URL

class NetworkingDownloadFactory(
    var baseURL: URL,
    private val downloadFactory: UrlDownloadFactory
) {
    /**
     * Unlike the other POSTs, this one sets no body to upload.
     */
    fun registerUser(): URLDownload {
        // Uri.Builder encodes the segment and appends it after any path already in baseURL, so a
        // base path /api becomes /api/userRegistration.
        val downloadURLString = Uri.parse(baseURL.toString())
            .buildUpon()
            .appendPath("userRegistration")
            .build()

        return downloadFactory.downloadToMemory(URL(downloadURLString.toString())).apply {
            requestMethod = URLDownload.RequestMethod.POST
            setContentType(ContentType.JSON)
            setAccept(ContentType.JSON)
        }
    }

    fun registerDevice(message: String): URLDownload {
        val downloadURLString = Uri.parse(baseURL.toString())
            .buildUpon()
            .appendPath("deviceRegistration")
            .build()

        return downloadFactory.downloadToMemory(URL(downloadURLString.toString())).apply {
            requestMethod = URLDownload.RequestMethod.POST
            setContentType(ContentType.JSON)
            setAccept(ContentType.JSON)
            setBytesToUpload(message.toByteArray(Charsets.UTF_8))
        }
    }

    /**
     * appendQueryParameter percent-encodes userKey; a null etag is passed straight to
     * setIfNoneMatch.
     */
    fun remotePositions(userKey: String, etag: String?): URLDownload {
        val downloadURLString = Uri.parse(baseURL.toString())
            .buildUpon()
            .appendPath("positions")
            .appendQueryParameter("user_key", userKey)
            .build()

        return downloadFactory.downloadToMemory(URL(downloadURLString.toString())).apply {
            requestMethod = URLDownload.RequestMethod.GET
            setContentType(ContentType.JSON)
            setAccept(ContentType.JSON)
            setIfNoneMatch(etag)
        }
    }

    fun uploadPosition(message: String): URLDownload {
        val downloadURLString = Uri.parse(baseURL.toString())
            .buildUpon()
            .appendPath("position")
            .build()

        return downloadFactory.downloadToMemory(URL(downloadURLString.toString())).apply {
            requestMethod = URLDownload.RequestMethod.POST
            setContentType(ContentType.JSON)
            setAccept(ContentType.JSON)
            setBytesToUpload(message.toByteArray(Charsets.UTF_8))
        }
    }
}
