/*
 * Groups three factories that create onboarding cards; only the Tag factory takes an argument, a
 * tag id.
 */
package fi.hs.android.common.api.providers

import fi.hs.android.common.api.onboarding.OnboardingCard

interface CardProvider {
    interface Notifications {
        fun create(): OnboardingCard
    }

    interface Tag {
        fun create(tagId: String): OnboardingCard
    }

    interface Location {
        fun create(): OnboardingCard
    }
}
