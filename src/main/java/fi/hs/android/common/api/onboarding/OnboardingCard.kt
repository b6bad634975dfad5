package fi.hs.android.common.api.onboarding

import android.content.Context
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.fenravo.android.time.Timestamp
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable

interface OnboardingCard {
    /**
     * Unique name of the card.
     */
    val name: String

    /**
     * Holds the last time the onboarding card left the screen and
     * the last time the onboarding card was opened.
     */
    interface TimestampHolder {
        var closedTimestamp: Timestamp.AbsoluteTime?
        var openedTimestamp: Timestamp.AbsoluteTime?
        /**
         * Observable form of the closed time, so observers can react when a card is closed, not
         * only read it.
         */
        val closedTimestampObservable: MutableObservable<Timestamp.AbsoluteTime?>
    }

    /**
     * Determines visibility for an onboarding card.
     */
    fun visible(context: Context): Observable<Boolean>

    fun timestampHolder(context: Context): TimestampHolder

    fun isCardInDisplayDuration(context: Context): Boolean

    /**
     * Adds an onboarding card component to the given segment transaction.
     */
    fun add(
        transaction: Segment.SegmentTransaction,
        context: Context,
        componentProvider: ComponentProvider,
        pageId: Observable<String?>,
        remoteConfigComponent: Observable<out RemoteConfig>
    )

    /**
     * Bindable view state for a card. textWidthPercentage starts empty (null) and the close button
     * starts visible unless the caller overrides them.
     */
    data class Data(
        val visible: ObservableBoolean,

        /**
         * Card header text.
         */
        val title: ObservableField<String?>,

        /**
         * Card body text.
         */
        val text: ObservableField<String?>,

        /**
         * Buton text for accepting a suggestion.
         */
        val acceptButtonText: ObservableField<String?>,

        /**
         * Card content width set as percantage of screen width. e.g. 0.9f for 90%.
         */
        val textWidthPercentage: ObservableField<Float> = ObservableField(),

        /**
         * Close button visibility toggle
         */
        val closeButtonVisible: ObservableField<Boolean> = ObservableField(true)
    )

    abstract class Handler {
        abstract val card: OnboardingCard
        abstract val pageId: Observable<String?>
        abstract val data: Data
        // Invoked by the card's accept button with the clicked view.
        abstract fun onClickAcceptButton(view: View)

        // The hash comes only from the card name, so two handlers for the same card hash equally
        // whatever their page or data.
        override fun hashCode(): Int = card.name.hashCode()
    }
}
