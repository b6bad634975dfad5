// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.utils.events;

import java.util.HashMap;

public class Event {
    public final String type;
    public final HashMap<String, Object> data;

    public Event(String type, HashMap<String, Object> data) {
        this.type = type;
        this.data = data == null ? new HashMap<String, Object>() : data;
    }
}
