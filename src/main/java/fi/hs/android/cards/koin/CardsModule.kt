/*
 * Registers the onboarding card dependencies in a snapModule: one shared OnboardingCardUtils built
 * from five resolved dependencies, plus singleton providers for the notifications and location
 * cards.
 */
package fi.hs.android.cards.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.cards.LocationCard
import fi.hs.android.cards.NotificationsCard
import fi.hs.android.cards.onboardingCardUtils
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.providers.CardProvider

/**
 * A getter, not a stored value, so each read of cardsModule builds a new module definition.
 */
val cardsModule: SnapModule
    get() = snapModule {
        single<OnboardingCardUtils> {
            onboardingCardUtils(get(), get(), get(), get(), get())
        }
        // The providers resolve their dependencies anew for every created card
        single<CardProvider.Notifications> {
            object : CardProvider.Notifications {
                /**
                 * Each create() call returns a new NotificationsCard, even though the provider
                 * itself is registered as single.
                 */
                override fun create(): OnboardingCard = NotificationsCard(get(), get(), get())
            }
        }
        single<CardProvider.Location> {
            object : CardProvider.Location {
                override fun create(): OnboardingCard = LocationCard(get(), get(), get())
            }
        }
    }
