// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.ICreativeRendition;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.renderers.interfaces.IRendererContext;

/** One ad in a slot. It keeps the events its renderer supports and the events it dispatched. */
public class AdInstance implements IRendererContext, IAdInstance {
    /** The ad unit this instance was booked under. */
    public static class AdUnit {
        public String adUnit = "";
    }

    public final AdUnit ad = new AdUnit();
    public int adId;
    public double duration;
    public final List<ICreativeRendition> creativeRenditions = new ArrayList<>();
    public AdContext context;
    public ISlot slot;
    public CreativeRendition primaryCreativeRendition = new CreativeRendition();
    public final HashMap<String, String> parameters = new HashMap<>();
    public final HashMap<String, Boolean> supportedAdEvents = new HashMap<>();
    public final List<String> dispatchedEvents = new ArrayList<>();
    private final Constants constants = new Constants();

    public IConstants getConstants() {
        return constants;
    }

    public void setSupportedAdEvent(String eventName, boolean supported) {
        supportedAdEvents.put(eventName, supported);
    }

    public void dispatchEvent(String eventName) {
        dispatchedEvents.add(eventName);
    }

    @Override
    public ISlot getSlot() {
        return slot;
    }

    @Override
    public int getAdId() {
        return adId;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public ICreativeRendition getActiveCreativeRendition() {
        return primaryCreativeRendition;
    }

    @Override
    public List<ICreativeRendition> getAllCreativeRenditions() {
        return creativeRenditions;
    }
}
