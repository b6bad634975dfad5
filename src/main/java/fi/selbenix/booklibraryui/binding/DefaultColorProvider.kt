/*
 * Supplies the palette that the data-binding layer asks for, turning color resource ids into
 * packed ARGB integers. Every property of the Colors contract is a getter that hands one resource
 * id to the private color helper. That helper resolves the id through ResourcesCompat against the
 * Resources given at construction. Nothing is cached, so each read is a fresh lookup that follows
 * whatever configuration that Resources object carries at that moment. No theme is passed, so
 * values come from plain color resources rather than theme attributes, and an id that cannot be
 * resolved fails at the read with Resources.NotFoundException, not at construction.
 */
package fi.selbenix.booklibraryui.binding

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import fi.selbenix.booklibraryui.R

/**
 * The only state is the Resources reference, which is never reassigned. A provider built from one
 * Context's resources therefore keeps answering with that configuration's qualified colors, such
 * as night or locale variants, until a new provider is built from other resources.
 */
internal class DefaultColorProvider(private val resources: Resources) : DataBindingValueProvider.Colors {

    /**
     * Returns a single packed ARGB Int: for example, a resource defined as opaque black comes back
     * as 0xFF000000, alpha in the top byte and blue in the lowest. If the id points at a color
     * state list, the platform returns that list's default color, so state-dependent selection is
     * not available through this helper.
     */
    private fun color(@ColorRes id: Int) : Int {
        // ResourcesCompat picks the theme-aware platform overload where it exists and the older
        // overload otherwise. The same call therefore works across API levels; passing null means
        // no theme attributes are resolved on either path.
        return ResourcesCompat.getColor(resources, id, null)
    }

    /**
     * Each getter from here on recomputes its value on every read. A caller that reads one color
     * for many rows, such as a list binding, performs that many lookups unless it keeps the Int
     * itself.
     */
    override val primaryColor: Int
      get() = color(R.color.booklibraryuiColorPrimary)

    override val primaryDarkColor: Int
      get() = color(R.color.booklibraryuiColorPrimaryDark)

    override val accentColor: Int
      get() = color(R.color.booklibraryuiColorAccent)

    override val unselectedColor: Int
      get() = color(R.color.booklibraryuiColorUnselected)

    override val backgroundBorderColor: Int
      get() = color(R.color.booklibraryuiBackgroundBorderColor)

    /**
     * This value is resolved the same way as the others; nothing here ties it to the loading
     * state. Showing it only while a cover loads is up to whoever reads it.
     */
    override val bookCoverLoadingBackgroundColor: Int
      get() = color(R.color.booklibraryuiBookCoverLoadingBackgroundColor)

    override val defaultActionBarBackgroundColor: Int
      get() = color(R.color.booklibraryuiDefaultActionBarBackground)

    override val defaultActionBarTitleColor: Int
      get() = color(R.color.booklibraryuiDefaultActionBarTitleColor)

    override val segmentedControlTintColor: Int
      get() = color(R.color.booklibraryuiSegmentedControlTintColor)

    override val categoryListItemColor: Int
      get() = color(R.color.booklibraryuiCategoryListItemColor)

    override val mainBackgroundColor: Int
      get() = color(R.color.booklibraryuiMainBackgroundColor)

    /**
     * Top and bottom are resolved independently and returned as two plain Ints. Building a
     * gradient or other blend from them happens wherever they are consumed.
     */
    override val bookDetailsBackgroundTopColor: Int
      get() = color(R.color.booklibraryuiBookDetailsBackgroundTop)

    override val bookDetailsBackgroundBottomColor: Int
      get() = color(R.color.booklibraryuiBookDetailsBackgroundBottom)

    override val bookDetailsTextColor: Int
      get() = color(R.color.booklibraryuiBookDetailsTextColor)

    override val buttonDisabledColor: Int
      get() = color(R.color.booklibraryuiButtonDisabled)

    override val bookDetailsReviewBackgroundColor: Int
      get() = color(R.color.booklibraryuiBookDetailsReviewBackground)

