/*
 * Supplies the player environment settings, most of them read once from string resources when the
 * object is built, with nsSite composed from a resource prefix and the device form factor.
 */
package fi.hs.android.video

import android.content.Context
import fi.hs.android.common.isTablet
import fi.pridarel.core.player.PridarelEnvOptions
import fi.pridarel.core.player.analytics.SchemaOverrideClient

internal class PridarelEnvOptionsImpl(private val context: Context) : PridarelEnvOptions(context) {

    /**
     * For example, a prefix "p" gives "p-androidtablet" on a tablet and "p-androidphone" on a
     * phone; no separator comes before the form factor.
     */
    override val nsSite = context.getString(R.string.ruutu_player_nssite_prefix) + "-android"+ if(context.isTablet) "tablet" else "phone"

    override val fwSite: String= context.getString(R.string.ruutu_player_fwsite)

    override val gaid: String = context.getString(R.string.ruutu_player_gaid)

    val gatlingApiKey: String = context.getString(R.string.ruutu_player_gatling_api_key)


    override val loggerIniClient = SchemaOverrideClient.Other

    override val service: String = context.getString(R.string.ruutu_player_service)

    /**
     * Both start false but are vars, so other code can change them after construction.
     */
    override var pushNotificationsEnabled: Boolean = false
    override var videoCompatibilityForceDRMLevel3: Boolean = false

    val dealerApiKey: String = ""
    val fenravoApiClientId: String = ""
    val ovpAuthApiApiKey: String = ""
    val googleId: String = ""
    val cmpAuthIdSuffix: String = ""
    val ocpApimSubKey: String = ""
    val kruxAppName: String = ""
    val kruxAppSite: String = ""
    val ovpAuthApiClient: String = ""
    val cmpPopertyName: String = ""
    val opalApiKey: String = ""

    /**
     * Checks the context passed in, not the one held by this object.
     */
    override fun isTablet(context: Context): Boolean = context.isTablet
}
