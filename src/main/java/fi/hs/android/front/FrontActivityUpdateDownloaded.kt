/*
 * Supplies the fixed log text "Update downloaded" as a lazily evaluated message.
 */
package fi.hs.android.front

object FrontActivityUpdateDownloaded : Function0<String>{
    override fun invoke(): String = "Update downloaded"
}
