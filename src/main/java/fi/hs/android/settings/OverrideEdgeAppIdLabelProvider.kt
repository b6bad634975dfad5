package fi.hs.android.settings

import fi.hs.android.common.api.providers.CDPProvider
import fi.hs.android.common.api.providers.CdpAppIdProvider
import org.koin.core.scope.Scope

class OverrideEdgeAppIdLabelProvider(private val scope: Scope) : (String) -> String {
    override fun invoke(effectiveAppId: String): String {
        val cdpName = scope.get<CdpAppIdProvider>().cdpId
        // A configured id that differs from the one in use only takes effect after a restart
        val cdpAlreadyMatchesEffective = cdpName == scope.get<CDPProvider>().effectiveCdpId
        val pledge = if (cdpAlreadyMatchesEffective) {
            ""
        } else {
            "\n(pending restart)"
        }
        // Shows the configured CDP id ellipsized at 24. When it differs from the effective id, a
        // restart note follows on a new line.
        return "${ellipsize(cdpName, 24)}$pledge"
    }
}

/**
 * The text as it is when it has at most [maxLength] characters, else its start cut to fit with an
 * ellipsis at the end.
 */
private fun ellipsize(text: String?, maxLength: Int) = text.orEmpty().let {
    if (it.length <= maxLength) it else it.take(maxLength - 1) + "…"
}
