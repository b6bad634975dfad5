/*
 * Supplies the authentication parts that PridarelEnv builds through its init hooks. The hooks'
 * signatures chain them together: the preference-backed storage is passed into the authentication
 * state, and both are then passed, along with the API, into the helper. Each hook creates a new
 * instance on every call.
 */
package fi.hs.android.video

import android.content.Context

import fi.pridarel.authentication.ApplicationAuthenticationState
import fi.pridarel.authentication.api.AuthenticationUtils
import fi.pridarel.authentication.api.PreferenceManager
import fi.pridarel.core.authentication.AuthenticationApi
import fi.pridarel.core.authentication.AuthenticationDeviceStorage
import fi.pridarel.core.authentication.AuthenticationHelper
import fi.pridarel.core.authentication.AuthenticationState
import fi.pridarel.core.base.utils.BackendProfile
import fi.pridarel.core.gatling.utils.NetworkErrorDialog
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.core.player.PridarelEnvOptions

class PridarelEnvImpl(
    context: Context,
    envOptions: PridarelEnvOptions,
    backendProfile: BackendProfile,
    networkErrorDialog: NetworkErrorDialog,
) : PridarelEnv(
    context,
    envOptions,
    backendProfile,
    networkErrorDialog,
) {
    override fun initAuthenticationDeviceStorage(context: Context): AuthenticationDeviceStorage {
        return PreferenceManager(context)
    }

    /**
     * The helper receives the same storage and state instances the environment created, so they
     * share the same token data.
     */
    override fun initAuthenticationHelper(
        authenticationApi: AuthenticationApi,
        authenticationState: AuthenticationState,
        deviceStorage: AuthenticationDeviceStorage
    ): AuthenticationHelper {
        return AuthenticationUtils(authenticationApi, authenticationState, deviceStorage)
    }

    /**
     * The state reads its initial tokens and profile fields from this storage when it is
     * constructed.
     */
    override fun initAuthenticationState(deviceStorage: AuthenticationDeviceStorage): AuthenticationState {
        return ApplicationAuthenticationState(deviceStorage)
    }
}
