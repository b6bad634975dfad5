/*
 * Builds the user session timeouts from remote config. It reads one optional duration for each
 * session key and exposes the durations it finds as a map from session to duration.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.Duration
import fi.hs.android.common.api.config.RemoteConfig.UserSession
import fi.hs.android.common.api.config.RemoteConfig.UserSessionTimeouts
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

private val keys = mapOf(
  Key.USER_SESSION_TIMEOUT_FEED to UserSession.FEED,
  Key.USER_SESSION_TIMEOUT_SETTINGS to UserSession.SETTINGS,
  Key.USER_SESSION_TIMEOUT_VIDEO_PLAYER to UserSession.VIDEO_PLAYER,
  Key.USER_SESSION_TIMEOUT_WEBVIEW to UserSession.WEBVIEW,
  Key.USER_SESSION_TIMEOUT_IMAGE_GALLERY to UserSession.MEDIA_GALLERY,
  Key.USER_SESSION_TIMEOUT_EDITION to UserSession.EDITION,
  Key.USER_SESSION_TIMEOUT_ARTICLE to UserSession.ARTICLE,
  Key.USER_SESSION_TIMEOUT_DEFAULT to UserSession.DEFAULT,
)

/**
 * A session is left out when its duration is absent. For example, if only the feed and default
 * keys parse, the map holds just FEED and DEFAULT.
 */
private fun Parser.getParseTimeouts(): Map<UserSession, Duration> =
  keys.keys.mapNotNull { key ->
    val pair = keys[key] to parseDurationOpt(key)
    (pair.takeIf { pair.first != null && pair.second != null } as? Pair<UserSession, Duration>)
  }.toMap()

/**
 * The delegate map is parsed once, when this object is created, and every later read is served
 * from it.
 */
private fun Parser.getUserSessionTimeouts(): UserSessionTimeouts =
  object : UserSessionTimeouts, Map<UserSession, Duration> by getParseTimeouts() {}

internal fun Parser.userSessionTimeouts(): UserSessionTimeouts = getUserSessionTimeouts()
