/*
 * Gson wrapper whose JSON "data" field holds the book's download info.
 */
package fi.selbenix.booklibrary.feed

import com.google.gson.annotations.SerializedName

internal data class BookDownloadInfoResponse(
    @SerializedName("data")
    val downloadInfo: DownloadInfo
)
