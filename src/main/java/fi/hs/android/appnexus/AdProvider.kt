/*
 * Wraps one lazily created AppNexusAdProviderLoader behind an AdProvider and forwards lifecycle
 * calls to it. getAppNexusAdProviderLoader must run first: before it, load, pause and resume do
 * nothing, and destroy clears the loader so the next request builds a fresh one.
 */
package fi.hs.android.appnexus

import androidx.appcompat.app.AppCompatActivity

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AdMetadata
import fi.hs.android.common.api.providers.AdProvider
import fi.hs.android.common.api.providers.AdProviderFactory
import fi.hs.android.common.api.providers.AppNexusAdProviderLoader

import info.ljungqvist.yaol.Observable

import org.koin.android.ext.android.inject

fun adProvider(
    adMargin: Int,
    adWidth: Int,
    remoteConfig: Observable<out RemoteConfig>
): AdProvider =
    object : AdProvider {

        var provider: AppNexusAdProviderLoader? = null

        override val margin = adMargin
        override val width = adWidth

        override fun load() {
            provider?.load()
        }

        override fun getAppNexusAdProviderLoader(
            activity: AppCompatActivity,
            adMetadata: AdMetadata?
        ): AppNexusAdProviderLoader {
            val appNexusProvider = getOrCreateAppNexusProvider(activity)
            // Custom keys are reapplied on every call, so a reused loader takes the latest
            // metadata, which may be null.
            appNexusProvider.setCustomKeys(adMetadata)
            return appNexusProvider
        }

        override fun pause() {
            provider?.pause()
        }

        override fun resume() {
            provider?.resume()
        }

        override fun destroy() {
            provider?.destroy()
            provider = null
        }

        // Creates the loader once per ad provider and reuses it until destroy()
        fun getOrCreateAppNexusProvider(activity: AppCompatActivity) =
            provider ?: run {
                // Koin resolves the factory through the activity, and by inject is lazy, so the
                // lookup happens only on this first-creation path.
                val adProviderFactory: AdProviderFactory by activity.inject()

                adProviderFactory.createAppNexusProvider(
                    activity,
                    this,
                    remoteConfig
                )
                    .also { provider = it }
            }
    }
