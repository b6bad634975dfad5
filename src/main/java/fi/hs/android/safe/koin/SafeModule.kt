/*
 * Registers the singletons of the Safe login subsystem in a snapModule. Every constructor argument
 * is resolved from the container by type. One InternalSafe instance is also served as Safe, so
 * both lookups return the same object. The SaIdCache lifetime depends on the build type, and
 * SafeManager receives that cache.
 */
package fi.hs.android.safe.koin

import com.fenravo.android.koin.snapModule
import com.fenravo.android.time.days
import com.fenravo.android.time.minutes
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeDialogs
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.auth.SafeUrlProvider
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.safe.InternalSafe
import fi.hs.android.safe.PreferencesBackedSaIdCache
import fi.hs.android.safe.SaIdCache
import fi.hs.android.safe.createSafeManager
import fi.hs.android.safe.safeDialogs
import fi.hs.android.safe.safeLoginManager
import fi.hs.android.safe.safeUrlProvider

val safeModule = snapModule {
    single {
        InternalSafe.create(get(), get(), get())
    }

    single<Safe> {
        // Returns the InternalSafe singleton rather than creating a second instance, so state is
        // shared between both bindings.
        get<InternalSafe>()
    }

    single<SafeDialogs> {
        safeDialogs(
            analytics = get(),
            dialogProvider = get(),
            moshi = get(),
            safeLoginManager = get(),
            safeUrlProvider = get(),
            application = get(),
            componentProvider = get()
        )
    }

    single<SafeLoginManager> {
        safeLoginManager(
            context = get(),
            laneContentService = get(),
            safe = get()
        )
    }

    single<SaIdCache> {
        // Non-release builds keep the cached SA id only briefly
        val lifetime = when (get<BuildConfigProvider>().buildType) {
            // For example, a RELEASE build keeps the id for 7 days, while a debug build, or any
            // other type, keeps it for 1 minute.
            BuildConfigProvider.BuildType.RELEASE -> DEFAULT_SAID_CACHE_LIFETIME
            else -> 1.minutes
        }

        PreferencesBackedSaIdCache(
            context = get(),
            maxLifetime = lifetime
        )
    }

    single<SafeManager> {
        // The saIdCache passed here is the build-type-dependent SaIdCache binding above.
        createSafeManager(
            analytics = get(),
            internalSafe = get(),
            moshi = get(),
            urlUtils = get(),
            userAgentInterceptor = get(),
            saIdCache = get(),
            context = get()
        )
    }

    single<SafeUrlProvider> {
        safeUrlProvider(
            remoteConfigComponent = get(),
            urlUtils = get()
        )
    }
}

/**
 * Used only by the RELEASE branch of the SaIdCache binding.
 */
private val DEFAULT_SAID_CACHE_LIFETIME = 7.days
