/*
 * Maps a ContentPlayer to the behaviorSubject behind its buffering flag, which is used as a stream
 * of buffering changes.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.content.ContentPlayer

import io.reactivex.functions.Function

internal object ContentBufferingSubjectFunction : Function<Any, Any> {

    override fun apply(o: Any): Any {
        val player = o as ContentPlayer
        return player.buffering.behaviorSubject
    }
}