    /**
     * The composition item colors that follow cover distinct text roles, each resolved from its
     * own resource. Changing one role's appearance means changing one resource, not code here.
     */
    override val compositionItemTitleSmallColor: Int
        get() = color(R.color.booklibraryuiCompositionItemTitleSmall)

    override val compositionItemTitleColor: Int
        get() = color(R.color.booklibraryuiCompositionItemTitle)

    override val compositionItemBookTitleColor: Int
        get() = color(R.color.booklibraryuiCompositionItemBookTitle)

    override val compositionItemBookAuthorColor: Int
        get() = color(R.color.booklibraryuiCompositionItemBookAuthor)

    override val compositionItemDescriptionColor: Int
        get() = color(R.color.booklibraryuiCompositionItemDescription)

    override val compositionItemDefaultTextColor: Int
        get() = color(R.color.booklibraryuiCompositionItemDefaultTextColor)

    override val bookDetailTitleColor: Int
        get() = color(R.color.booklibraryuiBookDetailTitle)

    override val bookDetailDetailColor: Int
        get() = color(R.color.booklibraryuiBookDetailDetail)

    override val bookDetailsBookTitleColor: Int
        get() = color(R.color.booklibraryuiBookDetailsBookTitle)

    override val bookDetailsBookAuthorColor: Int
        get() = color(R.color.booklibraryuiBookDetailsBookAuthor)

    /**
     * The secondary button colors come in selected and unselected pairs for stroke, fill and tint,
     * plus one shared text color. This class holds no selection state, so choosing which member of
     * a pair applies is left to the caller.
     */
    override val secondaryButtonStrokeUnselectedColor: Int
        get() = color(R.color.booklibraryuiSecondaryButtonStrokeUnselected)

    override val secondaryButtonStrokeSelectedColor: Int
        get() = color(R.color.booklibraryuiSecondaryButtonStrokeSelected)

    override val secondaryButtonFillUnselectedColor: Int
        get() = color(R.color.booklibraryuiSecondaryButtonFillUnselected)

    override val secondaryButtonFillSelectedColor: Int
        get() = color(R.color.booklibraryuiSecondaryButtonFillSelected)

    override val secondaryButtonTintUnselectedColor: Int
        get() = color(R.color.booklibraryuiSecondaryButtonTintUnselected)

    override val secondaryButtonTintSelectedColor: Int
        get() = color(R.color.booklibraryuiSecondaryButtonTintSelected)

    override val secondaryButtonTextColor: Int
        get() = color(R.color.booklibraryuiSecondaryButtonText)

    override val detailItemDividerColor: Int
        get() = color(R.color.booklibraryuiDetailItemDivider)

    override val detailReviewCountColor: Int
        get() = color(R.color.booklibraryuiDetailReviewCount)

    override val detailUpcomingTitleColor: Int
        get() = color(R.color.booklibraryuiDetailUpcomingTitle)

    /**
     * The empty-library colors are ordinary lookups; this class does not know whether the library
     * is empty. Displaying them only in that state is decided outside this getter.
     */
    override val emptyLibraryButtonBackgroundColor: Int
        get() = color(R.color.booklibraryuiEmptyLibraryButtonBackground)

    override val emptyLibraryButtonTextColor: Int
        get() = color(R.color.booklibraryuiEmptyLibraryButtonText)

    override val emptyLibraryDescriptionColor: Int
        get() = color(R.color.booklibraryuiEmptyLibraryDescription)

    override val bookListItemCoverOverlayBackgroundColor: Int
        get() = color(R.color.booklibraryuiBookListItemCoverOverlayBackground)

    override val bookListItemCoverOverlayTitleColor: Int
        get() = color(R.color.booklibraryuiBookListItemCoverOverlayTitle)

    override val bookListItemCoverOverlayDescriptionColor: Int
        get() = color(R.color.booklibraryuiBookListItemCoverOverlayDescription)

    override val searchFieldContainerBackgroundColor: Int
        get() = color(R.color.booklibraryuiSearchFieldContainerBackground)

