// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.utils.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.freewheel.ad.interfaces.IEventListener;

/** Calls the listeners registered for an event type, in registration order. */
public class EventDispatcher {
    private final HashMap<String, List<IEventListener>> listeners = new HashMap<>();

    public void addEventListener(String type, IEventListener listener) {
        List<IEventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        list.add(listener);
    }

    public void removeEventListener(String type, IEventListener listener) {
        List<IEventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void dispatchEvent(Event event) {
        List<IEventListener> list = listeners.get(event.type);
        if (list != null) {
            for (IEventListener listener : new ArrayList<>(list)) {
                listener.run(event);
            }
        }
    }
}
