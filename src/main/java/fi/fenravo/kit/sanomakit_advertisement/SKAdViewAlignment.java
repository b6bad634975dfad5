package fi.fenravo.kit.sanomakit_advertisement;

import android.view.Gravity;

/**
 * An enum containing the different advertisement alignments.
 */
public enum SKAdViewAlignment {
    /**
     * START and END follow the layout direction, so the LEFT and RIGHT constants swap sides in
     * right-to-left layouts.
     */
    TOP_LEFT(Gravity.TOP | Gravity.START),
    TOP_CENTER(Gravity.TOP | Gravity.CENTER_HORIZONTAL),
    TOP_RIGHT(Gravity.TOP | Gravity.END),
    CENTER_LEFT(Gravity.START | Gravity.CENTER_VERTICAL),
    CENTER(Gravity.CENTER),
    CENTER_RIGHT(Gravity.END | Gravity.CENTER_VERTICAL),
    BOTTOM_LEFT(Gravity.BOTTOM | Gravity.START),
    BOTTOM_CENTER(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL),
    BOTTOM_RIGHT(Gravity.BOTTOM | Gravity.END);

    /**
     * The constructor
     * @param g The gravity (in other words alignment) to be used in rendering the advertisement view.
     */
    SKAdViewAlignment(int g) {
        gravity = g;
    }

    private int gravity;
}
