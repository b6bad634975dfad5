/*
 * Shows the personal interests intro as one onboarding card, with title, subtitle and text width
 * taken from resources. The segment adds a single row bound through Delegate. Its Data shares the
 * segment's onClose observable, so a handler set on onClose later reaches the close button without
 * rebinding.
 */
package fi.hs.android.personal.interest.segments

import com.fenravo.android.extensions.context
import fi.hs.android.cards.databinding.CardsOnboardingBinding
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.personal.R
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl
import fi.hs.android.recyclerviewsegment.ConstantSegment
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

class PersonalInterestsIntroCardSegment : ConstantSegment() {
  open class Data(onClose: Observable<(() -> Unit)?>) {
    val onClose = onClose
  }

  /**
   * Starts as null, so tapping close does nothing until a handler is assigned.
   */
  val onClose: MutableObservable<(() -> Unit)?> = mutableObservable(null)

  override val init: Segment.SegmentTransaction.() -> Unit = {
    add(Delegate, Data(onClose))
  }

  /**
   * Every bind builds fresh card data: the first field is true, the fourth is empty, and the text
   * width is the resource fraction scaled by 100.
   */
  object Delegate : BindingDelegateImpl<Data, CardsOnboardingBinding>(
    CardsOnboardingBinding::inflate,
    { binding, data ->
      binding.setData(OnboardingCard.Data(
        ObservableBoolean(true),
        ObservableField(binding.context.getString(R.string.personal_interests_title)),
        ObservableField(binding.context.getString(R.string.personal_interests_subtitle)),
        ObservableField(),
        ObservableField(binding.context.resources.getFraction(R.fraction.personal_interests_card_text_width_fraction, 100, 100))
      ))
      binding.onboardingCardCloseButton.setOnClickListener {
        // The handler is read on each click rather than at bind time, so the latest onClose value
        // is used. A null value is skipped by the safe call.
        data.onClose.value?.invoke()
      }
    }
  )
}
