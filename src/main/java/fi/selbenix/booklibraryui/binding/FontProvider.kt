/*
 * Resolves every data-binding font through two layers: an optional provider set at runtime, then a
 * default one built from a Context. Each getter asks the runtime provider first and uses the
 * default only when that answer is null. Setting a provider calls notifyChange, which fires the
 * callback registered in init. That callback emits Unit on fontsUpdated, so non-binding code can
 * react as well. If neither provider has been supplied, every getter returns null, so the default
 * should be initialized before layouts that bind these fonts are inflated.
 */
package fi.selbenix.booklibraryui.binding

import android.content.Context
import android.graphics.Typeface
import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import fi.selbenix.rxjava.subjects.PublishSubject

/**
 * A single process-wide instance that is both the BaseObservable that layouts bind to and the
 * Fonts implementation they read from, so one notifyChange refreshes every bound font.
 */
object FontProvider : BaseObservable(), DataBindingValueProvider.Fonts {
    /**
     * Emits only Unit, carrying no data; subscribers re-read the font getters themselves after
     * each emission.
     */
    private val fontsUpdatedPublisher = PublishSubject.create<Unit>()

    /**
     * Exposed through the Observable type so outside code can subscribe but cannot push events
     * itself; only the init callback calls onNext.
     */
    val fontsUpdated: fi.selbenix.rxjava.Observable<Unit> = fontsUpdatedPublisher

    /**
     * Fallback layer, null until initializeDefaultFontProvider runs.
     */
    private var defaultFontProvider: DataBindingValueProvider.Fonts? = null
    /**
     * Runtime layer, null until setProvider is called; once set it cannot be cleared back to null
     * through this object.
     */
    private var fontProvider: DataBindingValueProvider.Fonts? = null

