/*
 * Supplies the fixed log text "timer started" as a lazily evaluated message.
 */
package fi.hs.android.front

object FrontActivityTimerStarted : Function0<String>{
    override fun invoke(): String = "timer started"
}
