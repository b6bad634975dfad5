/*
 * Builds backend host and base URL strings from string resources, choosing one resource per
 * BackendFlavor through stringByFlavor. The BOA domain is the root: boa, safe and safeV2 each
 * append a different base-path resource to it. userAnalytics and weather resolve their own full
 * host resources instead.
 */
package fi.hs.android.common.api.config

import android.content.Context

import androidx.annotation.StringRes

import fi.hs.android.common.api.R

class BackendBaseUrls(private val context: Context) {

    fun boaDomain(flavor: BackendFlavor) =
        context.stringByFlavor(
            flavor,
            R.string.backend_boa_dev,
            R.string.backend_boa_test,
            R.string.backend_boa_qa,
            R.string.backend_boa_prod
        )

    /**
     * Joins the flavor's domain and the path resource by plain string concatenation, so any
     * separator between them must be part of one of the two resources.
     */
    fun boaBaseUrl(flavor: BackendFlavor, @StringRes baseBath: Int) =
        boaDomain(flavor) + context.getString(baseBath)

    fun boa(flavor: BackendFlavor) = boaBaseUrl(flavor, R.string.backend_boa_base_path)

    fun safe(flavor: BackendFlavor) = boaBaseUrl(flavor, R.string.backend_safe_base_path)

    fun safeV2(flavor: BackendFlavor) = boaBaseUrl(flavor, R.string.backend_safe_base_path_v2)

    fun userAnalytics(flavor: BackendFlavor) = context.stringByFlavor(
        flavor,
        R.string.backend_user_analytics_dev,
        R.string.backend_user_analytics_test,
        R.string.backend_user_analytics_qa,
        R.string.backend_user_analytics_prod
    )

    // Dev shares the test host, QA shares the production host.
    fun weather(flavor: BackendFlavor) = context.stringByFlavor(
        flavor,
        R.string.endpoint_weather_host_test,
        R.string.endpoint_weather_host_test,
        R.string.endpoint_weather_host_prod,
        R.string.endpoint_weather_host_prod
    )
}
