/*
 * Describes a book layout as a fixed integer size plus a font size on an eleven-step scale, and
 * maps that scale to and from plain ints and zero-based indexes. The static helpers do not depend
 * on any instance: fontSizeFromInt checks a raw int, indexFromFontSize and fontSizeFromSizeIndex
 * convert between size and position, and each falls back to medium on bad input. An instance is
 * immutable once built, and getFontScale turns its font size into a multiplier. Equality, hashing
 * and text output are defined over the stored fields, so instances can be compared or used as map
 * keys.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.common.Assertions;
import fi.selbenix.common.IntSize;
import fi.selbenix.common.Log;

/**
 * Layout size plus a font size from 1 to 11. Equal specs are expected to produce the same layout.
 */
public class BookLayoutSpec {
    /**
     * The constants run from 1 to 11 in steps of one, so each font size equals its index plus one;
     * the range checks below compare against the first and last constant, so a new size at either
     * end must update those checks too.
     */
    public static final int FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_SMALL = 1;
    public static final int FONT_SIZE_EXTRA_EXTRA_EXTRA_SMALL = 2;
    public static final int FONT_SIZE_EXTRA_EXTRA_SMALL = 3;
    public static final int FONT_SIZE_EXTRA_SMALL = 4;
    public static final int FONT_SIZE_SMALL = 5;
    public static final int FONT_SIZE_MEDIUM = 6;
    public static final int FONT_SIZE_LARGE = 7;
    public static final int FONT_SIZE_EXTRA_LARGE = 8;
    public static final int FONT_SIZE_EXTRA_EXTRA_LARGE = 9;
    public static final int FONT_SIZE_EXTRA_EXTRA_EXTRA_LARGE = 10;
    public static final int FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_LARGE = 11;

    /**
     * Compared with equals in equals and hashed in hashCode, so two specs match only when their
     * sizes are equal by IntSize's own equality.
     */
    private final IntSize mLayoutSize;

    /**
     * Available in range from 1 (smallest) to 11 (largest)
     */
    private final int mFontSize;

    /**
     * Both values are stored as given with no range check, so a font size outside 1 to 11 stays in
     * the object and later reaches the default branch of getFontScale.
     */
    public BookLayoutSpec(IntSize size, int fontSize) {
        mLayoutSize = size;
        mFontSize = fontSize;
    }

    /**
     * For valid input this returns the same value. After the assertion, any out-of-range value is
     * logged and falls back to FONT_SIZE_MEDIUM (6).
     */
    public static int fontSizeFromInt(int fontSize) {
        // The switch below still handles out-of-range input if execution continues past this
        // check.
        Assertions.assertTrue(fontSize >= FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_SMALL && fontSize <= FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_LARGE);

        // Each case returns its own value, so this acts as a filter: for example, 8 returns 8,
        // while 0 or 12 goes to the default branch.
        switch (fontSize) {
            case FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_SMALL:
                return FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_SMALL;
            case FONT_SIZE_EXTRA_EXTRA_EXTRA_SMALL:
                return FONT_SIZE_EXTRA_EXTRA_EXTRA_SMALL;
            case FONT_SIZE_EXTRA_EXTRA_SMALL:
                return FONT_SIZE_EXTRA_EXTRA_SMALL;
            case FONT_SIZE_EXTRA_SMALL:
                return FONT_SIZE_EXTRA_SMALL;
            case FONT_SIZE_SMALL:
                return FONT_SIZE_SMALL;
            case FONT_SIZE_MEDIUM:
                return FONT_SIZE_MEDIUM;
            case FONT_SIZE_LARGE:
                return FONT_SIZE_LARGE;
            case FONT_SIZE_EXTRA_LARGE:
                return FONT_SIZE_EXTRA_LARGE;
            case FONT_SIZE_EXTRA_EXTRA_LARGE:
                return FONT_SIZE_EXTRA_EXTRA_LARGE;
            case FONT_SIZE_EXTRA_EXTRA_EXTRA_LARGE:
                return FONT_SIZE_EXTRA_EXTRA_EXTRA_LARGE;
            case FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_LARGE:
                return FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_LARGE;
            default:
                Log.error("Invalid font size " + fontSize + ", return default value.");
                return FONT_SIZE_MEDIUM;
        }
    }

