/*
 * Describes one seek bar update: its phase, position and maximum, with a readable toString.
 */
package fi.pridarel.player2.data

class SeekBarState(
  val type: Type,
  val progress: Long,
  val max: Long,
) {
  enum class Type {
    START,
    CHANGE,
    END,
  }

  override fun toString(): String =
    "${SeekBarState::class.java.simpleName} - Type: $type, progress: $progress, max: $max"
}
