/*
 * Reads from remote config whether the personalized front page setting is enabled.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.config.RemoteConfig

object PersonalizedFrontPageEnabledMapper : (RemoteConfig) -> Boolean by { remoteConfig ->
    remoteConfig.personalizedFrontPageSetting.enabled
}
