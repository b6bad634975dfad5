package fi.selbenix.booklibraryui.audiobooks

import androidx.media3.common.MediaItem
import fi.selbenix.booklibraryui.feed.AudioAsset

/**
 * MediaItem with metadata
 */
class MediaItemWrapper(
    val mediaItem: MediaItem,
    val audioAsset: AudioAsset,
    val localLicense: LocalLicense?,
)
