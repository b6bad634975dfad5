// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.utils;

import android.util.Log;

public class Logger {
    private final String tag;
    private final boolean verbose;

    private Logger(String tag, boolean verbose) {
        this.tag = tag;
        this.verbose = verbose;
    }

    public static Logger getLogger(Object owner, boolean verbose) {
        return new Logger(owner.getClass().getSimpleName(), verbose);
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }
}
