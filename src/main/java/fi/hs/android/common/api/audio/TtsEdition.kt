/*
 * Speech content for an edition, identified only by pageName, which also becomes the name.
 */
package fi.hs.android.common.api.audio

data class TtsEdition(val pageName: String) : TtsContent(pageName)
