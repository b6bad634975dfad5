// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.ad;

import android.app.Activity;

import tv.freewheel.utils.events.EventDispatcher;

/** The ad session: dispatches its events and knows the activity ads are shown in. */
public class AdContext extends EventDispatcher {
    public Activity hostActivity;
}
