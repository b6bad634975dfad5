/*
 * Gson maps the response body's url field onto this URL.
 */
package fi.selbenix.booklibraryui.audiobooks

import com.google.gson.annotations.SerializedName
import java.net.URL

data class PlaybackUrlResponse(@SerializedName("url") val url: URL)
