/*
 * Pushes the pair's first item, the speed value, into the playbackSpeed subject of the pair's
 * second item, a ContentPlayer; a null first item throws.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.content.ContentPlayer

import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

internal object PlaybackSpeedConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        o as Pair<*, *>
        ((o.second as ContentPlayer).playbackSpeed as BehaviorSubject<Any>).onNext(o.first!!)
    }
}
