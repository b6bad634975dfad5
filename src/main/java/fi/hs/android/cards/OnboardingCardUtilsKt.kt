/*
 * Builds an OnboardingCardUtils that creates onboarding cards by name, caches them, and records
 * when each card is first opened and first closed. getCard maps a fixed set of names to card
 * classes and hands this same object to each card. openCard and closeCard write to the card's
 * timestampHolder only while no timestamp is set yet. closeCard also stamps the menu page's closed
 * time through OnboardingSettings, and isPageInDelayPeriod later compares that time with the
 * remote config's delay between cards.
 */
package fi.hs.android.cards

import android.content.Context

import com.fenravo.android.function.Reader
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.milliseconds

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.settings.Settings

import info.ljungqvist.yaol.Observable

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

fun onboardingCardUtils(
    analytics: Analytics,
    dialogProvider: DialogProvider,
    remoteConfigComponent: Observable<RemoteConfig>,
    settings: Settings,
    urlUtils: UrlUtils
): OnboardingCardUtils = object : OnboardingCardUtils {

    // Cache keyed by card name, so repeated lookups return the same card instance; it lives as
    // long as this utils object.
    private val cardMap = mutableMapOf<String, OnboardingCard>()

    override fun getCard(name: String): OnboardingCard? =
        if (cardMap.containsKey(name)) cardMap[name] else {
            // An unknown name yields null, and null is never cached, so each lookup of that name
            // runs this when again.
            val card = when(name) {
                "followTopics" -> FollowTopicsCard(this, remoteConfigComponent, settings)
                "landingPage" -> FirstPageCard(dialogProvider, this, remoteConfigComponent, settings)
                "release" -> ReleaseCard(this, remoteConfigComponent, urlUtils)
                "personal" -> PersonalInterestsCard(this, remoteConfigComponent, settings)
                "location" -> LocationCard(this, remoteConfigComponent, settings)
                "notifications" -> NotificationsCard(analytics, this, remoteConfigComponent)
                else -> null
            }
            if (card != null) cardMap[name] = card
            card
        }

    override fun openCard(context: Context, card: OnboardingCard) {
        card.timestampHolder(context).let { holder ->
            if (holder.openedTimestamp == null) {
                holder.openedTimestamp = Timestamp.AbsoluteTime.now().also {
                    logger.debug { "setOpenedTime $card at $it" }
                }
            }
        }
    }

    override fun closeCard(context: Context, card: OnboardingCard, menuPageId: String?) {
        // A card closes once: after its closed timestamp exists, later calls neither overwrite it
        // nor touch the page's closed time.
        if (card.timestampHolder(context).closedTimestamp == null) {
            val time = Timestamp.AbsoluteTime.now().also {
                logger.debug { "setClosedTime $card at $it" }
            }
            // The page and the card get the same instant; with a null menuPageId only the card's
            // timestamp is written.
            menuPageId?.let { id -> OnboardingSettings(context, id).pageClosedTime = time }
            card.timestampHolder(context).closedTimestamp = time
        }
    }

    // Returns a Reader so the remote config is supplied later; a page never closed gives false.
    // Example: closed 30 s ago with a 60 s delay gives true, so the page is still waiting.
    override fun isPageInDelayPeriod(context: Context, menuPageId: String): Reader<RemoteConfig.Onboarding, Boolean> =
        Reader { remoteConfig ->
            OnboardingSettings(context, menuPageId).pageClosedTime?.let { closedAt ->
                val duration = Timestamp.AbsoluteTime.now().sinceMs(closedAt).milliseconds
                (duration < remoteConfig.cards.displayDelayBetweenCards).also { result ->
                    logger.debug { "isPageInDelayPeriod: $duration < ${remoteConfig.cards.displayDelayBetweenCards} : $result" }
                }
            } ?: false
        }

    override fun isReleaseCard(name: String): Boolean = name == "release"

}
