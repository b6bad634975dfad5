// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.ad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.utils.events.EventDispatcher;

/** The ad session: dispatches its events and knows the activity ads are shown in. */
public class AdContext extends EventDispatcher implements IAdContext {
    public Activity hostActivity;

    /** The ad server's answer; no server is asked here, so it stays null. */
    public Object adResponse;

    private final List<ISlot> slots = new ArrayList<>();

    /** The slots of the answer placed at the given position class (none without an answer). */
    public List<ISlot> getSlotsByTimePositionClass(IConstants.TimePositionClass positionClass) {
        List<ISlot> found = new ArrayList<>();
        for (ISlot slot : slots) {
            if (slot.getTimePositionClass() == positionClass) found.add(slot);
        }
        return found;
    }
}
