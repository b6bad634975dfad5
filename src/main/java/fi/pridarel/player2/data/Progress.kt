/*
 * Holds the playback position, its maximum and a live flag, and prints them compactly.
 */
package fi.pridarel.player2.data

data class Progress(val current: Long, val max: Long, val live: Boolean) {
  override fun toString(): String {
    return "Progress($current, $max, $live)"
  }
}
