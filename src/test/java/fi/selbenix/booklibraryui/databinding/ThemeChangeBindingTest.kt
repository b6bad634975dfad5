package fi.selbenix.booklibraryui.databinding

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.binding.DataBindingValueProvider
import fi.selbenix.booklibraryui.binding.DebugColorProvider
import fi.selbenix.booklibraryui.binding.DrawableProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A view bound to the library's colours takes the host's new colours when they are set after it
 * was first bound, as after a theme switch.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeChangeBindingTest {
    private val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext<Context>())
    private val newColour = Color.rgb(1, 2, 3)

    /** The debug palette with every colour these views show replaced by [newColour]. */
    private val newTheme = object : DataBindingValueProvider.Colors by DebugColorProvider() {
        override val playerMainTintColor: Int? get() = newColour
        override val playerSheetText: Int? get() = newColour
        override val playerTocEntryProgressBarTintColor: Int? get() = newColour
        override val actionBarLabelButtonColor: Int? get() = newColour
        override val bookActionsMenuItemTintColor: Int? get() = newColour
        override val bookListItemTitleColor: Int? get() = newColour
        override val categoryListItemColor: Int? get() = newColour
        override val musicItemTitleColor: Int? get() = newColour
        override val compositionItemTitleColor: Int? get() = newColour
        override val bookDetailsTextColor: Int? get() = newColour
        override val emptyLibraryDescriptionColor: Int? get() = newColour
        override val primaryDarkColor: Int? get() = newColour
        override val playerSheetBackground: Int? get() = newColour
        override val bookListItemCoverOverlayTitleColor: Int? get() = newColour
        override val bookDetailTitleColor: Int? get() = newColour
        override val compositionItemPodcastEpisodeCountColor: Int? get() = newColour
        override val detailReviewCountColor: Int? get() = newColour
    }

    @Test
    fun eachLibraryViewTakesTheColoursSetAfterItBound() {
        DrawableProvider.configure(inflater.context.resources)
        ColorProvider.setProvider(DebugColorProvider())
        val player = ActivityAudiobookPlayerBinding.inflate(inflater)
        val sheetItem = AudiobooksSheetListItemBinding.inflate(inflater)
        val tocEntry = AudiobooksTocEntryBinding.inflate(inflater)
        val playlistBar = BooklibraryuiActionBarPlaylistBinding.inflate(inflater)
        val bookAction = BooklibraryuiBookActionsMenuItemBinding.inflate(inflater)
        val bookItem = BooklibraryuiBookListItemBinding.inflate(inflater)
        val categoryItem = BooklibraryuiCategoryListItemBinding.inflate(inflater)
        val musicItem = BooklibraryuiDetailMusicItemBinding.inflate(inflater)
        val relatedList = BooklibraryuiDetailRelatedListBinding.inflate(inflater)
        val bookDetails = BooklibraryuiFragmentBookDetailsBinding.inflate(inflater)
        val library = BooklibraryuiFragmentLibraryBinding.inflate(inflater)
        val spinner = BooklibraryuiSpinnerDialogBinding.inflate(inflater)
        val sheet = EmptySheetLayoutBinding.inflate(inflater)
        val coverOverlay = BooklibraryuiBookCoverOverlayBinding.inflate(inflater)
        val detailItem = BooklibraryuiBookDetailItemBinding.inflate(inflater)
        val compositionItem = BooklibraryuiCompositionListItemBinding.inflate(inflater)
        val coverHeader = BooklibraryuiDetailCoverHeaderBinding.inflate(inflater)
        shadowOf(Looper.getMainLooper()).idle()

        ColorProvider.setProvider(newTheme)
        shadowOf(Looper.getMainLooper()).idle()

        val shown = listOf(
            player.audiobooksAuthorLabel.currentTextColor,
            sheetItem.sheetListItemText.currentTextColor,
            tocEntry.audiobooksTocEntryProgressBar.progressTintList?.defaultColor,
            playlistBar.booklibraryuiActionBarPlaylistCancelButton.currentTextColor,
            bookAction.booklibraryuiBookActionsMenuItemTitle.currentTextColor,
            bookItem.bookListItemTitle.currentTextColor,
            categoryItem.categoryListItem.currentTextColor,
            musicItem.booklibraryuiDetailMusicItemTitle.currentTextColor,
            relatedList.booklibraryuiDetailRelatedItemTitle.currentTextColor,
            bookDetails.bookDetailsDescription.currentTextColor,
            library.booklibraryuiLibraryEmptyDescription.currentTextColor,
            spinner.booklibraryuiModalSpinnerTitle.currentTextColor,
            (sheet.root.background as ColorDrawable).color,
            coverOverlay.booklibraryuiBookListItemCoverOverlayTitle.currentTextColor,
            detailItem.bookDetailLeftTitle.currentTextColor,
            compositionItem.compositionListItemExtraInfo.currentTextColor,
            coverHeader.booklibraryuiDetailReviewCount.currentTextColor,
        )
        assertEquals(List(shown.size) { newColour }, shown)
    }
}
