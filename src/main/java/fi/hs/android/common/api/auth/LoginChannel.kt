package fi.hs.android.common.api.auth

/**
 * How the user logged in; [key] names the channel in the login analytics events.
 */
enum class LoginChannel(val key: String) {
    UNKNOWN("unknown"),
    SINGLE_SIGN_ON("sso"),
    GOOGLE("google"),
    FACEBOOK("facebook")
}
