// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.utils.renderer;

import tv.freewheel.ad.AdInstance;
import tv.freewheel.renderers.interfaces.IRendererContext;

/** Reads renderer parameters of the ad instance, by name under a prefix. */
public class ParamParser {
    private final IRendererContext context;
    private final String prefix;

    public ParamParser(IRendererContext context, String prefix) {
        this.context = context;
        this.prefix = prefix == null ? "" : prefix;
    }

    public boolean parseBoolean(String name, boolean defaultValue) {
        if (!(context instanceof AdInstance)) {
            return defaultValue;
        }
        String value = ((AdInstance) context).parameters.get(prefix + name);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
