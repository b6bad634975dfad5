package fi.selbenix.booklibraryui.viewmodel

import com.google.gson.Gson
import fi.selbenix.booklibraryui.feed.CompositionFeed
import fi.selbenix.booklibraryui.feed.CompositionModel
import fi.selbenix.booklibraryui.viewmodel.CompositionViewModel.Item.Type
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rows a composition makes: a header when asked, a book list row per horizontal member, a row
 * per book of an inline member and per link, counted within their run, a featured book for a
 * member naming a known book; a member naming an unknown book and nothing else makes none.
 */
@RunWith(RobolectricTestRunner::class)
class CompositionViewModelTest {
    private val first = "0b6d3c1e-2f4a-4c55-9a61-1d2e3f405161"
    private val second = "7f1e2d3c-4b5a-4968-8776-a5b4c3d2e1f0"

    private fun book(guid: String, title: String) =
        """"$guid": {"guid": "$guid", "kind": "book", "title": "$title", "has_epub": true, "is_freely_available": true}"""

    private fun composition(members: String): CompositionModel = Gson().fromJson(
        """{"data": {
            "book_lists": [{"id": 1, "name": "fiction", "display_name": "Fiction", "books": ["$first", "$second"]}],
            "compositions": [{"id": 1, "name": "featured", "members": [$members]}],
            "books": {${book(first, "Harbour Lights")}, ${book(second, "The Quiet Forest")}},
            "podcast_series": {}, "podcast_episodes": {}
        }}""",
        CompositionFeed::class.java,
    ).data.apply { updateExtraProperties() }

    private fun rows(members: String, header: Boolean = false) =
        CompositionViewModel.fromComposition(composition(members), addHeaderItem = header, isPodcastItemEnabled = false).items

    @Test
    fun eachKindOfMemberMakesItsRows() {
        val rows = rows(
            """{"title": "Fiction", "book_list_name": "fiction", "style": "horizontal"},
               {"book_list_name": "fiction", "style": "inline"},
               {"title": "Essays", "link_icon": "books", "book_list_name": "fiction", "style": "link"},
               {"title": "Poems", "link_icon": "books", "book_list_name": "fiction", "style": "link"},
               {"book_id": "$first", "style": "horizontal"},
               {"book_id": "00000000-0000-4000-8000-000000000000"}""",
            header = true,
        )
        assertEquals(
            listOf(Type.HEADER, Type.LIST, Type.INLINE_BOOK, Type.INLINE_BOOK, Type.LINK, Type.LINK, Type.FEATURE_BOOK),
            rows.map { it.type },
        )
        assertEquals("Fiction", rows[1].bookListTitle)
        assertEquals(listOf("Harbour Lights", "The Quiet Forest"), rows[1].bookList!!.map { it.title })
        assertEquals(listOf(0, 1), rows.filter { it.type == Type.INLINE_BOOK }.map { it.inlineListPosition })
        assertEquals(listOf("Harbour Lights", "The Quiet Forest"), rows.filter { it.type == Type.INLINE_BOOK }.map { it.book!!.title })
        assertEquals(listOf(0, 1), rows.filter { it.type == Type.LINK }.map { it.inlineListPosition })
        assertEquals("Harbour Lights", rows.last().book!!.title)
    }

    @Test
    fun anOpaqueEightDigitColourIsReadAsItsArgbValue() {
        val rows = rows("""{"book_id": "$first", "style": "horizontal", "color": "#FF336699", "text_color": "336699"}""")
        assertEquals(0xFF336699.toInt(), rows.single().color)
        assertEquals(0xFF336699.toInt(), rows.single().textColor)
    }
}
