/*
 * Builds the soft paywall config from two Parser values. The display interval is read as a Long
 * and then narrowed with toInt(), which keeps only the low 32 bits.
 */
@file:JvmName("SoftPaywallKt")

package fi.hs.android.remoteconfig.model

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

private val Parser.enabled: Boolean
    get() = parseBoolean(Key.SOFT_PAYWALL_ENABLED)

private val Parser.displayInterval: Int
    get() = parseLong(Key.SOFT_PAYWALL_DISPLAY_INTERVAL).toInt()

internal fun Parser.softPaywall(): RemoteConfig.SoftPaywall = SoftPaywall(
    enabled = enabled,
    interval = displayInterval,
)
