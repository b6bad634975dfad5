/*
 * Groups audiobook failures under one sealed exception, so a `when` over it can cover every case
 * without an else branch; the HTTP variants carry the URL and status code.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.Guid
import java.net.URL

sealed class AudiobooksError : Exception() {
    data class BadHttpStatus(val url: URL, val statusCode: Int) : AudiobooksError()

    data class BadResponse(val url: URL, val response: String, val statusCode: Int, val exception: Exception? = null) : AudiobooksError()

    object PlayerNotUsable : AudiobooksError()

    data class TrackNotFound(val trackGuid: Guid) : AudiobooksError()
}
