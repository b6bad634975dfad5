/*
 * Gives data-binding adapters one app-wide source of color ints, resolving each color through the
 * same chain: first the DataBindingValueProvider.Colors passed to setProvider, then the
 * DefaultColorProvider built from Resources by initializeDefaultColorProvider, then the literal 0.
 * No value is cached, because each getter reads the provider fields on every access, so a provider
 * swap shows on the next read. setProvider calls notifyChange, which reaches the callback
 * registered in init, and that callback pushes Unit into colorsUpdated so code outside data
 * binding can refresh too. Defaults appear only if initializeDefaultColorProvider runs before the
 * first read, and that call sends no notification.
 */
package fi.selbenix.booklibraryui.binding

import android.content.res.Resources
import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import fi.selbenix.rxjava.subjects.PublishSubject

/**
 * The color provider that can be accessed from DataBinding adapters taking parameters related to colors.
 */
object ColorProvider : BaseObservable(), DataBindingValueProvider.Colors {

    /**
     * First step of every getter's chain, and only setProvider fills it. It starts null. Because
     * setProvider takes a non-null argument, once this is set it can be swapped for another
     * provider but never cleared, so the default-only state exists only before the first
     * setProvider call.
     */
    private var colorProvider : DataBindingValueProvider.Colors? = null

    /**
     * Backing subject for colorsUpdated. Its single onNext call sits in the callback registered in
     * init, so it emits once per BaseObservable notification of this object and at no other time.
     */
    private val colorsUpdatedPublisher : PublishSubject<Unit> = PublishSubject.create()
    /**
     * The same instance as colorsUpdatedPublisher, exposed under the Observable type so
     * subscribers get the stream without the onNext side. Each emission is just Unit, so a
     * subscriber has to read the getters again to learn the new colors.
     */
    val colorsUpdated : fi.selbenix.rxjava.Observable<Unit> = colorsUpdatedPublisher

    /**
     * Second step of every chain, used when colorProvider is null. It stays null until
     * initializeDefaultColorProvider runs, and while both fields are null every getter returns 0.
     */
    private var defaultColorProvider : DefaultColorProvider? = null

