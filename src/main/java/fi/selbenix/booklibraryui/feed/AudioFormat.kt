/*
 * Audio container formats.
 */
package fi.selbenix.booklibraryui.feed

/**
 * Order matters because AudioAsset maps stored ordinals onto it.
 */
enum class AudioFormat {
    DASH,
    MP3
}
