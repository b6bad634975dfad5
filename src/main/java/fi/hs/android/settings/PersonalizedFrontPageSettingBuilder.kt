/*
 * Adds the personalized front page switch, with its description and link, from remote config,
 * settings, URL helpers and analytics.
 */
package fi.hs.android.settings

import com.fenravo.android.StringDelegate.String.Companion.toStringDelegate
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.settings.Settings
import info.ljungqvist.yaol.Data4
import info.ljungqvist.yaol.Observable

object PersonalizedFrontPageSettingBuilder : SegmentTransactionModifier<Data4<Observable<RemoteConfig>, Settings, UrlUtils, Analytics>> by containsSegments({ (remoteConfig, settings, urlUtils, analytics) ->
    val personalizedObservable = remoteConfig.map(PersonalizedObservableMapper)
    addSwitch(
        label = R.string.settings_personalized_front_page_label,
        description = R.string.settings_personalized_front_page_description,
        value = personalizedObservable,
        extraText = R.string.settings_personalized_front_page_extra_text,
        extraHref = remoteConfig.value.settingUrls.personalizedFrontPage.let { url -> urlUtils.getUrl(url).value }.toStringDelegate(),
        visible = remoteConfig.map(PersonalizedFrontPageEnabledMapper),
        onClick = PersonalizedFrontPageClickListener(settings, personalizedObservable, analytics),
    )
})
