/*
 * Pairs optional EPUB and audio positions; either may be null.
 */
package fi.selbenix.booklibraryui.position

data class Position(val epub: EpubPosition?, val audio: AudioPosition?)
