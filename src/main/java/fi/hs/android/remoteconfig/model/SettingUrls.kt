/*
 * Holds the settings link strings from remote config behind RemoteConfig.SettingUrls.
 */
package fi.hs.android.remoteconfig.model

import fi.hs.android.common.api.config.RemoteConfig

/**
 * appBasedTargetingDescription is private, so the interface does not expose it, but it still takes
 * part in equality and toString.
 */
data class SettingUrls(
  override val accountBasedTargetingDescription: String,
  private val appBasedTargetingDescription: String,
  override val customService: String,
  override val infoForAdvertisers: String,
  override val privacyDescription: String,
  override val privacyPolicy: String,
  override val termsOfUse: String,
  override val personalizedFrontPage: String,
  override val deleteFenravoAccount: String
) : RemoteConfig.SettingUrls
