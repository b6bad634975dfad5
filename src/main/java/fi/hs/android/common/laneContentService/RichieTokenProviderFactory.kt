/*
 * Builds TokenProvider instances that all share the one TokenRefresher created with the factory,
 * so every provider fetches tokens through the same refresher; each tokenProvider call pairs its
 * own no-entitlements callback with the stored analytics, dialogs and Safe in createTokenProvider.
 */
package fi.hs.android.common.laneContentService

import android.content.Context
import com.squareup.moshi.Moshi
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeDialogs
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.selbenix.common.shared.TokenProvider
import java.util.UUID

class RichieTokenProviderFactory(
    private val analytics: Analytics,
    moshi: Moshi,
    network: Network,
    private val safeDialogs: SafeDialogs,
    private val safe: Safe,
    urlUtils: UrlUtils,
    context: Context,
) {

    private val tokenRefresher = TokenRefresher(moshi, network, safe, urlUtils, context)

    fun tokenProvider(noEntitlementsCallback: (Safe, SafeDialogs, UUID) -> Unit): TokenProvider {
        return createTokenProvider(
            analytics,
            safeDialogs,
            safe,
            tokenRefresher,
            noEntitlementsCallback
        )
    }
}
