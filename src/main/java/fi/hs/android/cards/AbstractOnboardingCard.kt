/*
 * Stores each onboarding card's opened and closed timestamps in default shared preferences and
 * uses them, with the remote display duration, to decide whether the card is still within its
 * display window. Subclasses supply a handler factory and a visibility factory. visible() calls
 * the visibility factory with the card itself. add() builds a handler with the handler factory and
 * adds it to a segment transaction together with the subclass's delegate. No timestamp state is
 * held in memory; it all lives in preferences, keyed by OnboardingSettings names for this card.
 */
package fi.hs.android.cards

import android.content.Context

import androidx.databinding.ViewDataBinding

import com.fenravo.android.extensions.timestampOptPreference
import com.fenravo.android.time.Timestamp

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.Segment

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory

/**
 * Builds a card's handler from the context, the card, the component provider, the page id
 * observable and the remote config observable, in that order.
 */
private typealias Handler<H> = (
    Context,
    OnboardingCard,
    ComponentProvider,
    Observable<String?>,
    Observable<out RemoteConfig>) -> H

/**
 * Produces the observable that says whether the given card should show in the given context.
 */
private typealias VisibleGetter = (
    OnboardingCard,
    Context) -> Observable<Boolean>

internal abstract class AbstractOnboardingCard<H : OnboardingCard.Handler, B : ViewDataBinding>(
        protected val onboardingCardUtils: OnboardingCardUtils,
        protected val remoteConfigComponent: Observable<out RemoteConfig>,
        override val name: String,
        private val handlerFactory: Handler<H>,
        private val displayableObservableFactory: VisibleGetter) : OnboardingCard {

    // Binding delegate that add() pairs with each handler it creates; every subclass must set it.
    abstract val delegate: BindingDelegate<H, B>

    // Each call creates a fresh holder over the same preference keys, so holders from separate
    // calls read and write the same stored values.
    override fun timestampHolder(context: Context): OnboardingCard.TimestampHolder {
        return object : OnboardingCard.TimestampHolder {
            private val preferences = ObservablePreferenceFactory.createWithDefaultSharedPreferencesName(context)

            val openedTimestampObservable = preferences
                    .timestampOptPreference(OnboardingSettings.getCardOpenedSettingName(context, this@AbstractOnboardingCard))

            /**
             * Delegated to the preference observable, so assigning a timestamp stores it in
             * preferences.
             */
            override var openedTimestamp: Timestamp.AbsoluteTime? by openedTimestampObservable

            override val closedTimestampObservable = preferences
                    .timestampOptPreference(OnboardingSettings.getCardClosedSettingName(context, this@AbstractOnboardingCard))

            override var closedTimestamp: Timestamp.AbsoluteTime? by closedTimestampObservable
        }
    }

    override fun isCardInDisplayDuration(context: Context): Boolean {
        val timestampHolder = timestampHolder(context)
        val openedTimestamp = timestampHolder.openedTimestamp
        val closedTimestamp = timestampHolder.closedTimestamp
        // Read from the remote config's current value on each call, so a config change takes
        // effect on the next check.
        val displayDuration = remoteConfigComponent.value.onboarding.cards.displayDuration

        // Once opened, the card is in duration while the time since opening is below
        // displayDuration, closed or not. For example, a 7-day duration and an opening 3 days ago
        // gives true.
        val inDuration = openedTimestamp?.let { openedAt ->
            openedAt.elapsedMs < displayDuration.toMilliseconds
        }

        // A card never opened counts as in duration only while it has not been closed
        return inDuration ?: (closedTimestamp == null)
    }

    // The factory receives this card so it can combine the card's timestamps with other settings.
    override fun visible(context: Context) = displayableObservableFactory(this, context)

    override fun add(
            transaction: Segment.SegmentTransaction,
            context: Context,
            componentProvider: ComponentProvider,
            pageId: Observable<String?>,
            remoteConfigComponent: Observable<out RemoteConfig>) {
        // The remoteConfigComponent parameter, not the constructor property, is passed to the
        // handler factory.
        transaction.add(delegate, handlerFactory(context, this@AbstractOnboardingCard, componentProvider, pageId, remoteConfigComponent))
    }
}
