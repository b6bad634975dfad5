package fi.hs.android.common.api.providers

/**
 * Build-time values of the app: its build type and the ids of the outside services it uses.
 */
interface BuildConfigProvider {
    val buildType: BuildType
    val googleAppId: String
    val appCenterAppId: String

    enum class BuildType(val debug: Boolean) {
        DEBUG(true),
        CI(true),
        RC(false),
        RELEASE(false)
    }
}
