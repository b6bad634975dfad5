/*
 * Supplies ads for a book by passing a list and an exception to a Completion callback.
 */
package fi.selbenix.books;

import java.util.List;

public interface AdProvider {
    void adsForBook(Completion completion);

    public interface Completion {
        void onReceivedAds(List<RichieAd> ads, Exception exception);
    }
}
