/*
 * Seek direction of a rewind, FORWARD or BACK, used by RewindTouches.
 */
package fi.pridarel.player2.fragments.playercontrols

enum class Rewind {
    FORWARD,
    BACK
}
