/*
 * Singleton RxJava Function that maps a ContentPlayer to the BehaviorSubject behind its progress,
 * for use where operators take a selector.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.content.ContentPlayer

import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject

object ProgressSubjectSelector : Function<ContentPlayer, BehaviorSubject<*>> {
    override fun apply(player: ContentPlayer): BehaviorSubject<*> {
        return player.progress.behaviorSubject
    }
}
