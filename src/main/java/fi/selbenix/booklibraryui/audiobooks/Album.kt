package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.Guid
import java.net.URL

/**
 * An audiobook or a music album as the track store keeps it: its metadata and its tracks' guids in
 * playing order.
 */
data class Album(
    val guid: Guid,
    val artist: String?,
    val title: String?,
    val kind: Kind,
    val coverImageUrl: URL?,
    val archiveVersion: Int?,
    val trackGuids: List<Guid>,
)
