package fi.selbenix.booklibraryui.binding

import android.graphics.Typeface

/**
 * The values the library's bindings take from the host app: its colours and fonts. A null value
 * falls back to the library's default for it.
 */
interface DataBindingValueProvider {
    interface Colors {
        val primaryColor: Int?

        val primaryDarkColor: Int?

        val accentColor: Int?

        val unselectedColor: Int?

        val backgroundBorderColor: Int?

        val bookCoverLoadingBackgroundColor: Int?

        val defaultActionBarBackgroundColor: Int?

        val defaultActionBarTitleColor: Int?

        val segmentedControlTintColor: Int?

        val categoryListItemColor: Int?

        val mainBackgroundColor: Int?

        val bookDetailsBackgroundTopColor: Int?

        val bookDetailsBackgroundBottomColor: Int?

        val bookDetailsTextColor: Int?

        val buttonDisabledColor: Int?

        val bookDetailsReviewBackgroundColor: Int?

        val compositionItemTitleSmallColor: Int?

        val compositionItemTitleColor: Int?

        val compositionItemBookTitleColor: Int?

        val compositionItemBookAuthorColor: Int?

        val compositionItemDescriptionColor: Int?

        val bookDetailTitleColor: Int?

        val bookDetailDetailColor: Int?

        val bookDetailsBookTitleColor: Int?

        val bookDetailsBookAuthorColor: Int?

        val secondaryButtonStrokeUnselectedColor: Int?

        val secondaryButtonStrokeSelectedColor: Int?

        val secondaryButtonFillUnselectedColor: Int?

        val secondaryButtonFillSelectedColor: Int?

        val secondaryButtonTintUnselectedColor: Int?

        val secondaryButtonTintSelectedColor: Int?

        val secondaryButtonTextColor: Int?

        val detailItemDividerColor: Int?

        val detailReviewCountColor: Int?

        val emptyLibraryButtonBackgroundColor: Int?

        val emptyLibraryButtonTextColor: Int?

        val emptyLibraryDescriptionColor: Int?

        val bookListItemCoverOverlayBackgroundColor: Int?

        val bookListItemCoverOverlayTitleColor: Int?

        val bookListItemCoverOverlayDescriptionColor: Int?

        val searchFieldContainerBackgroundColor: Int?

        val transparentColor: Int?

        val compositionItemPodcastEpisodeCountColor: Int?

        val podcastListMainTextColor: Int?

        val podcastListMainBackgroundColor: Int?

        val podcastListAlternateTextColor: Int?

        val podcastListAlternateBackgroundColor: Int?

        val librarySelectedItemOverlayBackgroundColor: Int?

        val libraryEditModeSelectAllButtonBackgroundPressedColor: Int?

        val libraryEditModeSelectAllButtonBackgroundDisabledColor: Int?

        val libraryEditModeSelectAllButtonBackgroundDefaultColor: Int?

        val libraryEditModeSelectAllButtonBackgroundStrokePressedColor: Int?

        val libraryEditModeSelectAllButtonBackgroundStrokeDisabledColor: Int?

        val libraryEditModeSelectAllButtonBackgroundStrokeDefaultColor: Int?

        val libraryEditModeSelectAllButtonTextPressedColor: Int?

        val libraryEditModeSelectAllButtonTextDisabledColor: Int?

        val libraryEditModeSelectAllButtonTextDefaultColor: Int?

        val libraryEditModeDeleteButtonBackgroundPressedColor: Int?

        val libraryEditModeDeleteButtonBackgroundDisabledColor: Int?

        val libraryEditModeDeleteButtonBackgroundDefaultColor: Int?

        val libraryEditModeDeleteButtonBackgroundStrokePressedColor: Int?

        val libraryEditModeDeleteButtonBackgroundStrokeDisabledColor: Int?

        val libraryEditModeDeleteButtonBackgroundStrokeDefaultColor: Int?

        val libraryEditModeDeleteButtonTextPressedColor: Int?

        val libraryEditModeDeleteButtonTextDisabledColor: Int?

        val libraryEditModeDeleteButtonTextDefaultColor: Int?

        val miniplayerBackgroundColor: Int?

        val miniplayerTitleColor: Int?

        val miniplayerRemainingColor: Int?

        val miniplayerButtonTint: Int?

        val bookActionsMenuItemTintColor: Int?

        val detailDownloadProgressBorderColor: Int?

        val detailDownloadProgressCircleColor: Int?

        val bookListItemRatingNotRatedColor: Int?

        val bookListItemRatingRatedColor: Int?

        val bookListItemTitleColor: Int?

        val bookListItemAuthorColor: Int?

        val filterListItemBackgroundColor: Int?

        val filterListItemBackgroundSelectedColor: Int?

        val tabBarBackgroundColor: Int?

        val tabBarTintSelectedColor: Int?

        val tabBarTintUnselectedColor: Int?

        val musicItemTitleColor: Int?

        val musicItemArtistColor: Int?

        val musicItemCaretColor: Int?

        val actionBarLabelButtonColor: Int?

        val actionBarButtonTintColor: Int?

        val removeCircleTintColor: Int?

        val dragHandleTintColor: Int?

        val categoryListDividerColor: Int?

        val buttonBackgroundColor: Int?

        val smallIconTint: Int?

        val detailSecondaryGradientStart: Int?

        val detailSecondaryGradientEnd: Int?

        val playerPlayerBackgroundColor: Int?

        val playerTocBackgroundColor: Int?

        val playerMainTintColor: Int?

        val playerDarkTintColor: Int?

        val playerSeekBarThumbTintColor: Int?

        val playerSeekBarProgressTintColor: Int?

