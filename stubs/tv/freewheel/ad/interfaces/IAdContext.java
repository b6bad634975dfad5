// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members the player's ads model calls.
// It serves no ads.
package tv.freewheel.ad.interfaces;

/** An ad session of one piece of content. */
public interface IAdContext {
}