    /**
     * The object listens to its own property changes, so every notifyChange or
     * notifyPropertyChanged on it leads to one emission, whatever property id is passed.
     */
    init {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: Observable?,
                propertyId: Int,
            ) {
                // Runs once per change notification, after the callback is registered, so the
                // notifyChange in setProvider produces exactly one event.
                fontsUpdatedPublisher.onNext(Unit)
            }
        })
    }

    /**
     * A second call replaces the default with a new instance. It does not call notifyChange, so
     * views already bound and fontsUpdated subscribers are not told about the new defaults.
     */
    fun initializeDefaultFontProvider(context: Context) {
        defaultFontProvider = DefaultFontProvider(context)
    }

    /**
     * Replaces any earlier runtime provider entirely; properties it leaves null fall back to the
     * default, not to the previous provider.
     */
    fun setProvider(fontProvider: DataBindingValueProvider.Fonts) {
        this.fontProvider = fontProvider
        // notifyChange marks all properties as changed, so bindings re-read every getter below
        // instead of tracking individual property ids.
        notifyChange()
    }

    /**
     * Every getter follows the same per-property fallback: a provider that returns a typeface only
     * for the title, for example, still gets the default author font here. A null from both layers
     * leaves the view with its own font.
     */
    override val playerAuthorFont: Typeface?
        get() = fontProvider?.playerAuthorFont ?: defaultFontProvider?.playerAuthorFont

    /**
     * Resolved independently of playerAuthorFont, so the runtime provider may override one without
     * the other.
     */
    override val playerTitleFont: Typeface?
        get() = fontProvider?.playerTitleFont ?: defaultFontProvider?.playerTitleFont

    // Sleep timer
    override val playerSleepTimerFont: Typeface?
        get() = fontProvider?.playerSleepTimerFont ?: defaultFontProvider?.playerSleepTimerFont

    /**
     * Same two-layer lookup; the runtime provider is consulted again on every read, so nothing is
     * cached here.
     */
    override val playerSpeedButtonFont: Typeface?
        get() = fontProvider?.playerSpeedButtonFont ?: defaultFontProvider?.playerSpeedButtonFont

    // Playback speed sheet
    override val playerSheetListItemFont: Typeface?
        get() = fontProvider?.playerSheetListItemFont ?: defaultFontProvider?.playerSheetListItemFont

    // Seekbar
    override val playerSeekBarPositionFont: Typeface?
        get() = fontProvider?.playerSeekBarPositionFont ?: defaultFontProvider?.playerSeekBarPositionFont

    /**
     * Position and remaining time on the seek bar are separate entries, so they can use different
     * typefaces.
     */
    override val playerSeekBarRemainingFont: Typeface?
        get() = fontProvider?.playerSeekBarRemainingFont ?: defaultFontProvider?.playerSeekBarRemainingFont

    // Total time remaining
    override val playerTotalTimeRemainingFont: Typeface?
        get() = fontProvider?.playerTotalTimeRemainingFont ?: defaultFontProvider?.playerTotalTimeRemainingFont

    // Table of contents
    override val playerTocEntryDurationFont: Typeface?
        get() = fontProvider?.playerTocEntryDurationFont ?: defaultFontProvider?.playerTocEntryDurationFont

    override val playerTocEntryTitleFont: Typeface?
        get() = fontProvider?.playerTocEntryTitleFont ?: defaultFontProvider?.playerTocEntryTitleFont

    /**
     * Named without the Font suffix, but it resolves a Typeface the same way as the rest; the name
     * must stay as it is because it overrides the interface member.
     */
    override val playerTocProgressHeaderProgress: Typeface?
        get() = fontProvider?.playerTocProgressHeaderProgress ?: defaultFontProvider?.playerTocProgressHeaderProgress

    override val playerTocProgressHeaderRemaining: Typeface?
        get() = fontProvider?.playerTocProgressHeaderRemaining ?: defaultFontProvider?.playerTocProgressHeaderRemaining

    override val actionBarLabelButtonFont: Typeface?
        get() = fontProvider?.actionBarLabelButtonFont ?: defaultFontProvider?.actionBarLabelButtonFont

    override val actionBarTitleFont: Typeface?
        get() = fontProvider?.actionBarTitleFont ?: defaultFontProvider?.actionBarTitleFont

    override val alertMessageFont: Typeface?
        get() = fontProvider?.alertMessageFont ?: defaultFontProvider?.alertMessageFont

    override val bookActionsMenuItemFont: Typeface?
        get() = fontProvider?.bookActionsMenuItemFont ?: defaultFontProvider?.bookActionsMenuItemFont

    override val bookListItemAuthorFont: Typeface?
        get() = fontProvider?.bookListItemAuthorFont ?: defaultFontProvider?.bookListItemAuthorFont

    /**
     * Split across lines only for length; the fallback order is unchanged.
     */
    override val bookListItemCoverOverlayDescriptionFont: Typeface?
        get() =
            fontProvider?.bookListItemCoverOverlayDescriptionFont
                ?: defaultFontProvider?.bookListItemCoverOverlayDescriptionFont

    /**
     * Independent of the overlay description font above, so one can be overridden while the other
     * keeps its default.
     */
    override val bookListItemCoverOverlayTitleFont: Typeface?
        get() =
            fontProvider?.bookListItemCoverOverlayTitleFont ?: defaultFontProvider?.bookListItemCoverOverlayTitleFont

    override val bookListItemTitleFont: Typeface?
        get() = fontProvider?.bookListItemTitleFont ?: defaultFontProvider?.bookListItemTitleFont

    override val bottomTabBarItemFont: Typeface?
        get() = fontProvider?.bottomTabBarItemFont ?: defaultFontProvider?.bottomTabBarItemFont

    override val categoryListItemFont: Typeface?
        get() = fontProvider?.categoryListItemFont ?: defaultFontProvider?.categoryListItemFont

    override val categoryListTitleFont: Typeface?
        get() = fontProvider?.categoryListTitleFont ?: defaultFontProvider?.categoryListTitleFont

    override val compositionItemBookAuthorFont: Typeface?
        get() = fontProvider?.compositionItemBookAuthorFont ?: defaultFontProvider?.compositionItemBookAuthorFont

    override val compositionItemBookTitleFont: Typeface?
        get() = fontProvider?.compositionItemBookTitleFont ?: defaultFontProvider?.compositionItemBookTitleFont

    override val compositionItemDescriptionFont: Typeface?
        get() = fontProvider?.compositionItemDescriptionFont ?: defaultFontProvider?.compositionItemDescriptionFont

    override val compositionItemTitleFont: Typeface?
        get() = fontProvider?.compositionItemTitleFont ?: defaultFontProvider?.compositionItemTitleFont

    override val compositionItemTitleSmallFont: Typeface?
        get() = fontProvider?.compositionItemTitleSmallFont ?: defaultFontProvider?.compositionItemTitleSmallFont

    override val detailAuthorFont: Typeface?
        get() = fontProvider?.detailAuthorFont ?: defaultFontProvider?.detailAuthorFont

    override val detailBottomDetailTextFont: Typeface?
        get() = fontProvider?.detailBottomDetailTextFont ?: defaultFontProvider?.detailBottomDetailTextFont

    override val detailBottomDetailTitleFont: Typeface?
        get() = fontProvider?.detailBottomDetailTitleFont ?: defaultFontProvider?.detailBottomDetailTitleFont

    override val detailButtonFont: Typeface?
        get() = fontProvider?.detailButtonFont ?: defaultFontProvider?.detailButtonFont

    override val detailDescriptionFont: Typeface?
        get() = fontProvider?.detailDescriptionFont ?: defaultFontProvider?.detailDescriptionFont

    override val detailRateBookTitleFont: Typeface?
        get() = fontProvider?.detailRateBookTitleFont ?: defaultFontProvider?.detailRateBookTitleFont

    override val detailReviewFont: Typeface?
        get() = fontProvider?.detailReviewFont ?: defaultFontProvider?.detailReviewFont

    override val detailReviewCountFont: Typeface?
        get() = fontProvider?.detailReviewCountFont ?: defaultFontProvider?.detailReviewCountFont

    override val detailReviewTitleFont: Typeface?
        get() = fontProvider?.detailReviewTitleFont ?: defaultFontProvider?.detailReviewTitleFont

    override val detailUpcomingTitleFont: Typeface?
        get() = fontProvider?.detailUpcomingTitleFont ?: defaultFontProvider?.detailUpcomingTitleFont

    override val detailSecondaryButtonFont: Typeface?
        get() = fontProvider?.detailSecondaryButtonFont ?: defaultFontProvider?.detailSecondaryButtonFont

    override val detailSecondaryButtonContentFont: Typeface?
        get() = fontProvider?.detailSecondaryButtonContentFont ?: defaultFontProvider?.detailSecondaryButtonContentFont

    override val detailSongItemArtistFont: Typeface?
        get() = fontProvider?.detailSongItemArtistFont ?: defaultFontProvider?.detailSongItemArtistFont

    override val detailSongItemTitleFont: Typeface?
        get() = fontProvider?.detailSongItemTitleFont ?: defaultFontProvider?.detailSongItemTitleFont

    override val detailTitleFont: Typeface?
        get() = fontProvider?.detailTitleFont ?: defaultFontProvider?.detailTitleFont

    override val editModeButtonFont: Typeface?
        get() = fontProvider?.editModeButtonFont ?: defaultFontProvider?.editModeButtonFont

    override val libraryEmptyLibraryButtonFont: Typeface?
        get() = fontProvider?.libraryEmptyLibraryButtonFont ?: defaultFontProvider?.libraryEmptyLibraryButtonFont

    /**
     * Same fallback: the runtime value if non-null, otherwise the default, otherwise null.
     */
    override val libraryEmptyLibraryDescriptionFont: Typeface?
        get() =
            fontProvider?.libraryEmptyLibraryDescriptionFont
                ?: defaultFontProvider?.libraryEmptyLibraryDescriptionFont

    /**
     * Each getter reads the current providers at call time, so after setProvider and notifyChange
     * the rebinding picks up the new value.
     */
    override val miniplayerRemainingFont: Typeface?
        get() = fontProvider?.miniplayerRemainingFont ?: defaultFontProvider?.miniplayerRemainingFont

    override val miniplayerTitleFont: Typeface?
        get() = fontProvider?.miniplayerTitleFont ?: defaultFontProvider?.miniplayerTitleFont

    override val podcastEpisodeCountFont: Typeface?
        get() = fontProvider?.podcastEpisodeCountFont ?: defaultFontProvider?.podcastEpisodeCountFont

    override val progressUnitFont: Typeface?
        get() = fontProvider?.progressUnitFont ?: defaultFontProvider?.progressUnitFont

    override val progressValueFont: Typeface?
        get() = fontProvider?.progressValueFont ?: defaultFontProvider?.progressValueFont

    override val searchViewFont: Typeface?
        get() = fontProvider?.searchViewFont ?: defaultFontProvider?.searchViewFont

    /**
     * The checked, plain and unchecked segmented-control fonts are looked up separately, so a
     * provider that overrides only this one leaves the other two on their defaults.
     */
    override val segmentedControlCheckedFont: Typeface?
        get() = fontProvider?.segmentedControlCheckedFont ?: defaultFontProvider?.segmentedControlCheckedFont

    override val segmentedControlFont: Typeface?
        get() = fontProvider?.segmentedControlFont ?: defaultFontProvider?.segmentedControlFont

    /**
     * The last of the overrides; each one added to the interface needs a matching getter here with
     * the same two-layer lookup.
     */
    override val segmentedControlUncheckedFont: Typeface?
        get() = fontProvider?.segmentedControlUncheckedFont ?: defaultFontProvider?.segmentedControlUncheckedFont
}
