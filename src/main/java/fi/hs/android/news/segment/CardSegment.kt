/*
 * Turns the current feed page's onboarding card stack into an observable list that holds at most
 * one card, and adds that card to the segment when the list updates. Card ids from the page are
 * resolved to cards, and then each card's visibility, the release card config and the onboarding
 * config are joined in, so a change in any of them recomputes the list. The update step adds each
 * emitted card to the transaction and then records it as opened.
 */
package fi.hs.android.news.segment

import android.content.Context
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class CardSegment(
    componentProvider: ComponentProvider,
    remoteConfigComponent: Observable<out RemoteConfig>,
    applicationContext: Context,
    onboardingCardUtils: OnboardingCardUtils,
    page: Observable<RemoteConfig.Page.FeedPage?>
) : Segment<List<OnboardingCard>>() {

    private val defaultCards = listOf<OnboardingCard>()

    private val releaseCardObservable =
        remoteConfigComponent.map { config -> config.releaseCard }
    private val onboardingConfigObservable =
        remoteConfigComponent.map { config -> config.onboarding }

    /**
     * A null page, or a page without a card stack, yields an empty list. union returns a set, so
     * repeated cards appear once while stack order is kept. The fold starts from an empty list and
     * joins one visibility observable per card: for stack [a, b, c] with a hidden, the result is
     * [b, c], and take(1) then gives [b].
     */
    override val observable: Observable<List<OnboardingCard>> =
        page.flatMap { page: RemoteConfig.Page.FeedPage? ->
            page?.onboardingCardStack
                ?.mapNotNull { id -> onboardingCardUtils.getCard(id) }
                ?.union(defaultCards)
                ?.fold(immutableObservable(listOf())) { cardsObservable: Observable<List<OnboardingCard>>, card: OnboardingCard ->
                    cardsObservable.join(card.visible(applicationContext)) { cards, visible ->
                        if (visible) {
                            cards + card
                        } else {
                            cards
                        }
                    }
                }
                ?.join(releaseCardObservable) { cards, releaseCard ->
                    // Remove the release card from the card stack if the release card configuration
                    // is invalid
                    if (!releaseCard.isValid()) {
                        // Only release cards are removed, and the other cards keep their order.
                        cards.filter { card -> !onboardingCardUtils.isReleaseCard(card.name) }
                    } else {
                        cards
                    }
                }
                ?.join(onboardingConfigObservable) { cards, conf ->
                    // While the page is in its delay period, no card is shown.
                    if (onboardingCardUtils.isPageInDelayPeriod(applicationContext, page.id).invoke(conf))
                        listOf()
                    else
                        cards
                }
                // We should only show one card per page load
                ?.map { cards -> cards.take(1) }
                ?: immutableObservable(defaultCards).map { it.take(1) }
        }

    override val update: (transaction: SegmentTransaction, value: List<OnboardingCard>) -> Unit =
        { transaction, cards ->
            cards.forEach { card ->
                logger.debug { "Showing card $card" }
                // pageId is a fixed snapshot of the page id at update time, not a live view of
                // page.
                card.add(
                    transaction = transaction,
                    context = applicationContext,
                    componentProvider = componentProvider,
                    pageId = immutableObservable(page.value?.id),
                    remoteConfigComponent = remoteConfigComponent
                )
                // Runs after add for each card, and take(1) upstream makes this at most once per
                // emission.
                onboardingCardUtils.openCard(applicationContext, card)
            }
        }
}
