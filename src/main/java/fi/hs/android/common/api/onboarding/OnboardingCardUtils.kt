package fi.hs.android.common.api.onboarding

import android.content.Context
import com.fenravo.android.function.Reader
import fi.hs.android.common.api.config.RemoteConfig

/**
 * OnboardingCardUtils is a utility that helps the application to figure out which onboarding card
 * is currently set to be shown to the user and helps updating the card's state according to user interaction
 * (e.g. closing or opening card)
 */

interface OnboardingCardUtils {

    /**
     * Returns the onboarding card with the given name.
     */
    fun getCard(name: String): OnboardingCard?


    /**
     * Tracks user's interaction with Onboarding Card.
     * Marks the card to be closed.
     */
    fun closeCard(context: Context, card: OnboardingCard, menuPageId: String?)

    /**
     * Marks the card openTimestamp to be now.
     */
    fun openCard(context: Context, card: OnboardingCard)

    /**
     * Checks whether the given page should be in its delay period now.
     *
     * @return A [Reader<RemoteConfig.Onboarding, Boolean>] which can be invoked with the current
     * Onboarding remote config to return true if the current [menuPageId] is in a delay mode and false
     * otherwise.
     */
    fun isPageInDelayPeriod(
        context: Context,
        menuPageId: String
    ): Reader<RemoteConfig.Onboarding, Boolean>

    /**
     * Decides by name alone, with no Context, so the answer cannot depend on stored card state.
     */
    fun isReleaseCard(name: String): Boolean
}
