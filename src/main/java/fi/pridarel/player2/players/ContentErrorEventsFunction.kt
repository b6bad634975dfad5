/*
 * Maps a ContentPlayer item to its errorEvents stream; any other input fails the cast.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.content.ContentPlayer

import io.reactivex.functions.Function

internal object ContentErrorEventsFunction : Function<Any, Any> {

    override fun apply(o: Any): Any {
        return (o as ContentPlayer).errorEvents
    }
}
