/*
 * Registers singletons for the tag delegate holder, URL provider and page provider, plus a factory
 * that builds tag onboarding cards.
 */
package fi.hs.android.tag.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.providers.CardProvider
import fi.hs.android.tag.TagCard

/**
 * Because this is a getter, every read of tagModule builds a new module definition.
 */
val tagModule: SnapModule
    get() = snapModule {
    single {
        DelegateProvider(
            componentProvider = get(),
            userTagsService = get()
        )
    }

    single<CardProvider.Tag> {
        object : CardProvider.Tag {
            /**
             * The provider is a single, but each create call builds a new TagCard and resolves its
             * dependencies through get() at that moment.
             */
            override fun create(tagId: String): OnboardingCard {
                return TagCard(
                    db = get(),
                    onboardingCardUtils = get(),
                    remoteConfigComponent = get(),
                    delegateProvider = get(),
                    userTagsService = get(),
                    tagId = tagId
                )
            }
        }
    }

    single {
        TagUrlProvider(
            urlLoader = get()
        )
    }

    // Here get() resolves the TagUrlProvider registered just above.
    single {
        TagPageProvider(
            urlLoader = get()
        )
    }
}
