package fi.fenravo.kit.sanomakit_base.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Device information.
 */
public class DeviceUtil {

    /**
     * @return the screen width (x) and height (y) in pixels.
     */
    public static Point getScreenSizePixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
