/*
 * Pairs a touch position (x, y) with a Rewind direction.
 */
package fi.pridarel.player2.fragments.playercontrols

class RewindTouches(val x: Float, val y: Float, val rewind: Rewind)
