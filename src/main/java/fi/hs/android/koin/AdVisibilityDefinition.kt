/*
 * Koin definition that builds AdVisibility from the article ad layout and paid type filters, plus
 * a CDP segment id read from the app's string resources through the scope's Android context.
 */
package fi.hs.android.koin

import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.notificationsettings.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AdVisibilityDefinition : Function2<Scope, ParametersHolder, AdVisibility> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdVisibility {
        return AdVisibility(
            articleAdLayoutFilters,
            articleAdPaidTypeFilters,
            scope.androidContext().resources.getString(R.string.ad_free_cdp_segment_id)
        )
    }
}
