package fi.hs.android.common.api.auth

/**
 * How the user logged in.
 */
enum class LoginChannel {
    UNKNOWN,
    SINGLE_SIGN_ON,
    GOOGLE,
    FACEBOOK
}
