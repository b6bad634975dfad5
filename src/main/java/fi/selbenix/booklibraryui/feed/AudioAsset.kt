/*
 * Gson-mapped description of one audio file, with derived DRM, format and integer duration views.
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.annotations.SerializedName
import fi.selbenix.common.Guid
import java.net.URL

data class AudioAsset(
    @SerializedName("asset_id") val assetId: Guid?,
    @SerializedName("key_ids") val keyIds: KeyIdentifiers?,
    @SerializedName("url") val url: URL,
    @SerializedName("duration") private val _duration: Double,
    @SerializedName("length") val byteLength: Long,
    @SerializedName("audio_format") private val _audioFormat: Int?
) {
    val audioKeyId: String?
        get() = keyIds?.audio

    val hasDrm: Boolean
        get() = audioKeyId != null

    /**
     * The raw value is an enum ordinal: 0 gives DASH, 1 gives MP3, and null falls back to DASH;
     * any other value throws.
     */
    val audioFormat: AudioFormat
        get() = _audioFormat?.let { AudioFormat.values()[it] } ?: AudioFormat.DASH

    /**
     * Truncates toward zero, so 12.9 becomes 12.
     */
    val duration: Int
        get() = _duration.toInt()
}
