/*
 * Forwards each log event distributor, nullable per the accept signature, into the analytics
 * manager's logEventDistributor subject.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.analytics.types.LogEventDistributor

import io.reactivex.functions.Consumer

class AnalyticsManagerBinder(val player: AbstractPridarelPlayer) : Consumer<LogEventDistributor> {
    override fun accept(t: LogEventDistributor?) {
        player.videoAnalyticsManager.logEventDistributor.onNext(t)
    }
}
