/*
 * Holds two role strings, and a role is paid only when ruutuRole is neither "anonymous" nor
 * "authenticated", so a default AccountRole() is anonymous and unpaid.
 */
package fi.pridarel.core.authentication.data

import java.io.Serializable

data class AccountRole(
        val ruutuRole: String = "anonymous",
        val freewheelRole: String = "Non_Logged_In_User"
) : Serializable {

    fun isAnonymous(): Boolean {
        return ruutuRole == "anonymous"
    }

    fun isPaid(): Boolean {
        return !isAnonymous() && ruutuRole != "authenticated"
    }
}