    /**
     * The index is the font size minus one; for example, FONT_SIZE_MEDIUM (6) gives 5. Invalid
     * input gives 5.
     */
    public static int indexFromFontSize(int fontSize) {
        // Same bounds as fontSizeFromInt, so both helpers accept exactly the same inputs.
        Assertions.assertTrue(fontSize >= FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_SMALL && fontSize <= FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_LARGE);

        // Returning 5 for invalid input matches the index of FONT_SIZE_MEDIUM, so a bad size
        // round-trips through fontSizeFromSizeIndex to 6, the same fallback fontSizeFromInt uses.
        switch (fontSize) {
            case FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_SMALL:
                return 0;
            case FONT_SIZE_EXTRA_EXTRA_EXTRA_SMALL:
                return 1;
            case FONT_SIZE_EXTRA_EXTRA_SMALL:
                return 2;
            case FONT_SIZE_EXTRA_SMALL:
                return 3;
            case FONT_SIZE_SMALL:
                return 4;
            case FONT_SIZE_MEDIUM:
                return 5;
            case FONT_SIZE_LARGE:
                return 6;
            case FONT_SIZE_EXTRA_LARGE:
                return 7;
            case FONT_SIZE_EXTRA_EXTRA_LARGE:
                return 8;
            case FONT_SIZE_EXTRA_EXTRA_EXTRA_LARGE:
                return 9;
            case FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_LARGE:
                return 10;
            default:
                Log.error("Invalid font size " + fontSize + ", return default value.");
                return 5;
        }
    }

    /**
     * Inverse of indexFromFontSize for indexes 0 to 10; index 5 gives 6. Invalid input gives
     * FONT_SIZE_MEDIUM.
     */
    public static int fontSizeFromSizeIndex(int sizeIndex) {
        // The exclusive upper bound 11 equals the number of font sizes, giving valid indexes 0
        // through 10.
        Assertions.assertTrue(sizeIndex >= 0 && sizeIndex < 11);

        switch (sizeIndex) {
            case 0:
                return FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_SMALL;
            case 1:
                return FONT_SIZE_EXTRA_EXTRA_EXTRA_SMALL;
            case 2:
                return FONT_SIZE_EXTRA_EXTRA_SMALL;
            case 3:
                return FONT_SIZE_EXTRA_SMALL;
            case 4:
                return FONT_SIZE_SMALL;
            case 5:
                return FONT_SIZE_MEDIUM;
            case 6:
                return FONT_SIZE_LARGE;
            case 7:
                return FONT_SIZE_EXTRA_LARGE;
            case 8:
                return FONT_SIZE_EXTRA_EXTRA_LARGE;
            case 9:
                return FONT_SIZE_EXTRA_EXTRA_EXTRA_LARGE;
            case 10:
                return FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_LARGE;
            default:
                Log.error("Invalid font size index " + sizeIndex + ", return default value.");
                return FONT_SIZE_MEDIUM;
        }
    }

    /**
     * The scale rises by 0.03 per step, from 0.17 at size 1 to 0.47 at size 11, with medium at
     * 0.32. An unknown size returns 1.0, which is over twice the largest listed scale.
     */
    public double getFontScale() {
        // Example: FONT_SIZE_LARGE (7) is six steps above size 1, so 0.17 + 6 × 0.03 gives 0.35.
        switch (mFontSize) {
            case FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_SMALL:
                return 0.17;
            case FONT_SIZE_EXTRA_EXTRA_EXTRA_SMALL:
                return 0.20;
            case FONT_SIZE_EXTRA_EXTRA_SMALL:
                return 0.23;
            case FONT_SIZE_EXTRA_SMALL:
                return 0.26;
            case FONT_SIZE_SMALL:
                return 0.29;
            case FONT_SIZE_MEDIUM:
                return 0.32;
            case FONT_SIZE_LARGE:
                return 0.35;
            case FONT_SIZE_EXTRA_LARGE:
                return 0.38;
            case FONT_SIZE_EXTRA_EXTRA_LARGE:
                return 0.41;
            case FONT_SIZE_EXTRA_EXTRA_EXTRA_LARGE:
                return 0.44;
            case FONT_SIZE_EXTRA_EXTRA_EXTRA_EXTRA_LARGE:
                return 0.47;
            default:
                Log.error("Unknown font size: " + mFontSize);
                return 1.0;
        }
    }

    /**
     * Returns the stored instance itself, so the caller receives the same IntSize object passed to
     * the constructor.
     */
    public IntSize getLayoutSize() {
        return mLayoutSize;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference is equal at once, without comparing either field.
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final BookLayoutSpec that = (BookLayoutSpec) o;
        // Both fields must match: the same layout size with font sizes 5 and 6 gives false.
        return mLayoutSize.equals(that.mLayoutSize) && mFontSize == that.mFontSize;
    }

    /**
     * Only the layout size is hashed. This stays consistent with equals, but specs that differ
     * only in font size share a hash.
     */
    @Override
    public int hashCode() {
        return mLayoutSize.hashCode();
    }

    /**
     * Font size is not included in this text.
     */
    @Override
    public String toString() {
        return "BookLayoutSpec{" +
                "mLayoutSize=" + mLayoutSize +
                '}';
    }
}