    /**
     * Returned exactly as the resource defines it, so whether it is fully transparent (alpha byte
     * 0) depends on the resource value, not on this getter.
     */
    override val transparentColor: Int
        get() = color(R.color.booklibraryuiColorTransparent)

    override val compositionItemPodcastEpisodeCountColor: Int
        get() = color(R.color.booklibraryuiCompositionItemPodcastEpisodeCount)

    /**
     * The podcast list exposes a main and an alternate pair of text and background colors.
     * Deciding which rows get the alternate pair, for example by position, is not done here.
     */
    override val podcastListMainTextColor: Int
        get() = color(R.color.booklibraryuiPodcastListMainTextColor)

    override val podcastListMainBackgroundColor: Int
        get() = color(R.color.booklibraryuiPodcastListMainBackgroundColor)

    override val podcastListAlternateTextColor: Int
        get() = color(R.color.booklibraryuiPodcastListAlternateTextColor)

    override val podcastListAlternateBackgroundColor: Int
        get() = color(R.color.booklibraryuiPodcastListAlternateBackgroundColor)

    /**
     * A separate resource from the plain list colors, so the selected-item overlay can differ from
     * both the item background and the cover overlay.
     */
    override val librarySelectedItemOverlayBackgroundColor: Int
        get() = color(R.color.booklibraryuiLibrarySelectedItemOverlayBackgroundColor)

