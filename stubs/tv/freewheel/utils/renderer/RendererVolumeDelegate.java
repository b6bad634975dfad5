// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.utils.renderer;

import tv.freewheel.ad.AdInstance;
import tv.freewheel.renderers.interfaces.IRendererContext;

/** Reports mute and un-mute of the ad when its volume crosses zero. */
public class RendererVolumeDelegate {
    private IRendererContext context;
    private float volume = 1f;

    public RendererVolumeDelegate(IRendererContext context) {
        this.context = context;
    }

    public void onAdVolumeChanged(float newVolume) {
        if (context instanceof AdInstance) {
            if (volume > 0 && newVolume == 0) {
                ((AdInstance) context).dispatchEvent("_mute");
            } else if (volume == 0 && newVolume > 0) {
                ((AdInstance) context).dispatchEvent("_un-mute");
            }
        }
        volume = newVolume;
    }

    public void dispose() {
        context = null;
    }
}
