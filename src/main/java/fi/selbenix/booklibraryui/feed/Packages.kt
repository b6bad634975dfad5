/*
 * Holds one item's DRM and clear audio assets; asset prefers DRM and falls back to clear.
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.annotations.SerializedName

data class Packages(
    @SerializedName("richie-multi-1") val drmAsset: AudioAsset?,
    @SerializedName("richie-clear-1") val clearAsset: AudioAsset?,
) {
    val asset: AudioAsset? get() = drmAsset ?: clearAsset
}
