/*
 * Chooses the top-center widget type for a front page by checking its top-bar widgets in a fixed
 * priority order.
 */
package fi.hs.android.front

import com.fenravo.android.extensions.isTrue
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData

object TopCenterWidgetTypeResolver :
    (RemoteConfig.Page?, Boolean) -> FrontTopCenterWidgetData.Type {

    override fun invoke(
        page: RemoteConfig.Page?,
        isPremium: Boolean
    ): FrontTopCenterWidgetData.Type = when {
        // The first matching branch wins: for example, a page listing both VISIO and NYT gets the
        // Visio logo, and TEXT results only when no branch matches.
        page?.topBarWidgets?.contains(RemoteConfig.Page.TopBarWidget.VISIO).isTrue() ->
            FrontTopCenterWidgetData.Type.HS_VISIO_LOGO
        page?.topBarWidgets?.contains(RemoteConfig.Page.TopBarWidget.NYT).isTrue() ->
            FrontTopCenterWidgetData.Type.HS_NYT_LOGO
        page?.topBarWidgets?.contains(RemoteConfig.Page.TopBarWidget.PREMIUM).isTrue() ->
            FrontTopCenterWidgetData.Type.HS_PREMIUM_LOGO
        // The subscribe button needs isPremium as well as the widget; with isPremium false, such a
        // page falls through to TEXT unless one of the logo widgets matched earlier.
        isPremium && page?.topBarWidgets?.contains(RemoteConfig.Page.TopBarWidget.SUBSCRIPTION_BUTTON).isTrue() ->
            FrontTopCenterWidgetData.Type.SUBSCRIBE_BUTTON
        else ->
            FrontTopCenterWidgetData.Type.TEXT
    }
}
