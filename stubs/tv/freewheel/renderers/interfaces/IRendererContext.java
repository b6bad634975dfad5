// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.renderers.interfaces;

/** What a renderer is given to work with: the ad instance it renders. */
public interface IRendererContext {
}
