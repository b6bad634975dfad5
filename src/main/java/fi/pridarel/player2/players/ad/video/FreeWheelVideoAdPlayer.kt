/*
 * Exposes FreeWheelAdPlayer's simple class name as a static TAG field for Java callers.
 */
package fi.pridarel.player2.players.ad.video

@JvmField
val TAG: String = FreeWheelAdPlayer::class.java.simpleName
