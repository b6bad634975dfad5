/*
 * Holds the screen sizes and device dpi and derives zoom limits for page rendering. The
 * constructor computes a cap on the render scale once, from the portrait screen size and the
 * maximum app heap. getMaxZoomedViewScaleFactor derives a view zoom from page and thumbnail
 * widths, and getMaxZoomedRenderScaleFactor clamps that zoom to the cap.
 */
package fi.selbenix.maggio.reader.model.view;

import fi.selbenix.common.Log;
import fi.selbenix.maggio.reader.model.Size;

public class DisplayEnvironment {
    private final Size mScreenPortraitSize;
    private final Size mScreenLandscapeSize;
    private final float mDeviceDpi;
    private final float mMaxZoomedRenderScaleFactor;

    public DisplayEnvironment(int screenPortraitWidth, int screenPortraitHeight, int screenLandscapeWidth, int screenLandscapeHeight, long maxAppheapMemoryInBytes, float deviceDpi) {
        this.mScreenPortraitSize = new Size(screenPortraitWidth, screenPortraitHeight);
        this.mScreenLandscapeSize = new Size(screenLandscapeWidth, screenLandscapeHeight);
        mDeviceDpi = deviceDpi;

        mMaxZoomedRenderScaleFactor = calculateMaxZoomedRenderScaleFactor(mScreenPortraitSize, maxAppheapMemoryInBytes);
        Log.debug("Max zoomed render scale factor: " + mMaxZoomedRenderScaleFactor + ", based on max memory: " + (maxAppheapMemoryInBytes / 1024 / 1024));
    }

    public float getMaxZoomedViewScaleFactor(float maxZoomedViewScaleFactor, Size pageSize, Size thumbRectSize, float defaultValue) {
        if (pageSize != null) {
            // A non-positive input falls back to 1 before scaling. Example: page width 612 and
            // thumbnail width 200 at dpi 400 give 612/72 = 8.5 over 200/400 = 0.5, a thumb factor
            // of 17, so an input factor of 2 yields 34. thumbRectSize must be non-null on this
            // path.
            float reMaxZoomedViewScaleFactor = maxZoomedViewScaleFactor > 0.f ? maxZoomedViewScaleFactor : 1.f;
            float thumbScaleFactor = pageSize.width / 72.f / (thumbRectSize.width / mDeviceDpi);
            reMaxZoomedViewScaleFactor *= thumbScaleFactor;

            maxZoomedViewScaleFactor = reMaxZoomedViewScaleFactor;
        } else if (!(maxZoomedViewScaleFactor > 0.f)) {
            maxZoomedViewScaleFactor = defaultValue;
        }

        return maxZoomedViewScaleFactor;
    }

    public float getMaxZoomedRenderScaleFactor(float maxZoomedViewScaleFactor, Size pageSize, Size thumbRectSize, float defaultValue) {
        float maxZoomedViewScale = getMaxZoomedViewScaleFactor(maxZoomedViewScaleFactor, pageSize, thumbRectSize, defaultValue);
        return Math.min(mMaxZoomedRenderScaleFactor, maxZoomedViewScale);
    }

    private static float calculateMaxZoomedRenderScaleFactor(Size screenPortraitSize, long maxHeapMemoryInBytes) {
        // Two thirds of the heap is budgeted for bitmaps. Each scale from 2 to 8 needs four
        // screen-size bitmaps plus two at that scale, at 2 bytes per pixel. The first scale over
        // budget yields one less, and 8 is returned if every scale fits. Example: a 1080×1920
        // screen with a 256 MiB heap has a budget of about 179 MB; scale 4 needs about 149 MB and
        // scale 5 about 224 MB, so the result is 4.
        long maxMemoryNeededByBitmapsInBytes = (long)(maxHeapMemoryInBytes * 0.666666666f);
        for (int scale = 2; scale <= 8; scale+=1) {
            int memoryNeeded = calculateImageByteSize(screenPortraitSize, 1.f) * 4 + calculateImageByteSize(screenPortraitSize, scale * 1.f) * 2;
            if (memoryNeeded > maxMemoryNeededByBitmapsInBytes) {
                //-1 because we don't have enough memory for this size
                return scale - 1;
            }
        }
        return 8;
    }

    private static int calculateImageByteSize(Size screenPortraitSize, float scaleFactor) {
        float screenWidthInPixels = screenPortraitSize.width * scaleFactor;
        float screenHeightInPixels = screenPortraitSize.height * scaleFactor;
        int usedBytesPerPixel = 2;  // Prefer saving memory over image quality here!
        return (int)(screenWidthInPixels * screenHeightInPixels * usedBytesPerPixel);
    }

    public Size getScreenLandscapeSize() {
        return mScreenLandscapeSize;
    }

    public Size getScreenPortraitSize() {
        return mScreenPortraitSize;
    }
}
