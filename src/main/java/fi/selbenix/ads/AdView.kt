package fi.selbenix.ads

import android.content.Context
import android.widget.FrameLayout

/**
 * The view that shows a slot ad flight. As an ad SDK it is a plain stand-in here, beside
 * [AdManager]: it takes the flight it is given and shows no ad, so the ready callback never
 * runs and the view stays empty.
 */
class AdView(context: Context) : FrameLayout(context) {

    private var flight: SlotAdFlight? = null
    private var onscreen = false

    /**
     * Shows [flight]; [onReady] would run once its ad is ready, which no ad here ever is.
     */
    fun configure(flight: SlotAdFlight, onReady: (SlotAdFlight) -> Unit) {
        this.flight = flight
    }

    fun didAppear() {
        onscreen = true
    }

    fun didDisappear() {
        onscreen = false
    }

    /**
     * Lets go of the flight; the view shows nothing after this.
     */
    fun dispose() {
        flight = null
        onscreen = false
        removeAllViews()
    }
}
