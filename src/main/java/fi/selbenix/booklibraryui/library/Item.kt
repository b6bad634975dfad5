package fi.selbenix.booklibraryui.library

import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.common.Guid

/**
 * Identification information for a single item.
 */
interface Item {
    val guid: Guid
    val kind: MediaKind
}
