/*
 * Holds, for each API, a list of environment names, and builds the production BackendProfile,
 * whose structure API host comes from a variant path. The mutable productionProfile starts from
 * that build and can be replaced, while getProductionProfile returns a new production instance on
 * every call.
 */
package fi.pridarel.core.base.utils

object BackendProfileFactory {

    /**
     * Names come from the enum's toString, such as "Production"; of the lists here, this is the
     * only one that includes Beta.
     */
    val capiEnvironments = listOf(
        BackendEnvironment.Production.toString(),
        BackendEnvironment.Beta.toString(),
        BackendEnvironment.Staging.toString(),
        BackendEnvironment.Dev.toString()
    )

    val structureApiEnvironments = listOf(
        BackendEnvironment.Production.toString(),
        BackendEnvironment.Staging.toString(),
        BackendEnvironment.Dev.toString()
    )

    val mccEnvironments = listOf(
        BackendEnvironment.Production.toString(),
        BackendEnvironment.Staging.toString(),
        BackendEnvironment.Dev.toString()
    )

    val gatlingEnvironments = listOf(
        BackendEnvironment.Production.toString(),
        BackendEnvironment.Staging.toString(),
        BackendEnvironment.Dev.toString()
    )

    /**
     * Has only two entries, Production and Staging, with no Dev.
     */
    val tntEnvironments = listOf(
        BackendEnvironment.Production.toString(),
        BackendEnvironment.Staging.toString()
    )

    val loginApisEnvironments = listOf(
        BackendEnvironment.Production.toString(),
        BackendEnvironment.Staging.toString(),
        BackendEnvironment.Dev.toString()
    )

    /**
     * Custom is in none of the lists above.
     */
    enum class BackendEnvironment {
        Production,
        Beta,
        Staging,
        Dev,
        Custom
    }

    enum class EnvironmentVariant { Supla, Ruutu }

    /**
     * The when has no else branch, so a new EnvironmentVariant will not compile until it is given
     * a path here; Ruutu yields "ruutu".
     */
    fun getVariantStructurePath(variant: EnvironmentVariant): String {
        return when (variant) {
            EnvironmentVariant.Supla -> "supla"
            EnvironmentVariant.Ruutu -> "ruutu"
        }
    }

    /**
     * The profile the app's video module reads: production, unless a setting put another in its
     * place (the start and the tests point it at the local video backend).
     */
    @get:JvmName("currentProductionProfile")
    var productionProfile: BackendProfile = getProductionProfile()

    fun getProductionProfile(): BackendProfile {
        // loginAPIsEnv holds "Production", which matches an entry of loginApisEnvironments;
        // structureUrlFinalization is left null.
        return BackendProfile(
            fenravoApiUrl = "https://gateway.api.example/",
            gatlingApiUrl = "https://gatling.media.example/",
            dynamicGatlingApiUrl = "https://dynamic-gatling.media.example/cos/",
            structureApiUrl = "https://structure-api.${getVariantStructurePath(EnvironmentVariant.Ruutu)}.example/api/",
            dealerApiUrl = "https://prod-dealer.commerce.media.example",
            playlistApiUrl = "https://playlist.services.media.example",
            maxwellApiUrl = "https://prod-maxwell.xbapi.example:8082",
            componentApiUrl = "https://prod-component-api.services.media.example/api/",
            opalApiUrl = "https://opal.ovp.media.example",
            novelistApiUrl = "https://novelist.media.example/",
            ovpAuthApiUrl = "https://auth-api.ovp.media.example",
            historyApiUrl = "https://history-api.ovp.media.example",
            deviceApiUrl = "https://device-api.ovp.media.example",
            tntApiUrl = "https://tnt-production.analytics.media.example/2020-10-14/",
            videoAnalyticsConfigUrl = "https://sf.ovp.media.example",
            bookmarkApiUrl = "https://bookmark-api.ovp.media.example",
            mccApiUrl = "https://mcc.ovp.media.example",
            useProdAPIKeys = true,
            loginAPIsEnv = BackendEnvironment.Production.toString(),
            structureUrlFinalization = null
        )
    }
}
