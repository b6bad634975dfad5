package fi.hs.android.common.api.providers

import com.fenravo.android.time.Duration
import com.fenravo.android.time.hours
import com.fenravo.android.time.seconds

/**
 * Build-time values of the app: its build type and the ids of the outside services it uses.
 */
interface BuildConfigProvider {
    val buildType: BuildType
    val googleAppId: String
    val appCenterAppId: String

    /**
     * Minimum interval between two remote config fetches: none while debugging, else 12 hours.
     */
    val fetchInterval: Duration
        get() = if (buildType.debug) 0.seconds else 12.hours

    enum class BuildType(val debug: Boolean) {
        DEBUG(true),
        CI(true),
        RC(false),
        RELEASE(false)
    }
}
