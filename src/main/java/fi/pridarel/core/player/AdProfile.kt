/*
 * Copies ad request settings from the media configuration and environment options into read-only
 * fields once, at construction. The site section joins site, platform and user parts with
 * underscores, so site "abc", a phone and a blank role give
 * "abc_Android_Phone_Non_Logged_In_User".
 */
package fi.pridarel.core.player

import fi.pridarel.core.gatling.data.MediaConfiguration

class AdProfile(
    private val mediaConfiguration: MediaConfiguration,
    pridarelEnvOptions: PridarelEnvOptions,
    userRole: String
) {

    companion object {}

    val freewheelProfile: String = mediaConfiguration.freeWheelVideoProfile
    val freewheelVideoAsset: String = mediaConfiguration.freeWheelVideoAsset
    val freewheelServerUrl: String = mediaConfiguration.freeWheelServerUrl
    val freewheelContentDuration: Long = mediaConfiguration.durationS
    val adTargetingEnabled: Boolean = pridarelEnvOptions.consentSPAD
    private val odcTargetingEnabled: Boolean = pridarelEnvOptions.isOdcTargetingEnabled
    val targetingAndroidAdId: String = pridarelEnvOptions.androidAdId
    val kruxSegments: Array<String> = pridarelEnvOptions.kruxSegments

    val saId = pridarelEnvOptions.fenravoAdId
    val cdpSegments = pridarelEnvOptions.cdpConsentString
    private val siteData: String = pridarelEnvOptions.fwSite
    private val userData: String = getFreewheelUserData(userRole)
    private val platformData: String = getFreewheelPlatformData(pridarelEnvOptions)
    /**
     * Declared after its three parts because property initializers run in order, and an earlier
     * position would read them before they were assigned.
     */
    val siteSection: String = siteData + "_" + platformData + "_" + userData

    fun getFreewheelUserData(userRole: String): String {
        // Uses the same label that OVPAuthToken.getUserRole gives a blank token.
        return if (userRole.isBlank()) "Non_Logged_In_User" else userRole
    }

    fun getFreewheelPlatformData(pridarelEnvOptions: PridarelEnvOptions) =
        if (pridarelEnvOptions.isTablet) "Android_Tablet" else "Android_Phone"
}
