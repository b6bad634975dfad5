/*
 * Sealed base for text-to-speech content sources, each carrying a name.
 */
package fi.hs.android.common.api.audio

sealed class TtsContent(val name: String)
