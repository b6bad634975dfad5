/*
 * Turns one composition member into a display item, taking its metadata from the composition, its
 * title or list name as subtitle, and hex colour strings as ARGB ints. It also reads whether
 * compositions may use dark mode.
 */
package fi.selbenix.booklibraryui.viewmodel

import android.content.Context
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.extensions.hexToArgbInt
import fi.selbenix.booklibraryui.feed.CompositionMember
import fi.selbenix.booklibraryui.feed.CompositionModel
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.extensions.ifNotNullOrBlank

/**
 * Gives null only when the member has no book found in the composition, no recommendation list, no
 * podcast id and no link. For example, a member whose bookId is not in the composition, with no
 * podcast or link and books null, yields null.
 */
internal fun CompositionModel.itemFromMember(
    member: CompositionMember,
    books: List<Metadata>?,
    isPodcastItemEnabled: Boolean
): CompositionViewModel.Item? {
    // A bookId wins over a playlistId, and either one is looked up with book(). If both are null,
    // metadata stays null.
    val itemId = member.bookId ?: member.playlistId
    val metadata = itemId?.let { book(it) }
    val podcastId = member.podcastId
    val linkUrl = member.linkUrl
    if (metadata == null && books == null && podcastId == null && linkUrl == null) {
        return null
    }

    // Horizontal members show their own title as subtitle, and every other style shows the book
    // list name.
    val subtitle: String? = if (member.style == CompositionMember.Style.HORIZONTAL) {
        member.title
    } else {
        member.bookListName
    }
    val description = if (metadata == null) {
        member.description
    } else {
        // Use description in composition json if provided, fallback to metadata description otherwise
        member.description.ifNotNullOrBlank() ?: metadata.description
    }

    // Blank colour strings become null instead of being converted, so each colour is either parsed
    // by hexToArgbInt or absent.
    return CompositionViewModel.Item(
        title = member.title,
        subtitle = subtitle,
        description = description,
        imageUrl = member.imageUrl,
        color = member.color.ifNotNullOrBlank()?.hexToArgbInt,
        textColor = member.textColor.ifNotNullOrBlank()?.hexToArgbInt,
        darkModeColor = member.darkModeColor.ifNotNullOrBlank()?.hexToArgbInt,
        darkModeTextColor = member.darkModeTextColor.ifNotNullOrBlank()?.hexToArgbInt,
        recommendationMetadata = books,
        metadata = metadata,
        style = member.style,
        linkIcon = member.linkIcon,
        isPodcastItemEnabled = isPodcastItemEnabled,
        podcastId = podcastId,
        deeplink = linkUrl,
        linkTitle = member.linkText,
    )
}

/**
 * Reads a boolean resource, so the answer can differ by resource configuration.
 */
internal fun Context.allowDarkMode(): Boolean =
    resources.getBoolean(R.bool.booklibraryui_temp_allow_dark_mode_in_compositions)
