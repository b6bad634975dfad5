package fi.hs.android.common.api.analytics

import fi.fenravo.kit.sanomakit_analytics_base.events.ContentView

/**
 * Kind of a view event sent to analytics.
 */
enum class EventType(val type: ContentView.ViewEventType) {
    Appear(ContentView.ViewEventType.Appear),
    Disappear(ContentView.ViewEventType.Disappear),
    Click(ContentView.ViewEventType.Click);

    companion object {
        fun appear(appear: Boolean): EventType = if (appear) Appear else Disappear
    }
}
