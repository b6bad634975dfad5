// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.ad;

/** One rendition of a creative; duration in seconds. */
public class CreativeRendition {
    public double duration;
}
