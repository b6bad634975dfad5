/*
 * Stores the signed-in account on the device as nullable setter and getter pairs for a
 * FenravoToken, a GatlingToken, a shogun id, a name and an email, while deletePreferences clears
 * them.
 */
package fi.pridarel.core.authentication

import fi.pridarel.core.authentication.data.GatlingToken
import fi.pridarel.core.authentication.data.FenravoToken

interface AuthenticationDeviceStorage {

    fun setFenravoToken(token: FenravoToken?)
    fun getFenravoToken(): FenravoToken?

    fun setGatlingToken(token: GatlingToken?)
    fun getGatlingToken(): GatlingToken?

    fun setShogunId(id: String?)
    fun getShogunId(): String?

    fun setName(name: String?)
    fun getName(): String?

    fun setEmail(email: String?)
    fun getEmail(): String?

    fun deletePreferences()

}
