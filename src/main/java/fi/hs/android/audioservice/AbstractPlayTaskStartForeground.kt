/*
 * Moves the service to the foreground with notification id 1, then logs a play-list analytics
 * event labelled with the current content name, or "Single article" when there is none.
 */
package fi.hs.android.audioservice

internal class AbstractPlayTaskStartForeground(
    private val service: AudioService
) : () -> Unit {
    override fun invoke() {
        service.startForeground(
            1,
            service.notificationHelper.createNotification()
        )
        service.analytics.sendEvent(
            "audio",
            "play list",
            service.statusService.content?.name ?: "Single article"
        )
    }
}
