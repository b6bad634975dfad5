/*
 * Turns remote configuration into text cards shown only on listed Android API levels. The
 * observable keeps the config's sticky cards of type "apiLevel" whose showForApi includes this
 * device's SDK level, and update adds one row per kept card. Each row binds only its text into the
 * onboarding card layout, leaving title and button text empty.
 */
package fi.hs.stickycards

import android.os.Build
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.hs.android.cards.databinding.CardsOnboardingBinding
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable

class StickyCardsSegment(
    remoteConfigComponent: Observable<out RemoteConfig>
) : Segment<List<RemoteConfig.StickyCard>>() {

    override val observable = remoteConfigComponent.map {
        it.stickyCards
            .filter {
                // A null showForApi makes this null, and the == true check then drops the card.
                it.type == "apiLevel" && it.showForApi?.contains(Build.VERSION.SDK_INT) == true
            }
    }

    override val update = { segmentTransaction: SegmentTransaction, stickyCards: List<RemoteConfig.StickyCard> ->
        stickyCards.forEach {
            // Data holds nothing, so the card text travels in the delegate instead.
            segmentTransaction.add(Delegate(it.text), Data())
        }
    }

    open class Data;

    class Delegate(text: String) : BindingDelegateImpl<Data, CardsOnboardingBinding>(CardsOnboardingBinding::inflate, { binding, _ ->
            binding.data = OnboardingCard.Data(
                visible = ObservableBoolean(true),
                title = ObservableField(),
                text = ObservableField(text),
                acceptButtonText = ObservableField(),
            )
    })
}
