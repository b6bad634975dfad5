package fi.selbenix.booklibraryui.binding

import android.content.Context
import android.graphics.Typeface

/**
 * The library's own fonts: the system font, bold for titles.
 */
internal class DefaultFontProvider(@Suppress("UNUSED_PARAMETER") context: Context) : DataBindingValueProvider.Fonts {
    override val playerAuthorFont: Typeface? = Typeface.DEFAULT
    override val playerTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val playerSleepTimerFont: Typeface? = Typeface.DEFAULT
    override val playerSpeedButtonFont: Typeface? = Typeface.DEFAULT
    override val playerSheetListItemFont: Typeface? = Typeface.DEFAULT
    override val playerSeekBarPositionFont: Typeface? = Typeface.DEFAULT
    override val playerSeekBarRemainingFont: Typeface? = Typeface.DEFAULT
    override val playerTotalTimeRemainingFont: Typeface? = Typeface.DEFAULT
    override val playerTocEntryDurationFont: Typeface? = Typeface.DEFAULT
    override val playerTocEntryTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val playerTocProgressHeaderProgress: Typeface? = Typeface.DEFAULT
    override val playerTocProgressHeaderRemaining: Typeface? = Typeface.DEFAULT
    override val actionBarLabelButtonFont: Typeface? = Typeface.DEFAULT
    override val actionBarTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val alertMessageFont: Typeface? = Typeface.DEFAULT
    override val bookActionsMenuItemFont: Typeface? = Typeface.DEFAULT
    override val bookListItemAuthorFont: Typeface? = Typeface.DEFAULT
    override val bookListItemCoverOverlayDescriptionFont: Typeface? = Typeface.DEFAULT
    override val bookListItemCoverOverlayTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val bookListItemTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val bottomTabBarItemFont: Typeface? = Typeface.DEFAULT
    override val categoryListItemFont: Typeface? = Typeface.DEFAULT
    override val categoryListTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val compositionItemBookAuthorFont: Typeface? = Typeface.DEFAULT
    override val compositionItemBookTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val compositionItemDescriptionFont: Typeface? = Typeface.DEFAULT
    override val compositionItemTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val compositionItemTitleSmallFont: Typeface? = Typeface.DEFAULT_BOLD
    override val detailAuthorFont: Typeface? = Typeface.DEFAULT
    override val detailBottomDetailTextFont: Typeface? = Typeface.DEFAULT
    override val detailBottomDetailTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val detailButtonFont: Typeface? = Typeface.DEFAULT
    override val detailDescriptionFont: Typeface? = Typeface.DEFAULT
    override val detailRateBookTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val detailReviewFont: Typeface? = Typeface.DEFAULT
    override val detailReviewCountFont: Typeface? = Typeface.DEFAULT
    override val detailReviewTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val detailUpcomingTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val detailSecondaryButtonFont: Typeface? = Typeface.DEFAULT
    override val detailSecondaryButtonContentFont: Typeface? = Typeface.DEFAULT
    override val detailSongItemArtistFont: Typeface? = Typeface.DEFAULT
    override val detailSongItemTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val detailTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val editModeButtonFont: Typeface? = Typeface.DEFAULT
    override val libraryEmptyLibraryButtonFont: Typeface? = Typeface.DEFAULT
    override val libraryEmptyLibraryDescriptionFont: Typeface? = Typeface.DEFAULT
    override val miniplayerRemainingFont: Typeface? = Typeface.DEFAULT
    override val miniplayerTitleFont: Typeface? = Typeface.DEFAULT_BOLD
    override val podcastEpisodeCountFont: Typeface? = Typeface.DEFAULT
    override val progressUnitFont: Typeface? = Typeface.DEFAULT
    override val progressValueFont: Typeface? = Typeface.DEFAULT
    override val searchViewFont: Typeface? = Typeface.DEFAULT
    override val segmentedControlCheckedFont: Typeface? = Typeface.DEFAULT
    override val segmentedControlFont: Typeface? = Typeface.DEFAULT
    override val segmentedControlUncheckedFont: Typeface? = Typeface.DEFAULT
}
