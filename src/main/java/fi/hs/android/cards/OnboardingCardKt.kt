/*
 * Provides the shared pieces that the onboarding cards use to build their view data and bind it to
 * the common card layout.
 */
package fi.hs.android.cards

import android.content.Context

import androidx.annotation.StringRes
import androidx.databinding.ObservableField

import fi.hs.android.cards.databinding.CardsOnboardingBinding
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.primitive

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Resolves each string resource once into a fixed ObservableField, so later configuration changes
 * do not update it, and turns the visibility observable into a data-binding primitive.
 */
fun data(
  context: Context,
  visible: Observable<Boolean>,
  @StringRes labelResId: Int,
  @StringRes messageResId: Int,
  @StringRes acceptButtonTextResId: Int
) = OnboardingCard.Data(
  visible = visible.primitive(),
  title = ObservableField(context.getString(labelResId)),
  text = ObservableField(context.getString(messageResId)),
  acceptButtonText = ObservableField(context.getString(acceptButtonTextResId))
)

/**
 * Inflates the common card binding and, on each bind, replaces the data and both click listeners,
 * so a recycled view always acts for its latest handler.
 */
fun delegate(onboardingCardUtils: OnboardingCardUtils) = BindingDelegateImpl<OnboardingCard.Handler, CardsOnboardingBinding>(
  inflater = { layoutInflater, parent, attachToParent, component ->
    CardsOnboardingBinding.inflate(
      layoutInflater,
      parent,
      attachToParent,
      component
    )
  },
  onBindFunction = { binding, data ->
    binding.data = data.data
    binding.onboardingCardCloseButton.setOnClickListener {
      // The page id is read at click time, so the card is closed for whichever page is current
      // then.
      onboardingCardUtils.closeCard(it.context, data.card, data.pageId.value)
    }
    binding.onboardingCardAcceptButton.setOnClickListener {
      onboardingCardUtils.closeCard(it.context, data.card, data.pageId.value)
      // Accept closes the card first and then forwards to the handler, so handlers never need to
      // close it themselves.
      data.onClickAcceptButton(it)
    }
  }
)
