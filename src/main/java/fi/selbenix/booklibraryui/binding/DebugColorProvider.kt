/*
 * Supplies a fixed bright color for each color property it overrides from
 * DataBindingValueProvider.Colors. Every property is a getter that returns one of six
 * android.graphics.Color constants: RED, GREEN, BLUE, YELLOW, CYAN or MAGENTA. No state is kept,
 * so reads may happen in any order and as often as needed, and each read gives the same opaque
 * value. Although every property is typed Int?, no getter here returns null.
 */
package fi.selbenix.booklibraryui.binding

import android.graphics.Color

/**
 * The class takes no constructor arguments and holds no fields. Each member is a computed getter
 * with no backing storage, so a shared instance and a fresh one behave alike. Values are packed
 * ARGB ints with full alpha; for example, Color.RED is 0xFFFF0000.
 */
class DebugColorProvider : DataBindingValueProvider.Colors {

    override val primaryColor: Int?
        get() = Color.RED

    /**
     * primaryDarkColor and defaultActionBarBackgroundColor both return GREEN, so those two look
     * identical on screen.
     */
    override val primaryDarkColor: Int?
        get() = Color.GREEN

    override val accentColor: Int?
        get() = Color.BLUE

    /**
     * unselectedColor is YELLOW and primaryColor is RED, so these two stay distinct.
     */
    override val unselectedColor: Int?
        get() = Color.YELLOW

    override val backgroundBorderColor: Int?
        get() = Color.CYAN

    override val bookCoverLoadingBackgroundColor: Int?
        get() = Color.MAGENTA

