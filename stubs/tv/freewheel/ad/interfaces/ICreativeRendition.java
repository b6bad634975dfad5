// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.ad.interfaces;

/** One rendition of a creative: its MIME content type and length in seconds. */
public interface ICreativeRendition {
    String getContentType();

    double getDuration();
}
