/*
 * Outcome of reauthentication: the resulting session status, plus a flag for an unwanted logout.
 */
package fi.pridarel.core.authentication.data

data class ReAuthenticationResult(val newAuthenticationStatus: AuthenticationStatus,
                                  val unwantedLogout: Boolean)
