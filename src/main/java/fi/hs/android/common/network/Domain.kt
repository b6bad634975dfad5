/*
 * Holds a marker, an authentication flag and a per-flavor base-URL builder.
 */
package fi.hs.android.common.network

import fi.hs.android.common.api.config.BackendFlavor

data class Domain(
    val marker: String,
    private val authenticated: Boolean,
    private val baseUrl: (BackendFlavor) -> String
)
