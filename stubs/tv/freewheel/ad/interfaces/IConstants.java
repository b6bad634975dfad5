// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.ad.interfaces;

public interface IConstants {
    /** Where in the content a slot plays. */
    enum TimePositionClass { PREROLL, MIDROLL, POSTROLL, OVERLAY, DISPLAY, PAUSE_MIDROLL }
}
