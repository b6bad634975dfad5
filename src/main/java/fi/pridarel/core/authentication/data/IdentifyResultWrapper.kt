/*
 * Identification result whose defaults give an anonymous AccountRole with a blank id, name and
 * email.
 */
package fi.pridarel.core.authentication.data

data class IdentifyResultWrapper(val role: AccountRole = AccountRole(),
                                 val shogunId: String = "",
                                 val name: String = "",
                                 val email: String = "")
