/*
 * Implements the DataBindingValueProvider.Colors contract as one object that callers read through
 * plain properties, with no methods of its own. Three action-bar colors are resolved from theme
 * attributes of the given Context while the object is built, then fixed for its lifetime. Every
 * other color is a public nullable var that starts as null and can be assigned by any holder of
 * the instance, at any time and in any order, with the last assignment winning. Nothing here
 * replaces a null, so what an unset slot means is decided by whatever code reads these properties.
 */
package fi.hs.android.library.koin

import android.content.Context
import com.fenravo.android.colorFromAttr
import fi.hs.android.library.R
import fi.selbenix.booklibraryui.binding.DataBindingValueProvider

/**
 * Context is a bare constructor parameter rather than a val, so it is used only by the
 * initializers below and is not kept as a field; passing an Activity does not tie its lifetime to
 * this object.
 */
class LibraryColorProvider(context: Context) : DataBindingValueProvider.Colors {
    /**
     * Starts as null like every other var here; assigning null later returns the slot to that same
     * state, because no default is stored elsewhere in this class.
     */
    override var accentColor: Int? = null
    override var primaryColor: Int? = null
    override var primaryDarkColor: Int? = null
    override var smallIconTint: Int? = null
    override var unselectedColor: Int? = null
    override var actionBarLabelButtonColor: Int? = null
    override var transparentColor: Int? = null
    /**
     * Resolved once, during construction, from the header background attribute; being a val, it
     * keeps the theme of that Context, so a theme switch is only seen by a newly built instance.
     */
    override val defaultActionBarBackgroundColor: Int =
        context.colorFromAttr(R.attr.snap_color_header_bg)
    /**
     * Reads the same header tint attribute as defaultActionBarTitleColor below, so both hold the
     * value that one lookup produced; making them differ means pointing one of them at another
     * attribute.
     */
    override val actionBarButtonTintColor: Int = context.colorFromAttr(R.attr.snap_color_header_tint)
    override val defaultActionBarTitleColor: Int = context.colorFromAttr(R.attr.snap_color_header_tint)
    /**
     * From here on the slots run roughly alphabetically by screen-area prefix, so related colors
     * sit next to each other, although a few pairs (for example the tab bar tints at the end)
     * break strict order.
     */
    override var backgroundBorderColor: Int? = null
    override var bookActionsMenuItemTintColor: Int? = null
    override var bookCoverLoadingBackgroundColor: Int? = null
    override var bookDetailDetailColor: Int? = null
    override var bookDetailTitleColor: Int? = null
    override var bookDetailsBackgroundTopColor: Int? = null
    override var bookDetailsBackgroundBottomColor: Int? = null
    override var bookDetailsBookAuthorColor: Int? = null
    override var bookDetailsBookTitleColor: Int? = null
    override var bookDetailsReviewBackgroundColor: Int? = null
    override var bookDetailsTextColor: Int? = null
    override var bookListItemAuthorColor: Int? = null
    override var bookListItemCoverOverlayBackgroundColor: Int? = null
    override var bookListItemCoverOverlayDescriptionColor: Int? = null
    override var bookListItemCoverOverlayTitleColor: Int? = null
    override var bookListItemRatingNotRatedColor: Int? = null
    /**
     * Paired with the not-rated color above: each rating state has its own slot, and setting one
     * leaves the other null.
     */
    override var bookListItemRatingRatedColor: Int? = null
    override var bookListItemTitleColor: Int? = null
    override var buttonBackgroundColor: Int? = null
    override var buttonDisabledColor: Int? = null
    override var categoryListDividerColor: Int? = null
    override var categoryListItemColor: Int? = null
    override var compositionItemBookAuthorColor: Int? = null
    override var compositionItemBookTitleColor: Int? = null
    override var compositionItemDefaultTextColor: Int? = null
    override var compositionItemDescriptionColor: Int? = null
    override var compositionItemPodcastEpisodeCountColor: Int? = null
    override var compositionItemTitleColor: Int? = null
    override var compositionItemTitleSmallColor: Int? = null
    override var detailDownloadProgressBorderColor: Int? = null
    override var detailDownloadProgressCircleColor: Int? = null
    override var detailItemDividerColor: Int? = null
    override var detailReviewCountColor: Int? = null
    /**
     * The gradient end is declared before its start; each end is a separate slot, so setting only
     * one leaves the other null.
     */
    override var detailSecondaryGradientEnd: Int? = null
    override var detailSecondaryGradientStart: Int? = null
    override var detailUpcomingTitleColor: Int? = null
    override var dragHandleTintColor: Int? = null
    override var emptyLibraryButtonBackgroundColor: Int? = null
    override var emptyLibraryButtonTextColor: Int? = null
    override var emptyLibraryDescriptionColor: Int? = null
    override var filterListItemBackgroundColor: Int? = null
    override var filterListItemBackgroundSelectedColor: Int? = null
    /**
     * The delete button has nine slots, one for each of background, stroke and text in the
     * default, disabled and pressed states; each is set on its own, so a partly filled set leaves
     * some state combinations null.
     */
    override var libraryEditModeDeleteButtonBackgroundDefaultColor: Int? = null
    override var libraryEditModeDeleteButtonBackgroundDisabledColor: Int? = null
    override var libraryEditModeDeleteButtonBackgroundPressedColor: Int? = null
    override var libraryEditModeDeleteButtonBackgroundStrokeDefaultColor: Int? = null
    override var libraryEditModeDeleteButtonBackgroundStrokeDisabledColor: Int? = null
    override var libraryEditModeDeleteButtonBackgroundStrokePressedColor: Int? = null
    override var libraryEditModeDeleteButtonTextDefaultColor: Int? = null
    override var libraryEditModeDeleteButtonTextDisabledColor: Int? = null
    override var libraryEditModeDeleteButtonTextPressedColor: Int? = null
    /**
     * The select-all button mirrors the delete button's nine-slot layout, and its slots are
     * independent of the delete button's, so styling both buttons alike means assigning each set.
     */
    override var libraryEditModeSelectAllButtonBackgroundDefaultColor: Int? = null
    override var libraryEditModeSelectAllButtonBackgroundDisabledColor: Int? = null
    override var libraryEditModeSelectAllButtonBackgroundPressedColor: Int? = null
    override var libraryEditModeSelectAllButtonBackgroundStrokeDefaultColor: Int? = null
    override var libraryEditModeSelectAllButtonBackgroundStrokeDisabledColor: Int? = null
    override var libraryEditModeSelectAllButtonBackgroundStrokePressedColor: Int? = null
    override var libraryEditModeSelectAllButtonTextDefaultColor: Int? = null
    override var libraryEditModeSelectAllButtonTextDisabledColor: Int? = null
    override var libraryEditModeSelectAllButtonTextPressedColor: Int? = null
    override var librarySelectedItemOverlayBackgroundColor: Int? = null
    override var mainBackgroundColor: Int? = null
    override var miniplayerBackgroundColor: Int? = null
    override var miniplayerButtonTint: Int? = null
    override var miniplayerRemainingColor: Int? = null
    override var miniplayerTitleColor: Int? = null
    override var musicItemArtistColor: Int? = null
    override var musicItemCaretColor: Int? = null
    override var musicItemTitleColor: Int? = null
    /**
     * The player slots cover tints, the seek bar, the sleep timer, the sheet and the table of
     * contents; sleep timer on and off, and the selected and unselected entries in the table of
     * contents, are separate pairs, each set on its own.
     */
    override var playerDarkTintColor: Int? = null
    override var playerMainTintColor: Int? = null
    override var playerNoConnectionBackgroundColor: Int? = null
    override var playerNoConnectionColor: Int? = null
    override var playerPlayerBackgroundColor: Int? = null
    override var playerSeekBarProgressBackgroundTintColor: Int? = null
    override var playerSeekBarProgressTintColor: Int? = null
    override var playerSeekBarThumbTintColor: Int? = null
    override var playerSleepTimerOffColor: Int? = null
    override var playerSleepTimerOnColor: Int? = null
    override var playerSheetBackground: Int? = null
    override var playerSheetText: Int? = null
    override var playerTocBackgroundColor: Int? = null
    override var playerTocEntryNotPlayableColor: Int? = null
    override var playerTocEntryProgressBarBackgroundTintColor: Int? = null
    override var playerTocEntryProgressBarTintColor: Int? = null
    override var playerTocEntrySelectedBackgroundColor: Int? = null
    override var playerTocEntrySelectedColor: Int? = null
    override var playerTocEntryUnselectedColor: Int? = null
    override var playerTocProgressHeaderProgressColor: Int? = null
    override var playerTocProgressHeaderRemainingColor: Int? = null
    /**
     * Podcast lists have a main and an alternate background/text pair; each of the four is an
     * independent slot.
     */
    override var podcastListAlternateBackgroundColor: Int? = null
    override var podcastListAlternateTextColor: Int? = null
    override var podcastListMainBackgroundColor: Int? = null
    override var podcastListMainTextColor: Int? = null
    /**
     * The reader theme colors form four groups (Black, Dark, Sepia, White) that share the same
     * eight suffixes, from auxiliary view background to table of contents entry title; changing
     * one theme's color means assigning only that theme's property, since nothing here copies
     * values between groups.
     */
    override var readerThemeBlackAuxiliaryViewBackgroundColor: Int? = null
    override var readerThemeBlackButtonBorderColor: Int? = null
    override var readerThemeBlackControlTintColor: Int? = null
    override var readerThemeBlackInactiveColor: Int? = null
    override var readerThemeBlackPageColor: Int? = null
    override var readerThemeBlackSelectedButtonBorderColor: Int? = null
    override var readerThemeBlackTextColor: Int? = null
    override var readerThemeBlackTocEntryTitleColor: Int? = null
    override var readerThemeDarkAuxiliaryViewBackgroundColor: Int? = null
    override var readerThemeDarkButtonBorderColor: Int? = null
    override var readerThemeDarkControlTintColor: Int? = null
    override var readerThemeDarkInactiveColor: Int? = null
    override var readerThemeDarkPageColor: Int? = null
    override var readerThemeDarkSelectedButtonBorderColor: Int? = null
    override var readerThemeDarkTextColor: Int? = null
    override var readerThemeDarkTocEntryTitleColor: Int? = null
    override var readerThemeSepiaAuxiliaryViewBackgroundColor: Int? = null
    override var readerThemeSepiaButtonBorderColor: Int? = null
    override var readerThemeSepiaControlTintColor: Int? = null
    override var readerThemeSepiaInactiveColor: Int? = null
    override var readerThemeSepiaPageColor: Int? = null
    override var readerThemeSepiaSelectedButtonBorderColor: Int? = null
    override var readerThemeSepiaTextColor: Int? = null
    override var readerThemeSepiaTocEntryTitleColor: Int? = null
    override var readerThemeWhiteAuxiliaryViewBackgroundColor: Int? = null
    override var readerThemeWhiteButtonBorderColor: Int? = null
    override var readerThemeWhiteControlTintColor: Int? = null
    override var readerThemeWhiteInactiveColor: Int? = null
    override var readerThemeWhitePageColor: Int? = null
    override var readerThemeWhiteSelectedButtonBorderColor: Int? = null
    override var readerThemeWhiteTextColor: Int? = null
    override var readerThemeWhiteTocEntryTitleColor: Int? = null
    override var removeCircleTintColor: Int? = null
    override var searchFieldContainerBackgroundColor: Int? = null
    /**
     * The secondary button has selected and unselected slots for fill, stroke and tint, while its
     * single text color above applies to both states.
     */
    override var secondaryButtonFillSelectedColor: Int? = null
    override var secondaryButtonFillUnselectedColor: Int? = null
    override var secondaryButtonStrokeSelectedColor: Int? = null
    override var secondaryButtonStrokeUnselectedColor: Int? = null
    override var secondaryButtonTextColor: Int? = null
    override var secondaryButtonTintSelectedColor: Int? = null
    override var secondaryButtonTintUnselectedColor: Int? = null
    override var segmentedControlTintColor: Int? = null
    /**
     * The tab bar keeps a background plus a tint pair, with unselected declared before selected;
     * like the rest, all three are null until assigned.
     */
    override var tabBarBackgroundColor: Int? = null
    override var tabBarTintUnselectedColor: Int? = null
    override var tabBarTintSelectedColor: Int? = null
}