        val playerSeekBarProgressBackgroundTintColor: Int?

        val playerTocEntrySelectedColor: Int?

        val playerTocEntryUnselectedColor: Int?

        val playerTocEntryNotPlayableColor: Int?

        val playerTocEntrySelectedBackgroundColor: Int?

        val playerTocEntryProgressBarTintColor: Int?

        val playerTocEntryProgressBarBackgroundTintColor: Int?

        val playerTocProgressHeaderProgressColor: Int?

        val playerTocProgressHeaderRemainingColor: Int?

        val playerSleepTimerOnColor: Int?

        val playerSleepTimerOffColor: Int?

        val playerNoConnectionColor: Int?

        val playerNoConnectionBackgroundColor: Int?

        val playerSheetBackground: Int?

        val playerSheetText: Int?

        val readerThemeWhiteTextColor: Int?

        val readerThemeWhitePageColor: Int?

        val readerThemeWhiteInactiveColor: Int?

        val readerThemeWhiteAuxiliaryViewBackgroundColor: Int?

        val readerThemeWhiteButtonBorderColor: Int?

        val readerThemeWhiteSelectedButtonBorderColor: Int?

        val readerThemeWhiteControlTintColor: Int?

        val readerThemeWhiteTocEntryTitleColor: Int?

        val readerThemeSepiaTextColor: Int?

        val readerThemeSepiaPageColor: Int?

        val readerThemeSepiaInactiveColor: Int?

        val readerThemeSepiaAuxiliaryViewBackgroundColor: Int?

        val readerThemeSepiaButtonBorderColor: Int?

        val readerThemeSepiaSelectedButtonBorderColor: Int?

        val readerThemeSepiaControlTintColor: Int?

        val readerThemeSepiaTocEntryTitleColor: Int?

        val readerThemeDarkTextColor: Int?

        val readerThemeDarkPageColor: Int?

        val readerThemeDarkInactiveColor: Int?

        val readerThemeDarkAuxiliaryViewBackgroundColor: Int?

        val readerThemeDarkButtonBorderColor: Int?

        val readerThemeDarkSelectedButtonBorderColor: Int?

        val readerThemeDarkControlTintColor: Int?

        val readerThemeDarkTocEntryTitleColor: Int?

        val readerThemeBlackTextColor: Int?

        val readerThemeBlackPageColor: Int?

        val readerThemeBlackInactiveColor: Int?

        val readerThemeBlackAuxiliaryViewBackgroundColor: Int?

        val readerThemeBlackButtonBorderColor: Int?

        val readerThemeBlackSelectedButtonBorderColor: Int?

        val readerThemeBlackControlTintColor: Int?

        val readerThemeBlackTocEntryTitleColor: Int?

        val compositionItemDefaultTextColor: Int?

        val detailUpcomingTitleColor: Int?
    }

    interface Fonts {
        val playerAuthorFont: Typeface?

        val playerTitleFont: Typeface?

        val playerSleepTimerFont: Typeface?

        val playerSpeedButtonFont: Typeface?

        val playerSheetListItemFont: Typeface?

        val playerSeekBarPositionFont: Typeface?

        val playerSeekBarRemainingFont: Typeface?

        val playerTotalTimeRemainingFont: Typeface?

        val playerTocEntryDurationFont: Typeface?

        val playerTocEntryTitleFont: Typeface?

        val playerTocProgressHeaderProgress: Typeface?

        val playerTocProgressHeaderRemaining: Typeface?

        val actionBarLabelButtonFont: Typeface?

        val actionBarTitleFont: Typeface?

        val alertMessageFont: Typeface?

        val bookActionsMenuItemFont: Typeface?

        val bookListItemAuthorFont: Typeface?

        val bookListItemCoverOverlayDescriptionFont: Typeface?

        val bookListItemCoverOverlayTitleFont: Typeface?

        val bookListItemTitleFont: Typeface?

        val bottomTabBarItemFont: Typeface?

        val categoryListItemFont: Typeface?

        val categoryListTitleFont: Typeface?

        val compositionItemBookAuthorFont: Typeface?

        val compositionItemBookTitleFont: Typeface?

        val compositionItemDescriptionFont: Typeface?

        val compositionItemTitleFont: Typeface?

        val compositionItemTitleSmallFont: Typeface?

        val detailAuthorFont: Typeface?

        val detailBottomDetailTextFont: Typeface?

        val detailBottomDetailTitleFont: Typeface?

        val detailButtonFont: Typeface?

        val detailDescriptionFont: Typeface?

        val detailRateBookTitleFont: Typeface?

        val detailReviewFont: Typeface?

        val detailReviewCountFont: Typeface?

        val detailReviewTitleFont: Typeface?

        val detailUpcomingTitleFont: Typeface?

        val detailSecondaryButtonFont: Typeface?

        val detailSecondaryButtonContentFont: Typeface?

        val detailSongItemArtistFont: Typeface?

        val detailSongItemTitleFont: Typeface?

        val detailTitleFont: Typeface?

        val editModeButtonFont: Typeface?

        val libraryEmptyLibraryButtonFont: Typeface?

        val libraryEmptyLibraryDescriptionFont: Typeface?

        val miniplayerRemainingFont: Typeface?

        val miniplayerTitleFont: Typeface?

        val podcastEpisodeCountFont: Typeface?

        val progressUnitFont: Typeface?

        val progressValueFont: Typeface?

        val searchViewFont: Typeface?

        val segmentedControlCheckedFont: Typeface?

        val segmentedControlFont: Typeface?

        val segmentedControlUncheckedFont: Typeface?
    }
}
