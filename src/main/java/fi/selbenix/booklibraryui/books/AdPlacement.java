/*
 * Immutable pairing of an ad with the place in the book where it is shown.
 */
package fi.selbenix.booklibraryui.books;

import androidx.annotation.NonNull;

public class AdPlacement {
    @NonNull public final RichieAd ad;
    @NonNull public final AdPosition position;

    public AdPlacement(@NonNull RichieAd ad, @NonNull AdPosition position) {
        this.ad = ad;
        this.position = position;
    }
}
