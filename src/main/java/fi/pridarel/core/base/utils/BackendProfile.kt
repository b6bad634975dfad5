/*
 * Immutable set of settings for one backend: a base URL for each service, a flag choosing
 * production API keys, the login environment name and an optional structure URL finalization.
 */
package fi.pridarel.core.base.utils

/**
 * Being a data class, equality and copy() cover all twenty properties.
 */
data class BackendProfile(
    val fenravoApiUrl: String,
    val gatlingApiUrl: String,
    val dynamicGatlingApiUrl: String,
    val structureApiUrl: String,
    val dealerApiUrl: String,
    val playlistApiUrl: String,
    val maxwellApiUrl: String,
    val componentApiUrl: String,
    val opalApiUrl: String,
    val novelistApiUrl: String,
    val ovpAuthApiUrl: String,
    val historyApiUrl: String,
    val deviceApiUrl: String,
    val tntApiUrl: String,
    val videoAnalyticsConfigUrl: String,
    val bookmarkApiUrl: String,
    val mccApiUrl: String,
    val useProdAPIKeys: Boolean,
    val loginAPIsEnv: String,
    val structureUrlFinalization: String?
)
