/*
 * Produces a settings link's URL when the link is used: the supplied getter picks a URL from the
 * remote config's setting URLs for the clicked view, and UrlUtils adds cookie consent to it.
 */
package fi.hs.android.settings

import android.view.View
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.network.UrlUtils
import info.ljungqvist.yaol.Observable

class SettingsUrlLink(
    private val urlGetter: (RemoteConfig.SettingUrls, View) -> String,
    private val remoteConfigComponent: Observable<RemoteConfig>,
    private val urlUtils: UrlUtils
) : (View) -> String {
    override fun invoke(it: View): String {
        // The config is read on each call, so the current value is used.
        val settingUrls = remoteConfigComponent.value.settingUrls
        return urlUtils.addCookieConsent(urlGetter.invoke(settingUrls, it))
    }
}
