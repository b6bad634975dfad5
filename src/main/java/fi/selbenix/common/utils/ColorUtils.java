package fi.selbenix.common.utils;

/**
 * Colour conversions between Android's ARGB ints and the byte orders of native renderers.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * Swaps the red and blue channels: 0xAARRGGBB becomes 0xAABBGGRR.
     */
    public static int argb2abgr(int argb) {
        return (argb & 0xFF00FF00) | ((argb & 0x00FF0000) >>> 16) | ((argb & 0x000000FF) << 16);
    }
}
