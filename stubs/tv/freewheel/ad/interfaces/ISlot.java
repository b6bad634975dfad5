// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.ad.interfaces;

import android.view.ViewGroup;

import java.util.List;

/** An ad break; its base is the view group ads are shown in. */
public interface ISlot {
    ViewGroup getBase();

    /** The ads of this break, in play order. */
    List<IAdInstance> getAdInstances();

    /** Seconds into the content where the slot plays. */
    double getTimePosition();

    IConstants.TimePositionClass getTimePositionClass();

    void play();

    void pause();

    void resume();
}
