/*
 * Deletes the saved unfinished position for the mediaId of each MediaXml item it receives.
 */
package fi.pridarel.player2.players

import fi.pridarel.core.gatling.data.MediaXml

import io.reactivex.functions.Consumer

internal class MediaDeleteUnfinishedConsumer(private val player: AbstractPridarelPlayer) : Consumer<Any> {
    override fun accept(o: Any) {

        o as MediaXml

        player.deleteUnfinished(o.mediaId)
    }
}
