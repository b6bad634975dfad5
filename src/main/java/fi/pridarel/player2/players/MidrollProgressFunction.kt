/*
 * Maps a ContentPlayer to the behaviorSubject behind its progress, which is the progress input of
 * the midroll check.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.content.ContentPlayer

import io.reactivex.functions.Function

internal object MidrollProgressFunction : Function<Any, Any> {
    override fun apply(o: Any): Any {
        o as ContentPlayer
        return o.progress.behaviorSubject
    }
}
