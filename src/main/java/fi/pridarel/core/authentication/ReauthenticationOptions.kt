/*
 * Options passed through ReAuthenticationProvider to AuthenticationHelper.getValidSessions.
 */
package fi.pridarel.core.authentication

enum class ReauthenticationOptions {
    NoReauthentication,
    FullReauthentication,
    OVPReauthentication
}
