/*
 * Lists the player analytics events. Each constant carries the text name that UrlSender uses as
 * the key into the logger and target specifications' event maps.
 */
package fi.pridarel.player2.analytics.types

enum class LogEventType(val eventName: String) {
  PLAY("play"),
  PLAY_BUTTON("play button"),
  PAUSE_BUTTON("pause button"),
  HEARTBEAT("heartbeat"),
  STOP("stop"),
  DRAGGED("dragged"),
  PAUSE("pause"),

  VIDEO_START("video start"),
  VIDEO_AUTOSTART("video autostart"),

  TO_FULLSCREEN("to fullscreen"),
  FROM_FULLSCREEN("from fullscreen"),
  CONTENT_START("content start"),
  CONTENT_END("content end"),
  PERCENTILE("content percentile"),

  PREROLL_STARTED("preroll started"),
  PREROLL_ENDED("preroll ended"),

  MIDROLL_STARTED("midroll started"),
  MIDROLL_ENDED("midroll ended"),

  SPONSROLL_STARTED("sponsroll started"),
  SPONSROLL_ENDED("sponsroll ended"),

  POSTROLL_STARTED("postroll started"),
  POSTROLL_ENDED("postroll ended"),

  /**
   * The lookup key is the eventName text, "trickplay adjust", not the constant's name.
   */
  TRICK_PLAY("trickplay adjust"),
  SLEEP_TIMER_ENABLED("sleeptimer enabled");
}
