/*
 * On every RxJava notification, disregards its content and calls BR.TAG with the constructor's
 * player.
 */
package fi.pridarel.player2.players

import fi.hs.android.tag.BR
import io.reactivex.Notification
import io.reactivex.functions.Consumer

class AccessChecksTagConsumer5(private val player: AbstractPridarelPlayer) : Consumer<Notification<*>> {
    override fun accept(notification: Notification<*>?) {
        BR.TAG(player)
    }
}
