package fi.selbenix.booklibraryui.viewmodel

import android.content.Context
import fi.selbenix.booklibraryui.feed.CompositionDescription
import fi.selbenix.booklibraryui.feed.CompositionMember
import fi.selbenix.booklibraryui.feed.CompositionModel
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import fi.selbenix.common.utils.isDarkModeEnabled
import java.net.URL

/**
 * The rows of one composition as the composition list shows them: an optional header, then one
 * item per member (a link member per link row, an inline member per book).
 */
data class CompositionViewModel(
    val composition: CompositionDescription,
    val items: List<Item>,
) {

    data class Item(
        val title: String?,
        val subtitle: String?,
        val description: String?,
        val imageUrl: URL?,
        val color: Int?,
        val textColor: Int?,
        val darkModeColor: Int?,
        val darkModeTextColor: Int?,
        val recommendationMetadata: List<Metadata>?,
        val metadata: Metadata?,
        val style: CompositionMember.Style?,
        val linkIcon: String?,
        val isPodcastItemEnabled: Boolean,
        val podcastId: Guid?,
        val deeplink: String?,
        val linkTitle: String?,
        /** Position within a run of link or inline rows, counted from 0. */
        val inlineListPosition: Int? = null,
        private val itemType: Type? = null,
    ) {
        enum class Type { HEADER, FEATURE_BOOK, FEATURE, PODCAST, LIST, TITLE, EXTERNAL_LINK, LINK, INLINE_BOOK }

        val type: Type
            get() = itemType ?: when {
                style == CompositionMember.Style.LINK -> Type.LINK
                style == CompositionMember.Style.INLINE -> Type.INLINE_BOOK
                podcastId != null && isPodcastItemEnabled -> Type.PODCAST
                deeplink != null -> Type.EXTERNAL_LINK
                metadata != null -> Type.FEATURE_BOOK
                recommendationMetadata != null -> Type.LIST
                imageUrl != null -> Type.FEATURE
                else -> Type.TITLE
            }

        val book: Metadata? get() = metadata
        val bookList: List<Metadata>? get() = recommendationMetadata
        val bookListTitle: String? get() = subtitle
        val linkUrl: String? get() = deeplink
        val linkText: String? get() = linkTitle

        /** Both a title and a different book list title to show. */
        val hasBothTitles: Boolean
            get() = !title.isNullOrBlank() && !bookListTitle.isNullOrBlank() && title != bookListTitle

        /** The background colour, the dark mode one in dark mode where compositions allow it. */
        fun color(context: Context): Int? =
            if (context.isDark()) darkModeColor ?: color else color

        fun textColor(context: Context): Int? =
            if (context.isDark()) darkModeTextColor ?: textColor else textColor

        private fun Context.isDark() = allowDarkMode() && isDarkModeEnabled(this)
    }

    companion object {
        /**
         * A member's books are its recommendations when it asks for them (one row per titled
         * list), else the books of its book list.
         */
        fun fromComposition(
            composition: CompositionModel,
            recommendationsMetadata: Map<CompositionMember, List<RecommendationsWithMetadata>>? = null,
            addHeaderItem: Boolean,
            isPodcastItemEnabled: Boolean,
        ): CompositionViewModel {
            val items = mutableListOf<Item>()
            if (addHeaderItem) {
                items.add(
                    Item(null, null, null, null, null, null, null, null, null, null, null, null,
                        isPodcastItemEnabled, null, null, null, itemType = Item.Type.HEADER)
                )
            }
            var runPosition = 0
            var previousStyle: CompositionMember.Style? = null
            for (member in composition.composition.members) {
                if (member.style != previousStyle) runPosition = 0
                previousStyle = member.style
                if (member.style == CompositionMember.Style.INLINE) {
                    val item = composition.itemFromMember(member, null, isPodcastItemEnabled)
                    composition.bookListBooks(member.bookListName).orEmpty().forEach { book ->
                        val base = item ?: return@forEach
                        items.add(base.copy(metadata = book, inlineListPosition = runPosition++))
                    }
                    continue
                }
                if (member.hasRecommendations) {
                    recommendationsMetadata?.get(member).orEmpty().filter { it.items.isNotEmpty() }.forEach { list ->
                        composition.itemFromMember(member.copy(title = list.title), list.items, isPodcastItemEnabled)
                            ?.let { items.add(it) }
                    }
                    continue
                }
                val books = if (member.bookId == null) composition.bookListBooks(member.bookListName) else null
                composition.itemFromMember(member, books, isPodcastItemEnabled)?.let {
                    items.add(if (member.style == CompositionMember.Style.LINK) it.copy(inlineListPosition = runPosition++) else it)
                }
            }
            return CompositionViewModel(composition.composition, items)
        }
    }
}
