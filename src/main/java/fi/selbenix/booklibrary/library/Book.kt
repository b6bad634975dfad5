/*
 * Holds one library book's identity, list memberships, title, author, free and podcast flags, and
 * media kind as immutable values.
 */
package fi.selbenix.booklibrary.library

import fi.selbenix.booklibrary.feed.MediaKind
import fi.selbenix.common.Guid

data class Book(
    val guid: Guid,
    val bookListNames: List<String>,
    val title: String,
    val author: String,
    val isFree: Boolean,
    val isPodcast: Boolean,
    val kind: MediaKind
)