    /**
     * Runs when the object is initialized, before any member such as setProvider can be called, so
     * the link from data-binding notifications to colorsUpdated already exists when notifyChange
     * first fires. Without it, setProvider would still refresh bindings but colorsUpdated would
     * never emit.
     */
    init {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // propertyId is ignored. notifyChange reports a change to all properties, and a
                // notification about a single property would arrive here as well, so every
                // notification yields exactly one Unit. Calling setProvider twice with the same
                // provider therefore emits twice.
                colorsUpdatedPublisher.onNext(Unit)
            }
        })
    }

    /**
     * Builds the fallback from the given Resources, and a second call replaces the earlier default
     * provider. It does not call notifyChange, so bindings that already resolved a color to 0 keep
     * it and colorsUpdated stays silent until some notification is sent, such as the one from
     * setProvider. The internal modifier limits callers to this module.
     */
    internal fun initializeDefaultColorProvider(resources: Resources) {
        defaultColorProvider = DefaultColorProvider(resources)
    }

    /**
     * Installs the provider that every getter asks first, replacing any earlier one. Only the
     * reference is stored, so values the provider itself changes later are picked up on the next
     * read, but no notification goes out for such changes.
     */
    fun setProvider(colorProvider : DataBindingValueProvider.Colors) {
        this.colorProvider = colorProvider
        // Has to come after the assignment, because listeners notified first would re-read getters
        // that still resolve through the old provider. The call makes bindings re-evaluate and,
        // through the init callback, emits on colorsUpdated.
        notifyChange()
    }

    /**
     * Pattern shared by every getter below. Worked case: before any setup both fields are null, so
     * the chain yields 0. After initializeDefaultColorProvider alone it returns
     * defaultColorProvider.primaryColor. After setProvider(p) it returns p.primaryColor and skips
     * the default, as long as that value is non-null.
     */
    override val primaryColor: Int get() {
        return colorProvider?.primaryColor
                ?: defaultColorProvider?.primaryColor
                ?: 0
    }

    /**
     * The elvis steps run left to right and stop at the first non-null result, so when
     * colorProvider answers, the default provider's getter is not called at all for this read.
     */
    override val primaryDarkColor: Int get() {
        return colorProvider?.primaryDarkColor
                ?: defaultColorProvider?.primaryDarkColor
                ?: 0
    }

    /**
     * Because the getter runs on each access, a binding expression that reads accentColor after
     * setProvider gets the new provider's value without this object being rebuilt.
     */
    override val accentColor: Int get() {
        return colorProvider?.accentColor
                ?: defaultColorProvider?.accentColor
                ?: 0
    }

    override val unselectedColor: Int get() {
        return colorProvider?.unselectedColor
                ?: defaultColorProvider?.unselectedColor
                ?: 0
    }

    override val backgroundBorderColor: Int get() {
        return colorProvider?.backgroundBorderColor
                ?: defaultColorProvider?.backgroundBorderColor
                ?: 0
    }

    override val bookCoverLoadingBackgroundColor: Int get() {
        return colorProvider?.bookCoverLoadingBackgroundColor
                ?: defaultColorProvider?.bookCoverLoadingBackgroundColor
                ?: 0
    }

    /**
     * Adding a color means declaring it in DataBindingValueProvider.Colors and repeating this
     * three-step chain here. Leaving out the defaultColorProvider step would give 0 until
     * setProvider is called, even after defaults have been initialized.
     */
    override val defaultActionBarBackgroundColor: Int get() {
        return colorProvider?.defaultActionBarBackgroundColor
                ?: defaultColorProvider?.defaultActionBarBackgroundColor
                ?: 0
    }

    override val defaultActionBarTitleColor: Int get() {
        return colorProvider?.defaultActionBarTitleColor
                ?: defaultColorProvider?.defaultActionBarTitleColor
                ?: 0
    }

    override val segmentedControlTintColor: Int get() {
        return colorProvider?.segmentedControlTintColor
                ?: defaultColorProvider?.segmentedControlTintColor
                ?: 0
    }

    override val categoryListItemColor: Int get() {
        return colorProvider?.categoryListItemColor
                ?: defaultColorProvider?.categoryListItemColor
                ?: 0
    }
    /**
     * The type is written after get() rather than after the name. The property is still an Int
     * getter and resolves through the same chain as the ones above.
     */
    override val mainBackgroundColor get() : Int {
        return colorProvider?.mainBackgroundColor
                ?: defaultColorProvider?.mainBackgroundColor
                ?: 0
    }

    /**
     * The top and bottom book details background colors are two separate reads, so a caller using
     * both goes through the chain twice. A setProvider call landing between those reads would take
     * the two colors from different providers.
     */
    override val bookDetailsBackgroundTopColor get() : Int {
        return colorProvider?.bookDetailsBackgroundTopColor
                ?: defaultColorProvider?.bookDetailsBackgroundTopColor
                ?: 0
    }
    override val bookDetailsBackgroundBottomColor get() : Int {
        return colorProvider?.bookDetailsBackgroundBottomColor
                ?: defaultColorProvider?.bookDetailsBackgroundBottomColor
                ?: 0
    }
    override val bookDetailsTextColor get() : Int {
        return colorProvider?.bookDetailsTextColor
                ?: defaultColorProvider?.bookDetailsTextColor
                ?: 0
    }
    override val buttonDisabledColor : Int get() {
        return colorProvider?.buttonDisabledColor
                ?: defaultColorProvider?.buttonDisabledColor
                ?: 0
    }
    override val bookDetailsReviewBackgroundColor: Int get() {
        return colorProvider?.bookDetailsReviewBackgroundColor
                ?: defaultColorProvider?.bookDetailsReviewBackgroundColor
                ?: 0
    }
    /**
     * Each composition item color is resolved on its own. While colorProvider is set and returns
     * non-null values, none of these comes from the default provider, so a custom provider cannot
     * override just one of them and inherit the rest.
     */
    override val compositionItemTitleSmallColor: Int get() {
        return colorProvider?.compositionItemTitleSmallColor
                ?: defaultColorProvider?.compositionItemTitleSmallColor
                ?: 0
    }
    override val compositionItemTitleColor: Int get() {
        return colorProvider?.compositionItemTitleColor
                ?: defaultColorProvider?.compositionItemTitleColor
                ?: 0
    }
    override val compositionItemBookTitleColor: Int get() {
        return colorProvider?.compositionItemBookTitleColor
                ?: defaultColorProvider?.compositionItemBookTitleColor
                ?: 0
    }
    override val compositionItemBookAuthorColor: Int get() {
        return colorProvider?.compositionItemBookAuthorColor
                ?: defaultColorProvider?.compositionItemBookAuthorColor
                ?: 0
    }
    override val compositionItemDescriptionColor: Int get() {
        return colorProvider?.compositionItemDescriptionColor
                ?: defaultColorProvider?.compositionItemDescriptionColor
                ?: 0
    }
    /**
     * compositionItemDefaultTextColor is one more independent member, not a fallback for the other
     * composition colors. When one of them resolves to 0, nothing here substitutes this value.
     */
    override val compositionItemDefaultTextColor: Int get() {
        return colorProvider?.compositionItemDefaultTextColor
                ?: defaultColorProvider?.compositionItemDefaultTextColor
                ?: 0
    }
    override val bookDetailTitleColor: Int get() {
        return colorProvider?.bookDetailTitleColor
                ?: defaultColorProvider?.bookDetailTitleColor
                ?: 0
    }
    override val bookDetailDetailColor: Int get() {
        return colorProvider?.bookDetailDetailColor
                ?: defaultColorProvider?.bookDetailDetailColor
                ?: 0
    }
    override val bookDetailsBookTitleColor: Int get() {
        return colorProvider?.bookDetailsBookTitleColor
                ?: defaultColorProvider?.bookDetailsBookTitleColor
                ?: 0
    }
    override val bookDetailsBookAuthorColor: Int get() {
        return colorProvider?.bookDetailsBookAuthorColor
                ?: defaultColorProvider?.bookDetailsBookAuthorColor
                ?: 0
    }
    /**
     * The seven secondary button colors are stroke, fill and tint pairs for unselected and
     * selected, plus one text color. This object resolves each member separately and knows no
     * selection state, so choosing between the members of a pair is left to the caller.
     */
    override val secondaryButtonStrokeUnselectedColor: Int get() {
        return colorProvider?.secondaryButtonStrokeUnselectedColor
                ?: defaultColorProvider?.secondaryButtonStrokeUnselectedColor
                ?: 0
    }
    override val secondaryButtonStrokeSelectedColor: Int get() {
        return colorProvider?.secondaryButtonStrokeSelectedColor
                ?: defaultColorProvider?.secondaryButtonStrokeSelectedColor
                ?: 0
    }
    override val secondaryButtonFillUnselectedColor: Int get() {
        return colorProvider?.secondaryButtonFillUnselectedColor
                ?: defaultColorProvider?.secondaryButtonFillUnselectedColor
                ?: 0
    }
    override val secondaryButtonFillSelectedColor: Int get() {
        return colorProvider?.secondaryButtonFillSelectedColor
                ?: defaultColorProvider?.secondaryButtonFillSelectedColor
                ?: 0
    }
    override val secondaryButtonTintUnselectedColor: Int get() {
        return colorProvider?.secondaryButtonTintUnselectedColor
                ?: defaultColorProvider?.secondaryButtonTintUnselectedColor
                ?: 0
    }
    override val secondaryButtonTintSelectedColor: Int get() {
        return colorProvider?.secondaryButtonTintSelectedColor
                ?: defaultColorProvider?.secondaryButtonTintSelectedColor
                ?: 0
    }
    override val secondaryButtonTextColor: Int get() {
        return colorProvider?.secondaryButtonTextColor
                ?: defaultColorProvider?.secondaryButtonTextColor
                ?: 0
    }
    override val detailItemDividerColor: Int get() {
        return colorProvider?.detailItemDividerColor
                ?: defaultColorProvider?.detailItemDividerColor
                ?: 0
    }
    override val detailReviewCountColor: Int get() {
        return colorProvider?.detailReviewCountColor
                ?: defaultColorProvider?.detailReviewCountColor
                ?: 0
    }
    override val detailUpcomingTitleColor: Int get() {
        return colorProvider?.detailUpcomingTitleColor
                ?: defaultColorProvider?.detailUpcomingTitleColor
                ?: 0
    }
    /**
     * The empty library button background and text colors resolve separately. With only defaults
     * initialized both come from the default provider, and after setProvider both come from the
     * custom one, provided it returns non-null values.
     */
    override val emptyLibraryButtonBackgroundColor: Int get() {
        return colorProvider?.emptyLibraryButtonBackgroundColor
                ?: defaultColorProvider?.emptyLibraryButtonBackgroundColor
                ?: 0
    }
    override val emptyLibraryButtonTextColor: Int get() {
        return colorProvider?.emptyLibraryButtonTextColor
                ?: defaultColorProvider?.emptyLibraryButtonTextColor
                ?: 0
    }
    override val emptyLibraryDescriptionColor: Int get() {
        return colorProvider?.emptyLibraryDescriptionColor
                ?: defaultColorProvider?.emptyLibraryDescriptionColor
                ?: 0
    }
    /**
     * The three cover overlay colors use the same chain. Nothing here ties the overlay title and
     * description to the overlay background, so the contrast between them depends wholly on the
     * provider that answers.
     */
    override val bookListItemCoverOverlayBackgroundColor : Int get() {
        return colorProvider?.bookListItemCoverOverlayBackgroundColor
                ?: defaultColorProvider?.bookListItemCoverOverlayBackgroundColor
                ?: 0
    }
    override val bookListItemCoverOverlayTitleColor : Int get() {
        return colorProvider?.bookListItemCoverOverlayTitleColor
                ?: defaultColorProvider?.bookListItemCoverOverlayTitleColor
                ?: 0
    }
    override val bookListItemCoverOverlayDescriptionColor : Int get() {
        return colorProvider?.bookListItemCoverOverlayDescriptionColor
                ?: defaultColorProvider?.bookListItemCoverOverlayDescriptionColor
                ?: 0
    }
    /**
     * A binding showing this color updates after setProvider only because notifyChange marks all
     * properties as changed. This object sends no per-property notification for any color.
     */
    override val searchFieldContainerBackgroundColor : Int get() {
        return colorProvider?.searchFieldContainerBackgroundColor
                ?: defaultColorProvider?.searchFieldContainerBackgroundColor
                ?: 0
    }
    /**
     * Even transparentColor falls back to the same literal 0 as every other property when neither
     * provider is present. The value is not computed or looked up here.
     */
    override val transparentColor : Int get() {
        return colorProvider?.transparentColor
                ?: defaultColorProvider?.transparentColor
                ?: 0
    }
    override val compositionItemPodcastEpisodeCountColor: Int get() {
        return colorProvider?.compositionItemPodcastEpisodeCountColor
            ?: defaultColorProvider?.compositionItemPodcastEpisodeCountColor
            ?: 0
    }

    /**
     * The main and alternate podcast list colors are separate getters, each with its own text and
     * background value, so the caller decides which pair a given row uses.
     */
    override val podcastListMainTextColor: Int get() {
        return colorProvider?.podcastListMainTextColor
            ?: defaultColorProvider?.podcastListMainTextColor
            ?: 0
    }
    override val podcastListMainBackgroundColor: Int get() {
        return colorProvider?.podcastListMainBackgroundColor
            ?: defaultColorProvider?.podcastListMainBackgroundColor
            ?: 0
    }
    override val podcastListAlternateTextColor: Int get() {
        return colorProvider?.podcastListAlternateTextColor
            ?: defaultColorProvider?.podcastListAlternateTextColor
            ?: 0
    }
    override val podcastListAlternateBackgroundColor: Int get() {
        return colorProvider?.podcastListAlternateBackgroundColor
            ?: defaultColorProvider?.podcastListAlternateBackgroundColor
            ?: 0
    }


    override val librarySelectedItemOverlayBackgroundColor: Int get() {
        return colorProvider?.librarySelectedItemOverlayBackgroundColor
            ?: defaultColorProvider?.librarySelectedItemOverlayBackgroundColor
            ?: 0
    }

    /**
     * The nine select-all button colors are background, background stroke and text, each in
     * pressed, disabled and default variants. Each variant resolves separately, so if two states
     * should look alike, the provider has to return equal values for both.
     */
    override val libraryEditModeSelectAllButtonBackgroundPressedColor: Int get() {
        return colorProvider?.libraryEditModeSelectAllButtonBackgroundPressedColor
            ?: defaultColorProvider?.libraryEditModeSelectAllButtonBackgroundPressedColor
            ?: 0
    }
    override val libraryEditModeSelectAllButtonBackgroundDisabledColor: Int get() {
        return colorProvider?.libraryEditModeSelectAllButtonBackgroundDisabledColor
            ?: defaultColorProvider?.libraryEditModeSelectAllButtonBackgroundDisabledColor
            ?: 0
    }
    override val libraryEditModeSelectAllButtonBackgroundDefaultColor: Int get() {
        return colorProvider?.libraryEditModeSelectAllButtonBackgroundDefaultColor
            ?: defaultColorProvider?.libraryEditModeSelectAllButtonBackgroundDefaultColor
            ?: 0
    }
    override val libraryEditModeSelectAllButtonBackgroundStrokePressedColor: Int get() {
        return colorProvider?.libraryEditModeSelectAllButtonBackgroundStrokePressedColor
            ?: defaultColorProvider?.libraryEditModeSelectAllButtonBackgroundStrokePressedColor
            ?: 0
    }
    override val libraryEditModeSelectAllButtonBackgroundStrokeDisabledColor: Int get() {
        return colorProvider?.libraryEditModeSelectAllButtonBackgroundStrokeDisabledColor
            ?: defaultColorProvider?.libraryEditModeSelectAllButtonBackgroundStrokeDisabledColor
            ?: 0
    }
    override val libraryEditModeSelectAllButtonBackgroundStrokeDefaultColor: Int get() {
        return colorProvider?.libraryEditModeSelectAllButtonBackgroundStrokeDefaultColor
            ?: defaultColorProvider?.libraryEditModeSelectAllButtonBackgroundStrokeDefaultColor
            ?: 0
    }
    override val libraryEditModeSelectAllButtonTextPressedColor: Int get() {
        return colorProvider?.libraryEditModeSelectAllButtonTextPressedColor
            ?: defaultColorProvider?.libraryEditModeSelectAllButtonTextPressedColor
            ?: 0
    }
    override val libraryEditModeSelectAllButtonTextDisabledColor: Int get() {
        return colorProvider?.libraryEditModeSelectAllButtonTextDisabledColor
            ?: defaultColorProvider?.libraryEditModeSelectAllButtonTextDisabledColor
            ?: 0
    }
    override val libraryEditModeSelectAllButtonTextDefaultColor: Int get() {
        return colorProvider?.libraryEditModeSelectAllButtonTextDefaultColor
            ?: defaultColorProvider?.libraryEditModeSelectAllButtonTextDefaultColor
            ?: 0
    }
    /**
     * The delete button has the same nine variants as the select-all button. The two sets are
     * independent getters, so a provider may style them differently while the chain for each stays
     * identical.
     */
    override val libraryEditModeDeleteButtonBackgroundPressedColor: Int get() {
        return colorProvider?.libraryEditModeDeleteButtonBackgroundPressedColor
            ?: defaultColorProvider?.libraryEditModeDeleteButtonBackgroundPressedColor
            ?: 0
    }
    override val libraryEditModeDeleteButtonBackgroundDisabledColor: Int get() {
        return colorProvider?.libraryEditModeDeleteButtonBackgroundDisabledColor
            ?: defaultColorProvider?.libraryEditModeDeleteButtonBackgroundDisabledColor
            ?: 0
    }
    override val libraryEditModeDeleteButtonBackgroundDefaultColor: Int get() {
        return colorProvider?.libraryEditModeDeleteButtonBackgroundDefaultColor
            ?: defaultColorProvider?.libraryEditModeDeleteButtonBackgroundDefaultColor
            ?: 0
    }
    override val libraryEditModeDeleteButtonBackgroundStrokePressedColor: Int get() {
        return colorProvider?.libraryEditModeDeleteButtonBackgroundStrokePressedColor
            ?: defaultColorProvider?.libraryEditModeDeleteButtonBackgroundStrokePressedColor
            ?: 0
    }
    override val libraryEditModeDeleteButtonBackgroundStrokeDisabledColor: Int get() {
        return colorProvider?.libraryEditModeDeleteButtonBackgroundStrokeDisabledColor
            ?: defaultColorProvider?.libraryEditModeDeleteButtonBackgroundStrokeDisabledColor
            ?: 0
    }
    override val libraryEditModeDeleteButtonBackgroundStrokeDefaultColor: Int get() {
        return colorProvider?.libraryEditModeDeleteButtonBackgroundStrokeDefaultColor
            ?: defaultColorProvider?.libraryEditModeDeleteButtonBackgroundStrokeDefaultColor
            ?: 0
    }
    override val libraryEditModeDeleteButtonTextPressedColor: Int get() {
        return colorProvider?.libraryEditModeDeleteButtonTextPressedColor
            ?: defaultColorProvider?.libraryEditModeDeleteButtonTextPressedColor
            ?: 0
    }
    override val libraryEditModeDeleteButtonTextDisabledColor: Int get() {
        return colorProvider?.libraryEditModeDeleteButtonTextDisabledColor
            ?: defaultColorProvider?.libraryEditModeDeleteButtonTextDisabledColor
            ?: 0
    }

    override val libraryEditModeDeleteButtonTextDefaultColor: Int get() {
        return colorProvider?.libraryEditModeDeleteButtonTextDefaultColor
            ?: defaultColorProvider?.libraryEditModeDeleteButtonTextDefaultColor
            ?: 0
    }

    override val miniplayerBackgroundColor: Int get() {
        return colorProvider?.miniplayerBackgroundColor
            ?: defaultColorProvider?.miniplayerBackgroundColor
            ?: 0
    }

    override val miniplayerTitleColor: Int get() {
        return colorProvider?.miniplayerTitleColor
            ?: defaultColorProvider?.miniplayerTitleColor
            ?: 0
    }

    override val miniplayerRemainingColor: Int get() {
        return colorProvider?.miniplayerRemainingColor
            ?: defaultColorProvider?.miniplayerRemainingColor
            ?: 0
    }

    /**
     * miniplayerButtonTint lacks the Color suffix used elsewhere, but its name must match the
     * interface member it overrides, and it resolves through the identical chain.
     */
    override val miniplayerButtonTint: Int get() {
        return colorProvider?.miniplayerButtonTint
            ?: defaultColorProvider?.miniplayerButtonTint
            ?: 0
    }

    override val bookActionsMenuItemTintColor: Int get() {
        return colorProvider?.bookActionsMenuItemTintColor
            ?: defaultColorProvider?.bookActionsMenuItemTintColor
            ?: 0
    }

    override val detailDownloadProgressBorderColor: Int get() {
        return colorProvider?.detailDownloadProgressBorderColor
            ?: defaultColorProvider?.detailDownloadProgressBorderColor
            ?: 0
    }

    override val detailDownloadProgressCircleColor: Int get() {
        return colorProvider?.detailDownloadProgressCircleColor
            ?: defaultColorProvider?.detailDownloadProgressCircleColor
            ?: 0
    }

    /**
     * The rated and not rated colors are two getters. This object holds no rating logic, so the
     * caller decides which one applies to an item.
     */
    override val bookListItemRatingNotRatedColor: Int get() {
        return colorProvider?.bookListItemRatingNotRatedColor
            ?: defaultColorProvider?.bookListItemRatingNotRatedColor
            ?: 0
    }

    override val bookListItemRatingRatedColor: Int get() {
        return colorProvider?.bookListItemRatingRatedColor
            ?: defaultColorProvider?.bookListItemRatingRatedColor
            ?: 0
    }

    override val bookListItemTitleColor: Int get() {
        return colorProvider?.bookListItemTitleColor
            ?: defaultColorProvider?.bookListItemTitleColor
            ?: 0
    }

    override val bookListItemAuthorColor: Int get() {
        return colorProvider?.bookListItemAuthorColor
            ?: defaultColorProvider?.bookListItemAuthorColor
            ?: 0
    }

    override val filterListItemBackgroundColor: Int get() {
        return colorProvider?.filterListItemBackgroundColor
            ?: defaultColorProvider?.filterListItemBackgroundColor
            ?: 0
    }

    override val filterListItemBackgroundSelectedColor: Int get() {
        return colorProvider?.filterListItemBackgroundSelectedColor
            ?: defaultColorProvider?.filterListItemBackgroundSelectedColor
            ?: 0
    }

    override val tabBarBackgroundColor: Int get() {
        return colorProvider?.tabBarBackgroundColor
            ?: defaultColorProvider?.tabBarBackgroundColor
            ?: 0
    }

    /**
     * The selected and unselected tab bar tints follow the same split, and each falls back on its
     * own to the default provider and then to 0.
     */
    override val tabBarTintSelectedColor: Int get() {
        return colorProvider?.tabBarTintSelectedColor
            ?: defaultColorProvider?.tabBarTintSelectedColor
            ?: 0
    }

    override val tabBarTintUnselectedColor: Int get() {
        return colorProvider?.tabBarTintUnselectedColor
            ?: defaultColorProvider?.tabBarTintUnselectedColor
            ?: 0
    }

    override val musicItemTitleColor: Int get() {
        return colorProvider?.musicItemTitleColor
            ?: defaultColorProvider?.musicItemTitleColor
            ?: 0
    }

    override val musicItemArtistColor: Int get() {
        return colorProvider?.musicItemArtistColor
            ?: defaultColorProvider?.musicItemArtistColor
            ?: 0
    }

    override val musicItemCaretColor: Int get() {
        return colorProvider?.musicItemCaretColor
            ?: defaultColorProvider?.musicItemCaretColor
            ?: 0
    }

    override val actionBarLabelButtonColor: Int get() {
        return colorProvider?.actionBarLabelButtonColor
            ?: defaultColorProvider?.actionBarLabelButtonColor
            ?: 0
    }

    override val actionBarButtonTintColor: Int get() {
        return colorProvider?.actionBarButtonTintColor
            ?: defaultColorProvider?.actionBarButtonTintColor
            ?: 0
    }

    override val removeCircleTintColor: Int get() {
        return colorProvider?.removeCircleTintColor
            ?: defaultColorProvider?.removeCircleTintColor
            ?: 0
    }

    override val dragHandleTintColor: Int get() {
        return colorProvider?.dragHandleTintColor
            ?: defaultColorProvider?.dragHandleTintColor
            ?: 0
    }

    override val categoryListDividerColor: Int get() {
        return colorProvider?.categoryListDividerColor
            ?: defaultColorProvider?.categoryListDividerColor
            ?: 0
    }

    /**
     * buttonBackgroundColor has no link to buttonDisabledColor further up. Each is its own member
     * with its own chain.
     */
    override val buttonBackgroundColor: Int get() {
        return colorProvider?.buttonBackgroundColor
            ?: defaultColorProvider?.buttonBackgroundColor
            ?: 0
    }

    override val smallIconTint: Int get() {
        return colorProvider?.smallIconTint
            ?: defaultColorProvider?.smallIconTint
            ?: 0
    }

    /**
     * Gradient start and end resolve independently. Before defaults are initialized both yield 0,
     * so a gradient built from them would have equal ends.
     */
    override val detailSecondaryGradientStart: Int get() {
        return colorProvider?.detailSecondaryGradientStart
            ?: defaultColorProvider?.detailSecondaryGradientStart
            ?: 0
    }

    override val detailSecondaryGradientEnd: Int get() {
        return colorProvider?.detailSecondaryGradientEnd
            ?: defaultColorProvider?.detailSecondaryGradientEnd
            ?: 0
    }

    override val playerPlayerBackgroundColor: Int get() {
        return colorProvider?.playerPlayerBackgroundColor
            ?: defaultColorProvider?.playerPlayerBackgroundColor
            ?: 0
    }

    /**
     * Like all the others, the player background colors are read fresh every time. A screen that
     * copies one into a local variable will not see a later setProvider unless it re-reads after a
     * colorsUpdated emission or a binding refresh.
     */
    override val playerTocBackgroundColor: Int get() {
        return colorProvider?.playerTocBackgroundColor
            ?: defaultColorProvider?.playerTocBackgroundColor
            ?: 0
    }

    override val playerMainTintColor: Int get() {
        return colorProvider?.playerMainTintColor
            ?: defaultColorProvider?.playerMainTintColor
            ?: 0
    }

    /**
     * Written as an expression body instead of a block with return, with the same result. It is
     * still a getter and is recomputed on every access. Turning it into a plain initialized
     * property would evaluate it once at object creation, when both providers are null, and freeze
     * the value at 0.
     */
    override val playerDarkTintColor: Int get() = colorProvider?.playerDarkTintColor
            ?: defaultColorProvider?.playerDarkTintColor
            ?: 0

    override val playerSeekBarThumbTintColor: Int get() = colorProvider?.playerSeekBarThumbTintColor
            ?: defaultColorProvider?.playerSeekBarThumbTintColor
            ?: 0

    override val playerSeekBarProgressTintColor: Int get() {
        return colorProvider?.playerSeekBarProgressTintColor
            ?: defaultColorProvider?.playerSeekBarProgressTintColor
            ?: 0
    }

    /**
     * Another expression-body getter. Like the two above, it must keep its get() so the chain runs
     * at read time.
     */
    override val playerSeekBarProgressBackgroundTintColor: Int get() = colorProvider?.playerSeekBarProgressBackgroundTintColor
            ?: defaultColorProvider?.playerSeekBarProgressBackgroundTintColor
            ?: 0

    /**
     * The selected, unselected and not playable TocEntry colors are separate getters. This object
     * never decides which state applies; it only resolves the color named.
     */
    override val playerTocEntrySelectedColor: Int get() {
        return colorProvider?.playerTocEntrySelectedColor
            ?: defaultColorProvider?.playerTocEntrySelectedColor
            ?: 0
    }

    override val playerTocEntryUnselectedColor: Int get() {
        return colorProvider?.playerTocEntryUnselectedColor
            ?: defaultColorProvider?.playerTocEntryUnselectedColor
            ?: 0
    }

    override val playerTocEntryNotPlayableColor: Int get() {
        return colorProvider?.playerTocEntryNotPlayableColor
            ?: defaultColorProvider?.playerTocEntryNotPlayableColor
            ?: 0
    }

    override val playerTocEntrySelectedBackgroundColor: Int get() {
        return colorProvider?.playerTocEntrySelectedBackgroundColor
            ?: defaultColorProvider?.playerTocEntrySelectedBackgroundColor
            ?: 0
    }

    override val playerTocEntryProgressBarTintColor: Int get() {
        return colorProvider?.playerTocEntryProgressBarTintColor
            ?: defaultColorProvider?.playerTocEntryProgressBarTintColor
            ?: 0
    }

    override val playerTocEntryProgressBarBackgroundTintColor: Int get() {
        return colorProvider?.playerTocEntryProgressBarBackgroundTintColor
            ?: defaultColorProvider?.playerTocEntryProgressBarBackgroundTintColor
            ?: 0
    }
    override val playerTocProgressHeaderProgressColor: Int get() {
        return colorProvider?.playerTocProgressHeaderProgressColor
            ?: defaultColorProvider?.playerTocProgressHeaderProgressColor
            ?: 0
    }
    override val playerTocProgressHeaderRemainingColor: Int get() {
        return colorProvider?.playerTocProgressHeaderRemainingColor
            ?: defaultColorProvider?.playerTocProgressHeaderRemainingColor
            ?: 0
    }

    /**
     * The sleep timer on and off colors are independent reads, so the caller picks between them.
     * With no provider both are 0, and the two states look the same.
     */
    override val playerSleepTimerOnColor: Int get() {
        return colorProvider?.playerSleepTimerOnColor
            ?: defaultColorProvider?.playerSleepTimerOnColor
            ?: 0
    }

    override val playerSleepTimerOffColor: Int get() {
        return colorProvider?.playerSleepTimerOffColor
            ?: defaultColorProvider?.playerSleepTimerOffColor
            ?: 0
    }

    override val playerNoConnectionColor: Int get() {
        return colorProvider?.playerNoConnectionColor
            ?: defaultColorProvider?.playerNoConnectionColor
            ?: 0
    }

    override val playerNoConnectionBackgroundColor: Int get() {
        return colorProvider?.playerNoConnectionBackgroundColor
            ?: defaultColorProvider?.playerNoConnectionBackgroundColor
            ?: 0
    }

    override val playerSheetBackground: Int get() {
        return colorProvider?.playerSheetBackground
            ?: defaultColorProvider?.playerSheetBackground
            ?: 0
    }

    override val playerSheetText: Int get() {
        return colorProvider?.playerSheetText
            ?: defaultColorProvider?.playerSheetText
            ?: 0
    }

    /**
     * Four reader themes follow, White, Sepia, Dark and Black, each with the same eight suffixes
     * from TextColor to TocEntryTitleColor. No getter here selects a theme, so the caller reads
     * the property of the theme it needs.
     */
    override val readerThemeWhiteTextColor: Int get() {
        return colorProvider?.readerThemeWhiteTextColor
            ?: defaultColorProvider?.readerThemeWhiteTextColor
            ?: 0
    }

    override val readerThemeWhitePageColor: Int get() {
        return colorProvider?.readerThemeWhitePageColor
            ?: defaultColorProvider?.readerThemeWhitePageColor
            ?: 0
    }

    override val readerThemeWhiteInactiveColor: Int get() {
        return colorProvider?.readerThemeWhiteInactiveColor
            ?: defaultColorProvider?.readerThemeWhiteInactiveColor
            ?: 0
    }

    override val readerThemeWhiteAuxiliaryViewBackgroundColor: Int get() {
        return colorProvider?.readerThemeWhiteAuxiliaryViewBackgroundColor
            ?: defaultColorProvider?.readerThemeWhiteAuxiliaryViewBackgroundColor
            ?: 0
    }

    override val readerThemeWhiteButtonBorderColor: Int get() {
        return colorProvider?.readerThemeWhiteButtonBorderColor
            ?: defaultColorProvider?.readerThemeWhiteButtonBorderColor
            ?: 0
    }

    override val readerThemeWhiteSelectedButtonBorderColor: Int get() {
        return colorProvider?.readerThemeWhiteSelectedButtonBorderColor
            ?: defaultColorProvider?.readerThemeWhiteSelectedButtonBorderColor
            ?: 0
    }

    /**
     * Control tint and TocEntry title are the last two of the eight White suffixes. The other
     * three themes repeat the suffixes in the same order, which keeps the four sets easy to
     * compare, though the order has no effect on behaviour.
     */
    override val readerThemeWhiteControlTintColor: Int get() {
        return colorProvider?.readerThemeWhiteControlTintColor
            ?: defaultColorProvider?.readerThemeWhiteControlTintColor
            ?: 0
    }

    override val readerThemeWhiteTocEntryTitleColor: Int get() {
        return colorProvider?.readerThemeWhiteTocEntryTitleColor
            ?: defaultColorProvider?.readerThemeWhiteTocEntryTitleColor
            ?: 0
    }

    /**
     * The Sepia set mirrors the White one. Each of its eight getters falls back to the default
     * provider's Sepia member of the same name, never to a White value.
     */
    override val readerThemeSepiaTextColor: Int get() {
        return colorProvider?.readerThemeSepiaTextColor
            ?: defaultColorProvider?.readerThemeSepiaTextColor
            ?: 0
    }

    override val readerThemeSepiaPageColor: Int get() {
        return colorProvider?.readerThemeSepiaPageColor
            ?: defaultColorProvider?.readerThemeSepiaPageColor
            ?: 0
    }

    override val readerThemeSepiaInactiveColor: Int get() {
        return colorProvider?.readerThemeSepiaInactiveColor
            ?: defaultColorProvider?.readerThemeSepiaInactiveColor
            ?: 0
    }

    override val readerThemeSepiaAuxiliaryViewBackgroundColor: Int get() {
        return colorProvider?.readerThemeSepiaAuxiliaryViewBackgroundColor
            ?: defaultColorProvider?.readerThemeSepiaAuxiliaryViewBackgroundColor
            ?: 0
    }

    override val readerThemeSepiaButtonBorderColor: Int get() {
        return colorProvider?.readerThemeSepiaButtonBorderColor
            ?: defaultColorProvider?.readerThemeSepiaButtonBorderColor
            ?: 0
    }

    override val readerThemeSepiaSelectedButtonBorderColor: Int get() {
        return colorProvider?.readerThemeSepiaSelectedButtonBorderColor
            ?: defaultColorProvider?.readerThemeSepiaSelectedButtonBorderColor
            ?: 0
    }

    override val readerThemeSepiaControlTintColor: Int get() {
        return colorProvider?.readerThemeSepiaControlTintColor
            ?: defaultColorProvider?.readerThemeSepiaControlTintColor
            ?: 0
    }

    override val readerThemeSepiaTocEntryTitleColor: Int get() {
        return colorProvider?.readerThemeSepiaTocEntryTitleColor
            ?: defaultColorProvider?.readerThemeSepiaTocEntryTitleColor
            ?: 0
    }

    /**
     * Reading the whole Dark set costs eight passes through the chain, one per getter, since
     * nothing is batched or cached.
     */
    override val readerThemeDarkTextColor: Int get() {
        return colorProvider?.readerThemeDarkTextColor
            ?: defaultColorProvider?.readerThemeDarkTextColor
            ?: 0
    }

    override val readerThemeDarkPageColor: Int get() {
        return colorProvider?.readerThemeDarkPageColor
            ?: defaultColorProvider?.readerThemeDarkPageColor
            ?: 0
    }

    override val readerThemeDarkInactiveColor: Int get() {
        return colorProvider?.readerThemeDarkInactiveColor
            ?: defaultColorProvider?.readerThemeDarkInactiveColor
            ?: 0
    }

    override val readerThemeDarkAuxiliaryViewBackgroundColor: Int get() {
        return colorProvider?.readerThemeDarkAuxiliaryViewBackgroundColor
            ?: defaultColorProvider?.readerThemeDarkAuxiliaryViewBackgroundColor
            ?: 0
    }

    override val readerThemeDarkButtonBorderColor: Int get() {
        return colorProvider?.readerThemeDarkButtonBorderColor
            ?: defaultColorProvider?.readerThemeDarkButtonBorderColor
            ?: 0
    }

    override val readerThemeDarkSelectedButtonBorderColor: Int get() {
        return colorProvider?.readerThemeDarkSelectedButtonBorderColor
            ?: defaultColorProvider?.readerThemeDarkSelectedButtonBorderColor
            ?: 0
    }

    override val readerThemeDarkControlTintColor: Int get() {
        return colorProvider?.readerThemeDarkControlTintColor
            ?: defaultColorProvider?.readerThemeDarkControlTintColor
            ?: 0
    }

    override val readerThemeDarkTocEntryTitleColor: Int get() {
        return colorProvider?.readerThemeDarkTocEntryTitleColor
            ?: defaultColorProvider?.readerThemeDarkTocEntryTitleColor
            ?: 0
    }

    override val readerThemeBlackTextColor: Int get() {
        return colorProvider?.readerThemeBlackTextColor
            ?: defaultColorProvider?.readerThemeBlackTextColor
            ?: 0
    }

    override val readerThemeBlackPageColor: Int get() {
        return colorProvider?.readerThemeBlackPageColor
            ?: defaultColorProvider?.readerThemeBlackPageColor
            ?: 0
    }

    override val readerThemeBlackInactiveColor: Int get() {
        return colorProvider?.readerThemeBlackInactiveColor
            ?: defaultColorProvider?.readerThemeBlackInactiveColor
            ?: 0
    }

    override val readerThemeBlackAuxiliaryViewBackgroundColor: Int get() {
        return colorProvider?.readerThemeBlackAuxiliaryViewBackgroundColor
            ?: defaultColorProvider?.readerThemeBlackAuxiliaryViewBackgroundColor
            ?: 0
    }

    override val readerThemeBlackButtonBorderColor: Int get() {
        return colorProvider?.readerThemeBlackButtonBorderColor
            ?: defaultColorProvider?.readerThemeBlackButtonBorderColor
            ?: 0
    }

    override val readerThemeBlackSelectedButtonBorderColor: Int get() {
        return colorProvider?.readerThemeBlackSelectedButtonBorderColor
            ?: defaultColorProvider?.readerThemeBlackSelectedButtonBorderColor
            ?: 0
    }

    override val readerThemeBlackControlTintColor: Int get() {
        return colorProvider?.readerThemeBlackControlTintColor
            ?: defaultColorProvider?.readerThemeBlackControlTintColor
            ?: 0
    }

    /**
     * Last color of the object. Declaration order has no effect on lookup, so a new color can go
     * anywhere in the body as long as it overrides its interface member with the same three-step
     * chain.
     */
    override val readerThemeBlackTocEntryTitleColor: Int get() {
        return colorProvider?.readerThemeBlackTocEntryTitleColor
            ?: defaultColorProvider?.readerThemeBlackTocEntryTitleColor
            ?: 0
    }

}
