/*
 * Looks up the Ad for a given RichieAd and may return null when it has none.
 */
package fi.selbenix.booklibraryui.books;

import androidx.annotation.Nullable;

import fi.selbenix.ads.Ad;

public interface RichieAdsAdProvider
{
    @Nullable
    Ad getAd(RichieAd ad);
}
