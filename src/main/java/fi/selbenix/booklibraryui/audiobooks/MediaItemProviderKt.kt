/*
 * Adds a single-session DRM configuration to a MediaItem builder when the track's asset is
 * DRM-protected. It uses the stored license's scheme, or ClearKey when there is none. Tracks
 * without DRM return the builder unchanged.
 */
package fi.selbenix.booklibraryui.audiobooks

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem

internal fun MediaItem.Builder.addAudioAssetAndDrmIfRequired(track: Track, format: Format? = null, localLicense: LocalLicense? = null): MediaItem.Builder {
    if (track.audioAsset.hasDrm) {
        // A DRM asset with a null format throws IllegalArgumentException here.
        requireNotNull(format) { "Format is required for items with DRM" }

        val scheme = localLicense?.scheme ?: C.CLEARKEY_UUID
        val builder = drmScheme(format, scheme)

        // A null result from drmScheme leaves the item without any DRM configuration.
        if (builder != null) {
            val drmConfigurationBuilder = MediaItem.DrmConfiguration.Builder(builder.uuid)

            drmConfigurationBuilder.setMultiSession(false)

            // Only Widevine offline licenses reuse their bytes as the key set ID. ClearKey
            // licenses leave it unset.
            if (localLicense != null && localLicense.scheme == C.WIDEVINE_UUID) {
                drmConfigurationBuilder.setKeySetId(localLicense.licenseBytes)
            }

            setDrmConfiguration(drmConfigurationBuilder.build())
        }
    }

    return this
}
