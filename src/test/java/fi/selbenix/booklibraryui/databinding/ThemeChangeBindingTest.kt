package fi.selbenix.booklibraryui.databinding

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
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
    }

    /** Binds [binding] on the debug palette, then sets the new theme and lets the main thread run. */
    private fun <T : ViewDataBinding> switchTheme(binding: T): T {
        ColorProvider.setProvider(DebugColorProvider())
        binding.executePendingBindings()
        ColorProvider.setProvider(newTheme)
        shadowOf(Looper.getMainLooper()).idle()
        return binding
    }

    @Test
    fun thePlayerTakesTheNewTintColour() {
        val binding = switchTheme(ActivityAudiobookPlayerBinding.inflate(inflater))
        assertEquals(newColour, binding.audiobooksAuthorLabel.currentTextColor)
    }

    @Test
    fun aSheetItemTakesTheNewTextColour() {
        val binding = switchTheme(AudiobooksSheetListItemBinding.inflate(inflater))
        assertEquals(newColour, binding.sheetListItemText.currentTextColor)
    }

    @Test
    fun aTocEntryTakesTheNewProgressTint() {
        val binding = switchTheme(AudiobooksTocEntryBinding.inflate(inflater))
        assertEquals(newColour, binding.audiobooksTocEntryProgressBar.progressTintList?.defaultColor)
    }

    @Test
    fun thePlaylistActionBarTakesTheNewButtonColour() {
        val binding = switchTheme(BooklibraryuiActionBarPlaylistBinding.inflate(inflater))
        assertEquals(newColour, binding.booklibraryuiActionBarPlaylistCancelButton.currentTextColor)
    }

    @Test
    fun aBookActionTakesTheNewTintColour() {
        val binding = switchTheme(BooklibraryuiBookActionsMenuItemBinding.inflate(inflater))
        assertEquals(newColour, binding.booklibraryuiBookActionsMenuItemTitle.currentTextColor)
    }

    @Test
    fun aBookListItemTakesTheNewTitleColour() {
        val binding = switchTheme(BooklibraryuiBookListItemBinding.inflate(inflater))
        assertEquals(newColour, binding.bookListItemTitle.currentTextColor)
    }

    @Test
    fun aCategoryItemTakesTheNewColour() {
        val binding = switchTheme(BooklibraryuiCategoryListItemBinding.inflate(inflater))
        assertEquals(newColour, binding.categoryListItem.currentTextColor)
    }

    @Test
    fun aMusicItemTakesTheNewTitleColour() {
        val binding = switchTheme(BooklibraryuiDetailMusicItemBinding.inflate(inflater))
        assertEquals(newColour, binding.booklibraryuiDetailMusicItemTitle.currentTextColor)
    }

    @Test
    fun aRelatedListTakesTheNewTitleColour() {
        val binding = switchTheme(BooklibraryuiDetailRelatedListBinding.inflate(inflater))
        assertEquals(newColour, binding.booklibraryuiDetailRelatedItemTitle.currentTextColor)
    }

    @Test
    fun theBookDetailsTakeTheNewTextColour() {
        DrawableProvider.configure(inflater.context.resources)
        val binding = switchTheme(BooklibraryuiFragmentBookDetailsBinding.inflate(inflater))
        assertEquals(newColour, binding.bookDetailsDescription.currentTextColor)
    }

    @Test
    fun theLibraryTakesTheNewDescriptionColour() {
        val binding = switchTheme(BooklibraryuiFragmentLibraryBinding.inflate(inflater))
        assertEquals(newColour, binding.booklibraryuiLibraryEmptyDescription.currentTextColor)
    }

    @Test
    fun theSpinnerDialogTakesTheNewTitleColour() {
        val binding = switchTheme(BooklibraryuiSpinnerDialogBinding.inflate(inflater))
        assertEquals(newColour, binding.booklibraryuiModalSpinnerTitle.currentTextColor)
    }

    @Test
    fun aSheetTakesTheNewBackground() {
        val binding = switchTheme(EmptySheetLayoutBinding.inflate(inflater))
        assertEquals(newColour, (binding.root.background as ColorDrawable).color)
    }
}
