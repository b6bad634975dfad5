/*
 * Maps each of the six tabs to its fragment, navigation item id, title string and icon drawable.
 * fromId reverses the id mapping, and defaultTabs picks four of the tabs. A tab added to the enum
 * needs a branch in every when and in fromId; otherwise fromId throws for its id.
 */
package fi.selbenix.booklibraryui

import androidx.fragment.app.Fragment
import fi.selbenix.booklibraryui.fragments.AllBooksFragment
import fi.selbenix.booklibraryui.fragments.CompositionFragment
import fi.selbenix.booklibraryui.fragments.LibraryFragment
import fi.selbenix.booklibraryui.fragments.SearchFragment
import fi.selbenix.common.ui.tabbar.ITab

enum class Tab : ITab {
    FEATURED,
    LIBRARY,
    PODCASTS,
    ALL_BOOKS,
    SEARCH,
    MUSIC,
    ;

    /**
     * Enum constants are single instances, so this value is shared by every holder of the same tab
     * for as long as the process lives.
     */
    override var localInfo: ITab.LocalInfo? = null

    /**
     * LIBRARY and ALL_BOOKS get a new instance on each call; the other tabs come from factory
     * methods.
     */
    override fun fragment(): Fragment {
        return when (this) {
            FEATURED -> CompositionFragment.createFeaturedFragment()
            LIBRARY -> LibraryFragment()
            PODCASTS -> CompositionFragment.createPodcastsFragment()
            ALL_BOOKS -> AllBooksFragment()
            SEARCH -> SearchFragment.topLevelFragment()
            MUSIC -> CompositionFragment.createMusicFragment()
        }
    }

    /**
     * Each id here must match a branch in fromId so that the two stay inverses of each other.
     */
    override val id: Int get() {
        return when (this) {
            FEATURED -> R.id.booklibraryui_navigation_featured
            LIBRARY -> R.id.booklibraryui_navigation_library
            PODCASTS -> R.id.booklibraryui_navigation_podcasts
            ALL_BOOKS -> R.id.booklibraryui_navigation_all_books
            SEARCH -> R.id.booklibraryui_navigation_search
            MUSIC -> R.id.booklibraryui_navigation_music
        }
    }

    /**
     * Builds a new IdentifierInfo on each access from the title and icon chosen below.
     */
    override val identifierInfo: ITab.IdentifierInfo get() {
        return ITab.IdentifierInfo(getTitleId(), getIconId())
    }

    private fun getTitleId(): Int {
        return when (this) {
            FEATURED -> R.string.booklibraryui_title_featured
            LIBRARY -> R.string.booklibraryui_title_library
            PODCASTS -> R.string.booklibraryui_title_podcasts
            ALL_BOOKS -> R.string.booklibraryui_title_all_books
            SEARCH -> R.string.booklibraryui_title_search
            MUSIC -> R.string.booklibraryui_title_music
        }
    }

    private fun getIconId(): Int {
        return when (this) {
            FEATURED -> R.drawable.booklibraryui_tab_featured
            LIBRARY -> R.drawable.booklibraryui_tab_library
            PODCASTS -> R.drawable.booklibraryui_tab_podcasts
            ALL_BOOKS -> R.drawable.booklibraryui_tab_all_books
            SEARCH -> R.drawable.booklibraryui_tab_search
            MUSIC -> R.drawable.booklibraryui_tab_music
        }
    }

    companion object {
        /**
         * Uses an if chain over the same six ids that id returns, so fromId(t.id) gives back t for
         * every tab.
         */
        internal fun fromId(id: Int): Tab {
            return if (id == R.id.booklibraryui_navigation_featured) {
                FEATURED
            } else if (id == R.id.booklibraryui_navigation_library) {
                LIBRARY
            } else if (id == R.id.booklibraryui_navigation_podcasts) {
                PODCASTS
            } else if (id == R.id.booklibraryui_navigation_all_books) {
                ALL_BOOKS
            } else if (id == R.id.booklibraryui_navigation_search) {
                SEARCH
            } else if (id == R.id.booklibraryui_navigation_music) {
                MUSIC
            } else {
                // Any other id, such as a menu item that is not one of these tabs, fails here.
                throw IllegalArgumentException("unknown id $id")
            }
        }

        /**
         * Builds a new list on each access; SEARCH and MUSIC are not in it.
         */
        val defaultTabs: List<Tab>
            get() = listOf(FEATURED, LIBRARY, PODCASTS, ALL_BOOKS)
    }
}
