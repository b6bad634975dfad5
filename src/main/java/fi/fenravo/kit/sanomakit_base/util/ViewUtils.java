package fi.fenravo.kit.sanomakit_base.util;

import android.view.View;

public class ViewUtils {

    /** @return whether or not a view took some screen real estate. */
    public static boolean isOnScreen(final View v, int topHeight, int rightLimit, int bottomLimit) {
        // Filled with the view's top-left corner in screen pixels, x then y.
        int[] location = new int[]{-1,-1};
        v.getLocationOnScreen(location);
        int width = v.getWidth();
        int height = v.getHeight();
        boolean onScreen = false;

        //Adding additional check, because otherwise if view is initialized in onCreate their position will be 0 0 0 0
        if (width != 0 && height != 0) {
            if (location[0] + width <= 0) {
                return false;
            }
            // topHeight excludes a band at the top. Example: y=10, height=40, topHeight=50 counts
            // as off screen.
            if (location[1] + height <= topHeight) {
                return false;
            }
            if (location[0] >= rightLimit) {
                return false;
            }
            if (location[1] >= bottomLimit) {
                return false;
            }

            onScreen = true;
        }
        return onScreen;

    }
}
