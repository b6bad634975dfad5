/*
 * Holds a chapter's start and end offsets and the whole book's length, in milliseconds.
 */
package fi.pridarel.player2.players.content

class ChapterDurationInfo(
    val start: Long,
    val end: Long,
    val totalDuration: Long
)
