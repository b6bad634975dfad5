package fi.hs.android.front

import fi.hs.android.common.api.auth.Safe

/**
 * Carries the session object and the login and settings callbacks that headerDelegate attaches to
 * the side-menu header views.
 */
data class HeaderData(val safe: Safe, val onLoginClick: () -> Unit, val onSettingsClick: () -> Unit)