    /**
     * The select-all button has nine colors: background, stroke and text, each in pressed,
     * disabled and default states. Assembling them into per-state drawables or color lists is left
     * to the consumer, because color returns one Int per call and no state list.
     */
    override val libraryEditModeSelectAllButtonBackgroundPressedColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeSelectAllButtonBackgroundPressed)

    override val libraryEditModeSelectAllButtonBackgroundDisabledColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeSelectAllButtonBackgroundDisabled)

    override val libraryEditModeSelectAllButtonBackgroundDefaultColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeSelectAllButtonBackgroundDefault)

    override val libraryEditModeSelectAllButtonBackgroundStrokePressedColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeSelectAllButtonBackgroundStrokePressed)

    override val libraryEditModeSelectAllButtonBackgroundStrokeDisabledColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeSelectAllButtonBackgroundStrokeDisabled)

    override val libraryEditModeSelectAllButtonBackgroundStrokeDefaultColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeSelectAllButtonBackgroundStrokeDefault)

    override val libraryEditModeSelectAllButtonTextPressedColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeSelectAllButtonTextPressed)

    override val libraryEditModeSelectAllButtonTextDisabledColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeSelectAllButtonTextDisabled)

    override val libraryEditModeSelectAllButtonTextDefaultColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeSelectAllButtonTextDefault)

    /**
     * The delete button repeats the same nine-color layout as the select-all button. Its colors
     * are separate resources, so the two buttons can be styled apart even though their structure
     * matches.
     */
    override val libraryEditModeDeleteButtonBackgroundPressedColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeDeleteButtonBackgroundPressed)

    override val libraryEditModeDeleteButtonBackgroundDisabledColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeDeleteButtonBackgroundDisabled)

    override val libraryEditModeDeleteButtonBackgroundDefaultColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeDeleteButtonBackgroundDefault)

    override val libraryEditModeDeleteButtonBackgroundStrokePressedColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeDeleteButtonBackgroundStrokePressed)

    override val libraryEditModeDeleteButtonBackgroundStrokeDisabledColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeDeleteButtonBackgroundStrokeDisabled)

    override val libraryEditModeDeleteButtonBackgroundStrokeDefaultColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeDeleteButtonBackgroundStrokeDefault)

    override val libraryEditModeDeleteButtonTextPressedColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeDeleteButtonTextPressed)

    override val libraryEditModeDeleteButtonTextDisabledColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeDeleteButtonTextDisabled)

    override val libraryEditModeDeleteButtonTextDefaultColor: Int
        get() = color(R.color.booklibraryuiLibraryEditModeDeleteButtonTextDefault)

    /**
     * The miniplayer's background, title, remaining-time and button tint are four independent
     * lookups. A change to one leaves the others untouched.
     */
    override val miniplayerBackgroundColor: Int
        get() = color(R.color.booklibraryuiMiniplayerBackground)

    override val miniplayerTitleColor: Int
        get() = color(R.color.booklibraryuiMiniplayerTitle)

    override val miniplayerRemainingColor: Int
        get() = color(R.color.booklibraryuiMiniplayerRemaining)

    override val miniplayerButtonTint: Int
        get() = color(R.color.booklibraryuiMiniplayerButtonTint)

    override val bookActionsMenuItemTintColor: Int
        get() = color(R.color.booklibraryuiBookActionsMenuItemTint)

    override val detailDownloadProgressBorderColor: Int
        get() = color(R.color.booklibraryuiDetailDownloadProgressBorder)

    override val detailDownloadProgressCircleColor: Int
        get() = color(R.color.booklibraryuiDetailDownloadProgressCircle)

    /**
     * The rated and not-rated colors are returned side by side. Mapping a rating value to either
     * color, for example coloring the filled stars with the rated color, happens outside this
     * class.
     */
    override val bookListItemRatingNotRatedColor: Int
        get() = color(R.color.booklibraryuiBookListItemRatingNotRated)

    override val bookListItemRatingRatedColor: Int
        get() = color(R.color.booklibraryuiBookListItemRatingRated)

    override val bookListItemTitleColor: Int
        get() = color(R.color.booklibraryuiBookListItemTitleColor)

    override val bookListItemAuthorColor: Int
        get() = color(R.color.booklibraryuiBookListItemAuthorColor)

    /**
     * The normal and selected filter backgrounds, like the tab bar tints below, give both states
     * as separate Ints. The choice between them belongs to whoever binds the item.
     */
    override val filterListItemBackgroundColor: Int
        get() = color(R.color.booklibraryuiFilterListItemBackground)

    override val filterListItemBackgroundSelectedColor: Int
        get() = color(R.color.booklibraryuiFilterListItemBackgroundSelected)

    override val tabBarBackgroundColor: Int
        get() = color(R.color.booklibraryuiTabBarBackgroundColor)

    override val tabBarTintSelectedColor: Int
        get() = color(R.color.booklibraryuiTabBarTintSelected)

    override val tabBarTintUnselectedColor: Int
        get() = color(R.color.booklibraryuiTabBarTintUnselected)

    override val musicItemTitleColor: Int
        get() = color(R.color.booklibraryuiMusicItemTitle)

    override val musicItemArtistColor: Int
        get() = color(R.color.booklibraryuiMusicItemArtist)

    override val musicItemCaretColor: Int
        get() = color(R.color.booklibraryuiMusicItemCaret)

    override val actionBarLabelButtonColor: Int
        get() = color(R.color.booklibraryuiActionBarLabelButton)

    override val actionBarButtonTintColor: Int
        get() = color(R.color.booklibraryuiActionBarButtonTintColor)

    /**
     * The contract allows null here and for the two properties after it, but this implementation
     * always returns the Int from color. A reader of this class never receives null from these
     * getters.
     */
    override val removeCircleTintColor: Int?
        get() = color(R.color.booklibraryuiRemoveCircleTint)

    override val dragHandleTintColor: Int?
        get() = color(R.color.booklibraryuiDragHandleTint)

    override val categoryListDividerColor: Int?
        get() = color(R.color.booklibraryuiCategoryListDivider)

    override val smallIconTint: Int
        get() = color(R.color.booklibraryuiSmallIconTint)

    /**
     * A second pair of start and end colors for the detail screen, separate from the top and
     * bottom background pair above. Either pair can be retuned without touching the other.
     */
    override val detailSecondaryGradientStart: Int
        get() = color(R.color.booklibraryuiDetailSecondaryGradientStart)

    override val detailSecondaryGradientEnd: Int
        get() = color(R.color.booklibraryuiDetailSecondaryGradientEnd)

    /**
     * From here on, the player colors resolve audiobooks-prefixed resource names through the same
     * R class and helper. That works only while those ids are present in this module's merged
     * resources.
     */
    override val playerPlayerBackgroundColor: Int
        get() = color(R.color.audiobooksPlayerBackgroundColor)

    override val playerTocBackgroundColor: Int
        get() = color(R.color.audiobooksTocBackgroundColor)

    override val playerMainTintColor: Int
        get() = color(R.color.audiobooksMainTintColor)

    override val playerDarkTintColor: Int
        get() = color(R.color.audiobooksDarkTintColor)

    override val playerSeekBarThumbTintColor: Int
        get() = color(R.color.audiobooksSeekBarThumbTint)

    override val playerSeekBarProgressTintColor: Int
        get() = color(R.color.audiobooksSeekBarProgressTint)

    override val playerSeekBarProgressBackgroundTintColor: Int
        get() = color(R.color.audiobooksSeekBarProgressBackgroundTint)

    /**
     * Table-of-contents entries get three text colors (selected, unselected, not playable) plus a
     * selected background and progress-bar tints. The entry's state is worked out elsewhere; these
     * getters only return the colors.
     */
    override val playerTocEntrySelectedColor: Int
        get() = color(R.color.audiobooksTocEntrySelected)

    override val playerTocEntryUnselectedColor: Int
        get() = color(R.color.audiobooksTocEntryUnselected)

    override val playerTocEntryNotPlayableColor: Int
        get() = color(R.color.audiobooksTocEntryNotPlayable)

    override val playerTocEntrySelectedBackgroundColor: Int
        get() = color(R.color.audiobooksTocEntrySelectedBackground)

    override val playerTocEntryProgressBarTintColor: Int
        get() = color(R.color.audiobooksTocEntryProgressBarTint)

    override val playerTocEntryProgressBarBackgroundTintColor: Int
        get() = color(R.color.audiobooksTocEntryProgressBarBackgroundTint)

    override val playerTocProgressHeaderProgressColor: Int
        get() = color(R.color.audiobooksTocProgressHeaderProgress)

    override val playerTocProgressHeaderRemainingColor: Int
        get() = color(R.color.audiobooksTocProgressHeaderRemaining)

    /**
     * The on and off colors are both always resolvable. Which one is shown follows the sleep timer
     * state held by the caller, not by this provider.
     */
    override val playerSleepTimerOnColor: Int
        get() = color(R.color.audiobooksSleepTimerOn)

    override val playerSleepTimerOffColor: Int
        get() = color(R.color.audiobooksSleepTimerOff)

    /**
     * The no-connection color and its background are separate lookups, so the text and its
     * backdrop can be tuned independently.
     */
    override val playerNoConnectionColor: Int
        get() = color(R.color.audiobooksNoConnection)

    override val playerNoConnectionBackgroundColor: Int
        get() = color(R.color.audiobooksNoConnectionBackground)

    override val playerSheetBackground: Int
        get() = color(R.color.audiobooksSheetBackground)

    override val playerSheetText: Int
        get() = color(R.color.audiobooksSheetText)

    /**
     * Unlike its neighbors, this reads a resource name with no prefix, still through the same R
     * class. Renaming that resource requires changing this line.
     */
    override val buttonBackgroundColor: Int
        get() = color(R.color.buttonBackground)

    /**
     * The reader themes follow. Each of the four (white, sepia, dark, black) exposes the same
     * eight roles: text, page, inactive, auxiliary view background, button border, selected button
     * border, control tint, and table-of-contents entry title. Keeping the eight roles in step
     * across all four themes lets a theme switch swap a whole set.
     */
    override val readerThemeWhiteTextColor: Int
        get() = color(R.color.booksReaderThemeWhiteText)

    override val readerThemeWhitePageColor: Int
        get() = color(R.color.booksReaderThemeWhitePage)

    override val readerThemeWhiteInactiveColor: Int
        get() = color(R.color.booksReaderThemeWhiteInactive)

    override val readerThemeWhiteAuxiliaryViewBackgroundColor: Int
        get() = color(R.color.booksReaderThemeWhiteAuxiliaryViewBackground)

    override val readerThemeWhiteButtonBorderColor: Int
        get() = color(R.color.booksReaderThemeWhiteButtonBorder)

    override val readerThemeWhiteSelectedButtonBorderColor: Int
        get() = color(R.color.booksReaderThemeWhiteSelectedButtonBorder)

    override val readerThemeWhiteControlTintColor: Int
        get() = color(R.color.booksReaderThemeWhiteControlTint)

    override val readerThemeWhiteTocEntryTitleColor: Int
        get() = color(R.color.booksReaderThemeWhiteTocEntryTitle)

    /**
     * The sepia set keeps the same role order as white. A role added to one theme needs a matching
     * getter and resource in each of the other three.
     */
    override val readerThemeSepiaTextColor: Int
        get() = color(R.color.booksReaderThemeSepiaText)

    override val readerThemeSepiaPageColor: Int
        get() = color(R.color.booksReaderThemeSepiaPage)

    override val readerThemeSepiaInactiveColor: Int
        get() = color(R.color.booksReaderThemeSepiaInactive)

    override val readerThemeSepiaAuxiliaryViewBackgroundColor: Int
        get() = color(R.color.booksReaderThemeSepiaAuxiliaryViewBackground)

    override val readerThemeSepiaButtonBorderColor: Int
        get() = color(R.color.booksReaderThemeSepiaButtonBorder)

    override val readerThemeSepiaSelectedButtonBorderColor: Int
        get() = color(R.color.booksReaderThemeSepiaSelectedButtonBorder)

    override val readerThemeSepiaControlTintColor: Int
        get() = color(R.color.booksReaderThemeSepiaControlTint)

    override val readerThemeSepiaTocEntryTitleColor: Int
        get() = color(R.color.booksReaderThemeSepiaTocEntryTitle)

    /**
     * The dark set uses the same eight roles. Which reader theme is active is not tracked here, so
     * the caller picks the set.
     */
    override val readerThemeDarkTextColor: Int
        get() = color(R.color.booksReaderThemeDarkText)

    override val readerThemeDarkPageColor: Int
        get() = color(R.color.booksReaderThemeDarkPage)

    override val readerThemeDarkInactiveColor: Int
        get() = color(R.color.booksReaderThemeDarkInactive)

    override val readerThemeDarkAuxiliaryViewBackgroundColor: Int
        get() = color(R.color.booksReaderThemeDarkAuxiliaryViewBackground)

    override val readerThemeDarkButtonBorderColor: Int
        get() = color(R.color.booksReaderThemeDarkButtonBorder)

    override val readerThemeDarkSelectedButtonBorderColor: Int
        get() = color(R.color.booksReaderThemeDarkSelectedButtonBorder)

    override val readerThemeDarkControlTintColor: Int
        get() = color(R.color.booksReaderThemeDarkControlTint)

    override val readerThemeDarkTocEntryTitleColor: Int
        get() = color(R.color.booksReaderThemeDarkTocEntryTitle)

    /**
     * The black set, the last of the four, again supplies all eight roles from
     * booksReader-prefixed resources.
     */
    override val readerThemeBlackTextColor: Int
        get() = color(R.color.booksReaderThemeBlackText)

    override val readerThemeBlackPageColor: Int
        get() = color(R.color.booksReaderThemeBlackPage)

    override val readerThemeBlackInactiveColor: Int
        get() = color(R.color.booksReaderThemeBlackInactive)

    override val readerThemeBlackAuxiliaryViewBackgroundColor: Int
        get() = color(R.color.booksReaderThemeBlackAuxiliaryViewBackground)

    override val readerThemeBlackButtonBorderColor: Int
        get() = color(R.color.booksReaderThemeBlackButtonBorder)

    override val readerThemeBlackSelectedButtonBorderColor: Int
        get() = color(R.color.booksReaderThemeBlackSelectedButtonBorder)

    override val readerThemeBlackControlTintColor: Int
        get() = color(R.color.booksReaderThemeBlackControlTint)

    override val readerThemeBlackTocEntryTitleColor: Int
        get() = color(R.color.booksReaderThemeBlackTocEntryTitle)
}