    /**
     * The action bar pair puts a BLUE title on a GREEN background.
     */
    override val defaultActionBarBackgroundColor: Int?
        get() = Color.GREEN
    override val defaultActionBarTitleColor: Int?
        get() = Color.BLUE
    override val segmentedControlTintColor: Int?
        get() = Color.YELLOW
    /**
     * categoryListItemColor and categoryListDividerColor both return CYAN.
     */
    override val categoryListItemColor: Int?
        get() = Color.CYAN
    override val mainBackgroundColor: Int?
        get() = Color.MAGENTA
    /**
     * The top and bottom detail backgrounds differ: RED for the top and GREEN for the bottom.
     */
    override val bookDetailsBackgroundTopColor: Int?
        get() = Color.RED
    override val bookDetailsBackgroundBottomColor: Int?
        get() = Color.GREEN
    override val bookDetailsTextColor: Int?
        get() = Color.BLUE
    override val buttonDisabledColor: Int?
        get() = Color.YELLOW
    override val bookDetailsReviewBackgroundColor: Int?
        get() = Color.RED
    /**
     * The small title is GREEN, while compositionItemTitleColor and
     * compositionItemDescriptionColor both return BLUE.
     */
    override val compositionItemTitleSmallColor: Int?
        get() = Color.GREEN
    override val compositionItemTitleColor: Int?
        get() = Color.BLUE
    override val compositionItemBookTitleColor: Int?
        get() = Color.YELLOW
    override val compositionItemBookAuthorColor: Int?
        get() = Color.CYAN
    override val compositionItemDescriptionColor: Int?
        get() = Color.BLUE
    override val bookDetailTitleColor: Int?
        get() = Color.RED
    override val bookDetailDetailColor: Int?
        get() = Color.BLUE
    override val bookDetailsBookTitleColor: Int?
        get() = Color.BLUE
    override val bookDetailsBookAuthorColor: Int?
        get() = Color.YELLOW
    /**
     * Each secondary button part changes color between unselected and selected. The stroke goes
     * from CYAN to MAGENTA, the fill from RED to GREEN, and the tint from BLUE to YELLOW.
     */
    override val secondaryButtonStrokeUnselectedColor: Int?
        get() = Color.CYAN
    override val secondaryButtonStrokeSelectedColor: Int?
        get() = Color.MAGENTA
    override val secondaryButtonFillUnselectedColor: Int?
        get() = Color.RED
    override val secondaryButtonFillSelectedColor: Int?
        get() = Color.GREEN
    override val secondaryButtonTintUnselectedColor: Int?
        get() = Color.BLUE
    override val secondaryButtonTintSelectedColor: Int?
        get() = Color.YELLOW
    override val secondaryButtonTextColor: Int?
        get() = Color.CYAN
    override val detailItemDividerColor: Int?
        get() = Color.MAGENTA
    override val detailReviewCountColor: Int?
        get() = Color.RED
    override val emptyLibraryButtonBackgroundColor: Int?
        get() = Color.GREEN
    override val emptyLibraryButtonTextColor: Int?
        get() = Color.BLUE
    override val emptyLibraryDescriptionColor: Int?
        get() = Color.YELLOW
    /**
     * The cover overlay uses three distinct colors: GREEN background, BLUE title and YELLOW
     * description.
     */
    override val bookListItemCoverOverlayBackgroundColor: Int?
        get() = Color.GREEN
    override val bookListItemCoverOverlayTitleColor: Int?
        get() = Color.BLUE
    override val bookListItemCoverOverlayDescriptionColor: Int?
        get() = Color.YELLOW
    override val searchFieldContainerBackgroundColor: Int?
        get() = Color.CYAN
    override val transparentColor: Int?
        get() = Color.MAGENTA
    override val compositionItemPodcastEpisodeCountColor: Int?
        get() = Color.RED
    /**
     * Main and alternate podcast rows differ in both text color (MAGENTA versus YELLOW) and
     * background (GREEN versus CYAN).
     */
    override val podcastListMainTextColor: Int?
        get() = Color.MAGENTA
    override val podcastListMainBackgroundColor: Int?
        get() = Color.GREEN
    override val podcastListAlternateTextColor: Int?
        get() = Color.YELLOW
    override val podcastListAlternateBackgroundColor: Int?
        get() = Color.CYAN
    override val librarySelectedItemOverlayBackgroundColor: Int?
        get() = Color.MAGENTA
    /**
     * The select-all button maps pressed, disabled and default to RED, GREEN and BLUE for its
     * background. For both stroke and text it maps them to YELLOW, CYAN and MAGENTA, so in each
     * state the stroke matches the text.
     */
    override val libraryEditModeSelectAllButtonBackgroundPressedColor: Int?
        get() = Color.RED
    override val libraryEditModeSelectAllButtonBackgroundDisabledColor: Int?
        get() = Color.GREEN
    override val libraryEditModeSelectAllButtonBackgroundDefaultColor: Int?
        get() = Color.BLUE
    override val libraryEditModeSelectAllButtonBackgroundStrokePressedColor: Int?
        get() = Color.YELLOW
    override val libraryEditModeSelectAllButtonBackgroundStrokeDisabledColor: Int?
        get() = Color.CYAN
    override val libraryEditModeSelectAllButtonBackgroundStrokeDefaultColor: Int?
        get() = Color.MAGENTA
    override val libraryEditModeSelectAllButtonTextPressedColor: Int?
        get() = Color.YELLOW
    override val libraryEditModeSelectAllButtonTextDisabledColor: Int?
        get() = Color.CYAN
    override val libraryEditModeSelectAllButtonTextDefaultColor: Int?
        get() = Color.MAGENTA
    /**
     * The delete button background and stroke both map pressed, disabled and default to RED, GREEN
     * and BLUE, so the stroke equals the fill in every state. The text uses YELLOW, CYAN and
     * MAGENTA, the same as the select-all button.
     */
    override val libraryEditModeDeleteButtonBackgroundPressedColor: Int?
        get() = Color.RED
    override val libraryEditModeDeleteButtonBackgroundDisabledColor: Int?
        get() = Color.GREEN
    override val libraryEditModeDeleteButtonBackgroundDefaultColor: Int?
        get() = Color.BLUE
    override val libraryEditModeDeleteButtonBackgroundStrokePressedColor: Int?
        get() = Color.RED
    override val libraryEditModeDeleteButtonBackgroundStrokeDisabledColor: Int?
        get() = Color.GREEN
    override val libraryEditModeDeleteButtonBackgroundStrokeDefaultColor: Int?
        get() = Color.BLUE
    override val libraryEditModeDeleteButtonTextPressedColor: Int?
        get() = Color.YELLOW
    override val libraryEditModeDeleteButtonTextDisabledColor: Int?
        get() = Color.CYAN
    override val libraryEditModeDeleteButtonTextDefaultColor: Int?
        get() = Color.MAGENTA
    /**
     * The miniplayer uses four distinct colors: RED background, GREEN title, BLUE remaining time
     * and YELLOW button tint. bookActionsMenuItemTintColor also returns YELLOW.
     */
    override val miniplayerBackgroundColor: Int?
        get() = Color.RED
    override val miniplayerTitleColor: Int?
        get() = Color.GREEN
    override val miniplayerRemainingColor: Int?
        get() = Color.BLUE
    override val miniplayerButtonTint: Int?
        get() = Color.YELLOW
    override val bookActionsMenuItemTintColor: Int?
        get() = Color.YELLOW
    override val detailDownloadProgressBorderColor: Int?
        get() = Color.CYAN
    override val detailDownloadProgressCircleColor: Int?
        get() = Color.MAGENTA
    /**
     * The not-rated state is RED and the rated state is GREEN.
     */
    override val bookListItemRatingNotRatedColor: Int?
        get() = Color.RED
    override val bookListItemRatingRatedColor: Int?
        get() = Color.GREEN
    override val bookListItemTitleColor: Int?
        get() = Color.BLUE
    override val bookListItemAuthorColor: Int?
        get() = Color.YELLOW
    /**
     * A filter item background is YELLOW and turns MAGENTA when selected.
     */
    override val filterListItemBackgroundColor: Int?
        get() = Color.YELLOW
    override val filterListItemBackgroundSelectedColor: Int?
        get() = Color.MAGENTA
    /**
     * The tab bar background (RED), selected tint (GREEN) and unselected tint (BLUE) are all
     * different.
     */
    override val tabBarBackgroundColor: Int?
        get() = Color.RED
    override val tabBarTintSelectedColor: Int?
        get() = Color.GREEN
    override val tabBarTintUnselectedColor: Int?
        get() = Color.BLUE
    override val musicItemTitleColor: Int?
        get() = Color.YELLOW
    override val musicItemArtistColor: Int?
        get() = Color.CYAN
    override val musicItemCaretColor: Int?
        get() = Color.MAGENTA
    override val actionBarLabelButtonColor: Int?
        get() = Color.RED
    /**
     * actionBarButtonTintColor and removeCircleTintColor both return BLUE, while
     * actionBarLabelButtonColor is RED.
     */
    override val actionBarButtonTintColor: Int?
        get() = Color.BLUE
    override val removeCircleTintColor: Int?
        get() = Color.BLUE
    override val dragHandleTintColor: Int?
        get() = Color.YELLOW
    override val categoryListDividerColor: Int?
        get() = Color.CYAN
    override val buttonBackgroundColor: Int?
        get() = Color.MAGENTA
    override val smallIconTint: Int?
        get() = Color.RED
    /**
     * The secondary gradient runs from BLUE at the start to YELLOW at the end.
     */
    override val detailSecondaryGradientStart: Int?
        get() = Color.BLUE
    override val detailSecondaryGradientEnd: Int?
        get() = Color.YELLOW
    /**
     * From this property through readerThemeBlackTocEntryTitleColor, the values repeat the cycle
     * BLUE, YELLOW, CYAN, MAGENTA, RED, GREEN in declaration order. Neighbours in this run
     * therefore always differ, and properties six places apart always match. For example,
     * playerMainTintColor and playerTocEntryUnselectedColor are both CYAN.
     */
    override val playerPlayerBackgroundColor: Int?
        get() = Color.BLUE
    override val playerTocBackgroundColor: Int?
        get() = Color.YELLOW
    override val playerMainTintColor: Int?
        get() = Color.CYAN
    override val playerDarkTintColor: Int?
        get() = Color.MAGENTA
    /**
     * The seek bar thumb (RED), progress (GREEN) and progress background (BLUE) are all distinct.
     * The progress background has the same BLUE as playerPlayerBackgroundColor.
     */
    override val playerSeekBarThumbTintColor: Int?
        get() = Color.RED
    override val playerSeekBarProgressTintColor: Int?
        get() = Color.GREEN
    override val playerSeekBarProgressBackgroundTintColor: Int?
        get() = Color.BLUE
    /**
     * TOC entries are YELLOW when selected, CYAN when unselected and MAGENTA when not playable.
     * The selected background is RED, so a selected entry's text differs from its own background.
     */
    override val playerTocEntrySelectedColor: Int?
        get() = Color.YELLOW
    override val playerTocEntryUnselectedColor: Int?
        get() = Color.CYAN
    override val playerTocEntryNotPlayableColor: Int?
        get() = Color.MAGENTA
    override val playerTocEntrySelectedBackgroundColor: Int?
        get() = Color.RED
    /**
     * The entry progress bar is GREEN on a BLUE background, and the header shows YELLOW progress
     * against CYAN remaining time.
     */
    override val playerTocEntryProgressBarTintColor: Int?
        get() = Color.GREEN
    override val playerTocEntryProgressBarBackgroundTintColor: Int?
        get() = Color.BLUE
    override val playerTocProgressHeaderProgressColor: Int?
        get() = Color.YELLOW
    override val playerTocProgressHeaderRemainingColor: Int?
        get() = Color.CYAN
    /**
     * Sleep timer on is MAGENTA and off is RED. The no-connection color is GREEN on a BLUE
     * background.
     */
    override val playerSleepTimerOnColor: Int?
        get() = Color.MAGENTA
    override val playerSleepTimerOffColor: Int?
        get() = Color.RED
    override val playerNoConnectionColor: Int?
        get() = Color.GREEN
    override val playerNoConnectionBackgroundColor: Int?
        get() = Color.BLUE
    override val playerSheetBackground: Int?
        get() = Color.YELLOW
    override val playerSheetText: Int?
        get() = Color.CYAN
    /**
     * Each reader theme fills eight slots, continuing the six-color cycle, so each theme starts
     * two colors later than the one before: white starts at MAGENTA, sepia at GREEN, dark at
     * YELLOW and black at MAGENTA again. White and black are 24 slots apart, a multiple of six, so
     * black returns the same value as white in every slot. For example, both text colors are
     * MAGENTA and both page colors are RED.
     */
    override val readerThemeWhiteTextColor: Int?
        get() = Color.MAGENTA
    override val readerThemeWhitePageColor: Int?
        get() = Color.RED
    override val readerThemeWhiteInactiveColor: Int?
        get() = Color.GREEN
    override val readerThemeWhiteAuxiliaryViewBackgroundColor: Int?
        get() = Color.BLUE
    /**
     * In each theme the button border differs from the selected button border. White uses YELLOW
     * then CYAN, sepia MAGENTA then RED, dark GREEN then BLUE, and black YELLOW then CYAN.
     */
    override val readerThemeWhiteButtonBorderColor: Int?
        get() = Color.YELLOW
    override val readerThemeWhiteSelectedButtonBorderColor: Int?
        get() = Color.CYAN
    override val readerThemeWhiteControlTintColor: Int?
        get() = Color.MAGENTA
    override val readerThemeWhiteTocEntryTitleColor: Int?
        get() = Color.RED
    /**
     * Text and page colors differ in every theme: sepia uses GREEN on BLUE, dark YELLOW on CYAN,
     * and white and black MAGENTA on RED.
     */
    override val readerThemeSepiaTextColor: Int?
        get() = Color.GREEN
    override val readerThemeSepiaPageColor: Int?
        get() = Color.BLUE
    override val readerThemeSepiaInactiveColor: Int?
        get() = Color.YELLOW
    override val readerThemeSepiaAuxiliaryViewBackgroundColor: Int?
        get() = Color.CYAN
    override val readerThemeSepiaButtonBorderColor: Int?
        get() = Color.MAGENTA
    override val readerThemeSepiaSelectedButtonBorderColor: Int?
        get() = Color.RED
    override val readerThemeSepiaControlTintColor: Int?
        get() = Color.GREEN
    override val readerThemeSepiaTocEntryTitleColor: Int?
        get() = Color.BLUE
    override val readerThemeDarkTextColor: Int?
        get() = Color.YELLOW
    override val readerThemeDarkPageColor: Int?
        get() = Color.CYAN
    override val readerThemeDarkInactiveColor: Int?
        get() = Color.MAGENTA
    override val readerThemeDarkAuxiliaryViewBackgroundColor: Int?
        get() = Color.RED
    override val readerThemeDarkButtonBorderColor: Int?
        get() = Color.GREEN
    override val readerThemeDarkSelectedButtonBorderColor: Int?
        get() = Color.BLUE
    override val readerThemeDarkControlTintColor: Int?
        get() = Color.YELLOW
    override val readerThemeDarkTocEntryTitleColor: Int?
        get() = Color.CYAN
    override val readerThemeBlackTextColor: Int?
        get() = Color.MAGENTA
    override val readerThemeBlackPageColor: Int?
        get() = Color.RED
    override val readerThemeBlackInactiveColor: Int?
        get() = Color.GREEN
    override val readerThemeBlackAuxiliaryViewBackgroundColor: Int?
        get() = Color.BLUE
    override val readerThemeBlackButtonBorderColor: Int?
        get() = Color.YELLOW
    override val readerThemeBlackSelectedButtonBorderColor: Int?
        get() = Color.CYAN
    override val readerThemeBlackControlTintColor: Int?
        get() = Color.MAGENTA
    override val readerThemeBlackTocEntryTitleColor: Int?
        get() = Color.RED
    /**
     * compositionItemDefaultTextColor breaks the cycle above with BLUE. This matches
     * compositionItemTitleColor and compositionItemDescriptionColor, and differs from
     * compositionItemTitleSmallColor, which is GREEN.
     */
    override val compositionItemDefaultTextColor: Int?
        get() = Color.BLUE
    /**
     * detailUpcomingTitleColor returns GREEN, unlike bookDetailTitleColor, which returns RED.
     */
    override val detailUpcomingTitleColor: Int?
        get() = Color.GREEN

}
