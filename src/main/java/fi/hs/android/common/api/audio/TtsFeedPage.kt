/*
 * Speech content for a feed page, keyed by id, with pageName passed on as the name.
 */
package fi.hs.android.common.api.audio

data class TtsFeedPage(val id: String, val pageName: String) : TtsContent(pageName)
