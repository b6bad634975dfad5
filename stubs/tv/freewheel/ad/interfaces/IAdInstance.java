// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.ad.interfaces;

import java.util.List;

/** One ad of a slot: its id, length in seconds and creative renditions. */
public interface IAdInstance {
    ISlot getSlot();

    int getAdId();

    double getDuration();

    ICreativeRendition getActiveCreativeRendition();

    List<ICreativeRendition> getAllCreativeRenditions();
}
