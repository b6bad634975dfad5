// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.ad;

import tv.freewheel.ad.interfaces.ICreativeRendition;

/** One rendition of a creative; duration in seconds, content type as MIME type. */
public class CreativeRendition implements ICreativeRendition {
    public double duration;
    public String contentType = "";

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public double getDuration() {
        return duration;
    }
}
