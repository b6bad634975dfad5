/*
 * Builds SettingUrls by reading one string per settings link from remote config, each through
 * parseString under its own key. Arguments are named, so their order does not matter. The
 * customService field is read from the SETTING_URL_CUSTOMER_SERVICE key.
 */
package fi.hs.android.remoteconfig.model

import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

fun Parser.settingUrls() = SettingUrls(
  accountBasedTargetingDescription = parseString(Key.SETTING_URL_ACCOUNT_BASED_TARGETING_DESCRIPTION),
  appBasedTargetingDescription = parseString(Key.SETTING_URL_APP_BASED_TARGETING_DESCRIPTION),
  customService = parseString(Key.SETTING_URL_CUSTOMER_SERVICE),
  infoForAdvertisers = parseString(Key.SETTING_URL_INFO_FOR_ADVERTISERS),
  privacyDescription = parseString(Key.SETTING_URL_PRIVACY_DESCRIPTION),
  privacyPolicy = parseString(Key.SETTING_URL_PRIVACY_POLICY),
  termsOfUse = parseString(Key.SETTING_URL_TERMS_OF_USE),
  personalizedFrontPage = parseString(Key.SETTING_URL_PERSONALIZED_FRONT_PAGE),
  deleteFenravoAccount = parseString(Key.SETTING_URL_DELETE_FENRAVO_ACCOUNT),
)
