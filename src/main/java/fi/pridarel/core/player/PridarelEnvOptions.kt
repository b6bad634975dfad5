/*
 * Holds the environment settings a player needs. Subclasses supply the site, service and analytics
 * values and decide whether the device is a tablet. The base class reads the package name,
 * version, display name and a persisted DRM device ID from the Context once, in its property
 * initializers. Consent flags start from values stored through PreferenceFlagManager and can then
 * be changed on this instance. Initializers run top to bottom, so derived properties such as gacid
 * and playerName sit below the values they read.
 */
package fi.pridarel.core.player

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import fi.pridarel.core.base.utils.helpers.PreferenceFlagManager
import fi.pridarel.core.player.analytics.SchemaOverrideClient
import java.util.UUID

abstract class PridarelEnvOptions(context: Context) {
    abstract val pushNotificationsEnabled: Boolean

    abstract val fwSite: String

    abstract val gaid: String

    abstract val loggerIniClient: SchemaOverrideClient

    abstract val nsSite: String

    abstract val service: String

    abstract val videoCompatibilityForceDRMLevel3: Boolean

    var isOdcTargetingEnabled: Boolean = false

    val packageName: String = getApplicationPackage(context)

    val applicationVersion: String = getApplicationVersion(context)

    val platformType: String
        get() = if (isTablet) {
            "Tablet"
        } else {
            "Mobile Phone"
        }

    val isTablet: Boolean = isTablet(context)

    val deviceIDForDRM: String = getDeviceUUIDForDRM(context)

    private val applicationName: String = getApplicationName(context)

    val playerName = "Android $applicationName"

    var androidAdId: String = ""

    var appSetId: String = ""

    /**
     * Starts as the DRM device ID, so it must stay declared below deviceIDForDRM; only this class
     * can reassign it.
     */
    var gacid: String = deviceIDForDRM
        private set

    var kruxSegments = emptyArray<String>()
        private set

    var fenravoAdId: String = ""

    private var iabConsentString: String = ""

    private var gdprAffectsUser: Boolean = true

    /**
     * The consent flags are read from preferences only when the object is built; later assignments
     * change this instance alone.
     */
    var consentSPAD: Boolean = PreferenceFlagManager.getSPADConsent(context)

    var consentSPPD: Boolean = PreferenceFlagManager.getSPPDConsent(context)

    var consentSPCX: Boolean = PreferenceFlagManager.getSPCXConsent(context)

    var consentSPAM: Boolean = PreferenceFlagManager.getSPAMConsent(context)

    var consentSPMA: Boolean = PreferenceFlagManager.getSPMAConsent(context)

    var consentPurpose1: Boolean = PreferenceFlagManager.getPurpose1Consent(context)

    var ecid: String = ""

    var cdpConsentString: String = ""

    private val cmpClient: String = "android"

    private val cmpAccountId: Int = 1188

    abstract fun isTablet(context: Context): Boolean

    /**
     * Get the name of the application as displayed to user.
     */
    fun getApplicationName(context: Context): String {
        val applicationInfo: ApplicationInfo = context.applicationInfo
        val stringId: Int = applicationInfo.labelRes
        // A labelRes of 0 means the label has no string resource, so the raw label text is used
        // instead of a resource lookup.
        return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(stringId)
    }

    /**
     * Create a device ID that is used for DRM. This is stable per installation.
     *
     * A newly generated UUID is stored through [PreferenceFlagManager] and reused afterwards.
     */
    fun getDeviceUUIDForDRM(context: Context): String {
        val deviceIdForDRM = PreferenceFlagManager.getDeviceIdForDRM(context)
        // A null value and a blank value both count as absent: a fresh random UUID is saved and
        // returned, and later calls return that saved value.
        if (deviceIdForDRM.isNullOrBlank()) {
            UUID.randomUUID().toString().let {
                PreferenceFlagManager.setDeviceIdForDRM(context, it)
                return it
            }
        }
        return deviceIdForDRM
    }

    fun getApplicationVersion(context: Context): String {
        // Looks up the app's own package; if it can't be found, the error is rethrown as an
        // unchecked RuntimeException, which makes construction fail.
        return try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            throw RuntimeException("Failed to find package")
        }
    }

    fun getApplicationPackage(context: Context): String {
        return try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            pInfo.packageName
        } catch (e: PackageManager.NameNotFoundException) {
            throw RuntimeException("Failed to find package")
        }
    }
}
