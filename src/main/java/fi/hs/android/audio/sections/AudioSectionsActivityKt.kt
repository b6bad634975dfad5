/*
 * Local broadcast action that makes an open sections activity finish itself.
 */
package fi.hs.android.audio.sections

val BROADCAST_ACTION_KILL_SECTIONS_ACTIVITY: String =
    "fi.hs.android.tts.sections.TtsSectionsActivity.KILL"
